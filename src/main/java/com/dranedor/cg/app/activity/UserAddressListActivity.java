/*
 * Shows the logged-in user's shipping addresses in a vertical RecyclerView, fetched page by page
 * from the server. onResume clears the shared mItems list, resets to page 1, attaches a new
 * adapter over that list and sends a request. The response callback stores the server's paging
 * values and merges results through freshData, which skips addresses already shown. Pulling up for
 * more advances the page only when the list looks full. In choose mode, hadChousedAddress hands
 * the picked address back to the caller as the activity result.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.UserAddressListAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人地址信息显示activity
 */
public class UserAddressListActivity extends BaseActivity  implements View.OnClickListener {

    @Bind(R.id.refreshlayout_whole)
    MaterialRefreshLayout refreshLayout;

    @Bind(R.id.recyclerview_whole)
    RecyclerView recyclerview;

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;

    @Bind(R.id.add)
    Button add;

    /**
     * Created lazily by getLoadingDialog and reused, so show and dismiss always act on one
     * instance.
     */
    private LoadingDialog mDialog =null;

    ///收货地址列表
    private List<QuerySHAddressBean.ResultBean> mItems = new ArrayList<QuerySHAddressBean.ResultBean>();
    private UserAddressListAdapter mAdapter=null;
    private User mLoginUser = null;
    private WeakHandler mHandler = new WeakHandler();

    ///当前页码
    private int mCurrentPage = 1;
    //每页数量
    private int mPerPageNumber = 0;
    //总数
    private int mTotalElements = 0;
    //总页数
    private int mTotalPages = 0;


    /**
     * Set in initData from the "addressstate" extra, defaulting to ADDRESS_SHOW_STATE; only
     * ADDRESS_CHOUSE_STATE lets hadChousedAddress return a result.
     */
    private int mAddressShowState  = 1;
    //地址只显示
    public static final int ADDRESS_SHOW_STATE = 101;
    //地址选择
    public static final int ADDRESS_CHOUSE_STATE = 102;



    @Override
    protected int getContentView() {
        return R.layout.activity_user_address_list;
    }

    @Override
    protected void initWidget() {
        text_title.setText("地址列表");
        // The right-hand title is the "manage" entry whose click opens the management screen; the
        // add button starts hidden.
        title_right.setVisibility(View.VISIBLE);
        title_right.setClickable(true);
        title_right.setText("管理");
        add.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);

            // Pulling down does not reload anything; it only stops the refresh animation after one
            // second, since the list is reloaded in onResume.
            refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                    //延时结束下拉刷新
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.finishRefreshing();
                        }
                    }, 1000);

                }

                @Override
                public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: with mCurrentPage 1, mPerPageNumber 10 and 10 items shown,
                            // 10 >= 10 moves to page 2; with 7 items it stays on page 1 and asks
                            // again, and freshData drops the repeats. Before any paging data
                            // arrives mPerPageNumber is 0, so any non-empty list advances.
                            if (mItems.size() == 0) {
                                //列表无数据
                                mCurrentPage = 1;
                            } else if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                                ///说明可能还有下一页数据
                                mCurrentPage = mCurrentPage + 1;

                            }
                            getAddressData();
                        }
                    }, 800);
                }
            });
            // Load-more stays off until the first response, success or error, turns it on.
            refreshLayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // getAddressData reads the first entry of this user's result, so a missing user here makes
        // every request fail.
        mLoginUser = (User) getDataKeeper().get("user");
        mAddressShowState = ADDRESS_SHOW_STATE ;
        Intent intent  =this.getIntent();
        if (intent !=null){
        mAddressShowState = intent.getIntExtra("addressstate",ADDRESS_SHOW_STATE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and rebuilding here means returning from the management screen shows a fresh
        // page 1 instead of appending to the old list.
        mItems.clear();
        mCurrentPage = 1;
        mAdapter=new UserAddressListAdapter(this,mItems);
        recyclerview.setAdapter(mAdapter);
        // The dialog shown here is dismissed in both onNext and onError.
        getLoadingDialog().show();
        getAddressData();
    }

    /**
     * In show mode this does nothing; in choose mode it puts the item as a Serializable under
     * "addressitem", sets RESULT_OK and closes.
     */
    public void hadChousedAddress(QuerySHAddressBean.ResultBean item){
        if (mAddressShowState ==ADDRESS_CHOUSE_STATE){
            ///携带数据结束
            Intent data= new Intent();
            Bundle bundle=new Bundle();
            bundle.putSerializable("addressitem",item);
            data.putExtras(bundle);
            setResult(Activity.RESULT_OK,data);
            this.finish();
        }
    }


    private void getAddressData() {
        // Posts the user's id and the current page number as a JSON body, queued and signed
        // through the base class.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_RECEIVING_ADDRESS).setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
                    @Override
                    public void onNext(QuerySHAddressBean value) {
                        getLoadingDialog().dismiss();
                        // A code of "0" means success; an empty result on page 1 tells the user to
                        // add one under manage, while an empty later page is silent.
                        if ("0".equals(value.getCode())) {
                            if (value.getResult() != null && value.getResult().size() > 0
                                    ) {
                                if (value.getPage() != null) {
                                    // The page number from the server replaces mCurrentPage, so
                                    // the next load-more counts from the server's value.
                                    mCurrentPage = value.getPage().getNumber();
                                    mPerPageNumber = value.getPage().getSize();
                                    mTotalElements = value.getPage().getTotalElements();
                                    mTotalPages = value.getPage().getTotalPages();
                                }
                                freshData(value.getResult());
                            } else if (mCurrentPage == 1) {
                                ToastUtil.showToast(getApplicationContext(), "您还没有地址，点击管理增加");
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), value.getMsg());
                        }
                        // Whatever the outcome, load-more is enabled and both spinners are stopped
                        // so the layout is not left animating.
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }
                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        refreshLayout.setLoadMore(true);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishRefreshLoadMore();
                    }
                }).
                requestRxNoHttp();
    }

    /**
     * Removes from lists each entry whose id matches a shown item, then appends the rest. Example:
     * shown ids 1 and 2, incoming 2 and 3, so only 3 is added. The incoming list itself is
     * modified, and ids are compared with ==.
     */
    private void freshData(List<QuerySHAddressBean.ResultBean> lists) {
        ///重复的过滤掉
        if (mItems.size() <= 0) {
            // An empty list has nothing to match against, so everything is appended directly.
            mItems.addAll(lists);
        } else {
            QuerySHAddressBean.ResultBean replaceItem = null;
            for (QuerySHAddressBean.ResultBean item : mItems) {
                for (QuerySHAddressBean.ResultBean second: lists) {
                    if (second.getId() == item.getId()) {
                        replaceItem = second;
                        break;
                    }
                }
                if (replaceItem != null) {
                    lists.remove(replaceItem);
                }
            }
            mItems.addAll(lists);
        }
        // The adapter wraps mItems itself, so a full data-set change is enough to show the new
        // rows.
        mAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.button_title_left, R.id.title_right, R.id.add})
    @Override
    public void onClick(View v) {
        // Back closes the screen; manage opens UserAddressManagerActivity, and onResume reloads
        // the list on return; add opens AddressAddActivity and closes this screen.
        switch (v.getId()){
            case R.id.button_title_left:
                this.finish();
                break;
            case R.id.title_right:
                Intent intent_address = new Intent(mContext,UserAddressManagerActivity.class);
                startActivity(intent_address);
                break;
            case R.id.add:
                Intent intent_add = new Intent(mContext,AddressAddActivity.class);
                startActivity(intent_add);

                this.finish();
                break;
        }
    }



    /**
     * The dialog is built with mContext on first use, so this must not be called before the base
     * class sets mContext.
     */
    private LoadingDialog getLoadingDialog(){
        if (mDialog ==null){
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return  mDialog ;
    }
}
