/*
 * Robolectric tests that drive the task helper screens with two accounts against the shared test
 * backend. Publishing pays the reward out of the balance, taking and reporting move the progress
 * button through its stages, and rating pays the taker once. Editing keeps or drops pictures and
 * deletion refunds the reward; publishing also refuses a missing title, a missing or zero price
 * and an end before the start. The private steps at the bottom chain screens the same way each
 * time: launch whatever the previous screen started, wait on text the server fills in, and hand
 * results back down the chain with returnResult.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.OrderPayActivity;
import com.dranedor.cg.app.task.TaskDetailsActivity;
import com.dranedor.cg.app.task.TaskEditActivity;
import com.dranedor.cg.app.task.TaskHelperActivity;
import com.dranedor.cg.app.task.TaskProcessActivity;
import com.dranedor.cg.app.task.TaskPublishActivity;
import com.dranedor.cg.app.task.TaskPublishTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Calendar;

/**
 * The task helper (任务助手, the "me" tab): a task found, taken, reported on and rated, and one
 * published with a picture and its reward paid, edited and deleted, with two accounts signed in
 * through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTestSupport {

    @Test
    public void aTaskPublishedWithAPictureIsFoundTakenDoneAndRated() throws Exception {
        TaskHelperActivity helper = openTaskHelper(launch(signUp("13819000001")));
        // Deposit 50 after sign-up; publishing a reward of 20 takes it from the balance, so 50 −
        // 20 = 30 below.
        backend.deposit(storedUser().getId(), "balance", 50);
        publish(helper, "搬家帮手", "周六上午搬三箱书", true, "20");
        assertEquals(30.0, balance("13819000001"), 0.001);

        // The other account finds it near and in the city, takes it, starts it and reports it done.
        helper = openTaskHelper(launch(signUp("13819000002")));
        // Page 1's first row must show the task; page 0 is checked next, with the picture slot
        // visible because the task was published with a picture.
        assertEquals("搬家帮手", text(firstRow((RecyclerView) page(helper, 1).getView().findViewById(R.id.swipe_target)), R.id.productTitle));
        RecyclerView list = (RecyclerView) page(helper, 0).getView().findViewById(R.id.swipe_target);
        View row = firstRow(list);
        assertEquals("搬家帮手", text(row, R.id.productTitle));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image1).getVisibility());
        row.performClick();
        TaskDetailsActivity details = launch(waitForStart(helper));
        // For an account that did not publish the task, the details button reads 接取 once loaded.
        waitFor("the details", () -> "接取".equals(text(details, R.id.dealWith)));
        // The reward is shown as a double, so "20" becomes 20.0.
        assertEquals("酬金：￥20.0", text(details, R.id.price));
        tap(details, R.id.dealWith);
        // The confirm dialog is a DialogFragment tagged "task"; its root view is searched for the
        // buttons.
        ViewGroup confirm = (ViewGroup) ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("task")).getView();
        findText(confirm.getChildAt(2), "确认").performClick(); // the row of the dialog's two buttons
        waitForToast("接取成功");
        TaskProcessActivity process = launch(waitForStart(details));
        // Each tap on the progress button advances one stage and waits for the server: 任务开始, then
        // 确认完成任务, then 待雇主确认完成任务.
        waitFor("任务开始", () -> "任务开始".equals(text(process, R.id.sure)));
        tap(process, R.id.sure);
        waitFor("确认完成任务", () -> "确认完成任务".equals(text(process, R.id.sure)));
        tap(process, R.id.sure);
        waitFor("待雇主确认完成任务", () -> "待雇主确认完成任务".equals(text(process, R.id.sure)));

        // The publisher sees it done, confirms it and rates it: the reward reaches the taker.
        NewMainActivity home = launch(signIn("13819000001"));
        helper = openTaskHelper(home);
        // Once the taker has reported done, the publisher's row in 我的 reads 确认完成.
        assertEquals("确认完成", text(myRow(helper, "搬家帮手"), R.id.status));
        clickRow(myTasks(helper), "搬家帮手");
        TaskDetailsActivity own = launch(waitForStart(helper));
        // For the publisher the details button reads 查看我的任务 instead of 接取.
        waitFor("the details", () -> "查看我的任务".equals(text(own, R.id.dealWith)));
        tap(own, R.id.dealWith);
        TaskProcessActivity done = launch(waitForStart(own));
        waitFor("确认完成任务", () -> "确认完成任务".equals(text(done, R.id.sure)));
        tap(done, R.id.sure);
        waitFor("评价", () -> "评价".equals(text(done, R.id.sure)));
        tap(own, R.id.dealWith); // a second progress screen, left open on 评价
        // Opened before the rating is sent, this screen still offers 评价 afterwards and is used to
        // try rating a second time.
        TaskProcessActivity stale = launch(waitForStart(own));
        waitFor("评价", () -> "评价".equals(text(stale, R.id.sure)));

        // The service bar is set to 4, then toPay, found through the dialog's root view, submits
        // the rating.
        RatingBar service = rate(done);
        service.setRating(4);
        service.getRootView().findViewById(R.id.toPay).performClick();
        waitForToast("评价成功");
        waitFor("the progress screen to close", done::isFinishing);
        // The taker started at 0, so after the rating the balance is 0 + 20 = 20.
        assertEquals(20.0, balance("13819000002"), 0.001);
        JSONObject query = new JSONObject();
        query.put("userId", backend.findUserByPhone("13819000002").id);
        // Entry 0 of the taker's transaction log must read reason 任务酬金：搬家帮手, type 0, price 20.0,
        // joined with spaces.
        JSONObject paid = ((JSONArray) backend.call("userService/queryTransactionLog", query).getResult()).getJSONObject(0);
        assertEquals("任务酬金：搬家帮手 0 20.0", paid.getString("reason") + " " + paid.getString("type") + " " + paid.getString("price"));
        assertEquals("已完成", text(myRow(openTaskHelper(home), "搬家帮手"), R.id.status));

        // Rated once only: the second screen's rating is refused.
        rate(stale).getRootView().findViewById(R.id.toPay).performClick();
        waitForToast("该任务已评价");
        assertFalse(stale.isFinishing());
        // Still 20: the refused rating pays nothing twice.
        assertEquals(20.0, balance("13819000002"), 0.001);
    }

    @Test
    public void anOpenTaskIsEditedKeepingItsPictureThenDeletedAndItsRewardComesBack() throws IOException {
        NewMainActivity home = launch(signUp("13819000003"));
        TaskHelperActivity helper = openTaskHelper(home);
        int me = storedUser().getId();
        backend.deposit(me, "balance", 30);
        publish(helper, "代取快递", "帮忙取两个快递", true, "8");
        // 30 − 8 = 22 after publishing the reward.
        assertEquals(22.0, balance("13819000003"), 0.001);
        // The server's image names before editing; the kept picture must still come first after
        // saving.
        String stored = taskImages(me);

        clickRow(myTasks(helper), "代取快递");
        TaskDetailsActivity details = launch(waitForStart(helper));
        waitFor("the details", () -> "查看我的任务".equals(text(details, R.id.dealWith)));
        tap(details, R.id.dealWith); // the publisher's own task: edited, not taken
        Intent editRequest = waitForStart(details);
        // For the publisher's open task, 查看我的任务 leads to the edit screen rather than the progress
        // screen.
        assertEquals(TaskEditActivity.class.getName(), editRequest.getComponent().getClassName());
        FragmentActivity edit = launch(editRequest);
        // The edit screen opens in view mode with submit labelled 删除; the title bar's right text
        // switches it to edit mode, where submit becomes 保存.
        assertEquals("删除", text(edit, R.id.submit));
        tap(edit, R.id.components_title_titlefragment_textview_righttext);
        assertEquals("保存", text(edit, R.id.submit));
        type(edit, R.id.title, "代取快递两件");
        RecyclerView pictures = (RecyclerView) edit.findViewById(R.id.recyclerView);
        // Position 0 holds the stored picture and position 1 the add button, so after one pick the
        // adapter counts 3: two pictures plus the button.
        waitFor("the add button", () -> pictures.findViewHolderForAdapterPosition(1) != null);
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        pickPicture(edit, waitForStart(edit));
        waitFor("the new picture", () -> pictures.getAdapter().getItemCount() == 3);
        tap(edit, R.id.submit);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // Saved as "old,new": two names, the first unchanged.
        String[] names = taskImages(me).split(",");
        assertEquals(2, names.length);
        assertEquals(stored, names[0]);
        // The edit screen's result goes back to the details screen, which must finish on it.
        returnResult(edit, details);
        assertTrue(details.isFinishing());

        helper = openTaskHelper(home);
        clickRow(myTasks(helper), "代取快递两件");
        TaskDetailsActivity again = launch(waitForStart(helper));
        waitFor("the details", () -> "查看我的任务".equals(text(again, R.id.dealWith)));
        tap(again, R.id.dealWith);
        FragmentActivity delete = launch(waitForStart(again));
        // In view mode submit deletes the task.
        tap(delete, R.id.submit);
        waitForToast("删除成功");
        returnResult(delete, again);
        assertTrue(again.isFinishing());
        // The reward comes back: 22 + 8 = 30.
        assertEquals(30.0, balance("13819000003"), 0.001);
        helper = openTaskHelper(home);
        ViewGroup mine = (ViewGroup) page(helper, 2).getView();
        waitFor("the empty list", () -> mine.getChildAt(1).getVisibility() == View.VISIBLE); // loading, empty, error, content
        // The deleted task has no row left in 我的.
        assertEquals(null, findText(mine, "代取快递两件"));
    }

    @Test
    public void aPictureDeletedFromAnOpenTaskIsGoneOnceSaved() throws IOException {
        NewMainActivity home = launch(signUp("13819000005"));
        int me = storedUser().getId();
        // Deposit 10 against a reward of 5, so publishing can be paid from the balance.
        backend.deposit(me, "balance", 10);
        publish(openTaskHelper(home), "代买早餐", "两份豆浆油条", true, "5");
        FragmentActivity edit = editTask(openTaskHelper(home), "代买早餐");
        RecyclerView pictures = (RecyclerView) edit.findViewById(R.id.recyclerView);
        waitFor("the add button", () -> pictures.findViewHolderForAdapterPosition(1) != null);
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        pickPicture(edit, waitForStart(edit));
        waitFor("the new picture", () -> pictures.getAdapter().getItemCount() == 3);
        tap(edit, R.id.submit);
        waitFor("the save", edit::isFinishing);
        // The name of the picture added in this edit, second in the stored list.
        String second = taskImages(me).split(",")[1];

        // the first picture is deleted and nothing is added
        FragmentActivity again = editTask(openTaskHelper(home), "代买早餐");
        RecyclerView kept = (RecyclerView) again.findViewById(R.id.recyclerView);
        waitFor("the pictures", () -> kept.findViewHolderForAdapterPosition(1) != null);
        // Deletes the picture at position 0, the first one, and adds nothing.
        kept.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageDelete).performClick();
        tap(again, R.id.submit);
        waitFor("the save", again::isFinishing);
        // Only the second name is left, with no comma.
        assertEquals(second, taskImages(me));
    }

    @Test
    public void aTaskNeedsATitleAndAReward() {
        TaskHelperActivity helper = openTaskHelper(launch(signUp("13819000004")));
        tap(helper, R.id.components_title_titlefragment_textview_righttext);
        TaskPublishActivity one = launch(waitForStart(helper));
        type(one, R.id.content, "帮忙遛狗");
        tap(one, R.id.components_title_titlefragment_textview_righttext);
        waitForToast("请输入内容"); // the code's message for an empty title
        // The empty title keeps step one open: nothing is started.
        assertEquals(null, shadowOf(one).getNextStartedActivity());

        type(one, R.id.title, "遛狗");
        tap(one, R.id.components_title_titlefragment_textview_righttext);
        TaskPublishTwoActivity two = launch(waitForStart(one));
        // Waits until the address field has text before filling the form.
        waitFor("the address", () -> ((TextView) two.findViewById(R.id.address)).length() > 0);
        type(two, R.id.location, "3栋101");
        pickIndustry(two);
        tap(two, R.id.timeStart);
        pickDate();
        tap(two, R.id.timeEnd);
        pickDate();
        tap(two, R.id.submit);
        // An empty price and a price of 0 get different toasts, and neither starts the pay screen.
        waitForToast("请输入金额");
        type(two, R.id.price, "0");
        tap(two, R.id.submit);
        waitForToast("请输正确的金额");
        assertEquals(null, shadowOf(two).getNextStartedActivity());
    }

    @Test
    public void aTaskCannotEndBeforeItStarts() {
        TaskHelperActivity helper = openTaskHelper(launch(signUp("13819000006")));
        tap(helper, R.id.components_title_titlefragment_textview_righttext);
        TaskPublishActivity one = launch(waitForStart(helper));
        type(one, R.id.title, "遛狗");
        type(one, R.id.content, "帮忙遛狗");
        tap(one, R.id.components_title_titlefragment_textview_righttext);
        TaskPublishTwoActivity two = launch(waitForStart(one));
        waitFor("the address", () -> ((TextView) two.findViewById(R.id.address)).length() > 0);
        type(two, R.id.location, "3栋101");
        pickIndustry(two);
        type(two, R.id.price, "5");
        tap(two, R.id.timeStart);
        pickDate();
        tap(two, R.id.timeEnd);
        // The end date is one day before the start date, which was today.
        pickDate(-1);
        tap(two, R.id.submit);
        waitForToast("结束时间不能早于开始时间");
        assertEquals(null, shadowOf(two).getNextStartedActivity());
    }

    // ---- steps ----

    /** The picture names ("a.jpg,b.jpg") of the user's latest task, as the server holds them. */
    private static String taskImages(int userId) {
        // Takes entry 0 of page 1, so it relies on the server listing the newest task first.
        return list(backend.call("scUserService/queryMyTask", fields("userId", userId, "pageNum", 1))).getJSONObject(0).getString("img");
    }

    /** The "me" tab's 任务助手. */
    private static TaskHelperActivity openTaskHelper(NewMainActivity home) {
        tap(home, R.id.re_wode);
        shadowOf(Looper.getMainLooper()).idle();
        // The 任务助手 entry is on the me tab's page, so that tab is selected first.
        tap(home, R.id.renwuzhushou);
        return launch(waitForStart(home));
    }

    /** The helper's tab i, made current. */
    private static Fragment page(TaskHelperActivity helper, int i) {
        ViewPager pager = (ViewPager) helper.findViewById(R.id.viewPager);
        // Made current and the looper idled, so the page's view exists before the caller reads it.
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** 我的: the list of the tasks the user published or took. */
    private static AbsListView myTasks(TaskHelperActivity helper) {
        // The first AbsListView inside page 2's view.
        return first(page(helper, 2).getView(), AbsListView.class);
    }

    /** The row of 我的 that shows this title. */
    private static View myRow(TaskHelperActivity helper, String title) {
        AbsListView list = myTasks(helper);
        // Rows arrive from the server, so the title is awaited before the row is returned.
        waitFor("the row " + title, () -> rowWith(list, title) != null);
        return rowWith(list, title);
    }

    /** 我的 → the task's details → 查看我的任务 → its edit screen, switched to 编辑. */
    private static FragmentActivity editTask(TaskHelperActivity helper, String title) {
        clickRow(myTasks(helper), title);
        TaskDetailsActivity details = launch(waitForStart(helper));
        waitFor("the details", () -> "查看我的任务".equals(text(details, R.id.dealWith)));
        tap(details, R.id.dealWith);
        FragmentActivity edit = launch(waitForStart(details));
        tap(edit, R.id.components_title_titlefragment_textview_righttext);
        return edit;
    }

    /** 发布: step one (title, content, a picture), step two (place, industry, price, dates), then pay from the balance. */
    private static void publish(TaskHelperActivity helper, String title, String content, boolean withPicture, String price)
            throws IOException {
        tap(helper, R.id.components_title_titlefragment_textview_righttext);
        TaskPublishActivity one = launch(waitForStart(helper));
        type(one, R.id.title, title);
        type(one, R.id.content, content);
        if (withPicture) {
            tap(one, R.id.image);
            pickPicture(one, waitForStart(one));
            RecyclerView pictures = (RecyclerView) one.findViewById(R.id.recyclerView);
            // One picked picture plus the add slot makes 2.
            waitFor("the picture", () -> pictures.getAdapter().getItemCount() == 2);
        }
        tap(one, R.id.components_title_titlefragment_textview_righttext);
        TaskPublishTwoActivity two = launch(waitForStart(one));
        waitFor("the address", () -> ((TextView) two.findViewById(R.id.address)).length() > 0);
        type(two, R.id.location, "3栋101");
        pickIndustry(two);
        type(two, R.id.price, price);
        tap(two, R.id.timeStart);
        pickDate();
        tap(two, R.id.timeEnd);
        pickDate();
        tap(two, R.id.submit);
        // Step two's submit starts the cashier; after payment each result is handed down the
        // chain, pay to two to one, and each screen must finish.
        OrderPayActivity pay = launch(waitForStart(two));
        payFromBalance(pay);
        returnResult(pay, two);
        assertTrue(two.isFinishing());
        returnResult(two, one);
        assertTrue(one.isFinishing());
    }

    /** 职业: the first industry of each level of the industry list (软件开发). */
    private static void pickIndustry(TaskPublishTwoActivity two) {
        tap(two, R.id.professional);
        Activity industries = launch(waitForStart(two));
        // Picks the first row of the parent list, then the first row of the child list it fills
        // in.
        firstRow((RecyclerView) industries.findViewById(R.id.recyclerView)).findViewById(R.id.industry_name).performClick();
        firstRow((RecyclerView) industries.findViewById(R.id.child_recyclerView)).findViewById(R.id.industry_name).performClick();
        returnResult(industries, two);
        assertEquals("软件开发", text(two, R.id.professional));
    }

    /** The first row of a list, once it shows. */
    private static View firstRow(RecyclerView list) {
        // Waits until row 0 is bound, since the list loads from the server.
        waitFor("a row", () -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The date picker shown: today. */
    private static void pickDate() {
        pickDate(0);
    }

    /** The date picker shown: today plus this many days. */
    private static void pickDate(int days) {
        // The showing DatePickerDialog among the shown dialogs; get() throws when none is showing.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(x -> x instanceof DatePickerDialog && x.isShowing()).findFirst().get();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls across months and years: January 1 with days = −1 gives December 31
        // of the year before.
        day.add(Calendar.DAY_OF_MONTH, days);
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button commits the date, and idling lets its listener update the screen.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 余额支付 at the cashier with the payment password 123456, set first (after an SMS check) when the user has none. */
    private static void payFromBalance(OrderPayActivity pay) {
        // the cashier checks the balance it fetched on opening (the deposit came after sign-up)
        waitFor("the balance", () -> text(pay, R.id.tv_yue).startsWith("余额支付"));
        tap(pay, R.id.ll_yue);
        tap(pay, R.id.pay);
        // When the stored user's flag is non-zero, the password is set through the SMS flow first,
        // then pay is tapped again.
        if (storedUser().getIsSetPayPassword() != 0) {
            Activity set = setPayPasswordFrom(pay, storedUser().getTelNum(), "123456");
            waitFor("the password to be set", set::isFinishing);
            tap(pay, R.id.pay);
        }
        // The password is typed into the payment prompt, and the cashier finishes once paid.
        typePayPassword("123456");
        waitFor("the payment", pay::isFinishing);
    }

    /** 评价 on the progress screen: the rating dialog's 服务态度 bar. */
    private static RatingBar rate(TaskProcessActivity process) {
        tap(process, R.id.sure);
        // The rating dialog is the DialogFragment tagged "taskAssess".
        DialogFragment dialog = (DialogFragment) process.getSupportFragmentManager().findFragmentByTag("taskAssess");
        return (RatingBar) dialog.getView().findViewById(R.id.fuwutaiduRatingBar);
    }

    /** A click, then the main looper runs (ButterKnife takes one click a frame). */
    private static void tap(Activity activity, int id) {
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

}
