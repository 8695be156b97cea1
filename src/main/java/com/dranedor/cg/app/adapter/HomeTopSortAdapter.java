/*
 * Feeds a grid or list of home-page category shortcuts through the classic BaseAdapter contract.
 * The caller supplies the category list, and getCount reports its size. getView inflates or
 * recycles a row and fills it with that category's remote icon and name. A private holder object
 * is stored in each row's tag, so findViewById runs only when a row is first inflated.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopHomeADSResp;

import java.util.List;

public class HomeTopSortAdapter extends BaseAdapter {


    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * getView once the host view refreshes.
     */
    private List<QueryShopHomeADSResp.CommodityType> mData;

    private Context mContext;

    public HomeTopSortAdapter(Context context, List<QueryShopHomeADSResp.CommodityType> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private static final int[] mImageSortArray = {
            R.mipmap.ic_home_sort_one,
            R.mipmap.ic_home_sort_two,
            R.mipmap.ic_home_sort_three,
            R.mipmap.ic_home_sort_four,
            R.mipmap.ic_home_sort_five,
            R.mipmap.ic_home_sort_nine,
            R.mipmap.ic_home_sort_ten,
            R.mipmap.ic_home_sort_eleven,
            R.mipmap.ic_home_sort_six,
            R.mipmap.ic_home_sort_twelve,
            R.mipmap.ic_home_sort_seven,
            R.mipmap.ic_home_sort_thirteen,
            R.mipmap.ic_home_sort_eight,
            R.mipmap.ic_home_sort_fifteen,
            R.mipmap.ic_home_sort_sixteen,
            R.mipmap.ic_home_sort_fourteen
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        // A null convertView means the host has no recycled row to offer, so a new row is inflated
        // and its views are looked up once. Otherwise the holder saved in the row's tag is reused.
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_item_top_category, null);
            myViewHolder.tvCategoryName = convertView.findViewById(R.id.tv_category_name);
            myViewHolder.ivSortmage = convertView.findViewById(R.id.iv_sort_image);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // The icon is loaded from the category's icon path, using the image view's own context.
        // Because Glide binds the request to the view, a recycled row's earlier load is replaced
        // rather than shown over the new one.
        Glide.with(myViewHolder.ivSortmage.getContext()).load(mData.get(position).getIconPath()).into(myViewHolder.ivSortmage);

        myViewHolder.tvCategoryName.setText(mData.get(position).getName());

        return convertView;
    }

    /**
     * Caches the two child views of a row so that recycled rows skip repeated view lookups.
     */
    private class MyViewHolder {
        ImageView ivSortmage;
        TextView tvCategoryName;
    }
}
