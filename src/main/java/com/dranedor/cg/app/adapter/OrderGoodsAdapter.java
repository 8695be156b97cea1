/*
 * Lists the goods inside an order, with image, name, spec, quantity and a price whose format
 * depends on the order type fixed at construction. For order type 0, a review row appears on goods
 * with status 1. Tapping that row starts AddUserOrderEvaluateActivity for a result, with the
 * commodity attached.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.AddUserOrderEvaluateActivity;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.bean.UserOrder;

import java.util.List;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {
    private List<UserOrder.ResultBean.CommodityBean> datas;
    private Context context;
    /**
     * 0 shows the unit price in yuan with the review option, 1 and 2 show the unit price as
     * points, and 3 shows the total price; no other value sets the price text.
     */
    private int orderType;

    public OrderGoodsAdapter(List<UserOrder.ResultBean.CommodityBean> list, Context context, int type) {
        this.datas = list;
        this.context = context;
        this.orderType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // The parent supplies layout params, but the view is not added to it, since attachToRoot
        // is false.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_good_item, viewGroup, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Final so the click listener below can capture the commodity bound at this position.
        final UserOrder.ResultBean.CommodityBean itemCommodityBean = datas.get(position);
        Glide.with(context).load(itemCommodityBean.getCommodityImgUrl())
                .placeholder(R.mipmap.chengtitong).centerCrop().into(viewHolder.goodImage);
        viewHolder.goodName.setText(itemCommodityBean.getCommodityName());
        viewHolder.goodSpec.setText(itemCommodityBean.getSpeName());
        if (orderType == 0) {
            viewHolder.goodPrice.setText("¥" + itemCommodityBean.getUnitPrice());
            // Only status 1 shows the review row, and any other status hides it; for order types
            // other than 0 its visibility is not changed here.
            if (itemCommodityBean.getStatus() == 1) {
                viewHolder.pingjiaLinear.setVisibility(View.VISIBLE);
            } else {
                viewHolder.pingjiaLinear.setVisibility(View.GONE);
            }

            viewHolder.pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddUserOrderEvaluateActivity.class);
                    Bundle bundle = new Bundle();
                    // The commodity bean goes in as a Serializable under "orderinfo". The context
                    // must be a BaseActivity, and request code 10 lets that activity recognise the
                    // result.
                    bundle.putSerializable("orderinfo", itemCommodityBean);
                    intent.putExtras(bundle);
                    ((BaseActivity) context).startActivityForResult(intent, 10);
                }
            });
        } else if (orderType == 2 || orderType == 1) {
            // Order types 1 and 2 share the points prefix on the unit price.
            viewHolder.goodPrice.setText("积分" + itemCommodityBean.getUnitPrice());
        } else if (orderType == 3) {
            // Type 3 uses the total price rather than the unit price, with a full-width yuan sign
            // unlike type 0.
            viewHolder.goodPrice.setText("￥" + itemCommodityBean.getTotalPrice());
        }
        // Quantity is prefixed with "x", e.g. "x3" for num 3.
        viewHolder.goodNum.setText("x" + itemCommodityBean.getNum());
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImage;
        TextView goodName, goodSpec, goodPrice, goodNum;
        LinearLayout pingjiaLinear;
        TextView pingjia;
        LinearLayout good_item_linear;

        public ViewHolder(View view) {
            super(view);
            goodImage = (ImageView) view.findViewById(R.id.goodImage);
            goodName = (TextView) view.findViewById(R.id.goodName);
            goodSpec = (TextView) view.findViewById(R.id.goodSpec);
            goodPrice = (TextView) view.findViewById(R.id.goodPrice);
            goodNum = (TextView) view.findViewById(R.id.goodNum);
            pingjiaLinear = (LinearLayout) view.findViewById(R.id.pingjiaLinear);
            pingjia = (TextView) view.findViewById(R.id.pingjia);
            good_item_linear = (LinearLayout) view.findViewById(R.id.good_item_linear);

        }
    }
}
