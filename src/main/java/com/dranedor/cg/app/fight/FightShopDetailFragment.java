/*
 * Shows one group-buy item that arrives as JSON under the "resultStr" argument, and lets the user
 * join that group. init parses the JSON into resultBean and fills the header and member avatars
 * through bindView. getdata then fetches the group's open and current times to start a countdown
 * over a fixed window. The one-click button opens SpecDialog. Once the spec, quantity and stock
 * checks pass, buyNow wraps the item in a one-entry cart structure, starts ConfirmOrderActivity
 * and closes this screen. resultBean and userId are set in init and are read by the click and
 * purchase paths.
 */
package com.dranedor.cg.app.fight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welmevio.highlibs.utils.DensityUtil;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ConfirmOrderActivity;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.baseapp.uapp.BaseFragment;
import com.dranedor.cg.app.bean.QueryShopCarNewBean;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.circle.utils.GlideCircleTransform;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.dialog.SpecDialog;
import com.dranedor.cg.app.util.LogHelper;
import com.dranedor.cg.app.weight.CountDownTextView;

import java.util.ArrayList;
import java.util.List;

public class FightShopDetailFragment extends BaseFragment {

    /**
     * 172800000 ms is 48 hours; getdata counts down whatever remains of it since the group opened.
     */
    private static final long duration=172800000;//拼团的时间（单位是毫秒）
    private static final String TAG = FightShopDetailFragment.class.getSimpleName();
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.numberOfGroups)
    TextView numberOfGroups;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.numberOfSuccessfulGroups)
    TextView numberOfSuccessfulGroups;
    @Bind(R.id.oneClickFight)
    TextView oneClickFight;
    @Bind(R.id.headofHead)
    ImageView headofHead;
    @Bind(R.id.ll_fightUserHead)
    LinearLayout ll_fightUserHead;
    @Bind(R.id.countdown)
    CountDownTextView countdown;

    /**
     * Item parsed in init; clickOneClickFight, firstImageUrl and buyNow read it, so init must have
     * parsed it before any click.
     */
    private FightShopBean.ResultBean resultBean;
    /**
     * Id of the stored user's first result entry, set in init and copied into the cart line in
     * buyNow.
     */
    private int userId;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_fight_shop;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        String resultStr=getArguments().getString("resultStr");
        // A missing or empty argument closes the activity before any view is bound or any request
        // is sent.
        if(TextUtils.isEmpty(resultStr)){
            ToastUtil.showToast(getContext(),"数据出错，请退出后重试");
            getActivity().finish();
            return;
        }

        User user= (User) new DataKeeper(getContext(),"aiduren",new Base64Cipher()).get("user");
         // Same stored-user lookup as the list screen: it needs a saved User with at least one
         // result entry.
         userId=user.getResult().get(0).getId();


        // The countdown is configured here, before getdata can start it.
        countdown.setNormalText("拼团失败").setCountDownText(" "," ").setCloseKeepCountDown(false).setCountDownClickable(false).setShowFormatTime(true);

         // Parsed before bindView and getdata, which both read it; its assembleId identifies the
         // group on the server.
         resultBean=new Gson().fromJson(resultStr,FightShopBean.ResultBean.class);
        bindView(resultBean);
        getdata(resultBean.getAssembleId());


    }

    /**
     * Posts assembleId and reads the first result entry's now and open times. A non-"0" code or a
     * failed request shows a toast and finishes the activity, so the screen never stays open
     * without a countdown.
     */
    private void getdata(int assembleId) {

        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERYGROUPINFO)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("assembleId",assembleId)
                .transitionToRequest()
                .builder(FightInfoBean.class, new OnIsRequestListener<FightInfoBean>() {
                    @Override
                    public void onNext(FightInfoBean response) {
                        LogHelper.e(TAG,"成功的结果为：：" + new Gson().toJson(response));
                        if(response.getCode().equals("0")){
                            List<FightInfoBean.ResultBean> result=response.getResult();
                            // Only the first entry is read, so a success response must carry at
                            // least one result.
                            FightInfoBean.ResultBean resultBean=result.get(0);
                            // Elapsed time since the group opened, compared directly with
                            // duration, so it is in milliseconds. For example, 36000000 elapsed
                            // (10 h) starts the countdown at (172800000 - 36000000) / 1000 =
                            // 136800 seconds. If 48 hours or more have passed, it starts at 0.
                            long durationTime=resultBean.getNow()-resultBean.getOpen();
                            if(durationTime<duration) {
                                countdown.startCountDown((duration-durationTime)/1000);
                            }else{
                                countdown.startCountDown(0L);
                            }



                        }else{
                            ToastUtil.showToast(getContext(),response.getMsg());
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e(TAG,"失败的结果为：：" + e);
                        ToastUtil.showToast(getContext(),"数据出错，请退出后重试");
                        getActivity().finish();
                    }
                })
                .requestRxNoHttp();
    }

    /**
     * Fills the header views from the parsed item. A null item leaves the layout as inflated.
     */
    private void bindView(FightShopBean.ResultBean resultBean) {
        if(resultBean!=null){
            // The first image is the cover; without one the placeholder stays.
            Glide.with(getContext()).load(firstImageUrl())
                    .placeholder(R.mipmap.chengtitong)// 设置占位图
                    .placeholder(R.mipmap.chengtitong)// 设置占位图
                    .centerCrop()// 设置图标剧中展示类型
                    .into(image);
            title.setText(""+resultBean.getName());

            numberOfGroups.setText(resultBean.getGroupNum()+"人成团");

            price.setText("￥"+resultBean.getGroupPrice());

            // Shows, for example, "已有5人拼团" for a member count of 5.
            numberOfSuccessfulGroups.setText("已有"+resultBean.getGroupUserCount()+"人拼团");


            List<FightShopBean.ResultBean.GroupUserInfoList> groupUserInfoList=resultBean.getGroupUserInfoList();
            // The first member goes into the fixed headofHead view, with a circular crop and the
            // default head icon as placeholder and on error.
            if(groupUserInfoList!=null&&groupUserInfoList.size()>0){
                Glide.with(this).load(groupUserInfoList.get(0).getUserImg())
                        .bitmapTransform(new GlideCircleTransform(getContext()))
                        .placeholder(R.mipmap.icon_default_headicon)// 设置占位图
                        .error(R.mipmap.icon_default_headicon)// 设置加载失败图
                        .into(headofHead);

                // 50 dp and 10 dp are converted to pixels for the device density, giving each
                // extra avatar a square size and a left gap.
                int imageWith=DensityUtil.dip2px(getContext(),50);

                int imageMargin=DensityUtil.dip2px(getContext(),10);
                // Starts at 1 because index 0 is already shown in headofHead. With 4 members, 3
                // new views are appended to ll_fightUserHead.
                for (int i = 1; i < groupUserInfoList.size(); i++) {
                    FightShopBean.ResultBean.GroupUserInfoList myUser=groupUserInfoList.get(i);
                    ImageView imageView = new ImageView(getContext());

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWith, imageWith);
                    params.leftMargin=imageMargin;
                    imageView.setLayoutParams(params);
                    ll_fightUserHead.addView(imageView);

                    Glide.with(this)
                            .load(myUser.getUserImg())
                            .bitmapTransform(new GlideCircleTransform(getContext()))
                            .placeholder(R.mipmap.icon_default_headicon)// 设置占位图
                            .error(R.mipmap.icon_default_headicon)// 设置加载失败图
                            .into(imageView);
                }
            }

        }

    }

    /**
     * Opens SpecDialog prefilled with the item's name, regular price, stock, cover image and spec
     * list. The submit listener is attached after show and validates before anything is bought.
     */
    @OnClick(R.id.oneClickFight)
    public void clickOneClickFight(){
        //需要弹出规格框
        final SpecDialog specDialog=new SpecDialog(getBaseActivity());
        specDialog.setData(1,
                resultBean.getName(),
                ""+resultBean.getPrice(),
                ""+resultBean.getStockNum(),
                firstImageUrl(),
                //商品的规格名字集合
                resultBean.getSpe());

        specDialog.show();
        specDialog.setSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order. Every spec group must be chosen (getChick size must reach
                // getSpe size). Then the quantity must be neither empty nor "0". Last, it must not
                // exceed stock: for example, 5 against stock 3 shows the stock toast. Only when
                // all three pass is the order built and the dialog dismissed.
                if(specDialog.getChick().size()<resultBean.getSpe().size()){
                    ToastUtil.showToast(getContext(),"请选择规格");
                }else if(specDialog.getNums().equals("")||specDialog.getNums().equals("0")) {
                    ToastUtil.showToast(getContext(),"请输入数量");
                }else if(Integer.parseInt(specDialog.getNums())>resultBean.getStockNum()) {
                    ToastUtil.showToast(getContext(),"数量大于库存");
                } else{
                    // Passes the group price rather than the regular price, with isfight true and
                    // the group's assembleId.
                    buyNow(specDialog.getNums(),specDialog.getSpec(),specDialog.getSpecName(),resultBean.getGroupPrice(),true,resultBean.getAssembleId());//true代表拼团

                    specDialog.dismiss();
                }

            }
        });

    }


    /**
     * Returns the first image's path, or an empty string when the list is null or empty or its
     * first entry is null. bindView and the spec dialog both use it.
     */
    private String firstImageUrl() {
        List<FightShopBean.ResultBean.ImagesBean> images = resultBean.getImages();
        if (images != null && images.size() > 0 && images.get(0) != null) {
            return images.get(0).getPathUrl();
        }
        return "";
    }

    /**
     * Builds the input ConfirmOrderActivity receives: a list with one shop entry holding one cart
     * line for this item. Both are marked as chosen, so the order screen sees a single-item
     * purchase from that shop.
     */
    private void buyNow(String num, String spec, String specName, float price, boolean isfight, int assembleId) {
        //买当前的
        //立即购买
        String speIds=spec;
        String speNames=specName;

        ArrayList<QueryShopCarNewBean.ResultBean> resultList=new ArrayList<>();

        QueryShopCarNewBean.ResultBean myResultBean=new QueryShopCarNewBean.ResultBean();

        // Shop-level fields come from resultBean.getShop(). The shop entry's userId is the shop
        // user's id, while the cart line below gets the current userId.
        myResultBean.setBuyerNum(resultBean.getShop().getBuyerNum());
        myResultBean.setCommodityNum(resultBean.getShop().getCommodityNum());
        myResultBean.setId(resultBean.getShop().getId());
        myResultBean.setImg(resultBean.getShop().getImg());
        myResultBean.setManCommodity(resultBean.getShop().getManCommodity());
        myResultBean.setMenModel(resultBean.getShop().getMenModel());
        myResultBean.setName(resultBean.getShop().getName());
        myResultBean.setUserId(resultBean.getShop().getUser().getId());
        myResultBean.setChoosed(true);//设置已经选择的


        List<QueryShopCarNewBean.ResultBean.ShoppingCartBean> shoppingCartBeanList=new ArrayList<>();
        QueryShopCarNewBean.ResultBean.ShoppingCartBean myShoppingCartBean=new QueryShopCarNewBean.ResultBean.ShoppingCartBean();
        myShoppingCartBean.setCommodityId(resultBean.getId());
        myShoppingCartBean.setCreateTime(null);
        // Id 0 and a null create time mark a line built here rather than one read back from a
        // stored cart.
        myShoppingCartBean.setId(0);
        // num has already passed the submit checks, so it is a non-empty quantity other than "0"
        // and no greater than stock.
        myShoppingCartBean.setNum(Integer.parseInt(num));
        myShoppingCartBean.setShopId(resultBean.getShop().getId());
        myShoppingCartBean.setSpeId(speIds);
        myShoppingCartBean.setSpeName(speNames);
        myShoppingCartBean.setUserId(userId);
        myShoppingCartBean.setChoosed(true);//设置已经选择的

        QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean goodDetailBean=new QueryShopCarNewBean.ResultBean.ShoppingCartBean.GoodDetailBean();
        goodDetailBean.setApplyState(resultBean.getApplyState());
        goodDetailBean.setCountryId(resultBean.getCountryId());
        goodDetailBean.setCountryName(resultBean.getCountryName());
        goodDetailBean.setFreight(resultBean.getFreight());
        goodDetailBean.setFreightType(resultBean.getFreightType());
        goodDetailBean.setId(resultBean.getId());
        // A missing first image leaves imgUrl unset.
        if(resultBean.getImages()!=null&&resultBean.getImages().size()>0&&resultBean.getImages().get(0)!=null)
        goodDetailBean.setImgUrl(resultBean.getImages().get(0).getPathUrl());
        goodDetailBean.setImportDuty(resultBean.getImportDuty());
        goodDetailBean.setName(resultBean.getName());
        // price is the group price passed in by the submit handler, not the item's regular price.
        goodDetailBean.setPrice(price);
        goodDetailBean.setSellingNum(resultBean.getSellingNum());
        goodDetailBean.setShopId(resultBean.getShop().getId());
        goodDetailBean.setSpeName(specName);
        goodDetailBean.setStatus(resultBean.getStatus());
        goodDetailBean.setStockNum(resultBean.getStockNum());

        myShoppingCartBean.setCommodity(goodDetailBean);
        shoppingCartBeanList.add(myShoppingCartBean);


        myResultBean.setShoppingCart(shoppingCartBeanList);
        resultList.add(myResultBean);


        Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
        intent.putExtra("priceType",1);
        intent.putExtra("ordersource",2);
        intent.putExtra("isfight",isfight);
        // fightId is added only for group purchases, alongside the priceType, ordersource and
        // isfight extras.
        if(isfight){
            intent.putExtra("fightId",assembleId);//拼团的id

        }
        Bundle bundle=new Bundle();
        // Stored as a Serializable under "buygoods"; the list is declared as ArrayList, which
        // implements Serializable.
        bundle.putSerializable("buygoods",resultList);
        intent.putExtras(bundle);
        startActivity(intent);

        // Finishing after startActivity means going back from the order screen skips this detail
        // screen.
        getActivity().finish();//关闭拼团明细
    }

}
