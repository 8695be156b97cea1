/*
 * Renders a row of tab titles from a string array and tracks one selected index, restyling the
 * selected tab differently from the others on each bind. A tap stores the tapped position as
 * selectId, reports it through the TabView.OnClickItem listener, then rebinds every row so the old
 * and new tabs swap styles. The text size, colour and underline setters only store fields and take
 * effect at the next bind, so call them before setDatas or setSelect.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.view.TabView;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder>{
    private String[] datas;
    /**
     * -1 means no tab is selected, and any position outside 0..length-1 has the same effect, since
     * no row will match it.
     */
    private int selectId=-1;
    private boolean showLine;
    /**
     * For the size and colour fields, -1 marks "leave the layout's value alone"; the colour fields
     * hold colour resource ids resolved through getColor, not ARGB values.
     */
    private int defTextSize=-1;
    private int selectTextSize=-1;
    private int defTextColor=-1;
    private int selectTextColor=-1;
    private Context context;
    TabView.OnClickItem itemClick;
    public TabAdapter(Context context,String[] title){
        this.datas=title;
        this.context=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item,null,false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.title.setText(datas[position]);
        // The underline shows only on the selected tab and only when showLine is true; in every
        // other case it is INVISIBLE, so it still reserves its space.
        if (selectId==position){
            if (showLine){
                holder.line.setVisibility(View.VISIBLE);
            }else {
                holder.line.setVisibility(View.INVISIBLE);
            }
            if (selectTextSize!=-1){
                holder.title.setTextSize(selectTextSize);
            }
            if (selectTextColor!=-1){
                holder.title.setTextColor(context.getResources().getColor(selectTextColor));
            }
        }else {
            holder.line.setVisibility(View.INVISIBLE);
            if (defTextSize!=-1){
                holder.title.setTextSize(defTextSize);
            }
            if (defTextColor!=-1){
                holder.title.setTextColor(context.getResources().getColor(defTextColor));
            }
        }
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifying, so that the rebind of every row sees
                // the new index.
                selectId=position;
                itemClick.OncClickItem(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout item_linear;
        View line;
        public ViewHolder(View view) {
            super(view);
            title=view.findViewById(R.id.title);
            line=view.findViewById(R.id.line);
            item_linear=view.findViewById(R.id.item_linear);
        }
    }

    public void setDatas(String[] datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setSelect(int select) {
        this.selectId = select;
        notifyDataSetChanged();
    }

    public void setTextColor(int defaul, int select) {
        defTextColor=defaul;
        selectTextColor=select;
    }
    public void setTextSize(int defaul, int select) {
        defTextSize=defaul;
        selectTextSize=select;
    }

    public void showLine(boolean b) {
        showLine=b;
    }

    public void setOnItemClick(TabView.OnClickItem onItemClick) {
        this.itemClick=onItemClick;
    }
}
