/*
 * Shows a paged pull-to-refresh list of live rooms with a search box as the list header, and opens
 * a room as audience when a live entry is tapped. Refresh, load more and search all call loadData
 * through the shared pageNum and searchKey fields. On success the response sets pageNum to the
 * page the server returned, replaces or appends the list, and shows or hides load more. A failed
 * request rolls pageNum back, so the next load more asks for the same page again.
 */
package com.dranedor.cg.app.liveing;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseListFragment;
import com.welmevio.highlibs.components.simplelist.SimplePullListView;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseListViewPullFragment;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;

public class LiveingListFragment extends BaseListViewPullFragment {
    public static final String TAG = LiveingListFragment.class.getSimpleName();
    /**
     * Next page to request, starting at 1: reset on refresh and search, incremented on load more,
     * and overwritten by the server's page number on success.
     */
    private int pageNum = 1;
    private SearchView searchView;
    /**
     * Last submitted search term, reused by refresh and load more so that paging stays within the
     * same search.
     */
    private String searchKey = "";

    @Override
    protected int getMode() {
        return 3;
    }

    @Override
    protected int getEmptyLayoutID() {
        return R.layout.empty_fragment_liveing;
    }

    @Override
    protected void initEmpty(Bundle savedInstanceState, View emptyView) {
        super.initEmpty(savedInstanceState, emptyView);

    }

    @Override
    protected void onRefresh() {
        pageNum = 1;
        loadData(searchKey);
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request is sent; onError undoes it if the request fails.
        pageNum++;
        loadData(searchKey);
    }

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int position) {
        return new LiveingItem();
    }

    @Override
    protected View getList(View contentView) {
        return contentView;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
        // Load more stays hidden until a response reports a page below the total page count.
        hideLoadMore();
        //设置搜索框
        loadData("");
        // The content view itself is the list, as getList returns it, so the search header is
        // added to it directly.
        SimplePullListView listview = (SimplePullListView) contentView;
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_living_search,null);
        searchView = (SearchView) headView.findViewById(R.id.searchView);
        searchView.setQueryHint("请输入商家名");
        // Expands the search field at once instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // A null or empty query is sent as "". A search restarts from page 1 and keeps
                // the term for refresh and load more.
                pageNum = 1;
                if (!TextUtils.isEmpty(s)) {
                    searchKey = s;
                    loadData(s);
                } else {
                    searchKey = "";
                    loadData("");
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Returning false leaves typing to the default behaviour; a search is only sent on
                // submit.
                return false;
            }
        });
        // The header takes list position 0, which onItemClick offsets for.
        listview.addHeaderView(headView);

    }


    //从网络加载数据
    private void loadData(String search) {
        // Expects a user stored under the key "user" with at least one result; the first result's
        // id is sent as userId.
        User user = (User) new DataKeeper(getContext(), "aiduren", new Base64Cipher()).get("user");
        int id = user.getResult().get(0).getId();
        RxNoHttpUtils
                .rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_DIRECT_SEEDING)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("type", String.valueOf(2))
                .addEntityParameter("userId", String.valueOf(id))
                .addEntityParameter("search",search)
                .addEntityParameter("pageNum", String.valueOf(pageNum))
                .transitionToRequest()
                .builder(DirectSeeding.class, new OnIsRequestListener<DirectSeeding>() {
                    @Override
                    public void onNext(DirectSeeding bean) {
                        Log.e(TAG,"请求结果为："+new Gson().toJson(bean));
                        stopPull();
                        // Code "0" marks success; any other code shows the server's message and
                        // switches the view status.
                        if ("0".equals(bean.getCode())) {

                            BaseResponse.PageBean page = bean.getPage();
                            int pageNum = page.getNumber();//当前页
                            // Adopts the server's page number, so the next load more continues
                            // from the page actually received.
                            LiveingListFragment.this.pageNum = pageNum;
                            if (pageNum == 1) {
                                setData(bean.getResult());


                            }else {
                                addData(bean.getResult());
                            }

                            // For example, page 2 of 3 keeps load more visible, while page 3 of 3,
                            // or any page past the total, hides it.
                            if (pageNum >= page.getTotalPages()) {
                                //最后一页
                                hideLoadMore();
                            } else {
                                showLoadMore();
                            }




                        }else {
                            ToastUtil.showToast(getContext(), bean.getMsg());
                            setCurrentViewStatus(3);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopPull();
                        // Undoes the increment from onLoadMore so a retry asks for the same page;
                        // page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        setCurrentViewStatus(3);

                    }
                })
                .requestRxNoHttp();

    }

    @Override
    protected void onItemClick(AbsBaseListFragment.AbsListItem item, int position) {
        super.onItemClick(item, position);
        // Position 0 is the search header, so the data index is position minus one and header taps
        // are ignored.
        if (position > 0) {
            DirectSeeding.ResultBean resultBean = (DirectSeeding.ResultBean) getData().get(position - 1);
            int status = resultBean.getStatus();//0直播中 1未直播
            if (status == 0) {
                // Only entries with status 0 open a room; the room id, entry id, RTMP pull URL and
                // the whole entry are passed to the audience screen.
                LiveRoomActivity.startAudience(getActivity(), String.valueOf(resultBean.getRoomId()),
                        String.valueOf(resultBean.getId()), resultBean.getRtmpPullUrl(), true,resultBean);
            }else {
                ToastUtil.showToast(getContext(),"主播不在家");
            }
        }
    }

    /**
     * Row binder for one room entry: init looks up the views once, and bindData fills them for
     * each entry.
     */
    public static class LiveingItem extends AbsBaseListFragment.AbsListItem<DirectSeeding.ResultBean> {

        private TextView peopleNum;
        private ImageView userIcon;
        private TextView userName;
        private ImageView coverImage;
        private TextView livingType;

        @Override
        public int getItemLayout() {
            return R.layout.liveing_item_layout;
        }

        @Override
        public void init(View contentView) {
            peopleNum = (TextView) contentView.findViewById(R.id.liveing_item_people);
            userIcon = (ImageView) contentView.findViewById(R.id.user_icon);
            userName = (TextView) contentView.findViewById(R.id.userName);
            coverImage = (ImageView) contentView.findViewById(R.id.coverImage);
            livingType = (TextView) contentView.findViewById(R.id.liveing_item_type);
        }

        @Override
        public void bindData(DirectSeeding.ResultBean data) {
            // Concatenating with "" turns a null value into the text "null" instead of failing.
            peopleNum.setText(""+data.getPopleNum());
            userName.setText(""+data.getShopName());
            String headPortraitPathUrl = data.getUser().getHeadPortraitPathUrl();//用户头像
            // An image is only requested when its URL is non-empty, so a row without a URL keeps
            // whatever image the view showed before.
            if (!TextUtils.isEmpty(headPortraitPathUrl)) {
                ImageHelper.getInstance().get(headPortraitPathUrl, userIcon);
            }
            String coverPathUrl = data.getCoverPathUrl();
            if (!TextUtils.isEmpty(coverPathUrl)) {
                ImageHelper.getInstance().get(coverPathUrl,coverImage);
            }
            int status = data.getStatus();
            // Status values other than 0 and 1 leave the label text unchanged.
            if (status == 0) {
                livingType.setText("直播中");
            }else if(status == 1) {
                livingType.setText("未直播");
            }

        }
    }

}
