/*
 * Lottery screen with eight prize cells and a scrolling list of recent winners. On init it builds
 * three parallel lists of the cells' text, image and row views in highlight order, loads the
 * stored user, and requests both the prize list and the winners list. A tap on start posts a draw
 * request for that user. On success a timer moves a highlight around the cells every 200 ms for
 * five seconds, then stops on the index the server returned and shows a dialog naming that prize.
 * The start button's clickable flag and isStart keep a second draw from starting while one is
 * running.
 */
package com.dranedor.cg.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.OnClick;

import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.components.TitleFragment;
import com.dranedor.cg.app.baseapp.img.ImageHelper;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.bean.LuckDarwResponseData;
import com.dranedor.cg.app.bean.LuckDrawFliperResponseData;
import com.dranedor.cg.app.bean.MyLuckDrawResponseData;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LuckDrawDialog;
import com.dranedor.cg.app.util.WeakHandler;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuckDrawActivity extends BaseActivity {

    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;
    @Bind(R.id.tv_4)
    TextView tv_4;
    @Bind(R.id.tv_5)
    TextView tv_5;
    @Bind(R.id.tv_6)
    TextView tv_6;
    @Bind(R.id.tv_7)
    TextView tv_7;
    @Bind(R.id.tv_8)
    TextView tv_8;
    @Bind(R.id.image_1)
    ImageView image_1;
    @Bind(R.id.image_2)
    ImageView image_2;
    @Bind(R.id.image_3)
    ImageView image_3;
    @Bind(R.id.image_4)
    ImageView image_4;
    @Bind(R.id.image_5)
    ImageView image_5;
    @Bind(R.id.image_6)
    ImageView image_6;
    @Bind(R.id.image_7)
    ImageView image_7;
    @Bind(R.id.image_8)
    ImageView image_8;
    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.ll_3)
    LinearLayout ll_3;
    @Bind(R.id.ll_4)
    LinearLayout ll_4;
    @Bind(R.id.ll_5)
    LinearLayout ll_5;
    @Bind(R.id.ll_6)
    LinearLayout ll_6;
    @Bind(R.id.ll_7)
    LinearLayout ll_7;
    @Bind(R.id.ll_8)
    LinearLayout ll_8;
    @Bind(R.id.start_luck)
    Button mStartLottery;
    @Bind(R.id.view_flipper)
    ViewFlipper viewFlipper;
    /**
     * textviews, imageviews and linearviews share one order, so position i in each names the same
     * cell; prize results and highlight messages both use that position.
     */
    private ArrayList<TextView> textviews;
    private List<ImageView> imageviews;
    private ArrayList<LinearLayout> linearviews;
    /**
     * True from the moment the highlight timer is scheduled until the five-second stop runs; a
     * success response that arrives in between is ignored.
     */
    private boolean isStart = false;
    /**
     * timer and task are recreated after every draw, because a cancelled Timer cannot schedule
     * again and a TimerTask cannot be scheduled twice.
     */
    private TimerTask task;
    private Timer timer;
    private LuckDrawDialog luckDrawDialog;
    /**
     * bean is the first result of the stored user and supplies the userId for draw requests.
     */
    private User.ResultBean bean;
    private User user;

    @SuppressLint("HandlerLeak")
    WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            LinearLayout linearLayout = linearviews.get(msg.what);
            setBgNomal();
            linearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.choujiang_select));
            return false;
        }
    });

    /**
     * 获取抽奖结果
     */

    private void startLuckDraw() {
        //请求网络的时候  防止连续点击
        if (mStartLottery.isClickable()) {
            // Disabled before the request so that taps during the network call and the highlight
            // run do nothing; the error path, the failure-code path and the five-second stop set
            // it back to clickable.
            mStartLottery.setClickable(false);
            LogUtil.i(getTag(), "点击抽奖");
            RxNoHttpUtils.rxNoHttpRequest().post()
                    .url(HttpConstant.QUERYSL_YDERADVENTURES_WINNINGRESULTS)
                    .setQueue(true)
                    .setSign(getNohttpSign())
                    .requestJsonObjectEntity()
                    .addEntityParameter("userId", bean.getId())
                    .transitionToRequest()
                    .builder(MyLuckDrawResponseData.class, new OnIsRequestListener<MyLuckDrawResponseData>() {
                        @Override
                        public void onNext(final MyLuckDrawResponseData response) {
                            if ("0".equals(response.getCode())) {
                                Log.e("dddd",response.toString());

                               if(isStart){
                                   return;
                               }

                                // timer is null after a finished draw, so a fresh Timer and task
                                // are made; on the first draw the pair from init is still there
                                // and is reused.
                                if (timer == null) {
                                    timer = new Timer();
                                    task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler.sendEmptyMessage(getRandom());
                                        }
                                    };
                                } else {
                                    timer.purge();
                                }

                                isStart = true;

                                // Starts at once and sends the next cell every 200 ms, so over the
                                // five-second wait about 25 steps run, roughly three laps of the
                                // eight cells.
                                timer.scheduleAtFixedRate(task, 0, 200);
                                WeakHandler mhandler = new WeakHandler();
                                // After five seconds the cycling stops and the result is shown.
                                // The timer is cancelled before the final highlight so that no
                                // later tick overwrites it.
                                mhandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                        timer = null;
                                        task = null;
                                        // The winning position is the index of the first result
                                        // item; it is looked up in both the prize list and
                                        // linearviews.
                                        int index=response.getResult().get(0).getIndex();
                                        Log.e("dddd", index+"xxx");
                                        // Resetting x makes the next draw's cycle start again from
                                        // the first cell.
                                        x=0;
                                        isStart = false;
                                        // The index must fit both the loaded prize list and the
                                        // eight rows; if the prize list never loaded or the index
                                        // is out of range, no highlight or dialog is shown.
                                        // Example: index 4 highlights ll_8 and names the fifth
                                        // prize.
                                        if (responseData == null || index < 0
                                                || index >= responseData.getResult().size()
                                                || index >= linearviews.size()) {
                                            ToastUtil.showToast(getContext(), "获取数据失败");
                                            mStartLottery.setClickable(true);
                                            return;
                                        }
                                        luckDrawDialog = new LuckDrawDialog("恭喜您获得" + responseData.getResult().get(index).getQuanName());
                                        // Sends the final index through the same handler, so the
                                        // winning cell stays highlighted under the dialog.
                                        handler.sendEmptyMessage(index);
                                        showDialog(luckDrawDialog, "");
                                        mStartLottery.setClickable(true);
                                    }
                                }, 5 * 1000);
                            } else {
                                ToastUtil.showToast(getContext(), response.getMsg());
                                mStartLottery.setClickable(true);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(getContext(), "获取数据失败");
                            mStartLottery.setClickable(true);
                        }
                    })
                    .requestRxNoHttp();
        }
    }

    /**
     * Position of the next cell to highlight, advanced by getRandom; the timer ticks share it, and
     * it is reset when a draw ends.
     */
    int x = 0;

    /**
     * Returns positions in sequence, not at random: 0, 1, …, 7, then 0 again, because x is set
     * back to 0 on reaching 8 before it is returned and incremented.
     */
    public int getRandom() {
        //在8个格子之间循环
        if (x == 8) {
            x = 0;
        }
        return x++;
    }

    @OnClick(R.id.guize_image)
    public void guize() {
        SweepstakesRulesActivity.start(this);
    }

    @OnClick(R.id.start_luck)
    public void startLuck() {
        // The clickable flag is checked here and again inside startLuckDraw.
        if (mStartLottery.isClickable()) {
            startLuckDraw();
        }
    }

    @OnClick(R.id.components_title_titlefragment_imageview_back)
    public void close() {
        this.finish();
    }

    @OnClick(R.id.luck_tv_prize)
    public void toMyPrize() {
        MyPrizeActivity.start(this);

    }

    @Override
    protected int getLayoutID() {
        return R.layout.luck_draw_layout;
    }

    /**
     * Sends two independent queued requests with an empty userId: the prize list for the grid and
     * the winning records for the flipper. A network error on either request closes the screen,
     * while a non-zero code only shows the server message.
     */
    public void getListData() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SLYDERADVE_NTURESPRIZE)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", "")
                .transitionToRequest()
                .builder(LuckDarwResponseData.class, new OnIsRequestListener<LuckDarwResponseData>() {
                    @Override
                    public void onNext(LuckDarwResponseData response) {
                        if ("0".equals(response.getCode())) {
                            // Kept so that a later draw result can be matched to a prize name.
                            responseData = response;
                            BindViewData(response);
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getContext(), "获取数据失败");
                        finish();
                    }
                })
                .requestRxNoHttp();


        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SLYDERADVENTURES_WINNINGRECORD)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", "")
                .transitionToRequest()
                .builder(LuckDrawFliperResponseData.class, new OnIsRequestListener<LuckDrawFliperResponseData>() {
                    @Override
                    public void onNext(LuckDrawFliperResponseData response) {
                        if ("0".equals(response.getCode())) {
                            BindFliperViewData(response);
                        } else {
                            ToastUtil.showToast(getContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getContext(), "获取数据失败");
                        finish();
                    }
                })
                .requestRxNoHttp();

    }

    /**
     * Adds one inflated row per winning record, showing nickname, phone number and prize name,
     * then flips to the next row every 2000 ms.
     */
    private void BindFliperViewData(LuckDrawFliperResponseData response) {
        for (int i = 0; i < response.getResult().size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.viewfliper_item_layout, null);
            LuckDrawFliperResponseData.LuckDrawFliperItem item = response.getResult().get(i);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView phone = (TextView) view.findViewById(R.id.phone);
            TextView content = (TextView) view.findViewById(R.id.content);
            name.setText(item.getNickName());
            phone.setText(item.getTelNum());
            content.setText(item.getName());
            viewFlipper.addView(view);
        }
        viewFlipper.setFlipInterval(2000);
        viewFlipper.startFlipping();

    }

    /**
     * Null until the prize list loads; the draw-result check treats null as a failure.
     */
    LuckDarwResponseData responseData;

    /**
     * Fills cells in list order: item i goes to textviews[i] and imageviews[i], so with the
     * ordering set in init, item 3 lands on tv_5 and image_5.
     */
    private void BindViewData(LuckDarwResponseData response) {
        for (int i = 0; i < response.getResult().size(); i++) {
            TextView textView = textviews.get(i);
            ImageView imageView = imageviews.get(i);
            LuckDarwResponseData.LuckItem item = response.getResult().get(i);
            textView.setText(item.getQuanName());
            ImageHelper.getInstance().get(item.getPathUrl(), imageView);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ((TitleFragment) findFragmentById(R.id.title_fragment)).setTitle("抽奖");

        // Cells are added in highlight order, not numeric order: 1, 2, 3, 5, 8, 7, 6, 4. All three
        // lists use the same order, so one position picks matching text, image and row.
        textviews = new ArrayList<>();
        textviews.add(tv_1);
        textviews.add(tv_2);
        textviews.add(tv_3);
        textviews.add(tv_5);
        textviews.add(tv_8);
        textviews.add(tv_7);
        textviews.add(tv_6);
        textviews.add(tv_4);

        imageviews = new ArrayList<>();
        imageviews.add(image_1);
        imageviews.add(image_2);
        imageviews.add(image_3);
        imageviews.add(image_5);
        imageviews.add(image_8);
        imageviews.add(image_7);
        imageviews.add(image_6);
        imageviews.add(image_4);

        linearviews = new ArrayList<>();
        linearviews.add(ll_1);
        linearviews.add(ll_2);
        linearviews.add(ll_3);
        linearviews.add(ll_5);
        linearviews.add(ll_8);
        linearviews.add(ll_7);
        linearviews.add(ll_6);
        linearviews.add(ll_4);
        // The lists are built before the requests go out, so they exist when the responses are
        // bound.
        getListData();




        // Reads the saved user and takes its first result entry, whose id the draw request needs.
        user = (User) new DataKeeper(getContext(),"aiduren",new Base64Cipher()).get("user");
        bean = user.getResult().get(0);

        // Prepares the first timer and task; startLuckDraw reuses this pair on the first draw.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(getRandom());
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stops the highlight timer so that its thread stops sending messages once the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
            task = null;
        }
        super.onDestroy();
    }

    /**
     * Resets all eight rows to the normal background; the handler calls it before each highlight.
     */
    public void setBgNomal() {
        for (int i = 0; i < linearviews.size(); i++) {
            linearviews.get(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.choujiang_nomal));
        }
    }


    /**
     * 启动当前页
     *
     * @param absBaseActivity
     */
    public static void start(AbsBaseActivity absBaseActivity) {
        // Opens this screen from any AbsBaseActivity, with no extras in the intent.
        Intent intent = new Intent(absBaseActivity, LuckDrawActivity.class);
        absBaseActivity.startActivity(intent);
    }
}
