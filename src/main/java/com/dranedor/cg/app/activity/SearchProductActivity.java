/*
 * Shows product search results for the keyword passed in the "key" extra, on three tabs. Each tab
 * is a SearchProductHomeFragment that gets the same keyword and its own first argument. A missing
 * or blank key makes initWidget toast and finish before any fragment is built. Confirming a new
 * keyword with Enter starts a fresh instance of this activity with that key and finishes the
 * current one, so the keyword never changes within an instance.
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
import com.dranedor.cg.app.fragment.SearchProductHomeFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;

public class SearchProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keyword this instance searches for, read once from the launching intent.
     */
    private String mKey = null;
    public ArrayList<BaseFragment> fragments;
    @Bind(R.id.title_right)
    TextView title_right;


    @Override
    protected int getContentView() {
        return R.layout.activity_search_product;
    }


    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.allitem)
    View allitem;

    @Override
    protected void initWidget() {
        Intent intent = getIntent();
        if (intent != null) {
            mKey = intent.getStringExtra("key");
        }
        // Example: a key of "  " trims to length 0, so the screen toasts and closes. The return
        // keeps the tab setup from running without a keyword.
        if (mKey == null || mKey.trim().length() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "搜索关键字不能为空");
            finish();
            return;
        }

        fragments = new ArrayList<BaseFragment>();
        // Fragment order must line up with ContentAdapter's titles, because both are indexed by
        // the same pager position.
        fragments.add(SearchProductHomeFragment.newInstance("1", mKey));
        fragments.add(SearchProductHomeFragment.newInstance("2", mKey));
        fragments.add(SearchProductHomeFragment.newInstance("3", mKey));

        // The adapter reads the fragments field on demand, so the list must be filled before it is
        // attached here.
        viewPager.setAdapter(new ContentAdapter(this.getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        // Indicator height 0 hides the underline, so only the t_8 text color marks the selected
        // tab. Both text sizes are 14sp, so selecting a tab never resizes it.
        tabs.setIndicatorHeight(0);
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_8));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 14.0F));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 14.0F));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An Enter key-down is consumed with no action, and the search runs only on
                // key-up, so one press triggers one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_UP)
                        return true;
                    //点击搜索
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    // Hides the soft keyboard through the window token of whichever view currently
                    // has focus.
                    manager.hideSoftInputFromWindow(SearchProductActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    clickSearchContent();
                    return true;
                }
                return false;
            }

        });
    }


    //搜索页面关键字
    private void clickSearchContent() {
        String search_key = et_search.getText().toString();

        // The trimmed text is passed on as the new key, and an all-whitespace entry only shows the
        // toast.
        if (search_key != null && search_key.trim().length() > 0) {
            Intent intent = new Intent(mContext, SearchProductActivity.class);
            intent.putExtra("key", search_key.trim());
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showToast(getApplicationContext(), "搜索关键字不能为空");
            return;
        }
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

    private class ContentAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by pager position, so it needs at least as many entries as fragments has.
         */
        String[] titles = {"综合", "销量", "价格"};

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
            // Page count comes from the fragment list, which initWidget fills with three entries.
            return fragments.size();
        }
    }

}
