/*
 * Robolectric tests that drive the app's buying screens by clicks and typing, then check what the
 * screens show and what the backend has recorded. Each test signs up a user under its own phone
 * number, so no two tests share a user. Data a test needs but does not exercise, such as
 * addresses, cart lines, deposits, pay passwords and paid orders, is seeded straight through
 * backend calls. A click that starts a screen is followed by waitForStart and launch, and
 * asynchronous work is awaited with waitFor or waitForToast before any assertion. The private
 * steps at the end chain these moves, and the query helpers read carts, orders and stock back from
 * the server.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.ConfirmOrderActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.UserAddressManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;


/** Buying: mall, search, categories, goods, shops, cart, orders, addresses, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestSupport {

    /** Dialogs left open by the screens of earlier tests are closed, so each test finds its own. */
    @Before
    public void closeEarlierDialogs() {
        closeDialogs();
    }

    @Test
    public void theMallListsTheGoodsOnSaleAndTheDailyCheckInGivesPointsOnce() {
        // The mall pages load asynchronously, so the goods names are awaited before they are
        // checked.
        NewMainActivity home = launch(signUp("13811000001"));
        View mall = home.findViewById(R.id.viewPager);
        waitFor("the first option's goods", () -> textsOf(mall).contains("东北大米"));
        assertTrue(textsOf(mall).contains("不锈钢保温杯"));

        // The first check-in opens a dialog showing the points earned, and the user's stored
        // points must match that number.
        click(home, R.id.ll_check_in_daily);
        Dialog done = dialogWith(R.id.submit);
        assertEquals("5", ((TextView) done.findViewById(R.id.message)).getText().toString());
        assertEquals(5.0, points("13811000001"), 0);

        // The dialog is dismissed before the second check-in, so the toast comes from the repeat
        // check-in rather than from a dialog still open. The second check-in must leave the points
        // at 5.
        done.dismiss();
        click(home, R.id.ll_check_in_daily);
        waitForToast("今天已经签到过了");
        assertEquals(5.0, points("13811000001"), 0);
    }

    @Test
    public void aSearchFindsGoodsAndShopsAndTheKeywordIsKept() {
        NewMainActivity home = launch(signUp("13811000002"));
        click(home, R.id.serch_real);
        Activity search = launch(waitForStart(home));
        // Entering the keyword starts a results screen. That screen must list the rice and not the
        // biscuits, so the match comes from the keyword.
        typeAndEnter(search, R.id.et_search, "大米");
        Activity found = launch(waitForStart(search));
        waitFor("the goods found", () -> textsOf(found.findViewById(R.id.viewPager)).contains("东北大米"));
        assertFalse(textsOf(found.findViewById(R.id.viewPager)).contains("抹茶饼干"));

        // Search is opened again from home to check that the first keyword was kept on the new
        // search screen.
        click(home, R.id.serch_real);
        Activity again = launch(waitForStart(home));
        assertTrue(textsOf(again.findViewById(R.id.viewPager)).contains("[大米]"));
        ((android.support.v4.view.ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
        typeAndEnter(again, R.id.et_search, "图书");
        Activity shops = launch(waitForStart(again));
        waitFor("the shops found", () -> textsOf(shops.findViewById(R.id.viewPager)).contains("街角书店"));
        // A shop whose name does not match the keyword must be left out.
        assertFalse(textsOf(shops.findViewById(R.id.viewPager)).contains("街角便利店"));
    }

    @Test
    public void aCategoryACountryAndALocalPageListTheirGoods() {
        NewMainActivity home = restartSignedIn("13811000003");
        click(home, R.id.button_title_left);
        Activity categories = launch(waitForStart(home));
        View right = categories.findViewById(R.id.recyclerview);
        // A row of the right-hand list opens a country's goods. The assertFalse checks that goods
        // from elsewhere are not mixed in.
        clickRow(right, "日本");
        Activity japan = launch(waitForStart(categories));
        waitFor("Japan's goods", () -> textsOf(japan.getWindow().getDecorView()).contains("抹茶饼干"));
        assertFalse(textsOf(japan.getWindow().getDecorView()).contains("东北大米"));

        // Choosing a left-hand category fills the same right-hand list again, so the view held in
        // right is reused for the subcategory click.
        clickRow(categories.findViewById(R.id.category_recyclerview), "美食");
        clickRow(right, "粮油零食");
        Activity food = launch(waitForStart(categories));
        waitFor("the category's goods", () -> textsOf(food.getWindow().getDecorView()).contains("东北大米"));
        assertTrue(textsOf(food.getWindow().getDecorView()).contains("抹茶饼干"));
        // Both foods are in the subcategory but the cup is not, so the page is filtered by
        // category.
        assertFalse(textsOf(food.getWindow().getDecorView()).contains("保温杯"));

        // The home grid's category opens a local page, whose pager must show the cup, a
        // subcategory heading, and no rice.
        clickRow(home.findViewById(R.id.top_category_gridview), "家居");
        Activity local = launch(waitForStart(home));
        View page = local.findViewById(R.id.loccal_viewPager);
        waitFor("the local goods", () -> textsOf(page).contains("不锈钢保温杯"));
        assertTrue(textsOf(page).contains("[杯壶餐具]"));
        assertFalse(textsOf(page).contains("东北大米"));
    }

    @Test
    public void aProductsDetailShowsItsSpecAndPutsTheChosenOneInTheCart() {
        NewMainActivity home = launch(signUp("13811000004"));
        Activity detail = openGoods(home, "东北大米");
        assertTrue(textsOf(detail.getWindow().getDecorView()).contains("库存：50件"));

        // Adding to the cart opens the spec dialog. The test picks the 10kg spec and presses add
        // once, so the quantity goes from one to the 2 asserted below.
        click(detail, R.id.join_cart);
        Dialog spec = dialogWith(R.id.spec_item);
        assertTrue(textsOf(spec.findViewById(R.id.spec_item)).contains("[重量]"));
        findText(spec.findViewById(R.id.spec_item), "10kg").performClick();
        spec.findViewById(R.id.add).performClick();
        spec.findViewById(R.id.submit).performClick();
        waitForToast("加入购物车成功");
        // The cart comes back grouped: this reads the first group's first shoppingCart line, the
        // only one this new user has.
        JSONObject line = cart(storedUser().getId()).getJSONObject(0).getJSONArray("shoppingCart").getJSONObject(0);
        assertEquals("10kg", line.getString("speName"));
        assertEquals(2, line.getIntValue("num"));
    }

    @Test
    public void aShopShowsItsGoodsAndCategoriesAndCanBeFollowed() {
        NewMainActivity home = launch(signUp("13811000005"));
        Activity detail = openGoods(home, "东北大米");
        click(detail, R.id.ll_seller);
        Activity shop = launch(waitForStart(detail));
        // The shop's grid must hold its own other goods, and not the dictionary sold elsewhere.
        waitFor("the shop's goods", () -> textsOf(shop.findViewById(R.id.gridview)).contains("抹茶饼干"));
        assertFalse(textsOf(shop.findViewById(R.id.gridview)).contains("词典"));

        // Following and then unfollowing must move the label and the fan count up to 1 and back to
        // 0.
        click(shop, R.id.seller_shoucang);
        waitForToast("关注成功");
        assertEquals("已关注", ((TextView) shop.findViewById(R.id.seller_shoucang)).getText().toString());
        assertEquals("1", ((TextView) shop.findViewById(R.id.shop_fensi_number)).getText().toString());
        click(shop, R.id.seller_shoucang);
        waitForToast("已取消关注");
        assertEquals("0", text(shop, R.id.shop_fensi_number));

        click(shop, R.id.shangpinfenlei);
        Activity categories = launch(waitForStart(shop));
        // The shop's own categories are two levels: the parent list is chosen first, then the
        // child list opens the goods.
        clickRow(categories.findViewById(R.id.category_listview), "食品");
        clickRow(categories.findViewById(R.id.child_list), "零食");
        Activity snacks = launch(waitForStart(categories));
        waitFor("the category's goods", () -> textsOf(snacks.getWindow().getDecorView()).contains("抹茶饼干"));
        assertFalse(textsOf(snacks.getWindow().getDecorView()).contains("东北大米"));
    }

    @Test
    public void aShopsGoodsShowTheirOldPrice() {
        Activity detail = openGoods(launch(signUp("13811000015")), "东北大米");
        click(detail, R.id.ll_seller);
        Activity shop = launch(waitForStart(detail));
        // The row is awaited before its texts are read, because rowWith is null until the grid is
        // filled.
        waitFor("the shop's goods", () -> rowWith(shop.findViewById(R.id.gridview), "抹茶饼干") != null);
        assertTrue(textsOf(rowWith(shop.findViewById(R.id.gridview), "抹茶饼干")).contains("[￥30]"));
    }

    @Test
    public void theCartChangesAQuantityAndTheTotalFollowsAndTheOrderFormKeepsEachFreight() {
        NewMainActivity home = launch(signUp("13811000006"));
        int me = storedUser().getId();
        // The address, and cart lines for two goods of different shops, are seeded by server calls
        // so that only the cart screen is exercised.
        addAddress(me, "周八");
        addToCart(me, 1, "1,11");
        addToCart(me, 4, "4,41");
        Activity cart = openFromMine(home, R.id.shopcart);
        View list = cart.findViewById(R.id.exListView_whole);
        waitFor("the cart's goods", () -> textsOf(list).contains("东北大米") && textsOf(list).contains("不锈钢保温杯"));

        // Selecting all gives ￥184.90. One more rice gives ￥224.80, so the rice line's unit price
        // is 224.80 − 184.90 = 39.90.
        click(cart, R.id.all_chekbox_c);
        assertEquals("￥184.90", ((TextView) cart.findViewById(R.id.tv_total_price_c)).getText().toString());
        rowWith(list, "东北大米").findViewById(R.id.tv_add).performClick();
        assertEquals("￥224.80", ((TextView) cart.findViewById(R.id.tv_total_price_c)).getText().toString());

        click(cart, R.id.tv_go_to_pay_c);
        // Checkout must hand both selected lines to the order form as the serializable buygoods
        // list.
        Intent checkout = waitForStart(cart);
        assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) checkout.getSerializableExtra("buygoods")).size());
        Activity confirm = orderForm(checkout);
        choosePayment(confirm, R.id.ll_yue); // the order is made before the payment is asked for
        // One order is made for each of the two goods, so the wait is for two orders.
        waitFor("the orders", () -> orders(me, 0).size() == 2);
        assertEquals("￥6.00", text(confirm, R.id.en_order_yunfeiprice));
        // The freight stored on the two orders must add up to the ￥6.00 shown on the form. This
        // shows each order keeps its own share instead of both carrying the whole.
        assertEquals(6.0, orders(me, 0).getJSONObject(0).getDoubleValue("totalFreight") + orders(me, 0).getJSONObject(1).getDoubleValue("totalFreight"), 0);
    }

    @Test
    public void theCartsOrderIsMadeWithThePointsBoxLeftEmpty() {
        NewMainActivity home = launch(signUp("13811000014"));
        int me = storedUser().getId();
        addAddress(me, "孙十");
        addToCart(me, 2, "2,21");
        Activity cart = openFromMine(home, R.id.shopcart);
        View list = cart.findViewById(R.id.exListView_whole);
        waitFor("the cart's goods", () -> textsOf(list).contains("抹茶饼干"));
        click(cart, R.id.all_chekbox_c);
        click(cart, R.id.tv_go_to_pay_c);
        Activity confirm = orderForm(waitForStart(cart));
        click(confirm, R.id.save);
        // The points box in the submit dialog is emptied before submitting. The order must still
        // be made, with zero points deducted instead of a failure.
        android.app.Dialog submit = dialogWith(R.id.dialog_submit_btn);
        ((android.widget.EditText) submit.findViewById(R.id.diolog_numbers)).setText("");
        submit.findViewById(R.id.dialog_submit_btn).performClick();
        waitFor("the order", () -> orders(me, 0).size() == 1);
        assertEquals(0, orders(me, 0).getJSONObject(0).getIntValue("deductionIntegral"));
    }

    /**
     * A startup-zone goods offers self pickup on the order form: picking it takes the freight off
     * the order's total, and the footer drawn again for another address still shows self pickup.
     */
    @Test
    public void selfPickupInTheStartupZoneTakesTheFreightOffTheTotalAndStaysChosen() {
        NewMainActivity home = launch(signUp("13811000016"));
        int me = storedUser().getId();
        addAddress(me, "吴十一");
        addAddress(me, "郑十二");
        // The startup-zone list opens the dictionary's detail. Buying it now shows a total of
        // ￥67.00 with freight.
        click(home, R.id.sr_entrepreneurship);
        Activity zone = launch(waitForStart(home));
        clickRow(zone.findViewById(R.id.recyclerView), "现代汉语词典");
        Activity detail = launch(waitForStart(zone));
        waitFor("the detail", () -> textsOf(detail.findViewById(R.id.detail_name)).contains("现代汉语词典"));
        Activity confirm = buyNow(detail);
        waitFor("the total with the freight", () -> "￥67.00".equals(text(confirm, R.id.en_order_totalprice)));

        // Choosing self pickup drops the total to ￥59.00, so the freight here is 67 − 59 = 8.
        confirm.findViewById(R.id.self_mention).performClick();
        waitFor("the total without the freight", () -> "￥59.00".equals(text(confirm, R.id.en_order_totalprice)));
        // The current footer view is kept so that a new instance, after the address changes, shows
        // that the footer was drawn again.
        View footer = confirm.findViewById(R.id.deliveryMethodSelectionRb);
        click(confirm, R.id.ll_address);
        // The address screen is started for a result. It is launched from that intent and its
        // result is returned to the form by hand.
        Activity addresses = launch(startedForResult(confirm, UserAddressManagerActivity.class).intent);
        View rows = addresses.findViewById(R.id.recyclerview_whole);
        waitFor("the addresses", () -> rowWith(rows, "郑十二") != null);
        rowWith(rows, "郑十二").findViewById(R.id.content_l).performClick();
        returnResult(addresses, confirm);
        // Both a new consignee and a different footer view are awaited, so the checks below run on
        // the redrawn footer.
        waitFor("the footer drawn again", () -> "郑十二".equals(text(confirm, R.id.sh_user_name))
                && confirm.findViewById(R.id.deliveryMethodSelectionRb) != footer);
        // Delayed main-looper work gets 600 ms to run, so a late reset of the radio button or the
        // prices would show up in the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("self pickup still checked", ((RadioButton) confirm.findViewById(R.id.self_mention)).isChecked());
        assertEquals("￥59.00", text(confirm, R.id.item_price));
        assertEquals("￥59.00", text(confirm, R.id.en_order_totalprice));
    }

    @Test
    public void anOrderPaidFromTheBalanceTurnsPaidAndTheBalanceFalls() {
        NewMainActivity home = launch(signUp("13811000007"));
        int me = storedUser().getId();
        // 500 is deposited. After one rice is paid, 454.1 is left, so 45.9 was taken. The 0.001
        // delta absorbs floating-point error.
        backend.deposit(me, "balance", 500);
        addAddress(me, "张三");
        // The pay password is set through the screens here, unlike the tests that set it with
        // payPasswordByServer.
        setPayPassword(home, "13811000007", "135790");

        // Stock is read before the purchase, so the assertion below can check that it fell by
        // exactly one.
        int stock = stock(1);
        Activity confirm = buyNow(home, "东北大米");
        choosePayment(confirm, R.id.ll_yue);
        typePayPassword("135790");
        waitForToast("支付成功");
        assertEquals(454.1, backend.findUserByPhone("13811000007").profile().getDoubleValue("balance"), 0.001);
        // Orders come newest first, so index 0 is the order just paid. It must be paid and carry
        // the seeded consignee.
        JSONObject order = orders(me, 0).getJSONObject(0);
        assertEquals(1, order.getIntValue("payStatus"));
        assertEquals("张三", order.getString("receivingAddressConsignee"));
        assertEquals(stock - 1, stock(1));
    }

    @Test
    public void myOrdersTakeARefundRequestShowTheParcelAndTakeAReviewOfWhatCame() throws Exception {
        NewMainActivity home = launch(signUp("13811000008"));
        int me = storedUser().getId();
        int address = addAddress(me, "李四");
        payPasswordByServer("13811000008", "246800");
        backend.deposit(me, "balance", 300);
        // Two orders are paid through the server. The biscuits order is then marked shipped by its
        // seller with an express code and number, and the call must answer "0".
        JSONObject rice = paidOrder(me, address, 1, "1,11", "246800");
        JSONObject biscuits = paidOrder(me, address, 2, "2,22", "246800");
        int seller = biscuits.getIntValue("shopUserId");
        assertEquals("0", backend.call("userService/updateCommodityOrderStatus", fields("userId", seller,
                "orderId", biscuits.getIntValue("id"), "status", 0, "expressCode", "shunfeng", "expressNumber", "SF1001")).getCode());

        Activity orders = openFromMine(home, R.id.order_linear);
        View list = orders.findViewById(R.id.orderList);
        // One order waits to ship and the other waits to be received, so each status text appears
        // in the list.
        waitFor("both orders", () -> textsOf(list).contains("待发货") && textsOf(list).contains("待收货"));
        rowWith(list, "东北大米").findViewById(R.id.btn_right).performClick();
        Activity select = launch(waitForStart(orders));
        click(select, R.id.btn_next);
        Activity refund = launch(waitForStart(select));
        type(refund, R.id.edit_txt, "买重了");
        android.widget.GridView pictures = refund.findViewById(R.id.img_gridview_txt);
        // Tapping the first grid cell starts a picture picker for a result. pickPicture answers
        // it, and the grid then holds two items.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        pickPicture(refund, shadowOf(refund).getNextStartedActivityForResult().intent);
        waitFor("the picture in the form", () -> pictures.getCount() == 2);
        click(refund, R.id.submit);
        // The refund is awaited as the order's payStatus turning 5, the value this wait names the
        // refund asked.
        waitFor("the refund asked", () -> order(me, rice.getIntValue("id")).getIntValue("payStatus") == 5);
        assertEquals("申请成功", ((TextView) dialogWith(R.id.colose).findViewById(R.id.message)).getText().toString());
        JSONObject evidence = list(backend.call("userService/queryCommodityOrderRefund", fields("orderId", rice.getIntValue("id"))))
                .getJSONObject(0).getJSONArray("img").getJSONObject(0);
        // The stored evidence URL must be the storage base URL followed by its path, and fetching
        // it must return HTTP 200, so the uploaded picture is served.
        assertEquals(storage.baseUrl() + evidence.getString("path"), evidence.getString("pathUrl"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(evidence.getString("pathUrl")).openConnection()).getResponseCode());

        rowWith(list, "抹茶饼干").findViewById(R.id.btn_left).performClick();
        Activity parcel = launch(waitForStart(orders));
        // The left button of the shipped order opens its parcel tracking, which must list the
        // shipping event and the express number.
        waitFor("the parcel's events", () -> textsOf(parcel.findViewById(R.id.recyclerView)).contains("卖家已发货"));
        assertTrue(textsOf(parcel.getWindow().getDecorView()).contains("SF1001"));

        rowWith(list, "抹茶饼干").findViewById(R.id.btn_right).performClick();
        // Confirming receipt moves the biscuits order to 已完成.
        dialogWith(R.id.submit).findViewById(R.id.submit).performClick();
        waitFor("the order received", () -> textsOf(list).contains("已完成"));
        TextView progress = rowWith(list, "东北大米").findViewById(R.id.btn_right);
        assertEquals("查看进度", progress.getText().toString());
        // Screens started earlier are dropped first, so the null below shows that the progress
        // button itself started nothing.
        forgetStartedScreens();
        progress.performClick();
        assertEquals(null, shadowOf(orders).getNextStartedActivity());
        // The completed order's right button now opens the review form. The review must be stored
        // under commodity 2.
        rowWith(list, "抹茶饼干").findViewById(R.id.btn_right).performClick();
        Activity review = launch(waitForStart(orders));
        type(review, R.id.et_content, "很好吃");
        click(review, R.id.btn_submit);
        waitForToast("评价成功");
        JSONArray reviews = list(backend.call("userService/queryCommodityEvaluate", fields("commodityId", 2, "type", 1)));
        assertEquals("很好吃", reviews.getJSONObject(0).getString("content"));

        Activity again = openFromMine(home, R.id.order_linear);
        View rows = again.findViewById(R.id.orderList);
        // The order list is opened again, so the refund status comes from a fresh load.
        waitFor("the refund asked", () -> textsOf(rows).contains("退款中"));
        rowWith(rows, "东北大米").performClick();
        Activity detail = launch(waitForStart(again));
        // The refund detail shows that it waits for the seller, with the time left.
        assertTrue(textsOf(detail.getWindow().getDecorView()).contains("[请等待商家处理] [剩余6天23小时"));
    }

    @Test
    public void aPendingRefundRequestIsEditedFromTheOrder() {
        NewMainActivity home = launch(signUp("13811000013"));
        int me = storedUser().getId();
        int address = addAddress(me, "钱九");
        payPasswordByServer("13811000013", "135246");
        backend.deposit(me, "balance", 100);
        JSONObject rice = paidOrder(me, address, 1, "1,11", "135246");
        // The refund is made on the server against the order's first commodity line, with an empty
        // img, so only editing is exercised here.
        assertEquals("0", backend.call("userService/addCommodityOrderRefund", fields("userId", me, "orderId", rice.getIntValue("id"),
                "orderCommodityId", rice.getJSONArray("commodity").getJSONObject(0).getIntValue("id"), "remark", "买重了", "img", "")).getCode());

        Activity orders = openFromMine(home, R.id.order_linear);
        View rows = orders.findViewById(R.id.orderList);
        waitFor("the refund asked", () -> textsOf(rows).contains("退款中"));
        rowWith(rows, "东北大米").performClick();
        Activity detail = launch(waitForStart(orders));
        click(detail, R.id.tv_xgsq);
        Activity edit = launch(waitForStart(detail));
        // The edit form must first load the existing reason. Typing before it loads could be
        // overwritten.
        waitFor("the request's reason", () -> "买重了".equals(text(edit, R.id.edit_txt)));
        type(edit, R.id.edit_txt, "不想要了");
        click(edit, R.id.submit);
        // The change is checked on the server's refund record, not on the screen.
        waitFor("the reason changed", () -> "不想要了".equals(list(backend.call("userService/queryCommodityOrderRefund",
                fields("orderId", rice.getIntValue("id")))).getJSONObject(0).getString("remark")));
    }

    @Test
    public void anAddressIsPickedOnTheMapMadeDefaultAndDeleted() {
        NewMainActivity home = launch(signUp("13811000009"));
        int me = storedUser().getId();
        Activity info = openFromMine(home, R.id.avatar);
        click(info, R.id.ll_address);
        Activity list = launch(waitForStart(info));
        click(list, R.id.title_right);
        Activity manager = launch(waitForStart(list));
        click(manager, R.id.add);
        Intent editIntent = waitForStart(manager);
        Activity edit = launch(editIntent);
        click(edit, R.id.address_ed_diqu);
        // The region field starts the map for a result. The test takes that request to launch the
        // map itself.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        Activity map = launch(pick.intent);
        typeAndEnter(map, R.id.search_et, "北京饭店");
        clickRow(map.findViewById(R.id.search_result_list_rv), "北京饭店");
        click(map, R.id.search);
        // Confirming on the map must finish it. Its result code and intent are then handed to the
        // edit form by hand.
        assertTrue(map.isFinishing());
        shadowOf(edit).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The map's choice fills the community field, which is awaited before the name and phone
        // are typed.
        waitFor("the community", () -> "东华门社区".contentEquals(((TextView) edit.findViewById(R.id.belonging_to_community)).getText()));
        type(edit, R.id.address_ed_name, "王五");
        type(edit, R.id.address_ed_phone, "13811000009");
        click(edit, R.id.title_right);
        waitForToast("添加成功");
        JSONObject first = addresses(me).getJSONObject(0);
        assertEquals("北京市东城区", first.getString("cityComName"));
        // The first address added this way is not made default.
        assertEquals(0, first.getIntValue("isDefault"));

        // A second address is seeded on the server, and the manager is opened again so its list
        // includes it.
        addAddress(me, "赵六");
        click(list, R.id.title_right);
        Activity again = launch(waitForStart(list));
        View rows = again.findViewById(R.id.recyclerview_whole);
        waitFor("both addresses", () -> textsOf(rows).contains("赵六"));
        rowWith(rows, "赵六").findViewById(R.id.check_box).performClick();
        // This wait takes the first address the server returns to be the default.
        waitFor("the new default", () -> addresses(me).getJSONObject(0).getString("consignee").equals("赵六"));
        rowWith(rows, "王五").findViewById(R.id.user_addmanager_delete).performClick();
        // Deleting goes through a menu dialog whose 删除 entry must be clicked, and it leaves one
        // address.
        findText(dialogWith(R.id.menu).findViewById(R.id.menu), "删除").performClick();
        waitFor("the address deleted", () -> addresses(me).size() == 1);
    }

    @Test
    public void aFavouriteIsListedAndRemoved() {
        NewMainActivity home = launch(signUp("13811000010"));
        int me = storedUser().getId();
        Activity detail = openGoods(home, "抹茶饼干");
        Activity favourites = collectAndOpenFavourites(home, detail);
        View goods = favourites.findViewById(R.id.viewPager);
        waitFor("the favourite goods", () -> textsOf(goods).contains("抹茶饼干"));
        // The row's back view removes the favourite. Both the list and the server's type 1
        // collection must then be empty.
        rowWith(goods.findViewById(R.id.exListView_shoucang), "抹茶饼干").findViewById(R.id.back).performClick();
        waitFor("the favourite removed", () -> !textsOf(goods).contains("抹茶饼干"));
        assertEquals(0, list(backend.call("userService/queryCollection", fields("userId", me, "type", 1))).size());
    }

    @Test
    public void aTapOnAFavouriteOpensItsGoods() {
        NewMainActivity home = launch(signUp("13811000051"));
        Activity detail = openGoods(home, "抹茶饼干");
        Activity favourites = collectAndOpenFavourites(home, detail);
        View list = favourites.findViewById(R.id.viewPager).findViewById(R.id.exListView_shoucang);
        waitFor("the favourite goods", () -> rowWith(list, "抹茶饼干") != null);
        View row = rowWith(list, "抹茶饼干");
        // A touch down and up at the row's centre is sent to the list, so the list's own tap
        // handling runs rather than a click listener on the row. The 50 ms press stays below
        // Android's default long-press timeout.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent goods = waitForStart(favourites);
        assertEquals(detail.getClass().getName(), goods.getComponent().getClassName());
        // The defaults differ, 0 and -1, so a missing goodid extra on either intent fails the
        // check.
        assertEquals(detail.getIntent().getIntExtra("goodid", 0), goods.getIntExtra("goodid", -1));
    }

    /** Collects the goods open in detail, then opens 关注 from the contacts tab. */
    private static Activity collectAndOpenFavourites(NewMainActivity home, Activity detail) {
        click(detail, R.id.detail_collection);
        waitForToast("收藏成功");
        click(home, R.id.re_message);
        // The contacts tab builds its head after the tab is switched, so the 关注 view is awaited
        // before it is clicked.
        waitFor("the contacts' head", () -> home.findViewById(R.id.guanzhu) != null);
        home.findViewById(R.id.guanzhu).performClick();
        return launch(waitForStart(home));
    }

    @Test
    public void checkoutNeedsChosenGoodsAndAnAddress() {
        NewMainActivity home = launch(signUp("13811000011"));
        Activity cart = openFromMine(home, R.id.shopcart);
        // With an empty cart, the empty view shows. Paying with nothing selected must only show a
        // toast.
        waitFor("the empty cart", () -> cart.findViewById(R.id.two_whole).getVisibility() == View.VISIBLE);
        click(cart, R.id.tv_go_to_pay_c);
        waitForToast("请选择要支付的商品");

        Activity confirm = buyNow(home, "东北大米");
        // With no address, the form shows the no-address block. Submitting must be refused, and no
        // order is made.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.two_address).getVisibility());
        click(confirm, R.id.save);
        dialogWith(R.id.dialog_submit_btn).findViewById(R.id.dialog_submit_btn).performClick();
        waitForToast("请选择收货地址");
        assertEquals(0, orders(storedUser().getId(), 0).size());
    }

    @Test
    public void aWrongPayPasswordAndAlipayLeaveTheOrderUnpaid() {
        NewMainActivity home = launch(signUp("13811000012"));
        int me = storedUser().getId();
        backend.deposit(me, "balance", 100);
        addAddress(me, "孙七");
        setPayPassword(home, "13811000012", "112233");

        Activity confirm = buyNow(home, "抹茶饼干");
        choosePayment(confirm, R.id.ll_yue);
        // A wrong password must leave the balance at 100 and the order unpaid.
        typePayPassword("332211");
        waitForToast("支付密码错误");
        assertEquals(100.0, backend.findUserByPhone("13811000012").profile().getDoubleValue("balance"), 0);
        assertEquals(0, orders(me, 0).getJSONObject(0).getIntValue("payStatus"));

        Activity orders = openFromMine(home, R.id.order_linear);
        View list = orders.findViewById(R.id.orderList);
        waitFor("the unpaid order", () -> textsOf(list).contains("未支付"));
        // The unpaid order's right button opens the cashier. Alipay failing there must also leave
        // both unchanged.
        rowWith(list, "抹茶饼干").findViewById(R.id.btn_right).performClick();
        Activity cashier = launch(waitForStart(orders));
        click(cashier, R.id.ll_alipay);
        click(cashier, R.id.pay);
        waitForToast("支付失败");
        assertEquals(0, orders(me, 0).getJSONObject(0).getIntValue("payStatus"));
        assertEquals(100.0, backend.findUserByPhone("13811000012").profile().getDoubleValue("balance"), 0);
    }

    // ---- steps ----

    /** Opens a goods' detail from the mall's first page. */
    private static Activity openGoods(NewMainActivity home, String name) {
        // The mall tab is selected first, so that the mall pager is the one searched.
        click(home, R.id.re_cart);
        View mall = home.findViewById(R.id.viewPager);
        waitFor("the mall's goods", () -> textsOf(mall).contains(name));
        // The pager is turned one page at a time, with the looper idled so the new page lays out,
        // until the named row is shown and not merely present in the tree.
        for (int page = 0; rowWithin(mall, name) == null; page++) {
            ((android.support.v4.view.ViewPager) mall).setCurrentItem(page + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rowWithin(mall, name).performClick();
        Activity detail = launch(waitForStart(home));
        // The detail is returned only after its name view holds the name, so callers get a loaded
        // screen.
        waitFor("the detail", () -> textsOf(detail.findViewById(R.id.detail_name)).contains(name));
        return detail;
    }

    /**
     * Searches every RecyclerView under the mall and returns the first matching row that is shown,
     * or null when none is.
     */
    private static View rowWithin(View mall, String name) {
        for (View list : listsIn(mall)) {
            View row = rowWith(list, name);
            if (row != null && row.isShown()) return row;
        }
        return null;
    }

    /**
     * Depth-first walk that collects the root, if it is a RecyclerView, and every nested
     * RecyclerView, including ones inside another.
     */
    private static java.util.List<View> listsIn(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (root instanceof android.support.v7.widget.RecyclerView) out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) out.addAll(listsIn(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** Opens the named goods' detail and buys it now, as below. */
    private static Activity buyNow(NewMainActivity home, String name) {
        return buyNow(openGoods(home, name));
    }

    /** Buy now from an open goods detail, first spec, one piece: returns the order form with its address loaded. */
    private static Activity buyNow(Activity detail) {
        click(detail, R.id.buy_now);
        // The spec dialog is submitted without a choice, so the first spec and one piece are
        // bought.
        dialogWith(R.id.spec_item).findViewById(R.id.submit).performClick();
        return orderForm(waitForStart(detail));
    }

    /** Opens the order form and waits until it has loaded the address and shows the total. */
    private static Activity orderForm(Intent intent) {
        Activity confirm = launch(intent);
        // An empty total text means the form has not finished loading, so the wait is for any text
        // there.
        waitFor("the order's total", () -> ((TextView) confirm.findViewById(R.id.en_order_totalprice)).length() > 0);
        return confirm;
    }

    /** Submits and pays an order of one piece through the server; returns the order. */
    private static JSONObject paidOrder(int userId, int addressId, int commodityId, String speId, String payPassword) {
        // The order just paid is the newest, so it is the first of the unfiltered list.
        payOrder(userId, addressId, commodityId, speId, payPassword);
        return orders(userId, 0).getJSONObject(0);
    }

    private static void addToCart(int userId, int commodityId, String speId) {
        // Adds one piece of the given spec. The speId is the comma-joined string the server takes,
        // and the call must answer "0".
        assertEquals("0", backend.call("userService/addShoppingCart", fields("userId", userId, "commodityId", commodityId,
                "num", 1, "speId", speId)).getCode());
    }

    private static JSONArray cart(int userId) {
        return list(backend.call("userService/queryShoppingCart", fields("userId", userId)));
    }

    /** The user's orders, newest first: status as the order list's tabs (0 all, 1 unpaid ...). */
    private static JSONArray orders(int userId, int status) {
        return list(backend.call("userService/queryCommodityOrder", fields("userId", userId, "status", status)));
    }

    private static JSONObject order(int userId, int id) {
        // Linear scan over all of the user's orders. Returns null when no order has that id.
        for (Object o : orders(userId, 0)) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    private static int stock(int commodityId) {
        // Reads stockNum from the first commodity the id query returns.
        return list(backend.call("retailersService/queryShopCommodityById", fields("id", commodityId))).getJSONObject(0).getIntValue("stockNum");
    }
}
