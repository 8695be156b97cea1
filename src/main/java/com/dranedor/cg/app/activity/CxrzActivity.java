/*
 * Shows the user's real-name and shop/enterprise verification states and opens the matching
 * application screen. Each onResume reads the cached user and sends two independent signed POSTs
 * keyed by that user's id. On code "0", each reply goes to a process method that relabels
 * auth_user or auth_qiye, may disable it, and stores the state. onClick passes the stored state to
 * GrrzActivity or Qyrzctivity as the "state" extra. Errors and other codes only show a toast.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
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
import com.dranedor.cg.app.bean.QueryDianPuAuth;
import com.dranedor.cg.app.bean.QueryRealNameAuth;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

public class CxrzActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.ll_geren)
    LinearLayout ll_geren;
    @Bind(R.id.ll_qiye)
    LinearLayout ll_qiye;
    @Bind(R.id.realname_auth_result_txt)
    TextView realname_auth_result_txt;
    @Bind(R.id.dianpu_auth_result_txt)
    TextView dianpu_auth_result_txt;
    @Bind(R.id.auth_user)
    TextView auth_user;
    @Bind(R.id.auth_qiye)
    TextView auth_qiye;

    private QUMITipDialog mDialog = null;
    /**
     * These hold -1 until a reply with a result arrives. A tap before that passes -1 as the
     * "state" extra.
     */
    private int mRealNameAuthState = -1;
    private int mDianPuAuthState = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_cxrz;
    }

    @Override
    protected void initWidget() {
        text_title.setText("诚信认证");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying here rather than in initData reloads both states each time the screen comes
        // back into view, such as after returning from an application screen.
        getUserRealAuthState();
    }

    /**
     * Builds the loading dialog on first use and returns that same instance afterwards.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext).setIconType(QUMITipDialog.ICON_TYPE_LOADING).setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }

    /**
     * 查询用户实名认证和店铺企业认证状态
     */
    private void getUserRealAuthState() {

        // The data keeper must hold a User under "user" with at least one result. A missing entry
        // or an empty result list throws here, before either request is sent.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean bean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_REAL_NAME_AUTH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(QueryRealNameAuth.class, new OnIsRequestListener<QueryRealNameAuth>() {
                    @Override
                    public void onNext(QueryRealNameAuth response) {
                        if ("0".equals(response.getCode())) {
                            processRealNameState(response);
                        } else {
                            Toast.makeText(CxrzActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CxrzActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();
        // This request does not wait for the first, so the two replies can arrive in either order.
        // Each reply updates only its own button and state field.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SHOP_ENTERPRISE_AUTH)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", bean.getId())
                .transitionToRequest()
                .builder(QueryDianPuAuth.class, new OnIsRequestListener<QueryDianPuAuth>() {
                    @Override
                    public void onNext(QueryDianPuAuth response) {
                        if ("0".equals(response.getCode())) {
                            processDianPuAuthState(response);
                        } else {
                            Toast.makeText(CxrzActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CxrzActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();
    }

    /**
     * 处理店铺企业认证状态
     */
    private void processDianPuAuthState(QueryDianPuAuth result) {
        if (result.getResult() != null && result.getResult().size() > 0) {
            QueryDianPuAuth.ResultBean bean = result.getResult().get(0);
            // A null first entry leaves the button and mDianPuAuthState unchanged.
            if (bean == null) {
                return;
            }
            int state = bean.getApplyState();
            mDianPuAuthState = state;
            // Any state other than 0, 1 or 2 is still stored but leaves the label alone. For state
            // 2 the button stays enabled, so onClick can open Qyrzctivity with state 2.
            switch (state) {
                //0认证通过 1待审核 2已拒绝
                case 0:
                    auth_qiye.setText("已认证");
                    auth_qiye.setEnabled(false);
                    break;
                case 1:
                    auth_qiye.setText("审核中");
                    auth_qiye.setEnabled(false);
                    break;
                case 2:
                    auth_qiye.setText("已拒绝");
                    break;
            }
        }
    }


    // 0 认证通过 1 待审核 2已拒绝
    private void processRealNameState(QueryRealNameAuth result) {
        if (result.getResult() != null && result.getResult().size() > 0) {
            QueryRealNameAuth.ResultBean bean = result.getResult().get(0);
            // The state is stored before the switch, so onClick forwards it even when no case
            // matches.
            int state = bean.getApplyState();
            mRealNameAuthState = state;
            switch (state) {

                case 0:
                    auth_user.setText("已认证");
                    auth_user.setEnabled(false);
                    break;
                case 1:
                    auth_user.setText("审核中");
                    auth_user.setEnabled(false);

                    break;
                // Unlike cases 0 and 1, this case does not disable the button, so a rejected user
                // can still tap it.
                case 2:
                    auth_user.setText("已拒绝");
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.button_title_left,R.id.auth_user, R.id.auth_qiye})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.auth_user://个人认证
                Intent intentg = new Intent(mContext, GrrzActivity.class);
                // The stored value is passed as it stands, which is -1 if the query has not
                // answered yet.
                intentg.putExtra("state",mRealNameAuthState);
                startActivity(intentg);
                break;
            case R.id.auth_qiye://企业认证
                Intent qyrzctivity = new Intent(mContext, Qyrzctivity.class);
                qyrzctivity.putExtra("state",mDianPuAuthState);
                startActivity(qyrzctivity);
                break;
        }

    }
}
