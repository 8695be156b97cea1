/*
 * Lets the user attach a courier and a tracking number to an order and submit them. initData reads
 * the order from the "comitems" extra and the logged-in user from the data keeper. Tapping the
 * courier field opens a dialog of names from ExpressCodeUtil.expressCode, and the chosen name's
 * map key is stored as the field's tag. Save checks both fields, shows a loading dialog and posts
 * the user id, order id, status 0, the tag as expressCode and the trimmed number. A response code
 * of "0" returns RESULT_OK to the caller and closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SelectWuLiuAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.UpdateCommodityFaHuoStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserOrder;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.ExpressCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CodeInputActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.kuaidi_name)
    TextView kuaidi_name;
    @Bind(R.id.kuaidi_number)
    EditText kuaidi_number;
    private User mLoginUser = null; // 登录用户的的信息
    /**
     * Order read from the "comitems" extra; its id is sent as orderId.
     */
    private UserOrder.ResultBean mComItems = null;
    private LoadingDialog mDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_codeinput;
    }

    @Override
    protected void initWidget() {
        text_title.setText("快递单号输入");

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extra must hold a UserOrder.ResultBean; any other Serializable makes this
                // cast throw.
                mComItems = (UserOrder.ResultBean) bundle.getSerializable("comitems");
            }
        }
        mLoginUser = (User) getDataKeeper().get("user");
    }

    private void submitKuaiDi() {
        String kuaiDiCompany = kuaidi_name.getText().toString();
        // Input made only of whitespace counts as empty, so "  " is rejected with a toast and
        // nothing is sent.
        if (kuaiDiCompany == null || kuaiDiCompany.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "快递公司名字为空");
            return;
        }
        String kuaiDiNumber = kuaidi_number.getText().toString();
        if (kuaiDiNumber == null || kuaiDiNumber.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "快递单号为空");
            return;
        }
        /**
         * 设置转圈提示框
         */
        getLoadingDialog().show();
        // userId is taken from the first entry of the logged-in user's result list, and
        // expressCode is the name field's tag rather than its text; the tag is set together with
        // the text only when a courier is picked in the dialog.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_COMMODITY_ORDER_STATUS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("orderId", mComItems.getId())
                .addEntityParameter("status", 0)
                .addEntityParameter("expressCode", (String) kuaidi_name.getTag())
                .addEntityParameter("expressNumber", kuaiDiNumber.trim())
                .transitionToRequest()
                .builder(UpdateCommodityFaHuoStatus.class, new OnIsRequestListener<UpdateCommodityFaHuoStatus>() {

                    @Override
                    public void onNext(UpdateCommodityFaHuoStatus response) {
                        getLoadingDialog().dismiss();
                        // Only code "0" counts as success: the activity sets RESULT_OK, finishes
                        // and still shows the server message; any other code keeps the screen open
                        // and shows the message.
                        if ("0".equals(response.getCode())) {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on failure as well, so it does not stay
                        // on screen after a request error, and the exception message is shown.
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    @OnClick({R.id.button_title_left,R.id.kuaidi_name,R.id.save})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.save:
                submitKuaiDi();
                break;
            // Collects the display names, which are the map's values, in key-set order; the dialog
            // later maps a picked name back to its key.
            case R.id.kuaidi_name:
                HashMap<String, String> wholeItems = ExpressCodeUtil.expressCode;
                List<String> nameItems = new ArrayList<String>();
                for (String key : wholeItems.keySet()) {
                    nameItems.add(wholeItems.get(key));
                }
                showCountryTypeDialog(nameItems);
                break;
            default:
                break;
        }
    }


    /**
     * Shows a cancelable dialog with no title bar, 80% of the screen width, listing the given
     * courier names; tapping one sets it as the courier field's text and its code as the tag, then
     * closes the dialog.
     */
    private void showCountryTypeDialog(final List<String> items) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        View contentView = getLayoutInflater().inflate(
                R.layout.company_type_dialog, null);
        Window asd = dialog.getWindow();
        asd.setContentView(contentView);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams l = asd.getAttributes(); // 获取对话框当前的参数值

        // For example, on a display 1080 pixels wide the dialog is 864 pixels wide; the int cast
        // drops any fraction.
        l.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

        asd.setAttributes(l); // 设置生效
        ListView listview = (ListView) contentView.findViewById(R.id.company_listview);
        // 创建物流公司列表的Adapter
        final SelectWuLiuAdapter adapter = new SelectWuLiuAdapter(this, items);
        // 给ListView添加Adapter
        listview.setAdapter(adapter);
        // 给列表项所对应的单个项添加点击监听事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 根据选中的公司名查找对应的快递代码
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Reverse lookup: scans the map for the first key whose value equals the picked
                // name, so if two codes share a name, the one met first in iteration order wins.
                String expressComName = items.get(position);
                String expressComTag = null;
                HashMap<String, String> wholeItems = ExpressCodeUtil.expressCode;
                for (String key : wholeItems.keySet()) {
                    if (wholeItems.get(key).equals(expressComName)) {
                        expressComTag = key;
                        break;
                    }
                }
                // If no key matches, the field keeps its earlier text and tag and a toast reports
                // the failure; the dialog closes in both cases.
                if (expressComTag != null) {
                    kuaidi_name.setText(expressComName);
                    kuaidi_name.setTag(expressComTag);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "物流信息选取失败");
                }
                dialog.dismiss();

            }
        });

    }

    /**
     * Creates one LoadingDialog on first use, with the "dialog" style and a fixed wait message, so
     * the show and dismiss calls in submitKuaiDi and its callbacks all act on the same instance.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍等...");
        }
        return mDialog;
    }
}
