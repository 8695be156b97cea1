/*
 * Fills an adapter view with category labels from mData, pairing each label with the icon at the
 * same position in mImageSortArray. Views are reused through a holder stored in each view's tag.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.cg.app.R;

import java.util.List;

public class QuanTopSortAdapter extends BaseAdapter{
    private Context mContext;
    private List<String> mData;
    /**
     * Sixteen icon ids, matched to labels purely by order: position 0 gets the first icon and
     * position 15 the last.
     */
    private static final int[] mImageSortArray = {
            R.mipmap.quanmeishi,R.mipmap.quanxianhua,R.mipmap.quanyinliao,
            R.mipmap.quanmeirong,R.mipmap.quanchuang,R.mipmap.quan_play,R.mipmap.quan_wangba,
            R.mipmap.quan_run,R.mipmap.quan_travel,R.mipmap.quan_baigong,R.mipmap.quanjiaoyu,
            R.mipmap.quanbus,R.mipmap.quangongju,R.mipmap.quanzhuangxiu,R.mipmap.quanyaodian,
            R.mipmap.quan_yifu};

    public QuanTopSortAdapter(Context context,List<String> data){
        mContext=context;
        mData=data;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position, so an entry can only be found by
     * its position in the data list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mHolder;
        // A fresh view is inflated and its two child views are looked up once; a recycled view
        // reuses the holder from its tag.
        if(convertView==null){
            mHolder=new MyViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.home_item_top_category,null);
            mHolder.tvCategoryName= (TextView) convertView.findViewById(R.id.tv_category_name);
            mHolder.ivSortmage= (ImageView) convertView.findViewById(R.id.iv_sort_image);
            convertView.setTag(mHolder);
        }else{
            mHolder= (MyViewHolder) convertView.getTag();
        }
        mHolder.ivSortmage.setImageResource(mImageSortArray[position]);
        mHolder.tvCategoryName.setText(mData.get(position));


        return convertView;
    }
    private class MyViewHolder{
        TextView tvCategoryName;
        ImageView ivSortmage;

    }
}
