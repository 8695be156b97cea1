/*
 * Shows the profile of the user inside a DirectSeeding.ResultBean passed under the extra
 * "associationBean": background, round avatar, name, city, follower count and a follow toggle. It
 * then asks the server for that user's info to learn the friend state and shows an add-friend or
 * delete-friend button. Follow and unfollow requests change bean in place, post a LiveOperateEvent
 * and redraw the toggle. The back key and the title-left button both return the possibly changed
 * bean as the activity result, so the caller sees the new follow state.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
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
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.event.LiveOperateEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnchorInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.button_title_left)
    ImageButton    button_title_left;         //头部左边按钮
    @Bind(R.id.iv_background)
    LinearLayout   iv_background;
    @Bind(R.id.avatar)
    ImageView      avatar;
    @Bind(R.id.nickname)
    TextView       nickname;
    @Bind(R.id.city)
    TextView       city;
    @Bind(R.id.tv_attention_num)
    TextView       tv_attention_num;
    @Bind(R.id.tv_guanzhu)
    TextView       tv_guanzhu;
    @Bind(R.id.tv_haoyou)
    TextView       tv_haoyou;
    /**
     * This is the entry passed in the intent. Follow actions change its isFollow and its user's
     * beFollowNum in place, and the whole object is returned as the result.
     */
    DirectSeeding.ResultBean bean;

    /**
     * This stays null until the QUERY_USERINFO request succeeds. It supplies the friend flag and
     * the id used by the friend button and by deleteFriend.
     */
    User.ResultBean currentBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_anchor_info;
    }

    @Override
    protected void initWidget() {
        // initData and every click handler dereference bean, so a missing extra, which yields
        // null, would make them throw.
        bean = (DirectSeeding.ResultBean) mIntent.getSerializableExtra("associationBean");
        // EventBus 3 rejects a class with no @Subscribe method, which is why the empty
        // onEventMainThread below exists. The registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // A LinearLayout has no image, so a custom ViewTarget sets the loaded drawable as the
        // layout's background. getCurrent takes the drawable's current frame.
        Glide.with(this)
                .load(bean.getUser().getBackgroundPathUrl())
                .centerCrop()
                .placeholder(R.mipmap.temp_my_album)
                .into(new ViewTarget<View, GlideDrawable>(iv_background) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        this.view.setBackground(resource.getCurrent());
                    }
                });
        // asBitmap makes setResource receive a Bitmap, which is wrapped in a circular
        // RoundedBitmapDrawable so the avatar shows as a circle.
        Glide.with(this).load(bean.getUser().getHeadPortraitPathUrl()).asBitmap().centerCrop().placeholder(R.drawable.morentu).into(new BitmapImageViewTarget(avatar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                avatar.setImageDrawable(circularBitmapDrawable);
            }
        });
        nickname.setText(bean.getUser().getNickName());
        city.setText(bean.getUser().getCityName());
        initGuanzhu();
        getInfo();
    }

    private void initGuanzhu(){
        tv_guanzhu.setVisibility(View.VISIBLE);
        // An isFollow of 0 means the viewed user is already followed and shows the "followed"
        // label. Any other value shows the follow prompt.
        if(bean.getIsFollow() == 0){
            tv_guanzhu.setText("已关注");
        }else{
            tv_guanzhu.setText("+ 关注");
        }
        // The count is re-read from bean on every call, so calling this after a follow change
        // shows the updated number.
        tv_attention_num.setText(bean.getUser().getBeFollowNum()+"关注");
    }

    private void getInfo(){
        // The logged-in user is cached under "user", and its first result entry is taken as the
        // current user. deleteFriend, addFollow and deleteFollow use the same lookup.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        // queryUserId is the viewed user and userId is the logged-in one. A response code of "0"
        // means success, and only then is currentBean set and the friend button shown.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_USERINFO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("queryUserId",bean.getUser().getId())
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest()
                .builder(User.class, new OnIsRequestListener<User>(){
                    @Override
                    public void onNext(User response) {
                        if("0".equals(response.getCode())) {
                            currentBean = response.getResult().get(0);
                            initPage();
                        }else{
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),"获取数据失败");
                    }
                }).requestRxNoHttp();
    }

    private void initPage(){
        // The friend button is made visible only here, after currentBean is set. This keeps the
        // tv_haoyou branch in onClick from reading a null currentBean.
        tv_haoyou.setVisibility(View.VISIBLE);
        // An isFriend of 0 means the two users are already friends, so the button offers deletion.
        if(currentBean.getIsFriend() == 0){
            tv_haoyou.setText("删除好友");
        }else{
            tv_haoyou.setText("加为好友");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key returns the same result as the title-left button and finishes directly,
        // without calling super.
        Intent intent = new Intent();
        intent.putExtra("associationBean",bean);
        setResult(Activity.RESULT_OK,intent);
        this.finish();
    }

    @OnClick({R.id.tv_guanzhu,R.id.tv_haoyou,R.id.button_title_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                Intent intent = new Intent();
                intent.putExtra("associationBean",bean);
                setResult(Activity.RESULT_OK,intent);
                this.finish();
                break;
            case R.id.tv_guanzhu:
                // The same inverted flag applies: 0 (already following) leads to unfollowing.
                if(bean.getIsFollow() == 0){
                    deleteFollow();
                }else{
                    addFollow();
                }
                break;
            case R.id.tv_haoyou:
                // Deleting asks for confirmation first. Adding does not send a request here; it
                // opens FriendVerifyActivity with the viewed user's id.
                if(currentBean.getIsFriend() == 0){
                    showDeleteDialog();
                }else{
                    Intent in = new Intent(mContext,FriendVerifyActivity.class);
                    in.putExtra("id",currentBean.getId());
                    startActivity(in);
                }
                break;

        }
    }

    private void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("要删除该好友吗？");
        // A null listener on the negative button just dismisses the dialog.
        builder.setNegativeButton("取消",null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                deleteFriend();
            }
        });
        builder.show();
    }

    private void deleteFriend(){
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        // friendUserId is the viewed user from currentBean and userId is the logged-in user.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.DELETE_FRIEND)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("friendUserId",currentBean.getId())
                .addEntityParameter("userId", userBean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        if("0".equals(response.getCode())) {
                            ToastUtil.showToast(getApplicationContext(),"删除成功");

                            // On success, the recent-contact entry and the chat history of the NIM
                            // one-to-one session, keyed by the user id as a string, are also
                            // removed.
                            NIMClient.getService(MsgService.class).deleteRecentContact2(String.valueOf(currentBean.getId()), SessionTypeEnum.P2P);
                            //删除聊天记录
                            NIMClient.getService(MsgService.class).clearChattingHistory(String.valueOf(currentBean.getId()), SessionTypeEnum.P2P);

                            // Setting isFriend to 1 marks the users as no longer friends, so
                            // initPage switches the label back to adding a friend.
                            currentBean.setIsFriend(1);
                            initPage();
                        }else{
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),"删除失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * The handler is empty; it only satisfies EventBus's need for a subscriber method. It also
     * receives the events this activity posts itself.
     */
    @Subscribe
    public void onEventMainThread(LiveOperateEvent event) {
    }

    /**
     * Follows the viewed user: followUserId is the logged-in user and beFollowUserId is the viewed
     * one. On success isFollow becomes 0 and the count goes up by one, for example 12 to 13. Then
     * the event is posted and the toggle is redrawn.
     */
    public void addFollow(){
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.ADD_FOLLOW)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId",userBean.getId())
                .addEntityParameter("beFollowUserId", bean.getUser().getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        if("0".equals(response.getCode())) {
                            bean.setIsFollow(0);
                            int follow = bean.getUser().getBeFollowNum();
                            follow = follow+1;
                            bean.getUser().setBeFollowNum(follow);

                            // The event carries "2", true for following, and the id of the entry
                            // itself, not its user's id.
                            EventBus.getDefault().post(new LiveOperateEvent("2",true,bean.getId()));
                            initGuanzhu();
                        }else{
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),"操作失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Mirrors addFollow for unfollowing. On success isFollow becomes 1, the count drops by one (13
     * to 12), and the event is posted with false.
     */
    public void deleteFollow(){
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.DELETE_FOLLOW)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId",userBean.getId())
                .addEntityParameter("beFollowUserId", bean.getUser().getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        if("0".equals(response.getCode())) {
                            bean.setIsFollow(1);
                            int follow = bean.getUser().getBeFollowNum();
                            follow = follow-1;
                            bean.getUser().setBeFollowNum(follow);

                            EventBus.getDefault().post(new LiveOperateEvent("2",false,bean.getId()));
                            initGuanzhu();
                        }else{
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(),"操作失败");
                    }
                }).requestRxNoHttp();
    }
}
