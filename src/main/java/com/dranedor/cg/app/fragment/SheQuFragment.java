/*
 * Builds a screen with an image banner, a two-row category grid that scrolls sideways while a seek
 * bar tracks the scroll, four link views and a tabbed pager of four task lists. View fields are
 * filled through SheQuFragment$$ViewBinder and cleared in onDestroyView. initData sets the parts
 * up in a fixed order: banner images, then pager and tabs, then the grid sized from the category
 * string array, and only then the scroll listener that reads that same array. Every grid cell and
 * each link view shows the same toast.
 */
package com.dranedor.cg.app.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.activity.SheTopSortAdapter;
import com.dranedor.cg.app.adapter.NeighborhoodFragmentPagerAdapter;
import com.dranedor.cg.app.base.BaseFragment;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.task.TaskListFragmet1;
import com.dranedor.cg.app.util.ScreenUtils;
import com.dranedor.cg.app.view.Banner;
import com.dranedor.cg.app.view.MyGridView;
import com.dranedor.cg.app.view.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @describe 社区
 */
public class SheQuFragment extends BaseFragment implements View.OnClickListener {

  public static final String TAG = SheQuFragment.class.getSimpleName();

  @Bind(R.id.banner)
  Banner           banner;
  @Bind(R.id.top_category_gridview)
  MyGridView       topCategoryGridview;
  @Bind(R.id.horizontal_scrollview)
  MyHorizontalScrollView  horizontalScrollview;
  @Bind(R.id.mSeekBar)
  SeekBar          mSeekBar;
  @Bind(R.id.shequ_mall_lin)
  LinearLayout     shequMallLin;
  @Bind(R.id.address)
  TextView         address;
  @Bind(R.id.dingwei_linear)
  LinearLayout     dingweiLinear;
  @Bind(R.id.serch_real)
  RelativeLayout   serchReal;
  @Bind(R.id.ll_check_in_daily)
  LinearLayout     llCheckInDaily;
  @Bind(R.id.collapsing_toolbar_layout)
  CollapsingToolbarLayout collapsingToolbarLayout;
  @Bind(R.id.tablayout)
  TabLayout tablayout;
  @Bind(R.id.appBarLayout)
  AppBarLayout appBarLayout;
  @Bind(R.id.viewPager)
  ViewPager viewPager;
  private Handler handler;
  /**
   * Columns that fit across the screen. It fixes each cell at a fifth of the screen width, is the
   * minimum column count, and is the column count above which the seek bar moves.
   */
  private int     defaultColumns = 5;
  /**
   * Category labels from the she_tab_sort array, set in initGridData and read by
   * calculateNumClumns, so nothing that computes columns may run before initGridData.
   */
  private List<String> mTopSortData;
  private TaskListFragmet1 quancheng;

  List<Integer> images = new ArrayList<>();
  private TaskListFragmet1 fujin;
  private TaskListFragmet1 wode;
  private TaskListFragmet1 last;
  /**
   * Pager pages in tab order; the adapter gets this list with the title list, matched by index.
   */
  private ArrayList<Fragment> fragments = new ArrayList<>();


  @Override
  protected int getLayoutId() {
    // Side effect: each call switches the host activity's window to fullscreen.
    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return R.layout.fragment_shequ_mall;
  }

  @Override
  protected void initWidget(View root) {
  }

  @Override
  protected void initBundle(Bundle bundle) {
  }

  /**
   * calculateNumClumns dereferences mTopSortData, so initGridData must fill it before
   * registerListener installs the scroll callback that calls it. Likewise, images must hold its
   * two drawable ids before getBanner passes them on.
   */
  @Override protected void initData() {
    images.add(R.mipmap.jiadianweixiubck);
    images.add(R.mipmap.peisongwubck);
    initViewPager();
    initGridData();
    getBanner();
    registerListener();
  }

  public void getBanner(){
    if (images != null) {
      banner.setBanner(images);
      banner.show();
      banner.setDotStyle(true,Gravity.CENTER);
    }
  }

  /**
   * Each TaskListFragmet1 gets an index 0 to 3 matching the position of its title in strings. The
   * child fragment manager is used because the pages live inside this fragment, and
   * setupWithViewPager then builds the tabs from the pager's adapter.
   */
  private void initViewPager() {
    ArrayList<String> strings = new ArrayList<>();
    strings.add("家政保洁");
    strings.add("房屋维修/放水");
    strings.add("生活配送");
    strings.add("管道疏通/清洗");
    quancheng = TaskListFragmet1.newInstance(0);
    fujin = TaskListFragmet1.newInstance(1);
    wode=TaskListFragmet1.newInstance(2);
    last= TaskListFragmet1.newInstance(3);
    fragments.add(quancheng);
    fragments.add(fujin);
    fragments.add(wode);
    fragments.add(last);
    NeighborhoodFragmentPagerAdapter neighborhoodFragmentPagerAdapter =
        new NeighborhoodFragmentPagerAdapter(getChildFragmentManager(), strings, fragments);
    viewPager.setAdapter(neighborhoodFragmentPagerAdapter);
    tablayout.setupWithViewPager(viewPager);
  }

  private void initGridData() {
    mTopSortData = Arrays.asList(mContext.getResources().getStringArray(R.array.she_tab_sort));
    // The seek bar appears only for more than ten labels. With exactly ten it is INVISIBLE, which
    // still reserves its space in the layout.
    if (mTopSortData.size() > 10) {
      mSeekBar.setVisibility(View.VISIBLE);
    } else {
      mSeekBar.setVisibility(View.INVISIBLE);
    }
    SheTopSortAdapter topSortAdapter = new SheTopSortAdapter(mContext, mTopSortData);
    topCategoryGridview.setAdapter(topSortAdapter);
    // i is the cell position; positions 0 to 15 all show the same toast and any later position
    // does nothing.
    topCategoryGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 1:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 2:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 3:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 4:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 5:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 6:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 7:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 8:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 9:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 10:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 11:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 12:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 13:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 14:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            case 15:
              Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
              break;
            default:
              break;
        }
      }
    });
    // Runs after mTopSortData is loaded because setValue sizes the grid from it.
    setValue();
  }
  private void registerListener() {
    // A Handler on the calling thread's looper, handed to the scroll view.
    handler = new Handler();
    horizontalScrollview.setHandler(handler);
    horizontalScrollview.setListener(new MyHorizontalScrollView.ScrollViewListener() {
      @Override public void onScrollStopped(int scrollDistance) {

      }

      // Progress moves only when the grid is wider than five columns. l is a pixel offset,
      // which matches the pixel max set in setValue.
      @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Columns are recomputed on each scroll event; with five or fewer the seek bar is left
        // alone, matching its max of 0.
        int mColumns = calculateNumClumns();
        if (mColumns > defaultColumns) {
          mSeekBar.setProgress(l);
        }
      }
    });
  }

  /**
   * Each cell is a fifth of the screen wide and the grid is as wide as all its columns. NO_STRETCH
   * keeps columns at exactly itemWidth, so the grid can be wider than the screen. Example: a 1080
   * px screen with 16 labels gives 8 columns, itemWidth 216, grid width 1728 and seek bar max (8 −
   * 5) × 216 = 648, the hidden width. With five columns or fewer the max is 0.
   */
  private void setValue() {
    int numColumns = calculateNumClumns();
    int itemWidth = ScreenUtils.getScreenWidth(mContext) / defaultColumns;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        numColumns * itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    topCategoryGridview.setLayoutParams(params);
    topCategoryGridview.setColumnWidth(itemWidth);
    topCategoryGridview.setStretchMode(GridView.NO_STRETCH);
    topCategoryGridview.setNumColumns(numColumns);
    // A fully transparent selector removes the press highlight on cells.
    topCategoryGridview.setSelector(new ColorDrawable(0));
    int canMoveDistance = (numColumns - defaultColumns) * itemWidth;
    mSeekBar.setMax(canMoveDistance);
  }

  /**
   * Spreads labels over two rows: columns = count / 2 rounded up, never less than defaultColumns.
   * Both branches round the same way, and from ten labels up the result is already at least five.
   * Examples: 16 gives 8, 11 gives 6, 7 gives 4 raised to 5, 0 gives 0 raised to 5.
   */
  private int calculateNumClumns() {
    int totalCount = mTopSortData.size();
    int numberColumns;
    if (totalCount >= 10) {
      //最少10个item时显示2*5
      numberColumns = totalCount % 2 == 0 ? totalCount / 2 : totalCount / 2 + 1;
    } else {
      numberColumns = totalCount % 2 == 0 ? totalCount / 2 : totalCount / 2 + 1;
      if (numberColumns < defaultColumns) {
        numberColumns = defaultColumns;
      }
    }
    return numberColumns;
  }

  /**
   * Also called from onActivityResult; it reads the "user" entry from the data keeper and casts it
   * to User.
   */
  @Override protected void onVisible() {
    super.onVisible();
    User user = (User) getDataKeeper().get("user");
  }

  @OnClick({ R.id.shequfengongsi, R.id.shejiquxian, R.id.shequshiji,R.id.shequjishui })
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.shequjishui:
        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
        break;
      case R.id.shequfengongsi:
        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
        break;
      case R.id.shejiquxian:
        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
        break;
      case R.id.shequshiji:
        Toast.makeText(mContext, "程序员小哥哥小姐姐正在努力开发中……", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 with result code 1 triggers onVisible; every other result is ignored.
    if (requestCode == 1 && resultCode == 1) {
      onVisible();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields, so they stay null until the view is created and bound again.
    ButterKnife.unbind(this);
  }
}
