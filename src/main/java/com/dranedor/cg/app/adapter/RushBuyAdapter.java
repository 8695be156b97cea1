/*
 * Shows flash-sale goods with an image, name, sales count and price, plus a buy button whose text,
 * background and click action follow each item's time status. Tapping a row opens
 * ProductDetailActivity with the goods' ids, price and status. Tapping an active buy button calls
 * queryGenerateAward, which posts the user and the goods to the server. On success it shows a
 * LuckDialog whose confirm action opens the product detail page. The luckDialog field is shared by
 * all rows, so only one dialog is open at a time.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.base.HttpConstant;
import com.dranedor.cg.app.bean.QueryReleaseRushBuy;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.http.OnIsRequestListener;
import com.dranedor.cg.app.core.http.RxNoHttpUtils;
import com.dranedor.cg.app.dialog.LuckDialog;

import java.util.List;

public class RushBuyAdapter extends RecyclerView.Adapter<RushBuyAdapter.ViewHolder> {

    private List<QueryReleaseRushBuy.Goods> datas;
    private Context context;
    /**
     * The current user; its id is sent with each award request, so it must be non-null before a
     * buy button is tapped.
     */
    User.ResultBean userBean;
    /**
     * The last dialog created; it is kept so that another is not shown while this one is open.
     */
    LuckDialog luckDialog;
    public RushBuyAdapter(Context context, List<QueryReleaseRushBuy.Goods> items, User.ResultBean userBean) {
        datas = items;
        this.context = context;
        this.userBean = userBean;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_item, null,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context)
                .load(datas.get(position).getCommodityImgUrl())
                .placeholder(R.mipmap.chengtitong)
                .centerCrop().into(holder.good_image);
        holder.good_name.setText(datas.get(position).getCommodityName());
        // With 12 purchased this reads "已售  12件".
        holder.tv_number.setText("已售  " + datas.get(position).getPurchasedCons()+"件");
        holder.good_price.setText(""+datas.get(position).getConsIntegral());
        // Both price views show getConsIntegral: for 50, good_price shows "50" and tv_price shows
        // "¥  50".
        holder.tv_price.setText("¥  "+datas.get(position).getConsIntegral());
        // Each handled status sets the text, background and listener, so a recycled button doesn't
        // keep another item's state; statuses 1 and 2 clear the listener, leaving status 0 as the
        // only one that can buy.
        if (datas.get(position).getTimeStatus() == 0){
            holder.submit.setText("去抢购");
            // Restores the background the layout gave the button, captured in the ViewHolder,
            // because statuses 1 and 2 replace it.
            holder.submit.setBackgroundDrawable(holder.submitBackground);
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured at bind time, so the item looked up is the one this
                    // row showed when it was bound.
                    queryGenerateAward(userBean.getId(), datas.get(position));
                }
            });
        }else if (datas.get(position).getTimeStatus() == 1){
            holder.submit.setText("即将开抢");
            holder.submit.setOnClickListener(null);
            holder.submit.setBackgroundResource(R.drawable.btn_lan_shape);
        }else if (datas.get(position).getTimeStatus() == 2){
            holder.submit.setBackgroundResource(R.drawable.btn_hui_shape);
            holder.submit.setOnClickListener(null);
            holder.submit.setText("已结束");
        }
        // The row opens the detail page for every status and carries the current status and price,
        // along with fixed values of type 2, orderType 2 and buySource 0.
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodid",datas.get(position).getCommodityId());
                intent.putExtra("type",2);
                intent.putExtra("isNull",1);
                intent.putExtra("qiangGouId",datas.get(position).getCommodityId());
                intent.putExtra("timeStatus",datas.get(position).getTimeStatus());
                intent.putExtra("mpId",datas.get(position).getId());
                intent.putExtra("integral",datas.get(position).getConsIntegral());
                intent.putExtra("buySource",0);
                intent.putExtra("orderType",2);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Sends userId, commodityId and shopId as a JSON object body in a queued POST; the outcome is
     * handled in the listener below.
     */
    public void queryGenerateAward(int userId, final QueryReleaseRushBuy.Goods goods){
        RxNoHttpUtils.rxNoHttpRequest()
                .post()
                .url(HttpConstant.QUERY_GENERATE_AWARD)
                .setQueue(true)
                .requestJsonObjectEntity()
                .addEntityParameter("userId", userId)
                .addEntityParameter("commodityId", goods.getCommodityId())
                .addEntityParameter("shopId", goods.getShopId())
                .transitionToRequest()
                .builder(QueryReleaseRushBuy.class, new OnIsRequestListener<QueryReleaseRushBuy>() {
                    @Override
                    public void onNext(QueryReleaseRushBuy response) {
                        if ("0".equals(response.getCode())){
                            // Only the first result's id is read. It is remapped 1 to 4, 2 to 1, 3
                            // to 2 and 4 to 3 before being passed to LuckDialog, and any other id
                            // passes unchanged; for example, a server id of 2 reaches the dialog
                            // as 1.
                            int id = response.getResult().get(0).getId();
                            if (id == 1){
                                id=4;
                            }else if (id == 2){
                                id=1;
                            }else if (id == 3){
                                id=2;
                            }else if (id == 4){
                                id=3;
                            }
                            // If a previous dialog is still showing, this response is dropped
                            // instead of stacking a second dialog.
                            if (luckDialog != null && luckDialog.isShowing()){

                            }else{
                                luckDialog = new LuckDialog(context, id, new LuckDialog.Success() {
                                    @Override
                                    public void Success() {
                                        // The dialog's success callback opens the detail page with
                                        // only the goods id, type 2 and price, unlike the row
                                        // click.
                                        Intent intent = new Intent(context, ProductDetailActivity.class);
                                        intent.putExtra("goodid",goods.getCommodityId());
                                        intent.putExtra("type",2);
                                        intent.putExtra("integral",goods.getConsIntegral());
                                        context.startActivity(intent);
                                    }
                                });
                                luckDialog.show();
                            }
                        }else {
                            // A non-zero code shows the server's message; onError below shows the
                            // exception's message.
                            Toast.makeText(context,response.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }).requestRxNoHttp();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView good_name,good_number,good_price,submit,tv_number,tv_price;
        ImageView good_image;
        LinearLayout item_linear;
        Drawable submitBackground;

        public ViewHolder(View view) {
            super(view);
            good_name = (TextView) itemView.findViewById(R.id.good_name);
            good_number = (TextView) itemView.findViewById(R.id.good_number);
            good_price = (TextView) itemView.findViewById(R.id.good_price);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            good_image = (ImageView) itemView.findViewById(R.id.good_image);
            submit = (TextView) itemView.findViewById(R.id.submit);
            // This is read once at creation, before any bind replaces it, so status 0 can put the
            // layout's original background back.
            submitBackground = submit.getBackground();
            item_linear = (LinearLayout) itemView.findViewById(R.id.item_linear);
            tv_number = (TextView)itemView.findViewById(R.id.tv_number);
        }
    }
}
