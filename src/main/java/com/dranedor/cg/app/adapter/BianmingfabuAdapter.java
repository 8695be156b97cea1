/*
 * Shows shop goods as a rounded image with a name and opens ProductDetailActivity for the tapped
 * item. Each bind attaches a new click listener holding the current item, so a recycled row opens
 * the goods it now displays.
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessage;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BianmingfabuAdapter extends BaseQuickAdapter<QueryShopGoodSimpleMessage.ResultBean, com.chad.library.adapter.base.BaseViewHolder> {
    private Activity activity;
    private List<QueryShopGoodSimpleMessage.ResultBean> beans;

    public BianmingfabuAdapter(Activity activity, List<QueryShopGoodSimpleMessage.ResultBean> data) {
        super(R.layout.item_bianminfabu, data);
        this.activity = activity;
        beans = data;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final QueryShopGoodSimpleMessage.ResultBean item) {
        Glide.with(activity)
                .load(item.getImgUrl())
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0, RoundedCornersTransformation.CornerType.ALL))//图片圆角
                .placeholder(R.mipmap.default_image).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                // The goods id is passed under the "goodid" extra for the detail screen to read.
                intent.putExtra("goodid",item.getId());
                activity.startActivity(intent);
            }
        });

    }
}
