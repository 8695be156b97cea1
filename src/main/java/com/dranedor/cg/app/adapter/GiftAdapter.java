/*
 * Supplies gift cells to an AdapterView, each showing the gift image and its price, with "*count"
 * added when the count is positive. One constructor reads the gift object stored under "gift" in a
 * Base64Cipher-backed DataKeeper and takes the data of its first result. The other uses a given
 * list as is. getView reuses convertView and the ViewHolder kept in its tag.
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
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.bean.Gift;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {
    private List<Gift.ResultBean.DataBean> gifts = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public GiftAdapter(Context context){
        this.mContext = context;
        //获取本地配置的礼物
        DataKeeper dataKeeper = new DataKeeper(context,"aiduren",new Base64Cipher());
        Gift gift = (Gift) dataKeeper.get("gift");
        // Only the first result group is used, and a null or empty result list leaves gifts empty.
        if (gift.getResult() != null && gift.getResult().size() > 0) {
            gifts.addAll(gift.getResult().get(0).getData());
        }
        inflater = LayoutInflater.from(context);
    }

    public GiftAdapter(List<Gift.ResultBean.DataBean> gifts, Context context) {
        mContext = context;
        // Kept as given, even if null; getCount returns 0 in that case.
        this.gifts = gifts;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (gifts != null) {
            return gifts.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the gifts
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a new cell is inflated; a recycled cell brings its
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_item,null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Gift.ResultBean.DataBean gift = gifts.get(position);
        // A price of 5 with count 3 shows "5*3"; with count 0 it shows just "5".
        if (gift.getCount() > 0){
            viewHolder.title.setText(String.valueOf(gift.getPrice()) + "*" + String.valueOf(gift.getCount()));
        } else {
            viewHolder.title.setText(String.valueOf(gift.getPrice()));
        }
        Glide.with(mContext).load(gift.getPathUrl()).into(viewHolder.image);
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
    }

}
