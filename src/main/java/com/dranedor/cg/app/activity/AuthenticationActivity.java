/*
 * Screen titled "诚信认证" with a back button and an auth_user entry that opens GrrzActivity. The
 * intent always carries the real-name state, and when that state is 2 it also carries the stored
 * real-name bean.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.QueryDianPuAuth;
import com.dranedor.cg.app.bean.QueryRealNameAuth;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.core.util.ToastUtil;

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.auth_user)
    TextView auth_user;
    @Bind(R.id.auth_qiye)
    TextView auth_qiye;
    private QueryRealNameAuth.ResultBean mRealNameBean = null;
    private QueryDianPuAuth.ResultBean mDianPuBean = null;
    private QueryShop.ResultBean mBaseMessageBean = null;
    /**
     * -1 is the state held until one is assigned; the same initial value applies to all three
     * states.
     */
    private int mRealNameAuthState = -1;
    private int mDianPuAuthState = -1;
    private int mBaseMessageState = -1;

    @Override
    protected int getContentView() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initWidget() {
        text_title.setText("诚信认证");
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.button_title_left, R.id.auth_user})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.auth_user:
                Intent intent=new Intent(mContext,GrrzActivity.class);
                // The state always travels under "state", so GrrzActivity gets -1 while no state
                // has been assigned.
                intent.putExtra("state",mRealNameAuthState);
                // In state 2 the bean is attached as a Serializable under "associationBean". If
                // the bean is null, a toast asks the user to leave and retry, yet the screen still
                // opens without it.
                if(mRealNameAuthState==2){
                    if (mRealNameBean!=null){
                        Bundle bundleRealName = new Bundle();
                        bundleRealName.putSerializable("associationBean", mRealNameBean);
                        intent.putExtras(bundleRealName);
                    }else {
                        ToastUtil.showToast(getApplicationContext(), "实名认证信息为空，请退出后重试");
                    }
                }
                startActivity(intent);
                break;
        }
    }
}
