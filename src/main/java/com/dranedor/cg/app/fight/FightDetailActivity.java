/*
 * Shows one group-buy product whose id comes from the launching intent, and lets the user buy it
 * alone, start or join a group, message the seller, open the shop, or toggle whether it is
 * collected. init reads the id and the stored user, sets up the banner and toolbar, then loadData
 * posts a request whose success handler stores the first result in resultBean and fills the views
 * through bindViewData. Every click handler checks resultBean first, because clicks can arrive
 * before the response does. Both purchase paths go through buyNow, which packs the product into a
 * one-item cart structure for ConfirmOrderActivity; shopType records which button started the
 * flow.
 */
package com.dranedor.cg.app.fight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.welmevio.highlibs.utils.DensityUtil;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ConfirmOrderActivity;
import com.dranedor.cg.app.activity.NewP2PMessageActivity;
import com.dranedor.cg.app.activity.ShopDatailActivity;
import com.dranedor.cg.app.adapter.GoodReplyAdapter;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseActivity;
import com.dranedor.cg.app.bean.AddShouCangBean;
import com.dranedor.cg.app.bean.GoodReplyBean;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.utils.GlideCircleTransform;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.DialogGetListener;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.dialog.SpecDialog;
import com.dranedor.cg.app.session.SessionHelper;
import com.dranedor.cg.app.util.BannerGlideImageLoader;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.util.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class FightDetailActivity extends BaseActivity {

    private static final String TAG = FightDetailActivity.class.getSimpleName();

    /**
     * Product id taken from the "shopId" extra and sent as "id" in loadData.
     */
    private String shopId;


    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.numberOfGroups)
    TextView numberOfGroups;
    @Bind(R.id.detailTitle)
    TextView detailTitle;
    @Bind(R.id.taxes)
    TextView taxes;
    @Bind(R.id.numberOfSuccessfulGroups)
    TextView numberOfSuccessfulGroups;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.reply)
    LinearLayout reply;
    @Bind(R.id.all_reply)
    TextView allReply;
    @Bind(R.id.replyRecyclerView)
    RecyclerView replyRecyclerView;
    @Bind(R.id.detailMessage)
    TextView detailMessage;
    @Bind(R.id.single_whole)
    LinearLayout single_whole;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.joinTheGroup)
    TextView joinTheGroup;
    @Bind(R.id.detail_clientserver)
    TextView detailClientserver;
    @Bind(R.id.detail_shop)
    TextView detailShop;
    @Bind(R.id.detail_shoucang)
    TextView detailShoucang;
    @Bind(R.id.individualShoppingPrice)
    TextView individualShoppingPrice;
    @Bind(R.id.ll_individualShopping)
    LinearLayout llIndividualShopping;
    @Bind(R.id.initiateGroupPrice)
    TextView initiateGroupPrice;
    @Bind(R.id.ll_InitiateGroup)
    LinearLayout llInitiateGroup;
    @Bind(R.id.groupUserListLayout)
    LinearLayout groupUserListLayout;
    /**
     * Stays null until loadData gets a "0" response code; every handler tests it before reading
     * product data.
     */
    private FightShopBean.ResultBean resultBean;
    /**
     * Id from the first result entry of the stored user. It is sent with every request and
     * compared with the shop owner's id to block collecting one's own product.
     */
    private int userId;
    @Bind(R.id.tv_InitiateGroup)
    TextView tv_InitiateGroup;
    @Bind(R.id.ll_hanFightUsr)
    LinearLayout ll_hanFightUsr;

    /**
     * 0单独购买
     * 1拼团
     */
    private int shopType = 0;

    /**
     * The layout must contain every id bound in FightDetailActivity$$ViewBinder, otherwise binding
     * throws.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.activity_fight_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // An empty or absent id shows a toast and finishes. The return stops before the stored
        // user is read or any request is sent.
        shopId = getIntent().getStringExtra("shopId");
        if (TextUtils.isEmpty(shopId)) {
            ToastUtil.showToast(FightDetailActivity.this, "店铺不存在");
            finish();
            return;
        }
        // Reads the object saved under "user" through a DataKeeper opened with this name and a
        // Base64Cipher.
        DataKeeper dataKeeper = new DataKeeper(getContext(), "aiduren", new Base64Cipher());
        User user = (User) dataKeeper.get("user");
        userId = user.getResult().get(0).getId();
        // The banner gets its loader and style before loadData runs, so the later banner.update in
        // bindViewData only has to supply image paths.
        initBanner();
        initToolBar();
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner stops cycling while the
        // screen is hidden.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    private void loadData() {
        // Queued POST with a JSON body of id and userId. The response is parsed into FightShopBean
        // and delivered to the listener below.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYGROUPCOMMODITYBYID)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("id", shopId)
                .addEntityParameter("userId", String.valueOf(userId))
                .transitionToRequest()
                .builder(FightShopBean.class, new OnIsRequestListener<FightShopBean>() {
                    @Override
                    public void onNext(FightShopBean response) {
                        LogHelper.e(TAG, "成功的结果为：：" + new Gson().toJson(response));
                        // Code "0" means success, and only the first result entry is used. Any
                        // other code shows the server message and closes the screen.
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
                        // On a network or parse error the screen stays open and resultBean stays
                        // null, so every button answers with its own toast.
                        ToastUtil.showToast(FightDetailActivity.this, e.getMessage());
                    }
                })
                .requestRxNoHttp();

    }

    @SuppressLint({"RtlHardcoded", "SetTextI18n"})
    private void bindViewData(FightShopBean.ResultBean resultBean) {
        if (resultBean != null) {
            // Banner paths follow the order of the images list. When the list is null the banner
            // keeps its previous content.
            List<FightShopBean.ResultBean.ImagesBean> images = resultBean.getImages();
            if (images != null) {
                List<String> imagePaths = new ArrayList<>();
                for (FightShopBean.ResultBean.ImagesBean image : images) {
                    String pathUrl = image.getPathUrl();
                    imagePaths.add(pathUrl);
                }
                banner.update(imagePaths);
            }

            // These strings concatenate the raw getter values after the currency sign or around
            // fixed text; no number formatting is applied.
            price.setText("￥" + resultBean.getGroupPrice());
            numberOfGroups.setText(resultBean.getGroupNum() + "人成团");
            detailTitle.setText(resultBean.getName() + "");
            taxes.setText("税费：¥" + resultBean.getImportDuty());
            numberOfSuccessfulGroups.setText("已有" + resultBean.getGroupUserCount() + "人拼团");
            // Location shown is the city of the shop's owner, not of the product.
            address.setText(resultBean.getShop().getUser().getCityName() + "");

            List<FightShopBean.ResultBean.GroupUserInfoList> groupUserInfoList = resultBean.getGroupUserInfoList();
            // A non-empty member list turns the main button into the join label and shows the
            // avatar row; an empty or null list switches to the start label and hides the row.
            if (groupUserInfoList != null && groupUserInfoList.size() > 0) {
                LogHelper.e(TAG, "有拼团用户");

                tv_InitiateGroup.setText("加入拼团");
                ll_hanFightUsr.setVisibility(View.VISIBLE);

                // Avatars are 40 dp squares with a 10 dp left margin, converted to pixels once
                // before the loop.
                int imageWith = DensityUtil.dip2px(this, 40);
                int imageMargin = DensityUtil.dip2px(this, 10);
                // Avatars are appended without clearing groupUserListLayout first; loadData is
                // called only from init, so this runs once per screen.
                for (FightShopBean.ResultBean.GroupUserInfoList userInfoList : groupUserInfoList) {
                    final ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWith, imageWith);
                    layoutParams.leftMargin = imageMargin;
                    imageView.setLayoutParams(layoutParams);
                    groupUserListLayout.addView(imageView);

                    // Each avatar is cropped to a circle, and the default head icon is shown both
                    // while loading and when loading fails.
                    Glide.with(FightDetailActivity.this)
                            .load(userInfoList.getUserImg())
                            .bitmapTransform(new GlideCircleTransform(FightDetailActivity.this))
                            .placeholder(R.mipmap.icon_default_headicon)
                            .error(R.mipmap.icon_default_headicon)
                            .into(imageView);
                }
            } else {
                tv_InitiateGroup.setText("发起拼团");
                ll_hanFightUsr.setVisibility(View.GONE);
            }


            // Reviews come inside the product response. Nested scrolling is turned off so the list
            // scrolls with the outer page and does not scroll on its own.
            List<GoodReplyBean.ResultBean> evaluate = resultBean.getEvaluate();
            if (evaluate != null && evaluate.size() > 0) {
                reply.setVisibility(View.VISIBLE);
                replyRecyclerView.setHasFixedSize(true);
                replyRecyclerView.setNestedScrollingEnabled(false);
                replyRecyclerView.setLayoutManager(new LinearLayoutManager(FightDetailActivity.this));
                GoodReplyAdapter adapter = new GoodReplyAdapter(evaluate, "0");
                replyRecyclerView.setAdapter(adapter);
            } else {
                reply.setVisibility(View.GONE);
            }
            detailMessage.setText(resultBean.getIntroduce());

            // Each intro image gets its own inflated item appended to single_whole in list order,
            // below the description text.
            List<FightShopBean.ResultBean.IntroduceImgsBean> introduceImgs = resultBean.getIntroduceImgs();
            if (introduceImgs != null && introduceImgs.size() > 0) {
                for (FightShopBean.ResultBean.IntroduceImgsBean introduceImg : introduceImgs) {
                    View bottom = LayoutInflater.from(this).inflate(R.layout.item_good_img_bottom_single, null);
                    final ImageView imageView = (ImageView) bottom.findViewById(R.id.bottom_single);

                    Glide.with(this).load(introduceImg.getPathUrl())
                            .placeholder(R.mipmap.chengtitong)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                    // Resizes the view to the full screen width while keeping the
                                    // image's aspect ratio: an 800 x 1200 image on a 1080 px wide
                                    // screen gives sh = 1200 / 800 * 1080 = 1620. Returning false
                                    // afterwards still lets Glide put the drawable into the view.
                                    int w = glideDrawable.getIntrinsicWidth();
                                    int h = glideDrawable.getIntrinsicHeight();
                                    int sw = ScreenUtils.getScreenWidth(FightDetailActivity.this);
                                    int sh = (int) ((double) h / w * sw);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(sw, sh));
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    imageView.postInvalidate();
                                    return false;
                                }
                            })
                            .into(imageView);

                    single_whole.addView(bottom);
                }
            }

            // The two bottom buttons show the single-purchase price and the group price side by
            // side.
            individualShoppingPrice.setText("￥" + resultBean.getPrice());
            initiateGroupPrice.setText("￥" + resultBean.getGroupPrice());
        }
    }

    private void initToolBar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes this screen.
                finish();
            }
        });
    }

    /**
     * Starts the banner with no images; bindViewData supplies them through banner.update once the
     * product loads.
     */
    private void initBanner() {
        // 设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());

        //设置轮播间隔时间
        banner.setDelayTime(5000);
        // Auto-play set here is paused and resumed by onStop and onStart.
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);//设置指示器位置（左、中、右）
        //banner的开始轮播
        banner.start();
    }


    @OnClick(R.id.detail_clientserver)
    public void clickKeFu() {
        if (resultBean == null) {
            ToastUtil.showToast(this, "商品信息为空");
            return;
        }
        FightShopBean.ResultBean.ShopBean.UserBean user = resultBean.getShop().getUser();
        NewP2PMessageActivity.start(this, user.getNickName(), user.getNeteaseUserName(), SessionHelper.getMyP2pCustomization(), null);
    }

    @OnClick(R.id.detail_shop)
    public void clickDianPu() {
        if (resultBean == null) {
            ToastUtil.showToast(this, "商品信息为空");
            return;
        }
        Intent intent = new Intent(this, ShopDatailActivity.class);
        // The key here is "shopid" in lower case, unlike the "shopId" extra this screen reads
        // itself.
        intent.putExtra("shopid", resultBean.getShop().getId());
        startActivity(intent);
    }

    @OnClick(R.id.detail_shoucang)
    public void clickShouCang() {
        if (resultBean == null) {
            ToastUtil.showToast(this, "商品信息为空");
            return;
        }
        // Owners cannot collect their own product. Otherwise true is passed when isCollection is
        // 0; shouCangHuoQuXiao shows how the flag picks the endpoint and updates isCollection.
        if (userId == resultBean.getShop().getUser().getId()) {
            ToastUtil.showToast(this, "您不能收藏自己的商品");
        } else {
            shouCangHuoQuXiao(resultBean.getIsCollection() == 0);
        }
    }

    @SuppressLint("RtlHardcoded")
    @OnClick(R.id.ll_individualShopping)
    public void clickIndividualShopping() {
        // shopType is set before the null check, so it changes even when the toast is shown.
        shopType = 0;
        if (resultBean == null) {
            ToastUtil.showToast(this, "商品信息为空");
        } else {
            final SpecDialog specDialog = new SpecDialog(this);
            // The dialog shows the single price, the stock, the first image or an empty string,
            // and the spec list.
            specDialog.setData(5, resultBean.getName(), resultBean.getPrice() + "", resultBean.getStockNum() + "", firstImageUrl(), resultBean.getSpe());
            specDialog.show();
            specDialog.setSubmit(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: every spec group chosen, a quantity that is neither
                    // empty nor "0", and a quantity not above stock. Only when all pass does
                    // buyNow run with the single price and isfight false.
                    if (specDialog.getChick().size() < resultBean.getSpe().size()) {
                        ToastUtil.showToast(getContext(), "请选择规格");
                    } else if (specDialog.getNums().equals("") || specDialog.getNums().equals("0")) {
                        ToastUtil.showToast(getContext(), "请输入数量");
                    } else if (Integer.parseInt(specDialog.getNums()) > resultBean.getStockNum()) {
                        ToastUtil.showToast(getContext(), "数量大于库存");
                    } else {
                        buyNow(specDialog.getNums(), specDialog.getSpec(), specDialog.getSpecName(), resultBean.getPrice(),false,resultBean.getAssembleId());
                    }
                    // The dialog closes after every submit, including one that failed validation,
                    // so the user has to reopen it to correct the choice.
                    specDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns the first image's URL, or an empty string when the list is null, empty or starts
     * with a null entry.
     */
    private String firstImageUrl() {
        List<FightShopBean.ResultBean.ImagesBean> images = resultBean.getImages();
        if (images != null && images.size() > 0 && images.get(0) != null) {
            return images.get(0).getPathUrl();
        }
        return "";
    }

    /**
     * Builds a cart list with one shop holding one item, in the QueryShopCarNewBean shape that
     * ConfirmOrderActivity reads from "buygoods", then opens it and closes this screen.
     */
    private void buyNow(String num, String spec, String specName, float price,boolean isfight,int assembleId) {
        ArrayList<QueryShopCarNewBean.ResultBean> shops = new ArrayList<>();

        QueryShopCarNewBean.ResultBean shopsBean = new QueryShopCarNewBean.ResultBean();
        shopsBean.setBuyerNum(resultBean.getShop().getBuyerNum());
        shopsBean.setCommodityNum(resultBean.getShop().getCommodityNum());

        shopsBean.setId(resultBean.getShop().getId());
        shopsBean.setImg(resultBean.getShop().getImg());
        shopsBean.setManCommodity(resultBean.getShop().getManCommodity());
        shopsBean.setMenModel(resultBean.getShop().getMenModel());
        shopsBean.setName(resultBean.getShop().getName());
        shopsBean.setUserId(resultBean.getShop().getUser().getId());
        // Marked as chosen at both shop and item level, since it is the only shop and the only
        // item in the list.
        shopsBean.setChoosed(true);


        QueryShopCarNewBean.ResultBean.ShoppingCartBean shoppingCartBean = new QueryShopCarNewBean.ResultBean.ShoppingCartBean();
        shoppingCartBean.setCommodityId(resultBean.getId());
        shoppingCartBean.setCreateTime(null);
        shoppingCartBean.setId(0);
        // Callers have already rejected an empty or "0" quantity, so num is parsed only after that
        // validation.
        shoppingCartBean.setNum(Integer.parseInt(num));
        shoppingCartBean.setShopId(resultBean.getShop().getId());
        shoppingCartBean.setSpeId(spec);
        shoppingCartBean.setSpeName(specName);
        shoppingCartBean.setUserId(userId);
        shoppingCartBean.setChoosed(true);

        QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean commodityBean = new QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean();
        commodityBean.setApplyState(resultBean.getApplyState());
        commodityBean.setCountryId(resultBean.getCountryId());
        commodityBean.setCountryName(resultBean.getCountryName());
        commodityBean.setFreight(resultBean.getFreight());
        commodityBean.setFreightType(resultBean.getFreightType());
        commodityBean.setId(resultBean.getId());
        if (resultBean.getImages() != null && resultBean.getImages().size() > 0 && resultBean.getImages().get(0) != null) {
            commodityBean.setImgUrl(resultBean.getImages().get(0).getPathUrl());
        }
        commodityBean.setImportDuty(resultBean.getImportDuty());
        commodityBean.setName(resultBean.getName());
        // Uses the price argument instead of the product's own price, so the group path puts the
        // group price on the order and the single path the regular price.
        commodityBean.setPrice(price);
        commodityBean.setSellingNum(resultBean.getSellingNum());
        commodityBean.setShopId(resultBean.getShop().getId());
        commodityBean.setSpeName(specName);
        commodityBean.setStatus(resultBean.getStatus());
        commodityBean.setStockNum(resultBean.getStockNum());
        shoppingCartBean.setCommodity(commodityBean);
        List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> shoppingCartBeanList = new ArrayList<>();
        shoppingCartBeanList.add(shoppingCartBean);
        shopsBean.setShoppingCart(shoppingCartBeanList);

        shops.add(shopsBean);

        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        // shopType tells the order screen which button started the purchase (0 or 1, as set by the
        // click handlers).
        intent.putExtra("priceType", 1);
        intent.putExtra("ordersource", 2); //直接购买传2
        intent.putExtra("isfight",isfight);   //是否是拼团
        intent.putExtra("shopType",shopType);  //拼团的类型
        // fightId is added only for group purchases; the single path passes an assembleId that is
        // never sent.
        if(isfight){
            intent.putExtra("fightId",assembleId);
        }
        Bundle bundleShops = new Bundle();
        bundleShops.putSerializable("buygoods", shops);
        intent.putExtras(bundleShops);
        startActivity(intent);
        // Closing the detail screen after launching the order means back from the order does not
        // return here.
        finish();
    }

    @OnClick({R.id.ll_InitiateGroup, R.id.joinTheGroup})
    public void clickInitiateGroup() {
        // Sets shopType to 1 before the null check, mirroring clickIndividualShopping.
        shopType = 1;
        if (resultBean == null) {
            ToastUtil.showToast(this, "商品信息为空");
        } else {
            List<FightShopBean.ResultBean.GroupUserInfoList> groupUserInfoList = resultBean.getGroupUserInfoList();
            // With no current members the user starts the group: the dialog shows the group price,
            // and a valid submit calls buyNow with isfight true and the product's assembleId.
            if (groupUserInfoList == null || groupUserInfoList.size() == 0) {
                LogHelper.e(TAG, "拼团的团长");
                final SpecDialog specDialog = new SpecDialog(FightDetailActivity.this);
                specDialog.setData(5, resultBean.getName(), resultBean.getGroupPrice() + "", resultBean.getStockNum() + "", firstImageUrl(), resultBean.getSpe());
                specDialog.show();
                specDialog.setSubmit(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same validation order as the single purchase, but this listener does not
                        // dismiss the dialog itself.
                        if (specDialog.getChick().size() < resultBean.getSpe().size()) {
                            ToastUtil.showToast(getContext(), "请选择规格");
                        } else if (specDialog.getNums().equals("") || specDialog.getNums().equals("0")) {
                            ToastUtil.showToast(getContext(), "请输入数量");
                        } else if (Integer.parseInt(specDialog.getNums()) > resultBean.getStockNum()) {
                            ToastUtil.showToast(getContext(), "数量大于库存");
                        } else {
                            buyNow(specDialog.getNums(), specDialog.getSpec(), specDialog.getSpecName(), resultBean.getGroupPrice(),true,resultBean.getAssembleId());
                        }

                    }
                });
            } else {
                LogHelper.e(TAG, "拼团团员");
                // When members already exist, the loaded product is passed to
                // FightShopDetailActivity and this screen closes.
                FightShopDetailActivity.start(this, resultBean);
                finish();
            }

        }
    }

    /**
     * 收藏和取消收藏
     */
    private void shouCangHuoQuXiao(final boolean isYishouCang) {

        // The flag chooses the endpoint: true posts to DELETE_COLLECTION and false to
        // ADD_COLLECTION. The body carries userId, type 1 and the product id as objId, and a
        // loading dialog is shown while the request runs.
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(isYishouCang ? HttpConstant.DELETE_COLLECTION : HttpConstant.ADD_COLLECTION)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userId)
                .addEntityParameter("type", 1)
                .addEntityParameter("objId", resultBean.getId())
                .transitionToRequest()
                .setDialogGetListener(new DialogGetListener() {
                    @Override
                    public Dialog getDialog() {
                        return new LoadingDialog(FightDetailActivity.this, R.style.dialog)
                                .setMessage("请稍等...");
                    }
                })
                .builder(AddShouCangBean.class, new OnIsRequestListener<AddShouCangBean>() {
                    @Override
                    public void onNext(AddShouCangBean response) {
                        // On code "0" the icon and isCollection are updated from the same flag:
                        // true gives the shoucang icon and isCollection 1, false gives shoucang_y
                        // and 0. So starting from 0, one click stores 1 and the next click passes
                        // false, which makes the toggle alternate.
                        if ("0".equals(response.getCode())) {
                            Drawable drawable = getResources().getDrawable(isYishouCang ? R.mipmap.shoucang : R.mipmap.shoucang_y);
                            // setCompoundDrawables draws using the drawable's bounds, so they are
                            // set to 64 x 64 px first, or the icon would not be drawn at any size.
                            drawable.setBounds(0, 0, 64, 64);
                            detailShoucang.setCompoundDrawables(null, drawable, null, null);
                            resultBean.setIsCollection(isYishouCang ? 1 : 0);
                            ToastUtil.showToast(FightDetailActivity.this, response.getMsg());
                        } else {
                            ToastUtil.showToast(FightDetailActivity.this, response.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the icon and isCollection unchanged.
                        ToastUtil.showToast(FightDetailActivity.this, e.getMessage());
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Any Context can launch this screen; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it, and the id goes under the "shopId" extra that init reads.
     */
    public static void start(Context context, String shopId) {
        Intent intent = new Intent(context, FightDetailActivity.class);
        intent.putExtra("shopId", shopId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
