/*
 * Binds the entries of a bottom list dialog menu, one text row per menuBean. Each entry supplies
 * its own text, color resource, size and click listener, and every bind applies all four, so a
 * recycled row never keeps a previous entry's look or action.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.dialog.BottomListDialog;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.ViewHolder> {

    private List<BottomListDialog.menuBean> datas;
    private Context context;

    public BottomMenuAdapter(List<BottomListDialog.menuBean> list, Context context) {
        this.datas = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_menu_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.menu_txt.setText(datas.get(position).getText());
        // getTextClolor returns a color resource id, which is resolved to a color here.
        holder.menu_txt.setTextColor(context.getResources().getColor(datas.get(position).getTextClolor()));
        // The size goes through setTextSize(float), so it is read as sp.
        holder.menu_txt.setTextSize(datas.get(position).getTextSize());
        holder.menu_txt.setOnClickListener(datas.get(position).getOnClickListener());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView menu_txt;

        public ViewHolder(View view) {
            super(view);
            menu_txt = (TextView) view.findViewById(R.id.menu_txt);
        }
    }
}
