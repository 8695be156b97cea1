/*
 * Shows the logged-in user's deposit and lets the user unfreeze it or go pay one. onResume asks
 * the server for the current bond record and stores it in resultBean, which both buttons read.
 * Until that first query answers, resultBean is null and both buttons do nothing. Unfreezing asks
 * for confirmation, posts the request and queries again on success, while paying hands resultBean
 * to BondAddActivity. The query runs on every resume, so the shown balance refreshes when the user
 * comes back from the payment screens.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryUserBond;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.ChoiceDialog;
import com.dranedor.cg.app.dialog.LoadingDialog;

public class BondActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;

    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.bond_title)
    TextView bond_title;
    @Bind(R.id.bond_price)
    TextView bond_price;
    @Bind(R.id.bond_btn_update)
    Button bond_btn_update;
    @Bind(R.id.bond_btn_add)
    Button bond_btn_add;

    /**
     * Both fields are filled in initWidget. bean's id is the userId that both requests send, so
     * initWidget must have run before either request.
     */
    User user;
    User.ResultBean bean;

    /**
     * Latest bond record from queryUserBond; it stays null until the first successful response.
     */
    QueryUserBond.ResultBean resultBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_bond;
    }

    @Override
    protected void initWidget() {
        // Reads the cached "user" object and takes the first entry of its result list as the
        // current user.
        user = (User) getDataKeeper().get("user");
        bean=user.getResult().get(0);

        text_title.setText("保证金");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.button_title_left, R.id.bond_btn_update, R.id.bond_btn_add})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.bond_btn_update:
                //解冻
                if (resultBean == null) {
                    return;
                }
                if (resultBean.getBondBalance() <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "您未缴纳保证金");
                    return;
                }
                ChoiceDialog cg = new ChoiceDialog(mContext, 0);
                cg.setMessage("你确定解冻保证金吗？");
                cg.setContent("确认解冻资金将转入账户余额里");

                // The submit handler dismisses the dialog before it sends the unfreeze request.
                cg.setSubmitOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cg.dismiss();
                        updateUserBond();
                    }
                });
                break;

            case R.id.bond_btn_add:
                //缴纳
                if (resultBean == null) {
                    return;
                }
                if (resultBean.getBondBalance() > 0) {
                    ToastUtil.showToast(getApplicationContext(), "您已缴纳保证金，请勿重复缴纳");
                    return;
                }
                Intent intent = new Intent(mContext, BondAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bond", resultBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // Queries before the base class resume, on each return to this screen.
        queryUserBond();
        super.onResume();
    }

    //当前用户保证金
    private void queryUserBond() {
        // Posts userId as a JSON entity signed with getNohttpSign, with a loading dialog that
        // can't be cancelled while the request is pending.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_USER_BOND)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("userId", bean.getId())
                .transitionToRequest().setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                loadingDialog.setMessage("请稍等...");
                loadingDialog.setCancelable(false);
                return loadingDialog;
            }
        }).builder(QueryUserBond.class, new OnIsRequestListener<QueryUserBond>() {
            @Override
            public void onNext(QueryUserBond response) {
                // Code "0" means success, and the first result entry becomes resultBean. For
                // example, a balance of 0 shows the "not paid" title, a positive balance shows the
                // "paid" title, and the amount is shown after the yuan sign.
                if ("0".equals(response.getCode())) {
                    resultBean = response.getResult().get(0);
                    if (resultBean.getBondBalance() <= 0) {
                        bond_title.setText("未缴纳保证金");
                    } else if (resultBean.getBondBalance() > 0) {
                        bond_title.setText("已缴纳保证金");
                    }
                    bond_price.setText("¥" + resultBean.getBondBalance());
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }).requestRxNoHttp();
    }

    //解冻
    private void updateUserBond() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_USER_BOND)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity().addEntityParameter("userId", bean.getId())
                .transitionToRequest().setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                loadingDialog.setMessage("请稍等...");
                loadingDialog.setCancelable(false);
                return loadingDialog;
            }
        }).builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // On success the query runs again, so the title, the amount and resultBean show
                // the refunded balance, which lets the pay button work again.
                if ("0".equals(response.getCode())) {
                    ToastUtil.showToast(getApplicationContext(), "解冻成功，保证金已退回账户余额");

                    queryUserBond();
                } else {
                    Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        }).requestRxNoHttp();
    }
}
