/*
 * Draws one spec group's child values as cells. The last entry acts as an add button, and in edit
 * mode the other cells show a delete icon. Clicks are reported through the SpecOnClick passed from
 * SpecAdapter and tagged with the group name pantName.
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
import com.dranedor.cg.app.bean.SpecAddBean;

import java.util.List;

public class SpecItemAdapter extends RecyclerView.Adapter<SpecItemAdapter.ViewHolder> {
    private List<SpecAddBean.ResultBean.ChildsBean> datas;
    private Context context;
    /**
     * The flag is fixed when the adapter is built. SpecAdapter makes a new instance on each bind,
     * so a changed flag takes effect only after the parent row is bound again.
     */
    private boolean edit;
    private SpecAdapter.SpecOnClick soc;
    String pantName;
    public SpecItemAdapter(Context context,List<SpecAddBean.ResultBean.ChildsBean> datas,boolean edit,SpecAdapter.SpecOnClick soc,String pantName) {
        this.datas = datas;
        this.context = context;
        this.edit=edit;
        this.soc=soc;
        this.pantName=pantName;
    }

    @Override
    public SpecItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spec_sub,parent,false);
        SpecItemAdapter.ViewHolder vh = new SpecItemAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SpecItemAdapter.ViewHolder holder, final int position) {
        holder.sub_name.setText(datas.get(position).getName());
        // the last entry acts as the "add" button
        if (position==datas.size() -1){
            // This branch is reached for position size() - 1. With one entry, position 0 is only
            // the add button; an empty list has no rows, so it never runs.
            holder.sub_conten.setBackgroundResource(R.drawable.btn_lan_shape);
            holder.sub_name.setTextColor(context.getResources().getColor(R.color.white));
            // The add cell never gets a delete icon in either mode, and its tap reports only the
            // group name.
            holder.sub_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    soc.Add(pantName);
                }
            });
        }else {
            if (edit){
                holder.sub_delete.setVisibility(View.VISIBLE);
                holder.sub_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the child name at click time using the position captured at bind
                        // time, and sends the group name first.
                        soc.delete(pantName,datas.get(position).getName());
                    }
                });
            }else {
                holder.sub_delete.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  sub_name;
        ImageView sub_delete;
        LinearLayout sub_conten;
        public ViewHolder(View view) {
            super(view);
            sub_name = (TextView) view.findViewById(R.id.sub_name);
            sub_delete = (ImageView) view.findViewById(R.id.sub_delete);
            sub_conten = (LinearLayout) view.findViewById(R.id.sub_conten);
        }

    }
}
