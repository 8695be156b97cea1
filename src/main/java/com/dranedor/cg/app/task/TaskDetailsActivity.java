/*
 * Shows one task fetched from the server and decides what the current user may do with it. init
 * reads the task id from the intent and the user id from the locally kept user, sets up the
 * banner, then posts QUERYTASKINFO. On success the first result is stored in resultBean and
 * written into the views. bindViewData picks the action button's label and clickDealWith picks its
 * action from the same inputs: the task owner's id, the accepting user's id, the task status and
 * the current user id. Taking a task goes through a confirmation dialog, then ADDMYTASKINFO, then
 * the progress screen.
 */
package com.dranedor.cg.app.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.NewP2PMessageActivity;
import com.dranedor.cg.app.base.BaseResponse;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.DefaultDialog;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.session.SessionHelper;
import com.dranedor.cg.app.util.BannerGlideImageLoader;
import com.dranedor.cg.app.util.LogHelper;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.Arrays;

/****************************************
 * 功能说明:任务详情的Activity
 ****************************************/
public class TaskDetailsActivity extends BaseActivity {
    /**
     * Tag used for every log line written by this activity.
     */
    private static final String TAG = TaskDetailsActivity.class.getSimpleName();
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.button_title_left)
    TextView buttonTitleLeft;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.contact)
    TextView contact;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.chat)
    TextView chat;
    @Bind(R.id.dealWith)
    TextView dealWith;

    /**
     * -1 marks "no id passed"; init stops before any banner setup or request in that case.
     */
    private int taskId = -1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_task_details;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The key matches the one written by start(), so a launch that doesn't go through start()
        // reads -1.
        taskId = getIntent().getIntExtra("taskId", -1);
        // The user is read from the "aiduren" store with Base64Cipher; a stored "user" with at
        // least one result entry is assumed, otherwise the cast or get(0) fails here.
        DataKeeper dataKeeper = new DataKeeper(getContext(), "aiduren", new Base64Cipher());
        User userDates = (User) dataKeeper.get("user");
        // userId is set before the taskId check, so it is filled even when the screen stays empty.
        userId = userDates.getResult().get(0).getId();
        if (taskId < 0) {
            return;
        }
        // The banner is configured and started before loadData, so bindViewData only has to hand
        // it the image list.
        initBanner();
        loadData(taskId);
    }

    private void loadData(int taskId) {
        // Sends taskId and userId as JSON entity parameters and parses the reply into TaskBean.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERYTASKINFO).setQueue(true).requestJsonObjectEntity()
                .addEntityParameter("taskId", String.valueOf(taskId))
                .addEntityParameter("userId", String.valueOf(userId))
                .transitionToRequest().builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {
            @Override
            public void onError(Throwable e) {
                // On a failed request the views keep their layout defaults and resultBean stays
                // null, so the chat and action buttons do nothing.
                LogHelper.e(TAG, "任务详情加载失败：" + e);
                ToastUtil.showToast(getContext(), "任务详情加载失败，请稍后重试");
            }

            @Override
            public void onNext(TaskBean response) {
                LogHelper.e(TAG, "成功的结果为：：" + new Gson().toJson(response));
                // Code "0" means success; only the first element of the result list is used.
                if (response.getCode().equals("0")) {
                    resultBean = response.getResult().get(0);
                    bindViewData(resultBean);
                } else {
                    // Any other code shows the server message and closes the screen.
                    ToastUtil.showToast(getContext(), response.getMsg());
                    finish();
                }
            }
        }).requestRxNoHttp();
    }

    @OnClick(R.id.button_title_left)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.chat)
    public void clickChat() {
        // 点击和对方沟通
        if (resultBean != null) {
            // Opens a one-to-one chat with the task owner, whose id is the task's userId, not the
            // accepting user's.
            NewP2PMessageActivity.start(this, String.valueOf(resultBean.getUserId()), SessionHelper.getMyP2pCustomization(), null);
        }
    }

    @OnClick(R.id.dealWith)
    public void clickDealWith() {
        // Before a successful load resultBean is null and the tap is ignored.
        if (resultBean != null) {
            int hirerId = resultBean.getUserId();
            int acceptUserId = resultBean.getAcceptUserId();
            int status = resultBean.getStatus();

            // 分 3 种情况
            // 1. 用户和 雇主Id相等
            // 2. 用户和  接单方的Id 相等
            // 3. 用户和 雇主和接单方 不相等
            if (hirerId == userId) {
                // 用户是 雇主
                if (status == 0) {
                    // Owner with status 0 opens the editor with mode 1; e.g. userId 7, owner 7,
                    // status 0 gives TaskEditActivity(…, 1, …), and status 2 goes to the progress
                    // screen instead.
                    TaskEditActivity.startForResult(this, 1, resultBean, REQUEST_CODE_edit);
                } else if (status == 1) {
                    // Owner with status 1 opens the editor with mode 0. A RESULT_OK reply to
                    // REQUEST_CODE_edit closes this screen.
                    TaskEditActivity.startForResult(this, 0, resultBean, REQUEST_CODE_edit);
                } else {
                    // 跳入任务进度界面
                    TaskProcessActivity.start(this, taskId);
                }
            } else if (acceptUserId == userId) {
                // 用户是  接单方
                if (status == 0) {
                    // 接单
                    showReceivingTaskDialog();
                } else if (status == 1) {
                    // The accepting user with status 1 gets the same editor call as the owner with
                    // status 1.
                    TaskEditActivity.startForResult(this, 0, resultBean, REQUEST_CODE_edit);
                } else {
                    // 跳入任务进度界面
                    TaskProcessActivity.start(this, taskId);
                }
            } else if (acceptUserId == 0 && status == 0) {
                // 还没有人接单，可以接单
                showReceivingTaskDialog();
            } else {
                // Reached when someone else has taken the task, e.g. acceptUserId 9 and userId 7,
                // or when nobody has taken it but status is not 0; only a log line is written.
                LogHelper.e(TAG, "其他人查看");
            }
        }
    }

    /**
     * The left button does nothing but close. Only the right button sends the request, so the task
     * is taken only after this second confirmation.
     */
    private void showReceivingTaskDialog() {
        DefaultDialog defaultdialog = new DefaultDialog("是否确认接取本次任务？\n此步骤不可逆！", "取消", "确认", new DefaultDialog.IDefaultDialogClickListener() {
            @Override
            public void onClickLeftBtn() {

            }

            @Override
            public void onClickRightBtn() {
                // 再次确认
                loadReceivingTaskData();
            }
        });
        // "task" is the tag the dialog is shown under.
        showDialog(defaultdialog, "task");
    }

    /**
     * Only reached from the dialog opened by clickDealWith after its null check, so resultBean is
     * set here. The task's own id from resultBean is sent, with the current user as acceptUserId.
     */
    private void loadReceivingTaskData() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.ADDMYTASKINFO).setQueue(true).requestJsonObjectEntity()
                .addEntityParameter("id", resultBean.getId())
                .addEntityParameter("acceptUserId", String.valueOf(userId))
                .transitionToRequest().builder(BaseResponse.class, new OnIsRequestListener<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                LogHelper.e(TAG, "接取任务失败：" + e);
                ToastUtil.showToast(getContext(), "接取任务失败，请稍后重试");
            }

            @Override
            public void onNext(BaseResponse response) {
                LogHelper.e(TAG, "成功的结果为：：" + new Gson().toJson(response));
                // The server message is shown for both success and failure codes.
                ToastUtil.showToast(getContext(), response.getMsg());
                // On success the progress screen opens and this screen stays open; on failure this
                // screen closes.
                if (response.getCode().equals("0")) {
                    // 去进度界面
                    TaskProcessActivity.start(TaskDetailsActivity.this, taskId);
                } else {
                    finish();
                }
            }
        }).requestRxNoHttp();
    }

    /**
     * Called only from a successful load; a null data leaves all views unchanged.
     */
    private void bindViewData(TaskBean.ResultBean data) {
        if (data != null) {
            String imgPathUrl = data.getImgPathUrl();
            if (!TextUtils.isEmpty(imgPathUrl)) {
                // 图片列表
                String[] split = imgPathUrl.split(",");
                banner.update(Arrays.asList(split));
            }
            // String concatenation turns a null title into the text "null" instead of throwing;
            // content and address below behave the same way.
            title.setText("" + data.getTitle());
            contact.setText(data.getUserNickName() + "：" + data.getTelNum());
            content.setText("" + data.getContent());
            address.setText("" + data.getAddress());
            double priceDouble = data.getPrice();
            // A price of 0 leaves the price view with its layout text; e.g. 12.5 shows "酬金：￥12.5".
            if (priceDouble != 0) {
                price.setText("酬金：￥" + priceDouble);
            }
            // 时间
            String timeStr = data.getValidityStartDate() + " 至 " + data.getValidityEndDate();
            // The range is built as start + " 至 " + end from the two validity dates.
            time.setText("任务时间" + timeStr);
            // 需要的条件有： 1.接单人Id 2 .雇佣者Id 3. 用户是谁  4 任务状态
            if (data.getUserId() == userId) {// 用户是雇佣者
                dealWith.setText("查看我的任务");
            } else {
                // A non-zero acceptUserId means the task is taken; 0 means it is still open.
                if (data.getAcceptUserId() != 0) {// 表示有人接单了
                    if (data.getAcceptUserId() == userId) {
                        // 用户接单了，并且是用户自己
                        int status = data.getStatus();
                        if (status == 1) {
                            // 用户是接单方
                            dealWith.setText("查看我的任务");
                        } else if (status == 0) {
                            // The accepting user with status 0 sees the same "接取" label as on an
                            // untaken task.
                            dealWith.setText("接取");
                        } else {
                            dealWith.setText("查看我的任务");
                        }
                    } else {
                        // 有人接单了，但不是用户自己
                        dealWith.setClickable(false);
                        // The line above turns off taps on the button for tasks taken by someone
                        // else; the label explains why.
                        dealWith.setText("任务已被接取");
                    }
                } else {// 还没有人接单
                    dealWith.setText("接取");
                }
            }
        }
    }

    /**
     * userId is set in init. resultBean is null until the first successful load, and the click
     * handlers check it before using it.
     */
    private int userId;
    private TaskBean.ResultBean resultBean;

    /**
     * Banner style, loader, 5000 ms delay and indicator position are all set before start(), which
     * has to come last.
     */
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5 * 1000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Request code passed to TaskEditActivity; any RESULT_OK carrying it closes this screen.
     */
    private static final int REQUEST_CODE_edit = 20;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_edit) {
                finish();
            } else {
                if (data != null) {
                    // For other request codes, a true "isdelete" extra closes this screen.
                    boolean isdelete = data.getBooleanExtra("isdelete", false);
                    if (isdelete) {
                        finish();
                    } else {
                        boolean isEdit = data.getBooleanExtra("isEdit", false);
                        if (isEdit) {
                            data.getSerializableExtra("resultBean");
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the id under "taskId", the key init reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra("taskId", id);
        context.startActivity(intent);
    }


}
