/*
 * Drives end-to-end chat and social flows through the app's activities under Robolectric, and
 * checks both the screens and what the backend and IM server hold. Each test registers users on
 * the backend, signs one in through the app, and walks the screens by clicking views. Under
 * Robolectric a click only records the activity it starts, so each step turns that intent into a
 * running screen with launch(waitForStart(...)). Another user is then signed in to check the other
 * side. Assertions read server state back through backend.call queries and NimServer.get(), and
 * private helpers at the end bundle the repeated steps.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.AiDuMessageActivity;
import com.dranedor.cg.app.activity.ContactFriendAddActivity;
import com.dranedor.cg.app.activity.FollowAndFansActivity;
import com.dranedor.cg.app.activity.FriendAddActivity;
import com.dranedor.cg.app.activity.FriendVerifyActivity;
import com.dranedor.cg.app.activity.GroupCollectDetailActivity;
import com.dranedor.cg.app.activity.GroupCollectionActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.NewP2PMessageActivity;
import com.dranedor.cg.app.activity.NewTeamMessageActivity;
import com.dranedor.cg.app.activity.NormalEditActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.activity.OtherInfoActivity;
import com.dranedor.cg.app.activity.PacketAddActivity;
import com.dranedor.cg.app.activity.RPDetailActivity;
import com.dranedor.cg.app.activity.RPOpenActivity;
import com.dranedor.cg.app.activity.RPRecordActivity;
import com.dranedor.cg.app.activity.SessionInfoActivity;
import com.dranedor.cg.app.activity.TransferDetailActivity;
import com.dranedor.cg.app.activity.ZhuanzhangActivity;
import com.dranedor.cg.app.avchat.activity.AVChatActivity;
import com.cjj.MaterialRefreshLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.server.NimServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Chat and social: each test with two accounts that sign in through the app in turn
 * (the IM stand-in holds one signed-in client per process, as a phone does).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {
    /**
     * Payment password that payer sets on the server and payFromBalance types on the pay screen;
     * both must use this one value, or the balance payments would fail.
     */
    private static final String PAY_PASSWORD = "246810";

    @Test
    public void aMessageSentByOneShowsInTheOthersConversationsAndChat() {
        // Both users are registered on the server only; neither client is signed in until signIn
        // is launched below.
        user("13812000010", "小明");
        user("13812000011", "小红");
        // Friendship is made on the server so that openChat finds the chat button in its friend
        // state.
        befriend("13812000010", "13812000011");
        NewMainActivity home = launch(signIn("13812000010"));

        send(openChat(home, "13812000011"), "你好，在吗");
        // The receiver's client already holds the one sent message before the receiver ever signs
        // in.
        assertEquals(1, history("13812000011", "13812000010").size());

        // Signing in as the receiver replaces the sender's session; the chat is reached by tapping
        // the conversation whose last message shows the sent text.
        Activity chat = openConversation("13812000011", "你好，在吗");
        // The chat opened from the list is bound to the sender's IM account, which is their user
        // id as a string.
        assertEquals(account("13812000010"), chat.getIntent().getStringExtra("account"));
        waitFor("the message in the chat", () -> findText(chat.getWindow().getDecorView(), "你好，在吗") != null);
        assertEquals("小明", ((TextView) chat.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aFriendRequestSentAndAcceptedListsTheFriend() {
        user("13812000020", "小明");
        user("13812000021", "小红");
        NewMainActivity home = launch(signIn("13812000020"));
        OtherInfoActivity profile = openProfile(home, "13812000021");
        // Without a friendship the profile's chat button offers adding to contacts; for friends
        // openChat expects a different label.
        assertEquals("添加到通讯录", ((TextView) profile.findViewById(R.id.chat)).getText().toString());
        click(profile, R.id.chat);
        // The click only records the started intent; launching it gives the verify screen on which
        // the request message is typed.
        Activity verify = launch(waitForStart(profile));
        assertEquals(FriendVerifyActivity.class, verify.getClass());
        type(verify, R.id.et_msg, "我是小明");
        click(verify, R.id.title_right);
        waitForToast("好友请求已发送");

        NewMainActivity other = launch(signIn("13812000021"));
        // The message tab is opened before its "新的朋友" entry can be found by its text.
        click(other, R.id.re_message);
        clickText(other, "新的朋友");
        Activity requests = launch(waitForStart(other));
        assertEquals(ContactFriendAddActivity.class, requests.getClass());
        waitFor("the request", () -> findText(requests.getWindow().getDecorView(), "我是小明") != null);
        // The operate button on the request row accepts it; the row's text then changes to "已通过".
        click(requests, R.id.operate);
        waitFor("the request accepted", () -> findText(requests.getWindow().getDecorView(), "已通过") != null);
        // After acceptance the server holds no pending requests for the receiver.
        assertTrue(NimServer.get().pendingFriendRequests(account("13812000021")).isEmpty());
        waitFor("the friend listed", () -> findText(other.getWindow().getDecorView(), "1位联系人") != null);
        // Both sides' friend lists hold the other by nickname, so acceptance links both
        // directions.
        assertEquals("小明", friends("13812000021").getJSONObject(0).getString("myNickName"));
        assertEquals("小红", friends("13812000020").getJSONObject(0).getString("myNickName"));
    }

    @Test
    public void aFanIsFollowedBackThenUnfollowed() {
        user("13812000030", "小明");
        user("13812000031", "小红");
        // Makes 13812000031 follow 13812000030 directly on the server, so 13812000030 starts with
        // one fan and no follows.
        JSONObject follow = new JSONObject();
        follow.put("followUserId", account("13812000031"));
        follow.put("beFollowUserId", account("13812000030"));
        // Backend calls report success with code "0"; the tests check this before relying on the
        // call.
        assertEquals("0", backend.call("userService/addFollow", follow).getCode());
        NewMainActivity home = launch(signIn("13812000030"));
        // Opens the "我" tab so that its fans and follows entries can be clicked.
        click(home, R.id.re_wode);

        click(home, R.id.myfans);
        Activity fans = launch(waitForStart(home));
        assertEquals(FollowAndFansActivity.class, fans.getClass());
        // Tapping the fan row's follow button follows back; the row then shows mutual following.
        clickText(fans, "关注");
        waitFor("the follow back", () -> findText(fans.getWindow().getDecorView(), "互相关注") != null);
        // After the follow back, the queryType 1 list holds exactly one entry.
        assertEquals(1, follows("13812000030", 1).size());

        click(home, R.id.myfollow);
        Activity following = launch(waitForStart(home));
        // The followed user is read from the server rather than from the list screen.
        assertEquals("小红", follows("13812000030", 1).getJSONObject(0).getString("userNickName"));
        clickText(following, "已关注");
        // Unfollowing from the follows screen leaves the list empty, which shows the nodata view.
        waitFor("the list emptied", () -> following.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertTrue(follows("13812000030", 1).isEmpty());
        // Unfollowing empties the queryType 1 list, yet the queryType 0 list still holds one
        // entry.
        assertEquals(1, follows("13812000030", 0).size());
    }

    @Test
    public void aGroupIsMadeAMemberJoinsAndGetsAnAdminTheMuteAndTheNotice() throws Exception {
        user("13812000040", "小明");
        user("13812000041", "小红");
        user("13812000042", "小刚");
        // Only 13812000041 is a friend, so only they can be picked when the group is made;
        // 13812000042 joins later by the group's code.
        befriend("13812000040", "13812000041");
        NewMainActivity home = launch(signIn("13812000040"));
        // Plus menu entry 0 opens the screen for choosing the members of a new group.
        plusMenu(home, 0);
        Activity start = launch(waitForStart(home));
        clickText(start, "小红");
        click(start, R.id.title_right);
        waitForToast("创建成功");
        NewTeamMessageActivity chat = launch(waitForStart(start));
        // The team chat's intent carries both the IM team id ("account") and the backend's numeric
        // team id ("team_id"); the numeric one is what the group's code card holds.
        String tid = chat.getIntent().getStringExtra("account");
        int teamId = Integer.parseInt(chat.getIntent().getStringExtra("team_id"));
        send(chat, "大家好");
        // The other member's client holds the group message even though they never signed in.
        assertEquals("大家好", NimServer.get().history(account("13812000041"), tid, SessionTypeEnum.Team).get(0).getContent());

        // The title shows the member count, owner plus one member here, once the team has loaded.
        waitFor("the group's title", () -> ((TextView) chat.findViewById(R.id.text_title)).getText().toString().contains("(2人)"));
        click(chat, R.id.button_title_right);
        SessionInfoActivity info = launch(waitForStart(chat));
        click(info, R.id.team_info_admin);
        Activity admins = launch(waitForStart(info));
        click(admins, R.id.add_manage_linear);
        Activity pick = launch(waitForStart(admins));
        clickText(pick, "小红");
        // The picker closes itself once the admin is set, and the server then reports that member
        // as Manager.
        waitFor("the admin set", pick::isFinishing);
        assertEquals(TeamMemberType.Manager, member(tid, "13812000041").getType());

        // A search key that matches no one, then shortened to one that does, lists the member again.
        click(info, R.id.team_info_transfer);
        // Opens the transfer-ownership screen only to test its member search; it is finished below
        // without transferring anything.
        Activity transfer = launch(waitForStart(info));
        View members = transfer.findViewById(R.id.recyclerView);
        waitFor("the members", () -> findText(members, "小红") != null);
        type(transfer, R.id.etKey, "小红x");
        // The extra character filters the one matching member out of the list.
        waitFor("no member", () -> findText(members, "小红") == null);
        type(transfer, R.id.etKey, "小红");
        waitFor("the member again", () -> findText(members, "小红") != null);
        // Closing the transfer screen returns to the info screen for the next entries.
        transfer.finish();

        click(info, R.id.team_info_mute);
        Activity mute = launch(waitForStart(info));
        ((SwitchButton) mute.findViewById(R.id.sb_notifiy)).setChecked(true);
        waitForToast("全员禁言");
        assertTrue(NimServer.get().team(tid, account("13812000040")).isAllMute());

        click(info, R.id.team_info_notice);
        Activity notice = launch(waitForStart(info));
        type(notice, R.id.et_notice, "周六聚餐");
        click(notice, R.id.title_right);
        // The notice screen closes itself once the notice is saved.
        waitFor("the notice saved", notice::isFinishing);
        // Hands the notice screen's result back to the info screen, which then shows the new
        // notice text.
        returnResult(notice, info);
        assertEquals("周六聚餐", ((TextView) info.findViewById(R.id.team_info_notice_text)).getText().toString());

        click(info, R.id.team_info_code);
        // The code image decodes to a JSON card; for team 17 it would read {"type":"3","id":17}.
        String card = shownCode(launch(waitForStart(info)).findViewById(R.id.iv_code));
        assertEquals("{\"type\":\"3\",\"id\":" + teamId + "}", card);
        NewMainActivity joiner = launch(signIn("13812000042"));
        // The test expects scan to return null for the group's card, and the join shows up as the
        // toast that follows.
        assertNull(scan(joiner, card));
        waitForToast("加入群聊成功");
        // The joiner makes three members: owner, admin and joiner.
        assertEquals(3, NimServer.get().teamMembers(tid).size());
        clickText(joiner, "群聊");
        Activity groups = launch(waitForStart(joiner));
        clickText(groups, "小明、小红");
        NewTeamMessageActivity joined = launch(waitForStart(groups));
        // The joiner sees the saved notice with its "群公告:" prefix at the top of the team chat.
        waitFor("the notice shown", () -> "群公告:周六聚餐".contentEquals(((TextView) joined.findViewById(R.id.tv_notice)).getText()));
        send(joined, "我来了");
        assertEquals(1, NimServer.get().history(account("13812000041"), tid, SessionTypeEnum.Team).size());
    }

    /** An admin who tries to remove the group's owner from 全部成员 is refused: the owner stays in the grid. */
    @Test
    public void anAdminRemovingTheOwnerIsRefusedAndTheOwnerStaysListed() {
        user("13812000100", "小明");
        user("13812000101", "小红");
        // The addTeam result lists the new team first; its id is the backend team id used by
        // addTeamAdmin.
        int teamId = list(backend.call("scTeamService/addTeam", fields("userId", account("13812000100"),
                "memberUserIds", account("13812000101"), "name", "读书会"))).getJSONObject(0).getIntValue("id");
        assertEquals("0", backend.call("scTeamService/addTeamAdmin", fields("teamId", teamId, "userId", account("13812000101"))).getCode());
        // The admin, not the owner, signs in, so any removal runs with admin rights.
        NewMainActivity home = launch(signIn("13812000101"));
        NewTeamMessageActivity chat = openGroup(home, "读书会");
        waitFor("the group's title", () -> ((TextView) chat.findViewById(R.id.text_title)).getText().toString().contains("(2人)"));
        click(chat, R.id.button_title_right);
        SessionInfoActivity info = launch(waitForStart(chat));
        // Waits for both the member count and the manage entry; the manage entry's visibility is
        // taken as the sign that the admin's role has loaded before the member grid is used.
        waitFor("the members", () -> "2人".contentEquals(((TextView) info.findViewById(R.id.team_info_member_count)).getText())
                && info.findViewById(R.id.team_info_manage).getVisibility() == View.VISIBLE);
        click(info, R.id.team_info_members);
        Activity members = launch(waitForStart(info));
        View grid = members.findViewById(R.id.team_member_grid_view);
        waitFor("the owner listed", () -> findText(grid, "小明") != null);
        // Goes from the owner's name label up to its parent, then into the first child's first
        // child, to reach the avatar that takes the long press.
        View head = ((ViewGroup) ((ViewGroup) findText(grid, "小明").getParent()).getChildAt(0)).getChildAt(0);
        head.performLongClick();
        // The long press opens a list dialog; choosing "移除本群" asks to remove the owner.
        clickRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "移除本群");
        waitForToast("没有权限移除该成员");
        assertNotNull(findText(grid, "小明"));
        assertNotNull(findText(grid, "小红"));
        // The IM server still holds both members, so the refusal changed nothing server-side.
        assertEquals(2, NimServer.get().teamMembers(chat.getIntent().getStringExtra("account")).size());
    }

    @Test
    public void aRedPacketIsSentAndOpenedOnceByTheOther() {
        // The sender starts with a balance of 100 and a payment password.
        payer("13812000050", "小明", 100);
        user("13812000051", "小红");
        befriend("13812000050", "13812000051");
        NewMainActivity home = launch(signIn("13812000050"));
        NewP2PMessageActivity chat = openChat(home, "13812000051");
        Activity add = action(chat, "红包");
        assertEquals(PacketAddActivity.class, add.getClass());
        click(add, R.id.send);
        // An empty amount is refused with a toast, and no pay screen is started.
        waitForToast("请输入金额");
        assertNull(shadowOf(add).getNextStartedActivity());
        // A lone decimal point is refused as an invalid amount as well.
        type(add, R.id.et_money, ".");
        click(add, R.id.send);
        waitForToast("请输入正确的金额");
        assertNull(shadowOf(add).getNextStartedActivity());
        type(add, R.id.et_money, "10");
        type(add, R.id.et_content, "恭喜发财");
        click(add, R.id.send);
        // A valid amount opens the pay screen; paying from the balance hands its result back to
        // the packet screen.
        payFromBalance(launch(waitForStart(add)), add);
        // The packet screen's result is handed back to the chat, which sends the red packet
        // message to the peer.
        returnResult(add, chat);
        waitFor("the packet sent", () -> history("13812000051", "13812000050").size() == 1);
        // Balance after sending: 100 minus 10 leaves 90.
        assertEquals(90.0, balance("13812000050"), 0.001);

        // The receiver finds the conversation by its "[红包]" preview and taps the packet by its
        // message text.
        Activity received = openConversation("13812000051", "[红包]");
        clickText(received, "恭喜发财");
        // The intent to open the packet is kept so that the same packet can be opened a second
        // time below.
        Intent open = waitForStart(received);
        assertEquals(RPOpenActivity.class.getName(), open.getComponent().getClassName());
        Activity opening = launch(open);
        click(opening, R.id.iv_open_rp);
        RPDetailActivity detail = launch(waitForStart(opening));
        // The detail shows the whole 10 received, and the receiver's balance rises from 0 to 10.
        assertEquals("10.0", ((TextView) detail.findViewById(R.id.tv_rec_amount)).getText().toString());
        assertEquals(10.0, balance("13812000051"), 0.001);
        // Opening also posts a tip into the receiver's chat.
        waitFor("the opened tip", () -> findText(received.getWindow().getDecorView(), "你领取了小明的红包") != null);

        // A second opening screen for the same packet is refused, and the balance stays at 10.
        Activity again = launch(open);
        click(again, R.id.iv_open_rp);
        waitForToast("你已领过该红包");
        assertEquals(10.0, balance("13812000051"), 0.001);

        // The detail screen's title button opens the red packet record, which counts one received
        // packet.
        click(detail, R.id.title_right);
        Activity record = launch(waitForStart(detail));
        assertEquals(RPRecordActivity.class, record.getClass());
        waitFor("the record", () -> findText(record.getWindow().getDecorView(), "收到1个红包") != null);
    }

    @Test
    public void theRedPacketRecordListsAReceivedPacketOnceWhenPulledUpAgainAtTheEnd() {
        user("13812000052", "小明");
        // Credits the sender's "integral" account with 21, one for each of the 21 packets sent
        // below.
        backend.deposit(Integer.parseInt(account("13812000052")), "integral", 21);
        // signUp signs this user up through the app, so storedUser gives their id as the receiving
        // user.
        signUp("13812000053");
        int me = storedUser().getId();
        // Sends and opens 21 packets on the server, one more than the record's first page holds.
        for (int i = 0; i < 21; i++) {
            int id = list(backend.call("scUserService/addRedPacket", fields("userId", account("13812000052"),
                    "toUserId", me, "price", "1", "message", "红包", "priceType", 1))).getJSONObject(0).getIntValue("id");
            assertEquals("0", backend.call("scUserService/openRedPacket", fields("id", id, "userId", me)).getCode());
        }
        Activity record = launch(new Intent(RuntimeEnvironment.getApplication(), RPRecordActivity.class));
        // Item 0 of the pager's adapter is taken as the received tab; its list and refresh layout
        // are read from the fragment's view.
        View received = ((FragmentPagerAdapter) ((ViewPager) record.findViewById(R.id.myvp)).getAdapter()).getItem(0).getView();
        ListView rows = received.findViewById(R.id.order_listview);
        MaterialRefreshLayout more = received.findViewById(R.id.refreshlayout);
        // Header rows are subtracted so that only packet rows count; the first page shows 20 of
        // the 21.
        waitFor("the first page", () -> rows.getCount() - rows.getHeaderViewsCount() == 20);
        // The first pull adds the 21st row; the second pull at the end must add nothing, so a
        // repeat of the last page is not appended again.
        for (int pull = 0; pull < 2; pull++) {
            loadMore(more);
            assertEquals(21, rows.getCount() - rows.getHeaderViewsCount());
        }
    }

    @Test
    public void aTransferAboveTheBalanceIsRefusedAndOneWithinItIsAccepted() {
        // The payer holds 50, so a transfer of 80 must fail and one of 20 must succeed.
        payer("13812000060", "小明", 50);
        user("13812000061", "小红");
        befriend("13812000060", "13812000061");
        NewMainActivity home = launch(signIn("13812000060"));
        NewP2PMessageActivity chat = openChat(home, "13812000061");
        Activity transfer = action(chat, "转账");
        assertEquals(ZhuanzhangActivity.class, transfer.getClass());
        // Waits until the payee's nickname has loaded before typing the amount.
        waitFor("the payee", () -> "小红".contentEquals(((TextView) transfer.findViewById(R.id.nickname)).getText()));
        type(transfer, R.id.et_price, "80");
        click(transfer, R.id.zhuanzhang);
        // The pay screen for 80 is left open after the refusal; the next attempt starts a new pay
        // screen from the transfer screen.
        Activity tooMuch = launch(waitForStart(transfer));
        click(tooMuch, R.id.ll_yue);
        click(tooMuch, R.id.pay);
        // Paying 80 from a balance of 50 is refused, and the balance is left unchanged.
        waitForToast("余额不足");
        assertEquals(50.0, balance("13812000060"), 0.001);

        // The amount is retyped on the same transfer screen for the second attempt.
        type(transfer, R.id.et_price, "20");
        click(transfer, R.id.zhuanzhang);
        payFromBalance(launch(waitForStart(transfer)), transfer);
        returnResult(transfer, chat);
        waitFor("the transfer sent", () -> history("13812000061", "13812000060").size() == 1);
        // Balance after the transfer: 50 minus 20 leaves 30, already taken on sending and before
        // the peer collects.
        assertEquals(30.0, balance("13812000060"), 0.001);

        Activity received = openConversation("13812000061", "[转账]");
        // The transfer message shows its amount with a "￥" prefix and opens the transfer detail.
        clickText(received, "￥20");
        TransferDetailActivity detail = launch(waitForStart(received));
        // The confirm button appears only after the transfer's state has loaded.
        waitFor("the transfer", () -> detail.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        click(detail, R.id.confirm);
        waitFor("the money collected", () -> "已收款".contentEquals(((TextView) detail.findViewById(R.id.tv_status)).getText()));
        waitFor("the collected tip", () -> findText(received.getWindow().getDecorView(), "你已收取小明的转账") != null);
        // Collecting credits the receiver with 20, and the sender's 30 stays as it was.
        assertEquals(20.0, balance("13812000061"), 0.001);
        assertEquals(30.0, balance("13812000060"), 0.001);
    }

    @Test
    public void aGroupCollectionIsPaidByAMember() {
        user("13812000070", "小明");
        // The member who will pay holds 50; the owner who collects starts at 0.
        payer("13812000071", "小红", 50);
        JSONObject team = new JSONObject();
        team.put("userId", account("13812000070"));
        team.put("memberUserIds", account("13812000071"));
        team.put("name", "周末聚餐");
        assertEquals("0", backend.call("scTeamService/addTeam", team).getCode());
        NewMainActivity home = launch(signIn("13812000070"));
        NewTeamMessageActivity chat = openGroup(home, "周末聚餐");
        Activity collect = action(chat, "群收款");
        assertEquals(GroupCollectionActivity.class, collect.getClass());
        type(collect, R.id.et_price, "30");
        // The member count view opens a member picker; its result sets the count to the one chosen
        // member.
        click(collect, R.id.tv_count);
        Activity members = launch(waitForStart(collect));
        clickText(members, "小红");
        click(members, R.id.title_right);
        returnResult(members, collect);
        assertEquals("1", ((TextView) collect.findViewById(R.id.tv_count)).getText().toString());
        click(collect, R.id.send);
        // The collection screen closes itself once the collection is made, and its result is
        // handed back to the chat.
        waitFor("the collection made", collect::isFinishing);
        returnResult(collect, chat);
        waitFor("the collection sent", () -> findText(chat.getWindow().getDecorView(), "你发起了一笔收款") != null);

        NewMainActivity other = launch(signIn("13812000071"));
        NewTeamMessageActivity theirs = openGroup(other, "周末聚餐");
        // On the member's side the collection shows as a tip view in the team chat, not only as a
        // message.
        View tip = theirs.findViewById(R.id.team_shoukuan_tip);
        waitFor("the collection tip", () -> tip.getVisibility() == View.VISIBLE);
        tip.performClick();
        GroupCollectDetailActivity detail = launch(waitForStart(theirs));
        // The pay button may not exist until the detail has loaded, hence the null check before
        // reading its visibility.
        waitFor("the pay button", () -> detail.findViewById(R.id.pay) != null
                && detail.findViewById(R.id.pay).getVisibility() == View.VISIBLE);
        View pay = detail.findViewById(R.id.pay);
        pay.performClick();
        payFromBalance(launch(waitForStart(detail)), detail);
        // After paying, the pay button is hidden on the detail screen.
        assertEquals(View.GONE, pay.getVisibility());
        // Paying 30 from 50 leaves the member 20, and the owner receives the 30.
        assertEquals(20.0, balance("13812000071"), 0.001);
        assertEquals(30.0, balance("13812000070"), 0.001);
    }

    @Test
    public void theCallScreenOpensFromAProfileAndFromTheChat() {
        user("13812000080", "小明");
        user("13812000081", "小红");
        befriend("13812000080", "13812000081");
        NewMainActivity home = launch(signIn("13812000080"));
        OtherInfoActivity profile = openProfile(home, "13812000081");
        // The profile's video button starts the call screen directly, with no choice dialog.
        click(profile, R.id.chat_video);
        Intent call = waitForStart(profile);
        assertEquals(AVChatActivity.class.getName(), call.getComponent().getClassName());
        Activity screen = launch(call);
        // The call screen shows the call type and the peer's nickname.
        assertNotNull(findText(screen.getWindow().getDecorView(), "视频通话"));
        assertNotNull(findText(screen.getWindow().getDecorView(), "小红"));

        NewP2PMessageActivity chat = openChat(home, "13812000081");
        // In the chat the video action sits behind the "+" panel; tapping it opens a dialog that
        // chooses between call types.
        chat.getMessageFragment().inputPanel.moreFuntionButtonInInputBar.performClick();
        clickText(chat, "视频");
        Dialog choice = ShadowDialog.getLatestDialog();
        // Choosing the voice call from the dialog starts the same call screen, with the peer's
        // account under KEY_ACCOUNT.
        findText(choice.getWindow().getDecorView(), "语音通话").performClick();
        Intent voice = waitForStart(chat);
        assertEquals(AVChatActivity.class.getName(), voice.getComponent().getClassName());
        assertEquals(account("13812000081"), voice.getStringExtra("KEY_ACCOUNT"));
    }

    @Test
    public void anInvitationCodeIsSetFromAddFriends() {
        user("13812000090", "小明");
        NewMainActivity home = launch(signIn("13812000090"));
        // Plus menu entry 1 opens the add-friends screen, whose mynl_tv label shows and edits the
        // invitation code.
        plusMenu(home, 1);
        Activity add = launch(waitForStart(home));
        assertEquals(FriendAddActivity.class, add.getClass());
        click(add, R.id.mynl_tv);
        Activity edit = launch(waitForStart(add));
        assertEquals(NormalEditActivity.class, edit.getClass());
        type(edit, R.id.et_value, "xm2024");
        click(edit, R.id.submit);
        waitFor("the code saved", edit::isFinishing);
        // The edit screen's result is handed back so that the add-friends label shows the new
        // code.
        returnResult(edit, add);
        assertEquals("xm2024", ((TextView) add.findViewById(R.id.mynl_tv)).getText().toString());
        JSONObject asked = new JSONObject();
        asked.put("queryUserId", account("13812000090"));
        asked.put("userId", account("13812000090"));
        // The server's user info holds the saved code under idCode.
        assertEquals("xm2024", ((JSONArray) backend.call("userService/queryUserInfo", asked).getResult()).getJSONObject(0).getString("idCode"));
    }

    // ---- steps

    /** Registers a user on the server (password secret1, as signIn types it); they sign in through the app later. */
    private static void user(String phone, String nickName) {
        // Every user shares the same login password, so signIn needs only the phone.
        backend.registerUser(phone, "secret1", nickName);
    }

    /** A user with a payment password and this balance on the server. */
    private static void payer(String phone, String nickName, double balance) {
        // The user must be registered first, since account(phone) looks the user up by phone for
        // the deposit.
        user(phone, nickName);
        payPasswordByServer(phone, PAY_PASSWORD);
        backend.deposit(Integer.parseInt(account(phone)), "balance", balance);
    }

    /** The IM account of the user with this phone (their user id). */
    private static String account(String phone) {
        // Looks the user up on the backend by phone on each call; the id becomes the string used
        // as the IM account and in every request.
        return String.valueOf(backend.findUserByPhone(phone).id);
    }

    /** Makes two users friends as the app's request and acceptance do. */
    private static void befriend(String from, String to) {
        // One request object is reused and only type changes, so the second call names the same
        // pair of users.
        JSONObject request = new JSONObject();
        request.put("fromUserId", account(from));
        request.put("toUserId", account(to));
        request.put("type", "0");
        assertEquals("0", backend.call("scUserService/addRequestFriend", request).getCode());
        request.put("type", "1");
        assertEquals("0", backend.call("scUserService/addRequestFriend", request).getCode());
    }

    /**
     * The friend list that the server returns for the user, as a JSON array whose entries carry
     * myNickName.
     */
    private static JSONArray friends(String phone) {
        JSONObject query = new JSONObject();
        query.put("userId", account(phone));
        return (JSONArray) backend.call("scUserService/queryFriend", query).getResult();
    }

    /**
     * The follow list of the given queryType for the user; the tests read type 1 and type 0 and
     * compare their sizes.
     */
    private static JSONArray follows(String phone, int queryType) {
        JSONObject query = new JSONObject();
        query.put("userId", account(phone));
        query.put("queryType", queryType);
        return (JSONArray) backend.call("userService/queryFollow", query).getResult();
    }

    /** What the viewer's client holds of the P2P chat with the peer. */
    private static List<IMMessage> history(String viewer, String peer) {
        // Reads from the IM server, so it works whether or not the viewer is signed in on the app.
        return NimServer.get().history(account(viewer), account(peer), SessionTypeEnum.P2P);
    }

    /**
     * Scans the team's members on the IM server for the one whose account is this user's id;
     * returns null if none matches.
     */
    private static TeamMember member(String tid, String phone) {
        for (TeamMember m : NimServer.get().teamMembers(tid)) {
            // The account is looked up anew for each member, since account queries the backend by
            // phone on every call.
            if (m.getAccount().equals(account(phone))) return m;
        }
        return null;
    }

    /** Finds a user by phone through 添加朋友 and opens their profile, loaded. */
    private static OtherInfoActivity openProfile(NewMainActivity home, String phone) {
        // Plus menu entry 1 opens the add-friends screen, whose search finds the user by phone.
        plusMenu(home, 1);
        Activity add = launch(waitForStart(home));
        assertEquals(FriendAddActivity.class, add.getClass());
        type(add, R.id.et_search, phone);
        click(add, R.id.iv_search);
        OtherInfoActivity profile = launch(waitForStart(add));
        TextView chat = profile.findViewById(R.id.chat);
        // The wait ends once the chat button no longer reads "发消息", which the helper takes as the
        // profile having loaded.
        waitFor("the profile", () -> !"发消息".contentEquals(chat.getText()));
        return profile;
    }

    /** Opens the chat with a friend from their profile. */
    private static NewP2PMessageActivity openChat(NewMainActivity home, String phone) {
        OtherInfoActivity profile = openProfile(home, phone);
        // Only a friend's profile offers "打招呼", so this fails fast when befriend was skipped.
        assertEquals("打招呼", ((TextView) profile.findViewById(R.id.chat)).getText().toString());
        click(profile, R.id.chat);
        return launch(waitForStart(profile));
    }

    /** Signs in and opens, from the message tab's conversations, the chat whose last message shows this. */
    private static Activity openConversation(String phone, String lastMessage) {
        // Signing in here replaces whichever user was signed in before.
        NewMainActivity home = launch(signIn(phone));
        click(home, R.id.re_message);
        clickText(home, lastMessage);
        Intent opened = waitForStart(home);
        // The conversation must open a P2P chat; a group's conversation would start a different
        // activity.
        assertEquals(NewP2PMessageActivity.class.getName(), opened.getComponent().getClassName());
        return launch(opened);
    }

    /** Opens a group's chat from the contacts' 群聊 list. */
    private static NewTeamMessageActivity openGroup(NewMainActivity home, String name) {
        click(home, R.id.re_message);
        // "群聊" is reached from the message tab and lists the groups by name.
        clickText(home, "群聊");
        Activity groups = launch(waitForStart(home));
        clickText(groups, name);
        return launch(waitForStart(groups));
    }

    /** Types and sends a text in a chat. */
    private static void send(Activity chat, String text) {
        // The chat must be an AiDuMessageActivity, whose message fragment holds the input panel.
        InputPanel input = ((AiDuMessageActivity) chat).getMessageFragment().inputPanel;
        input.messageEditText.setText(text);
        input.sendMessageButtonInInputBar.performClick();
        // Sending is complete once the text appears in the chat's own view.
        waitFor("the message sent", () -> findText(chat.getWindow().getDecorView(), text) != null);
    }

    /** Taps an action of the chat's "+" panel and starts the screen it opens for a result. */
    private static Activity action(Activity chat, String title) {
        ((AiDuMessageActivity) chat).getMessageFragment().inputPanel.moreFuntionButtonInInputBar.performClick();
        // The action is picked by its title in the "+" panel; the screen it starts is launched and
        // returned.
        clickText(chat, title);
        return launch(waitForStart(chat));
    }

    /** Pays on the pay screen from the balance with the payment password, and hands its result back. */
    private static void payFromBalance(Activity pay, Activity payFor) {
        assertEquals(OrderPayActivity.class, pay.getClass());
        // Selects paying from the balance before tapping pay; the password is then typed into the
        // password prompt.
        click(pay, R.id.ll_yue);
        click(pay, R.id.pay);
        typePayPassword(PAY_PASSWORD);
        waitForToast("支付成功");
        waitFor("the pay screen to close", pay::isFinishing);
        // The pay screen's result goes back to the screen that asked for the payment, which
        // completes the red packet, transfer or collection.
        returnResult(pay, payFor);
    }
}
