/*
 * Shows a tabbed pager of LocalItemFragment pages, one per commodity type passed in the "data"
 * extra, opening at the "position" extra. localTab fills titleData and a parallel fragment list,
 * then attaches ContentAdapter to the pager and links the TabLayout to it. Selecting a tab tints
 * the two header images with that type's two colors. Both lists are read by the same tab index, so
 * they must stay the same length and order. Search opens SearchActivity, and back finishes.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseAcActivity;
import com.dranedor.cg.app.bean.QueryShopHomeADSResp;
import com.dranedor.cg.app.fragment.LocalItemFragment;

import java.util.ArrayList;

public class TeSeActivity extends BaseAcActivity implements View.OnClickListener {

    @Bind(R.id.local_tablayout)
    TabLayout localTablayout;
    @Bind(R.id.loccal_viewPager)
    ViewPager loccalViewPager;
    @Bind(R.id.local_back)
    LinearLayout localBack;
    @Bind(R.id.local_search)
    RelativeLayout localSearch;
    @Bind(R.id.local_saoyisao)
    LinearLayout localSaoyisao;
    @Bind(R.id.local_tu_one)
    ImageView localTuOne;
    @Bind(R.id.local_tu_two)
    ImageView localTuTwo;
    private ContentAdapter adapter;
    @Bind(R.id.edit_tese_text)
    EditText editText;
    private ArrayList<LocalItemFragment> fragmentArrayList;
    /**
     * Supplies both tab titles and the tint colors; its size is the page count.
     */
    ArrayList<QueryShopHomeADSResp.CommodityType> titleData = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tese;
    }

    @Override
    public void initData() {
        localTab();
    }

    @Override
    public void initClick() {
        localBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void localTab() {
        // Defaults to the first tab when no position is passed.
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<QueryShopHomeADSResp.CommodityType> temp = getIntent().getParcelableArrayListExtra("data");
        // Without the list, the activity closes before building any pages, which leaves adapter
        // null.
        if (temp == null) {
            finish();
            return;
        }
        titleData.addAll(temp);
        fragmentArrayList = new ArrayList<>();
        for (QueryShopHomeADSResp.CommodityType titleDatum : titleData) {
            // Fragments are created in titleData order, so fragment i always belongs to title i.
            fragmentArrayList.add(LocalItemFragment.newInstance(titleDatum.getId()));
        }
        adapter = new ContentAdapter(getSupportFragmentManager());
        loccalViewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per page, with text taken from getPageTitle.
        localTablayout.setupWithViewPager(loccalViewPager);
        loccalViewPager.setCurrentItem(position);
        // Keeps one page on each side of the current one alive.
        loccalViewPager.setOffscreenPageLimit(1);
        localTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Color.parseColor throws IllegalArgumentException on a color string it cannot
                // parse. The tint changes only on selections that happen after this listener is
                // set.
                localTuOne.setColorFilter(Color.parseColor(titleData.get(position).getColorOne()));
                localTuTwo.setColorFilter(Color.parseColor(titleData.get(position).getColorTwo()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onResume() {
        // The null check covers the early return in localTab, where the adapter is never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    @OnClick({R.id.local_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * Pages come from fragmentArrayList and titles from titleData, both indexed by the same
     * position.
     */
    private class ContentAdapter extends FragmentPagerAdapter {


        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleData.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return titleData.size();
        }
    }

}
