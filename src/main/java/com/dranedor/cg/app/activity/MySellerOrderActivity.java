/*
 * Shows the seller's sold orders as seven tabs in a ViewPager labelled by PagerSlidingTabStrip,
 * each tab a SellerOrderFragment built from a status code "1" to "7". The starting tab comes from
 * the "current" extra, which initWidget moves forward by one and wraps. The right title view opens
 * MySellerOrderSearchActivity with the visible tab. When that search or another handled request
 * returns RESULT_OK, onActivityResult starts a new copy of this activity with a computed "current"
 * and finishes this one, so all lists are built again on the chosen tab.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.fragment.SellerOrderFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

/**
 * 我的,已卖出的商品订单列表
 */
public class MySellerOrderActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    /**
     * Raw tab hint from the intent, not the tab shown; the tab shown is current + 1, with 7
     * wrapping to 0.
     */
    private int current;
    public ArrayList<BaseFragment> fragments;
    /**
     * Request codes compared with requestCode in onActivityResult.
     */
    public static final int STATUS_COMMODITY_FAHUO = 1001;
    public static final int STATUS_ORDERDETAIL_TYPETWO = 1002;
    public static final int STATUS_ORDERDETAIL_PINGJIAFOUR = 1003;
    public static final int STATUS_ORDER_TUIKUAN = 1004;
    public static final int STATUS_SEACHORDER_OVER = 2010;
    @Override
    protected int getContentView() {
        return R.layout.activity_mysellerorder;
    }

    @Override
    protected void initWidget() {
        text_title.setText("已卖出的产品");
        // A missing extra gives 0, which opens tab 1, the awaiting-payment list.
        current = mIntent.getIntExtra("current", 0);
        fragments = new ArrayList<>();
        // Order and count must match titles in ContentAdapter, because getPageTitle and getItem
        // index both with the same position.
        fragments.add(SellerOrderFragment.newInstance("7"));//拼团订单
        fragments.add(SellerOrderFragment.newInstance("1"));//待付款
        fragments.add(SellerOrderFragment.newInstance("2"));//待发货
        fragments.add(SellerOrderFragment.newInstance("3"));//待确认收货
        fragments.add(SellerOrderFragment.newInstance("4"));//待回复
        fragments.add(SellerOrderFragment.newInstance("5"));//退款中
        fragments.add(SellerOrderFragment.newInstance("6"));//交易成功
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.list_select));
        // sp2px converts the sizes for the tab strip, so they follow the device's font scale.
        tabs.setIndicatorHeight(BaseUtil.sp2px(mContext, 3.0F));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_1));
        tabs.setTextColor(getResources().getColor(R.color.t_1));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 15.0F));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 15.0F));
        // Example: current 2 gives tab 3, awaiting receipt; current 6 gives 7, which wraps to tab
        // 0, group-buy. The 7 equals the number of fragments.
        int x = current;
        x = x + 1;
        if (x == 7) x = 0;
        viewPager.setCurrentItem(x);
    }

    @Override
    protected void initData() {

    }

    private class ContentAdapter extends FragmentPagerAdapter {
        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Seven entries, one per fragment in the same order; a position past the end would throw.
         */
        String[] titles = {"拼团订单", "待付款", "待发货", "待确认收货", "待回复", "退款中", "交易成功"};

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for this position, so each tab keeps one fragment
            // created in initWidget.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @OnClick({R.id.button_title_left, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.title_right:
                Intent it = new Intent(this, MySellerOrderSearchActivity.class);
                // The STATUS_SEACHORDER_OVER case below reads this same key back from the result.
                it.putExtra("nowcurrent", viewPager.getCurrentItem());
                startActivityForResult(it, STATUS_SEACHORDER_OVER);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case STATUS_COMMODITY_FAHUO:    //发货
                // Extra 2 makes initWidget open tab 3, awaiting receipt, on the new copy before
                // this one closes.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(mContext, MySellerOrderActivity.class);
                    intent.putExtra("current", 2);
                    startActivity(intent);
                    finish();
                }
                break;
            case STATUS_ORDERDETAIL_PINGJIAFOUR:  //评价
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(mContext, MySellerOrderActivity.class);
                    // Extra 3 opens tab 4, awaiting reply.
                    intent.putExtra("current", 3);
                    startActivity(intent);
                    finish();
                }
                break;
            case STATUS_ORDER_TUIKUAN:  //退款
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(mContext, MySellerOrderActivity.class);
                    // Extra 4 opens tab 5, refunding.
                    intent.putExtra("current", 4);
                    startActivity(intent);
                    finish();
                }
                break;
            case STATUS_SEACHORDER_OVER: //搜索
                if (resultCode == RESULT_OK) {
                    int p = 0;
                    // With no result data p stays 0, which opens tab 1.
                    if (data != null) {
                        // Example with seven fragments: a returned 3 gives (3+6)%7 = 2; a returned
                        // 0 gives 6, which initWidget wraps to 0; a missing key defaults to 1 and
                        // gives 0.
                        p = (data.getIntExtra("nowcurrent", 1) + fragments.size() - 1) % fragments.size();
                    }
                    Intent intent = new Intent(mContext, MySellerOrderActivity.class);
                    // p is one back from the returned index, so initWidget reopens on the returned tab.
                    intent.putExtra("current", p);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
