/*
 * Robolectric end-to-end tests of the 我的 tab and the screens reached from it, each test signing up
 * a fresh account under its own phone number so no test sees another's data. Activities never
 * start on their own here: a test reads the next started intent from the shadow and launches it,
 * and for screens started for a result it passes the result code and intent back with
 * receiveResult. Asynchronous loading is awaited with waitFor conditions or expected toasts. The
 * outcome is checked on screen and also in the state held by the backend helper. Private helpers
 * at the end wrap recurring steps such as opening the tab, tapping after idling the looper and
 * picking a franchise city.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.dialog.LoadingDialog;
import com.dranedor.cg.app.activity.AppStartActivity;
import com.dranedor.cg.app.activity.BlockChainActivity;
import com.dranedor.cg.app.activity.BusinessHomePageActivity;
import com.dranedor.cg.app.activity.GrrzActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.GrowthCenterActivity;
import com.dranedor.cg.app.activity.InvitingFriendsActivity;
import com.dranedor.cg.app.activity.IsHaveAuditActivity;
import com.dranedor.cg.app.activity.JoinApplyActivity;
import com.dranedor.cg.app.activity.JoinApplyUploadActivity;
import com.dranedor.cg.app.activity.SelectEstateActivity;
import com.lqr.imagepicker.ui.ImageGridActivity;
import com.dranedor.cg.app.activity.MinerShopActivity;
import com.dranedor.cg.app.activity.NgwhActivity;
import com.dranedor.cg.app.activity.TradingHubsActivity;
import com.dranedor.cg.app.wallet.WalletActivity;
import com.dranedor.cg.app.activity.ChoseLoginActivity;
import com.dranedor.cg.app.activity.MineQrCodeActivity;
import com.dranedor.cg.app.activity.MyInfoActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NormalEditActivity;
import com.dranedor.cg.app.activity.PassModifyActivity;
import com.dranedor.cg.app.activity.SelectIndustryActivity;
import com.dranedor.cg.app.activity.SetActivity;
import com.dranedor.cg.app.activity.SpreadAdActivity;
import com.dranedor.cg.app.activity.TeamActivity;
import com.dranedor.cg.app.activity.YiJiaMengXiaoQuActivity;
import com.dranedor.cg.app.activity.YjfkActivity;
import com.dranedor.cg.app.activity.member.center.MemberCenterActivity;
import com.dranedor.cg.app.fragment.TeamFragment;
import com.dranedor.cg.app.view.ChangeBirthDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import backend.State;

/**
 * Android views, dialogs and the main looper run on the JVM under Robolectric; the backend and the
 * launch, type, click and wait helpers come from the AppTestSupport superclass.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTestSupport {

    /**
     * Checks the profile header and counters of a new account, that each entry opens its screen,
     * and that the account's QR card opens its page for another user.
     */
    @Test
    public void theMeTabShowsTheUserAndItsFiguresAndOpensItsEntries() throws Exception {
        // signUp gives the intent that follows sign-up, and launching it yields the home screen.
        NewMainActivity home = launch(signUp("13820000001"));
        View mine = meTab(home);
        // The identity is awaited because the header fills in asynchronously; the nickname and
        // counts are asserted once that first value has appeared.
        waitFor("the identity", () -> "普通用户".contentEquals(text(mine, R.id.identity)));
        assertEquals("小明", text(mine, R.id.nickname));
        assertEquals("0", text(mine, R.id.teamNum));
        assertEquals("0", text(mine, R.id.fansNum));

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], so an entry
        // added to one must be added to the other at the same index.
        int[] rows = {R.id.avatar, R.id.erweima, R.id.img_shezhi, R.id.qukuailian, R.id.myteam,
                R.id.tv_vip_merchant, R.id.yaoqinghaoyou, R.id.yijamengxiaoqu};
        Class<?>[] screens = {MyInfoActivity.class, MineQrCodeActivity.class, SetActivity.class,
                BlockChainActivity.class, TeamActivity.class, MemberCenterActivity.class, SpreadAdActivity.class,
                YiJiaMengXiaoQuActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(mine.findViewById(rows[i]));
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
            // only the intent from its own tap; a row that started nothing would give null and
            // fail at getComponent.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        // The card (二维码) is the code that another user's scan opens the user's page by.
        tap(mine.findViewById(R.id.erweima));
        // The tap above queues the QR screen again; shownCode reads back the code drawn in its
        // image view.
        String card = shownCode(launch(shadowOf(home).getNextStartedActivity()).findViewById(R.id.iv_code));
        // The card is a JSON object whose userId is a string, e.g. for id 42 it reads
        // {"type":"0","userId":"42"}.
        assertEquals("{\"type\":\"0\",\"userId\":\"" + storedUser().getId() + "\"}", card);
        // A second account is registered straight on the backend, signed in, and scans the first
        // account's card; the page that opens must show the first account's nickname.
        backend.registerUser("13820000009", "secret1", "小红");
        Activity opened = launch(scan(launch(signIn("13820000009")), card));
        waitFor("the user's page", () -> "小明".equals(text(opened, R.id.nickname)));
    }

    /**
     * Edits nickname, birthday and industry on the info screen and checks they come back after the
     * app starts again.
     */
    @Test
    public void aNicknameAndBirthdaySavedAreShownAgainAfterANewStart() {
        NewMainActivity home = launch(signUp("13820000002"));
        tap(meTab(home).findViewById(R.id.avatar));
        MyInfoActivity info = launch(shadowOf(home).getNextStartedActivity());

        click(info, R.id.ll_nickname);
        // startedForResult checks that NormalEditActivity was started for a result and returns
        // that request, so its result can be passed back below.
        ShadowActivity.IntentForResult request = startedForResult(info, NormalEditActivity.class);
        NormalEditActivity edit = launch(request.intent);
        // An empty nickname is refused with a toast before anything is saved.
        type(edit, R.id.et_value, "");
        click(edit, R.id.submit);
        assertEquals("请输入昵称", lastToast());
        type(edit, R.id.et_value, "大明");
        click(edit, R.id.submit);
        waitFor("the nickname saved", edit::isFinishing);
        // Without this hand-off the info screen would never see the edit screen's result and would
        // keep the old nickname.
        shadowOf(info).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("大明", ((TextView) info.findViewById(R.id.nickname)).getText().toString());

        click(info, R.id.ll_birthday);
        ChangeBirthDialog birth = (ChangeBirthDialog) ShadowDialog.getLatestDialog();
        // setDate(1995, 6, 15) shows as 1995-06-15, so the month argument is taken as given here,
        // not counted from zero.
        birth.setDate(1995, 6, 15);
        clickText(birth.getWindow().getDecorView(), "确定");
        waitForToast("保存成功");
        assertEquals("1995-06-15", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
        // The profile is also read from the backend, proving the values reached the server and not
        // only the screen.
        JSONObject profile = backend.findUserByPhone("13820000002").profile();
        assertEquals("大明", profile.getString("nickName"));
        assertEquals("1995-06-15", profile.getString("birthday"));

        click(info, R.id.ll_zhiye);
        ShadowActivity.IntentForResult industry = startedForResult(info, SelectIndustryActivity.class);
        SelectIndustryActivity pick = launch(industry.intent);
        RecyclerView top = pick.findViewById(R.id.recyclerView);
        // The top-level list must hold its two industries before a row can be clicked.
        waitFor("the industries", () -> top.getAdapter() != null && top.getAdapter().getItemCount() == 2);
        // The first top-level row is chosen, then the second row of the child list, which the test
        // expects to be 产品运营.
        layOut(top).findViewById(R.id.industry_name).performClick();
        ((ViewGroup) layOut(pick.findViewById(R.id.child_recyclerView))).getChildAt(1).findViewById(R.id.industry_name).performClick();
        waitFor("the industry saved", pick::isFinishing);
        shadowOf(info).receiveResult(industry.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("产品运营", ((TextView) info.findViewById(R.id.tv_zhiye)).getText().toString());

        // A new AppStartActivity stands for a new app start; waitForStart returns the intent it
        // starts and that screen is launched.
        AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class, new Intent()).setup().get();
        launch(waitForStart(start));
        assertEquals("大明", storedUser().getNickName());
        // The info screen is opened from a bare intent, so the three values must come from the
        // stored or loaded profile, not from this test's earlier screens.
        info = launch(new Intent(RuntimeEnvironment.getApplication(), MyInfoActivity.class));
        assertEquals("大明", ((TextView) info.findViewById(R.id.nickname)).getText().toString());
        assertEquals("1995-06-15", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("产品运营", ((TextView) info.findViewById(R.id.tv_zhiye)).getText().toString());
    }

    /**
     * Sets an invitation code, signs up a second account through the poster's QR code, and checks
     * that account counts in the first one's team.
     */
    @Test
    public void anAccountSignedUpWithMyInvitationCodeShowsInMyTeam() throws Exception {
        NewMainActivity home = launch(signUp("13820000003"));
        // Called only to bring up the tab; its returned view is not needed here.
        meTab(home);
        // The me tab asks for an invitation code while the user has none.
        waitFor("the invitation code prompt", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认") != null);
        // Confirming the prompt starts NormalEditActivity, titled 邀请码, to enter the code.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        NormalEditActivity edit = launch(shadowOf(home).getNextStartedActivity());
        assertEquals("邀请码", ((TextView) edit.findViewById(R.id.text_title)).getText().toString());
        type(edit, R.id.et_value, "abc123");
        click(edit, R.id.submit);
        waitFor("the code saved", edit::isFinishing);

        // The poster (邀请好友奖励) is the code of a sign-up address with the code, scanned at sign-up.
        tap(meTab(home).findViewById(R.id.yaoqinghaoyou));
        String poster = shownCode(launch(shadowOf(home).getNextStartedActivity()).findViewById(R.id.mine_invitation_code));
        // The poster is the backend base URL plus register?code= and the code, e.g. abc123 gives
        // <base>register?code=abc123.
        assertEquals(backend.baseUrl() + "register?code=abc123", poster);
        Activity chose = launch(new Intent(RuntimeEnvironment.getApplication(), ChoseLoginActivity.class));
        click(chose, R.id.chose_scan_register);
        Activity scanner = launch(waitForStart(chose));
        // The permissions are granted right before the scan button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(scanner, R.id.go_scan_qr);
        // handCode hands the poster to the scanner as the scanned text; the sign-up screen it
        // leads to is filled for the new phone and must already show the code from the URL.
        Activity register = fillSignUp(launch(handCode(scanner, poster)), "13820000004");
        assertEquals("abc123", text(register, R.id.reg_invitation));
        // The SMS code is read from the backend helper, so no real message is needed.
        type(register, R.id.reg_code, backend.getSmsCode("13820000004"));
        click(register, R.id.reg_submit);
        waitForStart(register);

        home = launch(signIn("13820000003"));
        // The first account now counts the newly signed-up one.
        assertEquals("1", text(meTab(home), R.id.teamNum));
        tap(meTab(home).findViewById(R.id.myteam));
        TeamActivity team = launch(shadowOf(home).getNextStartedActivity());
        // The list is read through the activity's fragments field; its first fragment holds the
        // team list.
        RecyclerView list = ((TeamFragment) team.fragments.get(0)).getView().findViewById(R.id.myrecyclerview);
        waitFor("the team", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("小明", text(layOut(list), R.id.username));
        // The member's phone is masked to its first three and last four digits, e.g. 138****0004.
        assertEquals("138****0004", text(list, R.id.anonymous_phone_tv));

        tap(meTab(home).findViewById(R.id.qukuailian));
        BlockChainActivity chain = launch(shadowOf(home).getNextStartedActivity());
        click(chain, R.id.yaoqinghaoyou);
        InvitingFriendsActivity invite = launch(shadowOf(chain).getNextStartedActivity());
        // have_code_ll turning visible marks that the invitation data has loaded.
        waitFor("the invitation", () -> invite.findViewById(R.id.have_code_ll).getVisibility() == View.VISIBLE);
        assertEquals("abc123", text(invite.getWindow().getDecorView(), R.id.text_invite_code));
        assertEquals("1", text(invite.getWindow().getDecorView(), R.id.text_friend_num));
        // The invite screen must show the same poster code as the 我的 tab's entry.
        assertEquals(poster, shownCode(invite.findViewById(R.id.image_download)));
    }

    /**
     * Changes the login password and signs out.
     */
    @Test
    public void settingsChangeThePasswordAndSignOutBackToSignIn() {
        NewMainActivity home = launch(signUp("13820000005"));
        tap(meTab(home).findViewById(R.id.img_shezhi));
        SetActivity set = launch(shadowOf(home).getNextStartedActivity());

        click(set, R.id.set_login_password);
        PassModifyActivity pass = launch(shadowOf(set).getNextStartedActivity());
        type(pass, R.id.et_old, "wrong1");
        type(pass, R.id.et_new, "secret9");
        type(pass, R.id.et_repet, "secret9");
        click(pass, R.id.add);
        // A wrong old password is refused; only the old-password field is retyped afterwards, and
        // the new and repeated values are kept.
        waitForToast("原密码错误");
        type(pass, R.id.et_old, "secret1");
        click(pass, R.id.add);
        waitForToast("修改成功");
        // A direct login call with the new password returning code "0" proves the change reached
        // the backend.
        assertEquals("0", backend.call("userService/userLogin", login("13820000005", "secret9")).getCode());

        click(set, R.id.set_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForStart(set);
        assertEquals(ChoseLoginActivity.class.getName(), next.getComponent().getClassName());
        // Signing out clears the stored user.
        assertNull(storedUser());
    }

    /**
     * Sends feedback and checks the backend holds it under the user's id.
     */
    @Test
    public void feedbackIsSentAndHeldByTheServer() {
        NewMainActivity home = launch(signUp("13820000006"));
        // The id is read now to match it against the feedback the backend holds.
        int me = storedUser().getId();
        // plusMenu(home, 4) starts the screen that is launched below as YjfkActivity.
        plusMenu(home, 4);
        YjfkActivity feedback = launch(shadowOf(home).getNextStartedActivity());
        click(feedback, R.id.yjfk_submit);
        // Empty feedback is refused with a toast before anything is sent.
        assertEquals("请输入您的意见或建议", lastToast());
        type(feedback, R.id.yjfk_content, "希望增加夜间模式");
        click(feedback, R.id.yjfk_submit);
        waitFor("the feedback sent", feedback::isFinishing);
        List<JSONObject> held = backend.getFeedbacks();
        // The last held entry is taken as the one this test just sent.
        JSONObject last = held.get(held.size() - 1);
        assertEquals(me, last.getIntValue("userId"));
        assertEquals("希望增加夜间模式", last.getString("content"));
    }

    /**
     * Checks the chain dashboard's floating items and list and that each entry opens its screen.
     */
    @Test
    public void theChainDashboardShowsItsFiguresAndOpensItsEntries() {
        NewMainActivity home = launch(signUp("13820000007"));
        tap(meTab(home).findViewById(R.id.qukuailian));
        BlockChainActivity chain = launch(shadowOf(home).getNextStartedActivity());
        // The counts are taken right after launch without waiting, so both views are filled by the
        // time launch returns.
        assertEquals(10, ((ViewGroup) chain.findViewById(R.id.float_view)).getChildCount());
        assertEquals(8, ((RecyclerView) chain.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        int[] entries = {R.id.wodeqianbao, R.id.tishengsuanli, R.id.zicandapan, R.id.shujuwabao, R.id.yaoqinghaoyou};
        Class<?>[] screens = {WalletActivity.class, GrowthCenterActivity.class, TradingHubsActivity.class,
                MinerShopActivity.class, InvitingFriendsActivity.class};
        // Unlike the loop in the first test, each started screen is actually launched here, and
        // its class is compared.
        for (int i = 0; i < entries.length; i++) {
            click(chain, entries[i]);
            Activity screen = launch(shadowOf(chain).getNextStartedActivity());
            assertEquals(screens[i], screen.getClass());
        }
    }

    /**
     * Checks the culture page's first tab title and its row count.
     */
    @Test
    public void aCulturePageShowsItsTabsAndRows() {
        signUp("13820000008");
        NgwhActivity culture = launch(new Intent(RuntimeEnvironment.getApplication(), NgwhActivity.class));
        ViewPager pages = culture.findViewById(R.id.viewPager);
        assertEquals("推荐", pages.getAdapter().getPageTitle(0));
        // The first page's fragment view holds the list, which must have eight rows.
        RecyclerView rows = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerview);
        assertEquals(8, rows.getAdapter().getItemCount());
    }

    /**
     * Files a franchise application, uploads its voucher and checks the application goes under
     * audit and its estate shows on the 我的 tab.
     */
    @Test
    public void aFranchiseApplicationIsSentAndItsVoucherPutsItUnderAudit() throws Exception {
        NewMainActivity home = launch(signUp("13820000010"));
        // The same query body serves every applyStatus call in this test.
        JSONObject status = new JSONObject();
        status.put("userId", storedUser().getId());
        // Nothing in the app starts the application form (DipanFragment, its starter, has no host).
        JoinApplyActivity apply = launch(new Intent(RuntimeEnvironment.getApplication(), JoinApplyActivity.class));
        Dialog area = pickFirstFranchiseCity(apply);
        // Submitting the area dialog with the first city fills in the address and the price
        // 999.00.
        area.findViewById(R.id.submit).performClick();
        assertEquals("广州市", text(apply.getWindow().getDecorView(), R.id.join_addres));
        assertEquals("999.00", text(apply.getWindow().getDecorView(), R.id.join_price));

        click(apply, R.id.join_estate);
        // Choosing an estate is a started-for-result step, and its result is passed back by hand.
        ShadowActivity.IntentForResult pick = startedForResult(apply, SelectEstateActivity.class);
        Activity estates = launch(pick.intent);
        RecyclerView list = estates.findViewById(R.id.recyclerview);
        // Both estates must be loaded before the first row is clicked.
        waitFor("the estates", () -> list.getAdapter().getItemCount() == 2);
        ((ViewGroup) layOut(list)).getChildAt(0).performClick();
        // btn_ok confirms the chosen row and sets the result read on the next line.
        click(estates, R.id.btn_ok);
        shadowOf(apply).receiveResult(pick.intent, shadowOf(estates).getResultCode(), shadowOf(estates).getResultIntent());
        assertEquals("天河花园", text(apply.getWindow().getDecorView(), R.id.join_estate));

        // submit opens the referrer input; the unknown code nobody is refused with a toast, and an
        // empty one is accepted.
        click(apply, R.id.submit);
        type(apply, R.id.join_edittext, "nobody");
        click(apply, R.id.join_button);
        waitForToast("推荐人邀请码不存在");
        click(apply, R.id.submit);
        type(apply, R.id.join_edittext, "");
        click(apply, R.id.join_button);
        // applyStatus reads "1" once the application is stored.
        waitFor("the application", () -> "1".equals(applyStatus(status)));

        // The voucher, as DipanFragment opens its page for an application in state "1".
        JoinApplyUploadActivity upload = launch(new Intent(RuntimeEnvironment.getApplication(), JoinApplyUploadActivity.class));
        click(upload, R.id.join_upload_submit);
        // The upload dialog is awaited until it is showing, then its view is used.
        waitFor("the upload dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View box = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        box.findViewById(R.id.upload_add).performClick();
        // The picker is answered with a new picture before the dialog is submitted.
        File voucher = pickPicture(upload);
        box.findViewById(R.id.upload_dialog_submit).performClick();
        waitForToast("上传成功");
        // A successful upload starts IsHaveAuditActivity, and the application status moves from
        // "1" to "2".
        assertEquals(IsHaveAuditActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", applyStatus(status));

        tap(meTab(home).findViewById(R.id.yijamengxiaoqu));
        Activity joined = launch(shadowOf(home).getNextStartedActivity());
        RecyclerView mine = joined.findViewById(R.id.recyclerview);
        // The joined list must hold exactly the one estate chosen above.
        waitFor("the joined estates", () -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
        assertEquals("天河花园", text(layOut(mine), R.id.tv_name));
    }

    /**
     * Checks that after switching to another province the area dialog demands a city before it
     * accepts.
     */
    @Test
    public void aFranchiseAreaPickedInAnotherProvinceAsksForThatProvincesCity() {
        signUp("13820000013");
        JoinApplyActivity apply = launch(new Intent(RuntimeEnvironment.getApplication(), JoinApplyActivity.class));
        Dialog area = pickFirstFranchiseCity(apply);
        // After shengfen is clicked, row 1 is chosen; submitting then is refused with 请选择城市 until
        // row 0 is picked.
        area.findViewById(R.id.shengfen).performClick();
        ListView places = area.findViewById(R.id.city_listview);
        places.performItemClick(null, 1, 1);
        area.findViewById(R.id.submit).performClick();
        waitForToast("请选择城市");
        places.performItemClick(null, 0, 0);
        area.findViewById(R.id.submit).performClick();
        // Row 0 gives 杭州市 with the price 888.00, replacing the first city and its price.
        assertEquals("杭州市", text(apply.getWindow().getDecorView(), R.id.join_addres));
        assertEquals("888.00", text(apply.getWindow().getDecorView(), R.id.join_price));
    }

    /** Chooses 社区合伙人 and, in the area dialog left open, the first province's first city. */
    private static Dialog pickFirstFranchiseCity(JoinApplyActivity apply) {
        // The cities are taken as loaded once a LoadingDialog has been shown and closed again, so
        // the type and area are only chosen after that.
        waitFor("the franchise cities", () -> ShadowDialog.getLatestDialog() instanceof LoadingDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        click(apply, R.id.join_type);
        // dialogWith returns the dialog holding the menu, which is laid out so its 社区合伙人 item can
        // be found by text.
        clickText(layOut(dialogWith(R.id.menu).findViewById(R.id.menu)), "社区合伙人");
        click(apply, R.id.join_addres);
        Dialog area = dialogWith(R.id.city_listview);
        ListView places = area.findViewById(R.id.city_listview);
        // Two clicks on row 0: the first chooses the first province and the second that province's
        // first city.
        places.performItemClick(null, 0, 0);
        places.performItemClick(null, 0, 0);
        return area;
    }

    /**
     * Queries the user's application; the result is a JSON array whose first element is the status
     * string, e.g. "1" after applying and "2" after the voucher.
     */
    private static String applyStatus(JSONObject body) {
        return ((com.alibaba.fastjson.JSONArray) backend.call("integralService/queryUserApplyIdentityByUserId", body).getResult()).getString(0);
    }

    /**
     * Submits a real-name request with an SMS code, an ID number and three pictures, and checks
     * the shop's state dialog then shows it under audit.
     */
    @Test
    public void aRealNameRequestIsSentWithItsPicturesAndShownUnderAudit() throws Exception {
        NewMainActivity home = launch(signUp("13820000011"));
        tap(meTab(home).findViewById(R.id.myshop));
        BusinessHomePageActivity shop = launch(shadowOf(home).getNextStartedActivity());
        // Before any request the real-name state reads 去认证.
        View states = stateDialog(shop);
        assertEquals("去认证", text(states, R.id.state_dialogtxt_realname));
        tap(states.findViewById(R.id.state_dialog_realname));
        GrrzActivity form = launch(shadowOf(shop).getNextStartedActivity());

        type(form, R.id.et_realname, "张三");
        type(form, R.id.et_phonenumber, "13820000011");
        click(form, R.id.tv_code);
        // The SMS code exists on the backend only after tv_code is clicked, so it is awaited
        // before typing.
        waitFor("the SMS code", () -> backend.getSmsCode("13820000011") != null);
        type(form, R.id.et_code, backend.getSmsCode("13820000011"));
        type(form, R.id.et_idNum, "110105194912310021");
        click(form, R.id.save);
        // Saving without the pictures is refused with a toast.
        assertEquals("请选择证件文件", lastToast());
        // Each picture box keeps its old drawable; the wait compares object identity until the
        // compressed picture replaces it.
        for (int picture : new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3}) {
            ImageView box = form.findViewById(picture);
            Object before = box.getDrawable();
            click(form, picture);
            pickPicture(form);
            waitFor("the compressed picture", () -> box.getDrawable() != before);
        }
        click(form, R.id.save);
        // This ID number is refused with a format toast; the one typed next, differing only in its
        // last character, X, is accepted.
        waitForToast("身份证号码格式不正确");
        type(form, R.id.et_idNum, "11010519491231002X");
        click(form, R.id.save);
        // The confirmation is the framework android.app.AlertDialog, not the support AlertDialog
        // used for the sign-out.
        waitFor("the request sent", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the form closed", form::isFinishing);

        tap(meTab(home).findViewById(R.id.myshop));
        BusinessHomePageActivity again = launch(shadowOf(home).getNextStartedActivity());
        // Reopening the shop now shows the state 审核中.
        assertEquals("审核中", text(stateDialog(again), R.id.state_dialogtxt_realname));
    }

    /**
     * Checks the member centre's unpaid state and that the shop's home stays hidden until the card
     * is paid.
     */
    @Test
    public void theMemberCentreShowsTheUnpaidStateAndTheShopStaysShutUntilTheCardIsPaid() {
        NewMainActivity home = launch(signUp("13820000012"));
        tap(meTab(home).findViewById(R.id.tv_vip_merchant));
        MemberCenterActivity centre = launch(shadowOf(home).getNextStartedActivity());
        assertEquals("小明", text(centre.getWindow().getDecorView(), R.id.user_name_tv));
        assertEquals("普通用户", text(centre.getWindow().getDecorView(), R.id.user_level_tv));

        tap(meTab(home).findViewById(R.id.myshop));
        BusinessHomePageActivity shop = launch(shadowOf(home).getNextStartedActivity());
        View states = stateDialog(shop);
        // The shop's content stays GONE while its state dialog is shown.
        assertEquals(View.GONE, shop.findViewById(R.id.business_home_whole).getVisibility());
        tap(states.findViewById(R.id.topay));
        // topay starts OrderPayActivity with the card's pay data.
        Intent pay = waitForStart(shop);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The extras carry payNum "009", type 4 and money "99.00"; the order number must match the
        // backend's order for this user.
        assertEquals("009", pay.getStringExtra("payNum"));
        assertEquals(4, pay.getIntExtra("type", 0));
        assertEquals("99.00", pay.getStringExtra("money"));
        JSONObject query = new JSONObject();
        query.put("userId", storedUser().getId());
        JSONObject order = ((com.alibaba.fastjson.JSONArray) backend.call("userService/queryCytVip", query).getResult())
                .getJSONObject(0).getJSONObject("order");
        assertEquals(pay.getStringExtra("orderNumber"), order.getString("orderNumber"));
        // payState 0 means the order is still unpaid.
        assertEquals(0, order.getIntValue("payState"));
    }

    // ---- steps ----

    /** Shows the 我的 tab and returns its view. */
    private static View meTab(NewMainActivity home) {
        // Clicks the tab, waits until the pager shows the INDEX_WODE page, and returns that page
        // fragment's view.
        click(home, R.id.re_wode);
        ViewPager pager = home.findViewById(R.id.vpContent);
        waitFor("the me tab", () -> pager.getCurrentItem() == NewMainActivity.INDEX_WODE);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(NewMainActivity.INDEX_WODE).getView();
    }

    /**
     * Builds the login body with the telNum and password fields.
     */
    private static JSONObject login(String phone, String password) {
        JSONObject body = new JSONObject();
        body.put("telNum", phone);
        body.put("password", password);
        return body;
    }

    /**
     * Clicks a view once the main looper has run what is due: ButterKnife's click listeners take
     * one click per frame.
     */
    private static void tap(View view) {
        // Running due tasks first keeps back-to-back taps from being swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Answers the image picker that the screen started for a result with a new picture. */
    private static File pickPicture(Activity screen) throws IOException {
        // startedForResult checks the picker was started for a result; the overload then answers
        // that request.
        return pickPicture(screen, startedForResult(screen, ImageGridActivity.class).intent);
    }

    /** Waits for the shop's state dialog (shown while the shop's home stays shut) and returns its view. */
    private static View stateDialog(BusinessHomePageActivity shop) {
        // The dialog counts as ready only when it is showing and holds the real-name row.
        waitFor("the shop's states", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.state_dialog_realname) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Clicks the view under root showing the given text; failing with an AssertionError that names
     * the text makes a missing label clear.
     */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) throw new AssertionError("no " + text);
        view.performClick();
    }
}
