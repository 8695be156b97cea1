/*
 * Shows goods of one category on three swipeable pages, with a horizontal row of the Category's
 * child entries that refilters those pages. initWidget reads the category id, source, starting
 * country id and scroll offset from the launching Intent, and fills the pager with three
 * CategoryMainHomeGoodFragment instances. initData takes a Category from the data keeper, lists
 * its children in the grid and restores the scroll offset. Tapping a child makes it the
 * highlighted one and rebuilds all three pages with that child's id. Either step shows a toast and
 * finishes the activity when its input is missing.
 */
package com.dranedor.cg.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.Category;
import com.dranedor.cg.app.core.util.ToastUtil;
import com.dranedor.cg.app.core.view.PagerSlidingTabStrip;
import com.dranedor.cg.app.fragment.CategoryMainHomeGoodFragment;
import com.dranedor.cg.app.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryMainHomeCountryProductActivity extends BaseActivity implements View.OnClickListener {



    @Bind(R.id.button_title_left)
    ImageButton button_title_left;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.main_right_bottom_horizscroll)
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.main_right_bottom_gridview)
    GridView gridView;
    @Bind(R.id.allitem)
    View allitem;

    /**
     * Pages for the pager, read by ContentAdapter at call time; it must hold three entries
     * matching titles, and a grid tap replaces the whole list rather than editing it.
     */
    public ArrayList<BaseFragment> fragments;
    /**
     * Children of mCategory shown in the grid; the isCountryNeed flag marks the highlighted one.
     */
    private List<Category.ChildsBean> mCateChildrens = null;
    private int mNeedId = 0;
    private int mSourceFrom = 0;
    private int mCountryNeedId = 0;
    /**
     * Horizontal scroll position handed in as "scrollx" and applied to the grid's scroll view in
     * initData; 0 means no scroll.
     */
    private int mScrollX = 0;
    private Category mCategory = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_category_country_product;
    }

    @Override
    protected void initWidget() {
        Intent intent = getIntent();
        if(intent!=null){
            // Missing extras default to 0; the check below treats 0 as absent for id and source,
            // while countryNeedId and scrollx may stay 0.
            mNeedId = intent.getIntExtra("id", 0);
            mSourceFrom = intent.getIntExtra("source", 0);
            mCountryNeedId = intent.getIntExtra("countryNeedId", 0);
            mScrollX = intent.getIntExtra("scrollx",0);
        }
        if(mNeedId!=0&&mSourceFrom!=0){
            fragments = new ArrayList<>();
            // The first arguments "1", "2" and "3" pair each fragment with the tab title at the
            // same index; mCountryNeedId is the starting filter.
            fragments.add(CategoryMainHomeGoodFragment.newInstance("1",mNeedId,mSourceFrom,mCountryNeedId));
            fragments.add(CategoryMainHomeGoodFragment.newInstance("2",mNeedId,mSourceFrom,mCountryNeedId));
            fragments.add(CategoryMainHomeGoodFragment.newInstance("3",mNeedId,mSourceFrom,mCountryNeedId));

            viewPager.setAdapter(new ContentAdapter(getSupportFragmentManager()));
            //绑定
            tabs.setViewPager(viewPager);
            tabs.setIndicatorColor(getResources().getColor(R.color.t_1));
            tabs.setIndicatorHeight(0);
            tabs.setSelectedTextColor(getResources().getColor(R.color.shezhijine));
            tabs.setTextSize(BaseUtil.sp2px(mContext, 14f));
            tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 14f));
            viewPager.setCurrentItem(0);

        }else{
            ToastUtil.showToast(getApplicationContext(),"类型ID参数为空");
            finish();
        }

    }

    @Override
    protected void initData() {
        // The cast throws ClassCastException if something other than a Category is stored under
        // "categorytype".
        mCategory = (Category)getDataKeeper().get("categorytype");
        // A null or empty result ends the activity, so changeGridView never sizes the grid for
        // zero children.
        if(mCategory!=null&&mCategory.getResult()!=null&&mCategory.getResult().size()>0){
            mCateChildrens = mCategory.getResult();
            gridView.setAdapter(new BaseAdapter() {
                // Inside the anonymous click listener, this refers to the listener, so the adapter
                // keeps a reference to itself for notifyDataSetChanged.
                public BaseAdapter mInnerAdapter = this;
                @Override
                public int getCount() {
                    return mCateChildrens.size();
                }

                @Override
                public Object getItem(int i) {
                    return mCateChildrens.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    // A new row is inflated on every call and the recycled view argument is
                    // ignored, so each refresh rebuilds every cell.
                    View categoryType = LayoutInflater.from(mContext).inflate(R.layout.item_mainhome_category_type, null);
                    TextView type_name = (TextView) categoryType.findViewById(R.id.type_name);
                    final TextView line_bg = (TextView) categoryType.findViewById(R.id.line_bg);
                    line_bg.setBackgroundColor(Color.parseColor("#FF5D43"));

                    final Category.ChildsBean child = mCateChildrens.get(i);
                    type_name.setText(child.getName());
                    // The flagged child gets the accent color and a visible underline; the others
                    // get grey text and an INVISIBLE underline, which still keeps its space.
                    if(child.isCountryNeed()){
                        type_name.setTextColor(Color.parseColor("#FF5D43"));
                        line_bg.setVisibility(View.VISIBLE);
                    }
                    else{
                        type_name.setTextColor(Color.parseColor("#333333"));
                        line_bg.setVisibility(View.INVISIBLE);
                    }

                    type_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tapped child is flagged and every child with a different id is
                            // cleared; a child that shares the tapped id keeps its current flag.
                            child.setCountryNeed(true);
                            for(Category.ChildsBean inner:mCateChildrens){
                                if(inner.getId()!=child.getId()){
                                    inner.setCountryNeed(false);
                                }
                            }
                            // Redrawing the grid applies the new highlight through getView.
                            mInnerAdapter.notifyDataSetChanged();

                            // The new fragments carry the tapped child's id in place of
                            // mCountryNeedId; mNeedId and mSourceFrom stay as read from the
                            // Intent.
                            fragments = new ArrayList<>();
                            fragments.add(CategoryMainHomeGoodFragment.newInstance("1",mNeedId,mSourceFrom,child.getId()));
                            fragments.add(CategoryMainHomeGoodFragment.newInstance("2",mNeedId,mSourceFrom,child.getId()));
                            fragments.add(CategoryMainHomeGoodFragment.newInstance("3",mNeedId,mSourceFrom,child.getId()));

                            ContentAdapter mContentAdapter = new ContentAdapter(getSupportFragmentManager());
                            mContentAdapter.notifyDataSetChanged();
                            viewPager.removeAllViews();
                            viewPager.removeAllViewsInLayout();
                            // A fresh adapter makes the pager request its pages again from the new
                            // fragments list.
                            viewPager.setAdapter(mContentAdapter);
                            // Tells the tab strip to select position 0 and refresh against the new
                            // adapter.
                            tabs.setSelectedPosition(0);
                            tabs.notifyDataSetChanged();
                        }
                    });

                    return categoryType;
                }
            });
            // Sizing runs only after mCateChildrens is known to be non-empty.
            changeGridView();
            // Posting defers the scroll until after the pending layout, when the scroll view has
            // content wide enough to move to mScrollX.
            horizontalScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if(mScrollX>0)
                        horizontalScrollView.scrollTo(mScrollX,0);
                }
            });
        }else{
            ToastUtil.showToast(getApplicationContext(),"平台类型为空");
            finish();
        }
    }

    private void changeGridView() {
        // Example: if dip2px gives 150 and 16 px, 5 children make the grid (150+16)*5 = 830 px
        // wide with 5 columns, a single row that the enclosing HorizontalScrollView scrolls. The
        // width counts one spacing per column, including after the last.
        int columnWidth = BaseUtil.dip2px(mContext,75) ;
        int colunmSpacing = BaseUtil.dip2px(mContext, 8);
        int gridCount = mCateChildrens.size();
        int gridviewWidth = (columnWidth + colunmSpacing) * gridCount;

        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(gridParams);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(colunmSpacing);
        // NO_STRETCH, with the column count equal to the child count, keeps every cell at
        // columnWidth in one row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(gridCount);
    }

    @Override
    @OnClick({R.id.button_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title's left button is handled; it closes the screen.
            case R.id.button_title_left:
                finish();
                break;
        }
    }


    /**
     * Serves the three pages from the activity's fragments field under fixed titles; as a state
     * pager adapter it saves and drops page fragments as they leave the pager's window.
     */
    private class ContentAdapter extends FragmentStatePagerAdapter {
        String titles[] = { "综合", "销量", "价格"};
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as removed on notifyDataSetChanged, so the
            // pager recreates pages instead of keeping stale ones.
            return POSITION_NONE;
        }
        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles has three entries, so a position of 3 or more throws
            // ArrayIndexOutOfBoundsException; getCount must stay at most 3.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Reads fragments at call time, so reassigning that field changes what this adapter
            // serves.
            return (Fragment)fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
