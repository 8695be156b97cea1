/*
 * Search screen with two tabs, products on page 0 and suppliers on page 1, each a
 * SearchHomeFragment in a ViewPager headed by a PagerSlidingTabStrip. initData loads one keyword
 * history per tab from the data keeper and listens for Enter in et_search, which hides the
 * keyboard and runs clickSearchContent. That method adds the keyword to the current tab's history,
 * stores the list back and opens SearchProductActivity or SearchSellerActivity with the keyword as
 * the "key" extra. The adapter reads fragments, so that list must be filled before setAdapter, as
 * initWidget does.
 */
package com.dranedor.cg.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.fragment.SearchHomeFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页
 *
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.et_search)
    EditText et_search;

    /**
     * Pages served by ContentAdapter, products first and suppliers second; their order must match
     * titles in ContentAdapter and the page checks in clickSearchContent.
     */
    public ArrayList<BaseFragment> fragments;

    /**
     * Most-recent-first keyword histories, goods for page 0 and sellers for page 1, each held to
     * six entries after a search.
     */
    private List<String>mHistoryContnetsGood = null;
    private List<String>mHistoryContnetsSeller = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidget() {
        fragments = new ArrayList<>();
        fragments.add(SearchHomeFragment.newInstance("1"));
        fragments.add(SearchHomeFragment.newInstance("2"));
        viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));

        tabs.setViewPager(viewPager);
        // A zero indicator height hides the underline, so the selected tab is marked only by its
        // text color.
        tabs.setIndicatorHeight(0);
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_8));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 14));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 14));
        viewPager.setCurrentItem(0);

    }

    @Override
    protected void initData() {
        // With nothing stored under the key, the history starts empty; otherwise the stored object
        // is cast and used as the history.
        Object obj = getDataKeeper().get("SearchHistoryContentGood");
        if (obj == null) {
            mHistoryContnetsGood = new ArrayList<>();
        } else {
            mHistoryContnetsGood = (ArrayList<String>) obj;
        }
        Object obj2 = getDataKeeper().get("SearchHistoryContentSeller");
        if (obj2 == null) {
            mHistoryContnetsSeller = new ArrayList<>();
        } else {
            mHistoryContnetsSeller = (ArrayList<String>) obj2;
        }

        // Enter triggers a search only on key-up. Enter key-down returns true without acting, and
        // any other key returns false so the EditText still handles it.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            clickSearchContent();
                            return true;
                        }
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    @OnClick(R.id.title_right)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right) {
            finish();
        }
    }

    /**
     * 搜索任务
     */
    private void clickSearchContent() {
        String key = et_search.getText().toString();
        // Empty or whitespace-only text shows a toast and opens nothing; otherwise the untrimmed
        // text is what gets stored and searched.
        if (key == null || key.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "搜索关键字不能为空");
            return;
        }

        Intent intent;

        // The visible page picks both the history and the result screen: page 0 means products,
        // any other page suppliers.
        if(viewPager.getCurrentItem() == 0)
        {
            // A new keyword goes to the front, and a repeated one keeps its old position, so
            // nothing is duplicated. Example: [a,b,c,d,e,f] plus g gives seven entries,
            // [g,a,b,c,d,e,f], which the size check trims to [g,a,b,c,d,e].
            if (!mHistoryContnetsGood.contains(key)) {
                mHistoryContnetsGood.add(0, key);
            }
            if (mHistoryContnetsGood.size() > 6) {
                mHistoryContnetsGood = new ArrayList<String>(mHistoryContnetsGood.subList(0, 6));
            }
            // Written back under the same key initData reads from.
            getDataKeeper().put("SearchHistoryContentGood", mHistoryContnetsGood);
            intent = new Intent(mContext, SearchProductActivity.class);
            intent.putExtra("key", key);
        }else {
            if (!mHistoryContnetsSeller.contains(key)) {
                mHistoryContnetsSeller.add(0, key);
            }
            if (mHistoryContnetsSeller.size() > 6) {
                mHistoryContnetsSeller = new ArrayList<String>(mHistoryContnetsSeller.subList(0, 6));
            }
            getDataKeeper().put("SearchHistoryContentSeller", mHistoryContnetsSeller);
            intent = new Intent(mContext, SearchSellerActivity.class);
            intent.putExtra("key", key);
        }
        startActivity(intent);
    }

    /**
     * Serves the prebuilt fragments by position rather than creating pages; getPageTitle indexes
     * titles, so there must be a title for every fragment (two of each here).
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        String[] titles = {"产品","供应商"};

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
