/*
 * Drives the shop home screen. Widget setup sends two signed POST requests: one fills the image
 * carousel, the other fills both the tab pages and a two-row, horizontally scrollable category
 * grid. The grid's width and its seek-bar indicator are computed from the item count. Each time
 * the fragment becomes visible, another request stores time data that one entry screen receives.
 * onStart and onStop start and stop the text marquee, and onStart also shows either the cached
 * city or a one-shot location fix. Taps on the fixed entry views arrive through onViewClicked,
 * which opens screens or sends further user-scoped requests.
 */
package com.dranedor.cg.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.AdvertisementPlayerActivity;
import com.dranedor.cg.app.activity.ExchangeActivity;
import com.dranedor.cg.app.activity.IntegralActivity;
import com.dranedor.cg.app.activity.LuckDrawActivity;
import com.dranedor.cg.app.activity.MiaoShaActivity;
import com.dranedor.cg.app.activity.RushBuyActivity;
import com.dranedor.cg.app.activity.SearchActivity;
import com.dranedor.cg.app.activity.StartUpActivity;
import com.dranedor.cg.app.activity.TeSeActivity;
import com.dranedor.cg.app.activity.WebViewActivity;
import com.dranedor.cg.app.adapter.HomeTopSortAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.BaseImmersionFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AdvertisementBeanResp;
import com.dranedor.cg.app.bean.AssociationBean;
import com.dranedor.cg.app.bean.AssociationImgBean;
import com.dranedor.cg.app.bean.BannerBean;
import com.dranedor.cg.app.bean.Qiandao;
import com.dranedor.cg.app.bean.QueryReleaseTimelt;
import com.dranedor.cg.app.bean.QueryShopHomeADSResp;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.SuccessDialog;
import com.dranedor.cg.app.fight.FightListActivity;
import com.dranedor.cg.app.live.nim.widget.CircleImageView;
import com.dranedor.cg.app.liveing.LiveingListActivity;
import com.dranedor.cg.app.liveing.PreferredVideoActivity;
import com.dranedor.cg.app.util.LocationMananger;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.ScreenUtils;
import com.dranedor.cg.app.view.Banner;
import com.dranedor.cg.app.view.MyGridView;
import com.dranedor.cg.app.view.MyHorizontalScrollView;
import com.dranedor.cg.app.widget.MarqueeView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * - 商城 fragment -
 */
public class ShopMallFragment extends BaseImmersionFragment {
    private static final String TAG = ShopMallFragment.class.getSimpleName();
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @Bind(R.id.banner)
    Banner banner;


    @Bind(R.id.mSeekBar)
    SeekBar mSeekBar;


    @Bind(R.id.top_category_gridview)
    MyGridView topaCtegoryGridview;

    @Bind(R.id.horizontal_scrollview)
    MyHorizontalScrollView horizontalScrollview;

    @Bind(R.id.tablayout)
    TabLayout mTabLayout;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Holds one page per category option, in the same order as commodityTypesOption; the tab
     * adapter reads both lists by the same index, so they must stay in step.
     */
    public ArrayList<BaseFragment> fragments;

    /**
     * Carousel entries from the banner response, null until it arrives; click handlers read it by
     * image index at tap time, not at bind time.
     */
    private List<BannerBean.ResultBean> banners;

    @Bind(R.id.mv_scroll)
    MarqueeView mvScroll;

    @Bind(R.id.address)
    TextView address;


    /**
     * Created in registerListener and shared with the scroll view; onDestroyView clears its queue.
     */
    private Handler handler;

    /**
     * Copy of the category list shown in the grid; calculateNumClumns sizes the grid from its
     * size, so it must be filled before setValue runs.
     */
    private List<QueryShopHomeADSResp.CommodityType> mTopSortData = new ArrayList<>();

    /**
     * Number of grid columns that fit one screen width; it sets the item width, the minimum column
     * count and the point past which the grid scrolls.
     */
    private int defaultColumns = 5;

    public static int testCount = 0;

    private List<QueryShopHomeADSResp.CommodityTypeOption> commodityTypesOption;
    private List<QueryShopHomeADSResp.CommodityType> commodityTypes;

    /**
     * Result of queryReleaseTimelt; stays null until a successful response and is handed as is to
     * the newcomer screen.
     */
    private List<QueryReleaseTimelt.ResultBean> datas;

    /**
     * Kept as strings: a missing stored value becomes the text "null" through String.valueOf,
     * which getLocationData treats as unset along with "0.0".
     */
    private String Latitude;
    private String Longitude;
    private String cityName;


    /**
     * Chooses in onStart between showing the cached city and running the location path; its
     * default of false selects the location path.
     */
    private boolean isEstate;


    @Bind(R.id.preferred_video)
    CircleImageView preferredVideo;
    @Bind(R.id.live_online)
    CircleImageView liveOnline;
    @Bind(R.id.anchor_news)
    CircleImageView anchorNews;

    @Bind(R.id.shop_fragment_cl)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.serch_real)
    RelativeLayout serch;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_mall;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    /**
     * initViewPager only builds the carousel if banners is already set; otherwise it returns and
     * the banner response calls it again. The requests are asynchronous, so the scroll listener is
     * registered before any grid data exists; calculateNumClumns then sees an empty list and
     * returns 5, which keeps the indicator still.
     */
    @Override
    protected void initWidget(View root) {
        initViewPager();
        queryShopHomeBanners();
        queryShopHomeADS();
        horizontalScrollview.setHorizontalScrollBarEnabled(false);
        horizontalScrollview.setFocusable(false);
        //滚动
        registerListener();

        // Each entry icon gets its own placeholder, corners rounded only along the bottom with
        // radius 30 and margin 30, centre cropping and a 1000 ms cross-fade.
        Glide.with(this).load("")
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.mipmap.youxuanshiping)
                .crossFade(1000).centerCrop().into(preferredVideo);
        Glide.with(this).load("")
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.mipmap.zhubozaixian)
                .crossFade(1000).centerCrop().into(liveOnline);
        Glide.with(this).load("")
                .bitmapTransform(new RoundedCornersTransformation(mContext, 30, 30, RoundedCornersTransformation.CornerType.BOTTOM))
                .placeholder(R.mipmap.zhubodongtai)
                .crossFade(1000).centerCrop().into(anchorNews);


    }

    @Override
    protected void initData() {

        preferredVideo.setBackgroundResource(R.drawable.youkusp);
        liveOnline.setBackgroundResource(R.drawable.zhibozx);
        anchorNews.setBackgroundResource(R.drawable.zhubodt);

        //初始化顶部数据
        mScrollList.clear();
        // The marquee text is a fixed local list; clearing it first keeps the list from growing if
        // initData runs again.
        mScrollList.add("百雀羚国产护肤品最新上架");
        mScrollList.add("迪奥口红折扣来了");
        mScrollList.add("阿玛尼粉底液最近上新");

        // The marquee is started only with entries, so an empty list leaves it idle.
        if (mScrollList.size() > 0) {
            mvScroll.startWithList(mScrollList);
        }

        mvScroll.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AutoLinearLayout textView) {
                // position indexes mScrollList, the same list given to the marquee, so the toast
                // repeats the tapped line.
                Toast.makeText(mContext, mScrollList.get(position), Toast.LENGTH_SHORT).show();
            }
        });

        serch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

    }


    /**
     * Runs on every start, so flipping resumes after onStop and the address line is refreshed each
     * time the fragment is started again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mvScroll.startFlipping();

        if (isEstate) {
            //通过缓存进入
            JumpInByShortcut();
        } else {
            //通过定位进入
            getLocationData();
        }
    }

    /**
     * Instance field initialisers run at construction, so this list exists before initData uses it
     * even though it is declared further down.
     */
    List<String> mScrollList = new ArrayList<>();

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with startFlipping in onStart, so the marquee only animates while the fragment is
        // started.
        mvScroll.stopFlipping();
    }

    /**
     * Only onScrollChanged acts; the scroll view also gets this handler, which onDestroyView later
     * empties.
     */
    private void registerListener() {
        handler = new Handler();
        horizontalScrollview.setHandler(handler);
        horizontalScrollview.setListener(new MyHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollStopped(int scrollDistance) {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The indicator moves only when the grid is wider than one screen. SeekBar max
                // equals the scrollable pixel width (see setValue), so the horizontal scroll
                // offset is used directly as progress. The current offset is passed, so the
                // indicator keeps pace with each scroll event.
                int mColumns = calculateNumClumns();
                // The column count passes 5 only from 11 items up (11 items give 6 columns), so
                // smaller grids never move the indicator.
                if (mColumns > defaultColumns) {
                    mSeekBar.setProgress(l);
                }
            }
        });
    }


    /**
     * A null list returns early and leaves the previous grid in place. The bar is shown for more
     * than 10 items, which is exactly where calculateNumClumns exceeds 5 columns: 10 items give 5
     * columns, 11 give 6.
     */
    private void initGridData(final List<QueryShopHomeADSResp.CommodityType> mData) {
        if (mData == null) {
            return;
        }
        // The list is copied into mTopSortData, which both the adapter and the column calculation
        // read.
        mTopSortData.clear();
        mTopSortData.addAll(mData);
        if (mTopSortData.size() > 10) {
            mSeekBar.setVisibility(View.VISIBLE);
        } else {
            mSeekBar.setVisibility(View.INVISIBLE);
        }
        HomeTopSortAdapter topSortAdapter = new HomeTopSortAdapter(mContext, mTopSortData);
        topaCtegoryGridview.setAdapter(topSortAdapter);
        topaCtegoryGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The handler sends a fresh copy of the response list mData, not mTopSortData,
                // together with the tapped index, so the next screen gets every category and knows
                // which one was chosen.
                Intent intent = new Intent(getContext(), TeSeActivity.class);
                ArrayList<QueryShopHomeADSResp.CommodityType> data = new ArrayList<>(mData);
                intent.putParcelableArrayListExtra("data", data);
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });
        // setValue runs last because it sizes the grid from mTopSortData's new size.
        setValue();
    }


    /**
     * Makes the grid wider than the screen when it has more than 5 columns. Example: a 1080 px
     * screen gives 216 px per item; 14 items make 7 columns, a grid 1512 px wide, and a seek bar
     * max of (7 − 5) × 216 = 432, the pixels that can scroll out of view. With 5 columns the max
     * is 0.
     */
    private void setValue() {
        int numColumns = calculateNumClumns();
        int itemWidth = ScreenUtils.getScreenWidth(mContext) / defaultColumns;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(numColumns * itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        topaCtegoryGridview.setLayoutParams(params);
        topaCtegoryGridview.setColumnWidth(itemWidth);
        // NO_STRETCH with a fixed column width keeps each cell at exactly itemWidth, so the grid
        // width, cell positions and seek bar range agree.
        topaCtegoryGridview.setStretchMode(GridView.NO_STRETCH);
        topaCtegoryGridview.setNumColumns(numColumns);
        topaCtegoryGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //注意这里的可移动距离，需要减去一个屏幕的宽度
        int canMoveDistance = (numColumns - defaultColumns) * itemWidth;
        mSeekBar.setMax(canMoveDistance);

    }

    /**
     * Returns the column count for a two-row grid: the item count halved and rounded up. At 10 or
     * more items that is the result (13 items give 7 columns). Below 10 the halved value is raised
     * to defaultColumns, and since 9 halved and rounded up is 5, every count under 10, including
     * 0, yields 5.
     */
    private int calculateNumClumns() {
        int numberColumns;
        int totalCount = mTopSortData.size();
        if (totalCount >= 10) {//排序数据不少于10个时采用两排显示
            if (totalCount % 2 == 0) {
                numberColumns = totalCount / 2;
            } else {
                numberColumns = totalCount / 2 + 1;
            }
        } else {
            int defaultRows = 2;
            if (totalCount % defaultRows == 0) {
                numberColumns = totalCount / defaultRows;
            } else {
                numberColumns = totalCount / defaultRows + 1;
            }
            if (numberColumns < defaultColumns) {
                numberColumns = defaultColumns;
            }
        }

        return numberColumns;
    }

    /**
     * Removing every pending callback and message keeps anything posted on the shared handler from
     * running against views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns without change while banners is null or empty. Image URLs are added in list order,
     * so image i belongs to banners entry i, which the click handler relies on.
     */
    public void initViewPager() {
        if (banners == null || banners.isEmpty()) return;
        List<String> images = new ArrayList<>();
        for (BannerBean.ResultBean banner : banners) {
            images.add(banner.getPathUrl());
        }
        banner.setData(images);
        banner.show();
        banner.setDotStyle(true, 17);

        List<ImageView> views = banner.getView();
        for (int i = 0; i < views.size(); i++) {
            final int finalI = i;
            views.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finalI copies the loop index for the listener, and the entry is looked up in
                    // banners only when tapped.
                    BannerBean.ResultBean resultBean = banners.get(finalI);
                    if (resultBean != null) {
                        // Link type "1" with a non-empty URL opens the web page, and type "2"
                        // picks an in-app target by the URL text. Any other type, or a type "1"
                        // entry with an empty URL, does nothing.
                        final String linkType = resultBean.getLinkType();
                        if ("1".equals(linkType) && !resultBean.getLinkUrl().isEmpty()) {
                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                            intent.putExtra("keytype", "0");
                            intent.putExtra("url", resultBean.getLinkUrl());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if ("2".equals(linkType)) {
                            if ("business".equals(resultBean.getLinkUrl())) {
                                StartUpActivity.start(getContext());
                            } else if ("sale".equals(resultBean.getLinkUrl())) {
                                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                                // The offset is applied only when the bar uses
                                // AppBarLayout.Behavior; otherwise this tap does nothing.
                                if (behavior instanceof AppBarLayout.Behavior) {
                                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                                    int hight = appBarLayout.getHeight();

                                    // Shifts the app bar up so that only the tab strip's height
                                    // plus 48 dp stays visible. Example: a 900 px bar, 120 px tabs
                                    // and 48 dp = 144 px at density 3 give an offset of −900 + 120
                                    // + 144 = −636.
                                    appBarLayoutBehavior.setTopAndBottomOffset(-hight + mTabLayout.getHeight() + SizeUtils.dp2px(48));
                                }
                            } else {
                                LuckDrawActivity.start((AbsBaseActivity) getActivity());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A fresh queryReleaseTimelt request goes out each time the fragment is reported visible, so
     * datas is refreshed on every show; it may still be null if the newcomer entry is tapped
     * before the first response.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            queryReleaseTimelt();
        }
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public int dip2px(Context context, float dipValue) {

        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * ButterKnife registers this for the ten listed ids; the switch has no default, so an id
     * without a case is ignored.
     */
    @OnClick({R.id.sr_newcomer_exclusive, R.id.sr_super_team, R.id.sr_exchange, R.id.sr_entrepreneurship, R.id.rl_preferred_video, R.id.rl_live_online, R.id.rl_anchor_news, R.id.sr_snapped_up, R.id.sr_advertising, R.id.ll_check_in_daily})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sr_newcomer_exclusive:
                //新人专享
                Intent intent = new Intent(getActivity(), RushBuyActivity.class);
                Bundle bundle = new Bundle();
                // The cast only succeeds for a list that implements Serializable; a null datas is
                // put into the extras as null.
                bundle.putSerializable("dataTime", (Serializable) datas);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.sr_super_team:
                //超级推奖
                Intent intent2 = new Intent(getActivity(), MiaoShaActivity.class);
                startActivity(intent2);
                break;
            case R.id.sr_exchange:
                Intent intentExchange = new Intent(getActivity(), ExchangeActivity.class);
                startActivity(intentExchange);

                break;
            case R.id.sr_entrepreneurship:
                //创业加盟
                Intent intent1 = new Intent(getActivity(), StartUpActivity.class);
                startActivity(intent1);

                break;
            case R.id.sr_snapped_up:
                //整单直抢
                FightListActivity.start(getContext());
                break;
            case R.id.sr_advertising:
                // Needs the stored user with at least one result; the first entry's id scopes the
                // request.
                User user = (User) getDataKeeper().get("user");
                final User.ResultBean bean = user.getResult().get(0);

                // Queued, signed POST with userId in a JSON body; getDialog supplies a
                // non-cancelable loading dialog to the request utility.
                RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_RANDOM_ASSOCIATION_FOR_VIDEO)
                        .setQueue(true)
                        .setSign(getNohttpSign())
                        .requestJsonObjectEntity()
                        .addEntityParameter("userId",bean.getId())
                        .transitionToRequest()
                        .setDialogGetListener(new DialogGetListener() {
                            @Override
                            public Dialog getDialog() {
                                LoadingDialog loadingDialog = new LoadingDialog(mContext, R.style.dialog);
                                loadingDialog.setMessage("请稍等...");
                                loadingDialog.setCancelable(false);
                                return loadingDialog;
                            }
                        })
                        .builder(AdvertisementBeanResp.class, new OnIsRequestListener<AdvertisementBeanResp>() {
                            @Override
                            public void onNext(AdvertisementBeanResp response) {

                                if ("0".equals(response.getCode())){


                                    // Only the first image of the first result is used, and its
                                    // cover and video URLs become the player's extras; a code
                                    // other than "0" does nothing.
                                    AssociationImgBean imgsBean = response.getResult().get(0).getImgs().get(0);

                                    Intent intent = new Intent(getActivity(), AdvertisementPlayerActivity.class);
                                    intent.putExtra("videoImg",imgsBean.getCoverPathUrl());
                                    intent.putExtra("videoUrl",imgsBean.getPathUrl());
                                    getActivity().startActivity(intent);

                                }


                            }

                            @Override
                            public void onError(Throwable e) {

                                ToastUtil.showToast(getActivity(), "获取数据失败");


                            }
                        }).requestRxNoHttp();

                break;
            case R.id.rl_preferred_video:
                //优选视频
                PreferredVideoActivity.start(getContext());
                break;
            case R.id.rl_live_online:
                //直播在线
                LiveingListActivity.start(getContext());
                break;

            case R.id.rl_anchor_news:

                //主播动态
                PreferredVideoActivity.start(getContext());

                break;

            case R.id.ll_check_in_daily:
                clickQianDao();
                break;

        }
    }

    /**
     * Sends a signed, queued POST with no body. On code "0" the result list replaces datas;
     * otherwise the server message is toasted and the old value kept. Errors are ignored, leaving
     * datas unchanged.
     */
    public void queryReleaseTimelt() {
        RxNoHttpUtils.rxNoHttpRequest().post().
                url(HttpConstant.QUERY_RELEASE_TIMELT).
                setQueue(true).
                setSign(getNohttpSign())
                .builder(QueryReleaseTimelt.class, new OnIsRequestListener<QueryReleaseTimelt>() {
                    @Override
                    public void onNext(QueryReleaseTimelt response) {
                        if ("0".equals(response.getCode())) {
                            datas = response.getResult();
                        } else {
                            Toast.makeText(mContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).requestRxNoHttp();
    }


    /**
     * Asks for banners with location parameter 2 in a JSON body. On code "0" it stores the list
     * and rebuilds the carousel, since the first initViewPager call from initWidget ran without
     * data. Other codes show the server message, and errors are ignored.
     */
    public void queryShopHomeBanners() {
        RxNoHttpUtils.rxNoHttpRequest().post().
                url(HttpConstant.NEWQUERYBANNER).
                setQueue(true)
                .setSign(getNohttpSign())
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("location", 2)
                .transitionToRequest()
                .builder(BannerBean.class, new OnIsRequestListener<BannerBean>() {
                    @Override
                    public void onNext(BannerBean response) {
                        // Logs the whole response as JSON before any check, so failing codes are
                        // logged too.
                        LogHelper.e(TAG,"收到的结果为："+new Gson().toJson(response));
                        if ("0".equals(response.getCode())) {
                            banners = response.getResult();
                            initViewPager();
                        } else {
                            com.dranedor.cg.app.util.ToastUtil.show(getActivity().getApplicationContext(), response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                }).requestRxNoHttp();
    }

    /**
     * Only the first result entry is read. Both fields are assigned before bindData, which loops
     * over commodityTypesOption, and before initGridData, which receives commodityTypes; errors
     * toast the exception message.
     */
    public void queryShopHomeADS() {
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QUERY_SHOP_HOME_ADS)
                .setQueue(true)
                .setSign(getNohttpSign())
                .builder(QueryShopHomeADSResp.class, new OnIsRequestListener<QueryShopHomeADSResp>() {
                    @Override
                    public void onNext(QueryShopHomeADSResp response) {
                        if ("0".equals(response.getCode())) {
                            commodityTypesOption = response.getResult().get(0).getCommodityTypeOption();
                            commodityTypes = response.getResult().get(0).getCommodityType();
                            bindData();
                            initGridData(commodityTypes);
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
     * Creates one ShopItemFragment per option id. When there is at least one, it sets a new
     * adapter on the pager, links the tabs to it and lets the app bar be dragged by touch; with no
     * options the pager is left as it was.
     */
    public void bindData() {
        fragments = new ArrayList<>();
        for (QueryShopHomeADSResp.CommodityTypeOption cto : commodityTypesOption) {
            fragments.add(ShopItemFragment.newInstance(cto.getId()));
        }

        if (fragments.size() > 0) {
            viewPager.setAdapter(new ContentAdapter(getChildFragmentManager()));
            mTabLayout.setupWithViewPager(viewPager);


            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // The cast expects the app bar's behavior to be AppBarLayout.Behavior; a callback that
            // always returns true allows dragging in every state.
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });


        }
    }

    /**
     * Serves the prebuilt fragments by index through the child fragment manager and titles each
     * page with the option name at the same index.
     */
    private class ContentAdapter extends FragmentPagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return commodityTypesOption.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Turns off status bar colour transform and keyboard handling and sets the navigation bar
        // to the primary colour.
        ImmersionBar.with(this).statusBarColorTransformEnable(false).keyboardEnable(false).navigationBarColor(R.color.colorPrimary).init();

    }


    /**
     * Uses the stored latitude, longitude and city when present. An empty latitude, or one that
     * reads "null" or "0.0", triggers a single high-accuracy location request instead; only
     * latitude decides which path runs.
     */
    private void getLocationData() {

        Latitude = String.valueOf(getDataKeeper().get("lat"));
        Longitude = String.valueOf(getDataKeeper().get("lng"));
        cityName = String.valueOf(getDataKeeper().get("cityName"));
        String.valueOf(getDataKeeper().get("poiName"));

        if (TextUtils.isEmpty(Latitude) || Latitude.equals("null") || Latitude.equals("0.0")) {
            LogHelper.e(TAG, "开始定位（正常进入）");
            LocationMananger.getInstance().setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A fix counts only when neither coordinate prints as "0.0"; then the fields
                    // are updated, the address shows the place name and the client is stopped.
                    // Otherwise the address shows a fixed failure message.
                    if (!"0.0".equals(String.valueOf(aMapLocation.getLatitude())) && !"0.0".equals(String.valueOf(aMapLocation.getLongitude()))) {

                        Latitude = String.valueOf(aMapLocation.getLatitude());
                        Longitude = String.valueOf(aMapLocation.getLongitude());
                        cityName = String.valueOf(aMapLocation.getCity());
                        address.setText(String.valueOf(aMapLocation.getPoiName()));

                        LocationMananger.getInstance().stopLocation();

                        LogHelper.e(TAG, "定位地点为：" + cityName + " lat=" + Latitude + ",lng=" + Longitude);
                    } else {
                        address.setText("定位失败");
                    }
                }
            }).setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    .setOnceLocation(true)
                    .startLocation();
        } else {
            LogHelper.e(TAG, "读取地点为：" + cityName + " lat=" + Latitude + ",lng=" + Longitude);
            // Shows the cached city and sends no location request.
            address.setText(cityName + "");

        }

    }

    /**
     * Posts the first stored user's id while a loading tip dialog is supplied. On code "0" it
     * prepares a SuccessDialog carrying the first result's getIntegral value, with a submit action
     * that opens IntegralActivity; other codes and errors show a toast.
     */
    private void clickQianDao() {

        User user = (User) getDataKeeper().get("user");
        final User.ResultBean bean = user.getResult().get(0);


        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.QIANDAO)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",bean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new QUMITipDialog.Builder(mContext)
                                .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                                .setTipWord("请稍后...")
                                .create();
                    }
                })
                .builder(Qiandao.class, new OnIsRequestListener<Qiandao>() {
                    @Override
                    public void onNext(Qiandao response) {
                        if ("0".equals(response.getCode())) {
                            SuccessDialog successDialog = new SuccessDialog(mContext, 3);
                            successDialog.setMessage(response.getResult().get(0).getIntegral() + "");
                            successDialog.setCancelable(true);
                            successDialog.setOnClickSubmit(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), IntegralActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            ToastUtil.showToast(mContext.getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext.getApplicationContext(), "签到失败");
                    }
                })
                .requestRxNoHttp();

    }





    /**
     * Shows cityName without any location request; the value comes from an earlier getLocationData
     * run or is still unset.
     */
    private void JumpInByShortcut() {
        LogHelper.e(TAG, "通过快捷方式进入");
        address.setText(cityName);

    }



}
