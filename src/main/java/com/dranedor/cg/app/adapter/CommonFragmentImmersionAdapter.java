package com.dranedor.cg.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager for the main screen's pages. FragmentPagerAdapter passes the shown page's visibility to
 * setUserVisibleHint, which lets immersion pages (BaseImmersionFragment) set the status bar up
 * each time they come into view.
 */
public class CommonFragmentImmersionAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public CommonFragmentImmersionAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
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
}
