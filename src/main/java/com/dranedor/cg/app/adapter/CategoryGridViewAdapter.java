/*
 * Feeds a grid with one cell per child category, each cell showing the child's icon and name.
 * getView inflates a cell only when no recycled view is passed in. It caches the cell's two views
 * in a ViewHolder kept under the R.id.TAG_VIEWHOLDER tag, then setData fills that holder from the
 * list entry at the same position.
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
import com.dranedor.cg.app.bean.Category;

import java.util.ArrayList;

public class CategoryGridViewAdapter extends BaseAdapter {
    /**
     * This is the backing list. Its size is the cell count and position indexes it directly, so it
     * must not be null.
     */
    ArrayList<Category.ChildsBean>  childrenItemsBeens ;

    public CategoryGridViewAdapter(Context mContext, ArrayList<Category.ChildsBean> childrenItemsBeens) {
        this.mContext = mContext;
        this.childrenItemsBeens = childrenItemsBeens;
    }

    private Context mContext;

    @Override
    public int getCount() {
        return childrenItemsBeens.size();
    }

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
        ViewHolder holder ;
        if(convertView == null){
            // Because no parent is given, the layout_ attributes on the item layout's root are
            // dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_category, null);
            holder = new ViewHolder();
            findView(convertView,holder);
            // Tagging under a resource id leaves the plain setTag slot free. The else branch must
            // read the holder back with this same id.
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        }else{
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(position,holder);
        return convertView;
    }

    private void setData(int position, ViewHolder holder) {
        Category.ChildsBean childsBean = childrenItemsBeens.get(position);
            // Glide shows the chengtitong mipmap until the icon loads and fits it inside the view.
            // Loading into the same ImageView on a later bind replaces the request made for the
            // view's previous position.
            Glide.with(mContext).load(childsBean.getIconPath()).placeholder(R.mipmap.chengtitong).fitCenter().into(holder.iv_country);
            holder.tv_country.setText(childsBean.getName());
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.iv_country = (ImageView) convertView.findViewById(R.id.iv_country);
        holder.tv_country = (TextView) convertView.findViewById(R.id.tv_country);

    }

    class ViewHolder{
        ImageView iv_country ;
        TextView tv_country ;
    }
}
