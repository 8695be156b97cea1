/*
 * Form for registering a withdrawal account of type 0 or 1 (two payment services) or type 2 (bank
 * card), chosen by playType. initWidget reads playType and an optional prefill from the launching
 * intent and the user from getDataKeeper; initPage then relabels the form for that type, and the
 * picker dialog changes playType and reruns initPage. Tapping add checks the inputs and posts them
 * with the user's id; on response code "0" the caller gets RESULT_OK and the screen closes.
 * playType is the state that the picker, the form layout and the request all read.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.StringUtils;

public class AddAccountActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;

    @Bind(R.id.add)
    Button add;
    @Bind(R.id.withdrawway)
    TextView withdrawway;

    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;

    @Bind(R.id.et_1)
    EditText et_1;
    @Bind(R.id.et_2)
    EditText et_2;

    @Bind(R.id.laihuhang_ll)
    LinearLayout laihuhang_ll;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.et_3)
    EditText et_3;
    @Bind(R.id.tv_3)
    TextView tv_3;
    private User user;
    private User.ResultBean bean;
    /**
     * Kept across calls so showDialog reuses one builder, though each call still creates and shows
     * a new dialog.
     */
    private AlertDialog.Builder builder;
    private int playType;   //支付类型：0-支付宝；  1-微信； 2-银行卡
    private String playAccount;  //输入编辑的默认数据
    @Override
    protected int getContentView() {
        return R.layout.activity_addaccount;
    }

    @Override
    protected void initWidget() {
        // Falls back to 0 when the intent carries no playType, so the form opens in the type 0
        // layout.
        playType = mIntent.getIntExtra("playType", 0);
        // May be null; initPage prefills et_1 only when this is non-empty.
        playAccount = mIntent.getStringExtra("playAccount");
        text_title.setText("添加账户");
        user = (User) getDataKeeper().get("user");
        // Only the first result entry is used; its id becomes the userId of the add request.
        bean = user.getResult().get(0);
    }

    @Override
    protected void initData() {
        // initPage reads playType and playAccount, so it depends on initWidget having set them
        // first.
        initPage();
    }

    @OnClick({R.id.add, R.id.withdrawway, R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        // The four bound ids share this listener and are told apart by id; ids without a case fall
        // through with no action.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.add:
                addAccount();
                break;
            case R.id.withdrawway:
                showDialog();
                break;
        }
    }

    /**
     * 添加账户
     */
    private void addAccount() {
        // Inputs are checked in form order and the first empty one ends the method: the hint of
        // its label is shown as the toast and no request is sent.
        String et_1_txt = et_1.getText().toString().trim();
        if (StringUtils.isEmpty(et_1_txt)) {
            if (tv_1 == null) return;
            ToastUtil.showToast(getApplicationContext(), tv_1.getHint().toString());
            return;
        }
        String et_2_txt = et_2.getText().toString().trim();
        if (StringUtils.isEmpty(et_2_txt)) {
            if (tv_2 == null) return;
            ToastUtil.showToast(getApplicationContext(), tv_2.getHint().toString());
            return;
        }

        String et_3_txt = et_3.getText().toString().trim();//银行卡专用
        // The third field is required only for types other than 0 and 1; for example, playType 2
        // with et_3 blank shows tv_3's hint and returns.
        if (playType != 0 && playType != 1 && StringUtils.isEmpty(et_3_txt)) {
            if (tv_3 == null) return;
            ToastUtil.showToast(getApplicationContext(), tv_3.getHint().toString());
            return;
        }
        String openingBank;  //开户行
        // Types 0 and 1 get a fixed label and any other type gets the typed et_3 text, so
        // openingBank is never left unset before the request.
        if(playType == 0){
            openingBank = "支付宝";
        }else if (playType == 1){
            openingBank ="微信";
        }else {
            openingBank = et_3_txt;
        }
        // Posts a queued JSON entity signed with getNohttpSign, showing the LoadingDialog from
        // getDialog while the request runs. withdrawType is sent as a string, e.g. playType 2 goes
        // out as "2".
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADD_WITHDRAWLS_TYPE)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .addEntityParameter("withdrawType", "" + playType)//提现类型，【0：支付宝提现，1：微信提现，2：银行卡提现】
                .addEntityParameter("withdrawAccountName", "" + et_1_txt)//真实名字
                .addEntityParameter("withdrawAccountNumber", "" + et_2_txt)//支付宝账号、微信账号、银行卡号
                .addEntityParameter("openingBank", openingBank)//开户行
                .transitionToRequest().setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                }).builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Only code "0" counts as success: the caller receives RESULT_OK with an empty
                // intent and the screen closes. Any other code shows the server's message and
                // leaves the form filled for correction.
                if ("0".equals(response.getCode())) {
                    setResult(RESULT_OK, new Intent());
                    ToastUtil.showToast(getApplicationContext(), "添加成功");
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures show a fixed message; the typed input stays in
                // place.
                ToastUtil.showToast(getApplicationContext(), "保存失败");
            }
        }).requestRxNoHttp();
    }

    /**
     * 弹出提现方式选择框，点击外部关闭
     */
    private void showDialog() {
        if (builder == null)
            builder = new AlertDialog.Builder(mContext);
        // The layout is inflated anew on every call, so the check states and listeners below are
        // set on fresh views each time.
        final View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_account, null);
        LinearLayout alipay = (LinearLayout) v.findViewById(R.id.alipay);
        LinearLayout wechat = (LinearLayout) v.findViewById(R.id.wechat);
        LinearLayout yinhangka = (LinearLayout) v.findViewById(R.id.yinhangka);

        CheckBox cb_alipay = (CheckBox) v.findViewById(R.id.cb_alipay);
        CheckBox cb_wechat = (CheckBox) v.findViewById(R.id.cb_wechat);
        CheckBox cb_yinhangka = (CheckBox) v.findViewById(R.id.cb_yinhangka);
        //初始化选项
        if(playType == 0){
            cb_alipay.setChecked(true);
            cb_wechat.setChecked(false);
            cb_yinhangka.setChecked(false);
        }else if(playType == 1){
            cb_alipay.setChecked(false);
            cb_wechat.setChecked(true);
            cb_yinhangka.setChecked(false);
        }else if(playType == 2){
            cb_alipay.setChecked(false);
            cb_wechat.setChecked(false);
            cb_yinhangka.setChecked(true);
        }

        final Dialog dialog = builder.create();
        dialog.show();
        // After show(), the dialog's window content is replaced with the inflated options view.
        dialog.getWindow().setContentView(v);
        // Each option dismisses the dialog, stores its type and rebuilds the form, which clears
        // whatever name and number were typed.
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                playType = 0;
                initPage();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                playType = 1;
                initPage();
            }
        });
        yinhangka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                playType = 2;
                initPage();
            }
        });
        // Touching outside cancels without touching playType, so the form keeps its current layout
        // and input.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化页面布局
     */
    private void initPage() {
        // Any playType other than 0 or 1 takes the bank-card branch. Every branch clears et_1 and
        // et_2, so switching type discards typed input.
        if (playType == 0) {
            withdrawway.setText("支付宝");
            tv_1.setText("姓    名");
            et_1.setText("");
            et_1.setHint("请输入姓名");
            tv_2.setText("支付宝");
            et_2.setText("");
            et_2.setHint("请输入支付宝账户");
            laihuhang_ll.setVisibility(View.GONE);
        } else if (playType == 1) {
            withdrawway.setText("微信");
            tv_1.setText("姓    名");
            et_1.setText("");
            et_1.setHint("请输入姓名");
            tv_2.setText("微信号");
            et_2.setText("");
            et_2.setHint("请输入微信号");
            laihuhang_ll.setVisibility(View.GONE);
        } else {
            withdrawway.setText("银行卡");
            // ll_bottom is made visible only here; the other two branches leave its visibility as
            // it was.
            ll_bottom.setVisibility(View.VISIBLE);
            tv_1.setText("持卡人    ");
            et_1.setText("");
            et_1.setHint("请输入姓名");
            tv_2.setText("卡    号     ");
            et_2.setText("");
            et_2.setHint("请输入卡号");
            // laihuhang_ll is shown only in this branch and hidden by the other two.
            laihuhang_ll.setVisibility(View.VISIBLE);

        }
        // A non-empty playAccount refills et_1 after the clearing above and puts the cursor at its
        // end; a 5-character value, for example, gets selection 5.
        if (!StringUtils.isEmpty(playAccount)) {
            et_1.setText(playAccount);
            et_1.setSelection(playAccount.length());
        }
    }
}
