/*
 * Shows a group's QR code card. The current user is read from the data keeper, and a request
 * fetches the teams for that user's id. The team whose id matches the teamId intent extra is then
 * rendered as avatar, name and QR code image. getContentView must set currentBean before getList
 * runs, because the request body carries its id. Failures are reported only through toasts, and
 * the views keep their layout defaults.
 */
package com.dranedor.cg.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Team;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

public class GroupCodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.nickname)
    TextView nickname;
    /**
     * Holds the latest team list from the server; each successful response clears and refills it
     * rather than appending.
     */
    private ArrayList<Team.ResultBean> beans = new ArrayList<>();
    private int teamId;
    private User.ResultBean currentBean;

    @Override
    protected int getContentView() {
        // Expects the data keeper to hold a User under "user" with at least one result; a missing
        // user or an empty result list throws here.
        User current = (User) getDataKeeper().get("user");
        currentBean = current.getResult().get(0);
        return R.layout.activity_group_code;
    }

    @Override
    protected void initWidget() {
        text_title.setText("群二维码名片");
        // Defaults to 0 when the extra is absent, so then only a team whose id is 0 would be
        // shown.
        teamId=mIntent.getIntExtra("teamId",0);
    }

    @Override
    protected void initData() {
        getList();
    }

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_title_left) {
            this.finish();
        }
    }

    private void getList() {

        RxNoHttpUtils.rxNoHttpRequest().post() //发布请求
                .url(HttpConstant.QUERY_TEAM_BY_USERID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .transitionToRequest()
                .builder(Team.class, new OnIsRequestListener<Team>() {
                    @Override
                    public void onNext(Team response) {
                        // A code of "0" means success; any other code shows the server's msg and
                        // leaves the page untouched.
                        if ("0".equals(response.getCode())) {
                            beans.clear();
                            beans.addAll(response.getResult());
                            // Every team whose id equals teamId is passed to initPage, so with
                            // duplicate ids the last match stays on screen, and with no match the
                            // page stays empty.
                            for (Team.ResultBean bean:beans){
                                if (bean.getId()==teamId){
                                    initPage(bean);
                                }
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                })  //数据回调
                .requestRxNoHttp();
    }

    /**
     * Fills the avatar, name and QR code views from one team and sizes the QR image as a square.
     */
    private void initPage(Team.ResultBean bean) {
        Glide
                .with(this)
                .load(bean.getIconPathUrl())
                .crossFade(1000)
                .placeholder(R.drawable.morentu)
                .centerCrop()
                .into(avatar);
        nickname.setText(bean.getName());
        Glide
                .with(this)
                .load(bean.getEwmPathUrl())
                .crossFade(1000)
                .into(iv_code);

        // The cast requires iv_code to sit inside a LinearLayout. Both sides get the same value:
        // for example, a BaseConfig.WIDTH of 1080 and a dip2px result of 390 give a 690 by 690
        // image.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_code.getLayoutParams();
        params.height = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        params.width = BaseConfig.WIDTH - BaseUtil.dip2px(mContext, 130);
        iv_code.setLayoutParams(params);
    }
}
