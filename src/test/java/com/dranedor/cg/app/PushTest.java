/*
 * Robolectric tests send pushes from a test push server to this device and check what the app does
 * with them: the screen a tap or arrival opens and its extras, the contacts dot, the red packet
 * detail, the face-to-face group grid and the heartbeat timing. push clears the status bar,
 * notifies this device's registration ID and waits for the single notification. tap then empties
 * the queue of started screens, fires the notification's content intent and waits for the next
 * screen. nextScreen moves started intents into the shared started list, so a search by class can
 * skip other screens without losing them. appIsOpen and appIsClosed set the task list that decides
 * whether a screen opens directly.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.AccountDetailActivity;
import com.dranedor.cg.app.activity.ChoseLoginActivity;
import com.dranedor.cg.app.activity.LoginOtherActivity;
import com.dranedor.cg.app.activity.MdmGroupActivity;
import com.dranedor.cg.app.activity.MySellerOrderActivity;
import com.dranedor.cg.app.activity.MySellerOrderSearchActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NewZhuanzhangActivity;
import com.dranedor.cg.app.activity.ParticularsActivity;
import com.dranedor.cg.app.activity.ProductManageActivity;
import com.dranedor.cg.app.activity.RPDetailActivity;
import com.dranedor.cg.app.progressalive.HeartBeatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.server.JPushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestSupport {
    /** Screens started and not yet taken by nextScreen. */
    private final List<Intent> started = new ArrayList<>();

    @Test
    public void aPaymentCodePushReachesTheCodesOwnerAndOpensTheTransfer() {
        signUp("13813000001");
        int me = storedUser().getId();
        int scanner = backend.registerUser("13813000002", "secret2", "小红");
        // The scanner's ID goes in userId and the push goes to pushUserId, the code's owner; the
        // transfer is expected to carry these as toUserId and payUserId.
        JSONObject scan = new JSONObject();
        scan.put("userId", scanner);
        scan.put("pushUserId", me);

        // In the background the arrival opens nothing; tapping the notification opens the transfer.
        clearShade();
        // Drops the screens sign-up started, so the assert below sees only what the arrival itself
        // opened.
        drainStarted();
        backend.call("systemService/pushPaymentCodeTs", scan);
        Notification arrived = notification();
        assertNull(shadowOf(app()).getNextStartedActivity());
        Intent transfer = tap(arrived);
        assertEquals(NewZhuanzhangActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(String.valueOf(scanner), transfer.getStringExtra("toUserId"));
        assertEquals(String.valueOf(me), transfer.getStringExtra("payUserId"));
        launch(transfer);

        // With a screen of the app open, the arrival opens it at once.
        appIsOpen();
        // No tap here: with the task list showing the app, the arrival alone must start the
        // transfer screen.
        backend.call("systemService/pushPaymentCodeTs", scan);
        assertEquals(String.valueOf(scanner), nextScreen(NewZhuanzhangActivity.class).getStringExtra("toUserId"));
    }

    @Test
    public void aNewFriendNotificationShowsTheContactsDot() {
        NewMainActivity home = launch(signUp("13813000003"));
        waitFor("the contacts' header", () -> home.findViewById(R.id.iv_dot_1) != null); // it comes with the friends
        View dot = home.findViewById(R.id.iv_dot_1);
        assertEquals(View.GONE, dot.getVisibility());
        // tsNum 10 is sent with accid set to the signed-up user's ID.
        push("{\"tsNum\":\"10\",\"accid\":\"" + storedUser().getId() + "\"}");
        waitFor("the new-friend dot", () -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTappedNotificationOpensItsScreenWithTheExtrasItReads() {
        signUp("13813000004");
        assertEquals(AccountDetailActivity.class.getName(), open("{\"tsNum\":\"12\"}").getComponent().getClassName());

        // The push carries activityId as the string "35", but the screen gets it as the int extra
        // id.
        Intent event = open("{\"tsNum\":\"17\",\"activityId\":\"35\"}");
        assertEquals(ParticularsActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(35, event.getExtras().getInt("id"));
    }

    @Test
    public void aSellerNotificationOpensItsScreenDirectlyWhenTheAppIsOpenElseThroughTheMainScreen() {
        signUp("13813000005");
        appIsOpen();
        // With the app open, tsNum 3 opens the product screen directly and passes commodityId
        // through unchanged.
        Intent goods = open("{\"tsNum\":\"3\",\"commodityId\":\"42\"}");
        assertEquals(ProductManageActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("42", goods.getStringExtra("commodityId"));

        appIsClosed();
        String extra = "{\"tsNum\":\"6\",\"orderNumber\":\"A1001\"}";
        // With the app closed, the tap goes through ChoseLoginActivity, then NewMainActivity, each
        // passing the whole extras string on under tsnum_6; the order screen also gets current 4.
        Intent chose = open(extra);
        assertEquals(ChoseLoginActivity.class.getName(), chose.getComponent().getClassName());
        launch(chose);
        Intent main = nextScreen(NewMainActivity.class);
        assertEquals(extra, main.getStringExtra("tsnum_6"));
        launch(main);
        Intent orders = nextScreen(MySellerOrderActivity.class);
        assertEquals(extra, orders.getStringExtra("tsnum_6"));
        assertEquals(4, orders.getIntExtra("current", 0));
    }

    @Test
    public void withNoSavedUserTheTapLeadsToSignInAndThenToItsScreen() {
        // There is no signUp here, so no user is stored and the tap must lead to
        // LoginOtherActivity first.
        backend.registerUser("13813000006", "secret1", "小张");
        Intent login = open("{\"tsNum\":\"1\",\"orderNumber\":\"B2002\"}");
        assertEquals(LoginOtherActivity.class.getName(), login.getComponent().getClassName());
        LoginOtherActivity screen = launch(login);
        type(screen, R.id.login_phone, "13813000006");
        type(screen, R.id.login_password, "secret1");
        click(screen, R.id.login_submit);
        // Takes and drops the main screen that signing in opens. The ChoseLoginActivity started by
        // the tap is still found, because nextScreen searches by class.
        nextScreen(NewMainActivity.class);
        launch(nextScreen(ChoseLoginActivity.class));
        Intent main = nextScreen(NewMainActivity.class);
        assertEquals("B2002", main.getStringExtra("orderNumber"));
        launch(main);
        assertEquals("B2002", nextScreen(MySellerOrderSearchActivity.class).getStringExtra("orderNumber"));
    }

    @Test
    public void aRedPacketNotificationLooksThePacketUpAndOpensItsDetailOnceItHasEnded() {
        signUp("13813000010");
        int me = storedUser().getId();
        backend.deposit(me, "integral", 20);
        JSONObject add = new JSONObject();
        add.put("userId", me);
        add.put("toUserId", backend.registerUser("13813000011", "secret2", "小红"));
        add.put("price", "5");
        add.put("message", "新年快乐");
        add.put("priceType", 1);
        // The call's result is an array, and the first object's id is the new packet.
        int packet = ((JSONArray) backend.call("scUserService/addRedPacket", add).getResult()).getJSONObject(0).getIntValue("id");
        long sentBy = System.currentTimeMillis();
        String extra = "{\"tsNum\":\"7\",\"redPacketId\":\"" + packet + "\"}";

        // Still waiting to be opened: the look-up's answer leads to the main screen.
        assertEquals(NewMainActivity.class.getName(), open(extra).getComponent().getClassName());

        // Its day over (the backend sends back what is left at the first midnight after it was
        // sent), the look-up answers "2" with the packet, which the detail screen shows.
        TimeZone zone = TimeZone.getDefault();
        try {
            long day = 24 * 3600 * 1000L;
            // Sets offset so that sentBy, shifted by it, falls on the last millisecond of a local
            // day. For example, 80,000,000 ms past UTC midnight gives 86,399,999 − 80,000,000 =
            // 6,399,999, and local time is 86,399,999, that is 23:59:59.999. The first midnight
            // after sending is then one millisecond later.
            long offset = day - 1 - Math.floorMod(sentBy, day);
            // An offset over half a day is turned negative so it stays within ±12 h. For example,
            // 1,000,000 gives 85,399,999, which becomes −1,000,001, so local time is −1 ms, again
            // 23:59:59.999.
            TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "day ends"));
            Intent detail = open(extra);
            assertEquals(RPDetailActivity.class.getName(), detail.getComponent().getClassName());
            RPDetailActivity shown = launch(detail);
            assertEquals("新年快乐", ((TextView) shown.findViewById(R.id.tv_bless)).getText().toString());
            assertEquals("5.0", ((TextView) shown.findViewById(R.id.tv_rec_amount)).getText().toString());
        } finally {
            // Puts back the real default zone even if an assert failed.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aCustomMessageAddsTheMemberToTheFaceToFaceGroup() {
        signUp("13813000007");
        MdmGroupActivity mdm = launch(new Intent(app(), MdmGroupActivity.class));
        JSONObject member = new JSONObject();
        member.put("id", backend.registerUser("13813000008", "secret2", "小刚"));
        member.put("nickName", "小刚");
        // A custom message rather than a notification, carrying the member's id and nickName as
        // JSON.
        JPushServer.message(JPushInterface.getRegistrationID(app()), "", member.toJSONString());
        GridView grid = mdm.findViewById(R.id.gridview);
        // Passes once the grid has two entries; the new member is expected in the first cell.
        waitFor("the member", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("小刚", ((TextView) cell.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void aTapWithABlankOrderNumberOpensNothing() {
        signUp("13813000009");
        drainStarted();
        // Sent directly rather than through tap, because tap would wait for a screen that must
        // never come.
        send(push("{\"tsNum\":\"1\",\"orderNumber\":\" \"}"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Counts its beats; otherwise the app's HeartBeatService (no delay, every 30 s). */
    public static class CountingHeartBeat extends HeartBeatService {
        /**
         * Static because Robolectric creates the service instance; the test resets it before
         * building one.
         */
        static final AtomicInteger beats = new AtomicInteger();

        @Override
        public void onHeartBeat() {
            beats.incrementAndGet();
        }
    }

    @Test
    public void theHeartBeatServiceBeatsEveryThirtySecondsUntilItStops() {
        CountingHeartBeat.beats.set(0);
        // The first beat comes without delay, so the wait below sees it before any clock advance.
        ServiceController<CountingHeartBeat> service = Robolectric.buildService(CountingHeartBeat.class).create().startCommand(0, 1);
        waitFor("the first beat", () -> CountingHeartBeat.beats.get() == 1);
        // 29 s after the first beat nothing more is due; one more second brings the second beat at
        // 30 s.
        idleAllFor(Duration.ofSeconds(29));
        assertEquals(1, CountingHeartBeat.beats.get());
        idleAllFor(Duration.ofSeconds(1));
        assertEquals(2, CountingHeartBeat.beats.get());
        // After destroy, a further 60 s, two periods, adds no beat.
        service.destroy();
        idleAllFor(Duration.ofSeconds(60));
        assertEquals(2, CountingHeartBeat.beats.get());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Advances the clock, then lets every looper (the heartbeat's own thread too) run what is due. */
    private static void idleAllFor(Duration duration) {
        // Only the main looper's idleFor moves the shared clock. The other loopers then run just
        // what is due at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) shadowOf(looper).idle();
        }
    }

    /** A screen of the app is open (the system's task list shows it). */
    private static void appIsOpen() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A made-up task whose base is the main screen; one activity is enough for the app to
        // count as open.
        task.baseActivity = new ComponentName(app(), NewMainActivity.class);
        task.numActivities = 1;
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    private static void appIsClosed() {
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.emptyList());
    }

    /** Pushes a notification with these extras to this device, as the backend's push would. */
    private static Notification push(String extras) {
        clearShade();
        JPushServer.notify(JPushInterface.getRegistrationID(app()), "", extras);
        return notification();
    }

    private static void clearShade() {
        // Ensures notification() finds only the push that follows.
        app().getSystemService(NotificationManager.class).cancelAll();
    }

    /** Waits for the notification to show in the (cleared) status bar. */
    private static Notification notification() {
        ShadowNotificationManager shade = shadowOf(app().getSystemService(NotificationManager.class));
        // Expects exactly one, which holds because push cleared the status bar first.
        waitFor("the notification", () -> shade.size() == 1);
        return shade.getAllNotifications().get(0);
    }

    /** Pushes a notification and taps it; returns the screen that opens. */
    private Intent open(String extras) {
        return tap(push(extras));
    }

    /** Taps the notification; returns the screen that opens. */
    private Intent tap(Notification notification) {
        // Empties the queue first, so the screen returned was opened by this tap.
        drainStarted();
        send(notification);
        // null accepts a screen of any class: the first one started.
        return nextScreen(null);
    }

    private static void send(Notification notification) {
        try {
            // A failed send becomes an AssertionError, so the test fails with the cause.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs the main looper so the activity start the intent causes is recorded before anyone
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drainStarted() {
        // The empty body just discards each queued intent until none is left.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens opened before this step
        }
        started.clear();
    }

    /** Waits for a screen of this class (any screen for null) to be started, and takes it. */
    private Intent nextScreen(Class<?> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        waitFor("a screen" + (type == null ? "" : " " + type.getSimpleName()), () -> {
            // Each poll moves every newly started intent into started, keeping their order.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) started.add(i);
            for (Intent i : started) {
                if (type == null || type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    // Takes the earliest match and leaves the rest for later calls; remove returns
                    // true, which ends the wait.
                    return started.remove(i);
                }
            }
            return false;
        });
        return next[0];
    }
}
