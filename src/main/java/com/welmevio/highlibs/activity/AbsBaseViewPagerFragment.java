package com.welmevio.highlibs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带ViewPager的Fragment。The pages are getFragments(), in order, titled by their getTitle(), and
 * the pager opens on defCurrentIndex(). The pager is the first ViewPager in the getLayoutID()
 * layout; if the layout has none, one is added to it, filling it. It is ready once the view is
 * created, so a TabLayout can be set up with getViewPager() then.
 */
public abstract class AbsBaseViewPagerFragment extends AbsBaseFragment {

    private ViewPager mViewPager;

    private List<AbsBaseFragment> mFragments;

    /** Id given to a pager without one; kept so a rebuilt view finds the pages already added. */
    private int mPagerId = View.NO_ID;

    protected abstract List<AbsBaseFragment> getFragments();

    /**
     * 默认显示的页
     */
    protected int defCurrentIndex() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mViewPager = findViewPager(contentView);
        if (mViewPager == null) {
            if (!(contentView instanceof ViewGroup)) {
                throw new IllegalStateException("the layout must hold a ViewPager or be a ViewGroup");
            }
            mViewPager = new ViewPager(contentView.getContext());
            ((ViewGroup) contentView).addView(mViewPager, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mViewPager.getId() == View.NO_ID) {
            if (mPagerId == View.NO_ID) {
                mPagerId = View.generateViewId();
            }
            mViewPager.setId(mPagerId);
        }
        List<AbsBaseFragment> fragments = getFragments();
        mFragments = fragments == null ? new ArrayList<AbsBaseFragment>() : fragments;
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mFragments.get(position).getTitle();
            }
        });
        int index = defCurrentIndex();
        if (index >= 0 && index < mFragments.size()) {
            mViewPager.setCurrentItem(index, false);
        }
    }

    private static ViewPager findViewPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findViewPager(group.getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }
}
