/*
 * Shows the user's orders in six tabs, each a UserOrderFragment for status key "1" to "6" paired
 * by position with a title in ContentAdapter. It opens on the tab named by the "current" extra. A
 * result with RESULT_OK under one of the five USER_ORDER request codes makes it start a fresh copy
 * of itself on the tab matching the order's new state and finish this one, so every list reloads.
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
import com.dranedor.cg.app.fragment.UserOrderFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

/**
 * 我的订单页面
 */

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;

    @Bind(R.id.title_right)
    TextView title_right;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index i holds status key i+1 and lines up with titles[i] in ContentAdapter. getCount reads
     * this list while titles are looked up by the same position, so both must keep the same order
     * and length.
     */
    public ArrayList<BaseFragment> fragments;
    private String tsnum_5;
    private String tsnum_6;
    private int current;
    private String orderNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_mysellerorder;
    }

    @Override
    protected void initWidget() {
        // Defaults to tab 0 (全部). ViewPager clamps an index outside 0 to 5 to the nearest tab.
        current = mIntent.getIntExtra("current",0);
        orderNumber=mIntent.getStringExtra("orderNumber");
        tsnum_5=mIntent.getStringExtra("tsnum_5");
        tsnum_6=mIntent.getStringExtra("tsnum_6");
        text_title.setText("我的订单");


        fragments = new ArrayList<>();
        fragments.add(UserOrderFragment.newInstance("1"));
        fragments.add(UserOrderFragment.newInstance("2"));
        fragments.add(UserOrderFragment.newInstance("3"));
        fragments.add(UserOrderFragment.newInstance("4"));
        fragments.add(UserOrderFragment.newInstance("5"));
        fragments.add(UserOrderFragment.newInstance("6"));

        // The adapter is set first so that the tab strip, attached next, has pages and titles to
        // show.
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_3));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_3));
        // Selected and unselected tabs share the same 16sp size converted to pixels, so selection
        // does not change the text size.
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext,16));
        viewPager.setCurrentItem(current);
    }

    @Override
    protected void initData() {



    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }
    public static final int USER_ORDER_PAYORDER=101;
    public static final int USER_ORDER_DETAIL_TYPE_ONE=102;
    public static final int USER_ORDER_REFUND=103;
    public static final int USER_ORDER_ENSURESHOUHUO=104;
    public static final int USER_ORDER_PINGJIA=105;
    /**
     * Acts only on RESULT_OK and reopens on the tab where the order now sits. USER_ORDER_PAYORDER
     * goes to tab 2 (待发货), USER_ORDER_REFUND to tab 5 (退款售后), USER_ORDER_ENSURESHOUHUO to tab 3
     * (待收货) and USER_ORDER_PINGJIA to tab 4 (待评价). USER_ORDER_DETAIL_TYPE_ONE uses its "state"
     * extra: 1 goes to tab 1, 2 goes to tab 2, and any other state does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case USER_ORDER_PAYORDER:
                /**
                 * 去付款的订单回调
                 */
                if (resultCode==RESULT_OK) {
                    String payorder_id=data.getStringExtra("packet_id");//付款订单号
                    String packet_content=data.getStringExtra("packet_content");//付款内容
                    // Starting a new instance and finishing this one rebuilds all six fragments,
                    // rather than only switching the existing pager's tab.
                    Intent intent=new Intent(mContext,MyOrderActivity.class);
                    intent.putExtra("current",2);
                    startActivity(intent);
                    finish();
                }
                break;
            case USER_ORDER_DETAIL_TYPE_ONE:

                if (resultCode==RESULT_OK){

                    int state=data.getIntExtra("state",0);
                    if (state==1){
                        Intent intent=new Intent(mContext,MyOrderActivity.class);
                        intent.putExtra("current",1);
                        startActivity(intent);
                        finish();
                        // Leaves the switch early. State 2 reaches the case's own break instead,
                        // so both paths end the same way.
                        break;
                    }else if(state==2){
                        Intent intent=new Intent(mContext,MyOrderActivity.class);
                        intent.putExtra("current",2);
                        startActivity(intent);
                        finish();
                    }

                }

                break;
            case USER_ORDER_REFUND:
                if (resultCode==RESULT_OK){
                    Intent intent=new Intent(mContext,MyOrderActivity.class);
                    intent.putExtra("current",5);
                    startActivity(intent);
                    finish();
                }
                break;
            case USER_ORDER_ENSURESHOUHUO:
                if (resultCode==RESULT_OK){
                    Intent intent=new Intent(mContext,MyOrderActivity.class);
                    intent.putExtra("current",3);
                    startActivity(intent);
                    finish();
                }
                break;
            case USER_ORDER_PINGJIA:
                if (resultCode==RESULT_OK){
                    Intent intent=new Intent(mContext,MyOrderActivity.class);
                    intent.putExtra("current",4);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    private class ContentAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by position, so titles[i] names fragments.get(i); a position past 5 would throw
         * here even if fragments grew.
         */
        String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价", "退款售后"};

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
