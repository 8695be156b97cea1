/*
 * Shows product search results in four pages, each a SearchProductFragment created with a string
 * key from "1" to "4", behind a tab strip styled in initWidget. A separate row of three ll_
 * containers acts as a selector. Clicking one colours its label with t_3 and shows its divider,
 * while the other two labels take t_2 and their dividers turn invisible. That row only changes
 * appearance; onClick does not touch the pager. The title-left button closes the activity.
 */
package com.dranedor.cg.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.fragment.SearchProductFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

public class CountryProductActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    @Bind(R.id.viewPager)
    ViewPager viewPager;



    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;

    @Bind(R.id.divider_1)
    View divider_1;
    @Bind(R.id.divider_2)
    View divider_2;
    @Bind(R.id.divider_3)
    View divider_3;

    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.ll_3)
    LinearLayout ll_3;

    /**
     * Pages in pager order; the adapter reads this list on every call, so it must be filled before
     * the adapter is set.
     */
    public ArrayList<BaseFragment> fragments;

    @Override
    protected int getContentView() {
        return R.layout.activity_country_product;
    }

    @Override
    protected void initWidget() {
        fragments=new ArrayList<>();
        fragments.add(SearchProductFragment.newInstance("1"));
        fragments.add(SearchProductFragment.newInstance("2"));
        fragments.add(SearchProductFragment.newInstance("3"));
        fragments.add(SearchProductFragment.newInstance("4"));

        // The adapter is set after all four fragments are added, so getCount reports 4 from the
        // start.
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_3));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_3));
        // Tab text size is 18 sp converted to pixels for this device, used for both normal and
        // selected tabs.
        tabs.setTextSize(BaseUtil.sp2px(mContext,18));
        tabs.setSelectedTabTextSize( BaseUtil.sp2px(mContext,18));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.button_title_left,R.id.ll_1,R.id.ll_2,R.id.ll_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:   this.finish();
                break;
            // Each case sets all three labels and dividers, not just the new one, so the earlier
            // selection is cleared whatever it was. For example, ll_2 leaves only tv_2 in t_3 and
            // only divider_2 visible.
            case R.id.ll_1:
                tv_1.setTextColor(mContext.getResources().getColor(R.color.t_3));
                divider_1.setVisibility(View.VISIBLE);
                tv_2.setTextColor(mContext.getResources().getColor(R.color.t_2));
                // INVISIBLE rather than GONE keeps the divider's space, so the row layout does not
                // shift between selections.
                divider_2.setVisibility(View.INVISIBLE);
                tv_3.setTextColor(mContext.getResources().getColor(R.color.t_2));
                divider_3.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_2:
                tv_2.setTextColor(mContext.getResources().getColor(R.color.t_3));
                divider_2.setVisibility(View.VISIBLE);
                tv_1.setTextColor(mContext.getResources().getColor(R.color.t_2));
                divider_1.setVisibility(View.INVISIBLE);
                tv_3.setTextColor(mContext.getResources().getColor(R.color.t_2));
                divider_3.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_3:
                tv_3.setTextColor(mContext.getResources().getColor(R.color.t_3));
                divider_3.setVisibility(View.VISIBLE);
                tv_2.setTextColor(mContext.getResources().getColor(R.color.t_2));
                divider_2.setVisibility(View.INVISIBLE);
                tv_1.setTextColor(mContext.getResources().getColor(R.color.t_2));
                divider_1.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private class  ContentAdapter extends FragmentPagerAdapter {
        /**
         * Four titles, one per fragment, so valid positions are 0 to 3.
         */
        String[] titles = {"男装", "女装", "奶粉", "衣服"};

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
