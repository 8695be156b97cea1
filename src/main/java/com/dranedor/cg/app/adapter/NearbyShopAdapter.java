/*
 * Binds a list of nearby shop records to RecyclerView rows. Each row shows the shop's image, name,
 * address, buyer count, distance, score and reward text, and responds to three taps. Tapping the
 * row opens shop details with the shop id. Tapping go-to sends the shop's coordinates to the
 * navigation screen. Tapping pay first posts the stored user id and shop id to the offline-pay
 * endpoint and, on success, opens the order payment screen with the reward and usage limits the
 * server returns.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.ShopDatailActivity;
import com.dranedor.cg.app.activity.ShopNavigationActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.LoadUnderLinePay;
import com.dranedor.cg.app.bean.QuerySimpleShop;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * 附近本地列表
 */
public class NearbyShopAdapter extends RecyclerView.Adapter<NearbyShopAdapter.ViewHolder> {
    /**
     * Row data, kept as the list passed in; it may be null, in which case getItemCount reports
     * zero rows.
     */
    private List<QuerySimpleShop.ResultBean> datas;
    private Context context;
    /**
     * User id set once in the constructor and sent with the pay request from every row.
     */
    String userid;
    public NearbyShopAdapter(Context context, List<QuerySimpleShop.ResultBean> items,String _userid) {
        datas = items;
        this.context=context;
        this.userid=_userid;

    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fujinmaidan,null,false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        /**
         * 头像
         */
        Glide.with(context).load(datas.get(position).getImg()).placeholder(R.mipmap.chengtitong).centerCrop()
                .into(holder.product_image);
        /**
         * 店铺名
         */
        holder.tv_shop_name.setText(datas.get(position).getName());

        /**
         * 商家地址
         */
        holder.tv_address.setText(datas.get(position).getAddress());
        /**
         * 点击item跳转到店铺详情
         */
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ShopDatailActivity.class);
                 intent.putExtra("shopid",datas.get(position).getId());
                context.startActivity(intent);
            }
        });

        /**
         * 消费人数
         */
        holder.tv_sellnum.setText(datas.get(position).getBuyerNum()+"人消费");
        /**
         * 距离
         */
        int rang=datas.get(position).getRange();
        // Distance arrives in metres and is shown as whole metres below 1000, otherwise as
        // kilometres. For example, 850 gives "850m", 2350 gives 2350/1000f = 2.35 and "2.35km",
        // and exactly 1000 gives "1.0km".
        float rang_f=datas.get(position).getRange()/1000f;
        holder.tv_rang.setText(rang<1000?(rang+"m"):(rang_f+"km"));
        /**
         * 分数
         */
        holder.tv_score.setText(datas.get(position).getStar()+"");
        /**
         * 商家奖励---商家每笔付款金额满多少额送1TFOA
         */
        float shopUnderLine=datas.get(position).getShopUnderLine();
        // A positive threshold shows the reward icon and text, so 50.0 reads "每满50.0元赠送1TFOA";
        // zero or a negative value hides both.
        if (shopUnderLine>0){
            holder.iv_buy.setVisibility(View.VISIBLE);
            holder.tv_award.setText("每满"+shopUnderLine+"元赠送1TFOA");
        }else {
            // Both the icon and the text are reset here because holders are reused; otherwise a
            // previous row's reward would stay visible. INVISIBLE keeps the icon's space in the
            // layout.
            holder.iv_buy.setVisibility(View.INVISIBLE);
            holder.tv_award.setText("");
        }

        /**
         * 点击前往---跳转到地图页
         */
        holder.rl_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // clickGoto unboxes the Double coordinates, so a null coordinate throws here and
                // ends in the same no-location toast as a zero one.
                try{
                    clickGoto(datas.get(position).getLat(),datas.get(position).getLng());
                }catch (Exception e){

                    ToastUtil.showToast(context,"暂无位置信息");
                }

            }
        });

        /**
         * 点击买单---跳转到买单页面---线下付款买单
         */
        holder.rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop id is turned into a string for the request body; the user id is the one
                // given to the constructor.
                clickPay(userid, datas.get(position).getId() + "");
            }
        });

    }

    /**
     * 点击跳转到地图页
     * @param lat
     * @param lng
     */

    private void clickGoto(Double lat, Double lng) {
        // A coordinate of exactly 0 on either axis counts as having no location. Otherwise both
        // values are passed to the navigation screen as double extras "lat" and "lng".
        if (lat==0||lng==0){
            ToastUtil.showToast(context,"暂无位置信息");
        }else {
            Intent intent =new Intent(context, ShopNavigationActivity.class);
            intent.putExtra("lat",lat);
            intent.putExtra("lng",lng);
            context.startActivity(intent);
        }
    }

    /**
     * 点击买单---线下买单
     */
    private void clickPay(final String myUserId, final String shopId) {
        // Sends a queued JSON POST carrying userId and shopId. The response is parsed into
        // LoadUnderLinePay and handed to the listener below.
        RxNoHttpUtils.rxNoHttpRequest().post().url(HttpConstant.LOAD_UNDER_LINE_PAY).setQueue(true).requestJsonObjectEntity().addEntityParameter("userId", myUserId)
                .addEntityParameter("shopId", shopId)
                .transitionToRequest().builder(LoadUnderLinePay.class, new OnIsRequestListener<LoadUnderLinePay>() {
            @Override
            public void onNext(LoadUnderLinePay response) {
                // Only code "0" counts as success; any other code shows the server's message
                // instead of opening the payment screen.
                if ("0".equals(response.getCode())) {
                    // Every value passed on is read from the first entry of the result, so a
                    // success response must carry at least one entry.
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    intent.putExtra("sessionType", SessionTypeEnum.P2P);
                    intent.putExtra("payUserId", String.valueOf(myUserId));
                    // type and payNum are fixed values for this offline-pay flow, and sessionType
                    // is always P2P.
                    intent.putExtra("type",6);
                    intent.putExtra("payNum","015");
                   //返回给商家TFOA--- Double
                    Double giveTfoaScale=response.getResult().get(0).getShopUnderLine();
                   // 使用TFOA--- Double
                    Double useTfoaScale=response.getResult().get(0).getShopUnderLineUse();
                    //使用TFOA上限---Double
                    Double useTfoaMax=response.getResult().get(0).getShopUnderLineUseUp();
                    //返还TFOA上限---Double
                    Double giveTfoaMax=response.getResult().get(0).getShopUnderLineUp();
                    //商家姓名
                    String shop_name=response.getResult().get(0).getShopName();
                    //当前用户TFOA额度
                    Double integral=response.getResult().get(0).getUserIntegral();
                    //当前用户TFOA额度---值
                    Double integralPrice=response.getResult().get(0).getIntegralPrice();
                    intent.putExtra("integralPrice",integralPrice);//当前用户可用TFOA额度---Double值
                    intent.putExtra("integral",integral);//当前可用TFOA--Double
                    intent.putExtra("shopId",shopId);//商家Id
                    intent.putExtra("giveTfoaScale",giveTfoaScale);//一笔金额返还的TFOA
                    intent.putExtra("useTfoaScale",useTfoaScale);//一笔金额使用的TFOA
                    intent.putExtra("useTfoaMax",useTfoaMax);//TFOA使用上限
                    intent.putExtra("giveTfoaMax",giveTfoaMax);//TFOA返还上限
                    intent.putExtra("shop_name",shop_name);//商家姓名
                    context.startActivity(intent);

                } else {
                    ToastUtil.showToast(context, response.getMsg());

                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse failure shows only a generic retry toast, and no screen is
                // opened.
                ToastUtil.showToast(context, "请重试");
            }
        }).requestRxNoHttp();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (datas == null) return 0;
        return datas.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only has to set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView product_image;
        TextView tv_shop_name;
        RelativeLayout rl;
        TextView tv_address;
        TextView tv_sellnum;
        TextView tv_rang;
        RelativeLayout rl_goto;
        RelativeLayout rl_pay;
        TextView tv_score;
        TextView tv_award;
        ImageView iv_buy;

        public ViewHolder(View view){
            super(view);
            product_image=(ImageView) view.findViewById(R.id.iv_icon);
            tv_shop_name=view.findViewById(R.id.tv_shop_name);
            rl=view.findViewById(R.id.rl);
            tv_address=view.findViewById(R.id.tv_address);
            tv_sellnum=view.findViewById(R.id.tv_sellnum);
            tv_rang=view.findViewById(R.id.tv_rang);
            rl_goto=view.findViewById(R.id.rl_goto);
            rl_pay=view.findViewById(R.id.rl_pay);
            tv_score=view.findViewById(R.id.tv_score);
            tv_award=view.findViewById(R.id.tv_award);
            iv_buy=view.findViewById(R.id.iv_buy);

        }
    }
}
