/*
 * Pages through a user's posts grouped by day and lets the owner publish new ones. initWidget
 * reads the stored user and the extras, then wires pull-to-refresh to reload and the scroll-to-end
 * case to getList. getList posts one page, addDays merges the days into beans, and freshData
 * redraws. Publishing runs through showDialog, onActivityResult and compressAndSend to
 * SendAlbumTwoActivity; its OK result (request 3) reloads. A detail result (request 4) patches
 * beans in place through updateFromDetail. The loading and noMore flags stop the scroll listener
 * from asking for pages while one is pending or after the end.
 */
package com.dranedor.cg.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SpaceAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AlbumBean;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的空间 / Ta的空间: a user's posts grouped by day (QUERY_ASSOCIATION_FOR_ALBUM), shown by
 * SpaceAdapter. Extras: "toBean" (User.ResultBean, whose space) and "type" (0 = own space, which
 * gets SpaceAdapter's header: tap it to publish photos, long-press it to publish text; 1 = another
 * user's space). Request codes: 1 TakePhotoActivity, 2 picker, 3 publish (reloads), 4 detail.
 */
public class MySpaceActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private SpaceAdapter adapter;
    /**
     * Final and only changed in place, so the list object handed to SpaceAdapter's constructor
     * stays the one that notifyDataSetChanged refers to.
     */
    private final ArrayList<AlbumBean.ResultBean> beans = new ArrayList<>();

    private User.ResultBean currentBean;
    private User.ResultBean toBean;
    private int type;
    /**
     * Holds the page most recently asked for. It is raised before a scroll request and lowered
     * again when that page fails or comes back empty, so the next scroll retries the same number.
     */
    private int pageNum = 1;
    /**
     * Set by getList and cleared in both callbacks; only the scroll listener checks it. A
     * pull-to-refresh reload can still start while a page is pending.
     */
    private boolean loading;
    /**
     * Set when a page comes back empty and cleared only by reload.
     */
    private boolean noMore;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_space;
    }

    @Override
    protected void initWidget() {
        // Assumes a stored user with at least one result entry; otherwise get(0) or the cast fails
        // before anything is shown.
        User user = (User) getDataKeeper().get("user");
        currentBean = user.getResult().get(0);
        type = mIntent.getIntExtra("type", 0);
        // Without a "toBean" extra the space defaults to the signed-in user. toBean is only sent
        // to the server when type is 1.
        toBean = (User.ResultBean) mIntent.getSerializableExtra("toBean");
        if (toBean == null) {
            toBean = currentBean;
        }

        TextView title = findView(R.id.space_title);
        title.setText(type == 0 ? "我的空间" : "Ta的空间");
        findView(R.id.space_back).setOnClickListener(this);
        emptyView = findView(R.id.space_empty);

        refreshLayout = findView(R.id.space_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });

        RecyclerView recyclerView = findView(R.id.space_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Type 0 makes SpaceAdapter show its header, the entry point for publishing.
        adapter = new SpaceAdapter(this, type == 0 ? SpaceAdapter.TYPE_HEAD : SpaceAdapter.TYPE_LIST, beans);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls count, and only once the last adapter position is visible.
                // For example, with 6 items the request fires when findLastVisibleItemPosition
                // returns 5 or more.
                if (dy > 0 && !loading && !noMore
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    pageNum++;
                    getList();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // setRefreshing is called by hand because a reload started from code does not show the
        // spinner on its own.
        refreshLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.space_back) {
            finish();
        }
    }

    /**
     * beans is not cleared here. The old list stays on screen until page 1 arrives, and it stays
     * if that request fails.
     */
    private void reload() {
        pageNum = 1;
        noMore = false;
        getList();
    }

    /** Loads page pageNum; page 1 replaces the list, later pages are appended (days merged). */
    private void getList() {
        loading = true;
        // The page number is captured so each callback knows which page it answers, even if a
        // reload reset pageNum in the meantime.
        final int page = pageNum;
        RxRequestJsonObjectEntity entity = RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_ASSOCIATION_FOR_ALBUM).setQueue(true)
                .setSign(getNohttpSign()).requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("pageNum", page);
        // Another user's space is queried by friendUserId. Otherwise isMySelf carries the type
        // value, which is 0 for the own space.
        if (type == 1) {
            entity.addEntityParameter("friendUserId", toBean.getId());
        } else {
            entity.addEntityParameter("isMySelf", type);
        }
        entity.transitionToRequest().builder(AlbumBean.class, new OnIsRequestListener<AlbumBean>() {
            @Override
            public void onNext(AlbumBean response) {
                loading = false;
                refreshLayout.setRefreshing(false);
                if (!"0".equals(response.getCode())) {
                    // Only pages after the first roll back the counter; a failed page 1 leaves
                    // pageNum at 1.
                    if (page > 1) pageNum--;
                    ToastUtil.showToast(getApplicationContext(), response.getMsg());
                    return;
                }
                List<AlbumBean.ResultBean> result = response.getResult();
                if (page == 1) {
                    // The list is cleared only once page 1 has succeeded, so the following addDays
                    // starts from an empty list.
                    beans.clear();
                }
                // An empty first page leaves beans empty, which shows the empty view for another
                // user's space. An empty later page rolls pageNum back and tells the user the end
                // is reached.
                if (result == null || result.isEmpty()) {
                    noMore = true;
                    if (page > 1) {
                        pageNum--;
                        ToastUtil.showToast(getApplicationContext(), "已经到最后了");
                    }
                } else {
                    addDays(result);
                }
                freshData();
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                refreshLayout.setRefreshing(false);
                if (page > 1) pageNum--;
                ToastUtil.showToast(getApplicationContext(), "获取数据失败");
            }
        }).requestRxNoHttp();
    }

    /** Appends the days of a page; a day that continues the last shown day joins it. */
    private void addDays(List<AlbumBean.ResultBean> days) {
        // A null post list is replaced with an empty one so that addAll here and the loops in
        // updateFromDetail can use it.
        for (AlbumBean.ResultBean day : days) {
            if (day.getAssociation() == null) {
                day.setAssociation(new ArrayList<Association.ResultBean>());
            }
            AlbumBean.ResultBean last = beans.isEmpty() ? null : beans.get(beans.size() - 1);
            // Each day is compared with the current last entry, which may be a day added earlier
            // in the same loop. Example: page 1 ends with day D holding 10 posts and page 2 starts
            // with 3 more posts of D, so D ends up with 13 posts in one entry.
            if (last != null && last.getDate() != null && last.getDate().equals(day.getDate())) {
                last.getAssociation().addAll(day.getAssociation());
            } else {
                beans.add(day);
            }
        }
    }

    private void freshData() {
        adapter.notifyDataSetChanged();
        // The empty view is never shown for the own space, where the adapter's publishing header
        // is present even with no posts.
        emptyView.setVisibility(beans.isEmpty() && type != 0 ? View.VISIBLE : View.GONE);
    }

    /** Called by SpaceAdapter's header: choose to take a photo or pick images for a new post. */
    public void showDialog() {
        new AlertDialog.Builder(mContext)
                .setItems(R.array.album, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog's first item opens TakePhotoActivity and any other item opens
                        // the image picker.
                        if (which == 0) {
                            startActivityForResult(new Intent(mContext, TakePhotoActivity.class), 1);
                        } else {
                            startActivityForResult(new Intent(mContext, ImageGridActivity.class), 2);
                        }
                    }
                })
                .show()
                .setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped for every request code, so cancelling the publish screen
        // does not reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data == null || data.getStringExtra("path") == null) break;
                String path = data.getStringExtra("path");
                // A missing "take_photo" flag counts as true, meaning one image to compress. When
                // the flag is false, the path goes uncompressed to the publish screen as videoUrl
                // with imgsType 1.
                if (data.getBooleanExtra("take_photo", true)) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    compressAndSend(one);
                } else {
                    Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                    intent.putExtra("imgsType", 1);
                    intent.putExtra("videoUrl", path);
                    startActivityForResult(intent, 3);
                }
                break;
            case 2:
                if (data == null) break;
                @SuppressWarnings("unchecked")
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && !images.isEmpty()) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (ImageItem item : images) {
                        paths.add(item.path);
                    }
                    compressAndSend(paths);
                }
                break;
            case 3:
                refreshLayout.setRefreshing(true);
                reload();
                break;
            case 4:
                if (data != null) {
                    // A missing "action" defaults to 0, so the returned post replaces the stored
                    // one.
                    updateFromDetail((Association.ResultBean) data.getSerializableExtra("associationBean"),
                            data.getIntExtra("action", 0));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compresses the images (Luban) and opens the publish screen with the compressed paths in the
     * order they were picked once all are done. An image that fails to compress goes as it is.
     */
    private void compressAndSend(final ArrayList<String> paths) {
        // Results are stored by their original index, so the order of picking survives however the
        // compressions finish. The counter lives in a one-element array so the anonymous listener
        // can change it. Callers never pass an empty list; an empty list would never reach the
        // launch step.
        final String[] out = new String[paths.size()];
        final int[] done = {0};
        for (int i = 0; i < paths.size(); i++) {
            final int index = i;
            Luban.with(mContext).load(new File(paths.get(i))).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    finishOne(file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    // If compression fails, the original file path takes that image's slot.
                    finishOne(paths.get(index));
                }

                private void finishOne(String result) {
                    out[index] = result;
                    done[0]++;
                    // Whichever image finishes last starts the publish screen. Example: with 3
                    // images, if image 1 finishes first then out[1] is set and done is 1; the
                    // third completion makes done 3 and sends out[0], out[1] and out[2] in order.
                    if (done[0] == out.length) {
                        ArrayList<String> mSelectPath = new ArrayList<>();
                        for (String p : out) mSelectPath.add(p);
                        Intent intent = new Intent(mContext, SendAlbumTwoActivity.class);
                        intent.putExtra("imgsType", 0);
                        intent.putExtra("mSelectPath", mSelectPath);
                        startActivityForResult(intent, 3);
                    }
                }
            }).launch();
        }
    }

    /** The detail screen returns the post with action 0 (closed: comments may have changed) or 1 (deleted). */
    private void updateFromDetail(Association.ResultBean changed, int action) {
        // A missing "associationBean" extra leaves the list untouched.
        if (changed == null) return;
        Iterator<AlbumBean.ResultBean> days = beans.iterator();
        while (days.hasNext()) {
            List<Association.ResultBean> posts = days.next().getAssociation();
            for (int i = 0; i < posts.size(); i++) {
                // Posts are matched by id. Only the first match in a day is changed before the
                // break, but every day is searched.
                if (posts.get(i).getId() == changed.getId()) {
                    if (action == 1) {
                        posts.remove(i);
                    } else {
                        posts.set(i, changed);
                    }
                    break;
                }
            }
            // A day left with no posts is removed through the iterator, which allows removal
            // during the loop. Days that were already empty, such as those given a blank list in
            // addDays, are also dropped.
            if (posts.isEmpty()) {
                days.remove();
            }
        }
        freshData();
    }
}
