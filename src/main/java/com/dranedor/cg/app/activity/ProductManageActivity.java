/*
 * Shows three tabs, each a ProductManagerStateFragment built with a different state code ("1",
 * "2", "4"). A ViewPager pages through them and a PagerSlidingTabStrip labels them. initWidget
 * fills the fragment list that ContentAdapter reads from, so the list must be complete before the
 * adapter is set. The tab to open comes from the "currentpage" intent extra, and the title bar's
 * left button closes the screen.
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
import com.dranedor.cg.app.fragment.ProductManagerStateFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

public class ProductManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the "commodityId" extra in initData; stays null when mIntent is null or the extra
     * is absent.
     */
    private String commodityId=null;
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

    /**
     * Shared with ContentAdapter, which returns these exact instances by index and takes the tab
     * count from the list's size.
     */
    public  ArrayList<BaseFragment> fragments;
    @Override
    protected int getContentView() {
        return R.layout.activity_mysellerorder;
    }

    @Override
    protected void initWidget() {
        text_title.setText("供品管理");

        fragments = new ArrayList<>();
        fragments.add(ProductManagerStateFragment.newInstance("1"));
        fragments.add(ProductManagerStateFragment.newInstance("2"));
        fragments.add(ProductManagerStateFragment.newInstance("4"));
        // The fragments are added first because the adapter reads this list in getCount and
        // getItem.
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.list_select));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_1));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 12));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 15));
//        id 1   2  4
       int current= getIntent().getIntExtra("currentpage",0);
        viewPager.setCurrentItem(current);

    }

    @Override
    protected void initData() {
        if(mIntent!=null) {
            commodityId=mIntent.getStringExtra("commodityId");
        }
    }


    @OnClick(R.id.button_title_left)
    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
        }
    }

    private class ContentAdapter extends FragmentPagerAdapter {

        /**
         * getPageTitle indexes this array directly by pager position, so it needs one title for
         * each fragment in the list.
         */
        String[] titles={"销售中","待审核","待上架"};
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



}
