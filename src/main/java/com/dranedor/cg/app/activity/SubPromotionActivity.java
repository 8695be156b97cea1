/*
 * Lists, publishes and deletes the entries of one promotion category, chosen by the "type" extra
 * (constants 1 to 7). initWidget reads the type, sets the title, picks a divider and builds the
 * adapter over mItems; the refresh listener, freshData, onActivityResult and onItemDelete all
 * change that list. getData picks the query URL for the type and posts userId and mCurrentPage.
 * Its response merges new entries through freshData and updates mCurrentPage and mPerPageNumber,
 * which load-more uses to choose the next page. The title's right-hand action opens a publish
 * screen, and a RESULT_OK result clears the list and reloads page 1.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SubPromotionAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.bean.SubPromotionBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.listener.RecycleViewItemListener;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.RecycleViewDivider;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SubPromotionActivity extends BaseActivity implements SubPromotionAdapter.OnItemDeleteListener,RecycleViewItemListener {
    public static final int SUB_TYPE_FREERUSHBUY = 1;//新人专享区
    public static final int SUB_TYPE_EXCHANGE = 2;//商品兑换区
    public static final int SUB_TYPE_SLIDESCREENADV = 3;//滑屏推广
    public static final int SUB_TYPE_SHOPVIP = 4;//VIP商品
    public static final int SUB_TYPE_LIVEVIP = 5;//直播商品
    public static final int SUB_TYPE_SHOPFIGHT = 6;//购物拼团
    public static final int SUB_TYPE_STARTUP = 7;//创业专区

    /**
     * Category read from the "type" extra; 0 (no extra) or any value outside 1..7 makes getData
     * show an error toast and finish the activity.
     */
    private int curType;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.refreshlayout_whole)
    MaterialRefreshLayout refreshLayout;
    @Bind(R.id.empty_layout)
    View empty_layout;

    private WeakHandler mHandler = new WeakHandler();
    private SubPromotionAdapter mAdapter;
    /**
     * One-based page to request; replaced by the server's page number whenever a non-empty page
     * arrives.
     */
    private int mCurrentPage = 1;
    /**
     * Page size reported by the server. It stays 0 until a non-empty page with page info arrives,
     * so until then the load-more check advances the page whenever items exist.
     */
    private int mPerPageNumber = 0;
    /**
     * Backing list of the adapter; it is kept across repeated loads and deduplicated by id in
     * freshData.
     */
    private List<SubPromotionBean.ResultBean> mItems = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_subpromotion;
    }

    @Override
    protected void initWidget() {
        curType = getIntent().getIntExtra("type", 0);
        setTitle();

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(manager);
        if (curType == SUB_TYPE_SLIDESCREENADV) { //滑屏推广展示消息记录的分割线
            recycler_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(1), ContextCompat.getColor(this, R.color.color_black_dddddd)));
        } else { //其他推广
            recycler_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, ScreenUtil.dip2px(10), ContextCompat.getColor(this, R.color.gray4)));
        }
        // The activity serves as both the delete listener and the item click listener.
        mAdapter = new SubPromotionAdapter(mItems, this, curType,this);
        mAdapter.setItemListener(this);
        recycler_view.setAdapter(mAdapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The list is cleared and the empty view shown before the request so that stale
                // entries do not mix with page 1; freshData hides the empty view again when
                // entries arrive.
                mItems.clear();
                mAdapter.notifyDataSetChanged();
                empty_layout.setVisibility(View.VISIBLE);
                mCurrentPage = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more runs 800 ms later through mHandler rather than directly in the
                // callback.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: page size 10 on page 1 with 10 items gives 10 >= 1 * 10, so
                        // page 2 is requested; with 7 items page 1 is fetched again and freshData
                        // drops the entries already shown. An empty list starts again from page 1.
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                            mCurrentPage++;
                        }
                        getData();
                    }
                }, 800);
            }
        });
        // Load-more stays off until the first response, success or error, turns it on.
        refreshLayout.setLoadMore(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a publish screen, and requests
        // mCurrentPage again; the id check in freshData keeps the repeat from duplicating entries.
        getData();
    }

    public void setTitle() {
        // Expects the layout to hold a TitleFragment with id title_fragment; a type outside 1..7
        // leaves the title unchanged.
        TitleFragment fragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        fragment.setRightTitle("发布");
        fragment.setRightTextColor(Color.parseColor("#007AFF"));
        switch (curType) {
            case SUB_TYPE_FREERUSHBUY:
                fragment.setTitle("新人专享区");
                break;
            case SUB_TYPE_EXCHANGE:
                fragment.setTitle("商品兑换区");
                break;
            case SUB_TYPE_SLIDESCREENADV:
                fragment.setTitle("划屏推广");
                break;
            case SUB_TYPE_SHOPVIP:
                fragment.setTitle("VIP商品");
                break;
            case SUB_TYPE_LIVEVIP:
                fragment.setTitle("直播商品");
                break;
            case SUB_TYPE_SHOPFIGHT:
                fragment.setTitle("发布拼团产品");
                break;
            case SUB_TYPE_STARTUP:
                fragment.setTitle("创业专区");
                break;
        }
    }

    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.components_title_titlefragment_textview_righttext)
    public void onClick(View v) {
        // Types 4, 5 and 6 open PublishVIPActivity with mode 1, 2 and 3; every other type opens
        // PublishPromotionActivity for a result, passing the type as both extra and request code.
        if (curType == SUB_TYPE_SHOPVIP) {  //VIP商品
            PublishVIPActivity.start(this, 1);
        }else if(curType == SUB_TYPE_LIVEVIP){  //直播VIP
            PublishVIPActivity.start(this, 2);
        }else if(curType == SUB_TYPE_SHOPFIGHT){//拼团产品
            PublishVIPActivity.start(this, 3);
        } else {
            Intent intent = new Intent(this, PublishPromotionActivity.class);
            intent.putExtra("type", curType);
            startActivityForResult(intent, curType);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The URL alone decides which category is queried; an unknown type closes the screen
        // before any request is sent.
        String url = null;
        switch (curType) {
            case SUB_TYPE_FREERUSHBUY:
                url = HttpConstant.QUERY_RELEASE_RUSH_BUY;
                break;
            case SUB_TYPE_EXCHANGE:
                url = HttpConstant.QUERY_EXCHANGE;
                break;
            case SUB_TYPE_SLIDESCREENADV:
                url = HttpConstant.QUERY_SLIDESCREEN_ADV;
                break;
            case SUB_TYPE_SHOPVIP:
                url = HttpConstant.QUERY_VIP_COMMODITY;
                break;
            case SUB_TYPE_LIVEVIP:
                url = HttpConstant.QUERY_DIRECTSELL_COMMODITY;
                break;
            case SUB_TYPE_SHOPFIGHT:
                url = HttpConstant.QUERYSHOPCOMMODITYBYPTORVIP;
                break;
            case SUB_TYPE_STARTUP:
                url = HttpConstant.QUERY_STARTUP;
                break;
            default:
                ToastUtil.showToast(this, "参数错误");
                finish();
                return;
        }

        // Requires a User stored under "user" with at least one result, or this throws before the
        // request is built.
        User user = (User) getDataKeeper().get("user");
        User.ResultBean userBean = user.getResult().get(0);
        RxRequestJsonObjectEntity entity = RxNoHttpUtils.rxNoHttpRequest().post().url(url)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userBean.getId())
                .addEntityParameter("pageNum", mCurrentPage);
        // Only the exchange and start-up categories send isMyself, both with 0.
        switch (curType){
            //是否查询我自己的参数
            case SUB_TYPE_EXCHANGE:
                entity.addEntityParameter("isMyself",0);
                break;
            case SUB_TYPE_STARTUP:
                entity.addEntityParameter("isMyself", 0);
                break;
        }
        entity.transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                        loadingDialog.setMessage("请稍等...");
                        loadingDialog.setCancelable(false);
                        return loadingDialog;
                    }
                })
                .builder(SubPromotionBean.class, new OnIsRequestListener<SubPromotionBean>() {
                    @Override
                    public void onNext(SubPromotionBean response) {
                        if ("0".equals(response.getCode())) {
                            List<SubPromotionBean.ResultBean> items = response.getResult();
                            if (items != null && items.size() > 0) {
                                if (response.getPage() != null) {
                                    // Paging info is taken only from a page that held entries; an
                                    // empty page leaves mCurrentPage and mPerPageNumber unchanged.
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                }
                                freshData(items);
                            } else {
                                // An empty first page prompts the user to publish; an empty later
                                // page just ends load-more without a message.
                                if (mCurrentPage == 1) {
                                    ToastUtil.showToast(getApplicationContext(), "您还没有发布产品，点击发布增加");
                                }
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }

                        // Reached for every response code, so the refresh and load-more indicators
                        // always stop and load-more becomes available.
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * 刷新数据界面
     */
    private void freshData(List<SubPromotionBean.ResultBean> items) {
        // An empty list takes the page as it is; otherwise incoming entries whose id is already
        // shown are dropped before appending.
        if (mItems.isEmpty()) {
            mItems.addAll(items);
        } else {
            //去重
            SubPromotionBean.ResultBean r = null;
            // Example: shown ids 1 to 10 and incoming 8 to 12; the matches for 8, 9 and 10 are
            // removed from items, so only 11 and 12 are appended. The list from the response is
            // modified in place.
            for (SubPromotionBean.ResultBean bean : mItems) {
                for (SubPromotionBean.ResultBean t : items) {
                    if(t.id == bean.id){
                        r = t;
                        break;
                    }
                }
                if( r != null)
                    items.remove(r);
            }
            mItems.addAll(items);
        }

        // The empty view follows the merged list, so it is hidden once any entry is shown.
        if (mItems.isEmpty()) {
            empty_layout.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK result reloads from page 1 with the
        // same steps as pull-to-refresh.
        if (resultCode == RESULT_OK) {
            mItems.clear();
            mAdapter.notifyDataSetChanged();
            empty_layout.setVisibility(View.VISIBLE);
            mCurrentPage = 1;
            getData();
        }
    }

    @Override
    public void onItemDelete(final int position) {
        try {
            // The entry is read before the request so that its id can be sent; an out-of-range
            // position ends the method through the catch below without any request.
            final SubPromotionBean.ResultBean remove = mItems.get(position);

            String url = null;
            switch (curType) {
                case SUB_TYPE_FREERUSHBUY:
                    url = HttpConstant.DELETE_RELEASE_RUSH_BUY;
                    break;
                case SUB_TYPE_EXCHANGE:
                    url = HttpConstant.DELETE_EXCHANGE;
                    break;
                case SUB_TYPE_SLIDESCREENADV:
                    url = HttpConstant.DELETE_SLIDESCREEN_ADV;
                    break;
                case SUB_TYPE_SHOPVIP:
                    url = HttpConstant.DELETE_VIP_COMMODITY;
                    break;
                case SUB_TYPE_LIVEVIP:
                    url = HttpConstant.DELETE_DIRECTSELL_COMMODITY;
                    break;
                case SUB_TYPE_SHOPFIGHT:
                    url = HttpConstant.DELETEGROUPINFO;
                    break;
                case SUB_TYPE_STARTUP:
                    url = HttpConstant.DELETE_STARTUP;
                    break;
                default:
                    // An unknown type shows a toast and sends no request, but unlike getData it
                    // keeps the screen open.
                    ToastUtil.showToast(this, "参数错误");
                    return;
            }

            RxRequestJsonObjectEntity entity = RxNoHttpUtils.rxNoHttpRequest().post().url(url)
                    .setQueue(true).setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("id", remove.id);

            // Only group-buy deletions also send the user's id.
            if(curType == SUB_TYPE_SHOPFIGHT){  //拼团产品
                User user = (User) getDataKeeper().get("user");
                User.ResultBean userBean = user.getResult().get(0);
                entity.addEntityParameter("userId",userBean.getId());
            }
            entity.transitionToRequest()
                    .setDialogGetListener(new DialogGetListener() {
                        @Override
                        public Dialog getDialog() {
                            LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                            loadingDialog.setMessage("请稍等...");
                            loadingDialog.setCancelable(false);
                            return loadingDialog;
                        }
                    })
                    .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            if(response != null){
                                String code = response.getCode();
                                if("0".equals(code)){
                                    ToastUtil.showToast(SubPromotionActivity.this,"删除成功");
                                    // After the server confirms, the entry at the position given
                                    // when the delete was requested is removed; on a non-"0" code
                                    // the list is left as it is.
                                    mItems.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                }else{
                                    ToastUtil.showToast(SubPromotionActivity.this,""+ response.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(SubPromotionActivity.this, e.getMessage());
                        }
                    })
                    .requestRxNoHttp();
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only slide-screen entries respond to a click, opening their log screen with the entry id
        // as advId.
        if (curType == SUB_TYPE_SLIDESCREENADV) {//划屏推广，点击item进入记录界面
            SubPromotionBean.ResultBean resultBean = mItems.get(position);
            Intent intent = new Intent(this, SlideScreenAdvLogActivity.class);
            intent.putExtra("advId",resultBean.id);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
