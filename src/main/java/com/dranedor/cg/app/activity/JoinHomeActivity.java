/*
 * Shows an agent's summary figures and the buttons that lead to applying, upgrading or receiving.
 * initWidget reads the logged-in user and an optional "join" status bean. Only when that bean is
 * present does it reveal the detail panel and fetch the figures, and identity 2 or 4 also shows an
 * upgrade button. onResume fetches again for identity 1, 2 or 4, so returning from ReceiveActivity
 * refreshes the figures. getJoinData fills four text views from the first result item and shows or
 * hides gmsj_btn; a request error closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryMyApplyFranchise;
import com.dranedor.cg.app.bean.QueryUserCytStatus;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;

/**
 * The binder routes clicks from four views into onClick, which switches on the view id.
 */
public class JoinHomeActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;

    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.shenhe_linear)
    LinearLayout shenhe_linear;
    @Bind(R.id.datail_linear)
    LinearLayout datail_linear;
    @Bind(R.id.jrje_txt)
    TextView jrje_txt;
    @Bind(R.id.yjbl_txt)
    TextView yjbl_txt;
    @Bind(R.id.jrlr_txt)
    TextView jrlr_txt;
    @Bind(R.id.dpsl_txt)
    TextView dpsl_txt;
    @Bind(R.id.gmsj_btn)
    TextView gmsj_btn;

    LoadingDialog mDialog;

    /**
     * resultBean stays null when the "join" extra is absent; then the detail panel stays hidden
     * and neither initWidget nor onResume fetches anything.
     */
    QueryUserCytStatus.ResultBean resultBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_join_home;
    }
    User user;
    User.ResultBean bean;
    @Override
    protected void initWidget() {
        // The user must already be stored with a non-empty result list, or this throws before any
        // view is set up.
        user = (User) getDataKeeper().get("user");
        bean = user.getResult().get(0);
        resultBean = (QueryUserCytStatus.ResultBean) getIntent().getSerializableExtra("join");
        if (resultBean != null) {
            datail_linear.setVisibility(View.VISIBLE);
            text_title.setText("我的代理");
            getJoinData();
            // Only identities 2 and 4 get the upgrade button; other identities leave title_right
            // as the layout defines it.
            if (resultBean.getIdentity() == 2 || resultBean.getIdentity() == 4) {
                title_right.setVisibility(View.VISIBLE);
                title_right.setText("升级");
                title_right.setTextColor(getResources().getColor(R.color.t_8));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        // The null check keeps this safe before resultBean is set. Identity 3, for example, is
        // never refreshed here.
        if (resultBean != null && (resultBean.getIdentity() == 1 || resultBean.getIdentity() == 2 || resultBean.getIdentity() == 4)) {
            getJoinData();
        }
        super.onResume();
    }

    /**
     * Posts the user's id as a signed, queued JSON body and shows a non-cancelable loading dialog
     * while the request runs.
     */
    public void getJoinData(){

        RxNoHttpUtils
                .rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_MYAPPLY_FRANCHISE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",bean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog dialog = new LoadingDialog(mContext, R.style.dialog);
                        dialog.setMessage("请稍等...");
                        dialog.setCancelable(false);
                        return dialog;
                    }
                })
                .builder(QueryMyApplyFranchise.class, new OnIsRequestListener<QueryMyApplyFranchise>() {
                    @Override
                    public void onNext(QueryMyApplyFranchise queryAlias) {
                        if ("0".equals(queryAlias.getCode())) {
                            // All four figures come from the first result item, so code "0"
                            // requires a non-empty result list. A ratio of 15 shows as "15%".
                            jrje_txt.setText("¥"+queryAlias.getResult().get(0).getTurnover());
                            yjbl_txt.setText(queryAlias.getResult().get(0).getRatio()+"%");
                            jrlr_txt.setText("¥"+queryAlias.getResult().get(0).getProfit());
                            // Concatenating with "" turns the count into a CharSequence, so it
                            // never reaches the setText overload that treats a number as a string
                            // resource id.
                            dpsl_txt.setText(""+queryAlias.getResult().get(0).getShopNum());
                            // isReceive 1 shows gmsj_btn and any other value hides it with GONE;
                            // both are set on every response, so a refresh can hide a button shown
                            // earlier.
                            if (queryAlias.getResult().get(0).getIsReceive() == 1){
                                gmsj_btn.setVisibility(View.VISIBLE);
                            }else {
                                gmsj_btn.setVisibility(View.GONE);
                            }

                        } else {
                            // A non-zero code shows the server's msg and leaves the earlier
                            // figures in place.
                            Toast.makeText(mContext, queryAlias.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error shows the exception message and closes the screen.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).requestRxNoHttp();

    }


    @OnClick(
            {
            R.id.button_title_left,
            R.id.title_right,
            R.id.submit,
            R.id.gmsj_btn
            })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            // submit opens the apply form with no extras and closes this screen.
            case R.id.submit:
                Intent intent = new Intent(mContext, JoinApplyActivity.class);
                startActivity(intent);
                finish();
                break;

            // The upgrade path opens the same apply form with type 1 and hands on resultBean under
            // "join".
            case R.id.title_right:
                Intent intentMy = new Intent(mContext, JoinApplyActivity.class);
                intentMy.putExtra("type", 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("join", resultBean);
                intentMy.putExtras(bundle);
                startActivity(intentMy);
                finish();
                break;
            // This path does not finish, so returning here runs onResume, which refreshes the
            // figures for identity 1, 2 or 4.
            case R.id.gmsj_btn:
                Intent intentReceive = new Intent(mContext, ReceiveActivity.class);
                startActivity(intentReceive);
                break;

        }
    }

}
