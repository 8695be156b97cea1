/*
 * Shows collection entries in four layouts, one per view type, where each entry's "type" string is
 * parsed to choose the layout. getItemViewType decides the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder writes only the title.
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

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private List<Map<String, String>> datas;
    private Context context;

    public CollectionAdapter(List<Map<String, String>> list, Context context) {
        datas = list;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = null;
        // create a new view
        switch (viewType){
            // viewType is whatever getItemViewType returned, so "type" must be 0 to 3, the only
            // cases given a layout here.
            case 0:
                // Inflating against parent with attachToRoot false keeps the layout's own size
                // attributes and leaves adding the view to RecyclerView.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.collection_item_a, parent, false);;
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.collection_item_b, parent, false);;
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.collection_item_c, parent, false);;
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.collection_item_d, parent, false);;
                break;

        }

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.collection_title.setText(datas.get(position).get("title"));

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // "type" is parsed on every call, so a missing or non-numeric value throws
        // NumberFormatException during layout. For example, type "2" gives view type 2 and the
        // collection_item_c layout.
        return Integer.parseInt(datas.get(position).get("type"));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView collection_img_a, collection_img_b, collection_img_c;
        TextView collection_title, collection_from, collection_date;
        public ViewHolder(View view) {
            super(view);
            // A layout that lacks one of these ids leaves that field null. Bind reads only
            // collection_title, so every one of the four layouts must contain it.
            collection_img_a=(ImageView)view.findViewById(R.id.collection_img_a);
            collection_img_b=(ImageView)view.findViewById(R.id.collection_img_b);
            collection_img_c=(ImageView)view.findViewById(R.id.collection_img_c);

            collection_title = (TextView) view.findViewById(R.id.collection_title);
            collection_from=(TextView)view.findViewById(R.id.collection_from);
            collection_date =(TextView)view.findViewById(R.id.collection_date);

        }
    }
}
