/*
 * Shows the logged-in user's shipping addresses in a paged list and lets the user add, delete or
 * mark an address as default. When the screen is opened for checkout, it can also return a chosen
 * address to the caller. onResume resets the list and the page and calls getAddressData, whose
 * response goes through freshData to append new entries to mItems, the list the adapter displays.
 * Pull-up loading picks the next page from the size of mItems and the page size reported by the
 * server. processDefaultAddress and processDeleteAddress each post one request and change mItems
 * in place before refreshing the adapter, which receives this activity as its
 * UserAddressProcessInterface.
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
import com.dranedor.cg.app.adapter.UserAddressManagerAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QuerySHAddressBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.UserAddressUpdateBean;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.inter.UserAddressProcessInterface;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class UserAddressManagerActivity extends BaseActivity implements View.OnClickListener,
        UserAddressProcessInterface {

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
     * Created lazily by getLoadingDialog; every request shows and dismisses this one dialog.
     */
    private LoadingDialog mDialog = null;
   /**
    * 地址界面显示的状态
    * 101：默认为显示全部地址的列表
    * 102：结算页面的地址列表
    * */
    private int mAddressShowState = 1;
    /**
     * This same list instance is handed to each new adapter, so it is only mutated in place and
     * then followed by notifyDataSetChanged.
     */
    private List<QuerySHAddressBean.ResultBean> mItems = new ArrayList<>();
    private UserAddressManagerAdapter mAdapter = null;
    private User mLoginUser = null;

    /**
     * Used to delay the refresh callbacks so they run after the gesture's animation.
     */
    private WeakHandler mHandler = new WeakHandler();

    private int mCurrentPage = 1; // 上下刷新时是数据的请求页面
    /**
     * Stays 0 until a response carries page info, so before that the load-more check always passes
     * and the page is advanced.
     */
    private int mPerPageNumber = 0;   // 数据的每页最多数量
    private int mTotalElements = 0; // 当前的总数据
    private int mTotalPages = 0; // 数据的总页数

    @Override
    protected int getContentView() {
        return R.layout.activity_user_address_list;
    }

    @Override
    protected void initWidget() {
        text_title.setText("收货地址");
        add.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Pull-down does not reload data; it only ends the refresh animation after one
                // second. Reloading happens in onResume.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

                // After 800 ms, chooses which page to ask for and requests it; the response
                // appends to mItems through freshData.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else {
                            // The page advances only when the current page looks full. With a page
                            // size of 10 on page 1: holding 10 items, 10 >= 1*10, so page 2 is
                            // requested; holding 7 items, 7 < 10, so page 1 is requested again.
                            if (mItems.size() >= mCurrentPage * mPerPageNumber) {
                                mCurrentPage += 1;
                            }
                        }
                        getAddressData();
                    }
                }, 800);
            }
        });
        // Load-more stays off until the first response or error turns it back on.
        refreshLayout.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // getAddressData reads the first result of this user for its userId, so this must be set
        // before any request is made.
        mLoginUser = (User) getDataKeeper().get("user");
        Intent intent = getIntent();
        // When the "addressstate" extra is absent, the state becomes 101; only 102 makes
        // hadChousedAddress return a result.
        if (intent!=null){
            //获取到当前的结算状态
            mAddressShowState = intent.getIntExtra("addressstate",101);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so an address added in the edit screen that the add button
        // opens shows up on return.
        initProcess();
    }

    /**
     * Starts from an empty list on page 1 with a fresh adapter, so a reload never keeps entries
     * from an earlier load.
     */
    private void initProcess() {
        mItems.clear();
        mCurrentPage = 1;
        mAdapter = new UserAddressManagerAdapter(this, mItems, this);
        recyclerview.setAdapter(mAdapter);
        getLoadingDialog().show();
        getAddressData();
    }

    /**
     * Has an effect only in checkout state 102: it returns the item under "addressitem" with
     * RESULT_OK and closes. In any other state it does nothing.
     */
    public void hadChousedAddress(QuerySHAddressBean.ResultBean item){
        if (mAddressShowState==102){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressitem",item);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }


    /**
     * Posts userId and pageNum to the query endpoint. Both callbacks dismiss the dialog and stop
     * the refresh animations, so a failed request never leaves the loading state on screen.
     */
    private void getAddressData() {
       /*
        * 查询用户地址接口
        * */
        RxNoHttpUtils.rxNoHttpRequest()
                .post().url(HttpConstant.QUERY_RECEIVING_ADDRESS)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("pageNum",mCurrentPage)
                .transitionToRequest()
                .builder(QuerySHAddressBean.class, new OnIsRequestListener<QuerySHAddressBean>() {
                    @Override
                    public void onNext(QuerySHAddressBean response) {
                        getLoadingDialog().dismiss();
                        // A code of "0" means success; any other code is shown to the user through
                        // its message.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                if (response.getPage()!=null){
                                    // The server's page number replaces mCurrentPage, so the next
                                    // load-more counts from the page the server actually returned.
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                    mTotalElements = response.getPage().getTotalElements();
                                    mTotalPages = response.getPage().getTotalPages();
                                }
                                freshData(response.getResult());
                            } else {
                                // An empty result only warns on the first page; an empty later
                                // page is silent.
                                if (mCurrentPage==1){
                                    ToastUtil.showToast(getApplicationContext(),"您还没有地址，点击管理增加");
                                }
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                        // Enables load-more for the first time after any answer, and ends both the
                        // pull-down and the pull-up animations.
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
                }).requestRxNoHttp();
    }

    /**
     * Merges one page into mItems. An empty list takes the whole page. Otherwise, any incoming
     * entry whose id matches an item already held is removed from the passed list before the rest
     * are appended. Example: holding ids 1, 2, 3 and receiving 3, 4, entry 3 is dropped and entry
     * 4 is appended. This mutates the response's list.
     */
    private void freshData(List<QuerySHAddressBean.ResultBean> items) {
        if (mItems.size() <= 0) {
            mItems.addAll(items);
        } else {
            QuerySHAddressBean.ResultBean itemss = null;
            for (QuerySHAddressBean.ResultBean item : mItems) {
                for (QuerySHAddressBean.ResultBean itemssss : items) {
                    if (itemssss.getId() == (item.getId())) {
                        itemss = itemssss;
                        break;
                    }
                }
                if (itemss != null) {
                    items.remove(itemss);
                }
            }
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.add, R.id.button_title_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add: {
                // No result is expected from the edit screen; onResume reloads the list when the
                // user comes back.
                Intent intent = new Intent(mContext, UserAddressEditActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.button_title_left: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the dialog once, on first use, and reuses it after that.
     */
    private LoadingDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍后...");
        }
        return mDialog;
    }

    /**
     * isDefault true asks the server to make this address the default and sends isDefault 0; false
     * sends 1. The success branch below treats 0 as default and 1 as not default.
     */
    @Override
    public void processDefaultAddress(final QuerySHAddressBean.ResultBean item, final boolean isDefault) {
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.UPDATE_RECEIVING_ADDRESS)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", item.getId())
                .addEntityParameter("isDefault", isDefault ? 0 : 1)
                .transitionToRequest()
                .builder(UserAddressUpdateBean.class, new OnIsRequestListener<UserAddressUpdateBean>() {
                    @Override
                    public void onNext(UserAddressUpdateBean response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            // Setting a default marks this item 0 and every other item 1, so the
                            // list ends up with exactly one default.
                            if (isDefault){
                                item.setIsDefault(0);
                                for (QuerySHAddressBean.ResultBean allItem : mItems) {
                                    if (allItem.getId() != item.getId()){
                                        allItem.setIsDefault(1);
                                    }
                                }
                            }else{
                                item.setIsDefault(1);
                            }
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        } else {
                            // On a failed code or an error the item keeps the state it had before
                            // the request: not default (1) when setting, default (0) when clearing.
                            item.setIsDefault(isDefault ? 1 : 0);
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Restores the same earlier state as a failed code does, then refreshes
                        // the adapter.
                        item.setIsDefault(isDefault ? 1 : 0);
                        getLoadingDialog().dismiss();
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * Posts only the address id. The item leaves mItems only when the server answers with code
     * "0"; the list is not reloaded from the server afterwards.
     */
    @Override
    public void processDeleteAddress(final QuerySHAddressBean.ResultBean item) {
        getLoadingDialog().show();
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.DELETE_RECEIVING_ADDRESS)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", item.getId())
                .transitionToRequest()
                .builder(UserAddressUpdateBean.class, new OnIsRequestListener<UserAddressUpdateBean>() {
                    @Override
                    public void onNext(UserAddressUpdateBean response) {
                        getLoadingDialog().dismiss();
                        if ("0".equals(response.getCode())) {
                            mItems.remove(item);
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }
}
