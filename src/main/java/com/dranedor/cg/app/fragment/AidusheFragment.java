/*
 * Shows a paged feed of Association posts and lets the current user comment on, like and delete
 * posts or comments, keeping the comment input bar above the soft keyboard. Each server call is a
 * signed POST through RxNoHttpUtils. On response code "0" the handler edits the shared beans list
 * in place and calls freshData to redraw; otherwise it toasts the server message. pageNum is
 * shared by refresh, load-more and getList. commentConfig, set by updateEditTextBodyVisible, tells
 * the send button which post to use and lets the layout listener scroll that post above the
 * keyboard.
 */
package com.dranedor.cg.app.fragment;

import android.Manifest;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.FragmentCircleAdapter;
import com.dranedor.cg.app.circle.bean.CommentConfig;
import com.dranedor.cg.app.circle.bean.CommentItem;
import com.dranedor.cg.app.circle.bean.FavortItem;
import com.dranedor.cg.app.circle.widgets.CommentListView;
import com.dranedor.cg.app.circle.widgets.TitleBar;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BaseUtil;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AidusheFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Record for the signed-in user, set in getLayoutId. Its id goes into the list, comment,
     * delete-comment and like requests.
     */
    private User.ResultBean currentBean;
    @Bind(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    @Bind(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    @Bind(R.id.editTextBodyLl)
    LinearLayout edittextbody;
    @Bind(R.id.circleEt)
    EditText editText;
    @Bind(R.id.sendIv)
    ImageView sendIv;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Page requested by getList. Refresh resets it to 1 and load-more adds one. A failed load-more
     * steps it back, so the same page is asked for again.
     */
    private Integer pageNum = 1;
    private FragmentCircleAdapter circleAdapter;
    /**
     * Posts shown by the list. getList replaces or extends it, and the other handlers edit its
     * items in place before calling freshData.
     */
    private ArrayList<Association.ResultBean> beans = new ArrayList<>();
    /**
     * Null whenever updateEditTextBodyVisible was last called with null, as every GONE path here
     * does. The send button reads circlePosition from it.
     */
    private CommentConfig commentConfig;//评论的相关配置信息
    private LinearLayoutManager layoutManager;


    /**
     * screenHeight, currentKeyboardH and editTextBodyHeight come from the last layout pass whose
     * keyboard height changed. The item sizes come from measureCircleItemHighAndCommentItemOffset,
     * and getListviewOffset combines all of them.
     */
    private int screenHeight;

    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;

    /**
     * Reads the stored user before returning the layout. getResult() must hold at least one entry,
     * or get(0) throws.
     */
    @Override
    protected int getLayoutId() {
        User user = (User) getDataKeeper().get("user");
        currentBean = user.getResult().get(0);
        return R.layout.fragment_aidushe;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected void initWidget(View root) {
        //recyclerView
        layoutManager = new LinearLayoutManager(getActivity());


        recyclerView.setLayoutManager(layoutManager);
        initPermission();
        // Stretches the load-more progress view to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the input bar is open, a touch on the list only closes it and returns true
                // to consume the touch, so the list does not also scroll or react to a click.
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts again from page 1, which makes getList clear beans before
                // adding the results.
                pageNum = 1;
                getList();
            }
        };
        recyclerView.setRefreshListener(refreshListener);
        recyclerView.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Asks for the next page. getList appends it, or undoes this increment if the
                // request fails.
                pageNum++;
                getList();
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads are paused while the list is dragged or flinging, and resumed once
                // it comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        //评论
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so blank or whitespace-only input is rejected before any
                // request is made.
                final String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getActivity(), "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // commentConfig must be set here, which holds when the bar was opened through
                // updateEditTextBodyVisible with a config. Its circlePosition indexes beans, while
                // list rows are addressed as circlePosition + 1.
                final Association.ResultBean bean = beans.get(commentConfig.circlePosition);
                // Posts the comment with type and replyUserId both sent as 0, so this path never
                // sends a reply target.
                RxNoHttpUtils.rxNoHttpRequest()
                        .post()
                        .url(HttpConstant.ADD_ASSOCIATION_EVALUATE)
                        .setQueue(true)
                        .setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId", currentBean.getId())
                        .addEntityParameter("associationId", bean.getId())
                        .addEntityParameter("type", 0)
                        .addEntityParameter("replyUserId", 0)
                        .addEntityParameter("content", content)
                        .transitionToRequest()
                        .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                            @Override
                            public void onNext(BaseResponse response) {
                                if ("0".equals(response.getCode())) {
                                    // On success the new comment is added to the post locally and
                                    // evaluateNum is raised by one, e.g. 4 becomes 5, instead of
                                    // reloading the page. Then the bar closes and the list
                                    // redraws.
                                    editText.setText("");
                                    bean.getEvaluate().iterator();
                                    bean.getEvaluate().add(new CommentItem(bean.getId(), content, 0, currentBean.getId(), currentBean));
                                    int evaluateNum = bean.getEvaluateNum() + 1;
                                    bean.setEvaluateNum(evaluateNum);
                                    updateEditTextBodyVisible(View.GONE, null);
                                    freshData();
                                } else {
                                    ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(mContext.getApplicationContext(), "评论失败");
                            }
                        }).requestRxNoHttp();

            }
        });
        setViewTreeObserver();
    }

    @Override
    protected void initData() {
        // Loads the first page on start, since pageNum begins at 1.
        getList();
    }

    private void initPermission() {
        String perms[] = {Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Requests the three permissions with request code 100 only if any of them is missing.
        // Both callbacks below are empty, so the result changes nothing in this fragment.
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {//没有权限
            EasyPermissions.requestPermissions(this, "因为功能需要，需要使用相关权限，请允许", 100, perms);
        }
    }

    /**
     * 删除评论
     */
    public void deleteEvaluate(final int mCirclePosition, final int id) {
        // Looks up the post before the request, so the handler edits this same object later.
        // mCirclePosition must be a valid index into beans.
        final Association.ResultBean bean = beans.get(mCirclePosition);
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_ASSOCIATION_EVALUATE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("id", id)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            // Removes each comment whose id matches and lowers evaluateNum once
                            // per removal. A count of 5 with one match ends at 4.
                            for (Iterator<CommentItem> iterator = bean.getEvaluate().iterator(); iterator.hasNext(); ) {
                                CommentItem commentItem = iterator.next();
                                if (id == commentItem.getId()) {
                                    iterator.remove();
                                    int evaluateNum = bean.getEvaluateNum();
                                    evaluateNum--;
                                    bean.setEvaluateNum(evaluateNum);
                                }
                            }
                            // Closes the input bar and the keyboard after a delete, then redraws.
                            updateEditTextBodyVisible(View.GONE, null);
                            freshData();
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "评论失败");
                    }
                }).requestRxNoHttp();

    }

    private void freshData() {
        // The first call builds the adapter over beans, passing this fragment, and attaches it.
        // Later calls only notify it that beans changed.
        if (circleAdapter == null) {
            circleAdapter = new FragmentCircleAdapter(getActivity(), this, beans);
            recyclerView.setAdapter(circleAdapter);
        } else {
            circleAdapter.notifyDataSetChanged();
        }
    }

    private void getList() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_ASSOCIATION)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("pageNum", pageNum)
                .transitionToRequest()
                .builder(Association.class, new OnIsRequestListener<Association>() {
                    @Override
                    public void onNext(Association response) {
                        if ("0".equals(response.getCode())) {
                            // Page 1 replaces the list and ends the refresh spinner. Later pages
                            // append and end the load-more spinner.
                            if (pageNum == 1) {
                                recyclerView.setRefreshing(false);
                                beans.clear();
                            } else {
                                recyclerView.setLoadingMore(false);
                            }
                            beans.addAll(response.getResult());
                            // An empty page after the first one means there are no more posts, so
                            // the user is told. An empty first page just shows an empty list.
                            if (response.getResult().size() <= 0) {
                                if (pageNum != 1) {
                                    ToastUtil.showToast(mContext.getApplicationContext(), "已经到最后了");
                                }
                            }
                            freshData();
                        } else {
                            // On a non-zero code the spinner is stopped the same way, but beans is
                            // left as it was.
                            if (pageNum == 1) {
                                recyclerView.setRefreshing(false);
                            } else {
                                recyclerView.setLoadingMore(false);
                            }
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page keeps pageNum at 1. A failed later page steps
                        // pageNum back, e.g. from 3 to 2, so the next load-more asks for page 3
                        // again.
                        if (pageNum == 1) {
                            recyclerView.setRefreshing(false);
                        } else {
                            recyclerView.setLoadingMore(false);
                            pageNum--;
                        }
                        ToastUtil.showToast(mContext.getApplicationContext(), "获取数据失败");
                    }
                }).requestRxNoHttp();

    }

    /****
     * 解决软键盘遮盖
     ***/
    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Runs on every layout pass of bodyLayout and works from the visible window frame.
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = TitleBar.getStatusBarHeight();//状态栏高度
                int screenH = bodyLayout.getRootView().getHeight();
                // The frame top is forced to the status bar height, so the difference below counts
                // only what is hidden at the bottom.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                // Example: screenH 1920, r.top 60 and r.bottom 1100 give keyboardH = 1920 - 1040 =
                // 880. With r.bottom at 1920 it gives 60.
                int keyboardH = screenH - (r.bottom - r.top);
                Logger.d("screenH＝ " + screenH + " &keyboardH = " +
                        keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                // Layout passes that leave keyboardH unchanged return early, so the measurements
                // and the scroll below run once per change.
                if (keyboardH == currentKeyboardH) {
                    return;

                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;
                editTextBodyHeight = edittextbody.getHeight();
                // A keyboardH under 150, such as the 60 in the example above, hides the input bar
                // and the keyboard and skips the scroll.
                if (keyboardH < 150) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                // With a post selected, scrolls its row (circlePosition + 1) so that its top sits
                // getListviewOffset pixels below the list top, above the bar and the keyboard.
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 1, getListviewOffset(commentConfig));
                }
            }
        });

    }

    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored first, so a null argument clears the selection that the send button
        // and the layout listener read. Measuring happens before the keyboard opens and moves the
        // list.
        this.commentConfig = commentConfig;
        edittextbody.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            //弹出键盘
            BaseUtil.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            //隐藏键盘
            BaseUtil.hideSoftInput(editText.getContext(), editText);
        }
    }

    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) return 0;
        // Example: screenHeight 1920, item height 400, keyboard 880, bar 120 and dip2px giving 300
        // leave 1920 - 400 - 880 - 120 - 300 = 220.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - BaseUtil.dip2px(getActivity(), 100);
        // For a reply, the gap below the chosen comment is added. This moves the post down so that
        // the comment, rather than the post's bottom, lands just above the bar.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset += selectCommentItemOffset;
        }
        Logger.d("listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 测量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Returns at once for null, so the stored sizes keep their last values when the bar is
        // hidden.
        if (commentConfig == null) return;
        //找到选择的view
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // Converts the row position to an index among the attached children, e.g. circlePosition 4
        // with first visible row 3 gives child 2. If no view is found, selectCircleItemH keeps its
        // old value.
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Walks from the comment view up through its parents to the post row, adding
                    // at each level the space between the child's bottom and its parent's height.
                    // For example, a comment ending at 200 in a 300-high list, inside a row where
                    // that list ends at 800 and the row is 900 high, gives 100 + 100 = 200.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Deletes the post with this id on the server, then drops every matching post from beans and
     * redraws.
     */
    public void deleteItem(final int circleId) {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.DELETE_ASSOCIATION)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", circleId)
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            for (Iterator<Association.ResultBean> iterator = beans.iterator(); iterator.hasNext(); ) {
                                Association.ResultBean teamBean = iterator.next();
                                if (teamBean.getId() == circleId) {
                                    iterator.remove();
                                }
                            }
                            freshData();
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "删除失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * 点赞
     */
    public void addAssociationFab(final Association.ResultBean bean) {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.ADD_ASSOCIATION_FAB)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", currentBean.getId())
                .addEntityParameter("associationId", bean.getId())
                .transitionToRequest()
                .builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if ("0".equals(response.getCode())) {
                            // The same request serves as like and unlike. If the user's like is
                            // found it is removed and fabNum is lowered; otherwise a new like is
                            // added and fabNum is raised, e.g. 7 becomes 8.
                            boolean isContain = false;
                            for (Iterator<FavortItem> iterator = bean.getFab().iterator(); iterator.hasNext(); ) {
                                FavortItem favortItem =  iterator.next();
                                if (currentBean.getId()==favortItem.getUserId()){
                                    isContain=true;
                                    iterator.remove();
                                }
                            }
                            if (!isContain) {
                                bean.getFab().add(new FavortItem(bean.getId(),0, currentBean.getId(),currentBean));
                                int fabnum = bean.getFabNum();
                                fabnum++;
                                bean.setFabNum(fabnum);
                            }else {
                                int fabnum = bean.getFabNum();
                                fabnum--;
                                bean.setFabNum(fabnum);
                            }
                            freshData();
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "删除失败");
                    }
                }).requestRxNoHttp();
    }

    /**
     * Public entry point for a full reload from page 1, taking the same steps as pull-to-refresh.
     */
    public void startFresh() {
        pageNum = 1;
        getList();
    }
}
