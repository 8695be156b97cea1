/*
 * Supplies rows for commodity types on the item_product_type layout, showing at most ten even when
 * more are set.
 */
package com.dranedor.cg.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopHomeADSResp;

/**
 * 商品类型适配器
 */

public class ProductTypeAdapter extends BaseQuickAdapter<QueryShopHomeADSResp.CommodityType,BaseViewHolder> {
    public ProductTypeAdapter() {
        super(R.layout.item_product_type);

    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With the cap, 15 items give 10 rows and 4 items give 4.
        if(count>10){
            count = 10;
        }
        return count;

    }

    @Override
    protected void convert(BaseViewHolder helper,  QueryShopHomeADSResp.CommodityType item) {
        // convert ignores the bean itself: both the label and the icon come from the row's adapter
        // position.
        int position = helper.getAdapterPosition();
        // 名称和图标取连续的资源 id，按位置偏移
        helper.setText(R.id.tv_name, position + 2131362407);
        helper.setImageResource(R.id.iv_icon, position + 2130903491);


    }
}
