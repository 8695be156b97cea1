/*
 * Robolectric tests of how the app starts and signs in, run against the test backend and helpers
 * inherited from AppTestSupport. The launcher is checked with no stored user and with a saved one,
 * and registration is checked to reach a main screen of five tabbed pages plus a seeded notice. A
 * QR scan from the main screen is checked to be dispatched by its content, and a wrong password or
 * SMS code is checked to be refused. Each test signs up or registers with its own phone number,
 * and the flows chain by launching whatever intent the previous screen started.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.AppStartActivity;
import com.dranedor.cg.app.activity.ChoseLoginActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.fragment.NewMessageFragment;
import com.dranedor.cg.app.fragment.NewMineFragment;
import com.dranedor.cg.app.fragment.SheQuFragment;
import com.dranedor.cg.app.fragment.SheQuanFragment1;
import com.dranedor.cg.app.fragment.ShopMallFragment;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void withoutStoredUserTheLauncherLeadsToSignIn() {
        AppStartActivity start = shown(Robolectric.buildActivity(AppStartActivity.class, new Intent()).setup().get());
        // Advances the main looper's clock by one second, so work the launcher posted with a delay
        // up to that runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = waitForStart(start);
        assertEquals(ChoseLoginActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must finish as well, not stay underneath the sign-in screen.
        assertTrue(start.isFinishing());
    }

    @Test
    public void registerAndSignInOpensTheMainScreenWithItsFivePagesAndTheNotice() {
        // Seeded before sign-up, so the notice already exists when the main screen loads it.
        backend.addNotice("今晚 23:00 系统维护");
        Intent main = signUp("13800000001");
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());

        NewMainActivity home = launch(main);
        // Passes once any shown dialog has a TextView with the id message holding exactly the
        // notice text; the instanceof check skips dialogs without such a view.
        waitFor("the notice", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.message)
                instanceof TextView && "今晚 23:00 系统维护".contentEquals(((TextView) d.findViewById(R.id.message)).getText())));
        ViewPager pager = home.findViewById(R.id.vpContent);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(5, pages.getCount());
        int[] tabs = {R.id.re_cart, R.id.re_find, R.id.re_dipan, R.id.re_message, R.id.re_wode};
        Class<?>[] shown = {ShopMallFragment.class, SheQuanFragment1.class, SheQuFragment.class,
                NewMessageFragment.class, NewMineFragment.class};
        // Tab ids and fragment classes are paired by index, so clicking tab i must make pager page
        // i current and show shown[i].
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            // Runs whatever the click queued before the pager's current item is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(shown[i], pages.getItem(i).getClass());
        }
    }

    @Test
    public void withTheSavedUserTheLauncherSignsIntoChatAndOpensTheMainScreen() {
        signUp("13800000002");
        String account = storedUser().getNeteaseUserName();
        // Both the UI kit and the SDK auth service are logged out, so the launcher must open the
        // chat session itself; LOGINED status and the same account below prove it did.
        NimUIKit.logout(); // a new start of the app: no chat session yet
        NIMClient.getService(AuthService.class).logout();

        AppStartActivity start = shown(Robolectric.buildActivity(AppStartActivity.class, new Intent()).setup().get());
        assertEquals(NewMainActivity.class.getName(), waitForStart(start).getComponent().getClassName());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(account, NimUIKit.getAccount());
    }

    @Test
    public void aScannedCodeTakesItsPath() {
        NewMainActivity home = launch(signUp("13800000003"));
        int me = storedUser().getId();
        // Registered straight at the backend, not through the app, so the stored user stays the
        // first account.
        int other = backend.registerUser("13800000013", "secret2", "小红");
        JSONObject team = new JSONObject();
        team.put("userId", other);
        team.put("memberUserIds", "");
        team.put("name", "读书会");
        // addTeam returns a JSON array whose first entry carries the new team's id.
        int teamId = ((JSONArray) backend.call("scTeamService/addTeam", team).getResult()).getJSONObject(0).getIntValue("id");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // scan returns the intent the scan started, or null when it started none; a plain URL
        // becomes an ACTION_VIEW of the same string.
        Intent web = scan(home, "https://www.example.com/goods?id=1");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/goods?id=1", web.getDataString());

        // Type 0 opens the profile screen, with the user id passed as an int extra.
        Intent card = scan(home, "{\"type\":\"0\",\"userId\":\"" + other + "\"}");
        assertEquals(OtherInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(other, card.getIntExtra("id", 0));

        // Type 1 starts nothing, shows a toast and pushes to the scanned user, with tsNum "11" and
        // the scanner's id as a string.
        assertNull(scan(home, "{\"type\":\"1\",\"userId\":\"" + other + "\"}"));
        waitForToast("请稍后");
        JSONObject push = backend.getPushes(other).get(0).getJSONObject("extras");
        assertEquals("11", push.getString("tsNum"));
        assertEquals(String.valueOf(me), push.getString("userId"));

        // Type 2 opens the pay screen; the user id and price arrive as string extras, e.g. "12.5".
        Intent pay = scan(home, "{\"type\":\"2\",\"userId\":\"" + other + "\",\"price\":\"12.5\",\"nickName\":\"小红\"}");
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(String.valueOf(other), pay.getStringExtra("toUserId"));
        assertEquals("12.5", pay.getStringExtra("money"));

        // Type 3 joins the scanner to the team; membership is checked at the backend, not in the
        // UI.
        assertNull(scan(home, "{\"type\":\"3\",\"id\":" + teamId + "}"));
        waitForToast("加入群聊成功");
        assertTrue(backend.getTeamMemberIds(teamId).contains(me));

        // A shop code starts nothing directly; the pay screen follows later, and its shop name and
        // payNum come from the backend's record for shop 1, not from the code.
        assertNull(scan(home, "{\"shopId\":\"1\",\"isShopUnderLinePay\":0}"));
        Intent shopPay = waitForStart(home);
        assertEquals(OrderPayActivity.class.getName(), shopPay.getComponent().getClassName());
        assertEquals("街角便利店", shopPay.getStringExtra("shop_name"));
        assertEquals("015", shopPay.getStringExtra("payNum"));

        // Any other content only raises a toast.
        assertNull(scan(home, "not a code"));
        assertEquals("无法识别的二维码", lastToast());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        backend.registerUser("13800000004", "secret1", "小李");
        ChoseLoginActivity chose = shown(Robolectric.buildActivity(ChoseLoginActivity.class).setup().get());
        click(chose, R.id.chose_phone_login);
        Activity login = launch(waitForStart(chose));
        type(login, R.id.login_phone, "13800000004");
        type(login, R.id.login_password, "wrong1");
        click(login, R.id.login_submit);
        waitForToast("密码错误");
        // On refusal the login screen stays open, starts nothing and no user is stored.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(storedUser());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Activity register = fillSignUp("13800000005");
        // Picks a code that cannot match the one sent: if the backend sent 000000 it types 111111,
        // otherwise 000000.
        type(register, R.id.reg_code, "000000".equals(backend.getSmsCode("13800000005")) ? "111111" : "000000");
        click(register, R.id.reg_submit);
        waitForToast("验证码错误或已过期");
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(storedUser());
        // The refused registration must not create the account at the backend either.
        assertNull(backend.findUserByPhone("13800000005"));
    }
}
