/*
 * Fills a grid with one cell per user in beans, plus one trailing cell for userBean when it is
 * non-null. getView inflates a cell only when no convertView is offered. It keeps the cell's views
 * in a ViewHolder stored under the R.id.TAG_VIEWHOLDER tag, so reused cells skip the lookups.
 * setData picks the user for a position, loads its avatar through Glide with a placeholder, and
 * writes either a fixed label or the nickname.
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
import com.dranedor.cg.app.bean.User;

import java.util.ArrayList;

public class MdmGroupAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<User.ResultBean> beans;
    private User.ResultBean userBean;

    public MdmGroupAdapter(Context mContext, ArrayList<User.ResultBean> beans, User.ResultBean userBean) {
        this.mContext = mContext;
        this.beans = beans;
        this.userBean = userBean;
    }

    @Override
    public int getCount() {
        // Example: three beans and a non-null userBean give four cells, and position 3 shows
        // userBean.
        return userBean != null ? beans.size() + 1 : beans.size();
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the cell's own layout params come from the grid.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_mdm_group, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(position, holder);
        return convertView;
    }

    private void setData(int position, ViewHolder holder) {
        User.ResultBean bean;
        // Positions at or past beans.size() fall to userBean, which getCount allows only when
        // userBean is non-null.
        if (beans.size() > position) {
            bean = beans.get(position);
        } else {
            bean = userBean;
        }
        Glide.with(mContext).load(bean.getHeadPortraitPathUrl()).placeholder(R.drawable.morentu).centerCrop().into(holder.avatar);

        // Any cell whose user has the same getId as userBean, including one inside beans, gets the
        // fixed label instead of its nickname.
        if (userBean != null && bean.getId()==userBean.getId()){
            holder.nickname.setText("本人");
        }else {
            holder.nickname.setText(bean.getNickName());
        }
    }

    private void findView(View convertView, ViewHolder holder) {
        holder.avatar = convertView.findViewById(R.id.avatar);
        holder.nickname = convertView.findViewById(R.id.nickname);
    }

    class ViewHolder {
        ImageView avatar;
        TextView nickname;
    }
}
