/*
 * Lists specification names as tappable cells. Each tap flips the spec's isClick flag, swaps its
 * background and reports the new state through SelectShopGoodGuiGeInterface. The selection lives
 * in the beans, so a redraw shows the same choices.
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

public class ShopGoodGuiGeAdapter extends BaseAdapter {

    private Activity mContext = null;
    private List<QueryShopCommoditySpe.ResultBean> mItems = null;
    private SelectShopGoodGuiGeInterface mInterface = null;

    public ShopGoodGuiGeAdapter(Activity context, List<QueryShopCommoditySpe.ResultBean> items, SelectShopGoodGuiGeInterface inter) {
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
        View itemView = mContext.getLayoutInflater().inflate(R.layout.shopgood_guige_item, null);
        TextView name = itemView.findViewById(R.id.guige_name);
        QueryShopCommoditySpe.ResultBean bean = mItems.get(position);
        // Every bind shows the bean's stored isClick state, so a redraw keeps each spec's
        // selection in both the view and the data.
        name.setBackgroundResource(bean.isClick() ? R.drawable.cornerbg_order_button_3_p : R.drawable.cornerbg_order_button_3);
        name.setText(bean.getName());
        // The bean is stored as the view's tag, so the click handler works on the bean bound to
        // the tapped cell.
        name.setTag(bean);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QueryShopCommoditySpe.ResultBean bean = (QueryShopCommoditySpe.ResultBean) v.getTag();
                if (bean != null) {
                    // The tap flips only the tapped bean. Other specs keep their state, so several
                    // can be selected at the same time.
                    boolean isSelect = bean.isClick();
                    if (isSelect == false) {
                        bean.setClick(true);
                        ((TextView) v).setBackgroundResource(R.drawable.cornerbg_order_button_3_p);
                        isSelect = true;
                    } else {
                        bean.setClick(false);
                        ((TextView) v).setBackgroundResource(R.drawable.cornerbg_order_button_3);
                        isSelect = false;
                    }
                    // With no interface set, a tap still changes the bean and the background but
                    // tells no one.
                    if (mInterface != null) {
                        mInterface.selectShopGoodGuiGe(bean, isSelect);
                    }
                }
            }
        });
        return itemView;
    }
}
