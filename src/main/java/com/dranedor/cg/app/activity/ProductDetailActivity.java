/*
 * Shows one product's detail page and turns taps on it into purchase, cart, collection and
 * live-room actions. initData reads launch options from the Intent, hides the page and requests
 * the product; fillWholeMessage then stores the result in mGoodItem, fills the views, builds an
 * auto-advancing image banner and reveals the page. Most click paths read mGoodItem and open a
 * SpecDialog whose submit listener checks specs and quantity before calling buyNow, adding to the
 * cart or starting ExchangeAndRushBuyActivity. The banner index mIndex is shared by a scheduled
 * task, the handler and the page listener, and onDestroy stops the task and closes an open spec
 * dialog.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CentPageAdater;
import com.dranedor.cg.app.adapter.GoodReplyAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddGoodToCartBean;
import com.dranedor.cg.app.bean.AddShouCangBean;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.PayJiFenBean;
import com.dranedor.cg.app.bean.QueryReleaseRushBuy;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;
import com.dranedor.cg.app.bean.QueryShopGoodDetailById;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.LuckDialog;
import com.dranedor.cg.app.dialog.SpecDialog;
import com.dranedor.cg.app.fragment.ShopCarFragment;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.util.NumberFormatUtils;
import com.dranedor.cg.app.util.ScreenUtils;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.MyScrollView;
import com.dranedor.cg.app.widget.CentDot;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements three listener interfaces itself: View.OnClickListener for every bound button,
 * ViewPager.OnPageChangeListener for the banner dots, and MyScrollView.OnScrollListener for the
 * fading title bar.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollView.OnScrollListener {

    private static final int GO_HOME = 1000;

    @Bind(R.id.allitem)
    View allitem;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.detail_name)
    TextView detail_name;
    @Bind(R.id.detail_shared)
    TextView detail_shared;
    @Bind(R.id.detail_price)
    TextView detail_price;
    @Bind(R.id.detail_old_price)
    TextView oldPrice;
    @Bind(R.id.detail_jinkou_shui)
    TextView detail_jinkou_shui;
    @Bind(R.id.detail_yunfei)
    TextView detail_yunfei;
    @Bind(R.id.detail_kucun)
    TextView detail_kucun;
    @Bind(R.id.detail_chandi)
    TextView detail_chandi;
    @Bind(R.id.detail_xiaoliang)
    TextView detail_xiaoliang;
    @Bind(R.id.tv_live)
    TextView tv_live;
    @Bind(R.id.detail_shopname)
    TextView detail_shopname;
    @Bind(R.id.detail_vip_year)
    TextView detail_vip_year;
    @Bind(R.id.detail_message)
    TextView detail_message;
    @Bind(R.id.vp)
    ViewPager mPager;
    @Bind(R.id.yule_content)
    LinearLayout mPagerBottom;
    @Bind(R.id.iv_product_detail)
    ImageView iv_product_detail;
    @Bind(R.id.single_whole)
    LinearLayout single_whole;
    @Bind(R.id.had_shoucang)
    TextView had_shoucang;
    @Bind(R.id.detail_shoucang)
    LinearLayout detail_shoucang;
    @Bind(R.id.img_zhibo)
    ImageView img_zhibo;
    @Bind(R.id.imageView24)
    ImageView imageView24;
    @Bind(R.id.me_sv)
    MyScrollView me_sv;
    @Bind(R.id.top_bg)
    View top_bg;
    @Bind(R.id.title_line)
    View title_line;
    @Bind(R.id.title_msg)
    TextView title_msg;
    @Bind(R.id.show_f)
    FrameLayout show_f;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.reply)
    LinearLayout reply;
    @Bind(R.id.showtype_a)
    LinearLayout showtype_a;
    @Bind(R.id.showtype_b)
    LinearLayout showtype_b;
    @Bind(R.id.buy_now_b)
    TextView buy_now_b;
    @Bind(R.id.shop_image)
    ImageView shop_image;
    @Bind(R.id.ll_living)
    LinearLayout ll_living;
    @Bind(R.id.join_cart)
    TextView join_cart;
    @Bind(R.id.ll_join_cart)
    LinearLayout ll_join_cart;
    @Bind(R.id.detail_shengji_rela)
    RelativeLayout shengji;
    @Bind(R.id.detail_shengji_rule)
    RelativeLayout rule;
    @Bind(R.id.detail_lingprice)
    TextView oldPrice4;
    @Bind(R.id.detail_collection_img)
    ImageView collection;
    @Bind(R.id.detail_collection)
    LinearLayout collectionLin;
    @Bind(R.id.detail_jidikou)
    TextView detailJiDiKou;
    @Bind(R.id.detail_guige_rela)
    RelativeLayout detail_guige_rela;

    /**
     * Created in fillWholeMessage only when the product has a usable first image, so it can stay
     * null; onDestroy checks for that before shutting it down.
     */
    private ScheduledExecutorService mScheduled;

    /**
     * Stays 0 when the Intent lacks "goodid", and initData treats 0 as a missing id and finishes
     * the activity.
     */
    private int mGoodId = 0;
    /**
     * Only the value 10 is acted on. It sets priceType to 1 and hides ll_living; the cart buttons
     * it hides are shown again in initData unless startup is 1.
     */
    private int from;
    /**
     * A value of 1 hides the cart buttons, opens the spec dialog in mode 4, and makes buyNow send
     * the per-unit deduction with confirmtype 1. Any other value keeps the cart buttons and uses
     * mode 5.
     */
    private int startup;
    /**
     * A value of 0 keeps the normal bottom bar; any other value shows showtype_b. Type 1 shows the
     * price in points, type 2 selects spec dialog mode 3 and adds mpId, and type 3 runs
     * queryGenerateAward first. A successful award switches the value to 2.
     */
    private int type;
    /**
     * Read from the Intent and only passed on to ExchangeAndRushBuyActivity.
     */
    private float integral;
    /**
     * orderType and buySource are passed on to the rush-buy screen and, when startup is 1, to the
     * order confirmation.
     */
    private int orderType;
    private int buySource;
    private int timeStatus;    //非0时提示还未到抢购时间
    private int id;         //秒杀ID
    private int qianggouId;     //抢购ID
    private String miaosha;     //值为 miaosha 时为秒杀商品
    private float price;      //秒杀价格
    private QUMITipDialog mDialog = null;
    private User mLoginUser = null;

    /**
     * Null until the detail request returns a non-empty result; the buy, cart and collection
     * branches of onClick check for null before use.
     */
    private QueryShopGoodDetailById.ResultBean mGoodItem = null;
    /**
     * Kept so that an award response arriving while the dialog is still showing is ignored instead
     * of opening a second one.
     */
    LuckDialog luckDialog;
    /**
     * Current banner page. onPageSelected writes it on swipes and AdvertingTask on each tick, and
     * the handler reads it to move the pager.
     */
    private int mIndex = 0;
    /**
     * Page whose dot is currently focused, so onPageSelected can reset just that dot.
     */
    private int mDotPosition = 0;
    /**
     * dots, content and content_url are filled in the same loop, one entry per product image, so
     * index i in each list refers to the same image.
     */
    private List<CentDot> dots = new ArrayList<>();
    private List<View> content = new ArrayList<>();
    private ArrayList<String> content_url = new ArrayList<>();
    /**
     * Receives message 0 from AdvertingTask and moves the pager to mIndex.
     */
    private WeakHandler mHandler = null;
    /**
     * Scroll distance in pixels over which the title bar fades in; initWidget sets it to 80% of
     * the header height.
     */
    int hight;
    /**
     * A value of 1 adds isNow = 0 to the detail request; other values leave that parameter out.
     */
    private int isNull;
    /**
     * Sent with the detail request and to ConfirmOrderActivity; initData sets it to 1 when from is
     * 10.
     */
    private int priceType = 0;
    private List<PayJiFenBean.ResultBean> jiFenresult;
    private int payJiFen;
    /**
     * Price in points, set only when type is 1 and forwarded as jifen by buyNow.
     */
    private float jifen;
    /**
     * Per-unit deduction from the loaded product; buyNow multiplies it by the quantity unless
     * startup is 1.
     */
    private double deductionIntegral;
    /**
     * Read from the Intent and forwarded only with type 2 rush-buy orders.
     */
    private int mpId;
    private int typeFlag;

    @Override
    protected int getContentView() {
        // Layout used for the page; every @Bind id must exist in it.
        return R.layout.activity_product_detail;
    }


    @Override
    protected void initWidget() {
        // Routes the scroll view's offsets to onScroll, which fades the title bar.
        me_sv.setScrolListener(this);
        // mutate gives this view its own drawable state, so changing the alpha does not alter
        // other views sharing the same background. Starting at 0 makes the bar fully transparent.
        top_bg.getBackground().mutate().setAlpha(0);
        // For example, a 500 px header gives hight 400, so the bar becomes fully opaque after
        // scrolling 400 px.
        hight = (int) (show_f.getLayoutParams().height * 0.8);
    }

    @Override
    protected void initData() {
        // Every option below falls back to 0, or null for the string, when the Intent lacks it.
        Intent i = getIntent();
        if (i != null) {
            mGoodId = i.getIntExtra("goodid", 0);
            from = i.getIntExtra("from", 0);
            startup = i.getIntExtra("startup", 0);
            buySource = i.getIntExtra("buySource", 0);
            orderType = i.getIntExtra("orderType", 0);
            // Nonzero values other than 10 change nothing here.
            if (from != 0) {
                if (from == 10) {
                    ll_living.setVisibility(View.GONE);
                    join_cart.setVisibility(View.INVISIBLE);
                    ll_join_cart.setVisibility(View.INVISIBLE);
                    priceType = 1;
                }
            }
            // Both branches hide shengji and rule. They differ only in whether the cart buttons
            // are shown, and that also overrides the hiding done for from 10.
            if (startup == 1) {
                shengji.setVisibility(View.GONE);
                rule.setVisibility(View.GONE);
                join_cart.setVisibility(View.GONE);
                ll_join_cart.setVisibility(View.GONE);
            } else {
                shengji.setVisibility(View.GONE);
                rule.setVisibility(View.GONE);
                join_cart.setVisibility(View.VISIBLE);
                ll_join_cart.setVisibility(View.VISIBLE);
            }
            type = i.getIntExtra("type", 0);
            integral = i.getFloatExtra("integral", 0);
            timeStatus = i.getIntExtra("timeStatus", 0);
            qianggouId = i.getIntExtra("qiangGouId", 0);
            miaosha = i.getStringExtra("miaosha");
            price = i.getFloatExtra("prices", 0);
            id = i.getIntExtra("id", 0);
            mpId = i.getIntExtra("mpId", 0);
            isNull = i.getIntExtra("isNull", 0);
            typeFlag =  i.getIntExtra("typeFlag", 0);//typeFlag=1 隐藏价格
         }

        // A nonzero type swaps in the alternative bottom bar; type 1 gets the exchange label and
        // every other nonzero type gets the rush-buy label.
        if (type != 0) {
            showtype_a.setVisibility(View.GONE);
            showtype_b.setVisibility(View.VISIBLE);
            if (type == 1) {
                buy_now_b.setText("立即兑换");
            } else {
                buy_now_b.setText("立即抢购");
            }
        }

        // Flash-sale goods, marked by the string "miaosha", make the cart button not clickable.
        if (("miaosha").equals(miaosha)) {
            join_cart.setClickable(false);

        }
        // Every request below reads mLoginUser.getResult().get(0), so a stored user with a
        // non-empty result is expected from here on.
        mLoginUser = (User) getDataKeeper().get("user");
        // AdvertingTask runs on the executor's thread and only sends message 0 here, leaving the
        // pager change itself to this handler.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        mPager.setCurrentItem(mIndex);
                        break;
                }
                return false;
            }
        });


        // Without a product id the page closes; otherwise the content stays hidden until
        // fillWholeMessage reveals it.
        if (mGoodId == 0) {
            ToastUtil.showToast(getApplicationContext(), "商品ID参数为空");
            finish();
        } else {
            allitem.setVisibility(View.GONE);
            getGoodData();

        }


    }

    /**
     * Posts the product id, the user id, optionally isNow, and the price type. A code of "0" with
     * results fills the page from the first result; "0" with no results or a network error closes
     * the page; any other code leaves the page hidden.
     */
    private void getGoodData() {
        RxRequestJsonObjectEntity rxRequestJsonObjectEntity = RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY_BY_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mGoodId)
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId());

        // isNow is only sent when the caller passed isNull = 1.
        if (isNull == 1) {
            rxRequestJsonObjectEntity.addEntityParameter("isNow", 0);
        }
        rxRequestJsonObjectEntity.addEntityParameter("priceType", priceType)
                .transitionToRequest()
                .builder(QueryShopGoodDetailById.class, new OnIsRequestListener<QueryShopGoodDetailById>() {
                    @Override
                    public void onNext(QueryShopGoodDetailById response) {
                        if ("0".equals(response.getCode())) {
                            // Only the first result is used, even if more come back.
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                Log.e("商品详情", response.getResult().get(0).toString() + "");
                                fillWholeMessage(response.getResult().get(0));
                            } else {
                                ToastUtil.showToast(getApplicationContext(), "商品信息为空");
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        finish();
                    }
                }).requestRxNoHttp();
    }

    /**
     * Stores the product for the click handlers, then fills the views in order and makes allitem
     * visible at the end, so nothing shows before the data is in place.
     */
    private void fillWholeMessage(QueryShopGoodDetailById.ResultBean item) {

        mGoodItem = item;
        detail_name.setText(item.getName());
        // There are three price layouts. Type 1 shows the price alone in points and hides the
        // deduction line; typeFlag 1 hides both. Otherwise the cash part is the price minus the
        // deduction, followed by the deduction in points: a price of 100 with a deduction of 30
        // shows 70 in cash plus 30 points.
        if (type == 1) {
            jifen = item.getPrice().floatValue();
            detail_price.setText(Html.fromHtml("<font><big><big>" + NumberFormatUtils.doubleToAccurateTwoDigits(item.getPrice().doubleValue()) + "</big></big></font><font>链积分</font>"));

            detailJiDiKou.setVisibility(View.GONE);
        } else {
            if (typeFlag == 1) {
                detail_price.setVisibility(View.GONE);
                detailJiDiKou.setVisibility(View.GONE);
            } else {
                detailJiDiKou.setVisibility(View.VISIBLE);
                detail_price.setText(Html.fromHtml("<font>¥ </font><font><big><big>" + NumberFormatUtils.doubleToAccurateTwoDigits(item.getPrice().doubleValue() - item.getDeductionIntegral()) + "</big></big></font><font> + </font><font><big><big>" + item.getDeductionIntegral() + "</big></big></font><font>链积分</font>"));
            }
        }

        // The full price always goes to oldPrice4, whichever layout was chosen above.
        oldPrice4.setText("¥" + item.getPrice() + "元");
        detailJiDiKou.setText("最高可抵扣" + item.getDeductionIntegral() + "积分");
        deductionIntegral = item.getDeductionIntegral();
        detail_jinkou_shui.setText("¥" + item.getImportDuty());

        detail_yunfei.setText("快递费：¥" + item.getFreight());
        // Units 0 and 1 map to their own measure words and every other value to a third one, shown
        // after the stock count.
        int unit = item.getUnit();
        String unitName;
        if (unit == 0) {
            unitName = "台";
        } else if (unit == 1) {
            unitName = "套";
        } else {
            unitName = "件";
        }
        detail_kucun.setText("库存：" + item.getStockNum() + unitName);

        // The origin field is hidden when the shop, its user or the user's city is missing.
        if (item.getShop() == null || item.getShop().getUser() == null || item.getShop().getUser().getCityName() == null) {
            detail_chandi.setVisibility(View.INVISIBLE);
        }

        // The reviews section appears only for a non-empty list; nested scrolling is turned off so
        // the enclosing scroll view does the scrolling.
        if (item.getEvaluate() != null) {
            if (item.getEvaluate().size() > 0) {
                reply.setVisibility(View.VISIBLE);

                recyclerView.setFocusableInTouchMode(false);
                recyclerView.requestFocus();
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                recyclerView.setHasFixedSize(true);
                GoodReplyAdapter adapter = new GoodReplyAdapter(item.getEvaluate(), "0");
                recyclerView.setAdapter(adapter);
            }
        }

        detail_xiaoliang.setText("月销量" + item.getSellingNum() + "笔");

        String isD;
        // A value of 0 means the shop is live: both live badges are shown, and a tap on tv_live
        // opens the live room. Any other value hides imageView24 only.
        if (item.getIsDirectSeeding() == 0) {
            isD = "正在直播";
            img_zhibo.setVisibility(View.VISIBLE);
            imageView24.setVisibility(View.VISIBLE);
        } else {
            imageView24.setVisibility(View.GONE);
            isD = "尚未直播";
        }
        tv_live.setText(isD);

        detail_shopname.setText(item.getShop().getName());
        Glide.with(this)
                .load(item.getShop().getUser().getHeadPortraitPathUrl())
                .placeholder(R.mipmap.chengtitong)
                .into(shop_image);
        detail_vip_year.setText("第" + item.getShop().getUser().getCytVipYear() + "年");

        detail_message.setText(item.getIntroduce());

        // An isCollection of 0 is the collected state, both here and in the toggle handlers, which
        // set the same icons after their requests.
        if (item.getIsCollection() == 0) {
            collection.setBackgroundResource(R.mipmap.collectiondetail);
        } else {
            collection.setBackgroundResource(R.mipmap.shoucangwei);
        }

        // The banner, its dots and its timer are built only when the first image entry is
        // non-null.
        if (item.getImages() != null && item.getImages().size() > 0 && item.getImages().get(0) != null) {

            for (final QueryShopGoodDetailById.ResultBean.ImageBean bean : item.getImages()) {
                // Each image gets its own inflated page view, its URL and a dot, appended to
                // content, content_url and dots in the same order.
                final View single = LayoutInflater.from(mContext).inflate(R.layout.item_good_img_single, null);
                final ImageView icon = (ImageView) single.findViewById(R.id.good_single_item);

                content.add(single);
                content_url.add(bean.getPathUrl());
                Glide.with(mContext)
                        .load(bean.getPathUrl())
                        .placeholder(R.mipmap.chengtitong)
                        .centerCrop()
                        .into(icon);

                CentDot dot = new CentDot(mContext);
                dots.add(dot);
                mPagerBottom.addView(dot);

                // The page finds its own position by searching content for this view, since the
                // loop keeps no index. On a match it opens the full-screen viewer at that position
                // with every URL.
                single.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = -1;
                        for (int i = 0; i < content.size(); i++) {
                            View ss = content.get(i);
                            if (ss == single) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            Intent intent = new Intent(ProductDetailActivity.this, ProductDetailImageActivity.class);
                            intent.putExtra("view_index", index);
                            intent.putStringArrayListExtra("view_whole", content_url);
                            startActivity(intent);
                        }
                    }
                });


            }
            // The first dot starts focused, matching mDotPosition's initial 0.
            dots.get(0).setBackgroundResource(R.drawable.dot_focused);
            mPager.setAdapter(new CentPageAdater(content));
            mPager.setOnPageChangeListener(this);
            // The first tick comes 4 seconds after loading and then one every 5 seconds, until
            // onDestroy shuts the executor down.
            mScheduled = Executors.newSingleThreadScheduledExecutor();
            mScheduled.scheduleAtFixedRate(new AdvertingTask(this), 4, 5, TimeUnit.SECONDS);

        }

        // Each introduction image is stacked in single_whole and resized once it loads.
        if (item.getIntroduceImgs() != null && item.getIntroduceImgs().size() > 0) {
            for (final  QueryShopGoodDetailById.ResultBean.ImageBean inner : item.getIntroduceImgs()) {
                View bottom = LayoutInflater.from(mContext).inflate(R.layout.item_good_img_bottom_single, null);
                final ImageView icon = (ImageView) bottom.findViewById(R.id.bottom_single);
                Glide.with(mContext)
                        .load(inner.getPathUrl())
                        .placeholder(R.mipmap.chengtitong)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Scales the image to the screen width while keeping its aspect
                                // ratio: a 750x1500 image on a 1080 px screen becomes 1080x2160.
                                // Returning false lets Glide still put the drawable into the view.
                                final int w = resource.getIntrinsicWidth();
                                final int h = resource.getIntrinsicHeight();
                                int sw = ScreenUtils.getScreenWidth(ProductDetailActivity.this);
                                int sourceH = (int) (h / (double) w * sw);
                                icon.setLayoutParams(new LinearLayout.LayoutParams(sw, sourceH));
                                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

                                icon.postInvalidate();
                                return false;
                            }
                        })
                        .into(icon);
                single_whole.addView(bottom);
            }
        }
        // Reveals the page only after every section above has been filled.
        allitem.setVisibility(View.VISIBLE);
    }

    /**
     * Seventeen ids share this handler. Ids without a case below, such as tv_kefu and
     * detail_clientserver, do nothing when tapped.
     */
    @OnClick({R.id.all_reply, R.id.detail_collection, R.id.had_shoucang, R.id.detail_guige_rela, R.id.tv_live, R.id.iv_back,
            R.id.to_top, R.id.had_shop, R.id.ll_seller, R.id.buy_now_body, R.id.tv_kefu, R.id.detail_clientserver,
            R.id.detail_shengji_rela, R.id.detail_shengji_rule, R.id.buy_now_b, R.id.join_cart, R.id.buy_now})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.all_reply:
                Intent replyIntent = new Intent(mContext, AllReplyActivity.class);
                replyIntent.putExtra("goodid", mGoodItem.getId());
                startActivity(replyIntent);
                break;

            // The spec button and both buy-now buttons share one flow. It refuses when the product
            // or its spec list is missing, opens the spec dialog in mode 4 when startup is 1 and
            // mode 5 otherwise, and on submit calls buyNow.
            case R.id.detail_guige_rela:
            case R.id.buy_now_body:
            case R.id.buy_now:
                if (mGoodItem == null) {
                    ToastUtil.showToast(getApplicationContext(), "商品信息为空");
                    return;
                } else {
                    if(mGoodItem.getSpe().isEmpty()){
                        ToastUtil.showToast(getApplicationContext(), "该商品信息有误，请联系客服处理");
                        return;
                    }
                }
                // Kept in the field so onDestroy can dismiss it if the activity closes while it is
                // showing.
                specDialog = new SpecDialog(mContext);
                if (startup == 1) {
                    // Reads the first image when the good has one.
                    specDialog.setData(4, mGoodItem.getName(), mGoodItem.getPrice() + "", mGoodItem.getStockNum() + "", getFirstImageUrl(), mGoodItem.getSpe());
                } else {
                    specDialog.setData(5, mGoodItem.getName(), mGoodItem.getPrice() + "", mGoodItem.getStockNum() + "", getFirstImageUrl(), mGoodItem.getSpe());
                }

                specDialog.show();
                specDialog.setSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(mGoodItem.getSpe().isEmpty()){
                            ToastUtil.showToast(getApplicationContext(), "该商品信息有误，请联系客服处理");
                        }else {
                            // The submit checks run in order: every spec group must have a choice,
                            // the quantity must be neither empty nor "0", and it must not exceed
                            // stock. With stock 5, entering 6 only shows a toast and keeps the
                            // dialog open.
                            if (specDialog.getChick().size() < mGoodItem.getSpe().size()) {
                                ToastUtil.showToast(getApplicationContext(), "请选择规格");
                            } else {
                                if (specDialog.getNums().equals("") || specDialog.getNums().equals("0")) {
                                    ToastUtil.showToast(getApplicationContext(), "请输入数量");
                                } else {
                                    if (Integer.parseInt(specDialog.getNums()) > mGoodItem.getStockNum()) {
                                        ToastUtil.showToast(getApplicationContext(), "数量大于库存");
                                    } else {

                                        buyNow(specDialog.getNums(), specDialog.getSpec(), specDialog.getSpecName(), specDialog.getPayType());
                                    }
                                }
                            }
                        }
                    }
                });
                break;

            // Collecting one's own product is refused by comparing the logged-in user id with the
            // shop owner's. Otherwise an isCollection of 0 removes the collection and any other
            // value adds it.
            case R.id.detail_collection:

                if (mGoodItem == null) {
                    ToastUtil.showToast(getApplicationContext(), "商品信息为空");
                    return;
                }

                if (mLoginUser.getResult().get(0).getId() == mGoodItem.getShop().getUser().getId()) {
                    ToastUtil.showToast(getApplicationContext(), "您不能收藏自己的商品");
                } else {
                    if (mGoodItem.getIsCollection() == 0) {
                        deleteShouCangSeller();
                    } else {
                        processShouCangSeller();
                    }
                }
                break;
            // Only a live product (0) queries the live room; otherwise a notice dialog is shown.
            case R.id.tv_live:
                if (mGoodItem.getIsDirectSeeding() == 0) {
                    getDetail();
                } else {
                    showOperationDialog("直播功能正在努力开发中……");
                }
                break;
            case R.id.ll_seller:
            case R.id.had_shop:
                Intent i = new Intent(mContext, ShopDatailActivity.class);
                i.putExtra("shopid", mGoodItem.getShop().getId());
                startActivity(i);
                break;

            case R.id.iv_back:
                finish();
                break;

            // The scroll is posted so it runs after pending layout. The header is then reset to
            // the same transparent state onScroll gives at offset 0.
            case R.id.to_top:
                me_sv.post(new Runnable() {

                    public void run() {
                        me_sv.scrollTo(0, 0);
                        me_sv.smoothScrollTo(0, 0);
                    }
                });
                top_bg.getBackground().mutate().setAlpha(0);
                title_msg.setVisibility(View.INVISIBLE);
                title_line.setVisibility(View.INVISIBLE);
                iv_back.setImageResource(R.mipmap.icon_shop_back);
                break;
            case R.id.had_shoucang:
                Intent intent = new Intent(this, ShopCarFragment.class);
                startActivity(intent);
                break;
            // Opens the spec dialog in mode 0 and, after the same submit checks as the buy path,
            // posts the quantity and chosen spec to the cart. The dialog is dismissed only on code
            // "0", so after a failure it stays open for another try.
            case R.id.join_cart:
                if (mGoodItem == null) {
                    ToastUtil.showToast(getApplicationContext(), "商品信息为空");
                    return;
                } else {

                    if(mGoodItem.getSpe().isEmpty()){
                        ToastUtil.showToast(getApplicationContext(), "该商品信息有误，请联系客服处理");
                        return;
                    }
                }

                specDialog = new SpecDialog(mContext);
                specDialog.setData(0, mGoodItem.getName(), mGoodItem.getPrice() + "", mGoodItem.getStockNum() + "", getFirstImageUrl(), mGoodItem.getSpe());
                specDialog.show();
                specDialog.setSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(mGoodItem.getSpe().isEmpty()){
                            ToastUtil.showToast(getApplicationContext(), "该商品信息有误，请联系客服处理");
                        }else {
                            if (specDialog.getChick().size() < mGoodItem.getSpe().size()) {
                                ToastUtil.showToast(getApplicationContext(), "请选择规格");
                            } else {
                                if (specDialog.getNums().equals("") || specDialog.getNums().equals("0")) {
                                    ToastUtil.showToast(getApplicationContext(), "请输入数量");
                                } else {
                                    int num = Integer.parseInt(specDialog.getNums());
                                    if (num > mGoodItem.getStockNum()) {
                                        ToastUtil.showToast(getApplicationContext(), "数量大于库存");
                                    } else {
                                        // The quantity is sent as the dialog's text and speId as
                                        // the chosen spec string; a loading dialog shows while the
                                        // request runs.
                                        RxNoHttpUtils.rxNoHttpRequest().post()
                                                .url(HttpConstant.ADD_SHOPPING_CART)
                                                .setQueue(true)
                                                .setSign(getNohttpSign())
                                                .requestJsonObjectEntity()
                                                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                                                .addEntityParameter("commodityId", mGoodItem.getId())
                                                .addEntityParameter("num", specDialog.getNums())
                                                .addEntityParameter("speId", specDialog.getSpec())
                                                .transitionToRequest()
                                                .setDialogGetListener(new DialogGetListener() {
                                                    @Override
                                                    public Dialog getDialog() {
                                                        return new LoadingDialog(mContext, R.style.dialog).setMessage("正在加入购物车");
                                                    }
                                                })
                                                .builder(AddGoodToCartBean.class, new OnIsRequestListener<AddGoodToCartBean>() {
                                                    @Override
                                                    public void onNext(AddGoodToCartBean response) {
                                                        if ("0".equals(response.getCode())) {
                                                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                                            specDialog.dismiss();
                                                        } else {
                                                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                                                    }
                                                }).requestRxNoHttp();
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            // Before the rush-buy window (timeStatus not 0), only a toast is shown. Type 3 goes to
            // the award query instead of a dialog, type 2 opens mode 3, and every other type opens
            // mode 2.
            case R.id.buy_now_b:
                if (mGoodItem == null) {
                    ToastUtil.showToast(getApplicationContext(), "商品信息为空");
                    return;
                } else {

                    if(mGoodItem.getSpe()==null||mGoodItem.getSpe().isEmpty()){
                        ToastUtil.showToast(getApplicationContext(), "该商品信息有误，请联系客服处理");
                        return;
                    }
                }
                if (timeStatus != 0) {
                    ToastUtil.showToast(getApplicationContext(), "现在还不是抢购时间");
                } else {
                    int dialogType = 2;
                    if (type == 3) {
                        queryGenerateAward();
                        return;
                    } else if (type == 2) {
                        dialogType = 3;
                    } else {
                        if (type == 1) {
                            dialogType = 2;
                        }
                    }
                    // This local dialog shadows the specDialog field, so the submit listener below
                    // reads this instance.
                    final SpecDialog specDialog = new SpecDialog(mContext);
                    specDialog.setData(dialogType, mGoodItem.getName(), mGoodItem.getPrice() + "", mGoodItem.getStockNum() + "", getFirstImageUrl(), mGoodItem.getSpe());
                    specDialog.show();
                    specDialog.setSubmit(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(mGoodItem.getSpe().isEmpty()){
                                ToastUtil.showToast(getApplicationContext(), "该商品信息有误，请联系客服处理");
                            }else {
                                if (specDialog.getChick().size() < mGoodItem.getSpe().size()) {
                                    ToastUtil.showToast(getApplicationContext(), "请选择规格");
                                } else {
                                    if (specDialog.getNums().equals("") || specDialog.getNums().equals("0")) {
                                        ToastUtil.showToast(getApplicationContext(), "请输入数量");
                                    } else {

                                        if (Integer.parseInt(specDialog.getNums()) > mGoodItem.getStockNum()) {
                                            ToastUtil.showToast(getApplicationContext(), "数量大于库存");
                                        } else {
                                            // On a valid submit, the product and choices go in a
                                            // bundle to ExchangeAndRushBuyActivity. buySource and
                                            // orderType go straight onto the Intent, and putExtras
                                            // merges them with the bundle. This page then
                                            // finishes.
                                            Intent intent = new Intent(ProductDetailActivity.this, ExchangeAndRushBuyActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("good", mGoodItem);
                                            bundle.putInt("type", type);
                                            bundle.putInt("qiangGouId", qianggouId);
                                            bundle.putFloat("integral", integral);
                                            bundle.putInt("commodityId", mGoodId);
                                            bundle.putInt("number", Integer.parseInt(specDialog.getNums()));
                                            bundle.putString("specName", specDialog.getSpecName());
                                            bundle.putString("spec", specDialog.getSpec());


                                            intent.putExtra("buySource", buySource);
                                            intent.putExtra("orderType", orderType);

                                            // mpId is added only for type 2; other types never
                                            // carry it.
                                            if (type == 2) {
                                                bundle.putInt("mpId", mpId);
                                            }

                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            }


                        }
                    });
                }
                break;
        }
    }

    /**
     * Wraps the single chosen item in a QueryShopCarNewBean shop holding one cart entry, so
     * ConfirmOrderActivity receives it under "buygoods" in the same shape as a list of cart shops.
     */
    private void buyNow(String num, String spec, String specName, int payType) {
        String speIds = spec;
        String speNames = specName;

        ArrayList<QueryShopCarNewBean.ResultBean> shops = new ArrayList<>();

        QueryShopCarNewBean.ResultBean shopItem = new QueryShopCarNewBean.ResultBean();
        shopItem.setBuyerNum(mGoodItem.getShop().getBuyerNum());
        shopItem.setCommodityNum(mGoodItem.getShop().getCommodityNum());
        shopItem.setId(mGoodItem.getShop().getId());
        shopItem.setImg(mGoodItem.getShop().getImg());
        shopItem.setManCommodity(mGoodItem.getShop().getManCommodity());
        shopItem.setMenModel(mGoodItem.getShop().getMenModel());
        shopItem.setName(mGoodItem.getShop().getName());
        shopItem.setUserId(mGoodItem.getShop().getUser().getId());
        shopItem.setChoosed(true);

        // The entry is built locally with id 0 and no creation time, and is marked chosen like its
        // shop.
        QueryShopCarNewBean.ResultBean.ShoppingCartBean goodItem = new QueryShopCarNewBean.ResultBean.ShoppingCartBean();
        goodItem.setCommodityId(mGoodItem.getId());
        goodItem.setCreateTime(null);
        goodItem.setId(0);
        goodItem.setNum(Integer.parseInt(num));
        goodItem.setShopId(mGoodItem.getShop().getId());
        goodItem.setSpeId(speIds);
        goodItem.setSpeName(speNames);
        goodItem.setUserId(mLoginUser.getResult().get(0).getId());
        goodItem.setChoosed(true);

        QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean commodity = new QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean();
        commodity.setApplyState(mGoodItem.getApplyState());
        commodity.setCountryId(mGoodItem.getCountryId());
        commodity.setCountryName(mGoodItem.getCountryName());
        commodity.setFreight(mGoodItem.getFreight());
        commodity.setFreightType(mGoodItem.getFreightType());
        commodity.setId(mGoodItem.getId());
        // The image URL is left unset when the product has no usable first image.
        if (mGoodItem.getImages() != null && mGoodItem.getImages().size() > 0 && mGoodItem.getImages().get(0) != null) {
            commodity.setImgUrl(mGoodItem.getImages().get(0).getPathUrl());
        }

        commodity.setImportDuty(mGoodItem.getImportDuty());
        commodity.setName(mGoodItem.getName());
        commodity.setPrice(mGoodItem.getPrice().floatValue());
        commodity.setSellingNum(mGoodItem.getSellingNum());
        commodity.setShopId(mGoodItem.getShop().getId());
        commodity.setSpeName(speNames);
        commodity.setStatus(mGoodItem.getStatus());
        commodity.setStockNum(mGoodItem.getStockNum());

        goodItem.setCommodity(commodity);

        List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> goodWhole = new ArrayList<>();
        goodWhole.add(goodItem);

        shopItem.setShoppingCart(goodWhole);
        shops.add(shopItem);

        // With startup 1, the order screen gets confirmtype 1 and the per-unit deduction.
        // Otherwise it gets the product id, the pay type, the flash-sale fields when miaosha is
        // set, the points price, and the deduction multiplied by the quantity. Both branches
        // finish this page.
        if (startup == 1) {
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);

            intent.putExtra("priceType", priceType);
            intent.putExtra("ordersource", 2);
            intent.putExtra("confirmtype", 1);
            intent.putExtra("buySource", buySource);
            intent.putExtra("orderType", orderType);
            intent.putExtra("deductionIntegral", deductionIntegral);
            Bundle bundle = new Bundle();
            bundle.putSerializable("buygoods", shops);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        } else {
            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
            intent.putExtra("priceType", priceType);
            intent.putExtra("commodityId", mGoodItem.getId());
            intent.putExtra("payType", payType);
            // The flash-sale id and price are sent only when miaosha equals "miaosha"; the price
            // is logged either way.
            if (("miaosha").equals(miaosha)) {
                intent.putExtra("miaosha", miaosha);
                intent.putExtra("id", id);
                intent.putExtra("price", price);

            }
            Log.e("秒杀价格2是否有值", price + "");
            intent.putExtra("jifen", jifen);
            // Sums the quantities over all shops and entries. With the single entry built above
            // this equals num, so a deduction of 30 and a quantity of 3 send 90.
            int number = 0;
            for (QueryShopCarNewBean.ResultBean result : shops) {
                for (QueryShopCarNewBean.ResultBean.ShoppingCartBean shoppingCartBean : result.getShoppingCart()) {
                    number = number + shoppingCartBean.getNum();
                }
            }
            intent.putExtra("deductionIntegral", deductionIntegral * number);
            intent.putExtra("ordersource", 2);
            Bundle bundle = new Bundle();
            bundle.putSerializable("buygoods", shops);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Looks up the live session by the product's dsId and opens the first result in
     * LiveRoomActivity as audience. An empty result or a non-"0" code only shows a toast.
     */
    private void getDetail() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_DIRECT_SEEDING_BY_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mGoodItem.getDsId())
                .transitionToRequest()
                .builder(DirectSeeding.class, new OnIsRequestListener<DirectSeeding>() {
                    @Override
                    public void onNext(DirectSeeding response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                DirectSeeding.ResultBean directBean = response.getResult().get(0);
                                LiveRoomActivity.startAudience(mContext, String.valueOf(directBean.getRoomId()), String.valueOf(directBean.getId()), directBean.getRtmpPullUrl(), true, directBean);
                            } else {
                                ToastUtil.showToast(getApplicationContext(), "查询直播信息为空");
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }


    /**
     * Adds the product to the collection. On success it sets isCollection to 0 and shows the
     * collected icon, keeping the icon and the field in step for the next toggle.
     */
    private void processShouCangSeller() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.ADD_COLLECTION)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("type", 1)
                .addEntityParameter("objId", mGoodItem.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(AddShouCangBean.class, new OnIsRequestListener<AddShouCangBean>() {
                    @Override
                    public void onNext(AddShouCangBean response) {
                        if ("0".equals(response.getCode())) {
                            collection.setBackgroundResource(R.mipmap.collectiondetail);
                            mGoodItem.setIsCollection(0);
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * Mirrors processShouCangSeller with the same parameters: on success it sets isCollection to 1
     * and shows the uncollected icon.
     */
    private void deleteShouCangSeller() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.DELETE_COLLECTION)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("type", 1)
                .addEntityParameter("objId", mGoodItem.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(AddShouCangBean.class, new OnIsRequestListener<AddShouCangBean>() {
                    @Override
                    public void onNext(AddShouCangBean response) {
                        if ("0".equals(response.getCode())) {
                            collection.setBackgroundResource(R.mipmap.shoucangwei);
                            mGoodItem.setIsCollection(1);
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(ProductDetailActivity.this, e.getMessage());
                    }
                }).requestRxNoHttp();
    }

    /**
     * Builds the loading dialog once and returns the same instance on later calls.
     */
    private QUMITipDialog getLoadingDialog() {
        if (mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }

        return mDialog;
    }

    /**
     * Shows the item_dialog_singlemessage layout in an alert that closes on a tap outside it.
     */
    private void showOperationDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_dialog_singlemessage, null);
        dialog.setView(view);
        AlertDialog ad = dialog.show();
        ad.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the focus from the previous dot to the new one and stores the page in mIndex, so the
     * next timer tick continues from a page the user swiped to.
     */
    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        dots.get(mDotPosition).setBackgroundResource(R.drawable.dot_normal);
        dots.get(position).setBackgroundResource(R.drawable.dot_focused);
        mDotPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Below hight, the alpha rises linearly: with hight 400 and scrollY 200, the alpha is
     * 200*255/400 = 127. Beyond hight, the bar is opaque and the title, the divider and the other
     * back icon appear.
     */
    @Override
    public void onScroll(int scrollY) {

        if (scrollY <= hight) {
            top_bg.getBackground().mutate().setAlpha(scrollY * 255 / hight);
            title_msg.setVisibility(View.INVISIBLE);
            title_line.setVisibility(View.INVISIBLE);
            iv_back.setImageResource(R.mipmap.icon_shop_back);
        } else {
            top_bg.getBackground().mutate().setAlpha(255);
            title_msg.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            iv_back.setImageResource(R.mipmap.img_title_back);
        }
    }

    // Advances the banner to the next image on each tick
    private static class AdvertingTask implements Runnable {
        /**
         * Held weakly so the executor's pending task does not by itself keep the activity alive.
         */
        private WeakReference<ProductDetailActivity> weakReference;

        public AdvertingTask(ProductDetailActivity context) {
            weakReference = new WeakReference<ProductDetailActivity>(context);
        }

        @Override
        public void run() {
            // Reads and advances mIndex under the class lock, then asks the handler to show that
            // page.
            synchronized (AdvertingTask.class) {
                int index = weakReference.get().mIndex;
                // Wraps around the image count: with 3 images, index 2 becomes 3 % 3 = 0.
                weakReference.get().mIndex = ++index % weakReference.get().content.size();
                // what = 0 matches the only case the handler acts on.
                Message message = weakReference.get().mHandler.obtainMessage();
                message.what = 0;
                weakReference.get().mHandler.sendMessage(message);
            }
        }
    }

    /**
     * Latest spec dialog opened by the buy, cart or award flows; onDestroy closes it if it is
     * still showing.
     */
    private SpecDialog specDialog;

    /**
     * Returns an empty string when there is no usable first image, so the spec dialogs always get
     * a non-null URL.
     */
    private String getFirstImageUrl() {
        if (mGoodItem.getImages() != null && mGoodItem.getImages().size() > 0 && mGoodItem.getImages().get(0) != null) {
            return mGoodItem.getImages().get(0).getPathUrl();
        }
        return "";
    }

    /**
     * Requests an award for this user, product and shop. On code "0", the first result's id is
     * remapped 1 to 4, 2 to 1, 3 to 2 and 4 to 3 (other values unchanged) and passed to a
     * LuckDialog, unless one is already showing.
     */
    public void queryGenerateAward() {
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_GENERATE_AWARD)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("commodityId", mGoodId)
                .addEntityParameter("shopId", mGoodItem.getShopId())
                .transitionToRequest()
                .builder(QueryReleaseRushBuy.class, new OnIsRequestListener<QueryReleaseRushBuy>() {
                    @Override
                    public void onNext(QueryReleaseRushBuy response) {
                        if ("0".equals(response.getCode())) {
                            int id = response.getResult().get(0).getId();
                            if (id == 1) {
                                id = 4;
                            } else if (id == 2) {
                                id = 1;
                            } else if (id == 3) {
                                id = 2;
                            } else if (id == 4) {
                                id = 3;
                            }
                            if (luckDialog != null && luckDialog.isShowing()) {
                                return;
                            }
                            luckDialog = new LuckDialog(mContext, id, new LuckDialog.Success() {
                                @Override
                                public void Success() {

                                    // A successful draw turns this into a type 2 purchase, opens
                                    // the spec dialog in mode 3 and, after the usual checks,
                                    // starts ExchangeAndRushBuyActivity with the bundle. Unlike
                                    // the buy_now_b path, it sends no commodityId, mpId, buySource
                                    // or orderType.
                                    type = 2;
                                    specDialog = new SpecDialog(mContext);
                                    specDialog.setData(3, mGoodItem.getName(), mGoodItem.getPrice() + "", mGoodItem.getStockNum() + "", getFirstImageUrl(), mGoodItem.getSpe());
                                    specDialog.show();
                                    specDialog.setSubmit(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (specDialog.getChick().size() < mGoodItem.getSpe().size()) {
                                                ToastUtil.showToast(getApplicationContext(), "请选择规格");
                                            } else {
                                                if (specDialog.getNums().equals("") || specDialog.getNums().equals("0")) {
                                                    ToastUtil.showToast(getApplicationContext(), "请输入数量");
                                                } else {

                                                    if (Integer.parseInt(specDialog.getNums()) > mGoodItem.getStockNum()) {
                                                        ToastUtil.showToast(getApplicationContext(), "数量大于库存");
                                                    } else {
                                                        Intent intent = new Intent(ProductDetailActivity.this, ExchangeAndRushBuyActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("good", mGoodItem);
                                                        bundle.putInt("type", type);
                                                        bundle.putFloat("integral", integral);
                                                        bundle.putInt("qiangGouId", qianggouId);
                                                        bundle.putInt("number", Integer.parseInt(specDialog.getNums()));
                                                        bundle.putString("specName", specDialog.getSpecName());
                                                        bundle.putString("spec", specDialog.getSpec());
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }
                                            }
                                        }


                                    });
                                }
                            });

                            luckDialog.show();
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }).requestRxNoHttp();
    }
    /**
     * Stops the banner timer so no further ticks are posted after destruction. The spec dialog is
     * dismissed and its field cleared only if the dialog is showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mScheduled != null) {
            mScheduled.shutdownNow();
        }
        if(specDialog!=null){
            if(specDialog.isShowing()){
                specDialog.dismiss();
                specDialog = null;
            }
        }
    }


}
