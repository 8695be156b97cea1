/*
 * Lists second-level categories; each row shows a name above a non-scrolling grid of that
 * category's own children. convert builds a fresh CategoryGridViewAdapter on every bind and wires
 * grid taps to open CategoryMainHomeProductActivity for the tapped child.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.CategoryMainHomeProductActivity;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.widget.NoScrollGridView;

import java.util.ArrayList;

public class CategoryTwoAdapter extends BaseQuickAdapter<Category.ChildsBean,com.chad.library.adapter.base.BaseViewHolder>{
    private ArrayList<Category.ChildsBean> mItems;
    private Context mContext;

    public CategoryTwoAdapter(Context mContext, ArrayList<Category.ChildsBean> data) {
        super(R.layout.item_category_two,data);
        this.mContext = mContext;
        mItems = data;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final Category.ChildsBean bean) {
        helper.setText(R.id.name,bean.getName());

        NoScrollGridView gridView = helper.getView(R.id.gridview);
        // The raw cast needs getChilds() to hold an ArrayList at runtime; otherwise a
        // ClassCastException is thrown here.
        CategoryGridViewAdapter  categoryGridViewAdapter = new CategoryGridViewAdapter(mContext,(ArrayList) bean.getChilds());
        gridView.setAdapter(categoryGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CategoryMainHomeProductActivity.class);
                // The grid position indexes the same list the grid adapter shows, so the child
                // opened is the cell that was tapped. The value 2 is sent as the source extra
                // alongside its id.
                intent.putExtra("id", bean.getChilds().get(position).getId());
                intent.putExtra("source", 2);
                mContext.startActivity(intent);
            }
        });

    }
}
