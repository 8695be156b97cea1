/*
 * Shows a list of flash-sale products for one of five daily start slots (09:00, 12:00, 15:00,
 * 18:00 and 21:00), with a countdown timer and a row of slot tabs. initWidget reduces the current
 * clock time to a time of day and finds which of five windows it falls in. It then highlights the
 * matching slot's tab, starts the countdown, and builds the list, the refresh layout and the first
 * query, in that order. queryExchange posts strTime and pageIndex, and each returned page flows
 * through addData and showData into the shared items list. Tapping a tab resets paging and
 * re-queries for that slot; tapping a product fetches its sale detail and opens
 * ConfirmOrderActivity with a one-item cart.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.MiaoShaAdapter;
import com.dranedor.cg.app.adapter.MyRecyclerAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.MiaoShaBean;
import com.dranedor.cg.app.bean.QueryCommoditySeckillBean;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;
import com.dranedor.cg.app.bean.ShopCommodityBean;
import com.dranedor.cg.app.bean.ShopCommoditySpeBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.view.RushBuyCountDownTimerView;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick method serves all five tab containers bound
 * to it.
 */
public class MiaoShaActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_miaosha)
    RelativeLayout titleMiaosha;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    @Bind(R.id.miaosha_hour1_text)
    TextView miaoshaHour1Text;
    @Bind(R.id.miaosha_hour2_text)
    TextView miaoshaHour2Text;
    @Bind(R.id.miaosha_min1_text)
    TextView miaoshaMin1Text;
    @Bind(R.id.miaosha_min2_text)
    TextView miaoshaMin2Text;
    @Bind(R.id.miaosha_miao1_text)
    TextView miaoshaMiao1Text;
    @Bind(R.id.miaosha_miao2_text)
    TextView miaoshaMiao2Text;
    @Bind(R.id.miaosha_end_lin)
    LinearLayout miaoshaEndLin;
    @Bind(R.id.miaosha_lin)
    RelativeLayout miaoshaLin;//整个倒计时布局
    @Bind(R.id.miaosha_product)
    RecyclerView miaoshaProduct;

    /**
     * ll9 through ll21 are the five slot tabs. Their background switches between mine_redbg for
     * the selected slot and mine_bg for the other four.
     */
    @Bind(R.id.ll_9)
    LinearLayout ll9;

    @Bind(R.id.ll_12)
    LinearLayout ll12;

    @Bind(R.id.ll_15)
    LinearLayout ll15;

    @Bind(R.id.ll_18)
    LinearLayout ll18;

    @Bind(R.id.ll_21)
    LinearLayout ll21;

    /**
     * Each tab has a time label and a status label (miaosha_top_start*). onClick reads the status
     * text to decide how to drive the countdown, so the exact strings written in initWidget
     * matter.
     */
    @Bind(R.id.miaosha_top_time9)
    TextView miaosha_top_time9;

    @Bind(R.id.miaosha_top_time12)
    TextView miaosha_top_time12;

    @Bind(R.id.miaosha_top_time15)
    TextView miaosha_top_time15;

    @Bind(R.id.miaosha_top_time18)
    TextView miaosha_top_time18;

    @Bind(R.id.miaosha_top_time21)
    TextView miaosha_top_time21;

    @Bind(R.id.miaosha_top_start9)
    TextView miaosha_top_start9;

    @Bind(R.id.miaosha_top_start12)
    TextView miaosha_top_start12;

    @Bind(R.id.miaosha_top_start15)
    TextView miaosha_top_start15;

    @Bind(R.id.miaosha_top_start18)
    TextView miaosha_top_start18;

    @Bind(R.id.miaosha_top_start21)
    TextView miaosha_top_start21;


    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initSwipeRefreshLayout. The list query's callback calls setLoad on it, which is
     * why initWidget builds it before the first call to queryExchange.
     */
    SuperSwipeRefreshLayoutUtil ssru;

    //页码从1开始
    private int pageIndex = 1;
    /**
     * endTime to endTime4 hold the last second of each window as a time of day on the same base
     * day that nowTime uses, so they compare directly with it. onClick reuses them as countdown
     * targets.
     */
    private Date endTime;
    private Date endTime1;
    private Date endTime2;
    private Date endTime3;
    private Date endTime4;

    private boolean is9 = false;
    private boolean is12 = false;
    private boolean is15 = false;
    private boolean is18 = false;
    private boolean is21 = false;

    /**
     * The start_time sent by queryExchange. initWidget and onClick overwrite it with the selected
     * slot, so this default is only sent if no window matched in initWidget, for example after a
     * ParseException.
     */
    private String strTime = "09:00:00";

    /**
     * The list handed to MiaoShaAdapter. addData clears and fills it in place, and item clicks
     * index into it by adapter position.
     */
    private List<MiaoShaBean.ResultBean> items;
    private MiaoShaAdapter mAdapter;
    /**
     * Assigned by setTimeCountDown. onClick calls countDown or setTime on it, which relies on an
     * earlier setTimeCountDown call having stored it.
     */
    private RushBuyCountDownTimerView timerView;
    /**
     * The item-click path reads getResult().get(0) from this user. It therefore assumes that a
     * user is logged in and has at least one result entry.
     */
    private User mLoginUser = null;
    /**
     * Holds the time of day only, with whole seconds, on the parser's base day.
     */
    private Date nowTime = null;

    @Override
    protected int getContentView() {
        return R.layout.miaosha_activity;
    }

    @Override
    protected void initWidget() {
        // The cast assumes the data keeper stores a User under the key "user".
        mLoginUser = (User) this.getDataKeeper().get("user");
        Date date = new Date();
        String time = date.toLocaleString();
        Log.i("md", "时间time为： " + time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String sim = dateFormat.format(date);
        Log.i("md", "时间sim为： " + sim);
        String format = "HH:mm:ss";

        try {
            // Formatting with HH:mm:ss and parsing back drops the date and the milliseconds. For
            // example, 10:30:15.482 on any date becomes 10:30:15 on the base day, so the
            // comparisons below look only at the time of day.
            nowTime = new SimpleDateFormat(format).parse(sim);
            // Each window ends at x:59:59 and the next starts at x+1:00:00, and nowTime has whole
            // seconds. So every time of day matches exactly one window, and exactly one of the
            // branches below runs.
            Date startTime = new SimpleDateFormat(format).parse("00:00:00");
            endTime = new SimpleDateFormat(format).parse("08:59:59");

            Date startTime1 = new SimpleDateFormat(format).parse("09:00:00");
            endTime1 = new SimpleDateFormat(format).parse("11:59:59");

            Date startTime2 = new SimpleDateFormat(format).parse("12:00:00");
            endTime2 = new SimpleDateFormat(format).parse("14:59:59");

            Date startTime3 = new SimpleDateFormat(format).parse("15:00:00");
            endTime3 = new SimpleDateFormat(format).parse("17:59:59");

            Date startTime4 = new SimpleDateFormat(format).parse("18:00:00");
            endTime4 = new SimpleDateFormat(format).parse("23:59:59");

            System.out.println(isEffectiveDate(nowTime, startTime, endTime));
            // Before 09:00 the 9 o'clock slot is selected and the countdown runs to endTime1
            // (11:59:59). For example, 08:15:00 gives 3 h 44 min 59 s.
            if (isEffectiveDate(nowTime, startTime, endTime)) {//9点前
                is9 = true;
                setTimeCountDown(nowTime, endTime1);

                strTime = "09:00:00";
                ll9.setBackgroundResource(R.drawable.mine_redbg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dstr = formatter.format(endTime);
                String mstr = formatter.format(nowTime);
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {

                    Date d1 = df.parse(dstr);
                    Date d2 = df.parse(mstr);

                    long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                    long days = diff / (1000 * 60 * 60 * 24);
                    long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                    Log.i("viewDataFill", "会员剩余: " + days + "天" + hours + "小时" + minutes + "分");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The selected slot's time and status labels turn white on the red background, and
                // the other four turn grey. The same pattern repeats in every branch below and in
                // each case of onClick.
                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));

                // The status texts set in these branches are the values onClick later compares
                // with 活动结束, so they must match that string character for character.
                miaosha_top_start9.setText("活动进行");
                miaosha_top_start12.setText("即将开抢");
                miaosha_top_start15.setText("即将开抢");
                miaosha_top_start18.setText("即将开抢");
                miaosha_top_start21.setText("即将开抢");
            }
            System.out.println(isEffectiveDate(nowTime, startTime1, endTime1));
            // From 09:00:00 to 11:59:59 the 12 o'clock slot is selected and the countdown runs to
            // 14:59:59. For example, 10:30:15 gives 4 h 29 min 44 s.
            if (isEffectiveDate(nowTime, startTime1, endTime1)) {//12点前
                is12 = true;
                strTime = "12:00:00";
                setTimeCountDown(nowTime, endTime2);
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_redbg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));

                miaosha_top_start9.setText("活动进行");
                miaosha_top_start12.setText("活动进行");
                miaosha_top_start15.setText("即将开抢");
                miaosha_top_start18.setText("即将开抢");
                miaosha_top_start21.setText("即将开抢");
            }
            System.out.println(isEffectiveDate(nowTime, startTime2, endTime2));
            // From 12:00:00 to 14:59:59 the 15 o'clock slot is selected and the countdown runs to
            // 17:59:59. From this window on, the 9 o'clock status reads 活动结束, which onClick treats
            // as finished.
            if (isEffectiveDate(nowTime, startTime2, endTime2)) {//15点前
                is15 = true;
                strTime = "15:00:00";
                setTimeCountDown(nowTime, endTime3);
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_redbg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));

                miaosha_top_start9.setText("活动结束");
                miaosha_top_start12.setText("活动进行");
                miaosha_top_start15.setText("活动进行");
                miaosha_top_start18.setText("即将开抢");
                miaosha_top_start21.setText("即将开抢");
            }
            System.out.println(isEffectiveDate(nowTime, startTime3, endTime3));
            // From 15:00:00 to 17:59:59 the 18 o'clock slot is selected and the countdown runs to
            // 23:59:59. For example, 16:00:00 gives 7 h 59 min 59 s.
            if (isEffectiveDate(nowTime, startTime3, endTime3)) {//18点前
                is18 = true;
                strTime = "18:00:00";
                setTimeCountDown(nowTime, endTime4);
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_redbg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));

                miaosha_top_start9.setText("活动结束");
                miaosha_top_start12.setText("活动结束");
                miaosha_top_start15.setText("活动进行");
                miaosha_top_start18.setText("活动进行");
                miaosha_top_start21.setText("即将开抢");
            }
            System.out.println(isEffectiveDate(nowTime, startTime4, endTime4));
            // The 21 o'clock slot is chosen for the whole 18:00:00 to 23:59:59 window. The 9
            // o'clock tab is drawn in grey like the other unselected tabs and reads 即将开抢.
            if (isEffectiveDate(nowTime, startTime4, endTime4)) {//23:59:59
                is21 = true;
                strTime = "21:00:00";
                // endTime (08:59:59) is earlier than any time in this window, so nextOccurrence
                // moves it to the next day. For example, 20:00:00 counts down 12 h 59 min 59 s.
                setTimeCountDown(nowTime, nextOccurrence(nowTime, endTime));
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_redbg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.colorWhite));

                miaosha_top_start9.setText("即将开抢");
                miaosha_top_start12.setText("活动结束");
                miaosha_top_start15.setText("活动结束");
                miaosha_top_start18.setText("活动结束");
                miaosha_top_start21.setText("活动进行");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The order matters: initRecyclerView creates items and mAdapter, and
        // initSwipeRefreshLayout creates ssru. The response handling started by queryExchange uses
        // all three.
        initRecyclerView();
        initSwipeRefreshLayout();
        queryExchange();
    }

    /**
     * Splits d2 − d1 into whole hours, minutes and seconds, then restarts the countdown view with
     * those values. Days are folded back into hours, so a 27-hour gap (97,200,000 ms) shows as
     * 27:00:00 rather than 1 day 3 hours.
     */
    private void setTimeCountDown(Date d1, Date d2) {
        try {
            long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // Integer division truncates, so leftover milliseconds are dropped. For example, a
            // diff of 16,184,000 ms gives 16184 s, which splits into 4 h, 29 min and 44 s.
            long second = (diff / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;

            hours = days * 24 + hours;
            // The view is looked up again on every call and stored in timerView, which onClick
            // later uses directly.
            timerView = (RushBuyCountDownTimerView) findViewById(R.id.rb_downTimer);
            // The values are passed as unpadded decimal strings, for example "4", "29" and "44".
            timerView.setTime("" + hours, "" + minutes, "" + second);
            timerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns end, or end one day later when now is already past it.
     */
    private static Date nextOccurrence(Date now, Date end) {
        // Both Dates sit on the same base day, so after compares times of day. For example, with
        // now 13:00:00 and end 11:59:59 this returns 11:59:59 one day later, giving a 22 h 59 min
        // 59 s countdown. When now equals end, end itself is returned.
        return now.after(end) ? new Date(end.getTime() + 24 * 60 * 60 * 1000L) : end;
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    public void initSwipeRefreshLayout() {
        //上拉加载，下拉刷新
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page of the current slot. Because pageIndex is then
                // above 1, addData appends instead of replacing.
                pageIndex++;
                queryExchange();
            }

            @Override
            public void onRefresh() {
                // Refresh re-enables load-more, which a last-page response may have turned off,
                // and restarts from page 1 so that addData replaces the list.
                ssru.setLoad(true);
                pageIndex = 1;
                queryExchange();
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    /**
     * 秒杀列表查询
     */
    public void queryExchange() {
        // Posts a signed JSON body holding start_time (the selected slot) and pageNum. Both values
        // are read when this chain runs, so later changes to strTime or pageIndex do not affect a
        // request that has already been built.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERYSECKILLLIST)
                .setQueue(true).setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("start_time", strTime)
                .addEntityParameter("pageNum", pageIndex)
                .transitionToRequest()
                .builder(MiaoShaBean.class, new OnIsRequestListener<MiaoShaBean>() {
                    @Override
                    public void onNext(MiaoShaBean response) {
                        LogHelper.e("限时秒杀", "收到的结果为：" + new Gson().toJson(response));
                        // A code of "0" means success. Any other code shows the server's message
                        // and leaves the list unchanged.
                        if ("0".equals(response.getCode())) {
                            // Load-more stays enabled only while the returned page number is below
                            // the total. For example, page 2 of 2 turns it off, and page 1 of 2
                            // keeps it on.
                            if (response.getPage().getNumber() >= response.getPage().getTotalPages()) {
                                ssru.setLoad(false);
                            } else {
                                ssru.setLoad(true);
                            }
                            // The result is passed on even when it is empty, so that showData can
                            // hide the layout for an empty first page.
                            addData(response.getResult());
                        } else {
                            Toast.makeText(MiaoShaActivity.this.mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On failure the list is kept, the error is shown and a load-more page number
                    // is stepped back so the same page is requested next time.
                    @Override
                    public void onError(Throwable e) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }
        ).requestRxNoHttp();
    }

    /**
     * 加载数据
     *
     * @param datas
     */

    public void addData(List<MiaoShaBean.ResultBean> datas) {
        // Page 1 replaces the contents and later pages append. items is cleared and filled in
        // place rather than reassigned, because it is the list given to MiaoShaAdapter.
        if (pageIndex == 1) {
            items.clear();
        }
        // Appends whatever the server returned. Entries that repeat across pages are not filtered
        // out.
        items.addAll(datas);
        showData();
    }

    public void showData() {

        // An empty first page hides the whole swipe layout; otherwise the layout is shown and the
        // adapter is told the data changed. An empty later page leaves the layout visible.
        if (pageIndex == 1 && items.size() == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
        // The item click listener is installed again on every call. Each tap reads items by
        // position at the moment it is handled.
        mAdapter.setOnItemClick(new MyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, final int position) {
                // Fetches the sale detail for the tapped entry by its id, then turns it into the
                // cart structure that is passed to ConfirmOrderActivity.
                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_COMMODITY_SECKILL_ID)
                        .setQueue(true).setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("seckillId", items.get(position).getId())
                        .transitionToRequest()
                        .builder(QueryCommoditySeckillBean.class, new OnIsRequestListener<QueryCommoditySeckillBean>() {
                            @Override
                            public void onNext(QueryCommoditySeckillBean response) {
                                // Any code other than "0" does nothing here: no message is shown
                                // and no screen opens.
                                if ("0".equals(response.getCode())) {
                                    String speNames = "";
                                    String num = "1";

                                    // Walks every spec group and its children, keeping the name of
                                    // the last child whose parent id equals its group's id. So
                                    // speNames holds at most one name even when several groups
                                    // match, and it stays empty if none match.
                                    for (ShopCommoditySpeBean item : response.getResult().getCommodityInfo().getSpe()) {
                                        for (ShopCommoditySpeBean itemChild : item.getChilds()) {
                                            if (item.getId() == itemChild.getParentId()) {
                                                speNames = itemChild.getName();
                                            }
                                        }
                                    }

                                    String speIds = response.getResult().getCommodityInfo().getSpeId();
                                    ArrayList<QueryShopCarNewBean.ResultBean> shops = new ArrayList<>();
                                    ShopCommodityBean mGoodItem = response.getResult().getCommodityInfo();
                                    // Builds a single shop entry, marked as chosen, that holds one
                                    // cart line. This is the structure sent under "buygoods".
                                    QueryShopCarNewBean.ResultBean shopItem = new QueryShopCarNewBean.ResultBean();

                                    //商店赋值
                                    shopItem.setBuyerNum(mGoodItem.getShop().getBuyerNum());//购买过商品的买家数
                                    shopItem.setCommodityNum(mGoodItem.getShop().getCommodityNum());//商品数
                                    shopItem.setId(mGoodItem.getShop().getId());
                                    shopItem.setImg(mGoodItem.getShop().getImg());
                                    shopItem.setManCommodity(mGoodItem.getShop().getManCommodity());//主打商品
                                    shopItem.setMenModel(mGoodItem.getShop().getMenModel());
                                    shopItem.setName(mGoodItem.getShop().getName());
                                    shopItem.setUserId(mGoodItem.getShop().getUser().getId());
                                    shopItem.setChoosed(true);

                                    //商品赋值
                                    QueryShopCarNewBean.ResultBean.ShoppingCartBean goodItem = new QueryShopCarNewBean.ResultBean.ShoppingCartBean();
                                    goodItem.setCommodityId(mGoodItem.getId());
                                    goodItem.setCreateTime(null);
                                    // The cart line gets id 0 and no creation time, and its
                                    // quantity is always 1, taken from num.
                                    goodItem.setId(0);
                                    goodItem.setNum(Integer.parseInt(num));//现在默认为1
                                    goodItem.setShopId(mGoodItem.getShop().getId());
                                    goodItem.setSpeId(speIds);//这是商品的规格属性ID
                                    goodItem.setSpeName(speNames);//规格属性的显示，如:xxxl
                                    // Assumes mLoginUser is set and has at least one result entry;
                                    // otherwise this line throws inside the callback.
                                    goodItem.setUserId(mLoginUser.getResult().get(0).getId());
                                    goodItem.setChoosed(true);//是否选中

                                    //商品的参数值
                                    QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean commodity = new QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean();

                                    commodity.setApplyState(mGoodItem.getApplyState());
                                    commodity.setCountryId(mGoodItem.getCountryId());
                                    commodity.setCountryName(mGoodItem.getCountryName());

                                    commodity.setFreight(mGoodItem.getFreight());//运费
                                    commodity.setFreightType(mGoodItem.getFreightType());

                                    commodity.setId(mGoodItem.getId());
                                    // The image URL is set only when a first image exists;
                                    // otherwise it stays unset on the detail.
                                    if (mGoodItem.getImages() != null && mGoodItem.getImages().size() > 0 && mGoodItem.getImages().get(0) != null)
                                        commodity.setImgUrl(mGoodItem.getImages().get(0).getPathUrl());
                                    commodity.setImportDuty(mGoodItem.getImportDuty());//关税

                                    commodity.setName(mGoodItem.getName());
                                    // The order price comes from the sale detail in the response,
                                    // not from the commodity's own price field.
                                    commodity.setPrice(response.getResult().getSeckillInfo().getPrice());//下单价格
                                    commodity.setSellingNum(mGoodItem.getSellingNum());
                                    commodity.setShopId(mGoodItem.getShop().getId());

                                    commodity.setSpeName(speNames);
                                    commodity.setStatus(mGoodItem.getStatus());
                                    commodity.setStockNum(mGoodItem.getStockNum());

                                    goodItem.setCommodity(commodity);


                                    //这里只存了一个商品
                                    List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> goodWhole = new ArrayList<>();
                                    goodWhole.add(goodItem);
                                    shopItem.setShoppingCart(goodWhole);

                                    shops.add(shopItem);


                                    // The extras carry the list entry's commodity id, deduction
                                    // integral, sale id and price, plus a fixed "miaosha" value
                                    // under the key "miaosha".
                                    Intent intent = new Intent(MiaoShaActivity.this, ConfirmOrderActivity.class);
                                    intent.putExtra("goodid", items.get(position).getCommodityId());
                                    intent.putExtra("deductionIntegral", items.get(position).getDeductionIntegral());
                                    intent.putExtra("miaosha", "miaosha");
                                    intent.putExtra("id", items.get(position).getId());
                                    Bundle bundle = new Bundle();
                                    // The list travels through the Bundle as Serializable, so
                                    // QueryShopCarNewBean.ResultBean and its nested beans must be
                                    // serializable.
                                    bundle.putSerializable("buygoods", shops);
                                    intent.putExtras(bundle);
                                    intent.putExtra("prices", items.get(position).getPrice());
                                    Log.e("秒杀价格", "" + items.get(position).getPrice());
                                    // startActivity leaves this screen open; only the error path
                                    // below closes it.
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(getApplicationContext(), e.getMessage());
                                finish();
                            }
                        }
                ).requestRxNoHttp();
            }
        });
    }

    @Override
    public void initData() {

    }

    // recyclerview初始化
    public void initRecyclerView() {
        miaoshaProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // items is created here, before any response can reach addData, and the same instance is
        // handed to the adapter.
        items = new ArrayList<>();
        mAdapter = new MiaoShaAdapter(this, items, R.layout.miaosha_product_item);

        miaoshaProduct.setAdapter(mAdapter);
    }

    @Override
    @OnClick({R.id.ll_9, R.id.ll_12, R.id.ll_15, R.id.ll_18, R.id.ll_21})
    public void onClick(View v) {
        // Recomputes nowTime the same way initWidget does. If parsing fails, the previous value is
        // kept.
        Date date = new Date();
        String time = date.toLocaleString();
        Log.i("md", "时间time为： " + time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String sim = dateFormat.format(date);
        Log.i("md", "时间sim为： " + sim);
        String format = "HH:mm:ss";
        try {
            nowTime = new SimpleDateFormat(format).parse(sim);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Every case resets paging, re-enables load-more, sets strTime and re-queries before
        // touching the timer, so the list always follows the tapped slot. The status labels are
        // not rewritten here; they keep the texts set in initWidget.
        switch (v.getId()) {
            case R.id.ll_9:
                ssru.setLoad(true);
                pageIndex = 1;
                strTime = "09:00:00";

                queryExchange();
                is9 = true;
                // A slot whose label reads 活动结束 calls countDown on the existing timer, which needs
                // timerView to have been stored by an earlier setTimeCountDown. Any other label
                // restarts the timer toward the slot's end time.
                if (miaosha_top_start9.getText().toString().equals("活动结束")) {
                    timerView.countDown();
                } else {
                    // The 9 o'clock slot counts down to the next endTime1 (11:59:59), the same
                    // target initWidget uses for this slot.
                    setTimeCountDown(nowTime, nextOccurrence(nowTime, endTime1));
                }
                ll9.setBackgroundResource(R.drawable.mine_redbg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                break;
            case R.id.ll_12:
                ssru.setLoad(true);
                pageIndex = 1;
                strTime = "12:00:00";

                queryExchange();
                is12 = true;
                if (miaosha_top_start12.getText().toString().equals("活动结束")) {
                    timerView.countDown();
                } else {
                    // For example, at 10:30:15 the countdown to endTime2 (14:59:59) shows 4 h 29
                    // min 44 s.
                    setTimeCountDown(nowTime, endTime2);
                }
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_redbg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                break;
            case R.id.ll_15:
                ssru.setLoad(true);
                pageIndex = 1;
                strTime = "15:00:00";
                queryExchange();
                is15 = true;
                if (miaosha_top_start15.getText().toString().equals("活动结束")) {
                    timerView.countDown();
                } else {
                    // For example, at 13:00:00 the countdown to endTime3 (17:59:59) shows 4 h 59
                    // min 59 s.
                    setTimeCountDown(nowTime, endTime3);
                }
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_redbg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                break;
            case R.id.ll_18:
                ssru.setLoad(true);
                pageIndex = 1;
                strTime = "18:00:00";
                queryExchange();
                is18 = true;
                if (miaosha_top_start18.getText().toString().equals("活动结束")) {
                    // When the 18 o'clock tab is marked as ended, the timer is set to zero instead
                    // of calling countDown.
                    timerView.setTime("0", "0", "0");
                } else {
                    // For example, at 17:30:00 the countdown to endTime4 (23:59:59) shows 6 h 29
                    // min 59 s.
                    setTimeCountDown(nowTime, endTime4);
                }
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_redbg);
                ll21.setBackgroundResource(R.drawable.mine_bg);

                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.grey05));
                break;
            case R.id.ll_21:
                ssru.setLoad(true);
                pageIndex = 1;
                strTime = "21:00:00";
                queryExchange();
                is21 = true;
                if (miaosha_top_start21.getText().toString().equals("活动结束")) {
                    timerView.countDown();
                } else {
                    // Uses the same target as initWidget's last window. At 22:00:00 the next
                    // 08:59:59 is 10 h 59 min 59 s away, while at 07:00:00 the same-day 08:59:59
                    // gives 1 h 59 min 59 s.
                    setTimeCountDown(nowTime, nextOccurrence(nowTime, endTime));
                }
                ll9.setBackgroundResource(R.drawable.mine_bg);
                ll12.setBackgroundResource(R.drawable.mine_bg);
                ll15.setBackgroundResource(R.drawable.mine_bg);
                ll18.setBackgroundResource(R.drawable.mine_bg);
                ll21.setBackgroundResource(R.drawable.mine_redbg);
                miaosha_top_time9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start9.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start12.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start15.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_start18.setTextColor(mContext.getResources().getColor(R.color.grey05));
                miaosha_top_time21.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                miaosha_top_start21.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                break;
        }
    }


    // 判断nowTime是否在[startTime, endTime]区间内（含两端）
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        // All three Calendars are set from the given Dates, so after and before compare the same
        // instants as the Date values do.
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }
}
