package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.IndustryType;

import java.util.List;

/**
 * Industry type picker: one row per industry type, showing its name.
 */
public class IndustryTypeAdater extends BaseAdapter {

    private Context mContext;
    private List<IndustryType.ResultBean> mItems;

    public IndustryTypeAdater(Context context, List<IndustryType.ResultBean> items) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.industry_item, parent, false);
        }
        // No click listener on the text: taps go to the ListView's item click listener.
        TextView name = (TextView) convertView.findViewById(R.id.industry_name);
        name.setText(mItems.get(position).getName());
        return convertView;
    }
}
