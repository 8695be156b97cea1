/*
 * Hosts a swipeable pager of three SearchProductFragment pages under a tab strip. initWidget
 * builds the page list, gives the pager a ContentAdapter backed by the child fragment manager,
 * links the tabs to the pager and styles them. ContentAdapter serves the pages and their titles by
 * position from the fragments list and the titles array. The type from the arguments is stored by
 * initBundle.
 */
package com.dranedor.cg.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

public class CountryProductFragment extends BaseFragment {
    @Bind(R.id.tabs1)
    PagerSlidingTabStrip tabs1;
    @Bind(R.id.viewPager1)
    ViewPager viewPager1;

    private String type;
    /**
     * Filled in initWidget. ContentAdapter reads it by position, so it must be set before the
     * pager asks for pages.
     */
    public ArrayList<BaseFragment> fragments;

    public static CountryProductFragment newInstance(String type) {
        CountryProductFragment fragment = new CountryProductFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country_product;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        this.type = bundle.getString("type");

    }

    @Override
    protected void initWidget(View root) {
        fragments = new ArrayList<>();
        // Pages are created with the arguments "1", "2" and "3" in the same order as the three
        // titles in ContentAdapter.
        fragments.add(SearchProductFragment.newInstance("1"));
        fragments.add(SearchProductFragment.newInstance("2"));
        fragments.add(SearchProductFragment.newInstance("3"));
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager1.setAdapter(new ContentAdapter(getChildFragmentManager()));
        // Linked after the adapter is set, so the strip can read the page count and titles.
        tabs1.setViewPager(viewPager1);
        tabs1.setIndicatorColor(getResources().getColor(R.color.t_3));
        tabs1.setSelectedTextColor(getResources().getColor(R.color.t_3));
        // Both normal and selected tab text use the same size, converted from 18sp to pixels.
        tabs1.setTextSize(BaseUtil.sp2px(mContext, 18));
        tabs1.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 18));
        viewPager1.setCurrentItem(0);

    }

    @Override
    protected void initData() {

    }

    private class ContentAdapter extends FragmentPagerAdapter {

        /**
         * Indexed by the same positions as fragments. A page added without a matching title would
         * go past the end of this array in getPageTitle.
         */
        String[] titles = {"综合", "销量", "价格"};

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when no fragment is stored yet for that
            // position, so these prebuilt instances are used the first time.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
