/*
 * Lets a seller edit a shop's notice text and post it to the server. initData takes the shop
 * record passed as the "basemessage" extra, closing the screen if it is absent and prefilling the
 * box with any non-blank notice. On submit, onClick trims and length-checks the text.
 * updateShopData then sends the shop id with the new notice and, on success, shows a dialog whose
 * button closes the activity.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddShopBean;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.SuccessDialog;
import com.dranedor.cg.app.util.StringUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

public class SellerSendAlertActivity extends BaseActivity implements  View.OnClickListener{
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.edittext)
    EditText edittext;
    @Bind(R.id.submit)
    Button submit;
    private  User.ResultBean userbean;
    @Override
    protected int getContentView() {
        // Reads the first entry of the cached "user" object's result list as the current user.
        User    user= (User) getDataKeeper().get("user");
        userbean=user.getResult().get(0);
        return R.layout.activity_sellersend_alert;
    }

    private QueryShop.ResultBean mBaseMessageBean = null;
    private QUMITipDialog mDialog = null;
    @Override
    protected void initWidget() {
        text_title.setText("添加公告");

    }

    @Override
    protected void initData() {
        // The shop record is read only when an intent is present; without one, mBaseMessageBean
        // stays null.
        if (mIntent != null) {
            Bundle bundle = mIntent.getExtras();
            if (bundle != null) {
                mBaseMessageBean = (QueryShop.ResultBean) bundle.getSerializable("basemessage");
            }

            if (mBaseMessageBean == null) {
                ToastUtil.showToast(this,"店铺信息为空");
                finish();
            } else {
                // A notice made only of whitespace is not copied into the box, so the user starts
                // from an empty field.
                if (mBaseMessageBean.getNotice() != null && mBaseMessageBean.getNotice().trim().length() > 0) {
                    edittext.setText(mBaseMessageBean.getNotice());
                }
            }
        }

    }

    @OnClick({R.id.button_title_left,R.id.submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // Trimming first means a notice of only spaces counts as empty, and leading or
                // trailing spaces do not count toward the limit.
                String content=edittext.getText().toString().trim();

                if(StringUtils.isEmpty(content)){
                    ToastUtil.showToast(this,"公告内容不能为空");
                    return;
                }
                // Trimmed length must be 1 to 300. A 300-character notice passes; a 301-character
                // one is rejected with a toast and no request is sent.
                if(content!=null&&content.length()>300){
                    ToastUtil.showToast(this,"公告内容长度为1-300");
                    return;
                }
                updateShopData(content);
                break;
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    private void updateShopData(String content){
        // The request goes through the queue with the app's signature and a JSON body of the shop
        // id and the new notice. A server code of "0" is the only success.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_SHOP).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id",mBaseMessageBean.getId())
                .addEntityParameter("notice",content)
                .transitionToRequest()
                .builder(AddShopBean.class, new OnIsRequestListener<AddShopBean>() {
                    @Override
                    public void onNext(AddShopBean response) {
                        if ("0".equals(response.getCode())) {


                            SuccessDialog sd = new SuccessDialog(SellerSendAlertActivity.this, 0);
                            sd.setMessage("发布成功");
                            // The success dialog cannot be dismissed with back or an outside tap,
                            // so its button, which finishes the activity, is the way out.
                            sd.setCancelable(false);
                            sd.setOnClickSubmit(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();

                                }
                            });
                            sd.show();


                        }else{
                            ToastUtil.showToast(SellerSendAlertActivity.this, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show the exception's own message rather than a fixed text.
                        ToastUtil.showToast(SellerSendAlertActivity.this, e.getMessage());
                    }
                })
                .requestRxNoHttp()
        ;
    }



    private QUMITipDialog getLoadingDialog() {
        // The loading dialog is built once and cached in mDialog, so later calls return the same
        // instance.
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }

    private void showResultDialog(String content) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("发布公告");
        dialog.setMessage(content);
        // Non-cancelable, so the user must press the positive button, which closes the screen.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });
        dialog.show();
    }
}
