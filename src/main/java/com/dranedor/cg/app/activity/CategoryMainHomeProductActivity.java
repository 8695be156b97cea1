/*
 * Shows goods for one category on three swipeable pages, with a search box above them. initWidget
 * reads the category id and source from the launching Intent and fills the pager with three
 * CategoryMainHomeGoodFragment instances that have no country filter. It shows a toast and
 * finishes when either value is 0. initData makes Enter in the search box open
 * SearchProductActivity with the trimmed text and close this screen, and makes title_right close
 * it. onDestroy empties the page list.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.fragment.CategoryMainHomeGoodFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

public class CategoryMainHomeProductActivity extends BaseActivity implements View.OnClickListener {



    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.allitem)
    View allitem;

    /**
     * Three pages read by ContentAdapter at call time; their order must match titles.
     */
    public ArrayList<BaseFragment> fragments;
    private int mNeedId = 0;
    private int mSourceFrom = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void initWidget() {
        Intent intent = getIntent();
        if(intent!=null){
            // Missing extras give 0, which the check below treats as absent.
            mNeedId = intent.getIntExtra("id", 0);
            mSourceFrom = intent.getIntExtra("source", 0);
        }
        if(mNeedId!=0&&mSourceFrom!=0){
            fragments = new ArrayList<>();
            // 0 goes in the last argument, where the country screen passes a country id.
            fragments.add(CategoryMainHomeGoodFragment.newInstance("1",mNeedId,mSourceFrom,0));
            fragments.add(CategoryMainHomeGoodFragment.newInstance("2",mNeedId,mSourceFrom,0));
            fragments.add(CategoryMainHomeGoodFragment.newInstance("3",mNeedId,mSourceFrom,0));
            viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
            //绑定
            tabs.setViewPager(viewPager);
            tabs.setIndicatorColor(getResources().getColor(R.color.t_3));
            tabs.setIndicatorHeight(0);
            tabs.setSelectedTextColor(getResources().getColor(R.color.t_3));
            tabs.setTextSize(BaseUtil.sp2px(mContext, 18f));
            tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 18f));
            viewPager.setCurrentItem(0);

        }else{
            ToastUtil.showToast(getApplicationContext(),"类型ID参数为空");
            finish();
        }
    }

    @Override
    protected void initData() {
        // Only Enter is handled; returning false for other keys leaves normal typing to the text
        // box.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // only react once, on key release
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        // Returning true here still consumes the down event, so it does not reach
                        // the default Enter handling.
                        return true;
                    }
                    String key = et_search.getText().toString();
                    // Whitespace-only input counts as empty; SearchProductActivity receives the
                    // trimmed text as "key".
                    if (key != null && key.trim().length() > 0) {
                        Intent intent = new Intent(mContext, SearchProductActivity.class);
                        intent.putExtra("key", key.trim());
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so going back from
                        // the results skips it.
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "搜索关键字不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        // This replaces the listener attached during binding, so clicks on title_right reach this
        // one instead of onClick; both end the activity.
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    @OnClick({R.id.title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fragments is null when initWidget exited early, hence the check.
        if (fragments != null) {
            fragments.clear();
        }
    }

    /**
     * FragmentPagerAdapter keeps each page fragment once it is created and uses the default
     * getItemPosition, which fits a page set that is never swapped on this screen.
     */
    private class ContentAdapter extends FragmentPagerAdapter {
        String titles[] = { "综合", "销量", "价格"};
        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles has three entries, so getCount must not exceed 3.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment)fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
