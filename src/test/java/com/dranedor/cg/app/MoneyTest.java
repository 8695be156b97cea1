/*
 * Drives the app's money screens under Robolectric against the shared `backend`, checking what
 * each screen shows against the balances the server then holds. Each test creates users, deposits
 * and payment passwords through backend calls, then clicks through the screens by launching the
 * Intent each one starts and asserts toasts, texts and server values. The private helpers at the
 * end build payers holding PAY_PASSWORD, push transfers through the server, read and tap
 * status-bar notifications, and answer Alipay's PayTask in place of a paying user. The one test
 * that sets PayTask.payer puts it back to null in a finally block, because the recharge test
 * relies on Alipay failing while it is unset.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.dranedor.cg.app.activity.AccountDetailActivity;
import com.dranedor.cg.app.activity.BalanceAndPointsDetailsActivity;
import com.dranedor.cg.app.activity.BillActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NewZhuanzhangActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.OrderPaySuccessActivity;
import com.dranedor.cg.app.activity.PassModifyActivity;
import com.dranedor.cg.app.activity.SFKCodeActivity;
import com.dranedor.cg.app.activity.WithdrawSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Money: wallet and withdrawal, recharge, bills, receipt codes, offline shop pay, payment password. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTestSupport {
    /**
     * Six-digit payment password that payer() sets on the server and that typePayPassword and
     * balancePay send; any other value, such as 000000, is refused with 支付密码错误.
     */
    private static final String PAY_PASSWORD = "135790";

    @Test
    public void theWalletShowsEarningsAndMovesAndAWithdrawalToANewAccountLowersTheBalance() {
        NewMainActivity home = launch(signUp("13818000001"));
        int me = storedUser().getId();
        // 50 deposited plus the 30 received by transfer make the 80.00 that the earnings and
        // wallet screens wait for; only the 30 transfer counts toward cumulative income.
        backend.deposit(me, "balance", 50);
        transfer(payer("13818000002", 40), me, 30);

        Activity earnings = openFromMine(home, R.id.order_shouhou);
        waitFor("the earnings", () -> "80.00".equals(text(earnings, R.id.account_balance_value_tv)));
        assertEquals("30.00", text(earnings, R.id.cumulative_income_tv));
        // Earlier starts are dropped so that startedByTheApp returns the screen this click opens,
        // not one started earlier in the test.
        forgetStartedScreens();
        click(earnings, R.id.go_balance_details_tv);
        Activity details = launch(startedByTheApp());
        assertEquals(BalanceAndPointsDetailsActivity.class, details.getClass());
        View moves = details.findViewById(R.id.detail_list_rv);
        // Both moves must be listed before either row is read; the transfer row carries the [收款]
        // tag.
        waitFor("the moves", () -> rowWith(moves, "+30.00") != null && rowWith(moves, "+50.00") != null);
        assertTrue(textsOf(rowWith(moves, "+30.00")).contains("[收款]"));

        // The details screen stays live while the wallet is opened; it is used again once the
        // withdrawal has gone out.
        Activity wallet = openFromMine(home, R.id.qianbao);
        waitFor("the balance", () -> "80.00".equals(text(wallet, R.id.wallet_balance)));
        click(wallet, R.id.wallet_withdraw);
        Activity withdraw = launch(waitForStart(wallet));
        click(withdraw, R.id.bt_withdraw);
        // Withdrawing before a platform is chosen is refused with a toast, and nothing is sent.
        waitForToast("请选择提现平台");
        click(withdraw, R.id.select_type);
        Activity accounts = launch(waitForStart(withdraw));
        click(accounts, R.id.title_right);
        Activity add = launch(waitForStart(accounts));
        type(add, R.id.et_1, "小明");
        click(add, R.id.add);
        // A name without an account number is refused at once, so lastToast can be read without
        // waiting.
        assertEquals("请输入账号", lastToast());
        type(add, R.id.et_2, "xiaoming@example.com");
        click(add, R.id.add);
        // The add screen finishes itself once the server accepts; returnResult hands its result
        // back so the account list shows the new row.
        waitFor("the account added", add::isFinishing);
        returnResult(add, accounts);
        clickRow(accounts.findViewById(R.id.recyclerView), "xiaoming@example.com");
        returnResult(accounts, withdraw);
        assertEquals("提现到支付宝", text(withdraw, R.id.select_type_txt));

        // A lone "." and an empty field are both treated as no amount and get the same toast.
        type(withdraw, R.id.et_price, ".");
        click(withdraw, R.id.bt_withdraw);
        assertEquals("请输入提现金额", lastToast());
        type(withdraw, R.id.et_price, "");
        click(withdraw, R.id.bt_withdraw);
        assertEquals("请输入提现金额", lastToast());
        // 80.01 is one cent above the 80.00 balance and is refused; 30 then goes out and leaves 80
        // - 30 = 50, checked on the server next.
        refusedAboveTheBalanceThenWithdrawn(withdraw, "80.01", "30");
        assertEquals(50.0, balance("13818000001"), 0.001);

        // The details screen switches to withdrawals in the same list view, so `moves` now holds
        // the withdrawal row marked -30.00.
        click(details, R.id.withdraw_details_tv);
        waitFor("the withdrawal", () -> rowWith(moves, "提现到支付宝 xiaoming@example.com") != null);
        assertTrue(textsOf(rowWith(moves, "提现到支付宝 xiaoming@example.com")).contains("[-30.00]"));
    }

    @Test
    public void aShopWithdrawalIsCheckedAgainstAndTakenFromTheShopsBalance() {
        NewMainActivity home = launch(signUp("13818000005"));
        int me = storedUser().getId();
        // The shop's money lives in balanceRetailers, apart from the personal balance; the test
        // requires code "0" from addShop before depositing into it.
        assertEquals("0", backend.call("retailersService/addShop", fields("userId", me, "name", "小明商行", "cityId", 16,
                "address", "一号路", "carouselImg", "a.jpg")).getCode());
        backend.deposit(me, "balanceRetailers", 50);
        // An account of withdrawType "0" is stored ahead of time, so the shop withdrawal screen
        // preselects it and shows 提现到支付宝 with no account list opened.
        backend.call("userService/addWithdrawalsType", fields("userId", me, "withdrawType", "0",
                "withdrawAccountName", "小明", "withdrawAccountNumber", "xiaoming@example.com"));
        Activity wallet = openFromMine(home, R.id.qianbao);
        waitFor("the shop's balance", () -> "50.00".equals(text(wallet, R.id.wallet_shop_balance)));
        click(wallet, R.id.wallet_shop_withdraw);
        Activity withdraw = launch(waitForStart(wallet));
        waitFor("the account", () -> "提现到支付宝".equals(text(withdraw, R.id.select_type_txt)));
        // 50.01 is refused against the shop's 50; 10 goes out, leaving 40 both on the server and
        // in the stored user, while the personal balance stays 0.
        refusedAboveTheBalanceThenWithdrawn(withdraw, "50.01", "10");
        assertEquals(40.0, backend.findUserByPhone("13818000005").profile().getDoubleValue("balanceRetailers"), 0.001);
        assertEquals(40.0, storedUser().getBalanceRetailers(), 0.001);
        assertEquals(0.0, storedUser().getBalance(), 0.001);
    }

    @Test
    public void aRechargeStaysUnpaidThroughAlipayUntilTheTestPaysIt() {
        NewMainActivity home = launch(signUp("13818000010"));
        Activity wallet = openFromMine(home, R.id.qianbao);
        click(wallet, R.id.wallet_recharge);
        Activity recharge = launch(waitForStart(wallet));
        // An empty amount and one above 50000 are each refused with their own toast before any
        // payment starts.
        click(recharge, R.id.pay);
        assertEquals("请输入金额", lastToast());
        type(recharge, R.id.et_price, "50000.01");
        click(recharge, R.id.pay);
        assertEquals("充值金额必须在 0.01-50000之间", lastToast());

        type(recharge, R.id.et_price, "100");
        click(recharge, R.id.ll_alipay);
        click(recharge, R.id.pay);
        // With PayTask.payer unset the Alipay step reports failure, and the balance stays at 0.
        waitForToast("支付失败");
        assertEquals(0.0, balance("13818000010"), 0);

        // alipayPays posts the paid notice to the server before answering, so the 100 is credited;
        // finally restores null for the other tests.
        PayTask.payer = MoneyTest::alipayPays;
        try {
            click(recharge, R.id.pay);
            waitForToast("支付成功");
        } finally {
            PayTask.payer = null;
        }
        assertEquals(100.0, balance("13818000010"), 0.001);
        assertEquals(100.0, storedUser().getBalance(), 0.001);
    }

    @Test
    public void theBillsListEachMoveOfTheUserAndTheShopAndOpenItsDetail() {
        signUp("13818000020");
        int me = storedUser().getId();
        int payer = payer("13818000021", 100);
        // Cleared so that tapNotification finds exactly the one notification the 12.5 transfer
        // raises.
        shade().cancelAll();
        transfer(payer, me, 12.5);
        // The payer pays shop 1 a price of 20 offline, using no points; the returned orderNumber
        // is paid from the payer's balance and later matched on the shop's bill.
        String order = list(backend.call("retailersService/addShopUnderLinePay",
                fields("userId", payer, "shopId", 1, "price", 20, "integral", 0))).getJSONObject(0).getString("orderNumber");
        balancePay("015", order, PAY_PASSWORD);

        // The payee's device is told of the money; the notification opens the account detail.
        Activity log = launch(tapNotification("收款到账12.5元"));
        assertEquals(AccountDetailActivity.class, log.getClass());
        // The account detail lists the move as +12.5元; its bill names the sender 小红, which payer()
        // gives every payer.
        tapMove(log, "+12.5元");
        Activity bill = launch(waitForStart(log));
        assertEquals(BillActivity.class, bill.getClass());
        waitFor("the bill", () -> "+12.5".equals(text(bill, R.id.bill_price)));
        String shown = textsOf(bill.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[来自-小红的转账]") && shown.contains("[收款类型] [转账]") && shown.contains("[已存入零钱]"));

        // The shop's owner sees the offline pay in the shop's log.
        backend.call("systemService/sendEffectiveCode", fields("telNum", "13811009991"));
        backend.call("userService/updatePassword", fields("telNum", "13811009991", "newPassword", "secret1",
                "verificationCode", backend.getSmsCode("13811009991")));
        NewMainActivity owner = launch(signIn("13811009991"));
        Activity wallet = openFromMine(owner, R.id.qianbao);
        click(wallet, R.id.wallet_shop_detail);
        Activity shopLog = launch(waitForStart(wallet));
        // The shop's log lists the offline pay as +20.0元; its bill must show the order number
        // captured above.
        tapMove(shopLog, "+20.0元");
        Activity shopBill = launch(waitForStart(shopLog));
        waitFor("the shop's bill", () -> order.equals(text(shopBill, R.id.tv_7_value)));
        shown = textsOf(shopBill.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[+20.0]") && shown.contains("[店铺线下支付]") && shown.contains("[街角便利店]"));
    }

    @Test
    public void aSetAmountIsPaidToAReceiptCodeAndAPaymentCodeScannedAsksItsOwnerToPay() throws Exception {
        NewMainActivity payeeHome = launch(signUp("13818000030"));
        int payee = storedUser().getId();
        // The third entry of the plus menu opens the receipt-code screen, as the class check below
        // confirms.
        plusMenu(payeeHome, 3);
        Activity code = launch(waitForStart(payeeHome));
        assertEquals(SFKCodeActivity.class, code.getClass());
        click(code, R.id.tv_message);
        Activity amount = launch(waitForStart(code));
        // An empty amount and a lone "." get different toasts, and the amount screen stays open
        // for both.
        click(amount, R.id.tv_confirm);
        assertEquals("请输入收款金额", lastToast());
        type(amount, R.id.et_value, ".");
        click(amount, R.id.tv_confirm);
        assertEquals("请输入正确的金额", lastToast());
        type(amount, R.id.et_value, "12.5");
        type(amount, R.id.et_remarks, "午饭");
        click(amount, R.id.tv_confirm);
        // The amount screen's result goes back to the code screen, which then shows ￥12.5 and
        // offers 清除金额 to drop it.
        returnResult(amount, code);
        assertEquals("￥12.5", text(code, R.id.tv_price));
        assertEquals("清除金额", text(code, R.id.tv_message));
        // the image the screen loads for that amount, read as a phone's camera would
        String receiptCode = decode(fetch(list(backend.call("systemService/queryReceiptCode",
                fields("userId", payee, "price", "12.5", "remarks", "午饭"))).getString(0)));

        // The payer holds 20, so the 12.5 payment fits and leaves 7.5.
        int payer = payer("13818000031", 20);
        NewMainActivity home = launch(signIn("13818000031"));
        Activity pay = launch(scan(home, receiptCode));
        assertEquals(OrderPayActivity.class, pay.getClass());
        click(pay, R.id.ll_yue);
        click(pay, R.id.pay);
        // A wrong password is refused and the cashier stays open, so pay is tapped again for the
        // right one.
        typePayPassword("000000");
        waitForToast("支付密码错误");
        click(pay, R.id.pay);
        typePayPassword(PAY_PASSWORD);
        waitForToast("支付成功");
        Activity done = launch(waitForStart(pay));
        assertEquals(OrderPaySuccessActivity.class, done.getClass());
        assertEquals("小明", text(done, R.id.pay_receiver));
        assertEquals("午饭", text(done, R.id.pay_receiver_remarks));
        // 20 - 12.5 = 7.5 for the payer, and 0 + 12.5 for the payee.
        assertEquals(7.5, balance("13818000031"), 0.001);
        assertEquals(12.5, balance("13818000030"), 0.001);

        // The payer's payment code, shown from the wallet and scanned by the payee, asks the payer
        // to pay them.
        Activity wallet = openFromMine(home, R.id.qianbao);
        click(wallet, R.id.wallet_payment_code);
        Activity paymentCode = launch(waitForStart(wallet));
        assertEquals("我要付款", text(paymentCode, R.id.text_title));
        // shownCode reads the payment-code image back; it holds type "1" and the payer's id as
        // JSON.
        String shown = shownCode(paymentCode.findViewById(R.id.iv_code));
        assertEquals("{\"type\":\"1\",\"userId\":\"" + payer + "\"}", shown);
        // Cleared so that tapNotification later sees only the message this scan sends to the
        // payer.
        shade().cancelAll();
        // The payee signs in and scans the payer's code; the app answers 请稍后 while the payer is
        // asked.
        scan(launch(signIn("13818000030")), shown);
        waitForToast("请稍后");
        // The payer signs in again so that tapping the message opens the transfer screen on their
        // device.
        launch(signIn("13818000031"));
        Activity transfer = launch(tapNotification("您有一条新消息"));
        assertEquals(NewZhuanzhangActivity.class, transfer.getClass());
        waitFor("the payee", () -> "小明".equals(text(transfer, R.id.nickname)));
        type(transfer, R.id.et_price, "2.5");
        click(transfer, R.id.zhuanzhang);
        Activity cashier = launch(waitForStart(transfer));
        click(cashier, R.id.ll_yue);
        click(cashier, R.id.pay);
        typePayPassword(PAY_PASSWORD);
        // A further 2.5 gives the payee 12.5 + 2.5 = 15 and leaves the payer 7.5 - 2.5 = 5; the
        // exact == is tried until the transfer lands.
        waitFor("the transfer paid", () -> balance("13818000030") == 15.0);
        assertEquals(5.0, balance("13818000031"), 0.001);
    }

    @Test
    public void aShopIsPaidInPersonWithPointsUsedAndGiven() throws Exception {
        int me = payer("13818000040", 100);
        // Other tests pay the same shop, so only the change from the balance read here is checked.
        double shopBalance = backend.findUserByPhone("13811009991").profile().getDoubleValue("balanceRetailers");
        NewMainActivity home = launch(signIn("13818000040"));
        backend.deposit(me, "integral", 30); // points that came in after sign-in
        // The shop's QR image URL on the owner's profile is fetched and decoded to the text a
        // camera would read.
        String shopCode = decode(fetch(backend.findUserByPhone("13811009991").profile().getString("shopEwmPathUrl")));
        Intent started = scan(home, shopCode);
        // scan may return the started Intent itself; when it returns null the cashier is awaited
        // from the home screen.
        Activity pay = launch(started != null ? started : waitForStart(home));
        assertEquals("向街角便利店付款", text(pay, R.id.text_title));
        assertEquals("每满10.0元，送1消费TFOA，最高可送100.0消费TFOA", text(pay, R.id.tv_zeng_info));
        // tv_yue shows 余额支付 only once the cashier has the payer's points and balance from the
        // server; the next test types before that happens.
        waitFor("the payer's points", () -> text(pay, R.id.tv_yue).startsWith("余额支付"));
        type(pay, R.id.et_money, "20");
        // An amount of 20 shows 20 in tv_can_use_2, so 21 points exceed the limit and are refused.
        assertEquals("20", text(pay, R.id.tv_can_use_2));
        type(pay, R.id.et_user_tfoa, "21");
        click(pay, R.id.pay);
        assertEquals("输入的TFOA超出限制！", lastToast());

        type(pay, R.id.et_user_tfoa, "10");
        click(pay, R.id.ll_yue);
        click(pay, R.id.pay);
        typePayPassword(PAY_PASSWORD);
        waitForToast("支付成功");
        Activity done = launch(waitForStart(pay));
        assertEquals("街角便利店", text(done, R.id.pay_receiver));
        // 20 less 10 points of 0.1 paid in cash; 10 points used, 2 given (one a 10 yuan)
        assertEquals(81.0, balance("13818000040"), 0.001);
        // Points go 30 - 10 used + 2 given = 22, and the shop receives the cash part, 20 - 10 ×
        // 0.1 = 19.
        assertEquals(22.0, backend.findUserByPhone("13818000040").profile().getDoubleValue("integral"), 0.001);
        assertEquals(shopBalance + 19, backend.findUserByPhone("13811009991").profile().getDoubleValue("balanceRetailers"), 0.001);
    }

    /**
     * A payer without a payment password pays a shop in person. Points typed before the cashier
     * has the payer's points from the server (held up here) are refused, not a crash; the SMS check
     * and the new password bring the password dialog with nothing paid, and the password pays.
     */
    @Test
    public void aPayerWithoutAPaymentPasswordSetsOneAtTheShopsCashierAndThenPays() throws Exception {
        // The user is made on the server without a payment password, unlike payer(), so the
        // cashier must set one first.
        int me = backend.registerUser("13818000060", "secret1", "小红");
        backend.deposit(me, "balance", 100);
        backend.deposit(me, "integral", 30);
        double shopBalance = backend.findUserByPhone("13811009991").profile().getDoubleValue("balanceRetailers");
        NewMainActivity home = launch(signIn("13818000060"));
        String shopCode = decode(fetch(backend.findUserByPhone("13811009991").profile().getString("shopEwmPathUrl")));
        Intent started = scan(home, shopCode);
        Intent cashier = started != null ? started : waitForStart(home);
        final Activity pay;
        synchronized (backend.state()) { // the server answers nothing until the block ends
            pay = launch(cashier);
            type(pay, R.id.et_money, "20");
            type(pay, R.id.et_user_tfoa, "10");
            click(pay, R.id.pay);
            // Read inside the block, so the refusal comes before the server has sent the payer's
            // 30 points.
            assertEquals("您的TFOA不足，请重新输入！", lastToast());
        }
        // Once the block ends the server answers, and the cashier loads the points and balance.
        waitFor("the payer's points", () -> text(pay, R.id.tv_yue).startsWith("余额支付"));
        click(pay, R.id.ll_yue);
        click(pay, R.id.pay);
        // With no payment password, paying opens the SMS check instead of the password dialog.
        Activity verify = launch(waitForStart(pay));
        Activity set = setPayPasswordAt(verify, "13818000060", PAY_PASSWORD);
        waitFor("the password set", set::isFinishing);
        // Results go back in the reverse order the screens opened: password screen to the check,
        // check to the cashier, which then shows the password dialog.
        returnResult(set, verify);
        returnResult(verify, pay);
        dialogWith(R.id.gpv_normal);
        // Nothing has moved yet: the balance is still 100 and the shop's balance is as read
        // before.
        assertEquals(100.0, balance("13818000060"), 0.001);
        assertEquals(shopBalance, backend.findUserByPhone("13811009991").profile().getDoubleValue("balanceRetailers"), 0.001);

        typePayPassword(PAY_PASSWORD);
        waitForToast("支付成功");
        // The same sums as the previous test: 100 - (20 - 10 × 0.1) = 81 for the payer and +19 for
        // the shop.
        assertEquals(81.0, balance("13818000060"), 0.001);
        assertEquals(shopBalance + 19, backend.findUserByPhone("13811009991").profile().getDoubleValue("balanceRetailers"), 0.001);
    }

    @Test
    public void thePaymentPasswordSetAfterTheSmsCheckIsChangedAndOnlyTheNewOnePays() {
        NewMainActivity home = launch(signUp("13818000050"));
        int me = storedUser().getId();
        backend.deposit(me, "balance", 10);
        Activity wallet = openFromMine(home, R.id.qianbao);
        // 未设置 is shown before any payment password exists; after setPayPassword the reopened
        // wallet shows 修改.
        waitFor("the wallet", () -> "未设置".equals(text(wallet, R.id.wallet_pay_password_state)));
        setPayPassword(home, "13818000050", "112233");

        Activity again = openFromMine(home, R.id.qianbao);
        waitFor("the wallet", () -> "修改".equals(text(again, R.id.wallet_pay_password_state)));
        click(again, R.id.wallet_pay_password);
        Activity change = launch(waitForStart(again));
        assertEquals(PassModifyActivity.class, change.getClass());
        assertEquals("支付密码修改", text(change, R.id.text_title));
        // 332211 is not the old password 112233, so the change is refused and the new one is not
        // stored.
        type(change, R.id.et_old, "332211");
        type(change, R.id.et_new, PAY_PASSWORD);
        type(change, R.id.et_repet, PAY_PASSWORD);
        click(change, R.id.add);
        waitForToast("原支付密码错误");
        type(change, R.id.et_old, "112233");
        click(change, R.id.add);
        waitForToast("修改成功");

        int payee = backend.registerUser("13818000051", "secret1", "小红");
        // A 5 transfer order is made directly on the server; 112233, the old password, must now
        // fail, and PAY_PASSWORD pays it, leaving 10 - 5 = 5.
        String order = list(backend.call("userService/ewmUserTransferAccount", fields("userId", me, "price", 5, "toUserId", payee)))
                .getJSONObject(0).getString("orderNumber");
        assertEquals("支付密码错误", backend.call("systemService/balancePay",
                fields("payNum", "010", "orderNumber", order, "payPassword", "112233")).getMsg());
        balancePay("010", order, PAY_PASSWORD);
        assertEquals(5.0, balance("13818000050"), 0.001);
    }

    // ---- steps
    /** Asks for more than the balance (refused), then for the amount, which goes out. */
    private static void refusedAboveTheBalanceThenWithdrawn(Activity withdraw, String above, String amount) {
        type(withdraw, R.id.et_price, above);
        click(withdraw, R.id.bt_withdraw);
        assertEquals("提现金额大于账户余额", lastToast());
        type(withdraw, R.id.et_price, amount);
        click(withdraw, R.id.bt_withdraw);
        // The success screen's Intent is only checked by class name and is never launched.
        assertEquals(WithdrawSuccessActivity.class.getName(), waitForStart(withdraw).getComponent().getClassName());
    }

    /** A user registered on the server with PAY_PASSWORD and this balance; returns their id. */
    private static int payer(String phone, double balance) {
        // Login password secret1 and nickname 小红 go to every payer; the bill test expects 来自-小红的转账
        // from this.
        int id = backend.registerUser(phone, "secret1", "小红");
        payPasswordByServer(phone, PAY_PASSWORD);
        backend.deposit(id, "balance", balance);
        return id;
    }

    /** One user pays another through the server, as a scanned receipt code does. */
    private static void transfer(int from, int to, double amount) {
        // The transfer order is made on the server and paid from the sender's balance with
        // PAY_PASSWORD, so `from` must have been made by payer().
        balancePay("010", list(backend.call("userService/ewmUserTransferAccount", fields("userId", from, "price", amount, "toUserId", to)))
                .getJSONObject(0).getString("orderNumber"), PAY_PASSWORD);
    }

    private static NotificationManager shade() {
        // The status bar's NotificationManager, taken from the Robolectric application so that
        // shadowOf can list and clear its notifications.
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** Waits for the notification in the (cleared) status bar, and taps it; returns the screen it opens. */
    private static Intent tapNotification(String text) {
        // Exactly one notification is required, so callers clear the shade before the action that
        // raises it.
        waitFor("the notification", () -> shadowOf(shade()).size() == 1);
        Notification arrived = shadowOf(shade()).getAllNotifications().get(0);
        assertEquals(text, shadowOf(arrived).getContentText().toString());
        // Earlier starts are dropped so that startedByTheApp returns the screen the notification
        // opens.
        forgetStartedScreens();
        try {
            // contentIntent is a PendingIntent, so the screen starts outside any activity; a
            // failed send becomes an AssertionError.
            arrived.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return startedByTheApp();
    }

    /** Waits for a screen that the app starts outside a screen (a receiver, the application's context). */
    private static Intent startedByTheApp() {
        Intent[] next = new Intent[1];
        // A one-element array carries the Intent out of the lambda, which can only capture
        // effectively final locals; getNextStartedActivity removes each Intent it returns.
        waitFor("a screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps the row of the account detail that shows this amount. */
    private static void tapMove(Activity log, String amount) {
        View list = log.findViewById(R.id.recyclerview);
        waitFor("the move " + amount, () -> rowWith(list, amount) != null);
        // The click goes to the row's ll_item, not to the row view itself.
        rowWith(list, amount).findViewById(R.id.ll_item).performClick();
    }

    /**
     * Plays a user who pays in Alipay (the stand-in itself never pays): Alipay tells the order's
     * notify_url that it is paid, and answers 9000.
     */
    private static Map<String, String> alipayPays(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<>();
            // orderInfo is split on "&", and each key is the text before the first "=" in its
            // pair, so every pair needs one; values are URL-decoded.
            for (String pair : orderInfo.split("&")) {
                order.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
            // A TRADE_SUCCESS notice carrying the order's number, amount and passback_params, sent
            // form-encoded to notify_url.
            String notice = "out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8") + "&total_amount="
                    + order.get("total_amount") + "&passback_params=" + order.get("passback_params") + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(notice.getBytes(StandardCharsets.UTF_8));
            }
            // The server must accept the notice with 200 or the test fails; I/O errors also become
            // AssertionErrors.
            assertEquals(200, c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // This map is what PayTask hands back to the app as the payment result.
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "");
        answer.put("memo", "");
        return answer;
    }
}
