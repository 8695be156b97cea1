/*
 * Shows the child categories as a list whose checked entry gets highlight colors and a visible
 * left marker. Both branches set all three properties, so a recycled row loses the previous item's
 * look.
 */
package com.dranedor.cg.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Category;

import java.util.ArrayList;

public class CategoryAdapter extends BaseQuickAdapter<Category.ChildsBean, com.chad.library.adapter.base.BaseViewHolder> {
    public CategoryAdapter(ArrayList<Category.ChildsBean> data) {
        super(R.layout.item_singlecategorys, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Category.ChildsBean bean) {
        TextView name = helper.getView(R.id.name);
        TextView left_txt = helper.getView(R.id.left_txt);
        LinearLayout content = helper.getView(R.id.content);
        name.setText(bean.getName());

        if (bean.isChecked()) {
            name.setTextColor(mContext.getResources().getColor(R.color.t_1));
            content.setBackgroundColor(mContext.getResources().getColor(R.color.t_w));
            left_txt.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.t_9));
            content.setBackgroundColor(mContext.getResources().getColor(R.color.gray4));
            // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned whether
            // checked or not.
            left_txt.setVisibility(View.INVISIBLE);
        }
    }
}
