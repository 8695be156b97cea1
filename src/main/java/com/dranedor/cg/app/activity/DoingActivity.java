package com.dranedor.cg.app.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.adapter.CommonFragmentPagerAdapter;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.fragment.DoingsFragment;
import com.dranedor.cg.app.fragment.MyDoingNewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 召集活动: two tabs, the events list (DoingsFragment) and the user's own events
 * (MyDoingNewFragment). Opened from the community menu (extra "id", the user's id, which the
 * fragments read from the stored user themselves).
 */
public class DoingActivity extends BaseActivity {
    private static final String[] TITLES = {"活动", "我的活动"};

    @Override
    protected int getContentView() {
        return R.layout.activity_doing;
    }

    @Override
    protected void initWidget() {
        findView(R.id.doing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DoingsFragment());
        fragments.add(new MyDoingNewFragment());
        ViewPager pager = findView(R.id.doing_pager);
        pager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        TabLayout tabs = findView(R.id.doing_tabs);
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < TITLES.length && i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).setText(TITLES[i]);
        }
    }

    @Override
    protected void initData() {
    }
}
