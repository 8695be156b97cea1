package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dranedor.cg.app.activity.HotelActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NewsInformationActivity;
import com.dranedor.cg.app.baseapp.uapp.WebActivity;
import com.dranedor.cg.app.fragment.SheQuanFragment;
import com.dranedor.cg.app.view.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends AppTestSupport {

    @Test
    public void theCommunityTabsShowTheirPagesAndTiles() {
        NewMainActivity home = launch(signUp("13814000002"));
        click(home, R.id.re_find);
        GridView quan = tabPage(home, 1).findViewById(R.id.top_category_gridview);
        assertEquals(10, quan.getAdapter().getCount());
        assertEquals("酒店", text(quan.getAdapter().getView(4, null, quan), R.id.tv_category_name));
        tapGridItem(quan, 4);
        assertEquals(HotelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapGridItem(quan, 0);
        assertEquals("程序员小哥哥小姐姐正在努力开发中……", lastToast());

        click(home, R.id.re_dipan);
        View shequ = tabPage(home, 2);
        TabLayout services = shequ.findViewById(R.id.tablayout);
        assertEquals(4, services.getTabCount());
        assertEquals("生活配送", services.getTabAt(2).getText().toString());
        GridView serviceGrid = shequ.findViewById(R.id.top_category_gridview);
        assertEquals("家政保洁", text(serviceGrid.getAdapter().getView(0, null, serviceGrid), R.id.tv_category_name));

        SheQuanFragment menu = showCommunityMenu(home);
        Banner banner = menu.getView().findViewById(R.id.banner);
        waitFor("the community banner", () -> banner.getView().size() == 1);
        RecyclerView tiles = menu.getView().findViewById(R.id.suggestRecyclerView);
        assertEquals(8, rows(tiles));
        assertEquals("周边商家", text(row(tiles, 4), R.id.suggestTextView));
        row(tiles, 7).performClick();
        assertEquals(home.getString(R.string.toast_not_yet_opened), lastToast());
    }

    @Test
    public void newsAreListedByCategoryAndAnArticleOpensInTheWebScreen() {
        NewMainActivity home = launch(signUp("13814000001"));
        Intent open = tapTile(home, showCommunityMenu(home), 0);
        assertEquals(NewsInformationActivity.class.getName(), open.getComponent().getClassName());
        Activity news = launch(open);
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        waitFor("the categories", () -> tabs.getTabCount() == 2);
        assertEquals("本地", tabs.getTabAt(0).getText().toString());
        assertEquals("生活", tabs.getTabAt(1).getText().toString());

        RecyclerView local = page(news, 0).getView().findViewById(R.id.recycler_view);
        waitFor("the local news", () -> rows(local) == 2);
        assertEquals("市民中心周末举办社区文化节", text(row(local, 0), R.id.newsTitle));
        assertEquals("活动", text(row(local, 0), R.id.newsLabel));
        row(local, 0).performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "files/news/2.html", article.getStringExtra(WebActivity.EXTRA_URL));

        tabs.getTabAt(1).select();
        RecyclerView life = page(news, 1).getView().findViewById(R.id.recycler_view);
        waitFor("the life news", () -> rows(life) == 1);
        assertEquals("夏季家庭用电小常识", text(row(life, 0), R.id.newsTitle));
    }

    /**
     * The older community menu (SheQuanFragment): nothing in the app shows it, so it is put on
     * the main screen, the host its title button expects.
     */
    private static SheQuanFragment showCommunityMenu(NewMainActivity home) {
        SheQuanFragment menu = new SheQuanFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Taps a tile of the community menu's grid; returns the screen the main screen starts. */
    private static Intent tapTile(NewMainActivity home, SheQuanFragment menu, int index) {
        RecyclerView grid = menu.getView().findViewById(R.id.suggestRecyclerView);
        waitFor("the menu's tiles", () -> rows(grid) > index);
        row(grid, index).performClick();
        return waitForStart(home);
    }

    /** The view of the main screen's page at this index. */
    private static View tabPage(NewMainActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.vpContent);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static void tapGridItem(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static Fragment page(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The rows a list shows now (after a layout pass). */
    private static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildCount();
    }

    private static View row(RecyclerView list, int index) {
        rows(list);
        return list.getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
