/*
 * Shows a two-page company introduction, a basic-info page and an auth-info page, both built for
 * the shop id and shop user id passed in the starting Intent. initWidget sets the title and reads
 * the starting page index. initData checks both ids, builds the fragment list, wires it to the
 * pager and tab strip, and selects that page. When either id is missing or zero, the activity
 * shows a toast and finishes instead.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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
import com.dranedor.cg.app.fragment.AuthInfoFragment;
import com.dranedor.cg.app.fragment.BasicInfoFragment;
import com.dranedor.cg.app.util.BaseUtil;
import com.dranedor.cg.app.widget.CentViewPager;

import java.util.ArrayList;

public class CompanyIntroActivity extends BaseActivity implements View.OnClickListener {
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

    /**
     * Starting page index from the "current" extra, defaulting to 0; initData uses it to select
     * the pager item.
     */
    private int current;
    private int mShopId=0;
    private int mShopUserId=0;
    /**
     * Pages in order; the adapter reads this list directly. It stays null when the id check fails,
     * and then no adapter is set.
     */
    public ArrayList<BaseFragment> fragments;
    @Override
    protected int getContentView() {
        return R.layout.activity_shopbaseinfo_auth;
    }

    @Override
    protected void initWidget() {
        current=mIntent.getIntExtra("current",0);
        text_title.setText("公司介绍");
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        if(intent!=null){
            mShopId=intent.getIntExtra("shopid",0);
            mShopUserId=intent.getIntExtra("shopuserid",0);
        }
        // Both ids default to 0 when the extra is absent, so 0 counts as missing: shopid=12 with
        // no shopuserid extra takes the else branch and finishes.
        if(mShopId!=0&&mShopUserId!=0) {
            fragments = new ArrayList<>();
            fragments.add(BasicInfoFragment.newInstance(mShopId, mShopUserId));
            fragments.add(AuthInfoFragment.newInstance(mShopId, mShopUserId));
            viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
            tabs.setViewPager(viewPager);
            tabs.setIndicatorColor(getResources().getColor(R.color.t_8));
            tabs.setSelectedTextColor(getResources().getColor(R.color.t_8));
            // Tab text is 15 sp converted to pixels for this device, the same for normal and
            // selected tabs.
            tabs.setTextSize(BaseUtil.sp2px(mContext,15));
            tabs.setSelectedTabTextSize( BaseUtil.sp2px(mContext,15));
            // Selects the page from the "current" extra: 0 for the basic-info page, 1 for the
            // auth-info page.
            viewPager.setCurrentItem(current);
        }else{
            ToastUtil.showToast(getApplicationContext(),"店铺ID或商家ID不能为空");
            finish();
        }
    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:   this.finish();
                break;
        }
    }

    private class ContentAdapter extends FragmentPagerAdapter {
        String[] titles = {"基本信息", "认证信息"};

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles has two entries matching the two fragments, so positions 0 and 1 are the only
            // valid ones.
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
