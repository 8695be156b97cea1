/*
 * Binds each commodity type to a row whose tv_commodity text is the type's name, leaving view
 * creation and recycling to BaseQuickAdapter.
 */
package com.dranedor.cg.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.bean.QueryShopHomeADSResp;

import java.util.List;

public class CommodityTypeAdapter extends BaseQuickAdapter<QueryShopHomeADSResp.CommodityType,com.chad.library.adapter.base.BaseViewHolder>{

    public CommodityTypeAdapter(List<QueryShopHomeADSResp.CommodityType> data) {
        super(R.layout.item_commodity_type,data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, QueryShopHomeADSResp.CommodityType bean) {
        // convert runs on every bind, so a recycled row takes the current item's name.
        helper.setText(R.id.tv_commodity,bean.getName());
    }
}
