/*
 * Shows a seller's shop page. It reads a shop id from the launching intent and posts a shop query;
 * on success it fills the header (name, follower count, VIP years, avatar, notice marquee) and
 * creates two SellerDianpuDetailFragment product lists shown in a tabbed pager. initData rejects a
 * zero shop id, and otherwise builds the sort popup and calls getShopData, whose success callback
 * drives fillWholeMessage. Clicks from the bound views arrive in one onClick switch. Collecting
 * the shop posts a request whose success is handed to the WeakHandler as message 1, which bumps
 * the follower count on screen.
 */
package com.dranedor.cg.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddShouCangBean;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.fragment.SellerDianpuDetailFragment;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.util.WeakHandler;
import com.dranedor.cg.app.view.ViewPagerForScrollView;
import com.dranedor.cg.app.widget.dialog.QUMITipDialog;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;

/**
 * 商品-卖家店铺详情
 */
@Deprecated
public class SellerDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in by the ViewBinder's bind and set back to null by its unbind; the id on each
     * annotation is the one looked up, for example tabs reads tabs_bh.
     */
    @Bind(R.id.button_title_left) ImageButton button_title_left;
    @Bind(R.id.text_title) TextView text_title;
    @Bind(R.id.title_right) TextView title_right;
    @Bind(R.id.shop_name) TextView shop_name;
    @Bind(R.id.shop_fensi_number) TextView shop_fensi_number;
    @Bind(R.id.vip_year) TextView vip_year;
    @Bind(R.id.tv_live) TextView tv_live;
    @Bind(R.id.ll_goods_paixu) LinearLayout ll_goods_paixu;
    @Bind(R.id.tabs_bh) PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager_bh) ViewPagerForScrollView viewPager;
    @Bind(R.id.whole_scrollview) ScrollView whole_scrollview;
    @Bind(R.id.dianpu_headimg) ImageView dianpu_headimg;
    @Bind(R.id.seller_marqueeView) MarqueeView seller_marqueeView;
    @Bind(R.id.seller_whole_speak) LinearLayout seller_whole_speak;
    @Bind(R.id.seller_shoucang) Button seller_shoucang;
    @Bind(R.id.allitem) View allitem;
    @Bind(R.id.refreshlayout) MaterialRefreshLayout refreshlayout;

    // ViewPager适配器
    private class ContentAdapter extends FragmentPagerAdapter {
        /**
         * Titles are indexed by the same position as fragments, so they line up only while
         * fragments holds exactly the two entries fillWholeMessage adds.
         */
        String[] titles = new String[]{"全部商品","新品上市"};
        public ContentAdapter(FragmentManager fm) { super(fm); }
        @Override public CharSequence getPageTitle(int position) { return titles[position]; }
        @Override
        public Fragment getItem(int position) { return fragments.get(position); }
        /**
         * Reads the outer fragments list at call time, so the adapter must be created only after
         * fillWholeMessage has filled that list.
         */
        @Override
        public int getCount() { return fragments.size(); }
    }

    /**
     * Stays null until fillWholeMessage builds it; ContentAdapter reads it directly.
     */
    public ArrayList<BaseFragment> fragments;         // Fragment数据集
    private String mShopName = null;                  // 店铺名称
    private int mShopId = 0;                          // 店铺ID
    private WeakHandler mHandler = null;              // 处理类
    private QUMITipDialog mDialog;                    // 等待框
    private User mLoginUser = null;                   // 当前登录用户
    private QueryShop.ResultBean mShopInfo = null;    // 本店铺信息

    /**
     * Both sort entries live inside the bubble popup and use the activity as their click listener.
     */
    private View mPX_Price = null;          // 按价钱排序
    private View mPX_XiaoLiang = null;      // 按销量排序

    private BubbleLayout bubbleLayout = null;
    private PopupWindow popupWindow = null;

    /**
     * Sort mode passed to both product fragments when they are created; nothing in this class
     * assigns it after initialisation.
     */
    private int order = 0;          // 排序方式
    /**
     * After each load-more this points at the selected fragment's own item list, replacing the
     * list created here.
     */
    private ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();

    /**
     * Null until the shop query succeeds, and the load-more handler skips fetching while the
     * matching one is null. mTypeOne is created with type "1" and sits at tab 0, mTypeTwo with "2"
     * at tab 1.
     */
    private SellerDianpuDetailFragment mTypeOne = null;
    private SellerDianpuDetailFragment mTypeTwo = null;

    private MaterialRefreshListener mOnMaterialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Pull-to-refresh does no reload: it just closes both the refresh and the load-more
            // indicators at once.
            refreshlayout.finishRefreshing();
            refreshlayout.finishRefreshLoadMore();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // The 800 ms delay keeps the load-more indicator showing before it is closed and the
            // next fetch starts.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshlayout.finishRefreshing();
                    refreshlayout.finishRefreshLoadMore();
                    // Tab 0 maps to mTypeOne and any other tab to mTypeTwo, matching the order
                    // fragments were added in fillWholeMessage.
                    if(viewPager.getCurrentItem() == 0) {
                        if(mTypeOne != null) {
                            mItems = mTypeOne.getInnerItems();
                            // Paging rule: an empty list restarts at page 1. A list holding at
                            // least perPage × currentPage items means the current page came back
                            // full, so the next page is requested; otherwise the same page is
                            // fetched again. Example: with perPage 10 and currentPage 2, 20 items
                            // move to page 3, while 15 items leave the page at 2.
                            if(mItems.size() ==  0) mTypeOne.setCurrentPage(1);
                            else if(mItems.size() >= mTypeOne.getPerPageNumber() * mTypeOne.getCurrentPage()) {
                                mTypeOne.setCurrentPage(mTypeOne.getCurrentPage() + 1);
                            }
                            mTypeOne.getWholeGoodForShop();
                        }
                    } else {
                        if(mTypeTwo != null) {
                            mItems = mTypeTwo.getInnerItems();
                            if(mItems.size() ==  0) mTypeTwo.setCurrentPage(1);
                            else if(mItems.size() >= mTypeTwo.getPerPageNumber() * mTypeTwo.getCurrentPage()) {
                                mTypeTwo.setCurrentPage(mTypeTwo.getCurrentPage() + 1);
                            }
                            mTypeTwo.getWholeGoodForShop();
                        }
                    }
                }
            }, 800);
        }
    };

    @Override
    protected int getContentView() { return R.layout.activity_seller_detail; }

    @Override
    protected void initWidget() {

        // Load-more is switched on so a bottom pull reaches onRefreshLoadMore; the two finish
        // calls start the layout with no indicator showing.
        refreshlayout.setMaterialRefreshListener(mOnMaterialRefreshListener);
        refreshlayout.setWaveShow(false);
        refreshlayout.setIsOverLay(true);
        refreshlayout.setLoadMore(true);
        refreshlayout.finishRefreshing();
        refreshlayout.finishRefreshLoadMore();

    }

    @Override
    protected void initData() {

        // A missing shopid extra reads as 0, which is treated as an error below.
        Intent intent = getIntent();
        if(intent != null) {
            mShopName = intent.getStringExtra("shopname");
            mShopId = intent.getIntExtra("shopid",0);
        }

        // May be null when no user is stored. getShopData checks for that, but
        // processShouCangSeller expects at least one result entry.
        mLoginUser = (User) getDataKeeper().get("user");        // 获得当前登录用户

        // Hidden until fillWholeMessage has shop data to show.
        allitem.setVisibility(View.GONE);

        // The only message handled, 1, is sent after a successful collect request. It reads the
        // follower count kept as the tag of shop_fensi_number, so it relies on fillWholeMessage
        // having set that tag to an Integer. Example: a tag of 12 shows "13 粉丝", switches the
        // button to the collected background and disables it.
        mHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        int number = ((Integer) shop_fensi_number.getTag()).intValue();
                        if(number >= 0) {
                            number = number + 1;
                            shop_fensi_number.setText(number + " 粉丝");
                            seller_shoucang.setBackgroundResource(R.mipmap.bhome_had_shoucanghou);
                            seller_shoucang.setClickable(false);
                        }
                        break;
                }
                return false;
            }
        });

        // A zero id stops the activity before the popup is built or any request is made.
        if(mShopId == 0){
            ToastUtil.showToast(this,"需要店铺ID参数");
            this.finish();
        } else {
            mItems.clear();     // 首先要清空当前店铺商品数据集
            // Inflated without a parent because the bubble becomes the content of a PopupWindow,
            // which is shown later from the sort row click.
            bubbleLayout = (BubbleLayout) LayoutInflater.from(this)
                    .inflate(R.layout.pop_bubble_sellerpaixu, null);
            popupWindow = BubblePopupHelper.create(this, bubbleLayout);
            mPX_Price = bubbleLayout.findViewById(R.id.px_price);
            mPX_Price.setOnClickListener(this);
            mPX_XiaoLiang = bubbleLayout.findViewById(R.id.px_xiaoliang);
            mPX_XiaoLiang.setOnClickListener(this);
            getShopData();                // 获得本店铺信息
        }
    }

    /**
     * 获得本店铺基本信息
     */
    private void getShopData() {
        // Sends the id of mLoginUser's first result entry as loginUserId, or null when no login
        // user is stored.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_SHOP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id",mShopId)
                .addEntityParameter("loginUserId",mLoginUser != null && mLoginUser.getResult() != null
                        && mLoginUser.getResult().size() > 0 ? mLoginUser.getResult().get(0).getId() : null)
                .transitionToRequest()
                .builder(QueryShop.class, new OnIsRequestListener<QueryShop>() {
                    @Override
                    public void onNext(QueryShop response) {
                        // Code "0" marks success. Only the first result entry is used, and an
                        // empty or null result list shows a toast instead of filling the page.
                        if("0".equals(response.getCode())){
                            if(response.getResult() != null && response.getResult().size() > 0) {
                                fillWholeMessage(response.getResult().get(0));
                            } else ToastUtil.showToast(getApplicationContext(),"店铺数据为空");
                        } else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(SellerDetailActivity.this,throwable.getMessage());
                    }
                }).requestRxNoHttp();
    }


    /**
     * 填写整组信息
     */
    private void fillWholeMessage(final QueryShop.ResultBean result) {
        // Kept for later: the collect check, the company intro launch and getDetail all read the
        // owner from mShopInfo, so those paths need this call to have run.
        mShopInfo = result;
        shop_name.setText(result.getName());
        shop_fensi_number.setText(result.getCollectionNum() + " 粉丝");
        // The raw count is kept as the view's tag so message 1 in the handler can increment it
        // without parsing the text.
        shop_fensi_number.setTag(result.getCollectionNum());
        vip_year.setText(result.getUser().getCytVipYear() + "年");
        Glide.with(mContext).load(result.getUser().getHeadPortraitPathUrl()).
                placeholder(R.mipmap.chengtitong).
                centerCrop().into(dianpu_headimg);

        // 已收藏了，则为灰色背景，不可点击；未收藏为可操作背景
        if(result.getIsCollection() == 0) {
            // Reached when isCollection is 0; any other value takes the else branch and makes the
            // button clickable.
            seller_shoucang.setBackgroundResource(R.mipmap.bhome_had_shoucanghou);
            seller_shoucang.setClickable(false);
        } else {
            seller_shoucang.setBackgroundResource(R.mipmap.bhome_go_shoucang);
            seller_shoucang.setClickable(true);
        }

        // 直播状态背景
        if(result.getUser().getIsDirectSeeding() == 0) {
            // Reached when isDirectSeeding is 0; any other value gets the not-live default image.
            tv_live.setBackgroundResource(R.drawable.bg_bhome_live);
        } else {
            tv_live.setBackgroundResource(R.mipmap.bhome_no_zhibozhong_default);
        }

        allitem.setVisibility(View.VISIBLE);

        // 获得公告
        Log.e("DDD","notic:" + result.getNotice());
        // A null or whitespace-only notice hides the strip, with INVISIBLE keeping its space, and
        // removes the marquee; otherwise the trimmed text scrolls in the marquee.
        if(result.getNotice() == null || result.getNotice().trim().length() <= 0) {
            seller_whole_speak.setVisibility(View.INVISIBLE);
            seller_marqueeView.setVisibility(View.GONE);
        } else {
            seller_whole_speak.setVisibility(View.VISIBLE);
            seller_marqueeView.setVisibility(View.VISIBLE);
            seller_marqueeView.startWithText(result.getNotice().trim());
        }

        // The listener is set whatever the notice holds, so the click repeats the blank check
        // before opening the untrimmed notice in a dialog.
        seller_marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // 弹出公告窗口
                if(result.getNotice() == null || result.getNotice().trim().length() <= 0) return;
                showResultDialog(result.getNotice());
            }
        });

        // 创建两个商品列表页
        mTypeOne = SellerDianpuDetailFragment.newInstance("1",mShopInfo.getId(),order);
        mTypeTwo = SellerDianpuDetailFragment.newInstance("2",mShopInfo.getId(),order);
        // Both fragments get the shop id and the current sort order. Their order in this list
        // fixes which one is tab 0 for the adapter titles and for the load-more handler.
        fragments = new ArrayList<>();
        fragments.add(mTypeOne); fragments.add(mTypeTwo);
        // The adapter has to be set after fragments is filled, because it reads the list's size
        // and items directly.
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_3));      //设置Tab底部线的颜色
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_3));    //选中Tab的文字颜色
        // 18 sp is converted to pixels for the screen density, for both normal and selected tab
        // text.
        tabs.setTextSize(BaseUtil.sp2px(mContext, 18));                     // 设置tab标题的字体大小
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 18));
        viewPager.setCurrentItem(0);

    }

    /**
     * 执行店铺收藏操作
     */
    private void processShouCangSeller() {
        // Expects mLoginUser to hold at least one result entry, as the id of its first entry is
        // sent as userId. A success code "0" hands the count update to the handler as message 1,
        // and in both cases the server message is shown as a toast.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.ADD_COLLECTION)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId",mLoginUser.getResult().get(0).getId())
                .addEntityParameter("type",0)           // 0----店铺
                .addEntityParameter("objId",mShopId)   // 店铺ID
                .transitionToRequest()
                .builder(AddShouCangBean.class, new OnIsRequestListener<AddShouCangBean>() {
                    @Override
                    public void onNext(AddShouCangBean response) {
                        if("0".equals(response.getCode())){
                            mHandler.sendEmptyMessage(1);
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(SellerDetailActivity.this,throwable.getMessage());
                    }
                }).requestRxNoHttp();
    }


    @OnClick({R.id.button_title_left,R.id.tv_live,R.id.seller_shoucang,R.id.seller_speaker_close,R.id.ll_goods_paixu,R.id.ll_category,R.id.ll_company_intro})
    @Override
    public void onClick(View v) {
        // Every id wired with a click listener by the binder lands in this switch.
        switch (v.getId()){
            case R.id.button_title_left:
                this.finish();
                break;
            case R.id.tv_live:
                ToastUtil.showToast(this,"直播功能正在努力开发中……");
                break;
            case R.id.seller_shoucang:
                // 收藏
                if(mLoginUser != null && mLoginUser.getResult() != null && mLoginUser.getResult().size() > 0
                        && mLoginUser.getResult().get(0).getId() == mShopInfo.getUser().getId()) {
                    // Matching ids mean the stored user owns this shop, so no request is sent.
                    ToastUtil.showToast(getApplicationContext(),"不能收藏自己的店铺");
                    break;
                }
                processShouCangSeller();
                break;
            case R.id.ll_goods_paixu:
                int[] location = new int[2];
                ll_goods_paixu.getLocationInWindow(location); // 获取点击View相对屏幕的位置坐标
                // 测量弹出整体宽高(为了定位)
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // Measuring with UNSPECIFIED specs gives the bubble's natural size before it is
                // shown, which is needed to place it above the row.
                bubbleLayout.measure(w, h);
                int popuHeight = bubbleLayout.getMeasuredHeight();
                int popuWidth = bubbleLayout.getMeasuredWidth();
                // Places the bubble 25 px right of the row's left edge, with its bottom 3 px above
                // the row's top. Example: a row at (40, 600) with a bubble height of 120 puts the
                // popup at (65, 477).
                popupWindow.showAtLocation(ll_goods_paixu, Gravity.NO_GRAVITY,
                        location[0] + 25, location[1] - popuHeight - 3);
                break;
            case R.id.seller_speaker_close:     // 取消显示公告
                seller_whole_speak.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_category:
                // Both screens are opened with the shop id under the key shopid; the company intro
                // also passes the owner id, so it needs mShopInfo.
                Intent categoryintent = new Intent(mContext,ProductCategoryActivity.class);
                categoryintent.putExtra("shopid",mShopId);
                startActivity(categoryintent);
                break;
            case R.id.ll_company_intro:
                Intent companyintent = new Intent(mContext,CompanyIntroActivity.class);
                companyintent.putExtra("shopid",mShopId);
                companyintent.putExtra("shopuserid",mShopInfo.getUser().getId());
                startActivity(companyintent);
                break;
        }
    }

    /**
     * 查询直播信息，并根据播放地址开始直播
     */
    private void getDetail() {
        // Looks up the live session by the shop owner's dsId, so mShopInfo must be set. On code
        // "0" with a non-null first entry it opens LiveRoomActivity as an audience member, passing
        // the room id and session id as strings plus the RTMP pull URL and the entry itself.
        RxNoHttpUtils.rxNoHttpRequest().post()
                .url(HttpConstant.QUERY_DIRECT_SEEDING_BY_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id",mShopInfo.getUser().getDsId())
                .transitionToRequest()
                .builder(DirectSeeding.class, new OnIsRequestListener<DirectSeeding>() {
                    @Override
                    public void onNext(DirectSeeding response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().get(0) != null) {
                                DirectSeeding.ResultBean directBean = response.getResult().get(0);
                                LiveRoomActivity.startAudience(
                                        mContext,
                                        String.valueOf(directBean.getRoomId()),
                                        String.valueOf(directBean.getId()),
                                        directBean.getRtmpPullUrl(), true, directBean
                                );
                            } else {
                                ToastUtil.showToast(getApplicationContext(),"查询直播信息为空");
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(),response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.showToast(getApplicationContext(),throwable.getMessage());
                    }
                })
                .requestRxNoHttp();
    }


    /**
     * Creates the loading dialog on the first call and returns the same instance afterwards.
     */
    private QUMITipDialog getLoadingDialog(){
        if(mDialog == null) {
            mDialog = new QUMITipDialog.Builder(mContext)
                    .setIconType(QUMITipDialog.ICON_TYPE_LOADING)
                    .setTipWord("请稍后...")
                    .create();
        }
        return mDialog;
    }

    /**
     * 显示单条信息弹窗
     */
    private void showOperationDialog(String message) {
        // Uses the single-message layout as the whole dialog body; the dialog can be dismissed by
        // touching outside it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(
                LayoutInflater.from(mContext)
                        .inflate(R.layout.item_dialog_singlemessage,null)
        );
        builder.show().setCanceledOnTouchOutside(true);
    }

    private void showResultDialog(String message) {
        // Shows the notice in a cancelable dialog titled 公告. The OK button has an empty listener,
        // so pressing it just closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("公告");
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

}
