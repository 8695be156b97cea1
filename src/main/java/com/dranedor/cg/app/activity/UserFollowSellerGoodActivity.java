/*
 * Shows a followed list in two pages, goods and shops, each one a UserFollowSellerGoodFragment,
 * inside a view pager. Two tab controls, the tab strip and tabTitle, are kept in step with the
 * pager. initWidget sets up tabTitle first, builds the fragments, attaches the adapter, then opens
 * the page given by the "current" extra. Swiping updates tabTitle through the page listener, and
 * tapping a side of tabTitle moves the pager.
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
import com.dranedor.cg.app.fragment.UserFollowSellerGoodFragment;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.view.TabTitle;
import com.dranedor.cg.app.widget.CentViewPager;

import java.util.ArrayList;

public class UserFollowSellerGoodActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    CentViewPager viewPager;
    @Bind(R.id.tabTitle)
    TabTitle tabTitle;
    /**
     * Filled in initWidget before the adapter is attached; ContentAdapter reads its pages and
     * count from this list.
     */
    public ArrayList<BaseFragment> fragments;
    private int current;

    @Override
    protected int getContentView() {
        return R.layout.activity_follow_sellergood;
    }

    @Override
    protected void initWidget() {
        initTitle();
        // The starting page index, 0 when the extra is absent.
        current = mIntent.getIntExtra("current", 0);
        text_title.setText("关注");
        fragments = new ArrayList<>();
        // The list order must match the titles in ContentAdapter and tabTitle: index 0 is goods,
        // index 1 is shops.
        fragments.add(UserFollowSellerGoodFragment.newInstance("1"));
        fragments.add(UserFollowSellerGoodFragment.newInstance("2"));
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_3));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_3));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 18));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 18));
        // Keeps tabTitle in step when the page changes by swipe or through the tab strip.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabTitle.selectMsg(position);
            }
        });
        viewPager.setCurrentItem(current);
        // Synced by hand, because setting the first page may not trigger onPageSelected.
        tabTitle.selectMsg(viewPager.getCurrentItem());
    }

    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    public void initTitle() {
        tabTitle.setShowType(true, false, true, false);
        tabTitle.init("商品", "店铺", 0);
        // Each side of tabTitle highlights itself and jumps to its page without animation.
        tabTitle.setLiftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabTitle.selectMsg(0);
                viewPager.setCurrentItem(0, false);
            }
        });
        tabTitle.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabTitle.selectMsg(1);
                viewPager.setCurrentItem(1, false);
            }
        });
        // The tab title's own back image closes the screen, just as the title bar's back button
        // does.
        tabTitle.setLiftImageOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Serves the pages straight from fragments. titles holds exactly two entries, one per
     * fragment, so the list must keep two pages.
     */
    private class ContentAdapter extends FragmentPagerAdapter {
        String[] titles = new String[2];

        public ContentAdapter(FragmentManager fm) {
            super(fm);
            titles[0] = "商品";
            titles[1] = "店铺";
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
