/*
 * Shows a paged list of either the users the signed-in user follows (type extra 1) or their fans
 * (type 0), and lets the user follow or unfollow each row. initWidget reads the cached user, sets
 * the title, builds the list and the pull-to-refresh helper, then fetches page one. Each fetch
 * posts userId, queryType and pageNum and feeds the result into items, the list the adapter was
 * built on. Pull-down resets pageIndex to 1 and replaces the list, while pull-up increments it and
 * appends. Follow and unfollow calls update the row, the user's follow count and the cached user.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.FollowAndFansAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.queryFollow;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.ToastUtil;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关注和粉丝Activity
 */
public class FollowAndFansActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.title_msg)
    TextView title_msg;
    @Bind(R.id.title_num)
    TextView title_num;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.myrecyclerview)
    RecyclerView myrecyclerview;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cached user read from the data keeper; userBean is its first result entry and supplies the
     * id sent with every request and the counts shown in the title.
     */
    User user;
    User.ResultBean userBean;
    /**
     * 1 for the follow list, 0 for the fans list, taken from the type extra; it is also sent as
     * queryType and passed to the adapter.
     */
    private int titleType;

    /**
     * Page the next queryFollow asks for; while it is 1 a response replaces the list instead of
     * appending to it.
     */
    int pageIndex = 1;
    /**
     * The adapter's backing list, created once in initRecyclerView and afterwards only cleared or
     * changed in place, so the adapter keeps seeing the same object.
     */
    List<queryFollow.Follow> items;
    SuperSwipeRefreshLayoutUtil ssru;
    FollowAndFansAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_follow_and_fans;
    }

    @Override
    protected void initWidget() {
        // Expects a user with at least one result stored under "user"; otherwise this line or the
        // next throws.
        user = (User)getDataKeeper().get("user");
        userBean = user.getResult().get(0);
        // Order matters: initTitle sets titleType before initRecyclerView hands it to the adapter,
        // and items, mAdapter and ssru must exist before queryFollow's response arrives.
        initTitle();
        initRecyclerView();
        initSwipeRefreshLayout();
        queryFollow();
    }

    @Override
    protected void initData() {

    }

    public void initTitle(){
        // A missing extra defaults to 0, the fans list; any value other than 0 or 1 leaves the
        // title text as the layout set it.
        titleType = getIntent().getIntExtra("type",0);
        if(titleType ==1){
            title_msg.setText("关注(" + userBean.getFollowNum() + ")");
        }else if(titleType ==0){
            title_msg.setText("粉丝(" + userBean.getBeFollowNum() + ")");
        }
    }

    public void queryFollow(){
       // Posts a signed JSON body; the reply is parsed as queryFollow and passed to onNext, while
       // a failure goes to onError.
       RxNoHttpUtils.rxNoHttpRequest()
               .post()
               .url(HttpConstant.QUERY_FOLLOW)
               .setQueue(true)
               .setSign(getNohttpSign())
               .requestJsonObjectEntity()
               .addEntityParameter("userId", userBean.getId())
               .addEntityParameter("queryType",titleType)
               .addEntityParameter("pageNum",pageIndex)
               .transitionToRequest()
               .setDialogGetListener(new DialogGetListener(){
                   @Override
                   public Dialog getDialog() {
                       LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                       loadingDialog.setMessage("请稍等...");
                       // Back presses cannot dismiss the loading dialog while the request is
                       // pending.
                       loadingDialog.setCancelable(false);
                       return loadingDialog;
                   }
               })
               .builder(queryFollow.class, new OnIsRequestListener<queryFollow>(){
                   @Override
                   public void onNext(queryFollow response){
                       // Only code "0" counts as success; any other code shows the server's
                       // message and leaves the list and the load-more state unchanged.
                       if("0".equals(response.getCode())){
                           // Load-more turns off once the returned page number reaches the total
                           // page count: page 2 of 2 disables it, page 1 of 3 keeps it on.
                           if(response.getPage().getNumber() >= response.getPage().getTotalPages()){
                               ssru.setLoad(false);
                           }else{
                               ssru.setLoad(true);
                           }
                           addData(response.getResult());
                       }else{
                           ToastUtil.show(mContext, response.getMsg());
                       }
                   }

                   @Override
                   public void onError(Throwable e){
                       ToastUtil.show(mContext, e.getMessage());
                       // Any request error shows its message and closes the screen.
                       finish();
                   }
               }).requestRxNoHttp();
    }

    public void addData(List<queryFollow.Follow> datas){
        // Page 1 comes from the first load or a refresh, so the old rows are dropped before the
        // new ones are added; later pages append.
        if(pageIndex == 1){
            items.clear();
        }
        items.addAll(datas);
        showData();
    }

    public void showData(){
        // With rows present the list is shown and redrawn, and an empty first page shows the
        // no-data view instead. An empty later page matches neither branch and leaves the views as
        // they were.
        if(items.size()>0){
            nodata.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }else if(pageIndex ==1 && items.size() ==0){
            nodata.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
        }
    }

    /*********************************************************
     * 初始化RecyclerView
     *********************************************************/
    public void initRecyclerView(){
        myrecyclerview.setFocusableInTouchMode(false);
        myrecyclerview.requestFocus();
        myrecyclerview.setNestedScrollingEnabled(false);
        myrecyclerview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL,false));
        myrecyclerview.setHasFixedSize(true);//固定item高度，减少测量时间点
        items =new ArrayList<>();
        // Rows report button presses and taps by adapter position, and the follow calls use that
        // position to index items.
        mAdapter = new FollowAndFansAdapter(mContext, items, titleType, new FollowAndFansAdapter.ClickBtn() {
            @Override
            public void addFollow(int position) {
                addFollows(position);
            }

            @Override
            public void deleteFollow(int position) {
                deleteFollows(position);
            }

            @Override
            public void clickItem(int position) {
                clickUser(position);
            }
        });
        myrecyclerview.setAdapter(mAdapter);
    }

    /**********************************************************
     * 点击Item条目
     * @param position
     ***********************************************************/
    private void clickUser(int position) {
        List<queryFollow.Follow> data = mAdapter.getData();
        // A position past the end of the adapter's data, or a null row, is ignored, so a stale tap
        // does nothing.
        if (data == null || data.size() <= position){
            return;
        }
        queryFollow.Follow follow = data.get(position);
        if (follow == null){
            return;
        }
        int userId = follow.getUserId();
        Intent intent = new Intent(mContext, OtherInfoActivity.class);
        // The tapped row's user id is passed under the "id" extra.
        intent.putExtra("id", userId);
        startActivity(intent);
    }

    /**********************************
     * 初始化下拉刷新加载更多
     ******************************/
    public void initSwipeRefreshLayout(){
        ssru =new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override
            public void onLoad() {
                // Asks for the next page; addData then appends because pageIndex is no longer 1.
                pageIndex++;
                queryFollow();//加载更多
            }

            @Override
            public void onRefresh() {
                // Goes back to page 1 so that addData replaces the list.
                pageIndex =1;
                queryFollow();//刷新
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
        // Load-more starts off and is turned on only by a successful response that reports further
        // pages.
        ssru.setLoad(false);
    }

    /********************添加关注**************************/
    public void addFollows(final int position){
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_FOLLOW)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId", userBean.getId())
                .addEntityParameter("beFollowUserId", items.get(position).getUserId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener(){
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response){
                        if("0".equals(response.getCode())){
                            //关注数量加1
                            items.get(position).setIsMutualFollow(0);//0：已关注（显示取消关注按钮）；1：未关注（显示关注按钮）
                            mAdapter.notifyDataSetChanged();
                            // Raises the follow count on the cached user and stores the user back
                            // under "user", so later reads from the data keeper get the new count.
                            userBean.setFollowNum(userBean.getFollowNum() + 1);
                            getDataKeeper().put("user", user);
                        }else{
                            ToastUtil.show(mContext, response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e){
                        ToastUtil.show(mContext, e.getMessage());
                        finish();
                    }
                }).requestRxNoHttp();
    }

    /*************************取消关注*****************************/
    public void deleteFollows(final int position){
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_FOLLOW)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("followUserId", userBean.getId())
                .addEntityParameter("beFollowUserId", items.get(position).getUserId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener(){
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response){
                        if("0".equals(response.getCode())){
                            //取消关注
                            if (titleType == 0){
                                items.get(position).setIsMutualFollow(1);//0：已关注（显示取消关注按钮）；1：未关注（显示关注按钮）
                                mAdapter.notifyDataSetChanged();
                            }else if (titleType == 1){
                                items.remove(position);
                                showData();
                            }
                            //该账号的关注数量减一
                            userBean.setFollowNum(userBean.getFollowNum() - 1);
                            // The count is lowered whichever list the row was on and stored back
                            // the same way addFollows stores its increment.
                            getDataKeeper().put("user", user);
                        }else{
                            ToastUtil.show(mContext, response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e){
                        ToastUtil.show(mContext, e.getMessage());
                        finish();
                    }
                }).requestRxNoHttp();
    }
}
