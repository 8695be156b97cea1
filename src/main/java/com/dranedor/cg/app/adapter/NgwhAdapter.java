/*
 * Renders a list of string maps as rows whose layout depends on each map's "type" entry.
 * getItemViewType parses that entry, onCreateViewHolder maps the values 0 to 3 onto four
 * collection layouts, and binding fills only the title from the "title" entry.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

import java.util.List;
import java.util.Map;

public class NgwhAdapter extends RecyclerView.Adapter<NgwhAdapter.ViewHolder>{
    private List<Map<String, String>> datas;
    private Context context;

    public NgwhAdapter(List<Map<String, String>> list, Context context) {
        this.datas = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // The view type comes from Integer.parseInt on the map's "type" value, so a missing or
        // non-numeric value throws before this point; only the values 0, 1, 2 and 3 have layouts
        // here.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_item_a, viewGroup, false);
                break;
            case 1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_item_b, viewGroup, false);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_item_c, viewGroup, false);
                break;
            case 3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_item_d, viewGroup, false);
                break;
        }
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Only the title is set; the image, source and date views found by the holder keep
        // whatever the inflated layout defines.
        viewHolder.collection_title.setText(this.datas.get(position).get("title"));
    }

    @Override
    public int getItemCount() {
        // One row per map, in list order.
        return this.datas.size();
    }

    //复写getItemViewType方法
    @Override
    public int getItemViewType(int position) {
        //根据数据的不同返回不同的ITEM_TYPE标志
        return Integer.parseInt(datas.get(position).get("type"));
    }

    /**
     * Each of the four layouts is searched for all six ids; findViewById returns null for any id a
     * layout does not contain.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView collection_img_a,collection_img_b,collection_img_c;
        TextView collection_title, collection_from, collection_date;

        public ViewHolder(View view) {
            super(view);
            collection_img_a  = (ImageView) view.findViewById(R.id.collection_img_a);
            collection_img_b  = (ImageView) view.findViewById(R.id.collection_img_b);
            collection_img_c  = (ImageView) view.findViewById(R.id.collection_img_c);
            collection_title  = (TextView) view.findViewById(R.id.collection_title);
            collection_from  = (TextView) view.findViewById(R.id.collection_from);
            collection_date  = (TextView) view.findViewById(R.id.collection_date);

        }
    }
}
