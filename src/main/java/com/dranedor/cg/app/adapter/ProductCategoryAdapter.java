/*
 * Shows category child names as a list and colors each name by its checked flag; the flag is read
 * on each bind, so a change shows once the adapter is notified.
 */
package com.dranedor.cg.app.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Category;

import java.util.ArrayList;

public class ProductCategoryAdapter extends BaseQuickAdapter<Category.ChildsBean, BaseViewHolder> {
    public ProductCategoryAdapter(ArrayList<Category.ChildsBean> data) {
        super(R.layout.item_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category.ChildsBean bean) {
        TextView name = helper.getView(R.id.name);
        name.setText(bean.getName());
        // Checked entries use color t_3 and unchecked ones t_2; both branches set a color, so a
        // recycled row never keeps the previous one.
        if(bean.isChecked()){
            name.setTextColor(mContext.getResources().getColor(R.color.t_3));
        }else {
            name.setTextColor(mContext.getResources().getColor(R.color.t_2));
        }
    }
}
