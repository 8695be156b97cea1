/*
 * Shows a product's reviews in four tabs. initData reads the product id from the launching intent;
 * without one the activity shows a toast and closes. Otherwise it builds one GoodReplyFragment per
 * review type, attaches them to the pager through ContentAdapter, styles the tab strip and opens
 * the tab index passed as "current".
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
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.fragment.GoodReplyFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

public class AllReplyActivity extends BaseActivity implements View.OnClickListener {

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
     * Filled in initData and read by ContentAdapter, so its order must match the titles array.
     */
    public ArrayList<BaseFragment> fragments;

    private int current;
    /**
     * 0 stands for "no id"; a missing extra also yields 0.
     */
    private int mGoodId = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_mysellerorder;
    }

    @Override
    protected void initWidget() {
        current = mIntent.getIntExtra("current", 0);
        text_title.setText("评价");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mGoodId = intent.getIntExtra("goodid", 0);
        }

        // An id of 0 ends the activity before the pager is set up.
        if (mGoodId == 0) {
            ToastUtil.showToast(getApplicationContext(),"商品ID参数为空");
            finish();
        }else {
            fragments = new ArrayList<>();
            // Types "1" to "4" line up with the tab titles all, positive, neutral and negative.
            fragments.add(GoodReplyFragment.newInstance("1",mGoodId));
            fragments.add(GoodReplyFragment.newInstance("2",mGoodId));
            fragments.add(GoodReplyFragment.newInstance("3",mGoodId));
            fragments.add(GoodReplyFragment.newInstance("4",mGoodId));


            viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));

            tabs.setViewPager(viewPager);
            tabs.setIndicatorColor(getResources().getColor(R.color.t_8));
            tabs.setSelectedTextColor(getResources().getColor(R.color.t_8));
            tabs.setTextSize(BaseUtil.sp2px(mContext, 14));
            tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 14));

            // current comes from the intent in initWidget and defaults to 0, the first tab.
            viewPager.setCurrentItem(current);
        }
    }

    /**
     * Serves the prebuilt fragments rather than creating new ones; the page count follows the list
     * size, and titles are looked up by the same index.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        String[] titles = {"全部", "好评", "中评", "差评"};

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

    @OnClick({R.id.button_title_left})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_title_left) {
            finish();
        }
    }
}
