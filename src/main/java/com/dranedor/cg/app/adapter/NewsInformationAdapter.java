package com.dranedor.cg.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of news category pages; page i is fragments.get(i). The tabs are added by the screen
 * itself, so no page titles are given here.
 */
public class NewsInformationAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public NewsInformationAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
