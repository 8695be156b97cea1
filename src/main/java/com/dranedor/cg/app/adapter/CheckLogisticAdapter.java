package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryCommodityOrderExpressBean;

import java.util.List;

/**
 * Parcel tracking steps in the order the server gives them (latest first): each row shows the
 * step's description and its time. The first row, the latest step, is highlighted. Rows are built
 * in code.
 */
public class CheckLogisticAdapter extends RecyclerView.Adapter<CheckLogisticAdapter.ViewHolder> {

    private Context context;
    private List<QueryCommodityOrderExpressBean.ResultBean> datas;

    public CheckLogisticAdapter(Context context, List<QueryCommodityOrderExpressBean.ResultBean> items) {
        this.context = context;
        datas = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int padH = dp(16);
        int padV = dp(10);
        row.setPadding(padH, padV, padH, padV);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(parent.getContext());
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView time = new TextView(parent.getContext());
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.topMargin = dp(4);
        row.addView(time, timeParams);
        return new ViewHolder(row, content, time);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueryCommodityOrderExpressBean.ResultBean item = datas.get(position);
        holder.content.setText(item.getContext());
        holder.time.setText(item.getTime());
        // Both colours are set on every bind so a recycled row never keeps the highlight.
        int color = ContextCompat.getColor(context, position == 0 ? R.color.txt_lan : R.color.t_1);
        holder.content.setTextColor(color);
        holder.time.setTextColor(position == 0 ? color : ContextCompat.getColor(context, R.color.t_3));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content, time;

        ViewHolder(LinearLayout row, TextView content, TextView time) {
            super(row);
            this.content = content;
            this.time = time;
        }
    }
}
