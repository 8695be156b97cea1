/*
 * Lists order goods in a RecyclerView with one row per commodity, showing image, name, spec, total
 * price and quantity. A check box appears only when the adapter was built with showcheck true. The
 * check box writes its state straight into the commodity bean's select flag, so the list passed in
 * holds the selection. After each toggle it calls the onCheck callback.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.UserOrder;

import java.util.List;

public class SelectGoodsAdapter extends RecyclerView.Adapter<SelectGoodsAdapter.ViewHolder> {

    private List<UserOrder.ResultBean.CommodityBean> datas;
    private Context context;
    /**
     * This is fixed at construction. When it is false, the check boxes are removed from layout
     * with GONE, but each bean's select flag is still bound to the hidden box.
     */
    private boolean showcheck;
    /**
     * Receives onItemCheck after every user toggle. It must be set through setOncheck before a box
     * is toggled, since the handler calls it directly.
     */
    private onCheck oncheck;
    public SelectGoodsAdapter(List<UserOrder.ResultBean.CommodityBean> datas, Context context, boolean showcheck) {
        this.datas = datas;
        this.context = context;
        this.showcheck=showcheck;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_good_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Glide.with(context).load(datas.get(position).getCommodityImgUrl()).
                placeholder(R.mipmap.chengtitong).centerCrop().into(holder.goodImage);
        holder.goodName.setText(datas.get(position).getCommodityName());
        holder.goodSpec.setText(datas.get(position).getSpeName());
        // The price is the commodity's total price prefixed with a currency sign, and the quantity
        // gets an x prefix, so 3 shows as x3.
        holder.goodPrice.setText("¥" + datas.get(position).getTotalPrice());
        holder.goodNum.setText("x" + datas.get(position).getNum());

        if(showcheck)
        {
            holder.all_chekbox_c.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.all_chekbox_c.setVisibility(View.GONE);
        }


        // 选中状态; detach the recycled holder's old listener first so it does not fire for the previous position
        holder.all_chekbox_c.setOnCheckedChangeListener(null);
        holder.all_chekbox_c.setChecked(datas.get(position).isSelect());
        // The listener captures the position given to this bind. A fresh listener is attached on
        // each bind, so a toggle writes into the bean the row currently shows.
        holder.all_chekbox_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                datas.get(position).setSelect(isChecked);
                oncheck.onItemCheck();
            }
        });
    }


    public void setOncheck(onCheck oc) {
        this.oncheck = oc;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImage;
        TextView goodName;
        TextView goodPrice;
        TextView goodSpec;
        TextView goodNum;
        CheckBox all_chekbox_c;

        public ViewHolder(View view) {
            super(view);
            goodImage = (ImageView) view.findViewById(R.id.goodImage);
            goodName = (TextView) view.findViewById(R.id.goodName);
            goodSpec = (TextView) view.findViewById(R.id.goodSpec);
            goodPrice = (TextView) view.findViewById(R.id.goodPrice);
            goodNum = (TextView) view.findViewById(R.id.goodNum);
            all_chekbox_c = (CheckBox) view.findViewById(R.id.all_chekbox_c);
        }
    }

    public interface onCheck {
        void onItemCheck();
    }

}
