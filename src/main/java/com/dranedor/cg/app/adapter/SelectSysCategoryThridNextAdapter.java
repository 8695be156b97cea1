package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Category;

import java.util.List;

/**
 * Third-level platform categories (right-hand list of the category picker): one row per
 * category, showing its name.
 */
public class SelectSysCategoryThridNextAdapter extends BaseAdapter {

    private Context mContext;
    private List<Category.ChildsBean> mItems;

    public SelectSysCategoryThridNextAdapter(Context context, List<Category.ChildsBean> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_shopgoodtype_item, parent, false);
        }
        // No click listener on the text: taps go to the ListView's item click listener.
        TextView name = (TextView) convertView.findViewById(R.id.shopgood_name);
        name.setText(mItems.get(position).getName());
        return convertView;
    }
}
