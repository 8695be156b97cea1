/*
 * Fills BaseQuickAdapter rows of nearby people with a rounded Glide avatar, name, distance text,
 * sex-coloured badge, age, pro text and signature. Unset age and pro fall back to the same
 * placeholder label. Tapping a row opens OtherInfoActivity with the person's id parsed to an int
 * and type "2".
 */
package com.dranedor.cg.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.bean.NearbyPeople;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NearbyPeopleAdapter extends BaseQuickAdapter<NearbyPeople, com.chad.library.adapter.base.BaseViewHolder> {
    private Activity activity;
    private ArrayList<NearbyPeople> beans;

    public NearbyPeopleAdapter(Activity context, ArrayList<NearbyPeople> data) {
        super(R.layout.item_fujinderen, data);
        activity = context;
        beans = data;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final NearbyPeople item) {
        // Logs once for every row bound.
        LogUtil.e("myservice", "刷新adapter");
        // Rounds all four corners with radius 10 and margin 0, and shows a default image while
        // loading.
        Glide.with(activity)
                .load(item.getHeadPortraitPathUrl())
                .bitmapTransform(new RoundedCornersTransformation(activity, 10, 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.mipmap.morentu)
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getName());
        String str_distance;
        // Integer division sends distances of 1000 or more to kilometres, so 2500 becomes "距离2公里".
        // Shorter distances are rounded up to the next hundred metres, so 350 becomes 4 and 0
        // becomes 1.
        int km = item.getDistance() / 1000;
        if (km >= 1) {
            str_distance = "距离" + km + "公里";
        } else {
            int m = item.getDistance() / 100 + 1;
            // Caps the hundreds at 10, so 950 gives 10, "距离1000米以内".
            if (m > 10) m = 10;
            str_distance = "距离" + m + "00米以内";
        }
        helper.setText(R.id.tv_distance, str_distance);
        // Sex 0 gives the blue badge with the man icon, 1 gives pink with the women icon, and any
        // other value gives gray with the lock icon.
        helper.setBackgroundRes(R.id.ll_sex, item.getSex() == 0 ? R.mipmap.blue : (item.getSex() == 1 ? R.mipmap.pink : R.mipmap.gray));
        helper.setImageResource(R.id.iv_sex, item.getSex() == 0 ? R.mipmap.man : (item.getSex() == 1 ? R.mipmap.women : R.mipmap.lock));
        // Age 0 and a null or empty pro both show the same "保密" label.
        helper.setText(R.id.tv_age, item.getAge() == 0 ? "保密" : item.getAge() + "");
        helper.setText(R.id.tv_pro, item.getPro() == null || item.getPro().isEmpty() ? "保密" : item.getPro());
        helper.setText(R.id.tv_sign, item.getSign());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OtherInfoActivity.class);
                // Integer.parseInt throws NumberFormatException when the id is not a decimal
                // integer. The Intent is built with the base adapter's mContext but started
                // through the stored activity.
                intent.putExtra("id", Integer.parseInt(item.getId()));
                intent.putExtra("type", "2");
                activity.startActivity(intent);
            }
        });
    }
}
