/*
 * Shows five NgwhFragment pages in a ViewPager with a PagerSlidingTabStrip above them. initWidget
 * builds the fragments with the arguments "1" to "5", attaches the pager, styles the strip and
 * opens at current, while initData does nothing. The page-change callbacks are empty, and the left
 * title button finishes the activity.
 */
package com.dranedor.cg.app.activity;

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
import com.dranedor.cg.app.fragment.NgwhFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class NgwhActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;


    private List<BaseFragment> fragments;
    /**
     * Starting page index; nothing shown assigns it, so it stays 0 and the first page opens.
     */
    private int current;

    @Override
    protected int getContentView() {
        return R.layout.activity_ngwh;
    }

    @Override
    protected void initWidget() {
        text_title.setText("牛人文化");
        // The list is filled before the adapter is set, because ContentAdapter reads getItem and
        // getCount from it.
        fragments = new ArrayList<>();
        fragments.add(NgwhFragment.newInstance("1"));
        fragments.add(NgwhFragment.newInstance("2"));
        fragments.add(NgwhFragment.newInstance("3"));
        fragments.add(NgwhFragment.newInstance("4"));
        fragments.add(NgwhFragment.newInstance("5"));

        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_8));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_8));
        // The same 16sp size, converted to pixels, is used for normal and selected tabs, so
        // selecting a tab changes only its color.
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16.0F));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16.0F));
        viewPager.setCurrentItem(current);
    }

    @Override
    protected void initData() {

    }

    private class ContentAdapter extends FragmentPagerAdapter {
        /**
         * Titles match fragments by position, so index 0 pairs with the "1" fragment. Both must
         * stay the same length, because getCount uses fragments.size() while getPageTitle indexes
         * titles directly.
         */
        String[] titles = {"推荐", "视频", "热点", "本地", "社会"};

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the instance built in initWidget instead of creating a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
