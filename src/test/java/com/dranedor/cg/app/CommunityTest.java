package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
import com.dranedor.cg.app.activity.NearbyPeopleActivity;
import com.dranedor.cg.app.activity.NewsInformationActivity;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.adapter.NearbyPeopleAdapter;
import com.dranedor.cg.app.bean.NearbyPeople;
import com.dranedor.cg.app.baseapp.uapp.WebActivity;
import com.dranedor.cg.app.fragment.SheQuanFragment;
import com.dranedor.cg.app.view.Banner;

import com.amap.api.location.LocationSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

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

    @Test
    public void aSecondAccountsUploadedPositionIsFoundAsANearbyPerson() {
        Context app = RuntimeEnvironment.getApplication();
        LocationSetting.set(app, "22.5449,114.0590");
        ActivityController<NewMainActivity> other = Robolectric.buildActivity(NewMainActivity.class,
                signUp("13814000003")).setup();
        int otherId = storedUser().getId();
        shadowOf(Looper.getMainLooper()).idle();
        other.pause().stop().destroy();
        LocationSetting.set(app, LocationSetting.DEFAULT_LOCATION);

        NewMainActivity home = launch(signUp("13814000004"));
        Intent open = tapTile(home, showCommunityMenu(home), 1);
        NearbyPeopleActivity people = launch(open);
        RecyclerView list = people.findViewById(R.id.recyclerview);
        waitFor("the people nearby", () -> list.getAdapter() != null);
        List<NearbyPeople> found = ((NearbyPeopleAdapter) list.getAdapter()).getData();
        int index = -1;
        for (int i = 0; i < found.size(); i++) {
            if (String.valueOf(otherId).equals(found.get(i).getId())) index = i;
            assertTrue(!String.valueOf(storedUser().getId()).equals(found.get(i).getId()));
        }
        assertTrue(found.get(index).getDistance() > 200 && found.get(index).getDistance() < 300);
        assertEquals("距离300米以内", text(row(list, index), R.id.tv_distance));
        row(list, index).performClick();
        Intent card = shadowOf(people).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(otherId, card.getIntExtra("id", 0));

        // only women: the men found so far are filtered out
        click(people, R.id.title_opts);
        ShadowActivity.IntentForResult request = shadowOf(people).getNextStartedActivityForResult();
        Activity condition = launch(request.intent);
        click(condition, R.id.rl_sex_woman);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        click(condition, R.id.title_finish);
        shadowOf(people).receiveResult(request.intent, shadowOf(condition).getResultCode(),
                shadowOf(condition).getResultIntent());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, people.findViewById(R.id.tv_no_people).getVisibility());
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
