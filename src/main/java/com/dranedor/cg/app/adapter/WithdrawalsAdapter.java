/*
 * Binds saved withdrawal accounts into a RecyclerView, one row each, showing a method icon and
 * label chosen from the account's withdrawType plus the account name and number. A tap on a row's
 * container is passed by position to the listener set through setOnItemClickListener.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.WithdrawalsTypeBean;
import com.dranedor.cg.app.listener.RecyclerviewOnItemClickListener;

import java.util.List;

public class WithdrawalsAdapter extends RecyclerView.Adapter<WithdrawalsAdapter.ViewHolder> {
    private List<WithdrawalsTypeBean.ResultBean> datas;

    private Context context;

    /**
     * Must be set before any row is tapped, because onBindViewHolder's click handler calls it
     * without a null check.
     */
    private RecyclerviewOnItemClickListener itemClickListener;

    public WithdrawalsAdapter(List<WithdrawalsTypeBean.ResultBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    //    得到布局文件
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawals_item, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    public void setOnItemClickListener(RecyclerviewOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        //绑定数据
        switch (datas.get(position).getWithdrawType()) {
            case "0":
                holder.image.setImageResource(R.mipmap.recharge_alipay);
                holder.title_txt.setText("支付宝");
                break;
            case "1":
                holder.image.setImageResource(R.mipmap.recharge_wechat);
                holder.title_txt.setText("微信");
                break;
            case "2":
                holder.image.setImageResource(R.mipmap.recharge_yinhang);
                holder.title_txt.setText("银行卡");
                break;
        }
        holder.name_txt.setText(datas.get(position).getWithdrawAccountName());
        holder.number_txt.setText(datas.get(position).getWithdrawAccountNumber());

        holder.alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound, not one read at click
                // time.
                itemClickListener.OnItemClick(position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    //    自定义ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_txt, number_txt, name_txt;
        ImageView image;
        LinearLayout alipay;

        public ViewHolder(View view) {
            super(view);
            alipay = view.findViewById(R.id.alipay);
            image = view.findViewById(R.id.image);
            title_txt = view.findViewById(R.id.title_txt);
            number_txt = view.findViewById(R.id.number_txt);
            name_txt = view.findViewById(R.id.name_txt);


        }
    }


}
