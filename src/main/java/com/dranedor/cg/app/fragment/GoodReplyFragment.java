/*
 * Shows a paged list of reviews for one commodity from the QUERY_COMMODITY_EVALUATE endpoint. The
 * review category comes from the type string given to newInstance. initData clears the list,
 * attaches the adapter over mItems and shows the loading dialog before the first getReplyData
 * call. Load-more runs further calls after an 800 ms delay. Each response can update the paging
 * fields, and freshData appends incoming items while dropping ones whose ids are already listed.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.GoodReplyAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.GoodReplyBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.ArrayList;
import java.util.List;

//商品评价
public class GoodReplyFragment extends BaseFragment {
    @Bind(R.id.recyclerview_good)
    RecyclerView recyclerview;
    @Bind(R.id.refreshlayout_good)
    MaterialRefreshLayout refreshlayout_good;
    private GoodReplyAdapter adapter;
    private ArrayList<String> values = new ArrayList<>();
    private String type;
    /**
     * Falls back to 0 when the argument is missing.
     */
    private int mGoodId = 0;//商品id

    private LoadingDialog mDialog = null;
    private WeakHandler mHandler = null;
    /**
     * Backing list handed to the adapter in initData. Only freshData adds to it, and only initData
     * clears it.
     */
    private List<GoodReplyBean.ResultBean> mItems = new ArrayList<>();
    private User mLoginUser = null;
    /**
     * After each non-empty response, mCurrentPage is replaced with the server's page number and
     * mPerPageNumber with its page size.
     */
    private int mCurrentPage = 1;//当前页
    private int mPerPageNumber = 0;//每页条数
    private int mTotalElements = 0;//总记录数
    private int mTotalPages = 0;

    /**
     * type selects the review category and must not be null, because getReplyData calls equals on
     * it.
     */
    public static GoodReplyFragment newInstance(String type, int id){
        GoodReplyFragment goodReplyFragment = new GoodReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("goodid", id);
        goodReplyFragment.setArguments(bundle);
        return goodReplyFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_good_reply;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        type = bundle.getString("type");
        mGoodId = bundle.getInt("goodid", 0);
    }

    @Override
    protected void initWidget(View root) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        mLoginUser = (User) getDataKeeper().get("user");
        // The callback handles no messages and returns false for every one; the handler is used
        // only to delay the refresh actions.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        return false;
                }
            }
        });
        refreshlayout_good.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh only stops the spinner after 800 ms; it neither fetches data nor
                // clears the list.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout_good.finishRefreshing();
                    }
                }, 800);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next page only when the list holds at least a full set of
                        // pages. For example, page 2 with size 10 needs 20 items to request page
                        // 3; with 15 items it fetches page 2 again and freshData filters out the
                        // repeats. Before any page data arrives mPerPageNumber is 0, so a
                        // non-empty list always moves to the next page.
                        if (mItems.size() == 0) {
                            mCurrentPage = 1;
                        } else {
                            if (mItems.size() >= (mCurrentPage * mPerPageNumber)) { //可能还有更多新数据，可加载
                                mCurrentPage = mCurrentPage + 1;
                            }
                        }
                        getReplyData();
                    }
                }, 800);
            }
        });
        // Load-more starts off and is turned on by the first response or error.
        refreshlayout_good.setLoadMore(false);
    }

    @Override
    protected void initData() {
        // Restarts at page 1 with an empty list. The loading dialog shown below is dismissed in
        // either callback.
        mItems.clear();
        mCurrentPage = 1;//初始化当前页为第一页
        adapter=new GoodReplyAdapter(mItems, type);
        recyclerview.setAdapter(adapter);
        getLoadingDialog().show();
        getReplyData();
    }

    //获取评论数据
    private void getReplyData() {
        RxRequestJsonObjectEntity re = RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_COMMODITY_EVALUATE)
                .setQueue(true).setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("commodityId", mGoodId);
        // Maps the type string to the server's type value: "1" to 0, "2" to 1, "3" to 2, and
        // anything else to 3.
        if(type.equals("1")){
            re = re.addEntityParameter("type", 0);
        }else if (type.equals("2")){
            re = re.addEntityParameter("type", 1);
        }else if (type.equals("3")){
            re = re.addEntityParameter("type", 2);
        }else{
            re = re.addEntityParameter("type", 3);
        }
        re.addEntityParameter("pageNum", mCurrentPage)
                .transitionToRequest()
                .builder(GoodReplyBean.class, new OnIsRequestListener<GoodReplyBean>() {

                    @Override
                    public void onNext(GoodReplyBean response) {
                        getLoadingDialog().dismiss();//关闭加载框
                        // The list and paging fields change only when the result is non-empty; the
                        // paging fields also need page data. An empty successful page leaves both
                        // unchanged.
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                if (response.getPage() != null) {
                                    mCurrentPage = response.getPage().getNumber();
                                    mPerPageNumber = response.getPage().getSize();
                                    mTotalElements = response.getPage().getTotalElements();
                                    mTotalPages = response.getPage().getTotalPages();
                                }
                                freshData(response.getResult());
                            }
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                        // This runs after success and failure codes alike, so load-more stays on
                        // and both spinners stop after every response.
                        refreshlayout_good.setLoadMore(true);
                        refreshlayout_good.finishRefreshing();
                        refreshlayout_good.finishRefreshLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getLoadingDialog().dismiss();//关闭加载框
                        ToastUtil.showToast(getActivity(), e.getMessage());
                        refreshlayout_good.setLoadMore(true);
                        refreshlayout_good.finishRefreshing();
                        refreshlayout_good.finishRefreshLoadMore();
                    }
                }).requestRxNoHttp();
    }

    private void freshData(List<GoodReplyBean.ResultBean> items) {
        // An empty list takes the items as they are. Otherwise, for each existing entry, the first
        // incoming item with the same id is removed from items, and the rest are then appended.
        if (mItems.size() <= 0) {
            mItems.addAll(items);
        } else {
            GoodReplyBean.ResultBean duplicate = null;
            for (GoodReplyBean.ResultBean existing : mItems) {
                for (GoodReplyBean.ResultBean incoming : items) {
                    if (incoming.getId() == existing.getId()) {
                        duplicate = incoming;
                        break;
                    }
                }
                if (duplicate != null) {
                    items.remove(duplicate);
                }
            }
            mItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    /*
     * 获取显示等待对话框
     */
    private LoadingDialog getLoadingDialog() {
        // The dialog is created once and reused, so every show and dismiss acts on the same
        // dialog.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mContext, R.style.dialog);
            mDialog.setMessage("请稍等...");
        }
        return mDialog;
    }
}
