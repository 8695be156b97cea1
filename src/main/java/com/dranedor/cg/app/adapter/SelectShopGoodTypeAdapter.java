/*
 * Shows first-level shop goods categories as a list of names. On a tap it hands both the category
 * bean and the tapped TextView to the SelectShopGoodTypeInterface callback, so the caller can act
 * on that row's view as well as its data. Each row is newly inflated per getView, and the bean is
 * stored as the name view's tag for the click handler to read back.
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
import com.dranedor.cg.app.util.ILog;

import java.util.List;

/**
 * Function:选择商品一级类别目录
 */
public class SelectShopGoodTypeAdapter extends BaseAdapter {
    private Activity mContext = null;
    private List<QueryShopGoodType.ResultBean> mItems = null;
    private SelectShopGoodTypeInterface mInterface = null;

    public SelectShopGoodTypeAdapter(Activity context, List<QueryShopGoodType.ResultBean> items, SelectShopGoodTypeInterface inter) {
        this.mContext = context;
        this.mInterface = inter;
        this.mItems = items;

        // Logging the category count dereferences items, so the constructor needs a non-null list.
        ILog.d("类目个数=" + items.size());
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
        view = mContext.getLayoutInflater().inflate(R.layout.select_shopgoodtype_item, null);
        TextView name = (TextView) view.findViewById(R.id.shopgood_name);
        QueryShopGoodType.ResultBean bean = mItems.get(i);
        name.setText(bean.getName());
        name.setTag(bean);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QueryShopGoodType.ResultBean bean = (QueryShopGoodType.ResultBean) view.getTag();
                if (bean != null) {
                    //反馈
                    if (SelectShopGoodTypeAdapter.this.mInterface != null) {
                        // Nothing is forwarded when the tag is null or no interface was given.
                        SelectShopGoodTypeAdapter.this.mInterface.forSelectShopGoodType(bean, (TextView) view);
                    }
                }
            }
        });
        return view;
    }
}
