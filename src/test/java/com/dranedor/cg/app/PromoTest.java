/*
 * Exercises the mall's promotions under Robolectric: points exchange, the newcomer rush-buy with
 * its prize wheel, timed flash sales, the startup zone, VIP goods, group buys, the points draw,
 * check-in, video ads and the lock-screen ad. Tests seed users through backend calls, either as
 * points holders or as buyers with an address, a balance and a payment password, then walk the
 * screens by launching each started Intent and checking toasts and server records. Screens driven
 * by time are moved on by idling the main looper for set durations, or by an RxJava TestScheduler
 * swapped in as the computation scheduler and reset in finally. Dialogs are closed before each
 * test and before helpers that look for a fresh one.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Promotions, points and rewards: rush-buy, seckill, exchange, startup, VIP, group buy, draw, points, ads. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest extends AppTestSupport {

    /** Dialogs left open by the screens of earlier tests are closed, so each test finds its own. */
    @Before
    public void closeEarlierDialogs() {
        closeDialogs();
    }

    @Test
    public void anExchangeSpendsItsPointsOnceTheSecurityCodeIsRightAndNotBeforeThereAreEnough() {
        // 40 points fall short of the 59 the dictionary costs; more are added later in the test.
        NewMainActivity home = pointsHolder("13816000003", 40);
        int me = storedUser().getId();
        click(home, R.id.sr_exchange);
        Activity exchange = launch(waitForStart(home));
        View list = exchange.findViewById(R.id.recyclerView);
        waitFor("the exchanges", () -> rowWith(list, "现代汉语词典") != null && rowWith(list, "抹茶饼干") != null);
        assertTrue(textsOf(rowWith(list, "现代汉语词典")).contains("[¥  59.0]"));

        clickRow(list, "现代汉语词典");
        Activity detail = launch(waitForStart(exchange));
        waitFor("the goods", () -> "现代汉语词典".equals(((TextView) detail.findViewById(R.id.detail_name)).getText().toString()));
        assertEquals("立即兑换", ((TextView) detail.findViewById(R.id.buy_now_b)).getText().toString());
        click(detail, R.id.buy_now_b);
        // Confirming the spec dialog with its default spec opens the order form.
        dialogWith(R.id.spec_item).findViewById(R.id.submit).performClick();
        Activity order = launch(waitForStart(detail));
        waitForOrderForm(order);
        assertEquals("积分59.0", ((TextView) order.findViewById(R.id.en_order_totalprice)).getText().toString());

        // 40 < 59, so the server refuses the exchange and no points are spent.
        submitWithSecurityCode(order, "13816000003");
        waitForToast("积分不足");
        assertEquals(40.0, points("13816000003"), 0);

        // 40 + 20 = 60 covers 59 and leaves 1; the same order form is submitted again with a fresh
        // code.
        backend.deposit(me, "integral", 20);
        submitWithSecurityCode(order, "13816000003");
        waitForToast("提交成功");
        assertEquals(1.0, points("13816000003"), 0);
        // The exchange is recorded as paid, with 59 points deducted and an order price of 0.
        JSONObject exchanged = list(backend.call("userService/queryCommodityOrderForintegral", fields("userId", me))).getJSONObject(0);
        assertEquals(1, exchanged.getIntValue("payStatus"));
        assertEquals(59, exchanged.getIntValue("deductionIntegral"));
        assertEquals(0.0, exchanged.getDoubleValue("orderPrice"), 0);
    }

    @Test
    public void aNewcomerWinsTheWheelRushBuysForPointsAndHasNoLuckTheSecondTime() {
        NewMainActivity home = pointsHolder("13816000001", 100);
        int me = storedUser().getId();
        click(home, R.id.sr_newcomer_exclusive);
        Activity rush = launch(waitForStart(home));
        View list = rush.findViewById(R.id.recyclerView);
        waitFor("the rush-buys", () -> rowWith(list, "抹茶饼干") != null);
        // The rush-buy rows show their state: open to buy, not yet open, and ended.
        assertTrue(textsOf(rowWith(list, "抹茶饼干")).contains("[去抢购]"));
        assertTrue(textsOf(rowWith(list, "现代汉语词典")).contains("[即将开抢]"));
        assertTrue(textsOf(rowWith(list, "不锈钢保温杯")).contains("[已结束]"));

        // The first spin wins the right to buy; confirming the prize dialog opens the goods'
        // detail.
        assertEquals("恭喜中奖，获得新人抢购资格", spinTheWheel(rowWith(list, "抹茶饼干")));
        dialogWith(R.id.submit).findViewById(R.id.submit).performClick();
        click(rushBuyForm(rush), R.id.save);
        waitForToast("提交成功");
        // 100 - 80 = 20 points are taken for the rush-buy.
        assertEquals(80.0, points("13816000001"), 0);
        JSONObject bought = list(backend.call("userService/queryCommodityOrderForintegral", fields("userId", me))).getJSONObject(0);
        assertEquals(2, bought.getIntValue("orderType"));
        assertEquals(1, bought.getIntValue("payStatus"));

        // The second spin loses; buying through the row's detail is then refused by the server,
        // and the points stay at 80.
        assertEquals("很遗憾未中奖", spinTheWheel(rowWith(list, "抹茶饼干")));
        closeDialogs();
        clickRow(list, "抹茶饼干"); // the row's own detail and its 立即抢购
        click(rushBuyForm(rush), R.id.save);
        waitForToast("新人专享每人限抢购一次");
        assertEquals(80.0, points("13816000001"), 0);
    }

    /** From the rush-buy list that has just opened the goods' detail: 立即抢购 in the first spec; returns the order form, loaded. */
    private static Activity rushBuyForm(Activity rush) {
        Activity detail = launch(waitForStart(rush));
        waitFor("the goods", () -> "抹茶饼干".equals(((TextView) detail.findViewById(R.id.detail_name)).getText().toString()));
        click(detail, R.id.buy_now_b);
        // The spec dialog is confirmed with its default spec.
        dialogWith(R.id.spec_item).findViewById(R.id.submit).performClick();
        Activity order = launch(waitForStart(detail));
        waitForOrderForm(order);
        return order;
    }

    @Test
    public void aFlashSaleIsPaidAtItsPriceInItsTimeAndNotOnceSoldOutOrBeforeItOpens() {
        NewMainActivity home = buyer("13816000002", 200);
        int me = storedUser().getId();
        click(home, R.id.sr_super_team);
        Activity sale = launch(waitForStart(home));
        // ll_9 selects the 9 o'clock session, whose list must hold both goods before any row is
        // read.
        click(sale, R.id.ll_9);
        View list = sale.findViewById(R.id.miaosha_product);
        waitFor("the 9 o'clock sales", () -> rowWith(list, "不锈钢保温杯") != null && rowWith(list, "现代汉语词典") != null);
        assertTrue(textsOf(rowWith(list, "不锈钢保温杯")).contains("[秒杀价:￥99.0元]"));
        assertTrue(textsOf(rowWith(list, "不锈钢保温杯")).contains("[已抢0件]"));

        // 不锈钢保温杯 is paid from the balance; the server records unit price 99.0 and spec 银色, and the
        // balance becomes 91.
        choosePayment(orderForm(sale, list, "不锈钢保温杯"), R.id.ll_yue);
        typePayPassword("135790");
        waitForToast("支付成功");
        assertEquals(91.0, backend.findUserByPhone("13816000002").profile().getDoubleValue("balance"), 0.001);
        JSONObject line = list(backend.call("userService/queryCommodityOrder", fields("userId", me, "status", 2)))
                .getJSONObject(0).getJSONArray("commodity").getJSONObject(0);
        assertEquals(99.0, line.getDoubleValue("unitPrice"), 0);
        assertEquals("银色", line.getString("speName"));

        // A second purchase of the same goods is refused as sold out.
        choosePayment(orderForm(sale, list, "不锈钢保温杯"), R.id.ll_yue);
        waitForToast("商品已抢光");
        // The 12 o'clock session is not open yet, so paying for its 抹茶饼干 is refused.
        click(sale, R.id.ll_12);
        waitFor("the 12 o'clock sales", () -> rowWith(list, "抹茶饼干") != null);
        choosePayment(orderForm(sale, list, "抹茶饼干"), R.id.ll_yue);
        waitForToast("秒杀尚未开始");
        assertEquals(1, list(backend.call("userService/queryCommodityOrder", fields("userId", me, "status", 0))).size());
    }

    @Test
    public void theStartupZoneListsItsGoodsAndItsStatement() {
        NewMainActivity home = launch(signUp("13816000004"));
        click(home, R.id.sr_entrepreneurship);
        Activity zone = launch(waitForStart(home));
        View list = zone.findViewById(R.id.recyclerView);
        waitFor("the startup goods", () -> rowWith(list, "不锈钢保温杯") != null && rowWith(list, "现代汉语词典") != null);
        assertTrue(textsOf(rowWith(list, "不锈钢保温杯")).contains("[¥  129]"));

        clickRow(list, "不锈钢保温杯");
        // The startup goods open ProductDetailActivity with extra "startup" = 1; the Intent is
        // checked but not launched.
        Intent goods = waitForStart(zone);
        assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("startup", 0));
        click(zone, R.id.tv_chuangyexz);
        Activity statement = launch(waitForStart(zone));
        assertEquals("创业声明", ((TextView) statement.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void theMemberCentreOpensTheVipGoodsWithTheirVipPrices() {
        NewMainActivity home = launch(signUp("13816000005"));
        // The Me tab is opened first so that tv_vip_merchant can be clicked.
        click(home, R.id.re_wode);
        click(home, R.id.tv_vip_merchant);
        Activity centre = launch(waitForStart(home));
        click(centre, R.id.vip_goods);
        Activity vip = launch(waitForStart(centre));
        android.support.design.widget.TabLayout tabs = vip.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("会员商品", tabs.getTabAt(0).getText().toString());
        assertEquals("今日精选", tabs.getTabAt(1).getText().toString());
        View page = vip.findViewById(R.id.content_fragment);
        // The page shows both goods, with 49 and 69 among its texts as their VIP prices.
        waitFor("the VIP goods", () -> textsOf(page).contains("[现代汉语词典]") && textsOf(page).contains("[不锈钢保温杯]"));
        assertTrue(textsOf(page).contains("[49]"));
        assertTrue(textsOf(page).contains("[69]"));
    }

    @Test
    public void aGroupBuyStartedByOneBuyerFillsWhenASecondJoinsAndEachHasTheOrder() {
        NewMainActivity starter = buyer("13816000006", 100);
        int first = storedUser().getId();
        // The first buyer starts the group: the button reads 发起拼团, and the spec 抹茶 is picked in
        // the dialog.
        Activity detail = groupBuy(starter);
        assertEquals("发起拼团", ((TextView) detail.findViewById(R.id.tv_InitiateGroup)).getText().toString());
        click(detail, R.id.ll_InitiateGroup);
        Dialog spec = dialogWith(R.id.spec_item);
        findText(spec.findViewById(R.id.spec_item), "抹茶").performClick();
        spec.findViewById(R.id.submit).performClick();
        // payGroupOrder pays the 22.4 group order from the starter's 100.
        payGroupOrder(detail);

        NewMainActivity joiner = buyer("13816000007", 100);
        int second = storedUser().getId();
        Activity joined = groupBuy(joiner);
        // The second buyer sees 加入拼团 and one person already in the group.
        assertEquals("加入拼团", ((TextView) joined.findViewById(R.id.tv_InitiateGroup)).getText().toString());
        assertEquals("已有1人拼团", ((TextView) joined.findViewById(R.id.numberOfSuccessfulGroups)).getText().toString());
        click(joined, R.id.ll_InitiateGroup);
        Activity group = launch(waitForStart(joined));
        click(group, R.id.oneClickFight);
        // The second buyer keeps the default spec, which the order check below expects to be 原味.
        dialogWith(R.id.spec_item).findViewById(R.id.submit).performClick();
        payGroupOrder(group);

        // Both orders, read under status 8, are paid at 22.4 with the spec each buyer chose.
        for (int buyer : new int[]{first, second}) {
            JSONObject order = list(backend.call("userService/queryCommodityOrder", fields("userId", buyer, "status", 8))).getJSONObject(0);
            assertEquals(1, order.getIntValue("payStatus"));
            assertEquals(22.4, order.getDoubleValue("orderPrice"), 0.001);
            assertEquals(buyer == first ? "抹茶" : "原味", order.getJSONArray("commodity").getJSONObject(0).getString("speName"));
        }
        // 100 - 22.4 = 77.6 is left in the joiner's balance.
        assertEquals(77.6, backend.findUserByPhone("13816000007").profile().getDoubleValue("balance"), 0.001);
        JSONObject full = list(backend.call("assembleService/queryGroupCommodityById", fields("id", 1, "userId", second))).getJSONObject(0);
        // Once the second buyer joins, the group's user count reads 0.
        assertEquals(0, full.getIntValue("groupUserCount"));
    }

    @Test
    public void aGroupBuyIsCollectedFromItsDetail() {
        NewMainActivity home = launch(signUp("13816000020"));
        int me = storedUser().getId();
        click(groupBuy(home), R.id.detail_shoucang);
        waitForToast("收藏成功");
        // The collection appears on the server under type 1.
        assertEquals(1, list(backend.call("userService/queryCollection", fields("userId", me, "type", 1))).size());
    }

    @Test
    public void aDrawCostsItsPointsShowsThePrizeItPaysAndListsItUnderMyPrizes() {
        NewMainActivity home = launch(signUp("13816000008"));
        int me = storedUser().getId();
        com.dranedor.cg.app.view.Banner banner = home.findViewById(R.id.banner);
        // The banner is ready only once it holds three views; the third opens the draw.
        waitFor("the mall's banners", () -> banner.getView().size() == 3);
        banner.getView().get(2).performClick();
        Activity draw = launch(waitForStart(home));
        waitFor("the prizes", () -> "5积分".equals(((TextView) draw.findViewById(R.id.tv_1)).getText().toString()));
        // With 0 points the draw is refused, and its toast names the 10 points each draw needs.
        click(draw, R.id.start_luck);
        waitForToast("积分不足，每次抽奖需要10积分");

        // Exactly 10 points cover one draw.
        backend.deposit(me, "integral", 10);
        click(draw, R.id.start_luck);
        // The server's winning record is waited for before the wheel's animation time is run.
        waitFor("the draw", () -> list(backend.call("systemService/querySlyderAdventuresWinningRecordByUserId", fields("userId", me))).size() == 1);
        // Six seconds of main-looper time pass before the prize dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        JSONObject prize = list(backend.call("systemService/querySlyderAdventuresWinningRecordByUserId", fields("userId", me))).getJSONObject(0);
        String won = ((TextView) dialogWith(R.id.luck_text).findViewById(R.id.luck_text)).getText().toString();
        assertTrue(won, won.startsWith("恭喜您获得"));
        // The prize's name holds its amount: type 1 credits points and type 3 credits balance, and
        // the 10 deposited points are spent either way, so any other type leaves both at 0.
        int type = prize.getIntValue("type");
        assertEquals(type == 1 ? prize.getDoubleValue("name") : 0, points("13816000008"), 0);
        assertEquals(type == 3 ? prize.getDoubleValue("name") : 0, backend.findUserByPhone("13816000008").profile().getDoubleValue("balance"), 0);

        closeDialogs();
        click(draw, R.id.luck_tv_prize);
        Activity mine = launch(waitForStart(draw));
        // My prizes lists the record with its createDate as the time it was won.
        waitFor("my prize", () -> textsOf(mine.getWindow().getDecorView()).contains("[获奖时间:" + prize.getString("createDate") + "]"));
    }

    @Test
    public void aCheckInFromTheMeTabShowsInThePointsLog() {
        NewMainActivity home = launch(signUp("13816000009"));
        click(home, R.id.re_wode);
        click(home, R.id.meiriqiandao);
        // Confirming the check-in dialog opens the points log.
        dialogWith(R.id.submit).findViewById(R.id.submit).performClick();
        Activity log = launch(waitForStart(home));
        View rows = log.findViewById(R.id.recyclerView);
        waitFor("the check-in in the log", () -> rowWith(rows, "每日签到") != null);
        // The check-in row shows +5.00, and the total reads 5.00 once the log has loaded.
        assertTrue(textsOf(rowWith(rows, "每日签到")).contains("[+5.00]"));
        waitFor("the points", () -> "5.00".equals(((TextView) log.findViewById(R.id.integral_number1)).getText().toString()));
    }

    @Test
    public void aVideoAdWatchedToItsEndPaysItsPointsAndOneLeftEarlyPaysNothing() {
        rx.schedulers.TestScheduler clock = new rx.schedulers.TestScheduler();
        // Every computation-scheduler timer now runs on `clock`, so the ad's countdown moves only
        // when the test advances it.
        rx.plugins.RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            NewMainActivity home = launch(signUp("13816000010"));
            Activity ad = watchAd(home, clock);
            // watchAd has already let one second pass; 59 more make the full 60.
            watch(clock, 59);
            waitFor("the points paid", () -> ad.findViewById(R.id.iv_gif).getVisibility() == View.VISIBLE);
            // The first ad, watched to its end, pays 5 points.
            assertEquals(5.0, points("13816000010"), 0);

            Activity left = watchAd(home, clock);
            // The second ad is left at 31 of 60 seconds through back and 取消观看; the later 30
            // seconds tick with it finished, and the points stay at 5.
            watch(clock, 30);
            click(left, R.id.back_iv);
            findText(dialogWith(R.id.cancel).getWindow().getDecorView(), "取消观看").performClick();
            assertTrue(left.isFinishing());
            watch(clock, 30);
            assertEquals(5.0, points("13816000010"), 0);
        } finally {
            // Resetting the hooks gives later tests the real computation scheduler again.
            rx.plugins.RxJavaHooks.reset();
        }
    }

    /** Opens an ad from the mall's 看广告 and lets its countdown start (the first second passes). */
    private static Activity watchAd(NewMainActivity home, rx.schedulers.TestScheduler clock) {
        click(home, R.id.sr_advertising);
        Activity ad = launch(waitForStart(home));
        TextView left = ad.findViewById(R.id.tv_number);
        // Each poll first advances one second; the loop ends as soon as the counter reads 59.
        waitFor("the countdown", () -> {
            clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
            return "59".equals(left.getText().toString());
        });
        return ad;
    }

    /** Lets seconds pass one by one, as the ad's ticker sees them. */
    private static void watch(rx.schedulers.TestScheduler clock, int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, java.util.concurrent.TimeUnit.SECONDS);
            // The main looper is idled after each second so the ticker's update runs before the
            // next tick.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withTheSwitchOnTheScreenGoingOffShowsTheLockScreenAndSlidingToTheAdPays() {
        NewMainActivity home = launch(signUp("13816000011"));
        click(home, R.id.re_wode);
        click(home, R.id.order_jifen);
        Activity log = launch(waitForStart(home));
        // The switch turns the lock-screen ad on; finally taps it again so it ends up off.
        log.findViewById(R.id.slide_screen_switch).performClick();
        try {
            forgetStartedScreens();
            // A screen-off broadcast, and idling lets its receivers run; the lock screen is
            // started from the application, so it is read from there.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            Activity lock = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            View bar = lock.findViewById(R.id.unlock);
            // iv_unlock_bottom becomes visible once the ads have loaded.
            waitFor("the ads", () -> bar.findViewById(R.id.iv_unlock_bottom).getVisibility() == View.VISIBLE);
            View from = bar.findViewById(R.id.img_center);
            View to = bar.findViewById(R.id.iv_unlock_top);
            // The slide runs from the centre of img_center to the centre of iv_unlock_top, in the
            // bar's coordinates.
            slide(bar, from.getX() + from.getWidth() / 2f, from.getY() + from.getHeight() / 2f, to.getX() + to.getWidth() / 2f, to.getY() + to.getHeight() / 2f);
            // The slide pays 2 points and opens goods 2.
            waitForToast("+2.0积分");
            assertEquals(2.0, points("13816000011"), 0);
            Intent goods = waitForStart(lock);
            assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
            assertEquals(2, goods.getIntExtra("goodid", 0));
        } finally {
            log.findViewById(R.id.slide_screen_switch).performClick();
        }
    }

    private static void slide(View bar, float fromX, float fromY, float toX, float toY) {
        // Four events share down time t, at 0, 50, 100 and 150 ms later: down, a move to the
        // midpoint, a move to the target, then up.
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, toX, toY, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** Opens the group buy of 抹茶饼干 from the mall's 整单直抢; returns its detail, loaded. */
    private static Activity groupBuy(NewMainActivity home) {
        click(home, R.id.sr_snapped_up);
        Activity groups = launch(waitForStart(home));
        // The group buys load into the first ListView under the container, so the test waits for
        // that view to exist.
        waitFor("the group buys", () -> first(groups.findViewById(R.id.container), android.widget.ListView.class) != null);
        clickRow(first(groups.findViewById(R.id.container), android.widget.ListView.class), "抹茶饼干");
        Activity detail = launch(waitForStart(groups));
        waitFor("the group buy", () -> "抹茶饼干".equals(((TextView) detail.findViewById(R.id.detailTitle)).getText().toString()));
        return detail;
    }

    /** Pays the group order of the order form a group screen opened, from the balance. */
    private static void payGroupOrder(Activity from) {
        Activity confirm = launch(waitForStart(from));
        waitForOrderForm(confirm);
        choosePayment(confirm, R.id.ll_yue);
        // Buyers made by buyer() hold 135790 as their payment password.
        typePayPassword("135790");
        waitForToast("支付成功");
    }

    /** Taps a flash sale's row; returns the order form it opens, loaded. */
    private static Activity orderForm(Activity sale, View list, String name) {
        // Dialogs from an earlier attempt are closed so the next lookup finds the new one.
        closeDialogs();
        clickRow(list, name);
        Activity confirm = launch(waitForStart(sale));
        waitForOrderForm(confirm);
        return confirm;
    }

    /** Signs a user up with an address and these points. */
    private static NewMainActivity pointsHolder(String phone, double points) {
        NewMainActivity home = launch(signUp(phone));
        // An address lets the order form fill in the receiver's name, which waitForOrderForm waits
        // for.
        addAddress(storedUser().getId(), "王五");
        backend.deposit(storedUser().getId(), "integral", points);
        return home;
    }

    /**
     * Signs a buyer up with an address, a balance and a payment password, and signs in again: the
     * app learns at sign-in that the payment password is set.
     */
    private static NewMainActivity buyer(String phone, double balance) {
        launch(signUp(phone));
        int me = storedUser().getId();
        addAddress(me, "钱七");
        backend.deposit(me, "balance", balance);
        payPasswordByServer(phone, "135790");
        return launch(signIn(phone));
    }

    /** Taps 去抢购 on a rush-buy row and the wheel's pointer; returns what the dialog it stops with says. */
    private static String spinTheWheel(View row) {
        closeDialogs();
        // The row's submit is its 去抢购 button, which opens the wheel dialog.
        row.findViewById(R.id.submit).performClick();
        ViewGroup wheel = (ViewGroup) dialogWith(R.id.wheelSurfView2).findViewById(R.id.wheelSurfView2);
        // The wheel's third child is the pointer that starts the spin.
        wheel.getChildAt(2).performClick();
        // Five seconds of main-looper time let the spin stop before its message dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return ((TextView) dialogWith(R.id.message).findViewById(R.id.message)).getText().toString();
    }

    /** Waits until the order form shows the address and the total, and holds the order token it asks for. */
    private static void waitForOrderForm(Activity order) {
        waitFor("the order form", () -> {
            try {
                // getDeclaredField only finds a "token" field declared on the activity's own
                // class; it is read by reflection because the field is private.
                java.lang.reflect.Field token = order.getClass().getDeclaredField("token");
                token.setAccessible(true);
                // The form counts as ready only when the receiver's name, the token and the total
                // are all filled.
                return ((TextView) order.findViewById(R.id.sh_user_name)).length() > 0 && !"".equals(token.get(order))
                        && ((TextView) order.findViewById(R.id.en_order_totalprice)).length() > 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Taps 提交订单 on the exchange's order form and answers the security code the dialog has sent to the phone. */
    private static void submitWithSecurityCode(Activity order, String phone) {
        click(order, R.id.save);
        // The dialog is taken right after the click, before the toast wait.
        Dialog ask = ShadowDialog.getLatestDialog();
        waitForToast("动态安全码已发送");
        // The dialog's first EditText gets the SMS code the backend recorded for the phone, and 确定
        // confirms it.
        first(ask.getWindow().getDecorView(), EditText.class).setText(backend.getSmsCode(phone));
        findText(ask.getWindow().getDecorView(), "确定").performClick();
    }
}
