/*
 * Shows each specification name as a list cell and marks those whose stored isClick is true with
 * the selected background. The cells only reflect the state held in the beans and attach no click
 * handling.
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopCommoditySpe;
import com.dranedor.cg.app.inter.SelectShopGoodGuiGeInterface;

import java.util.List;

public class ShopGoodBuyGuiGeAdapter extends BaseAdapter {

    private Activity mContext = null;
    private List<QueryShopCommoditySpe.ResultBean> mItems = null;
    private SelectShopGoodGuiGeInterface mInterface = null;

    public ShopGoodBuyGuiGeAdapter(Activity context, List<QueryShopCommoditySpe.ResultBean> items, SelectShopGoodGuiGeInterface inter) {
        mContext = context;
        mInterface = inter;
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int item) {
        return mItems.get(item);
    }

    public long getItemId(int id) {
        return id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is inflated through the activity's own LayoutInflater, with a new view on every
        // call.
        View itemView = mContext.getLayoutInflater().inflate(R.layout.item_product_buy_guige, null);
        TextView name = itemView.findViewById(R.id.guige_name);
        QueryShopCommoditySpe.ResultBean bean = mItems.get(position);
        name.setText(bean.getName());
        // Only the background changes with isClick; the name is set the same way either way.
        if (bean.isClick()) {
            name.setBackgroundResource(R.drawable.button_guige_buyselect);
        } else {
            name.setBackgroundResource(R.drawable.cornerbg_order_button_3);
        }
        return itemView;
    }
}
