/*
 * Shows five TeamFragment pages in a ViewPager with a linked TabLayout. initWidget builds the
 * fragment list and sets the adapter. Page titles come from a fixed array in ContentAdapter, which
 * must match the fragments in order and length. The back image finishes the activity.
 */
package com.dranedor.cg.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.fragment.TeamFragment;

import java.util.ArrayList;

public class TeamActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    public ArrayList<BaseFragment> fragments;

    @Override
    protected int getContentView() {
        return R.layout.activity_team;
    }

    @Override
    protected void initWidget() {
        fragments = new ArrayList<BaseFragment>();
        // Each fragment gets a string argument, and the add order fixes the tab order. Here
        // "0","5","6","7","3" pair with titles 0 to 4.
        fragments.add(TeamFragment.newInstance("0"));
        fragments.add(TeamFragment.newInstance("5"));
        fragments.add(TeamFragment.newInstance("6"));
        fragments.add(TeamFragment.newInstance("7"));
        fragments.add(TeamFragment.newInstance("3"));
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
        // Creates one tab per page, with the text from getPageTitle.
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }



    private class ContentAdapter extends FragmentPagerAdapter {
        /**
         * Five titles for five fragments; getCount uses the fragment count, so adding a fragment
         * without a title would index past this array.
         */
        String[] titles = {"链粉", "社区合伙人", "社区总经理", "投资管理人", "商家"};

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

    @OnClick({R.id.title_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
