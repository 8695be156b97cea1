/*
 * Shows one live or recorded item, received in the intent as a DirectSeeding.ResultBean: author
 * avatar and name, a video player or still image scaled to the screen width, counts, and a paged
 * comment list with a reply bar. initWidget reads the item and wires the scroll, refresh and list
 * widgets; initData then renders it and fires the view-count and first comment-page requests, so
 * initWidget must run first. Buttons go through onClick to signed POSTs, whose "0"-code callbacks
 * update the shared bean, redraw and post a LiveOperateEvent. pageNum and beans hold the paging
 * state shared by the refresh listener, getList and freshData.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.LiveReplyAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseConfig;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.LiveReply;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.widgets.CircleVideoView;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.core.view.ObservableScrollView;
import com.dranedor.cg.app.event.LiveOperateEvent;
import com.dranedor.cg.app.util.BaseUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OldLiveActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.ib_zan)
    ImageButton ib_zan;
    @Bind(R.id.ib_pinglun)
    ImageButton ib_pinglun;
    @Bind(R.id.ib_share)
    ImageButton ib_share;
    @Bind(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.iv_middle)
    ImageView iv_middle;
    @Bind(R.id.tv_play_time)
    TextView tv_play_time;
    @Bind(R.id.create_time)
    TextView create_time;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.fabNum)
    TextView fabNum;
    @Bind(R.id.evaluateNum)
    TextView evaluateNum;

    @Bind(R.id.scrollview)
    ObservableScrollView scrollview;
    @Bind(R.id.ll_reply)
    LinearLayout ll_reply;
    @Bind(R.id.et_reply)
    EditText et_reply;
    @Bind(R.id.bt_reply)
    Button bt_reply;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout ;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.videoView)
    CircleVideoView videoView;
    /**
     * Pixel size of the video's cover bitmap. It is set when the cover loads and used only to
     * derive the player's height.
     */
    int videoWidth, videoHeight;
    private LiveReplyAdapter adapter;
    /**
     * The item on screen. Network callbacks change its like, follow and count fields in place, and
     * onActivityResult may replace it.
     */
    DirectSeeding.ResultBean bean;
    /**
     * 1-based page of comments most recently requested. Refresh sets it to 1, load-more increments
     * it, and a failed load-more steps it back.
     */
    private Integer pageNum=1;
    private User.ResultBean userbean;
    /**
     * Comment rows accumulated across loaded pages; this list is handed to the adapter on first
     * fill.
     */
    private ArrayList<LiveReply.ResultBean> beans=new ArrayList<>();

    @Override
    protected int getContentView() {
        // Caches the signed-in user from the data keeper. Its first result entry supplies the id
        // sent as userId and followUserId in requests.
        User user= (User) getDataKeeper().get("user");
        userbean=user.getResult().get(0);
        return R.layout.activity_old_live;
    }

    @Override
    protected void initWidget() {
        // bean must be set here because initData and every request read it.
        bean= (DirectSeeding.ResultBean) mIntent.getSerializableExtra("associationBean");
        // Registered for the activity's lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        ScrollLinearLayoutManager manager=new ScrollLinearLayoutManager(mContext);
        // With vertical scrolling off in its layout manager, the recycler never scrolls by itself;
        // vertical movement is left to scrollview.
        manager.setScrollEnabled(false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        scrollview.setOnObservableScrollViewListener(new ObservableScrollView.OnObservableScrollViewListener() {
            @Override
            public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
                // The reply bar appears once the scroll view is more than 10 pixels from the top:
                // t=11 shows it, while t=10 or 0 hides it. Any scroll therefore overrides a toggle
                // made by the comment button.
                if (t>10){
                    ll_reply.setVisibility(View.VISIBLE);
                }else{
                    ll_reply.setVisibility(View.GONE);
                }
            }
        });

        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts from page 1; getList then clears beans before adding
                // the new rows.
                pageNum=1;
                getList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more asks for the next page; getList rolls this back if the request fails.
                pageNum++;
                getList();
            }
        });
        // Load-more stays off until getList receives a non-empty page.
        refreshlayout.setLoadMore(false);

        ib_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWidget so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // The image callbacks in initPage read width, so it has to be assigned before initPage
        // runs.
        width=BaseConfig.WIDTH;
        initPage();
        addDirectNum();
        getList();
    }
    /**
     * Target display width in pixels for the player or still image, copied from BaseConfig.WIDTH.
     */
    private int width;

    private void initPage() {
        initZan();
        initGuanzhu();

        // The avatar is center-cropped, then wrapped in a circular RoundedBitmapDrawable instead
        // of being set directly.
        Glide.with(this).load(bean.getUser().getHeadPortraitPathUrl()).asBitmap().centerCrop().placeholder(R.mipmap.img_default_portrait).into(new BitmapImageViewTarget(avatar) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                avatar.setImageDrawable(circularBitmapDrawable);
            }
        });
        // Type 0 plays httpPullUrl in videoView; any other type loads httpPullUrl as an image into
        // iv_middle.
        if(bean.getType()==0){
            iv_middle.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // The cover bitmap is used here only to measure its aspect ratio for sizing the
            // player; the player receives the cover URL separately below.
            Glide.with(mContext).load(bean.getCoverPathUrl()).asBitmap().placeholder(R.drawable.bg_live_1).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                    videoWidth = bitmap.getWidth();
                    videoHeight = bitmap.getHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
                    layoutParams.width = width;
                    // Multiplying before dividing keeps integer precision: width 1080 with a
                    // 640x360 cover gives 1080*360/640 = 607 (607.5 truncated). videoView is also
                    // told this height.
                    int height = width * videoHeight / videoWidth;
                    layoutParams.height = height;
                    videoView.setLayoutParams(layoutParams);
                    videoView.setVideoHeiht(height);
                }
            });
            videoView.setVideoUrl(bean.getHttpPullUrl());
            videoView.setVideoImgUrl(bean.getCoverPathUrl());
            videoView.startVideo();
            videoView.setOnPlayClickListener(new CircleVideoView.OnPlayClickListener() {
                @Override
                public void onPlayClick(int pos) {
                }
            });
        }else{
            iv_middle.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Glide.with(mContext).load(bean.getHttpPullUrl()).asBitmap().placeholder(R.drawable.bg_live_1).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> arg1) {
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_middle.getLayoutParams();
                    layoutParams.width = width;
                    // Same scaling as the video branch: width 1080 and a 720x1280 image give
                    // 1080*1280/720 = 1920 pixels of height.
                    int height = width * imageHeight / imageWidth;
                    layoutParams.height = height;
                    iv_middle.setLayoutParams(layoutParams);
                    iv_middle.setImageBitmap(bitmap);
                }
            });
        }

        // Counts are drawn once here as a number plus a fixed suffix. Of these, only evaluateNum's
        // label is rewritten later, after a successful comment.
        tv_play_time.setText(bean.getPopleNum()+"播放");
        create_time.setText(TimeUtil.getTimeString(bean.getCreateTime()));

        nickname.setText(bean.getUser().getNickName());
        fabNum.setText(bean.getFabNum()+"喜欢");
        evaluateNum.setText(bean.getEvaluateNum()+"评论");
    }

    private void initZan() {
        // isUserFab 0 selects the video_guanzhu_s icon and any other value selects video_guanzhu.
        // addFab flips the flag, then calls this to redraw.
        if (bean.getIsUserFab()==0){
            ib_zan.setImageResource(R.mipmap.video_guanzhu_s);
        }else{
            ib_zan.setImageResource(R.mipmap.video_guanzhu);
        }
    }

    private void initGuanzhu() {
        // Called at first render, after each successful follow or unfollow, and after returning
        // from the profile screen.
        if(bean.getIsFollow()==0){
            //已关注
            tv_guanzhu.setVisibility(View.GONE);
        }else{
            //未关注
            tv_guanzhu.setVisibility(View.VISIBLE);
            tv_guanzhu.setText("+ 关注");
        }
    }

    @OnClick({R.id.button_title_left,R.id.tv_guanzhu,R.id.bt_reply,R.id.ib_pinglun,R.id.ib_zan,R.id.avatar})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.avatar:
                //进入个人页面
                Intent intent=new Intent(mContext, AnchorInfoActivity.class);
                intent.putExtra("associationBean",bean);
                // Request code 1 is matched in onActivityResult to pick up the possibly changed
                // item.
                this.startActivityForResult(intent, 1);
                break;

            case R.id.tv_guanzhu:
                // The follow flag picks the request: 0 sends deleteFollow, any other value
                // addFollow.
                if (bean.getIsFollow()==0){
                    deleteFollow();
                }else{
                    addFollow();
                }
                break;
            case R.id.ib_zan:
                addFab();
                break;

            case R.id.ib_pinglun:
                // The comment button toggles the reply bar; a later scroll event resets it by the
                // 10-pixel rule.
                if (ll_reply.getVisibility()==View.VISIBLE){
                    ll_reply.setVisibility(View.GONE);
                }else{
                    ll_reply.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.bt_reply:
                final String content = et_reply.getText().toString().trim();
                // Because the text is trimmed, whitespace-only input counts as empty and is
                // rejected before any request is made.
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                    return;
                }
                //评论
                RxNoHttpUtils.rxNoHttpRequest()
                        .post()
                        .url(HttpConstant.ADD_DIRECT_SEEDING_EVALUATE)
                        .setQueue(true)
                        .setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId",userbean.getId())
                        .addEntityParameter("dsId",bean.getId())
                        .addEntityParameter("type",0)
                        .addEntityParameter("content",content)
                        .transitionToRequest()
                        .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                // On code "0" the list reloads from page 1 so the new comment
                                // appears. The input clears and the bar hides. evaluateNum rises
                                // by one locally (e.g. 5 to 6) instead of being refetched, and
                                // event "3" with true announces it.
                                if ("0".equals(response.getCode())){
                                    pageNum=1;
                                    getList();
                                    et_reply.setText("");
                                    ll_reply.setVisibility(View.GONE);
                                    int num=bean.getEvaluateNum();
                                    num++;
                                    bean.setEvaluateNum(num);
                                    EventBus.getDefault().post(new LiveOperateEvent("3",true,bean.getId()));
                                    evaluateNum.setText(bean.getEvaluateNum()+"评论");
                                    ToastUtil.showToast(getApplicationContext(),"评论成功");
                                    BaseUtil.hideSoftInput(et_reply.getContext(),et_reply);
                                }else{
                                    // Any other code shows the server's message and keeps the
                                    // typed text so it can be sent again.
                                    ToastUtil.showToast(getApplicationContext(),response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request leaves the input, the bar and the count
                                // untouched.
                                ToastUtil.showToast(getApplicationContext(),"评论失败");
                            }
                        })
                        .requestRxNoHttp();
                break;
        }
    }



    /**
     * The request body is the same whatever the current like state. Only on success does the local
     * flag flip, so the icon follows the server's answer.
     */
    public void addFab() {
        //点赞
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_DIRECT_SEEDING_FAB)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",userbean.getId())
                .addEntityParameter("dsId",bean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())){
                            // Flag 0 becomes 1 and the event carries false; any other value
                            // becomes 0 and the event carries true.
                            if (bean.getIsUserFab()==0){
                                bean.setIsUserFab(1);
                                EventBus.getDefault().post(new LiveOperateEvent("1",false,bean.getId()));
                            }else{
                                bean.setIsUserFab(0);
                                EventBus.getDefault().post(new LiveOperateEvent("1",true,bean.getId()));
                            }

                            initZan();
                        }else{
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the flag and icon stay as they were.
                        ToastUtil.showToast(getApplicationContext(),"点赞失败");
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * The signed-in user (followUserId) follows the item's author (beFollowUserId).
     */
    public void addFollow() {
        //关注
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_FOLLOW)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId",userbean.getId())
                .addEntityParameter("beFollowUserId",bean.getUser().getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())){
                            // Success sets isFollow to 0, the value initGuanzhu hides the button
                            // for. It also raises the author's follower count by one, e.g. 10 to
                            // 11, and posts event "2" with true.
                            bean.setIsFollow(0);
                            int follow=bean.getUser().getBeFollowNum()+1;
                            bean.getUser().setBeFollowNum(follow);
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
                })
                .requestRxNoHttp();
    }

    public void deleteFollow() {
        //取消关注
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_FOLLOW)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId",userbean.getId())
                .addEntityParameter("beFollowUserId",bean.getUser().getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())){
                            // The reverse of addFollow: isFollow becomes 1 and the follower count
                            // drops by one, e.g. 11 to 10, with event "2" carrying false.
                            bean.setIsFollow(1);
                            int follow=bean.getUser().getBeFollowNum();
                            follow--;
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
                })
                .requestRxNoHttp();
    }

    /**
     * Records one view of the item per initData call. The outcome is only logged and the user sees
     * nothing.
     */
    public void addDirectNum() {
        //直播访问次数增加1
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_DIRECT_SEEDING_BROWSE_NUM)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("dsId",bean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())){
                            Logger.d("增加成功");
                          // Only success posts event "4"; both failure paths just log.
                          EventBus.getDefault().post(new LiveOperateEvent("4",true,bean.getId()));
                        }else{
                            Logger.d("增加失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("增加失败");
                    }
                })
                .requestRxNoHttp();
    }

    public void getList() {
        //获取评论列表
        final int page=pageNum;
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_DIRECT_SEEDING_EVALUATE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("dsId",bean.getId())
                .addEntityParameter("pageNum",page)
                .transitionToRequest()
                .builder(LiveReply.class, new OnIsRequestListener<LiveReply>() {
                    @Override
                    public void onNext(LiveReply response) {
                        if ("0".equals(response.getCode())){
                            // A first-page answer ends the pull-refresh spinner and replaces the
                            // rows; a later page ends the load-more spinner and appends.
                            if (page==1){
                                refreshlayout.finishRefreshing();
                                beans.clear();
                            }else{
                                refreshlayout.finishRefreshLoadMore();
                            }
                            beans.addAll(response.getResult());
                            // A non-empty page enables load-more and an empty one disables it. The
                            // toast appears only for pages after the first, so an empty comment
                            // list loads silently.
                            if (response.getResult().size()>0){
                                refreshlayout.setLoadMore(true);
                            }else{
                                if (page!=1){
                                    ToastUtil.showToast(getApplicationContext(),"已经到最后了");
                                }
                                refreshlayout.setLoadMore(false);
                            }
                            freshData();
                        }else{
                            if (page==1){
                                refreshlayout.finishRefreshing();
                            }else{
                                refreshlayout.finishRefreshLoadMore();
                                // Rolls back only if no other request has moved pageNum since. A
                                // failed page 3 with pageNum still 3 sets it to 2, so the next
                                // load-more asks for 3 again. If a refresh has reset it to 1, then
                                // 1 != 3 and nothing changes.
                                if (pageNum==page){
                                    pageNum--;
                                }
                            }
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors get the same spinner handling and rollback as a non-"0"
                        // code.
                        if (page==1){
                            refreshlayout.finishRefreshing();
                        }else{
                            refreshlayout.finishRefreshLoadMore();
                            if (pageNum==page){
                                pageNum--;
                            }
                        }
                        ToastUtil.showToast(getApplicationContext(),"获取评论失败");
                    }
                })
                .requestRxNoHttp();
    }


    /**
     * The first call creates the adapter on beans and attaches it; later calls only notify it, so
     * beans is the list the code keeps updating.
     */
    private void freshData() {
        if (adapter==null){
            adapter=new LiveReplyAdapter(beans);
            recyclerview.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe
    public void onEventMainThread(LiveOperateEvent event) {
    }

    /**
     * A LinearLayoutManager whose vertical scrolling can be switched off.
     */
    class ScrollLinearLayoutManager extends LinearLayoutManager {

        /**
         * Defaults to true, so the manager behaves like a plain LinearLayoutManager until
         * setScrollEnabled(false) is called.
         */
        private boolean isScrollEnabled = true;

        public ScrollLinearLayoutManager(Context context) {
            super(context);
        }


        public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        /**
         * Reports vertical scrolling only when enabled and when the base manager allows it, which
         * requires vertical orientation.
         */
        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 1 replaces bean with the item returned by
        // AnchorInfoActivity. Only the follow button is then redrawn; the other widgets keep their
        // old values.
        if ((resultCode==RESULT_OK)&&(requestCode==1)) {
            bean = (DirectSeeding.ResultBean) data.getSerializableExtra("associationBean");
            initGuanzhu();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
