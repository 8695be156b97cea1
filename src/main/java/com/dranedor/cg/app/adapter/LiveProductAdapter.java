/*
 * Lists products in a live-broadcast product panel using BaseQuickAdapter. Each row shows the
 * product image, name, monthly sales count and price. Its buy button opens the product detail
 * screen for that product.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;

import java.util.List;

public class LiveProductAdapter extends BaseQuickAdapter<QueryShopGoodSimpleMessage.ResultBean, BaseViewHolder> {


    /**
     * Declared here, so it hides BaseQuickAdapter's own mContext. Glide loads and startActivity in
     * this class use the context given to the constructor.
     */
    private Context mContext;
    private List<QueryShopGoodSimpleMessage.ResultBean> beans;

    public LiveProductAdapter(List<QueryShopGoodSimpleMessage.ResultBean> data, Context context) {
        super(R.layout.item_live_product, data);
        this.beans=data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QueryShopGoodSimpleMessage.ResultBean item) {
        Glide.with(mContext).load(item.getCommodityImgUrl())
                .placeholder(R.mipmap.chengtitong).centerCrop().
                into((ImageView) helper.getView(R.id.product_img));
        // Text fields are chained on the helper, with the sales count wrapped as "月售N笔" and the
        // price prefixed with the yuan sign.
        helper
                .setText(R.id.name, item.getCommodityName())
                .setText(R.id.seller_count, "月售" + item.getSellingNum() + "笔")
                .setText(R.id.price, "￥" + item.getPrice());
        TextView buy = helper.getView(R.id.buy);
        // A new listener is set on every bind, replacing the one from the row's previous item.
        // This way a recycled row always opens the product it currently shows.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodid", item.getCommodityId());
                // The source code 10 is passed with the product id so the detail screen can tell
                // it was opened from this panel.
                intent.putExtra("from",10);
                mContext.startActivity(intent);
            }
        });
    }
}
