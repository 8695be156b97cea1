/*
 * Shows a paged news list for one newsId in a RecyclerView inside a SmartRefreshLayout. initBundle
 * reads newsId, initWidget attaches the adapter to an empty list and wires pull-to-refresh and
 * load-more, and initData posts a query for the current page. Both gestures change mNewPage and
 * call initData again. The response handler either clears or appends to the shared
 * mNewsInformations list, then redraws it and closes the refresh and load-more indicators.
 */
package com.dranedor.cg.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.NewsFragmentRecyclerViewAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.news.NewsInformationList;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * newsId arrives through the constructor, which also puts it in the arguments; initBundle reads it
 * back from them.
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends BaseFragment {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.smarteefresh)
    SmartRefreshLayout mSmarteeFresh;

    private NewsFragmentRecyclerViewAdapter mNewsInformationAdapter;
    /**
     * The one list the adapter is built with and is handed again after each response; responses
     * change it in place rather than replacing it.
     */
    private ArrayList<NewsInformationList.ResultBean> mNewsInformations;
    /**
     * Sent as pageNum; it starts at 1, is reset to 1 by refresh and is raised by one on each
     * load-more before the request goes out.
     */
    private int mNewPage = 1;
    private int newsId;

    /**
     * With this constructor newsId stays 0 unless initBundle receives a bundle holding it.
     */
    public NewsFragment() {
    }

    @SuppressLint("ValidFragment")
    public NewsFragment(int newsId) {
        this.newsId = newsId;
        // Kept in the arguments too, so a fragment that the system recreates reads it back in
        // initBundle.
        Bundle args = new Bundle();
        args.putInt("newsId", newsId);
        setArguments(args);
        Log.d("Tag1111", "NewsFragment: " + newsId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_information;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A null bundle keeps whatever newsId the constructor set; getInt on a bundle without the
        // key gives 0.
        if (bundle != null) {
            newsId = bundle.getInt("newsId");
        }
    }

    @Override
    protected void initWidget(View root) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list starts empty, so the adapter has a list to draw before any response has filled
        // it.
        mNewsInformations = new ArrayList<>();
        mNewsInformationAdapter = new NewsFragmentRecyclerViewAdapter(getActivity(), mNewsInformations);
        mRecyclerView.setAdapter(mNewsInformationAdapter);

        mSmarteeFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so that onNext clears the list instead of appending to it.
                mNewPage = 1;
                initData();
                // onNext also passes the list to the adapter and notifies it, so the rows shown
                // follow the response.
                mNewsInformationAdapter.refresh(mNewsInformations);
            }
        });
        mSmarteeFresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with page 1 shown this sends pageNum 2, and onNext appends its results
                // after the first page's rows.
                mNewPage++;
                initData();

            }
        });

    }

    @Override
    protected void initData() {
        // Posts a JSON body with newsId and pageNum as strings to QUERY_NEWS_LIST, signed with
        // getNohttpSign and queued, and parses the reply into NewsInformationList.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_NEWS_LIST).setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("newsId", String.valueOf(newsId))
                .addEntityParameter("pageNum", mNewPage + "")
                .transitionToRequest()
                .builder(NewsInformationList.class, new OnIsRequestListener<NewsInformationList>() {
                    @Override
                    public void onNext(NewsInformationList response) {
                        // A non-zero code counts as failure: both indicators close as unsuccessful
                        // and the list is left as it was.
                        if (response.getCode() != 0) {
                            mSmarteeFresh.finishRefresh(false);
                            mSmarteeFresh.finishLoadMore(false);
                        } else {
                            // Page 1 replaces the list the adapter holds and later pages are
                            // appended to it, then the whole list is redrawn.
                            if (mNewPage == 1) {
                                mNewsInformations.clear();
                            }
                            mNewsInformations.addAll(response.getResult());
                            mNewsInformationAdapter.setmNewsInformations(mNewsInformations);
                            mNewsInformationAdapter.notifyDataSetChanged();
                            // Both finish calls run whichever gesture started the request, so this
                            // one handler serves refresh and load-more alike.
                            mSmarteeFresh.finishRefresh(true);
                            mSmarteeFresh.finishLoadMore(true);
                        }

                        Log.d("-------------", "onNext: " + response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close both indicators as failed and leave the list unchanged.
                        mSmarteeFresh.finishRefresh(false);
                        mSmarteeFresh.finishLoadMore(false);
                        Log.d("-------------", "onError: " + e);
                        e.printStackTrace();
                    }
                }).requestRxNoHttp();


    }

}
