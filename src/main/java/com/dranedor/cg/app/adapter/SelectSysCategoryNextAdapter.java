/*
 * Lists the child entries of a category by name and reports a tapped entry, with its TextView,
 * through the SelctSysCategoryBackFeedInterface passed in. Every getView inflates a new row, tags
 * the name view with the bean and attaches a click handler.
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.inter.SelctSysCategoryBackFeedInterface;

import java.util.List;

public class SelectSysCategoryNextAdapter extends BaseAdapter {
    private Activity mContext = null;
    private List<Category.ChildsBean> mItems = null;
    private SelctSysCategoryBackFeedInterface mInterface = null;

    public SelectSysCategoryNextAdapter(Activity context, List<Category.ChildsBean> items, SelctSysCategoryBackFeedInterface inter) {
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
        // Item ids are the positions, so they change when the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = mContext.getLayoutInflater().inflate(R.layout.select_shopgoodtype_item, null);
        TextView name = (TextView) view.findViewById(R.id.shopgood_name);
        final Category.ChildsBean bean = mItems.get(i);
        name.setText(bean.getName());
        name.setTag(bean);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read only to test for null. The callback is handed the captured final
                // bean, which is the same object stored as the tag on this view.
                Category.ChildsBean bean2 = (Category.ChildsBean) view.getTag();
                if (bean2 != null) {
                    //反馈
                    if (SelectSysCategoryNextAdapter.this.mInterface != null) {
                        SelectSysCategoryNextAdapter.this.mInterface.selectSysCategoryBackFeed(bean, (TextView) view);
                    }
                }
            }
        });
        return view;
    }
}
