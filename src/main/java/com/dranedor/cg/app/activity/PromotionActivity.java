/*
 * Builds the merchant's promotion menu at runtime and hands the chosen kind to
 * SubPromotionActivity. initWidget adds one text row per entry of TYPES, labelled from NAMES at
 * the same index, with a divider before every row but the first, and stores each row's type in its
 * tag. onClick tells the title button from the rows by id; any other click reads the tag back and
 * sends it as the "type" extra.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

/**
 * 营销推广: the merchant's list of promotion kinds. Each row opens SubPromotionActivity for its
 * "type", where the shop's entries of that kind are listed, published and deleted. Started by
 * BusinessHomePageActivity with the shop id under "shopid" (SubPromotionActivity finds the shop
 * from the logged-in user, so the id is not passed on).
 */
public class PromotionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TYPES and NAMES are parallel arrays. The loop runs over TYPES.length and reads NAMES[i], so
     * the two must keep the same order, and NAMES must be at least as long as TYPES.
     */
    private static final int[] TYPES = {
            SubPromotionActivity.SUB_TYPE_FREERUSHBUY,
            SubPromotionActivity.SUB_TYPE_EXCHANGE,
            SubPromotionActivity.SUB_TYPE_SLIDESCREENADV,
            SubPromotionActivity.SUB_TYPE_SHOPVIP,
            SubPromotionActivity.SUB_TYPE_LIVEVIP,
            SubPromotionActivity.SUB_TYPE_SHOPFIGHT,
            SubPromotionActivity.SUB_TYPE_STARTUP
    };
    private static final String[] NAMES = {"新人专享区", "商品兑换区", "划屏推广", "VIP商品", "直播商品", "购物拼团", "创业专区"};

    @Override
    protected int getContentView() {
        return R.layout.activity_promotion;
    }

    @Override
    protected void initWidget() {
        findView(R.id.button_title_left).setOnClickListener(this);
        LinearLayout items = findView(R.id.ll_items);
        // Density turns dp into pixels. On a 2.0-density screen the 16 dp side padding becomes 32
        // px and the 50 dp row height becomes 100 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < TYPES.length; i++) {
            if (i > 0) {
                View line = new View(this);
                line.setBackgroundColor(0xFFDDDDDD);
                // The divider is a raw 1 px high and is not scaled by density, so it stays a
                // hairline on every screen.
                items.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = new TextView(this);
            row.setText(NAMES[i]);
            row.setTextColor(0xFF333333);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            // The tag holds the boxed Integer type, which onClick casts back; the row text plays
            // no part in the choice.
            row.setTag(TYPES[i]);
            row.setOnClickListener(this);
            items.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Rows are created without an id, so only the title button matches here and every other
        // click counts as a row.
        if (v.getId() == R.id.button_title_left) {
            finish();
            return;
        }
        Intent intent = new Intent(mContext, SubPromotionActivity.class);
        intent.putExtra("type", (Integer) v.getTag());
        startActivity(intent);
    }
}
