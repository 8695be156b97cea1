/*
 * Drives the app's community features end to end under Robolectric: the main screen's tabs and
 * community menu, news, nearby people, album and circle posts, events, nearby shops, live rooms
 * and preferred videos. Every test signs up at least one account under its own phone number,
 * launches the main screen, and then clicks through real views. Results are checked both on screen
 * and through backend calls on the stored account data. The private helpers at the end attach
 * fragments the app never shows onto the main screen, force layout passes so RecyclerView rows
 * exist, and filter started activities by class.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dranedor.cg.app.activity.AssociationDatailActivity;
import com.dranedor.cg.app.activity.HotelActivity;
import com.dranedor.cg.app.activity.MySpaceActivity;
import com.dranedor.cg.app.activity.NQActivity;
import com.dranedor.cg.app.activity.NQCommentActivity;
import com.dranedor.cg.app.activity.NearbyPeopleSearchConditionActivity;
import com.dranedor.cg.app.activity.SelectIndustryActivity;
import com.dranedor.cg.app.activity.SelectLatLngActivity;
import com.dranedor.cg.app.activity.SendAlbumTwoActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NearbyPeopleActivity;
import com.dranedor.cg.app.activity.NewsInformationActivity;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.activity.ParticularsActivity;
import com.dranedor.cg.app.activity.ProductDetailActivity;
import com.dranedor.cg.app.activity.PublishActivity;
import com.dranedor.cg.app.activity.ShopNavigationActivity;
import com.dranedor.cg.app.activity.VideoPlayerActivity;
import com.dranedor.cg.app.adapter.NearbyPeopleAdapter;
import com.dranedor.cg.app.bean.Association;
import com.dranedor.cg.app.bean.NearbyPeople;
import com.dranedor.cg.app.circle.viewholder.CircleViewHolder;
import com.dranedor.cg.app.baseapp.uapp.WebActivity;
import com.dranedor.cg.app.fragment.NearbyFragment;
import com.dranedor.cg.app.util.LocationMananger;
import com.dranedor.cg.app.live.nim.activity.InputActivity;
import com.dranedor.cg.app.live.nim.activity.LiveRoomActivity;
import com.dranedor.cg.app.liveing.LiveingListActivity;
import com.dranedor.cg.app.liveing.PreferredVideoActivity;
import com.dranedor.cg.app.fragment.SheQuanFragment;
import com.dranedor.cg.app.view.Banner;
import com.cjj.MaterialRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.LocationSetting;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.netease.nimlib.server.NimServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import backend.State;

/**
 * Runs in the JVM under Robolectric, so activities, dialogs and the main looper are stepped by
 * hand; helpers called without a prefix, such as launch, signUp, waitFor, click, text and backend,
 * are not declared here and so are inherited through AppTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends AppTestSupport {

    /**
     * Walks two main-screen tabs and the community menu, checking grid counts, labels, a started
     * screen and the toast that unbuilt entries show.
     */
    @Test
    public void theCommunityTabsShowTheirPagesAndTiles() {
        NewMainActivity home = launch(signUp("13814000002"));
        click(home, R.id.re_find);
        GridView quan = tabPage(home, NewMainActivity.INDEX_FIND).findViewById(R.id.top_category_gridview);
        // The find tab's category grid has ten entries; position 4 is the hotel entry, which
        // starts HotelActivity, while position 0 only shows a toast.
        assertEquals(10, quan.getAdapter().getCount());
        assertEquals("酒店", text(quan.getAdapter().getView(4, null, quan), R.id.tv_category_name));
        tapGridItem(quan, 4);
        assertEquals(HotelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tapGridItem(quan, 0);
        assertEquals("程序员小哥哥小姐姐正在努力开发中……", lastToast());

        // Switching to the re_dipan tab makes its page view reachable through tabPage, where its
        // own TabLayout and service grid are read.
        click(home, R.id.re_dipan);
        View shequ = tabPage(home, NewMainActivity.INDEX_DIPAN);
        TabLayout services = shequ.findViewById(R.id.tablayout);
        assertEquals(4, services.getTabCount());
        assertEquals("生活配送", services.getTabAt(2).getText().toString());
        GridView serviceGrid = shequ.findViewById(R.id.top_category_gridview);
        assertEquals("家政保洁", text(serviceGrid.getAdapter().getView(0, null, serviceGrid), R.id.tv_category_name));

        // The menu is attached by hand; its banner loads asynchronously, so the test waits until
        // it holds one view before reading the eight suggestion tiles.
        SheQuanFragment menu = showCommunityMenu(home);
        Banner banner = menu.getView().findViewById(R.id.banner);
        waitFor("the community banner", () -> banner.getView().size() == 1);
        RecyclerView tiles = menu.getView().findViewById(R.id.suggestRecyclerView);
        assertEquals(8, rows(tiles));
        assertEquals("周边商家", text(row(tiles, 4), R.id.suggestTextView));
        // Tile 7 is the last of the eight and is not open yet, so tapping it only shows the
        // toast_not_yet_opened string.
        row(tiles, 7).performClick();
        assertEquals(home.getString(R.string.toast_not_yet_opened), lastToast());
    }

    @Test
    public void newsAreListedByCategoryAndAnArticleOpensInTheWebScreen() {
        NewMainActivity home = launch(signUp("13814000001"));
        // Tile 0 of the community menu leads to the news screen; the returned intent is launched
        // as a separate activity so its pager can be inspected.
        Intent open = tapTile(home, showCommunityMenu(home), 0);
        assertEquals(NewsInformationActivity.class.getName(), open.getComponent().getClassName());
        Activity news = launch(open);
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        // Categories arrive from the server, so the tab count is polled rather than read at once;
        // two tabs are expected, in the order 本地 then 生活.
        waitFor("the categories", () -> tabs.getTabCount() == 2);
        assertEquals("本地", tabs.getTabAt(0).getText().toString());
        assertEquals("生活", tabs.getTabAt(1).getText().toString());

        // Page 0 of the viewPager belongs to the first category, and its recycler view fills with
        // two local articles.
        RecyclerView local = page(news, R.id.viewPager, 0).getView().findViewById(R.id.recycler_view);
        waitFor("the local news", () -> rows(local) == 2);
        assertEquals("市民中心周末举办社区文化节", text(row(local, 0), R.id.newsTitle));
        assertEquals("活动", text(row(local, 0), R.id.newsLabel));
        row(local, 0).performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        // The web screen receives the article URL built on storage.baseUrl(), so the assertion
        // holds only while the test storage serves articles under that base.
        assertEquals(storage.baseUrl() + "news/2.html", article.getStringExtra(WebActivity.EXTRA_URL));

        // Selecting the second tab makes the pager load the second category's page, which is then
        // expected to hold exactly one article.
        tabs.getTabAt(1).select();
        RecyclerView life = page(news, R.id.viewPager, 1).getView().findViewById(R.id.recycler_view);
        waitFor("the life news", () -> rows(life) == 1);
        assertEquals("夏季家庭用电小常识", text(row(life, 0), R.id.newsTitle));
    }

    /**
     * The news screen, recreated (as on a rotation), comes back with its pages, and the restored page
     * asks for its category's news; pulled to refresh while that first load is still on its way,
     * it shows the page once, not twice.
     */
    @Test
    public void aRecreatedNewsScreenRestoresItsPagesAndAPullShowsThePageOnce() {
        NewMainActivity home = launch(signUp("13814000061"));
        // An ActivityController is kept instead of a plain launch because the test later calls
        // recreate() on it.
        ActivityController<NewsInformationActivity> screen = Robolectric.buildActivity(NewsInformationActivity.class,
                tapTile(home, showCommunityMenu(home), 0)).setup();
        TabLayout tabs = screen.get().findViewById(R.id.tabLayout);
        waitFor("the categories", () -> tabs.getTabCount() == 2);
        RecyclerView first = page(screen.get(), R.id.viewPager, 0).getView().findViewById(R.id.recycler_view);
        waitFor("the local news", () -> rows(first) == 2);

        // A one-element array lets the observer's anonymous class increment a count that the
        // waitFor lambda can read afterwards.
        int[] redraws = {0};
        RecyclerView local;
        synchronized (backend.state()) { // a slow server: the answers wait until the pull is made
            // The screen is recreated while the backend lock is held, so the restored page's first
            // news request cannot be answered before the pull is made.
            screen.recreate();
            // page 0 of the pager is the page the fragment manager restored
            View page = screen.get().getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0").getView();
            local = page.findViewById(R.id.recycler_view);
            // Every onChanged of the restored list's adapter counts as one redraw; the expected
            // total of three is given on the wait below.
            local.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    redraws[0]++;
                }
            });
            ((SmartRefreshLayout) page.findViewById(R.id.smarteefresh)).autoRefresh();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor("the first load's and the pull's answers", () -> redraws[0] == 3); // the pull, then each answer
        // After both answers, two rows means the page's two articles were shown once and not
        // appended a second time.
        assertEquals(2, rows(local));
        assertEquals("市民中心周末举办社区文化节", text(row(local, 0), R.id.newsTitle));
    }

    @Test
    public void aSecondAccountsUploadedPositionIsFoundAsANearbyPerson() {
        // The location setting is moved to a point before the second account signs up, so that
        // account uploads that position.
        Context app = RuntimeEnvironment.getApplication();
        LocationSetting.set(app, "22.5449,114.0590");
        ActivityController<NewMainActivity> other = Robolectric.buildActivity(NewMainActivity.class,
                signUp("13814000003")).setup();
        // The id of the first account is read right after its sign-up, while it is the stored
        // user, before a second sign-up replaces it.
        int otherId = storedUser().getId();
        // Draining the main looper lets work posted during setup, such as the position upload, run
        // before the screen is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        other.pause().stop().destroy();
        // The setting goes back to the default so the second account searches from a different
        // point than the uploaded one.
        LocationSetting.set(app, LocationSetting.DEFAULT_LOCATION);

        NewMainActivity home = launch(signUp("13814000004"));
        Intent open = tapTile(home, showCommunityMenu(home), 1);
        NearbyPeopleActivity people = launch(open);
        RecyclerView list = people.findViewById(R.id.recyclerview);
        waitFor("the people nearby", () -> list.getAdapter() != null);
        List<NearbyPeople> found = ((NearbyPeopleAdapter) list.getAdapter()).getData();
        // If the other account is not found, index stays -1 and the later get(-1) throws, which
        // fails the test.
        int index = -1;
        for (int i = 0; i < found.size(); i++) {
            if (String.valueOf(otherId).equals(found.get(i).getId())) index = i;
            // The searching account must never list itself among the people it finds.
            assertTrue(!String.valueOf(storedUser().getId()).equals(found.get(i).getId()));
        }
        // The distance between the two positions is expected to fall strictly between 200 and 300,
        // and the row labels it as within 300 metres.
        assertTrue(found.get(index).getDistance() > 200 && found.get(index).getDistance() < 300);
        assertEquals("距离300米以内", text(row(list, index), R.id.tv_distance));
        row(list, index).performClick();
        Intent card = shadowOf(people).getNextStartedActivity();
        assertEquals(OtherInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(otherId, card.getIntExtra("id", 0));

        // only women in software: everyone found so far is filtered out; the pick of an
        // industry for the filter leaves the profile's own as it was
        click(people, R.id.title_opts);
        // startedForResult gives the record of the screen the people screen started for a result;
        // its intent is launched so the filter can be filled in.
        Activity condition = launch(startedForResult(people, NearbyPeopleSearchConditionActivity.class).intent);
        click(condition, R.id.rl_sex_woman);
        click(condition, R.id.ll_pro);
        Activity industries = launch(startedForResult(condition, SelectIndustryActivity.class).intent);
        RecyclerView first = industries.findViewById(R.id.recyclerView);
        waitFor("the industries", () -> rows(first) == 2);
        // Tapping the first top-level industry fills the child list, whose first entry is the
        // software industry used for the filter.
        row(first, 0).findViewById(R.id.industry_name).performClick();
        RecyclerView third = industries.findViewById(R.id.child_recyclerView);
        assertEquals("软件开发", text(row(third, 0), R.id.industry_name));
        row(third, 0).findViewById(R.id.industry_name).performClick();
        // returnResult hands the picked industry back to the condition screen, which then shows it
        // in tv_pro.
        returnResult(industries, condition);
        assertEquals("软件开发", text(condition.getWindow().getDecorView(), R.id.tv_pro));
        click(condition, R.id.title_finish);
        returnResult(condition, people);
        // The filter's industry must not be written to the searching account's own profile, whose
        // industryId stays 0.
        assertEquals(0, backend.findUserByPhone("13814000004").profile().getIntValue("industryId"));
        // With women in software as the filter nobody matches, so the list is hidden and the
        // no-people notice is shown.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, people.findViewById(R.id.tv_no_people).getVisibility());
    }

    @Test
    public void aPostWithAPictureIsLikedCommentedAndComplainedAboutByAnotherAndShownInMySpace() throws Exception {
        // A publishes a picture from 我的空间 (the "me" tab's album)
        NewMainActivity homeA = launch(signUp("13814000005"));
        MySpaceActivity space = openMySpace(homeA);
        RecyclerView days = space.findViewById(R.id.space_list);
        // Waiting for the refresh to end as well as one row keeps the later clicks from racing the
        // space's initial load.
        waitFor("my empty space", () -> rows(days) == 1 && !((SwipeRefreshLayout) space.findViewById(R.id.space_refresh)).isRefreshing());
        row(days, 0).findViewById(R.id.space_a_img).performClick();
        chooseItem(1); // 从相册选择
        Intent picking = startedForResult(space, ImageGridActivity.class).intent;
        // pickPicture returns the picked file, kept so the uploaded bytes can be compared with it
        // after the post is made.
        File picked = pickPicture(space, picking);
        Intent send = waitForStart(space, SendAlbumTwoActivity.class);
        Activity publish = launch(send);
        type(publish, R.id.et_content, "今天的晚霞");
        click(publish, R.id.title_right);
        // Publishing ends with the 发布成功 toast and closes the publish screen.
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());
        // Robolectric does not deliver the publish screen's result by itself, so RESULT_OK is
        // handed to the space for the send intent, prompting it to reload.
        shadowOf(space).receiveResult(send, Activity.RESULT_OK, new Intent());
        waitFor("the new post", () -> rows(days) == 2);
        // Row 1 is the day that now holds the new post; child 0 of its album container is the post
        // itself.
        LinearLayout today = row(days, 1).findViewById(R.id.ll_album_container);
        assertEquals("今天的晚霞", text(today.getChildAt(0), R.id.space_context));

        // B finds it in the recommended feed of 节点社群, likes it, comments and complains
        NewMainActivity homeB = launch(signUp("13814000006"));
        NQActivity circle = launch(tapTile(homeB, showCommunityMenu(homeB), 2));
        ((ViewPager) circle.findViewById(R.id.shop_myvp)).setCurrentItem(1);
        RecyclerView feed = page(circle, R.id.shop_myvp, 1).getView().findViewById(R.id.recyclerview);
        waitFor("the recommended posts", () -> rows(feed) > 1);
        // Adapter position 1 is the row checked for the post; the holder's fields give the content
        // text and the like, comment and share buttons.
        CircleViewHolder row = (CircleViewHolder) feed.findViewHolderForAdapterPosition(1);
        assertEquals("今天的晚霞", row.contentTv.getText().toString());
        row.iv_fab.performClick();
        // The holder is looked up again on each check because a rebind after the like can give
        // position 1 a different holder than the one clicked.
        waitFor("the like", () -> rows(feed) > 1
                && "1".equals(((CircleViewHolder) feed.findViewHolderForAdapterPosition(1)).tv_fabNum.getText().toString()));
        ((CircleViewHolder) feed.findViewHolderForAdapterPosition(1)).iv_evaluate.performClick();
        // The comment screen is started for a result from the circle and stays open for the
        // deleted-post check at the end.
        Activity comments = launch(startedForResult(circle, NQCommentActivity.class).intent);
        type(comments, R.id.et_comment, "真好看");
        click(comments, R.id.tv_send);
        RecyclerView commentList = comments.findViewById(R.id.recyclerview);
        waitFor("the comment", () -> rows(commentList) == 1);
        assertEquals("真好看", text(row(commentList, 0), R.id.tv_comment_content));
        ((CircleViewHolder) feed.findViewHolderForAdapterPosition(1)).iv_fx.performClick();
        // The share button opens a dialog; clicking its 投诉 text starts the complaint screen read
        // back through getNextStartedActivity.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "投诉");
        Activity complaint = launch(shadowOf(circle).getNextStartedActivity());
        RadioGroup reasons = complaint.findViewById(R.id.tousu_reasons);
        // The second reason in the group is checked by its view id, as RadioGroup.check requires.
        reasons.check(reasons.getChildAt(1).getId());
        click(complaint, R.id.tousu_submit);
        waitForToast("投诉成功");

        // A, signed in again, sees the like and the comment on the post in 我的空间 and deletes it
        MySpaceActivity again = openMySpace(launch(signIn("13814000005")));
        RecyclerView againDays = again.findViewById(R.id.space_list);
        waitFor("my post", () -> rows(againDays) == 2);
        ((LinearLayout) row(againDays, 1).findViewById(R.id.ll_album_container)).getChildAt(0).performClick();
        Intent opened = startedForResult(again, AssociationDatailActivity.class).intent;
        // The detail screen is given the post as a serializable extra, from which the uploaded
        // image URL is read.
        Association.ResultBean post = (Association.ResultBean) opened.getSerializableExtra("associationBean");
        // The bytes fetched from that URL must equal the picked file's bytes, so the image was
        // stored unchanged.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), fetch(post.getImgs().get(0).getPathUrl()));
        Activity detail = launch(opened);
        // One like and one comment, the other account's, show as counts of 1 on the owner's detail
        // screen.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_fabNum));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_evaluateNum));
        RecyclerView detailComments = detail.findViewById(R.id.recyclerview_comments);
        waitFor("the comment on my post", () -> rows(detailComments) == 1);
        // The comment row joins the commenter's name and the comment text with two spaces.
        assertEquals("小明  真好看", text(row(detailComments, 0), R.id.commentTv));
        click(detail, R.id.delete_btn);
        // Deletion asks for confirmation in a dialog; clicking 确认 deletes and then closes the
        // detail screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        waitFor("the deletion", detail::isFinishing);

        // B's comment screen, still open, can no longer comment on it
        type(comments, R.id.et_comment, "还在吗");
        click(comments, R.id.tv_send);
        waitForToast("该动态已删除");
    }

    @Test
    public void aVideoPostedInTheCircleShowsInMyFeedAndAmongThePreferredVideos() throws Exception {
        NewMainActivity home = launch(signUp("13814000017"));
        // These permissions are granted up front so the circle's publish and camera paths do not
        // stop at permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        NQActivity circle = launch(tapTile(home, showCommunityMenu(home), 2));
        click(circle, R.id.fabiao);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet is measured at a fixed 480 width and up to 800 height so that the layout on
        // the next line has sizes to use.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 480, sheet.getMeasuredHeight()); // the sheet's rows come with a layout pass
        clickText(sheet, "相册");
        // The clip's content is arbitrary text; it is only compared byte for byte with what is
        // fetched back at the end.
        byte[] clip = "a short clip".getBytes("UTF-8");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4"); // a device knows it
        // pickFile returns clip.mp4 through the picker's result, which the circle takes as a video
        // and passes on to SendAlbumTwoActivity.
        pickFile(circle, startedForResult(circle, ImageGridActivity.class).intent, "clip.mp4", clip);
        Intent send = waitForStart(circle, SendAlbumTwoActivity.class);
        Activity publish = launch(send);
        type(publish, R.id.et_content, "小区夜景");
        click(publish, R.id.title_right);
        waitForToast("发布成功");
        returnResult(publish, circle);

        // Page 0 of the circle's pager is the account's own feed, where the new post appears at
        // adapter position 1.
        RecyclerView feed = page(circle, R.id.shop_myvp, 0).getView().findViewById(R.id.recyclerview);
        waitFor("my video post", () -> rows(feed) > 1);
        CircleViewHolder mine = (CircleViewHolder) feed.findViewHolderForAdapterPosition(1);
        assertEquals("小区夜景", mine.contentTv.getText().toString());
        assertEquals(CircleViewHolder.TYPE_VIDEO, mine.viewType);

        // The preferred-video entry sits on the INDEX_CART page of the main screen.
        tabPage(home, NewMainActivity.INDEX_CART).findViewById(R.id.rl_preferred_video).performClick();
        Activity videos = launch(waitForStart(home, PreferredVideoActivity.class));
        RecyclerView grid = first(videos.getWindow().getDecorView(), RecyclerView.class);
        waitFor("the videos", () -> rows(grid) >= 3);
        // The just-posted video is expected at the top of the grid, and playing it must fetch the
        // same bytes that were picked.
        assertEquals("小区夜景", text(row(grid, 0), R.id.videotitle));
        row(grid, 0).performClick();
        String url = shadowOf(videos).getNextStartedActivity().getStringExtra("videoUrl");
        assertArrayEquals(clip, fetch(url));
    }

    @Test
    public void anEmptyPostIsNotSent() {
        NewMainActivity home = launch(signUp("13814000007"));
        MySpaceActivity space = openMySpace(home);
        RecyclerView days = space.findViewById(R.id.space_list);
        waitFor("my space", () -> rows(days) == 1);
        // A long click on the album image opens the publish screen directly, without the picture
        // chooser a plain click shows.
        row(days, 0).findViewById(R.id.space_a_img).performLongClick();
        Activity publish = launch(startedForResult(space, SendAlbumTwoActivity.class).intent);
        // Three spaces count as no content, so the 请输入内容 toast appears and the screen stays open.
        type(publish, R.id.et_content, "   ");
        click(publish, R.id.title_right);
        assertEquals("请输入内容", lastToast());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void anEventIsPublishedAndJoinedByASecondAccount() throws Exception {
        NewMainActivity homeA = launch(signUp("13814000008"));
        // fillEvent with times set fills every field, so the publish click here is expected to
        // succeed.
        Activity publish = fillEvent(homeA, true);
        click(publish, R.id.publish);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());

        NewMainActivity homeB = launch(signUp("13814000009"));
        // Tile 3 of the community menu opens the events screen; page 0 of its doing_pager lists
        // the open events.
        Activity doing = launch(tapTile(homeB, showCommunityMenu(homeB), 3));
        RecyclerView events = page(doing, R.id.doing_pager, 0).getView().findViewById(R.id.swipe_target);
        waitFor("the event", () -> rows(events) > 0);
        View first = row(events, 0);
        assertEquals("周末读书会", text(first, R.id.titles));
        // A new event reads 0 joined out of the 20 places it was given.
        assertEquals("0/20参与", text(first, R.id.people));
        first.performClick();
        Activity details = launch(waitForStart(homeB, ParticularsActivity.class));
        waitFor("the details", () -> "0/20".equals(text(details.getWindow().getDecorView(), R.id.particulars_people)));
        assertEquals("广东省深圳市福田区深圳市民中心", text(details.getWindow().getDecorView(), R.id.particulars_address));
        click(details, R.id.particulars_baoming);
        waitForToast("报名成功");
        // Joining shows 报名成功 and closes the details screen.
        assertTrue(details.isFinishing());

        // The details screen is opened again from a copy of its intent to read the updated count.
        Activity again = launch(new Intent(details.getIntent()));
        waitFor("the count", () -> "1/20".equals(text(again.getWindow().getDecorView(), R.id.particulars_people)));
        click(again, R.id.particulars_baoming);
        // A second join by the same account is refused with 您已报名该活动.
        waitForToast("您已报名该活动");
    }

    @Test
    public void anEventWithoutATimeIsRefused() throws Exception {
        NewMainActivity home = launch(signUp("13814000012"));
        // The event is filled in without any start or end time, so the server-bound publish must
        // stop at the date check.
        Activity publish = fillEvent(home, false);
        click(publish, R.id.publish);
        waitForToast("请重新选择活动日期");
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void anEventWithOnlyAnEndTimeIsRefused() throws Exception {
        NewMainActivity home = launch(signUp("13814000018"));
        Activity publish = fillEvent(home, false);
        // Only the end time is set, two years ahead; the start time is still missing, so the same
        // date toast is expected.
        pickYear(publish, R.id.activityInitiationEndTime, 2);
        click(publish, R.id.publish);
        waitForToast("请重新选择活动日期");
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void anEventsPageFoundEmptyAfterADeletionIsAskedForAgainAndTheRowsStayShown() {
        NewMainActivity home = launch(signUp("13814000062"));
        int me = storedUser().getId();
        // Twenty is taken as the server's page size, so both the counting loop and the arithmetic
        // below rely on it.
        int size = 20; // the server's page
        int open = 0;
        // got starts at size so the loop runs at least once; pages are fetched until one returns
        // fewer than size, and a full last page costs one extra empty fetch.
        for (int page = 1, got = size; got == size; page++) {
            got = list(backend.call("activityService/queryActivityList", fields("pageNum", page))).size();
            open += got;
        }
        // For example, with 7 open events, (21 - 7) % 20 = 14, so 34 are added for 41 in all; with
        // 0 open, 21 are added; with 1 open, 20 are added, again 21.
        int added = size + (size + 1 - open % size) % size; // the events fill whole pages and one more
        for (int i = 0; i < added; i++) addEvent(me);
        // With 41 events, shownPages is 41 / 20 = 2: two full pages, with the one event over them
        // still on the server.
        int shownPages = (open + added) / size;
        Activity doing = launch(tapTile(home, showCommunityMenu(home), 3));
        View page = page(doing, R.id.doing_pager, 0).getView();
        RecyclerView events = page.findViewById(R.id.swipe_target);
        MaterialRefreshLayout more = page.findViewById(R.id.refreshlayout);
        waitFor("the first page", () -> events.getAdapter().getItemCount() == size);
        // The first page is loaded on entry, so each extra full page needs one load-more,
        // shownPages - 1 in all.
        for (int shown = 1; shown < shownPages; shown++) loadMore(more);
        assertEquals(size * shownPages, events.getAdapter().getItemCount());

        // Page 1's first event is treated as the newest; deleting it through the backend leaves
        // whole pages only, so the next page is empty.
        int newest = list(backend.call("activityService/queryActivityList", fields("pageNum", 1))).getJSONObject(0).getIntValue("id");
        assertEquals("0", backend.call("activityService/deleteActivityRecord", fields("activityId", newest, "userId", me)).getCode());
        // Loading more now gets an empty page, after which the list must still be shown with its
        // rows.
        loadMore(more);
        assertTrue(events.isShown());
        // One new event makes the next page hold a single row, which load-more must fetch again
        // and append.
        addEvent(me);
        loadMore(more);
        assertEquals(size * shownPages + 1, events.getAdapter().getItemCount());
    }

    /**
     * Adds an open event for the user directly through the backend; each call must answer with
     * code "0", the success code these tests expect throughout.
     */
    private static void addEvent(int userId) {
        assertEquals("0", backend.call("activityService/addActivity", fields("userId", userId, "imgurl", "", "title", "读书会",
                "content", "", "startTime", "2098-01-01 10:00", "endTime", "2098-01-02 10:00", "overallPeopleNumber", 20,
                "site", "深圳市民中心", "lat", "22.5445", "lng", "114.0545")).getCode());
    }

    /**
     * Opens 发布活动 from the community menu's publish button and fills it in: a picture, title,
     * description, (times a year and two years from now), 20 people and the place found by search.
     */
    private static Activity fillEvent(NewMainActivity home, boolean withTimes) throws Exception {
        SheQuanFragment menu = showCommunityMenu(home);
        // The publish button is revealed by the show/hide button first, then tapped to start
        // PublishActivity.
        menu.getView().findViewById(R.id.buttons_show_hide_button_layout).performClick();
        menu.getView().findViewById(R.id.publishDuty).performClick();
        Activity publish = launch(waitForStart(home, PublishActivity.class));
        RecyclerView pictures = publish.findViewById(R.id.imageRecyclerView);
        row(pictures, 0).findViewById(R.id.image).performClick();
        pickPicture(publish, startedForResult(publish, ImageGridActivity.class).intent);
        // The picture list grows to two rows once the picked picture is in.
        waitFor("the picture", () -> rows(pictures) == 2);
        type(publish, R.id.publishActivityInformationTitle, "周末读书会");
        click(publish, R.id.publishActivityInformationDetail);
        // The description is typed into a dialog rather than the screen, and confirmed with its ok
        // button.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.inputDetail)).setText("一起读一本好书，交流读后的心得");
        input.findViewById(R.id.ok).performClick();
        if (withTimes) {
            pickYear(publish, R.id.activityInitiationStartTime, 1);
            pickYear(publish, R.id.activityInitiationEndTime, 2);
        }
        // Twenty people matches the 0/20 count asserted when the event is shown.
        type(publish, R.id.peopleNumber, "20");
        click(publish, R.id.activityPlace);
        Activity place = launch(startedForResult(publish, SelectLatLngActivity.class).intent);
        type(place, R.id.latlng_keyword, "市民中心");
        click(place, R.id.latlng_search);
        ListView found = place.findViewById(R.id.latlng_list);
        waitFor("the places", () -> found.getAdapter().getCount() > 0);
        // The first search result is picked, confirmed, and its result returned to the publish
        // screen.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        click(place, R.id.latlng_ok);
        returnResult(place, publish);
        return publish;
    }

    /** Opens the time picker of a field, turns its year this many years on and confirms. */
    private static void pickYear(Activity screen, int field, int years) {
        click(screen, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = first(picker.getWindow().getDecorView(), NumberPicker.class);
        // The year is set relative to the current calendar year, so the chosen times always lie
        // ahead of the present.
        int now = Calendar.getInstance().get(Calendar.YEAR);
        year.setValue(now + years);
        // setValue does not notify the picker's listener, so the listener the shadow recorded is
        // called directly for the new year.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), now + years);
        clickText(picker.getWindow().getDecorView(), "确定");
    }


    @Test
    public void shopsNearTheLocationAreListedAndALocalPromotionOpens() {
        NewMainActivity home = launch(signUp("13814000014"));
        // NearbyFragment is attached by hand through show and read from its view.
        View nearby = show(home, new NearbyFragment()).getView();
        RecyclerView shops = nearby.findViewById(R.id.recyclerview_nearby_shop);
        // The first two shops are the corner store and the corner book shop, in that order.
        waitFor("the shops nearby", () -> rows(shops) >= 2);
        assertEquals("街角便利店", text(row(shops, 0), R.id.tv_name));
        assertEquals("街角书店", text(row(shops, 1), R.id.tv_name));
        RecyclerView promotions = nearby.findViewById(R.id.recycler_view_huodongcuxiao);
        waitFor("the local promotions", () -> rows(promotions) == 2);
        View promotion = row(promotions, 0);
        assertEquals("东北大米", text(promotion, R.id.tv_name));
        assertEquals("街角便利店", text(promotion, R.id.tv_shop_name));
        // The first promotion is the corner store's rice, shown with a 6.7折 discount and an 兑换
        // button.
        assertEquals("6.7折", text(promotion, R.id.tv_zhe));
        assertEquals("兑换", text(promotion, R.id.tv_btn_name));
        promotion.performClick();
        Intent product = waitForStart(home);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // Tapping the promotion opens the product screen with goodid 1 and type 1.
        assertEquals(1, product.getIntExtra("goodid", 0));
        assertEquals(1, product.getIntExtra("type", 0));

        nearby.findViewById(R.id.tv_more_nearby_shop).performClick();
        Activity all = launch(waitForStart(home));
        RecyclerView list = all.findViewById(R.id.recycler_view_shop);
        waitFor("all shops nearby", () -> rows(list) >= 2);
        String metres = text(row(list, 0), R.id.tv_rang);
        // The distance label must be three digits starting with 1 plus m, so from 100 to 199
        // metres.
        assertTrue(metres, metres.matches("1\\d\\dm"));
        row(list, 0).findViewById(R.id.rl_goto).performClick();
        Intent map = shadowOf(all).getNextStartedActivity();
        assertEquals(ShopNavigationActivity.class.getName(), map.getComponent().getClassName());
        // The navigation screen receives the shop's latitude, checked to within 1e-9.
        assertEquals(22.5445, map.getDoubleExtra("lat", 0), 1e-9);

        // a goods type narrows the shops to those that sell it: 更多 is the book shop's
        click(all, R.id.search_type_1);
        RecyclerView types = all.findViewById(R.id.recycler_view_search);
        // Row 10 of the goods types is the 更多 entry; picking it leaves only the book shop in the
        // list.
        assertEquals("更多", text(row(types, 10), R.id.tv_name));
        row(types, 10).performClick();
        waitFor("the book shop alone", () -> rows(list) == 1);
        assertEquals("街角书店", text(row(list, 0), R.id.tv_shop_name));
    }

    @Test
    public void withoutAFixTheMoreShopsLinkSaysThereAreNoMore() {
        SharedPreferences device = RuntimeEnvironment.getApplication().getSharedPreferences(LocationSetting.PREFS_NAME, Context.MODE_PRIVATE);
        // Setting the stored location to "off" is taken here to make the fix fail, checked through
        // the 定位失败 address text.
        device.edit().putString(LocationSetting.KEY_LOCATION, "off").commit();
        NewMainActivity home = launch(signUp("13814000019"));
        LocationMananger.getInstance().destory(); // its client is made once per process, on an earlier test's application
        try {
            View nearby = show(home, new NearbyFragment()).getView();
            // The address text shows 定位失败 once the fix fails; after that the more-shops link only
            // toasts 没有更多了.
            waitFor("the failed fix", () -> "定位失败".equals(text(nearby, R.id.address)));
            nearby.findViewById(R.id.tv_more_nearby_shop).performClick();
            assertEquals("没有更多了", lastToast());
        } finally { // the client keeps this test's application for the later tests
            device.edit().remove(LocationSetting.KEY_LOCATION).commit();
        }
    }

    @Test
    public void aLiveRoomIsEnteredItsChatUsedAGiftGivenAndTheAnchorFollowed() {
        NewMainActivity home = launch(signUp("13814000015"));
        // The account is kept so its balance can be read and set directly during the gift steps.
        State.Account me = backend.findUserByPhone("13814000015");
        tabPage(home, NewMainActivity.INDEX_CART).findViewById(R.id.rl_live_online).performClick();
        Activity lives = launch(waitForStart(home, LiveingListActivity.class));
        ListView list = first(lives.getWindow().getDecorView(), ListView.class);
        // Headers come before the data rows in the adapter, so positions are offset by the header
        // count.
        int first = list.getHeaderViewsCount();
        // Two lives, not counting headers and footers.
        waitFor("the lives", () -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 2);
        View onAir = list.getAdapter().getView(first, null, list);
        assertEquals("街角便利店", text(onAir, R.id.userName));
        assertEquals("直播中", text(onAir, R.id.liveing_item_type));
        // The second live is not on air; tapping it only toasts 主播不在家.
        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, 0);
        assertEquals("主播不在家", lastToast());
        list.performItemClick(onAir, first, 0);
        LiveRoomActivity room = launch(waitForStart(lives, LiveRoomActivity.class));
        View screen = room.getWindow().getDecorView();
        // The room is ready once its chat list has an adapter; the anchor's name is then read from
        // the info bar.
        waitFor("the room", () -> ((ListView) room.findViewById(R.id.chat_room_msg_list)).getAdapter() != null);
        assertEquals("阿梅", text(screen, R.id.live_info_name));

        // a chat line, typed in the input screen
        clickText(screen, "说点什么...");
        Activity input = launch(startedForResult(room, InputActivity.class).intent);
        type(input, R.id.input_edit, "主播好");
        click(input, R.id.input_send);
        ListView chat = room.findViewById(R.id.chat_room_msg_list);
        // The chat line is confirmed on NimServer's room "20001" rather than on screen, and then
        // the list must show some messages.
        waitFor("the chat line", () -> NimServer.get().chatRoomMessages("20001").stream()
                .anyMatch(m -> "主播好".equals(m.getContent())));
        assertTrue(chat.getAdapter().getCount() > 0);

        // a gift: refused without balance, given once the viewer has some
        clickText(screen, "礼物");
        // Two flowers are given with no balance, so 余额不足 is expected.
        giveFlowers(2);
        waitForToast("余额不足");
        me.profile().put("balance", 20.0); // a top-up (its payment is a billing service, not here)
        clickText(screen, "礼物");
        giveFlowers(2);
        // With a balance of 20.0, two flowers bring it to 18.0 and credit the anchor's account
        // 2.0, so each flower costs 1.0.
        waitFor("the gift", () -> me.profile().getDoubleValue("balance") == 18.0);
        assertEquals(2.0, backend.findUserByPhone("13814009901").profile().getDoubleValue("balance"), 0);

        // follow the anchor
        TextView follow = room.findViewById(R.id.live_info_follow);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        waitFor("following", () -> "已关注".equals(follow.getText().toString()));
        int anchor = backend.findUserByPhone("13814009901").id;
        // The user info query asks about the anchor as seen by the viewer; its result's first
        // entry carries the isFollow field read below.
        JSONObject asked = new JSONObject();
        asked.put("queryUserId", anchor);
        asked.put("userId", me.id);
        JSONObject seen = ((JSONArray) backend.call("userService/queryUserInfo", asked).getResult()).getJSONObject(0);
        assertEquals(0, seen.getIntValue("isFollow"));
    }

    @Test
    public void aLiveSearchIsKeptWhenTheListIsPulledToRefresh() {
        NewMainActivity home = launch(signUp("13814000051"));
        tabPage(home, NewMainActivity.INDEX_CART).findViewById(R.id.rl_live_online).performClick();
        Activity lives = launch(waitForStart(home, LiveingListActivity.class));
        com.welmevio.highlibs.components.simplelist.SimplePullListView list = first(lives.getWindow().getDecorView(),
                com.welmevio.highlibs.components.simplelist.SimplePullListView.class);
        // Headers and footers are counted once so that later counts are of data rows only.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        waitFor("the lives", () -> list.getAdapter().getCount() - extra == 2);
        // Submitting 书店 narrows the lives to one before the pull.
        first(list, android.support.v7.widget.SearchView.class).setQuery("书店", true);
        waitFor("the one found", () -> list.getAdapter().getCount() - extra == 1);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) { // a pull down from the list's top
            // Eleven events move from y 50 to y 550 in 50-pixel steps, 20 ms apart: DOWN first, UP
            // last, MOVE between.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, 100, 50 + i * 50, 0));
        }
        // The pull starts a refresh; after it ends, the single search result must still be the
        // only row, so the query is kept.
        assertTrue(list.isRefreshing());
        waitFor("the refresh", () -> !list.isRefreshing());
        assertEquals(1, list.getAdapter().getCount() - extra);
        assertEquals("街角书店", text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.userName));
    }

    /** In the gift dialog, taps 鲜花 this many times and gives them. */
    private static void giveFlowers(int count) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView gifts = first(dialog.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < count; i++) {
            // Each tap on grid position 0 picks one flower; the gift is then sent with 赠送.
            gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        }
        clickText(dialog.getWindow().getDecorView(), "赠送");
    }

    @Test
    public void preferredVideosAreListedAndOnePlays() {
        NewMainActivity home = launch(signUp("13814000016"));
        tabPage(home, NewMainActivity.INDEX_CART).findViewById(R.id.rl_preferred_video).performClick();
        Activity videos = launch(waitForStart(home, PreferredVideoActivity.class));
        RecyclerView grid = first(videos.getWindow().getDecorView(), RecyclerView.class);
        waitFor("the videos", () -> rows(grid) >= 2);
        int bookRow = 0;
        while (!"本周新书推荐".equals(text(row(grid, bookRow), R.id.videotitle))) bookRow++;
        assertEquals("老周", text(row(grid, bookRow), R.id.videouserName));
        row(grid, bookRow).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the second video's URL on storage.baseUrl().
        assertEquals(storage.baseUrl() + "video/2.mp4", play.getStringExtra("videoUrl"));
    }

    /** Waits until the screen starts one of this class (skipping the ones started before). */
    private static Intent waitForStart(Activity from, Class<? extends Activity> type) {
        Intent next;
        do {
            // Each call gives the next started screen; screens of other classes are skipped until
            // the wanted class appears.
            next = waitForStart(from);
        } while (!type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Opens 我的空间 from the album row of the "me" tab. */
    private static MySpaceActivity openMySpace(NewMainActivity home) {
        click(home, R.id.re_wode);
        // The me tab's xiangce row opens the space screen that launch returns.
        tabPage(home, NewMainActivity.INDEX_WODE).findViewById(R.id.xiangce).performClick();
        return launch(waitForStart(home));
    }

    /** Picks an item of the latest (list) dialog. */
    private static void chooseItem(int index) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index is passed as both the position and the id of the clicked item.
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
    }

    /** Clicks the view showing exactly this text under root. */
    private static void clickText(View root, String text) {
        // The search does not stop at the first match: every view under root showing exactly this
        // text is clicked, in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * The older community menu (SheQuanFragment): nothing in the app shows it, so it is put on
     * the main screen, the host its title button expects.
     */
    private static SheQuanFragment showCommunityMenu(NewMainActivity home) {
        // The fragment is added over the main screen's content by show, so any later
        // showCommunityMenu adds another instance on top.
        return show(home, new SheQuanFragment());
    }

    /** Puts a page that nothing in the app shows on the main screen. */
    private static <T extends Fragment> T show(NewMainActivity home, T page) {
        // commitNow attaches the page at once, and idling the looper runs the work its views post
        // before the caller reads them.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Taps a tile of the community menu's grid; returns the screen the main screen starts. */
    private static Intent tapTile(NewMainActivity home, SheQuanFragment menu, int index) {
        RecyclerView grid = menu.getView().findViewById(R.id.suggestRecyclerView);
        // Tiles load asynchronously, so the test waits for one more row than the index before
        // clicking.
        waitFor("the menu's tiles", () -> rows(grid) > index);
        row(grid, index).performClick();
        return waitForStart(home);
    }

    /** The view of the main screen's page at this index. */
    private static View tabPage(NewMainActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.vpContent);
        // The page's view is taken from the adapter's getItem for that index; on the main pager it
        // must be created already.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Clicks a grid item as a user would, passing the position as both position and id, with the
     * item's view taken from the adapter.
     */
    private static void tapGridItem(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /**
     * Gives the fragment of a screen's pager at an index, through its FragmentPagerAdapter's
     * getItem, for reading its view.
     */
    private static Fragment page(Activity screen, int pagerId, int index) {
        ViewPager pager = screen.findViewById(pagerId);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The rows a list shows now (after a layout pass). */
    private static int rows(RecyclerView list) {
        // The list is measured and laid out at a fixed 480 by 4000, so this counts rows that fit
        // in that space, not the adapter's full size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildCount();
    }

    /** The row at this adapter position, scrolled into view. */
    private static View row(RecyclerView list, int index) {
        // The row is scrolled into place and laid out first; otherwise its holder could be missing
        // and itemView would fail.
        list.scrollToPosition(index);
        rows(list);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }
}
