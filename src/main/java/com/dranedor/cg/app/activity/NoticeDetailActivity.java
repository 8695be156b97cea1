/*
 * Displays announcement text passed in the Intent. When the data step runs, it posts
 * isReadAnnouncement = 0 for the current user in the given group. The back button and tv_know both
 * close the screen.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left) ImageButton button_title_left;
    @Bind(R.id.text_title) TextView text_title;//标题
    @Bind(R.id.title_right) TextView title_right;
    @Bind(R.id.tv_announce) TextView tv_announce;
    @Bind(R.id.tv_know) TextView tv_know;

    private int isAdmin;
    private String teamId;
    private String announce;
    private User current;//当前登录用户
    private User.ResultBean currentBean;

    @Override
    protected int getContentView() {
        // Requires a stored User with a non-empty result list; its first entry supplies the userId
        // for the update request.
        current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initWidget() {
        teamId = mIntent.getStringExtra("teamId");
        announce = mIntent.getStringExtra("announce");
        isAdmin = mIntent.getIntExtra("isAdmin", 1);
        // announce is null when the extra is absent, which leaves the text view empty.
        tv_announce.setText(announce);
        text_title.setText("公告详情");
    }

    @Override
    protected void initData() {
        updateTeamInfo();
    }

    @OnClick({R.id.button_title_left, R.id.tv_know})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
            // The back button and tv_know fall through to the same finish call.
            case R.id.tv_know:
                finish();
                break;
        }
    }

    /**
     * 更新群成员信息
     */
    private void updateTeamInfo() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.UPDATE_TEAM_MEMBER_INFO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("teamId", Integer.valueOf(teamId))
                .addEntityParameter("isReadAnnouncement", 0)
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    // The response is ignored whatever its code; only a failed call has any
                    // effect.
                    @Override
                    public void onNext(BaseResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed update closes the screen without showing a message.
                        finish();
                    }
                })
                .requestRxNoHttp();
    }
}
