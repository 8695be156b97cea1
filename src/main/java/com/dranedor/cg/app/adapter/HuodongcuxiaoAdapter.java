/*
 * Lists promotional goods that are bought with points, either as plain exchanges or as timed flash
 * sales. convert fills each card with the shop, name, rounded image, price, struck-through old
 * price, discount ratio and points cost. For flash-sale items it also shows a countdown state.
 * Tapping a card opens the product detail screen with extras derived from the buy type. The host
 * is expected to call refreshDistance repeatedly, for example once per tick, so flash-sale
 * countdowns tick down and rebind.
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.bean.QueryShopGoodSimpleMessageCuXiao;

import java.text.DecimalFormat;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HuodongcuxiaoAdapter extends BaseQuickAdapter<QueryShopGoodSimpleMessageCuXiao.ResultBean, BaseViewHolder> {


    private Activity activity;
    private List<QueryShopGoodSimpleMessageCuXiao.ResultBean> beans;
    /**
     * When true, the list is being shown in a compact main-page slot and is capped at four items.
     */
    boolean isMain;
    public HuodongcuxiaoAdapter(Activity context, List<QueryShopGoodSimpleMessageCuXiao.ResultBean> list,boolean isMain) {
        super(R.layout.item_huodongcuxiao, list);
        activity = context;
        beans=list;
        this.isMain = isMain;
    }

    /**
     * On the main page only the first four items are shown. For example, ten items with isMain
     * true report 4, while three items report 3 either way.
     */
    @Override
    public int getItemCount() {
        int itemCount= super.getItemCount();

        if (isMain&&itemCount>4){
            itemCount=4;
        }

        return itemCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, final QueryShopGoodSimpleMessageCuXiao.ResultBean item) {
        helper.setText(R.id.tv_shop_name, item.getShop().getName());
        helper.setText(R.id.tv_name, item.getName());
        Glide.with(activity).load(item.getImgUrl()).bitmapTransform(new RoundedCornersTransformation(activity, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.mipmap.default_image)
                .into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_price, "￥" + item.getPrice());
        String oldPrice = item.getOldPrice();
        TextView tv_zhe = helper.getView(R.id.tv_zhe);
        // The discount badge is hidden when there is no old price or the old price is zero, which
        // also keeps the division below from dividing by zero. A non-empty oldPrice must parse as
        // a float, or Float.valueOf throws.
        if (TextUtils.isEmpty(oldPrice)) {
            tv_zhe.setVisibility(View.GONE);
        } else {
            Float old = Float.valueOf(oldPrice);
            if (old != 0) {
                Float f = Float.valueOf(item.getPrice());
                // The discount is expressed in tenths of the old price. For example, price 45 with
                // old price 60 gives 450 / 60 = 7.5, shown as "7.5折". The ".0" pattern keeps one
                // decimal place and drops a leading zero, so a ratio of 0.5 shows as ".5".
                float zhe = (float) ((f * 10.0) / old);
                DecimalFormat decimalFormat = new DecimalFormat(".0");
                String p = decimalFormat.format(zhe);
                tv_zhe.setVisibility(View.VISIBLE);
                tv_zhe.setText(p + "折");
            } else {
                tv_zhe.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.tv_price_old, oldPrice);
        Paint oldPricePaint = ((TextView) helper.getView(R.id.tv_price_old)).getPaint();
        // The strike-through flag is OR-ed into the paint's existing flags, so other paint
        // settings on the old-price view are kept.
        oldPricePaint.setFlags(oldPricePaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_info, item.getIntroduce());
        helper.getView(R.id.tv_price_tfoa).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_price_tfoa, item.getConsIntegral() + "积分");
        switch (item.getBuyType()) {
            case 0://普通兑换
                helper.setText(R.id.tv_btn_name, "兑换");
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
                break;
            case 1://抢购
                helper.setText(R.id.tv_btn_name, "抢购");

                helper.getView(R.id.tv_time).setVisibility(View.VISIBLE);
                String distance;
                // A positive remaining time shows the countdown. A value at or below -60*60
                // (-3600) shows the sale as over, and anything in between shows it as started. The
                // click handler below uses the same thresholds for timeStatus.
                if (item.getCountDownUtils().getTime() > 0) {
                    distance = "距离开抢 " + item.getCountDownUtils().getDate();
                } else if (item.getCountDownUtils().getTime() <= -60 * 60) {
                    distance = "已结束";
                } else {
                    distance = "已开抢";
                }

                helper.setText(R.id.tv_time, distance);
                break;
            default:
                break;
        }

        helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ProductDetailActivity.class);
                intent.putExtra("goodid", item.getId());
                // Maps the buy type to the detail screen's type extra: 0 (plain exchange) becomes
                // 1, 1 (flash sale) becomes 2, and any other buy type becomes 0.
                intent.putExtra("type", item.getBuyType() == 0 ? 1 : (item.getBuyType() == 1 ? 2 : 0));
                intent.putExtra("integral", item.getConsIntegral());
                intent.putExtra("qiangGouId", item.getObjId());
                if (item.getBuyType() == 0) {//普通兑换

                } else if (item.getBuyType() == 1) {//抢购
                    // 1: countdown still running, 2: more than an hour past start, 0: otherwise
                    int timeStatus = 0;
                    if (item.getCountDownUtils().getTime() > 0) {
                        timeStatus = 1;
                    } else if (item.getCountDownUtils().getTime() <= -60 * 60) {
                        timeStatus = 2;
                    }
                    intent.putExtra("timeStatus", timeStatus);
                }
                activity.startActivity(intent);
            }
        });
    }


    /**
     * Derives a stable id from the item's id by hashing its string form. Two different ids with
     * colliding hashes would share an item id.
     */
    @Override
    public long getItemId(int position) {
        return String.valueOf(beans.get(position).getId()).hashCode();
    }
    /**
     * Decrements the remaining time of every flash-sale item whose countdown is still positive. It
     * stops at zero, so it never pushes an item into the ended range by itself.
     * notifyDataSetChanged runs after each decrement, so several running countdowns cause several
     * rebinds per call.
     */
    public void refreshDistance() {
        if (beans==null)return;
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getBuyType() == 1){
                if (beans.get(i).getCountDownUtils().getTime() >0){
                    beans.get(i).getCountDownUtils().setTime(beans.get(i).getCountDownUtils().getTime()-1);
                    notifyDataSetChanged();
                }
            }
        }
    }
}
