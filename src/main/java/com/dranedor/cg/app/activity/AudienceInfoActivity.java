/*
 * Shows another user's profile (background, round avatar, nickname, city, follower count) and lets
 * the signed-in user follow or unfollow them and add or delete them as a friend. initWidget reads
 * the target id from the intent, and initData posts a profile query. The success callback of that
 * query stores the result in currentBean and calls initPage to fill the views. Clicks on the
 * follow or friend label branch on currentBean's flags and send a request. On success they update
 * currentBean locally and redraw without refetching. In every request a response code of "0" means
 * success; any other code shows the server's message and leaves the state unchanged.
 */
package com.dranedor.cg.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 某某某的信息页面
 */
public class AudienceInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.iv_background)
    LinearLayout iv_background;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.tv_attention_num)
    TextView tv_attention_num;
    @Bind(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @Bind(R.id.tv_haoyou)
    TextView tv_haoyou;
    /**
     * Profile of the viewed user; null until the getInfo response arrives, then edited in place
     * after follow and friend changes so the labels match the last successful request.
     */
    User.ResultBean currentBean;
    /**
     * Id of the viewed user from the "toUserId" extra; getInfo and addFollow both read it, so it
     * must be set before initData runs the query.
     */
    int toUserId;

    @Override
    protected int getContentView() {
        return R.layout.activity_audience_info;
    }

    @Override
    protected void initWidget() {
        // getIntExtra returns 0 when the caller supplied no such extra, and that 0 is then sent as
        // the queried id.
        toUserId = mIntent.getIntExtra("toUserId",0);
    }

    @Override
    protected void initData() {
        getInfo();
    }

    /**
     * Here isFollow 0 means the viewer already follows this person, so the label reads "已关注" and a
     * click unfollows; any other value shows "+ 关注". The count is the follower total with a
     * suffix, e.g. 12 gives "12关注".
     */
    private void initGuanzhu(){
        tv_guanzhu.setVisibility(View.VISIBLE);
        if (currentBean.getIsFollow()==0){
            tv_guanzhu.setText("已关注");
        }else {
            tv_guanzhu.setText("+ 关注");
        }
        tv_attention_num.setText(currentBean.getBeFollowNum()+"关注");
    }

    private void getInfo() {
        // The signed-in user is kept in the data keeper under "user", and its first result entry
        // supplies the viewer id; a missing entry or empty list throws here.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        // Queued, signed POST with a JSON body: queryUserId is the profile to load and userId is
        // the viewer.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_USERINFO)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("queryUserId",toUserId)
                .addEntityParameter("userId",userBean.getId())
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>() {
                    @Override
                    public void onNext(User response) {
                        // Only code "0" counts as success; the first result entry becomes
                        // currentBean. A failure leaves currentBean null, so the follow and friend
                        // labels are not shown by this path.
                        if ("0".equals(response.getCode())) {
                            currentBean = response.getResult().get(0);
                            initPage();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }



                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures end here with a generic toast; nothing is
                        // retried.
                        ToastUtil.showToast(getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    private void initPage() {
        // The background view is a LinearLayout, not an ImageView, so a custom ViewTarget sets the
        // drawable's current frame as its background instead of an image.
        Glide.with(this)
                .load(currentBean.getBackgroundPathUrl())
                .centerCrop()
                .placeholder(R.mipmap.temp_my_album)
                .into(new ViewTarget<View, GlideDrawable>(iv_background) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        view.setBackground(resource.getCurrent());
                    }


                });
        // The avatar is decoded as a Bitmap so setResource can wrap it in a RoundedBitmapDrawable
        // made circular, in place of the default that sets the plain bitmap.
        Glide.with(this)
                .load(currentBean.getHeadPortraitPathUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.morentu)
                .into(new BitmapImageViewTarget(avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        avatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
        nickname.setText(currentBean.getNickName());
        city.setText(currentBean.getCityName());
        initGuanzhu();
        // The friend flag uses the same convention: isFriend 0 means already friends, so the label
        // offers "删除好友"; any other value offers "加为好友".
        tv_haoyou.setVisibility(View.VISIBLE);
        if (currentBean.getIsFriend()==0){
            tv_haoyou.setText("删除好友");
        }else {
            tv_haoyou.setText("加为好友");
        }
    }

    @OnClick({R.id.button_title_left, R.id.tv_guanzhu,R.id.tv_haoyou})
    @Override
    public void onClick(View v) {
        // Every case except the back button reads currentBean, so those clicks rely on getInfo
        // having succeeded first.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.tv_guanzhu:
                // As in initGuanzhu, 0 means already following, so this click unfollows and any
                // other value follows.
                if (currentBean.getIsFollow()==0){
                    deleteFollow();
                }else {
                    addFollow();
                }
                break;
            case R.id.tv_haoyou:
                // Deleting a friend first asks for confirmation. Adding one opens
                // FriendVerifyActivity with the viewed user's id under "id" and changes no local
                // state here.
                if(currentBean.getIsFriend()==0){
                    showDeleteDialog();
                }else {
                    Intent intent=new Intent(mContext, FriendVerifyActivity.class);
                    intent.putExtra("id",currentBean.getId());
                    startActivity(intent);
                }
                break;

        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除该好友吗？");
        // A null listener on the negative button just dismisses the dialog without a request.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteFriend();
            }
        });
        builder.show();
    }

    private void deleteFriend() {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        // The viewed user goes as friendUserId and the viewer as userId.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_FRIEND)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("friendUserId",currentBean.getId())
                .addEntityParameter("userId",userBean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        // The NIM session and history below are keyed by the viewed user's id
                        // turned into a string, as a P2P account.
                        if ("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(),"删除成功");
                            // 删除聊天会话列表的会话记录
                            NIMClient.getService(MsgService.class).deleteRecentContact2(String.valueOf(currentBean.getId()), SessionTypeEnum.P2P);
                            // 删除聊天会话列表以及数据库的聊天记录
                            NIMClient.getService(MsgService.class).clearChattingHistory(String.valueOf(currentBean.getId()), SessionTypeEnum.P2P);
                            // The flag flips to 1 (not friends) and initPage redraws the whole
                            // page, reloading both images too, so the label now offers "加为好友".
                            currentBean.setIsFriend(1);
                            initPage();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }



                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "删除失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * 关注
     */
    public void addFollow() {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        // The viewer is sent as followUserId and toUserId, the id from the intent, as
        // beFollowUserId.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_FOLLOW)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId",userBean.getId())
                .addEntityParameter("beFollowUserId",toUserId)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            // Mark as following (0) and raise the count by one locally, e.g. 5
                            // becomes 6, then redraw only the follow label and count.
                            currentBean.setIsFollow(0);
                            int follow=currentBean.getBeFollowNum();
                            follow++;
                            currentBean.setBeFollowNum(follow);
                            initGuanzhu();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }



                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "操作失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * 取消关注
     */
    public void deleteFollow() {
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        // Here the followed id is taken from currentBean rather than from toUserId.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_FOLLOW)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId",userBean.getId())
                .addEntityParameter("beFollowUserId",currentBean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            // Mark as not following (1) and lower the count by one, e.g. 6 becomes
                            // 5, then redraw the follow label and count.
                            currentBean.setIsFollow(1);
                            int follow=currentBean.getBeFollowNum();
                            follow--;
                            currentBean.setBeFollowNum(follow);
                            initGuanzhu();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }



                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "操作失败");
                    }
                }).requestRxNoHttp();
    }
}
