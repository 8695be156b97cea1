/*
 * Shows a list of points-transaction records, each with an explanation, a creation time and a
 * signed amount. onBindViewHolder reads these straight from the bean at that position. The sign
 * comes from the record's type, and the amount is formatted to two decimal places by
 * NumberFormatUtils.
 */
package com.dranedor.cg.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryIntegralTransactionLog;
import com.dranedor.cg.app.bean.querySysUserIndustry;
import com.dranedor.cg.app.util.NumberFormatUtils;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.ViewHolder> {

    private List<QueryIntegralTransactionLog.TransactionLogBean> datas;
    private int select = -1;
    private OnItemClick onItemClick;
    private String [] souceTypeName = {"滑屏","推荐人"};
    /**
     * Indexed by the record type: 0 gives "+" and 1 gives "-". Any other type is out of range and
     * throws when the row is bound.
     */
    private String [] typeName = {"+","-"};
    private Context context;

    public IntegralAdapter(Context context, List<QueryIntegralTransactionLog.TransactionLogBean> items) {
        this.datas = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_item, null, false);
        final ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.souceType.setText(datas.get(position).getExplain());
        holder.createTime.setText(datas.get(position).getCreateTime());
        // For example, a type-1 record with integral 12.5 would show "-" followed by the
        // two-decimal form from doubleToAccurateTwoDigits.
        holder.integral.setText(typeName[datas.get(position).getType()] + NumberFormatUtils.doubleToAccurateTwoDigits(datas.get(position).getIntegral()));
    }


    /**
     * Holds the three text views of a row, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView souceType,createTime,integral;
        public ViewHolder(View view) {
            super(view);
            souceType=view.findViewById(R.id.souceType);
            createTime=view.findViewById(R.id.createTime);
            integral=view.findViewById(R.id.integral);
        }
    }

    public void setOnItemClick(IntegralAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface  OnItemClick{
        void OnItemClick(int position, querySysUserIndustry.ResultBean.ChildsBean item);
    }
}
