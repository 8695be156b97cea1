/*
 * Shows a paged list of the current user's tasks, with a status label whose text and colour depend
 * on the user's role in each task. onStart and pull-to-refresh reset pageNum to 1, load-more
 * raises it by one, and each then calls loadData. loadData reads the stored user id, posts
 * QUERYMYTASK with userId and pageNum, and on success replaces or appends rows based on the page
 * number the server returns. Each row is a LiveingItem built with the user id held at the time it
 * is created, which it compares with the task owner. Tapping a row opens TaskDetailsActivity for
 * that task's id.
 */
package com.dranedor.cg.app.task;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseListFragment;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseListViewPullFragment;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LogHelper;

import java.util.List;

public class TaskHelperFragmen extends BaseListViewPullFragment {
    private static final String TAG = TaskHelperFragmen.class.getSimpleName();
    /**
     * 1-based page index. It is overwritten with the server's page number after each successful
     * load.
     */
    private int pageNum = 1;
    /**
     * Current user id. It stays 0 until the first loadData call fills it.
     */
    private int id;

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected void initContent(Bundle savedInstanceState, View contentView) {
        super.initContent(savedInstanceState, contentView);
    }

    /**
     * Reloads every time the fragment starts. It starts again from page 1.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Since onStart reloads page 1, coming back from the details screen refreshes the list.
        pageNum = 1;
        loadData();
    }

    @Override
    protected void onRefresh() {
        pageNum = 1;
        loadData();
    }

    @Override
    protected void onLoadMore() {
        // The counter is raised before the request; onError rolls it back.
        pageNum++;
        loadData();
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.base_fragment_def_list;
    }

    @Override
    protected AbsBaseListFragment.AbsListItem getListItem(int type) {
        // Each row receives the user id held now, so rows created before the first load see 0.
        return new LiveingItem(id);
    }

    @Override
    protected View getList(View contentView) {
        return contentView;
    }

    /**
     * One list row. init finds the four views once, and bindData fills them for each task.
     */
    public static class LiveingItem extends AbsBaseListFragment.AbsListItem<TaskBean.ResultBean> {
        private int currentId;

        public LiveingItem(int currentId) {
            this.currentId = currentId;
        }

        @Override
        public int getItemLayout() {
            return R.layout.item_task_my;
        }

        private ImageView image;
        private TextView title;
        private TextView status;
        private TextView content;


        @Override
        public void init(View contentView) {
            image = (ImageView) contentView.findViewById(R.id.image);
            title = (TextView) contentView.findViewById(R.id.title);
            content = (TextView) contentView.findViewById(R.id.content);
            status = (TextView) contentView.findViewById(R.id.status);
        }

        @Override
        public void bindData(TaskBean.ResultBean data) {
            // The text goes through string concatenation, so a null content or title shows as
            // "null".
            loadImage(data);
            content.setText("" + data.getContent());
            title.setText("" + data.getTitle());
            statusSetTexxt(data);
        }

        private void loadImage(TaskBean.ResultBean data) {
            // Type 0 reads the image list, any other type reads the video cover list. Visibility
            // is set on both paths, so a reused row never keeps the previous task's image state.
            if (data.getImgType() == 0) {
                // 图片的地址
                String imgPathUrl = data.getImgPathUrl();
                if (TextUtils.isEmpty(imgPathUrl)) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    String[] split = imgPathUrl.split(",");
                    // The last comma-separated entry is shown, e.g. "a.jpg,b.jpg" loads b.jpg.
                    final String imagePath = split[split.length - 1];
                    ImageHelper.getInstance().get(imagePath, image);
                }
            } else {
                // 视频
                String coverPathUrl = data.getCoverPathUrl();
                if (TextUtils.isEmpty(coverPathUrl)) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    String[] split = coverPathUrl.split(",");
                    final String imagePath = split[split.length - 1];
                    ImageHelper.getInstance().get(imagePath, image);
                }
            }
        }

        /**
         * These are parsed by Color.parseColor in setSattusData. The first colour marks statuses
         * that expect an action from this user, the second marks statuses that are only
         * informational.
         */
        private static final String COLOR_editable = "#FD5E41";//琥珀色
        private static final String COLOR_unEditable = "#DCDDDE";// 灰白色

        /**
         * e.g. currentId 7 and owner 7 with status 4 gives "确认完成" on #FD5E41. With currentId 8 the
         * same task counts as accepted by the user, so status 3 gives that label instead.
         */
        private void statusSetTexxt(TaskBean.ResultBean data) {
            int acceptUserId = data.getAcceptUserId();
            int userId = data.getUserId();
            int statusInt = data.getStatus();
            // Any user who isn't the owner is treated as the accepting side.
            if (currentId == userId) {
                // 用户是雇主
                switch (statusInt) {
                    case 1:
                        setSattusData("已完成", COLOR_unEditable);
                        break;
                    case 2:
                        setSattusData("待开始", COLOR_unEditable);
                        break;
                    case 3:
                        setSattusData("待接取方确认", COLOR_unEditable);
                        break;
                    case 4:
                        setSattusData("确认完成", COLOR_editable);
                        break;
                    case 5:
                        setSattusData("评价", COLOR_editable);
                        break;
                    default:
                        // The empty text hides the label for owner statuses outside 1 to 5.
                        setSattusData("", COLOR_unEditable);
                        break;
                }
            } else {
                // 用户是接单方者
                switch (statusInt) {
                    // The accepting-side switch has no default case, so for statuses outside 1 to
                    // 5 the label keeps whatever it last showed.
                    case 1:
                        setSattusData("已完成", COLOR_unEditable);
                        break;
                    case 2:
                        setSattusData("任务开始", COLOR_editable);
                        break;
                    case 3:
                        setSattusData("确认完成", COLOR_editable);
                        break;
                    case 4:
                        setSattusData("待雇主确认", COLOR_unEditable);
                        break;
                    case 5:
                        setSattusData("已完成", COLOR_unEditable);
                        break;
                }
            }

        }

        private void setSattusData(String text, String color) {
            // An empty text hides the label; the colour is applied only when the label is shown.
            if (TextUtils.isEmpty(text)) {
                status.setVisibility(View.GONE);
            } else {
                status.setVisibility(View.VISIBLE);
                status.setText(text);
                status.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    @Override
    protected void onItemClick(AbsBaseListFragment.AbsListItem listItem, int position) {
        super.onItemClick(listItem, position);
        // getData is null before the first load, so a tap at that point does nothing; position
        // indexes this list directly.
        List<TaskBean.ResultBean> datas = getData();
        if (datas != null) {
            int id = datas.get(position).getId();
            TaskDetailsActivity.start(getActivity(), id);
        }
    }

    private void loadData() {
        // The user is read again on every load, so id always reflects the stored user.
        DataKeeper dataKeeper = new DataKeeper(getContext(), "aiduren", new Base64Cipher());
        User userDates = (User) dataKeeper.get("user");
        id = userDates.getResult().get(0).getId();

        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERYMYTASK).setQueue(true).requestJsonObjectEntity()
                .addEntityParameter("userId", String.valueOf(id))
                .addEntityParameter("pageNum", String.valueOf(pageNum))
                .transitionToRequest().builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {
            @Override
            public void onError(Throwable e) {
                // Rolling back the counter makes the next load-more ask for the same page again,
                // e.g. if page 3 fails, pageNum returns to 2 and the next load-more requests 3.
                if (pageNum > 1) pageNum--;
                setCurrentViewStatus(3);
            }

            @Override
            public void onNext(TaskBean response) {
                LogHelper.e(TAG, "请求结果为：" + new Gson().toJson(response));
                // The pull indicator stops before the code is checked, so it stops on both success
                // and error codes.
                stopPull();
                if ("0".equals(response.getCode())) {
                    BaseResponse.PageBean pageBean = response.getPage();
                    int page = pageBean.getNumber();
                    // Page 1 replaces the list and later pages are appended. The footer hides when
                    // the page equals totalPages, e.g. page 3 of 3.
                    pageNum = page;
                    if (page == 1) setData(response.getResult());
                    else addData(response.getResult());
                    if (page == pageBean.getTotalPages()) {
                        hideLoadMore();
                    } else {
                        showLoadMore();
                    }
                } else {
                    // An error code shows the server message. pageNum is not rolled back here,
                    // unlike in onError.
                    ToastUtil.showToast(getContext(), response.getMsg());
                    setCurrentViewStatus(3);
                }
            }
        }).requestRxNoHttp();
    }

}
