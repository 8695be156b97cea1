/*
 * Shows a large image and, when submit is tapped, asks the server for the user's application
 * status, then opens one of three activities based on the returned code. onVisible reads the user
 * from the data keeper into userBean, and the status request reads its id, so onVisible must run
 * before a submit tap. Clicks arrive in onClick through the view binder. The apply screen is
 * started with request code 1, and a result of 1 from it runs onVisible again.
 */
package com.dranedor.cg.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.IsHaveAuditActivity;
import com.dranedor.cg.app.activity.JoinApplyActivity;
import com.dranedor.cg.app.activity.JoinApplyUploadActivity;
import com.dranedor.cg.app.activity.ReceiveActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryUserApplyIdentity;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.ToastUtil;
import com.dranedor.cg.app.weight.BigView;

import java.io.InputStream;

public class DipanFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = DipanFragment.class.getSimpleName();
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.iv_bigImage)
    BigView bigView;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.shenqing_linear)
    LinearLayout shenqing_linear;//未申请审核的layout
    @Bind(R.id.shenhe_linear)
    LinearLayout shenhe_linear;//申请但未审核
    @Bind(R.id.datail_linear)
    LinearLayout datail_linear;//审核后的详情
    @Bind(R.id.text_title)
    TextView text_title;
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
    @Bind(R.id.city_part_ll)
    LinearLayout city_part_ll;
    @Bind(R.id.btn_retry)
    Button btn_retry;
    /**
     * This is the first entry of the stored user's result list, set in onVisible and read by
     * getJoinShenHe for the userId parameter.
     */
    private User.ResultBean userBean;
    /**
     * This holds the first result string of the status query: "1" opens the upload screen, "2",
     * "3" or "4" opens the audit screen, and any other value opens the apply screen.
     */
    private String isJoin;//用户的审核状态

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dipan;
    }

    @Override
    protected void initWidget(View root) {
        // The mipmap image is opened as a raw stream and passed to BigView, which reads the image
        // from the stream rather than from a resource id.
        InputStream inputStreamBM = getResources().openRawResource(R.mipmap.jiamengtupian);
        bigView.setImage(inputStreamBM);
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        title_right.setVisibility(View.INVISIBLE);
        // The user object stored under key "user" is cast to User, and only the first entry of its
        // result list is kept.
        User user = (User) getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        // The retry button is hidden each time the fragment becomes visible, including the call
        // made from onActivityResult.
        btn_retry.setVisibility(View.GONE);//先隐藏提交审核失败按钮
    }

    private void getJoinShenHe() {
        // This is a queued, signed POST with a JSON body that carries only userId, and its reply
        // is parsed into QueryUserApplyIdentity.
        RxNoHttpUtils.rxNoHttpRequest().
                post().url(HttpConstant.QUERY_USERAPPLY_IDENTITYBYUSERID).setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                // The loading dialog is supplied through DialogGetListener and is made
                // non-cancelable, so the back key cannot dismiss it.
                LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                loadingDialog.setMessage("请稍等...");
                loadingDialog.setCancelable(false);
                return loadingDialog;
            }
        })
                .builder(QueryUserApplyIdentity.class, new OnIsRequestListener<QueryUserApplyIdentity>() {
            @Override
            public void onNext(QueryUserApplyIdentity response) {
                LogHelper.e(TAG, "查询结果为：" + new Gson().toJson(response));
                // Only code "0" counts as success; any other code shows the server's msg and opens
                // nothing.
                if ("0".equals(response.getCode())) {
                    isJoin = response.getResult().get(0);
                    // For example, a first result of "3" matches the second branch and opens the
                    // audit screen with argument 0, while "0" or "5" falls through to the apply
                    // screen.
                    if (isJoin.equals("1")) {
                        JoinApplyUploadActivity.start((AbsBaseActivity) getActivity());
                    } else if (isJoin.equals("2") || isJoin.equals("3") || isJoin.equals("4")) {
                        IsHaveAuditActivity.start((AbsBaseActivity) getActivity(), 0);
                    } else {//未申请
                        Intent intent = new Intent(mContext, JoinApplyActivity.class);
                        // Request code 1 is the one onActivityResult checks, so only a return from
                        // this apply screen can refresh the fragment.
                        startActivityForResult(intent, 1);
                    }
                } else {
                    ToastUtil.show(mContext, response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a network error a fixed toast is shown, and isJoin keeps its previous value.
                ToastUtil.show(mContext, "网络不稳定，请重试");
            }
        })
                .requestRxNoHttp();

    }

    /**
     * The binder attaches listeners for these same four ids, and each one forwards to this method.
     */
    @OnClick({R.id.submit, R.id.title_right, R.id.gmsj_btn, R.id.btn_retry})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                getJoinShenHe();
                break;
            case R.id.title_right:

                break;
            case R.id.gmsj_btn://去购买
                // The purchase screen is started without a request code, so its result never
                // reaches onActivityResult.
                Intent intent = new Intent(mContext, ReceiveActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_retry://重新提交审核
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1; for example, a return from the apply screen with resultCode 0
        // leaves the fragment as it is.
        if (requestCode == 1 && resultCode == 1) {
            onVisible();
        }
    }

}
