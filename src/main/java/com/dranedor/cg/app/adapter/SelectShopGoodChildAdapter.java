/*
 * Shows second-level shop goods categories as a list of names and forwards a tapped category to
 * the SelectShopGoodTypeInterface given to the constructor. Each getView inflates a new row from
 * the Activity's layout inflater and stores the category bean as the name view's tag. The click
 * handler reads that tag back rather than capturing the bean.
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopGoodType;
import com.dranedor.cg.app.inter.SelectShopGoodTypeInterface;

import java.util.List;

/**
 * Function:选择商品类别二级目录
 */
public class SelectShopGoodChildAdapter extends BaseAdapter {
    private Activity mContext = null;
    private List<QueryShopGoodType.ResultBean.Childrens> mItems = null;
    private SelectShopGoodTypeInterface mInterface = null;

    public SelectShopGoodChildAdapter(Activity context, List<QueryShopGoodType.ResultBean.Childrens> items, SelectShopGoodTypeInterface inter) {
        this.mContext = context;
        this.mInterface = inter;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view passed in is not used.
        view = mContext.getLayoutInflater().inflate(R.layout.select_shopgoodtype_item, null);
        TextView name = (TextView) view.findViewById(R.id.shopgood_name);
        QueryShopGoodType.ResultBean.Childrens bean = mItems.get(i);
        name.setText(bean.getName());
        name.setTag(bean);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is recovered from the tag set on this same view. A null tag or a null
                // interface makes the tap do nothing.
                QueryShopGoodType.ResultBean.Childrens bean = (QueryShopGoodType.ResultBean.Childrens) view.getTag();
                if (bean != null) {
                    //反馈
                    if (SelectShopGoodChildAdapter.this.mInterface != null) {
                        SelectShopGoodChildAdapter.this.mInterface.forSelectShopGoodChild(bean);
                    }
                }
            }
        });
        return view;
    }
}
