/*
 * Runs a fragment screen made of an image carousel, a horizontally scrollable category grid whose
 * scroll offset is mirrored on a SeekBar, four filter headers that act as mutually exclusive tabs,
 * and four image buttons. Views are bound through ButterKnife in onCreateView and released in
 * onDestroyView. The BaseFragment hooks fill them in: initWidget builds the grid and sizes it from
 * mTopSortData, while initData sets the default header, reads the stored user, and starts the
 * carousel and the scroll listener. calculateNumClumns is shared by the sizing code and the scroll
 * callback, so both agree on the column count.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welmevio.highlibs.activity.AbsBaseActivity;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.HotelActivity;
import com.dranedor.cg.app.activity.LuckDrawActivity;
import com.dranedor.cg.app.activity.WebViewActivity;
import com.dranedor.cg.app.adapter.NeighborhoodSuggestAdapter;
import com.dranedor.cg.app.adapter.QuanTopSortAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.BannerBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.bean.neig.NeighborhoodSuggestItem;
import com.dranedor.cg.app.task.TaskListFragmet;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.ScreenUtils;
import com.dranedor.cg.app.view.Banner;
import com.dranedor.cg.app.view.MyGridView;
import com.dranedor.cg.app.view.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SheQuanFragment1 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = SheQuanFragment1.class.getSimpleName();
    @Bind(R.id.quan_all_city_rl)
    RelativeLayout quanAllCityRl;
    @Bind(R.id.quan_all_foot_rl)
    RelativeLayout quanAllFootRl;
    @Bind(R.id.quan_all_zhineng_rl)
    RelativeLayout quanAllZhinengRl;
    @Bind(R.id.quan_all_choose_rl)
    RelativeLayout quanAllChooseRl;
    @Bind(R.id.shagnjiacaigou)
    ImageView shagnjiacaigou;
    @Bind(R.id.shualianzhifu)
    ImageView shualianzhifu;
    @Bind(R.id.shangjiahuodong)
    ImageView shangjiahuodong;
    @Bind(R.id.bapingguanggao)
    ImageView bapingguanggao;
    @Bind(R.id.allcity_img)
    ImageView allcityImg;
    @Bind(R.id.allcity)
    TextView allcity;
    @Bind(R.id.allfoot)
    TextView allfoot;
    @Bind(R.id.allfoot_img)
    ImageView allfootImg;
    @Bind(R.id.allzhineng)
    TextView allzhineng;
    @Bind(R.id.allzhineng_img)
    ImageView allzhinengImg;
    @Bind(R.id.allcity_view)
    View allcityView;
    @Bind(R.id.allfoot_view)
    View allfootView;
    @Bind(R.id.allzhineng_view)
    View allzhinengView;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.top_category_gridview)
    MyGridView topCategoryGridview;
    @Bind(R.id.horizontal_scrollview)
    MyHorizontalScrollView horizontalScrollview;
    @Bind(R.id.mSeekBar)
    SeekBar mSeekBar;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.dingwei_linear)
    LinearLayout dingweiLinear;
    @Bind(R.id.serch_real)
    RelativeLayout serchReal;
    @Bind(R.id.main_title_image_right)
    ImageView mainTitleImageRight;
    @Bind(R.id.ll_check_in_daily)
    LinearLayout llCheckInDaily;
    /**
     * Number of grid columns that fit across the screen at once. setValue makes every column
     * screenWidth / defaultColumns wide, and the same value is the lower bound for the column
     * count and the baseline for how far the grid can scroll.
     */
    private int defaultColumns = 5;
    /**
     * Created in registerListener and handed to the custom scroll view.
     */
    private Handler handler;
    private TaskListFragmet fujin;
    private TaskListFragmet quancheng;
    private TaskListFragmet wode;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NeighborhoodSuggestAdapter mNeighborhoodSuggestAdapter;
    private ArrayList<NeighborhoodSuggestItem> neighborhoodSuggestItems;
    @Bind(R.id.shequitem_img)
    ImageView shequitemImg;
    @Bind(R.id.shequitem_name)
    TextView shequitemName;
    @Bind(R.id.shequ_star_lin)
    LinearLayout shequStarLin;
    @Bind(R.id.shangquan_meun)
    TextView shangquanMeun;
    @Bind(R.id.shequitem_service2)
    TextView shequitemService2;
    @Bind(R.id.shequitem_service3)
    TextView shequitemService3;
    @Bind(R.id.shangqunading)
    ImageView shangqunading;
    @Bind(R.id.shangqunading1)
    ImageView shangqunading1;
    @Bind(R.id.shequitem_img1)
    ImageView shequitemImg1;
    @Bind(R.id.shequitem_name1)
    TextView shequitemName1;
    @Bind(R.id.shequ_star_lin1)
    LinearLayout shequStarLin1;
    @Bind(R.id.shequitem_service0)
    TextView shequitemService0;
    @Bind(R.id.shequitem_service9)
    TextView shequitemService9;
    @Bind(R.id.shangqunading11)
    ImageView shangqunading11;
    @Bind(R.id.shangqunading12)
    ImageView shangqunading12;
    @Bind(R.id.shequitem_img2)
    ImageView shequitemImg2;
    @Bind(R.id.shequitem_name2)
    TextView shequitemName2;
    @Bind(R.id.shequ_star_lin0)
    LinearLayout shequStarLin0;
    @Bind(R.id.shequitem_service)
    TextView shequitemService;
    @Bind(R.id.shequitem_service1)
    TextView shequitemService1;
    @Bind(R.id.shangqunading13)
    ImageView shangqunading13;
    @Bind(R.id.shangqunading14)
    ImageView shangqunading14;
    @Bind(R.id.allchoose)
    TextView allchoose;
    @Bind(R.id.allchoode_img)
    ImageView allchoodeImg;
    @Bind(R.id.allchoose_view)
    View allchooseView;
    /**
     * Set in initData from the data keeper; id is taken from the first result entry of the stored
     * user.
     */
    private User user;
    private User.ResultBean resultBean;
    private int id;
    /**
     * Drawable resource ids for the local carousel. initData fills it with three entries, and
     * getBanner passes it to Banner.setBanner.
     */
    List<Integer> images = new ArrayList<>();
    /**
     * Server banner entries used by initBanner. Its click handlers index into this list by
     * position, so it must stay in the same order as the URL list built from it.
     */
    private List<BannerBean.ResultBean> banners;


    /**
     * Besides returning the layout, this sets FLAG_FULLSCREEN on the host activity's window, so
     * the setting applies to the whole activity, not only to this fragment.
     */
    @Override
    protected int getLayoutId() {
        //隐藏状态栏
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.fragment_shequan_quan;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected void initWidget(View root) {
        initGridData();
    }

    @Override
    protected void initData() {
        images.add(R.mipmap.xiaolongxia);
        images.add(R.mipmap.weiaifangjia);
        images.add(R.mipmap.shuimitao);

        // Puts the four headers in the same state that a click on the city header produces. City
        // gets the highlight color, the xiangxiahong image and a visible underline. The other
        // three get #333333, xiangxiahei and hidden underlines.
        allcity.setTextColor(Color.parseColor("#FF0202"));
        allcityImg.setBackgroundResource(R.mipmap.xiangxiahong);
        allcityView.setVisibility(View.VISIBLE);
        allfoot.setTextColor(Color.parseColor("#333333"));
        allfootImg.setBackgroundResource(R.mipmap.xiangxiahei);
        allfootView.setVisibility(View.GONE);
        allchoose.setTextColor(Color.parseColor("#333333"));
        allchoodeImg.setBackgroundResource(R.mipmap.xiangxiahei);
        allchooseView.setVisibility(View.GONE);
        allzhineng.setTextColor(Color.parseColor("#333333"));
        allzhinengImg.setBackgroundResource(R.mipmap.xiangxiahei);
        allzhinengView.setVisibility(View.GONE);
        // Needs a User stored under the key "user" with at least one result entry. A missing user
        // fails here with a NullPointerException, and an empty result list fails on get(0).
        user = (User) getDataKeeper().get("user");
        resultBean = user.getResult().get(0);
        id = resultBean.getId();

        //初始化轮播图
        getBanner();
        //水平滚动条监听
        registerListener();
    }

    //轮播图
    public void getBanner() {
        // Shows the three local resource ids added above. setBanner takes resource ids, whereas
        // initBanner's setData takes URL strings.
        if (images != null) {
            banner.setBanner(images);
            banner.show();
            banner.setDotStyle(true, 17);
        }
    }

    /**
     * Each horizontal scroll of the grid reports its x offset as l. setValue set the SeekBar's max
     * to the scrollable distance in pixels, so the offset and the bar's progress use the same
     * unit.
     */
    private void registerListener() {
        handler = new Handler();
        horizontalScrollview.setHandler(handler);
        horizontalScrollview.setListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Recomputed from mTopSortData on every callback. With no more than defaultColumns
                // columns there is nothing to scroll, and the bar, whose max is then 0, is left
                // alone.
                int mColumns = calculateNumClumns();
                if (mColumns > defaultColumns) {
                    // Uses the current offset (l), so the bar follows the scroll position.
                    mSeekBar.setProgress(l);
                }
            }

            @Override
            public void onScrollStopped(int scrollDistance) {

            }
        });
    }

    /**
     * 初始化标签栏信息
     */
    private void initGridData() {
        mTopSortData = Arrays.asList(mContext.getResources().getStringArray(R.array.quan_tab_sort));
        // The bar shows only when there are more than ten titles. At exactly ten,
        // calculateNumClumns gives 5 columns, equal to defaultColumns, so the scroll distance is
        // 0. INVISIBLE keeps the bar's space in the layout, unlike GONE.
        if (mTopSortData.size() > 10) {
            mSeekBar.setVisibility(View.VISIBLE);
        } else {
            mSeekBar.setVisibility(View.INVISIBLE);
        }
        QuanTopSortAdapter topSortAdapter = new QuanTopSortAdapter(mContext, mTopSortData);
        topCategoryGridview.setAdapter(topSortAdapter);

        topCategoryGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is the index in mTopSortData, so reordering the array changes what
                // each title does. Only position 4 opens an activity, HotelActivity. Every other
                // listed position shows the same toast, and positions beyond 15 do nothing.
                switch (i) {
                    case 0:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Intent intent = new Intent(getContext(), HotelActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 8:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 9:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 10:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 11:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 12:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 13:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 14:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                    case 15:
                        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // Must come after mTopSortData is assigned above, because setValue reads its size through
        // calculateNumClumns.
        setValue();
    }

    /**
     * Makes the grid wider than the screen when there are extra columns, so the surrounding
     * horizontal scroll view can move it, and sets the SeekBar range to match.
     */
    private void setValue() {

        int numColumns = calculateNumClumns();
        int itemWidth;
        int screenWidth = ScreenUtils.getScreenWidth(mContext);

        // Width is based on defaultColumns, not numColumns, so exactly five columns fill the
        // screen and any extra columns spill past the right edge.
        itemWidth = screenWidth / defaultColumns;

        // Example: a screenWidth of 1080 gives an itemWidth of 216. With 16 titles numColumns is
        // 8, so the grid is 8 * 216 = 1728 pixels wide. NO_STRETCH keeps each column at 216
        // instead of spreading the columns to fill the space.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(numColumns * itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        topCategoryGridview.setLayoutParams(layoutParams);
        topCategoryGridview.setColumnWidth(itemWidth);
        topCategoryGridview.setStretchMode(GridView.NO_STRETCH);
        topCategoryGridview.setNumColumns(numColumns);
        topCategoryGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Extra columns times their width: (8 - 5) * 216 = 648 in the example, which is the width
        // beyond one screen. calculateNumClumns never returns fewer than defaultColumns columns,
        // so this is never negative and is 0 when there is nothing to scroll.
        int canMoveDistance = (numColumns - defaultColumns) * itemWidth;
        mSeekBar.setMax(canMoveDistance);
    }

    /**
     * 计算列数
     */
    private int calculateNumClumns() {
        // Puts the titles into two rows, so the column count is half the title count rounded up:
        // 16 gives 8, and 11 gives 5 + 1 = 6. Below ten titles the result is raised to
        // defaultColumns, so 7 gives 4, which becomes 5, and an empty array gives 0, which also
        // becomes 5. From ten titles up, halving already gives at least 5.
        int totalCount = mTopSortData.size();
        int numberColumns;
        if (totalCount >= 10) {
            if (totalCount % 2 == 0) {
                numberColumns = totalCount / 2;
            } else {
                numberColumns = totalCount / 2 + 1;
            }
        } else {
            if (totalCount % 2 == 0) {
                numberColumns = totalCount / 2;
            } else {
                numberColumns = totalCount / 2 + 1;
            }
            if (numberColumns < defaultColumns) {
                numberColumns = defaultColumns;
            }
        }
        return numberColumns;
    }


    /**
     * Assigned in initGridData. calculateNumClumns reads it, including from the scroll callback,
     * so it must be set before the grid can scroll.
     */
    private List<String> mTopSortData;

    /**
     * 轮播图展示
     */
    private void initBanner() {
        // Turns each server entry into its path URL for Banner.setData, then attaches a click
        // handler to each displayed image. Nothing happens when banners is null or empty.
        if (banners != null && !banners.isEmpty()) {
            List<String> images = new ArrayList<>();
            // Inside this loop the name banner refers to the BannerBean.ResultBean, which hides
            // the Banner field; after the loop it refers to the field again. The local images list
            // likewise hides the field of resource ids.
            for (BannerBean.ResultBean banner : banners) {
                images.add(banner.getPathUrl());
            }
            banner.setData(images);
            banner.show();
            banner.setDotStyle(true, 5);
            //设置图片点击事件
            List<ImageView> views = banner.getView();
            // View i is matched to banners.get(i), which relies on getView returning the images in
            // the order their URLs were passed to setData. finalI gives the anonymous listener an
            // effectively final copy of the index.
            for (int i = 0; i < views.size(); i++) {
                final int finalI = i;
                views.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BannerBean.ResultBean resultBean = banners.get(finalI);
                        if (resultBean != null) {
                            LogHelper.e(TAG, "点击事件的数据为：" + new Gson().toJson(resultBean));
                            // linkType "1" opens WebViewActivity with the entry's link URL and
                            // keytype "0", and "2" calls LuckDrawActivity.start. Any other value,
                            // including null, does nothing, because equals is called on the
                            // literal.
                            String linkType = resultBean.getLinkType();
                            if ("1".equals(linkType)) {
                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                intent.putExtra("keytype", "0");
                                intent.putExtra("url", resultBean.getLinkUrl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if ("2".equals(linkType)) {
                                // The cast requires the host activity to extend AbsBaseActivity;
                                // otherwise this click throws a ClassCastException.
                                LuckDrawActivity.start((AbsBaseActivity) getActivity());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls every @Bind field. Code that reads those fields
        // after this point, such as a late scroll callback, sees null.
        ButterKnife.unbind(this);
    }

    /**
     * One click handler reached through the generated binder's listeners. Each of the four header
     * cases highlights the clicked header and resets the other three, so after any header click
     * exactly one header is highlighted. The four image ids show the same toast.
     */
    @OnClick({R.id.quan_all_foot_rl, R.id.quan_all_zhineng_rl, R.id.quan_all_choose_rl, R.id.quan_all_city_rl, R.id.shagnjiacaigou, R.id.shualianzhifu, R.id.shangjiahuodong, R.id.bapingguanggao})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quan_all_city_rl:
                allcity.setTextColor(Color.parseColor("#FF0202"));
                allcityImg.setBackgroundResource(R.mipmap.xiangxiahong);
                allcityView.setVisibility(View.VISIBLE);
                allfoot.setTextColor(Color.parseColor("#333333"));
                allfootImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allfootView.setVisibility(View.GONE);
                allchoose.setTextColor(Color.parseColor("#333333"));
                allchoodeImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allchooseView.setVisibility(View.GONE);
                allzhineng.setTextColor(Color.parseColor("#333333"));
                allzhinengImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allzhinengView.setVisibility(View.GONE);
                break;
            case R.id.quan_all_foot_rl:
                allfoot.setTextColor(Color.parseColor("#FF0202"));
                allfootImg.setBackgroundResource(R.mipmap.xiangxiahong);
                allfootView.setVisibility(View.VISIBLE);
                allcity.setTextColor(Color.parseColor("#333333"));
                allcityImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allcityView.setVisibility(View.GONE);
                allchoose.setTextColor(Color.parseColor("#333333"));
                allchoodeImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allchooseView.setVisibility(View.GONE);
                allzhineng.setTextColor(Color.parseColor("#333333"));
                allzhinengImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allzhinengView.setVisibility(View.GONE);

                break;
            case R.id.quan_all_zhineng_rl:
                allzhineng.setTextColor(Color.parseColor("#FF0202"));
                allzhinengImg.setBackgroundResource(R.mipmap.xiangxiahong);
                allzhinengView.setVisibility(View.VISIBLE);
                allcity.setTextColor(Color.parseColor("#333333"));
                allcityImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allcityView.setVisibility(View.GONE);
                allchoose.setTextColor(Color.parseColor("#333333"));
                allchoodeImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allchooseView.setVisibility(View.GONE);
                allfoot.setTextColor(Color.parseColor("#333333"));
                allfootImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allfootView.setVisibility(View.GONE);
                break;
            case R.id.quan_all_choose_rl:
                allchoose.setTextColor(Color.parseColor("#FF0202"));
                allchoodeImg.setBackgroundResource(R.mipmap.xiangxiahong);
                allchooseView.setVisibility(View.VISIBLE);
                allcity.setTextColor(Color.parseColor("#333333"));
                allcityImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allcityView.setVisibility(View.GONE);
                allzhineng.setTextColor(Color.parseColor("#333333"));
                allzhinengImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allzhinengView.setVisibility(View.GONE);
                allfoot.setTextColor(Color.parseColor("#333333"));
                allfootImg.setBackgroundResource(R.mipmap.xiangxiahei);
                allfootView.setVisibility(View.GONE);
                break;
            case R.id.shagnjiacaigou:
                Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                break;
            case R.id.shualianzhifu:
                Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                break;
            case R.id.shangjiahuodong:
                Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bapingguanggao:
                Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds on the view returned by the base class, which fills every @Bind field.
        // ButterKnife.bind throws if any required id is missing from that layout.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
