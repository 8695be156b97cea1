/*
 * Fills a grid through BaseAdapter with the names of child categories and reports a tapped
 * category to a SelectCategoryGridInterface. Each cell's TextView carries its ChildsBean as a tag,
 * which the click handler reads back and forwards.
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.inter.SelectCategoryGridInterface;

import java.util.List;

//展示商品分类
public class SysShopGoodOffenGridAdapter extends BaseAdapter {
    private Activity mContext = null;
    private List<Category.ChildsBean> mItems = null;
    private SelectCategoryGridInterface mInterface = null;

    public SysShopGoodOffenGridAdapter(Activity context, List<Category.ChildsBean> items, SelectCategoryGridInterface inter) {
        mContext = context;
        mInterface = inter;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(final int i) {
        return i;
    }

    /**
     * Inflates a new cell on every call without reusing the view passed in, so each cell gets its
     * own listener and tag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = mContext.getLayoutInflater().inflate(R.layout.select_syscategorygrid_item, null);
        TextView name = (TextView) view.findViewById(R.id.grid_offen_item);
        Category.ChildsBean item = mItems.get(i);
        name.setText(item.getName());
        name.setTag(item);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Category.ChildsBean childs = (Category.ChildsBean) view.getTag();
                // Forwards only when both the tag and the callback are set, so a null interface
                // given to the constructor makes taps do nothing.
                if ((childs != null) && (mInterface != null)) {
                    mInterface.selectCategoryGridItem(childs);
                }
            }
        });
        return view;
    }
}
