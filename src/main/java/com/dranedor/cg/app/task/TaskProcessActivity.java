/*
 * Shows one task's details and a four-step progress strip, and lets the current user move the task
 * forward with the bottom button. init reads the task id from the launch intent and the user id
 * from stored data, sets up the views, then loadData posts a query; the first result is kept in
 * resultBean and drawn by bindViewData. bindViewData picks one state method from the task status
 * and from whether the viewer is the task's owner or its acceptor. Each state method colours the
 * four steps through the setTask*Select helpers and sets the button's text, colour and
 * clickability. A click on the button either posts a status update and reloads, or opens a rating
 * dialog whose scores are posted before a final status update closes the screen.
 */
package com.dranedor.cg.app.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.BannerGlideImageLoader;
import com.dranedor.cg.app.util.LogHelper;
import com.youth.banner.Banner;

import java.util.Arrays;

public class TaskProcessActivity extends BaseActivity {
    /**
     * ARGB hex strings parsed once in init. COLOR_normol becomes colorOrange, used for active or
     * finished steps and an enabled button; COLOR_unNormol becomes colorGray, used for steps not
     * yet reached and a disabled button.
     */
    private static final String COLOR_normol = "#FFFD5E41";
    private static final String COLOR_unNormol = "#FFC4C4C4";
    private static final String TAG = TaskProcessActivity.class.getSimpleName();

    /**
     * Step states accepted by the setTask*Select helpers. Any other value makes a helper throw, so
     * callers must pass one of these three.
     */
    private static final int TYPE_unStart = 10;
    private static final int TYPE_doing = 11;
    private static final int TYPE_completed = 12;
    @Bind(R.id.banner)
    Banner banner;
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
    @Bind(R.id.taskStart)
    ImageView taskStart;
    @Bind(R.id.taskStartLine2)
    View taskStartLine2;
    @Bind(R.id.taskStartText1)
    TextView taskStartText1;
    @Bind(R.id.taskStartText2)
    TextView taskStartText2;
    @Bind(R.id.taskDoingLine1)
    View taskDoingLine1;
    @Bind(R.id.taskDoing)
    ImageView taskDoing;
    @Bind(R.id.taskDoingLine2)
    View taskDoingLine2;
    @Bind(R.id.taskDoingText1)
    TextView taskDoingText1;
    @Bind(R.id.taskDoingText2)
    TextView taskDoingText2;
    @Bind(R.id.taskSureLine1)
    View taskSureLine1;
    @Bind(R.id.taskSure)
    ImageView taskSure;
    @Bind(R.id.taskSureLine2)
    View taskSureLine2;
    @Bind(R.id.taskSureText1)
    TextView taskSureText1;
    @Bind(R.id.taskSureText2)
    TextView taskSureText2;
    @Bind(R.id.taskAssessLine1)
    View taskAssessLine1;
    @Bind(R.id.taskAssess)
    ImageView taskAssess;
    @Bind(R.id.taskAssessText1)
    TextView taskAssessText1;
    @Bind(R.id.taskAssessText2)
    TextView taskAssessText2;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.refreshlayout)
    MaterialRefreshLayout refreshlayout;
    /**
     * Read from the "taskId" extra and sent with every request. It is 0 when the extra is absent.
     */
    private int taskId;
    private int colorGray;
    private int colorOrange;
    /**
     * Id of the logged-in user. It is compared with the task's userId and acceptUserId to decide
     * which side of the task is viewing.
     */
    private int userId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_task_process;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        taskId = getIntent().getIntExtra("taskId", 0);
        // Reads the object stored under "user" in the named store, decoding it with Base64Cipher.
        // The id is taken from the first entry of that object's result list.
        DataKeeper dataKeeper = new DataKeeper(getContext(), "aiduren", new Base64Cipher());
        User userEntity = (User) dataKeeper.get("user");
        userId = userEntity.getResult().get(0).getId();

        // The colours must be parsed before loadData, because every state method that runs after
        // the response reads them.
        colorGray = Color.parseColor(COLOR_unNormol);
        colorOrange = Color.parseColor(COLOR_normol);
        initView();
        loadData(taskId);
    }

    private void initView() {
        // Only pull-to-refresh is used. Each refresh reruns the task query, and both callbacks in
        // loadData end the spinner.
        refreshlayout.setLoadMore(false);
        refreshlayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData(taskId);
            }
        });

        initBanner();
    }

    /**
     * 初始化轮播
     **/
    private void initBanner() {
        // The style, indicator gravity and delay are passed as raw values of the banner library.
        // start runs with no images yet; bindViewData supplies them later through update.
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.start();
    }


    /**
     * Last task loaded. It stays null until the first successful query, which is why clickSure
     * returns early before then.
     */
    private TaskBean.ResultBean resultBean;

    /**
     * Posts taskId and userId as string parameters of a JSON object body and parses the reply as
     * TaskBean.
     */
    private void loadData(int taskId) {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERYTASKINFO)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("taskId", String.valueOf(taskId))
                .addEntityParameter("userId", String.valueOf(userId))
                .transitionToRequest()
                .builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {
                    @Override
                    public void onNext(TaskBean response) {
                        // The spinner is ended before the code is checked, so it stops on both
                        // success and failure replies.
                        refreshlayout.finishRefresh();
                        LogHelper.e(TAG, "成功的结果为：：" + new Gson().toJson(response));
                        // Code "0" means success, and the first result becomes resultBean. Any
                        // other code shows the server message and closes the screen instead of
                        // leaving a half-filled page.
                        if (response.getCode().equals("0")) {
                            resultBean = response.getResult().get(0);
                            bindViewData(resultBean);
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only ends the spinner; the previous data and resultBean
                        // stay as they were.
                        refreshlayout.finishRefresh();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Nothing is drawn for a null result. A status not matched by the switches below leaves the
     * steps and the button as the layout or an earlier load set them.
     */
    private void bindViewData(TaskBean.ResultBean data) {
        if (data != null) {
            String imgPathUrl = data.getImgPathUrl();
            if (!TextUtils.isEmpty(imgPathUrl)) {
                // imgPathUrl holds comma-separated image addresses; for example, "a.jpg,b.jpg"
                // gives two banner pages. An empty or null value keeps the current images.
                String[] split = imgPathUrl.split(",");
                LogHelper.e(TAG, "图片地址为：" + new Gson().toJson(split));
                banner.update(Arrays.asList(split));
            }
            // Prefixing with "" turns a null field into the text "null" instead of passing null to
            // setText.
            title.setText("" + data.getTitle());
            contact.setText(data.getUserNickName() + "：" + data.getTelNum());
            content.setText("" + data.getContent());
            address.setText("" + data.getAddress());
            double priceDouble = data.getPrice();
            // A price of exactly 0 leaves the price view untouched, so it keeps its layout text or
            // the value from an earlier load.
            if (priceDouble != 0) {
                price.setText("酬金：￥" + priceDouble);
            }
            String timeStr = data.getValidityStartDate() + " 至 " + data.getValidityEndDate();
            time.setText("任务时间" + timeStr);

            // When the viewer is the task's own user, statuses 2 to 5 are drawn with isGuzhu true.
            // Otherwise only the matching acceptor gets a view. Anyone else, or a task whose
            // acceptUserId is 0, gets no step or button changes.
            if (data.getUserId() == userId) {
                switch (data.getStatus()) {
                    case 2: //任务待开始
                        daiKaiShi(true);
                        break;
                    case 3: //进行中
                        jinXingZhong(true);
                        break;
                    case 4: //已完成
                        yiWanCheng(true);
                        break;

                    case 5://雇主待确认
                        daiQueRen(true);
                        break;
                }
            } else {
                // Statuses 0 and 1 are handled only on this acceptor branch.
                if (data.getAcceptUserId() != 0 && data.getAcceptUserId() == userId) { //接取人
                    switch (data.getStatus()) {
                        case 0:
                            weiJieShu();
                            break;
                        case 1:
                            yiJieShu(false);
                            break;

                        case 2: //任务待开始
                            daiKaiShi(false);
                            break;
                        case 3: //进行中
                            jinXingZhong(false);
                            break;
                        case 4: //已完成
                            yiWanCheng(false);
                            break;
                        case 5://雇主待确认
                            daiQueRen(false);
                            break;
                    }
                }
            }

        }
    }

    /**
     * Marks all four steps completed and leaves the button's text, colour and clickability
     * unchanged.
     */
    private void yiJieShu(boolean isGuzhu) {
        setTaskStartSelect(TYPE_completed);
        setTaskDoingSelect(TYPE_completed);
        setTaskSureSelect(TYPE_completed);
        setTaskAssessSelect(TYPE_completed);
    }

    /**
     * Marks every step not started and greys the button without changing its text or its clickable
     * flag.
     */
    private void weiJieShu() {
        setTaskStartSelect(TYPE_unStart);
        setTaskDoingSelect(TYPE_unStart);
        setTaskSureSelect(TYPE_unStart);
        setTaskAssessSelect(TYPE_unStart);
        sure.setBackgroundColor(colorGray);
    }

    /**
     * The first three steps are completed and the assess step is active. Only the owner gets an
     * orange, clickable button; because the status is 5, clickSure then opens the rating dialog.
     */
    private void daiQueRen(boolean isGuzhu) {
        setTaskStartSelect(TYPE_completed);
        setTaskDoingSelect(TYPE_completed);
        setTaskSureSelect(TYPE_completed);
        setTaskAssessSelect(TYPE_doing);
        if (isGuzhu) {
            sure.setBackgroundColor(colorOrange);
            sure.setText("评价");
            sure.setClickable(true);
        } else {
            sure.setBackgroundColor(colorGray);
            sure.setText("待雇主评价");
            sure.setClickable(false);
        }
    }

    /**
     * The sure step is active. The button is clickable only for the owner, and the owner's click
     * posts status 4 through updateData.
     */
    private void yiWanCheng(boolean isGuzhu) {
        setTaskStartSelect(TYPE_completed);
        setTaskDoingSelect(TYPE_completed);
        setTaskSureSelect(TYPE_doing);
        setTaskAssessSelect(TYPE_unStart);
        if (isGuzhu) {
            sure.setBackgroundColor(colorOrange);
            sure.setText("确认完成任务");
            sure.setClickable(true);
        } else {
            sure.setBackgroundColor(colorGray);
            sure.setText("待雇主确认完成任务");
            sure.setClickable(false);
        }
    }

    /**
     * Here the roles flip: the acceptor gets the orange, clickable button and the owner gets a
     * grey, disabled one.
     */
    private void jinXingZhong(boolean isGuzhu) {
        setTaskStartSelect(TYPE_completed);
        setTaskDoingSelect(TYPE_doing);
        setTaskSureSelect(TYPE_unStart);
        setTaskAssessSelect(TYPE_unStart);
        if (isGuzhu) {
            sure.setText("待接取方确认任务");
            sure.setBackgroundColor(colorGray);
            sure.setClickable(false);
        } else {
            sure.setText("确认完成任务");
            sure.setBackgroundColor(colorOrange);
            sure.setClickable(true);
        }
    }

    /**
     * Both sides see the same text, but only the acceptor can press the button. For example,
     * isGuzhu false gives orange and clickable.
     */
    private void daiKaiShi(boolean isGuzhu) {
        setTaskStartSelect(TYPE_doing);
        setTaskDoingSelect(TYPE_unStart);
        setTaskSureSelect(TYPE_unStart);
        setTaskAssessSelect(TYPE_unStart);
        sure.setText("任务开始");
        sure.setBackgroundColor(isGuzhu ? colorGray : colorOrange);
        sure.setClickable(!isGuzhu);
    }

    @OnClick(R.id.button_title_left)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.sure)
    public void clickSure() {
        if (resultBean == null) {
            return;
        }
        int status = resultBean.getStatus();
        if (status == 5) {
            showAssessView();
        } else {
            updateData(status, false);
        }
    }

    /**
     * Scores start at 5 and are replaced as the dialog's bars change. jumpToPay sends the values
     * held at that moment, so an untouched bar is sent as "5.0".
     */
    private float renwuwancheng = 5;
    private float fuwutaidu = 5;
    private float tuijianzhishu = 5;
    TaskAssessDialog taskAssessDialog;

    private void showAssessView() {
        // The dialog and its listener are created once and reused, so ratings persist between
        // openings within this activity.
        if (taskAssessDialog == null) {
            taskAssessDialog = new TaskAssessDialog(new TaskAssessDialog.MTaskAssessDialogInterface() {
                @Override
                public void clickToPay() {
                    jumpToPay();
                }

                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating) {
                    LogHelper.e(TAG, "当前指示为：" + rating);
                    // The bar's view id selects which score to store; a change from any other bar
                    // is ignored.
                    int id = ratingBar.getId();
                    switch (id) {
                        case R.id.renwuwanchengRatingBar:
                            renwuwancheng = rating;
                            break;
                        case R.id.fuwutaiduRatingBar:
                            fuwutaidu = rating;
                            break;
                        case R.id.tuijianzhishuRatingBar:
                            tuijianzhishu = rating;
                            break;
                    }
                }

            });
        }
        showDialog(taskAssessDialog, "taskAssess");
    }

    /**
     * Posts the task id and the three scores. The dialog is dismissed on any reply. On a success
     * code, the current status is then sent with isFinish true, so the screen closes once that
     * update succeeds.
     */
    private void jumpToPay() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.ADDEVALUATE)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", String.valueOf(taskId))
                .addEntityParameter("score1", String.valueOf(renwuwancheng))
                .addEntityParameter("score2", String.valueOf(fuwutaidu))
                .addEntityParameter("score3", String.valueOf(tuijianzhishu))
                .transitionToRequest()
                .builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {
                    @Override
                    public void onNext(TaskBean response) {
                        if (taskAssessDialog != null) {
                            taskAssessDialog.dismiss();
                        }
                        refreshlayout.finishRefresh();
                        LogHelper.e(TAG, "成功的结果为：：" + new Gson().toJson(response));
                        if (response.getCode().equals("0")) {
                            ToastUtil.showToast(getContext(), response.getMsg());
                            // resultBean is non-null here, because the dialog is only opened from
                            // clickSure after a task has been loaded.
                            updateData(resultBean.getStatus(), true);
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshlayout.finishRefresh();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Posts the task id and a status. On success it either closes the screen or reloads the task
     * so bindViewData shows the new state. A failure code shows the message and closes the screen;
     * a network error does nothing.
     */
    private void updateData(int status, boolean isFinish) {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.UPDATEMYTASK)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", String.valueOf(taskId))
                .addEntityParameter("status", String.valueOf(status))
                .transitionToRequest()
                .builder(TaskBean.class, new OnIsRequestListener<TaskBean>() {
                    @Override
                    public void onNext(TaskBean response) {
                        LogHelper.e(TAG, "成功的结果为：：" + new Gson().toJson(response));
                        if (response.getCode().equals("0")) {
                            if (isFinish) {
                                finish();
                            } else {
                                loadData(taskId);
                            }
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).requestRxNoHttp();
    }

    /**
     * Puts taskId under the same "taskId" key that init reads back.
     */
    public static void start(Context context, int taskId) {
        Intent starter = new Intent(context, TaskProcessActivity.class);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }

    /**
     * Each setter paints one step: icon ring1, ring2 or ring3 for not started, active or
     * completed, with the step's connecting lines and first label in grey or orange. The second
     * label is never changed by these setters.
     */
    private void setTaskStartSelect(int type) {
        switch (type) {
            case TYPE_unStart:
                taskStartLine2.setBackgroundColor(colorGray);
                taskStart.setImageResource(R.mipmap.icon_task_ring1);
                taskStartText1.setTextColor(colorGray);
                break;
            case TYPE_doing:
                taskStart.setImageResource(R.mipmap.icon_task_ring2);
                taskStartLine2.setBackgroundColor(colorOrange);
                taskStartText1.setTextColor(colorOrange);
                break;
            case TYPE_completed:
                taskStart.setImageResource(R.mipmap.icon_task_ring3);
                taskStartLine2.setBackgroundColor(colorOrange);
                taskStartText1.setTextColor(colorOrange);
                break;
            default:
                throw new RuntimeException("type值设置有误**setTaskStartSelect" + type);
        }
    }

    /**
     * The middle steps have lines on both sides, so both are coloured along with the icon.
     */
    private void setTaskDoingSelect(int type) {
        switch (type) {
            case TYPE_unStart:
                taskDoing.setImageResource(R.mipmap.icon_task_ring1);
                taskDoingLine1.setBackgroundColor(colorGray);
                taskDoingLine2.setBackgroundColor(colorGray);
                taskDoingText1.setTextColor(colorGray);
                break;
            case TYPE_doing:
                taskDoing.setImageResource(R.mipmap.icon_task_ring2);
                taskDoingLine1.setBackgroundColor(colorOrange);
                taskDoingLine2.setBackgroundColor(colorOrange);
                taskDoingText1.setTextColor(colorOrange);
                break;
            case TYPE_completed:
                taskDoing.setImageResource(R.mipmap.icon_task_ring3);
                taskDoingLine1.setBackgroundColor(colorOrange);
                taskDoingLine2.setBackgroundColor(colorOrange);
                taskDoingText1.setTextColor(colorOrange);
                break;
            default:
                throw new RuntimeException("type值设置有误**setTaskDoingSelect" + type);
        }
    }

    private void setTaskSureSelect(int type) {
        switch (type) {
            case TYPE_unStart:
                taskSure.setImageResource(R.mipmap.icon_task_ring1);
                taskSureLine1.setBackgroundColor(colorGray);
                taskSureLine2.setBackgroundColor(colorGray);
                taskSureText1.setTextColor(colorGray);
                break;
            case TYPE_doing:
                taskSure.setImageResource(R.mipmap.icon_task_ring2);
                taskSureLine1.setBackgroundColor(colorOrange);
                taskSureLine2.setBackgroundColor(colorOrange);
                taskSureText1.setTextColor(colorOrange);
                break;
            case TYPE_completed:
                taskSure.setImageResource(R.mipmap.icon_task_ring3);
                taskSureLine1.setBackgroundColor(colorOrange);
                taskSureLine2.setBackgroundColor(colorOrange);
                taskSureText1.setTextColor(colorOrange);
                break;
            default:
                throw new RuntimeException("type值设置有误**setTaskSureSelect" + type);
        }
    }

    /**
     * The last step has only a leading line to colour.
     */
    private void setTaskAssessSelect(int type) {
        switch (type) {
            case TYPE_unStart:
                taskAssess.setImageResource(R.mipmap.icon_task_ring1);
                taskAssessLine1.setBackgroundColor(colorGray);
                taskAssessText1.setTextColor(colorGray);
                break;
            case TYPE_doing:
                taskAssess.setImageResource(R.mipmap.icon_task_ring2);
                taskAssessLine1.setBackgroundColor(colorOrange);
                taskAssessText1.setTextColor(colorOrange);
                break;
            case TYPE_completed:
                taskAssess.setImageResource(R.mipmap.icon_task_ring3);
                taskAssessLine1.setBackgroundColor(colorOrange);
                taskAssessText1.setTextColor(colorOrange);
                break;
            default:
                throw new RuntimeException("type值设置有误**setTaskSureSelect" + type);
        }
    }

}
