/*
 * Binds shop search results to rows built with BaseQuickAdapter. Each row shows the shop name, a
 * business-model label, main products, the owner's city, a membership-year line and an HTML line
 * with product and buyer counts. Tapping anywhere on a row opens the shop detail screen for that
 * shop. Every bind reads the nested user object, so each result bean needs a non-null user.
 */
package com.dranedor.cg.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ShopDatailActivity;
import com.dranedor.cg.app.bean.QuerySimpleShop;
import com.dranedor.cg.app.util.WeakHandler;

import java.util.List;

/**
 * Function:搜索商家界面
 */
public class SearchSellerHomeFragmentAdapter extends BaseQuickAdapter<QuerySimpleShop.ResultBean, BaseViewHolder> {
    private Context mContext = null;
    private WeakHandler mHandler = null;
    private List<QuerySimpleShop.ResultBean> mItems = null;

    public SearchSellerHomeFragmentAdapter(Context context, List<QuerySimpleShop.ResultBean> items) {
        super(R.layout.item_search_new_seller, items);
        this.mContext = context;
        this.mItems = items;
        this.mHandler = new WeakHandler();
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuerySimpleShop.ResultBean item) {
        TextView name = (TextView) helper.getView(R.id.seller_shop_name);
        TextView moshi = (TextView) helper.getView(R.id.item_jingyingmoshi);
        TextView chanp = (TextView) helper.getView(R.id.item_zhuyingchanp);
        TextView city = (TextView) helper.getView(R.id.item_shop_city);
        TextView year = (TextView) helper.getView(R.id.year);
        name.setText(item.getName());
        String mos;
        // The numeric model code maps to one of three fixed labels for 0, 1 and 2. Any other
        // value, such as 5 or -1, gets the fourth, catch-all label.
        if (item.getMenModel() == 0) {
            mos = "生产厂家";
        } else if (item.getMenModel() == 1) {
            mos = "经销批发";
        } else if (item.getMenModel() == 2) {
            mos = "商业服务";
        } else {
            mos = "其他";
        }
        moshi.setText(mos);
        chanp.setText(item.getManCommodity());
        city.setText(item.getUser().getCityName());
        year.setText("第" + item.getUser().getCytVipYear() + "年");
        // Only the product count is wrapped in a font tag, so fromHtml colours just that number
        // and leaves the rest of the line in the view's default colour.
        String cishu = "<font color = '#979797'>" + item.getCommodityNum() + "</font>";
        String mai = "件产品     " + item.getBuyerNum() + "位买家";

        ((TextView) helper.getView(R.id.tv_1)).setText(Html.fromHtml(cishu + mai));
        helper.getView(R.id.item_whole).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopDatailActivity.class);
                intent.putExtra("shopid", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
