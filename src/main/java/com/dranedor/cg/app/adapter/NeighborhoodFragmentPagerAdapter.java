package com.dranedor.cg.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Titled pager for the community screens: page i is fragments.get(i) and its tab text is
 * titles.get(i), which TabLayout.setupWithViewPager reads. A page without a title gets none.
 */
public class NeighborhoodFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private List<? extends Fragment> mFragments;

    public NeighborhoodFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<? extends Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
