/*
 * Adapter for the community entry grid. getCount follows the data list and is 0 when the list is
 * null. getView inflates a cell or reuses a recycled one, then binds the name at the position and
 * an icon chosen by the position modulo the icon array's length.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

import java.util.List;

/**
 * Entry grid of the community screen: each cell shows a name from the data list and the icon at
 * the same index of a fixed icon array (the array repeats for more than 16 entries).
 */
public class SheTopSortAdapter extends BaseAdapter {

    /**
     * Sixteen icons. Position 17 uses index 17 % 16 = 1, the second icon.
     */
    private static final int[] mImageSortArray = {
            R.mipmap.ic_home_sort_one,
            R.mipmap.ic_home_sort_two,
            R.mipmap.ic_home_sort_three,
            R.mipmap.ic_home_sort_four,
            R.mipmap.ic_home_sort_five,
            R.mipmap.ic_home_sort_six,
            R.mipmap.ic_home_sort_seven,
            R.mipmap.ic_home_sort_eight,
            R.mipmap.ic_home_sort_nine,
            R.mipmap.ic_home_sort_ten,
            R.mipmap.ic_home_sort_eleven,
            R.mipmap.ic_home_sort_twelve,
            R.mipmap.ic_home_sort_thirteen,
            R.mipmap.ic_home_sort_fourteen,
            R.mipmap.ic_home_sort_fifteen,
            R.mipmap.ic_home_sort_sixteen
    };

    private Context mContext;
    private List<String> mData;

    public SheTopSortAdapter(Context context, List<String> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        // The holder rides in the cell's tag, so a recycled cell skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_item_top_category, parent, false);
            holder = new MyViewHolder();
            holder.ivSortImage = (ImageView) convertView.findViewById(R.id.iv_sort_image);
            holder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Icon and text are set on every call, because a reused cell still shows its previous
        // entry.
        holder.ivSortImage.setImageResource(mImageSortArray[position % mImageSortArray.length]);
        holder.tvCategoryName.setText(mData.get(position));
        return convertView;
    }

    private static class MyViewHolder {
        ImageView ivSortImage;
        TextView tvCategoryName;
    }
}
