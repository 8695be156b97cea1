/*
 * Shows one shop and pages through its goods. initAll reads the shop id from the launching intent
 * and requests the shop record. When that record arrives, fillWholeMessage fills the header,
 * resets the goods filter and requests page 1 of goods, and freshData merges the results into
 * mItems, the list given to the grid adapter. The filter tabs in onClick and the refresh and
 * load-more callbacks all load goods through the shared fields mCurrentPage, order, jgorderType
 * and shopCommodityTypeId, which getWholeGoodForShop reads at call time. Following and unfollowing
 * run through processShouCangSeller and handlerAttentionMall, and onScroll fades the title bar in
 * as the page scrolls.
 */
package com.dranedor.cg.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.SellerShopGoodGridAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.AddShouCangBean;
import com.dranedor.cg.app.bean.DirectSeeding;
import com.dranedor.cg.app.bean.QueryShop;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.http.RxRequestConfig;
import com.dranedor.cg.app.core.http.RxRequestJsonObjectEntity;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.view.MyScrollView;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayout;
import com.dranedor.cg.app.view.SuperSwipeRefreshLayoutUtil;
import com.dranedor.cg.app.widget.MultiImageShowGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息
 */
public class ShopDatailActivity extends BaseActivity implements View.OnClickListener,MyScrollView.OnScrollListener {

    /**
     * Hidden in initAll and made visible only by fillWholeMessage, so the content stays out of
     * view until shop data has arrived.
     */
    @Bind(R.id.allitem)
    View allitem;

    @Bind(R.id.shop_name)
    TextView shop_name;
    /**
     * Holds the count both as text and as an Integer tag; the follow handler updates the count
     * from the tag, not from the text.
     */
    @Bind(R.id.shop_fensi_number)
    TextView shop_fensi_number;
    @Bind(R.id.vip_year)
    TextView vip_year;
    @Bind(R.id.dianpu_headimg)
    ImageView dianpu_headimg;
    /**
     * Its label text doubles as the follow state: onClick reads it to choose between adding and
     * removing the collection, while fillWholeMessage and handlerAttentionMall set it.
     */
    @Bind(R.id.seller_shoucang)
    TextView seller_shoucang;
    @Bind(R.id.tv_live)
    ImageView tv_live;
    @Bind(R.id.seller_whole_speak)
    TextView seller_whole_speak;
    @Bind(R.id.quanbu_good)
    TextView quanbu_good;
    @Bind(R.id.xiaoliang_good)
    TextView xiaoliang_good;
    @Bind(R.id.jiage_txt)
    TextView jiage_txt;
    @Bind(R.id.xinpin_good)
    TextView xinpin_good;
    @Bind(R.id.gridview)
    MultiImageShowGridView gridview;
    @Bind(R.id.title_banner)
    ImageView title_banner;
    @Bind(R.id.bottom_bar)
    LinearLayout bottom_bar;
    @Bind(R.id.title_msg)
    TextView title_msg;
    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.me_sv)
    MyScrollView me_sv;
    @Bind(R.id.top_bg)
    View top_bg;
    @Bind(R.id.title_line)
    View title_line;

    /**
     * Height of title_banner taken from its layout params in initAll; onScroll uses it as the
     * scroll distance over which the title background goes from transparent to opaque.
     */
    int hight;

    private String mShopName = null;
    private int mShopId = 0;
    private User mLoginUser = null;
    private QueryShop.ResultBean mShopInfo = null;
    /**
     * Page of goods to request, counted from 1. It is reset to 1 whenever the filter changes or
     * the list refreshes, raised by load-more, and stepped back when a page request fails.
     */
    private int mCurrentPage = 1;
    /**
     * order, jgorderType, status and shopCommodityTypeId are sent with each goods request as they
     * stand at that moment; the tab branches in onClick are what change them.
     */
    private String order = "0";
    private String xlorderType = "0";
    private String jgorderType = "0";
    private String status = "0";
    private String shopCommodityTypeId = "0";
    /**
     * Passed to mAdapter when it is built; freshData edits this list in place and then calls
     * notifyDataSetChanged rather than building a new adapter.
     */
    private ArrayList<QueryShopGoodSimpleMessage.ResultBean> mItems = new ArrayList<>();
    private SellerShopGoodGridAdapter mAdapter = null;

    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initSwipeRefreshLayout; the goods response handler calls its setLoad to switch
     * load-more on or off, so it must exist before a goods response is handled.
     */
    SuperSwipeRefreshLayoutUtil ssru;
    private ImageView footerImageView;
    private TextView textView;
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView footerTextView;
    private ProgressBar footerProgressBar;

    private ImageView iv_head_temp;
    File avatarFile;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_datail;
    }

    @Override
    protected void initWidget() {
        // initAll binds the views to state and starts the shop request; ssru is created right
        // after, and the goods load that needs it is only started from that request's result.
        initAll();
        initSwipeRefreshLayout();
    }

    @Override
    protected void initData() {

    }

    public void initSwipeRefreshLayout() {
        // Load-more moves to the next page and refresh goes back to page 1; both reuse the current
        // filter fields, and freshData clears the list only when the page is 1.
        ssru = new SuperSwipeRefreshLayoutUtil(mContext, swipeRefreshLayout, new SuperSwipeRefreshLayoutUtil.OnRefreshAndLoad() {

            @Override
            public void onLoad() {
                mCurrentPage++;
                getWholeGoodForShop();
            }

            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                getWholeGoodForShop();
            }
        });
        ssru.initSwipeRefreshLayoutHeader();
        ssru.initSwipeRefreshLayoutFooter();
    }

    public void initAll() {
        // Lets content draw under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Intent intent = getIntent();
        if (intent != null) {
            mShopName = intent.getStringExtra("shopname");
            // A missing shopid extra leaves the id at 0, which is then sent as is in the shop and
            // goods requests.
            mShopId = intent.getIntExtra("shopid", 0);
        }
        hight = title_banner.getLayoutParams().height;
        // mutate gives this view its own drawable state, so changing alpha here and in onScroll
        // does not alter other users of the same background resource; alpha 0 makes the title bar
        // start fully transparent.
        top_bg.getBackground().mutate().setAlpha(0);
        bottom_bar.getBackground().mutate().setAlpha(200);
        me_sv.setScrolListener(this);

        // The shop request below reads this user's first result, so a user must already be stored
        // under the user key before this screen opens.
        mLoginUser = (User) getDataKeeper().get("user");
        allitem.setVisibility(View.GONE);
        getShopData();

        mItems.clear();
        mAdapter = new SellerShopGoodGridAdapter(mContext, mItems);
        gridview.setFocusable(false);
        gridview.setAdapter(mAdapter);
    }

    //处理店铺收藏/取消收藏
    private void handlerAttentionMall(int msg) {
        // msg 0 applies a successful follow and msg 1 an unfollow. The shown count comes from the
        // tag set in fillWholeMessage and kept with the count shown, so this must not run before
        // shop data has arrived, or the cast fails.
        int oldFollowNum = mLoginUser.getResult().get(0).getFollowNum();
        switch (msg) {
            case 0:
                int number = (int) shop_fensi_number.getTag();
                // The >= 0 check only guards against a negative tag; each branch updates the count
                // text and the tag together, so a later follow or unfollow starts from the new
                // value.
                if (number >= 0) {
                    number += 1;
                    shop_fensi_number.setText("" + number);
                    shop_fensi_number.setTag(number);
                    seller_shoucang.setText("已关注");
                    seller_shoucang.setTextColor(getResources().getColor(R.color.t_8));
                    seller_shoucang.setBackgroundResource(R.drawable.jine_border_shape);
                    // The cached login user's own follow count moves in step and is stored back
                    // under the user key, e.g. 5 becomes 6 on a follow, so later reads of that key
                    // see the change.
                    mLoginUser.getResult().get(0).setFollowNum(++oldFollowNum);
                    getDataKeeper().put("user", mLoginUser);
                    LogHelper.d(getTag(), "FollowNum:" + mLoginUser.getResult().get(0).getFollowNum());
                }
                break;
            case 1:
                int fnumber = (int) shop_fensi_number.getTag();
                if (fnumber >= 0) {
                    fnumber -= 1;
                    shop_fensi_number.setText("" + fnumber);
                    shop_fensi_number.setTag(fnumber);
                    seller_shoucang.setText("关注");
                    seller_shoucang.setTextColor(getResources().getColor(R.color.t_w));
                    seller_shoucang.setBackgroundResource(R.drawable.jine_shape);
                    mLoginUser.getResult().get(0).setFollowNum(--oldFollowNum);
                    getDataKeeper().put("user", mLoginUser);
                    LogHelper.d(getTag(), "FollowNum:" + mLoginUser.getResult().get(0).getFollowNum());
                }
                break;
            default:
                break;
        }
        // Re-enables the button that processShouCangSeller disabled; this runs on every success,
        // even when the tag check skipped the update.
        seller_shoucang.setClickable(true);
    }

    /**
     * Queued post for the shop record that also carries the viewer's id, shown behind a loading
     * dialog. Only code 0 with at least one result reaches fillWholeMessage; anything else shows a
     * toast and leaves allitem hidden.
     */
    private void getShopData() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mShopId)
                .addEntityParameter("loginUserId", mLoginUser.getResult().get(0).getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
                    }
                })
                .builder(QueryShop.class, new OnIsRequestListener<QueryShop>() {
                    @Override
                    public void onNext(QueryShop response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0) {
                                fillWholeMessage(response.getResult().get(0));
                            } else {
                                ToastUtil.showToast(getApplicationContext(), "店铺数据为空");
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Only the first result of the shop response is used. Besides filling the header, it stores
     * mShopInfo, which onClick and getDetail read later, so those paths depend on this having run.
     */
    private void fillWholeMessage(QueryShop.ResultBean result) {
        mShopInfo = result;
        shop_name.setText(result.getName());
        shop_fensi_number.setText("" + result.getCollectionNum());
        // The tag keeps the count as an int, which handlerAttentionMall casts back and adjusts.
        shop_fensi_number.setTag(result.getCollectionNum());
        vip_year.setText(result.getUser().getCytVipYear() + "年");
        Glide.with(mContext)
                .load(result.getUser().getHeadPortraitPathUrl())
                .placeholder(R.mipmap.chengtitong)
                .centerCrop()
                .into(dianpu_headimg);
        // An isCollection of 0 is shown as already followed; the label set here is what the next
        // tap on the button reads to choose add or delete.
        if (result.getIsCollection() == 0) {
            seller_shoucang.setText("已关注");
            seller_shoucang.setTextColor(getResources().getColor(R.color.t_8));
            seller_shoucang.setBackgroundResource(R.drawable.jine_border_shape);
        } else {
            seller_shoucang.setText("关注");
            seller_shoucang.setBackgroundResource(R.drawable.jine_shape);
        }
        // The live entry is shown only when getIsDirectSeeding returns 0.
        if (result.getUser().getIsDirectSeeding() == 0) {
            tv_live.setVisibility(View.VISIBLE);
        } else {
            tv_live.setVisibility(View.GONE);
        }

        allitem.setVisibility(View.VISIBLE);
        Log.e("DDD", "notic:" + result.getNotice());
        // A notice that is null or only whitespace hides the line with INVISIBLE, which keeps its
        // space in the layout.
        if (result.getNotice() != null && result.getNotice().trim().length() > 0) {
            seller_whole_speak.setText("公告：" + result.getNotice().trim());
        } else {
            seller_whole_speak.setVisibility(View.INVISIBLE);
        }

        // Starts on the all-goods tab: that tab is coloured t_8, the others t_1, and the price
        // arrow goes back to the neutral icon, the same reset as the all-goods branch in onClick.
        quanbu_good.setTextColor(getResources().getColor(R.color.t_8));
        xiaoliang_good.setTextColor(getResources().getColor(R.color.t_1));
        jiage_txt.setTextColor(getResources().getColor(R.color.t_1));
        xinpin_good.setTextColor(getResources().getColor(R.color.t_1));

        // setCompoundDrawables draws using the drawable's bounds, so the drawable is first sized
        // to its own minimum width and height.
        Drawable drawable = getResources().getDrawable(R.mipmap.jiage_all);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        jiage_txt.setCompoundDrawables(null, null, drawable, null);

        // Resets the filter fields to match the tab just highlighted before loading page 1; status
        // is left as it is.
        mCurrentPage = 1;
        order = "0";
        shopCommodityTypeId = "0";
        mItems.clear();
        jgorderType = "0";
        getWholeGoodForShop();
    }

    @OnClick({R.id.title_back, R.id.seller_shoucang, R.id.quanbu_good, R.id.xiaoliang_good, R.id.jiage_good, R.id.tv_live
            , R.id.xinpin_good, R.id.shangpinfenlei, R.id.shopdatail})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_live:
                getDetail();
                break;
            case R.id.seller_shoucang://店铺收藏/取消收藏
                // Owners cannot follow their own shop: the login user's id is compared with the
                // shop owner's id from mShopInfo, which must already be set.
                if (mLoginUser != null && mLoginUser.getResult() != null && mLoginUser.getResult().size() > 0 && mLoginUser.getResult().get(0).getId() == mShopInfo.getUser().getId()) {
                    ToastUtil.showToast(getApplicationContext(), "不能关注自己的店铺");
                } else {
                    // The label is trimmed and compared with the unfollowed text; any other label,
                    // including the followed one, sends a delete.
                    if (seller_shoucang.getText().toString().trim().equals("关注")) {
                        processShouCangSeller(true);
                    } else {
                        processShouCangSeller(false);
                    }
                }
                break;
            // Each tab branch restarts at page 1 and clears mItems before the request, so the grid
            // is rebuilt under the new filter rather than appended to.
            case R.id.quanbu_good: {
                quanbu_good.setTextColor(getResources().getColor(R.color.t_8));
                xiaoliang_good.setTextColor(getResources().getColor(R.color.t_1));
                jiage_txt.setTextColor(getResources().getColor(R.color.t_1));
                xinpin_good.setTextColor(getResources().getColor(R.color.t_1));
                Drawable drawable = getResources().getDrawable(R.mipmap.jiage_all);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jiage_txt.setCompoundDrawables(null, null, drawable, null);
                mCurrentPage = 1;
                order = "0";
                shopCommodityTypeId = "0";
                jgorderType = "0";
                mItems.clear();
                getWholeGoodForShop();
                break;
            }
            case R.id.xiaoliang_good: {
                quanbu_good.setTextColor(getResources().getColor(R.color.t_1));
                xiaoliang_good.setTextColor(getResources().getColor(R.color.t_8));
                jiage_txt.setTextColor(getResources().getColor(R.color.t_1));
                xinpin_good.setTextColor(getResources().getColor(R.color.t_1));
                Drawable drawable = getResources().getDrawable(R.mipmap.jiage_all);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jiage_txt.setCompoundDrawables(null, null, drawable, null);
                mCurrentPage = 1;
                // Sales order is 2. jgorderType flips on each tap, and the price tab flips the
                // same field, so each tab's next direction follows whatever the other tab left.
                order = "2";
                if (jgorderType.equals("0")) {
                    jgorderType = "1";
                } else {
                    jgorderType = "0";
                }
                shopCommodityTypeId = "0";
                mItems.clear();
                getWholeGoodForShop();
                break;
            }
            case R.id.jiage_good: {
                quanbu_good.setTextColor(getResources().getColor(R.color.t_1));
                xiaoliang_good.setTextColor(getResources().getColor(R.color.t_1));
                jiage_txt.setTextColor(getResources().getColor(R.color.t_8));
                xinpin_good.setTextColor(getResources().getColor(R.color.t_1));
                mCurrentPage = 1;
                // Price order is 1. The first tap after a reset sends jgorderType 1 with the down
                // arrow, the next sends 0 with the up arrow, and so on.
                order = "1";
                if (jgorderType.equals("0")) {
                    //价格降序
                    jgorderType = "1";
                    Drawable drawable = getResources().getDrawable(R.mipmap.jiage_dw);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    jiage_txt.setCompoundDrawables(null, null, drawable, null);
                } else {
                    //价格升序
                    jgorderType = "0";
                    Drawable drawable = getResources().getDrawable(R.mipmap.jiage_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    jiage_txt.setCompoundDrawables(null, null, drawable, null);
                }
                shopCommodityTypeId = "0";
                mItems.clear();
                getWholeGoodForShop();
                break;
            }
            case R.id.xinpin_good: {
                quanbu_good.setTextColor(getResources().getColor(R.color.t_1));
                xiaoliang_good.setTextColor(getResources().getColor(R.color.t_1));
                jiage_txt.setTextColor(getResources().getColor(R.color.t_1));
                xinpin_good.setTextColor(getResources().getColor(R.color.t_8));
                Drawable drawable = getResources().getDrawable(R.mipmap.jiage_all);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                jiage_txt.setCompoundDrawables(null, null, drawable, null);
                mCurrentPage = 1;
                jgorderType = "0";
                order = "0";
                // -1 is the only value of shopCommodityTypeId that getWholeGoodForShop sends, so
                // this is the one tab that adds that parameter.
                shopCommodityTypeId = "-1";
                mItems.clear();
                getWholeGoodForShop();
                break;
            }
            case R.id.shangpinfenlei: {
                Intent intent = new Intent(mContext, ProductCategoryActivity.class);
                intent.putExtra("shopid", mShopId);
                startActivity(intent);
                break;
            }
            case R.id.shopdatail: {
                Intent intent = new Intent(mContext, CompanyIntroActivity.class);
                intent.putExtra("shopid", mShopId);
                // Reads the owner id from mShopInfo, so this needs shop data to have arrived.
                intent.putExtra("shopuserid", mShopInfo.getUser().getId());
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Looks up the shop's live stream by the id held in mShopInfo. For code 0 with a non-null
     * first result, it opens the live room as an audience member, using the room id, stream id and
     * pull URL. Any other outcome shows a toast. This request sets no loading dialog.
     */
    private void getDetail() {
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_DIRECT_SEEDING_BY_ID)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("id", mShopInfo.getLiveStreamingId())
                .transitionToRequest()
                .builder(DirectSeeding.class, new OnIsRequestListener<DirectSeeding>() {
                    @Override
                    public void onNext(DirectSeeding response) {
                        if ("0".equals(response.getCode())) {
                            if (response.getResult() != null && response.getResult().size() > 0 && response.getResult().get(0) != null) {
                                DirectSeeding.ResultBean directBean = response.getResult().get(0);
                                LiveRoomActivity.startAudience(mContext, String.valueOf(directBean.getRoomId()),
                                        String.valueOf(directBean.getId()),
                                        directBean.getRtmpPullUrl(), true, directBean);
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
                })
                .requestRxNoHttp();
    }

    /**
     * The button is disabled before sending so a second tap cannot start another request. It is
     * enabled again here on a failed code or error, and by handlerAttentionMall on success.
     */
    private void processShouCangSeller(boolean guanzhu) {
        seller_shoucang.setClickable(false);
        RxRequestConfig.ConfigBuilder rc = RxNoHttpUtils.rxNoHttpRequest();
        rc.post();
        // true picks the add endpoint and false the delete one; both send the same body of user
        // id, type 0 and the shop id as objId.
        if (guanzhu) {
            rc.url(HttpConstant.ADD_COLLECTION);
        } else {
            rc.url(HttpConstant.DELETE_COLLECTION);
        }
        rc.setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("userId", mLoginUser.getResult().get(0).getId())
                .addEntityParameter("type", 0)
                .addEntityParameter("objId", mShopId)
                .transitionToRequest()
                .builder(AddShouCangBean.class, new OnIsRequestListener<AddShouCangBean>() {
                    @Override
                    public void onNext(AddShouCangBean response) {
                        if ("0".equals(response.getCode())) {
                            if (guanzhu) {
                                handlerAttentionMall(0);
                            } else {
                                handlerAttentionMall(1);
                            }
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            seller_shoucang.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        seller_shoucang.setClickable(true);
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Sends the current page and filter fields for this shop; on code 0 it updates load-more from
     * the page info and passes the results to freshData.
     */
    public void getWholeGoodForShop() {
        RxRequestJsonObjectEntity rje = RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_SHOP_COMMODITY)
                .setQueue(true)
                .setSign(getNohttpSign())
                .requestJsonObjectEntity()
                .addEntityParameter("shopId", mShopId)
                .addEntityParameter("pageNum", mCurrentPage)
                .addEntityParameter("order", order)
                .addEntityParameter("orderType", jgorderType)
                .addEntityParameter("status", status);
        // shopCommodityTypeId is sent only when it is -1; with 0 the parameter is left out.
        if (shopCommodityTypeId.equals("-1")) {
            rje.addEntityParameter("shopCommodityTypeId", shopCommodityTypeId);
        }
        rje.transitionToRequest().setDialogGetListener(new DialogGetListener() {
            @Override
            public Dialog getDialog() {
                return new LoadingDialog(mContext, R.style.dialog).setMessage("请稍等...");
            }
        })
                .builder(QueryShopGoodSimpleMessage.class, new OnIsRequestListener<QueryShopGoodSimpleMessage>() {
                    @Override
                    public void onNext(QueryShopGoodSimpleMessage response) {
                        if ("0".equals(response.getCode())) {
                            // Load-more is turned off once the returned page number reaches the
                            // total page count, e.g. number 3 of totalPages 3, and stays on for
                            // number 2 of 3.
                            if (response.getPage().getNumber() >= response.getPage().getTotalPages()) {
                                ssru.setLoad(false);
                            } else {
                                ssru.setLoad(true);
                            }
                            freshData(response.getResult());
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.getMsg());
                            // A failed load-more steps the page back so the next pull asks for the
                            // same page again: page 3 fails and drops to 2, and the next onLoad
                            // raises it to 3. Page 1 is never lowered.
                            if (mCurrentPage > 1) {
                                mCurrentPage--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), e.getMessage());
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Page 1 replaces the list; later pages are appended after dropping incoming items whose id is
     * already listed.
     */
    private void freshData(List<QueryShopGoodSimpleMessage.ResultBean> items) {
        if (mCurrentPage == 1) {
            mItems.clear();
        }
        if (mItems.size() <= 0) {
            mItems.addAll(items);
        } else {
            // For each listed item, the inner loop finds an incoming item with the same id and
            // removes it from items; e.g. listed ids 1, 2, 3 and incoming ids 3, 4 leave only 4 to
            // append.
            QueryShopGoodSimpleMessage.ResultBean error = null;
            for (QueryShopGoodSimpleMessage.ResultBean bean : mItems) {
                for (QueryShopGoodSimpleMessage.ResultBean inner : items) {
                    if (inner.getId() == bean.getId()) {
                        error = inner;
                        break;
                    }
                }
                items.remove(error);
            }
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        // The listener is set again on each call. It reads mItems at click time, so a tap opens
        // the product at that position in the current list.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QueryShopGoodSimpleMessage.ResultBean item = mItems.get(i);
                int goodId = item.getId();
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodid", goodId);
                startActivity(intent);
            }
        });

    }

    /**
     * Up to hight, the title background alpha rises linearly with integer division, e.g. hight 400
     * and scrollY 200 give 51000 / 400 = 127. Past hight the bar is opaque and the dark back icon,
     * the title and the divider line are shown.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY <= hight) {
            top_bg.getBackground().mutate().setAlpha((scrollY * 255 / hight));
            title_back.setImageResource(R.mipmap.back_bai);
            title_msg.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
        } else {
            top_bg.getBackground().mutate().setAlpha(255);
            title_back.setImageResource(R.mipmap.img_title_back);
            title_msg.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
        }
    }
}
