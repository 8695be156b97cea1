/*
 * Drives the seller side of the app under Robolectric and checks both the screens and the
 * backend's later answers. Each test builds users, shops, goods and paid orders straight through
 * the test backend, signs in through the app, and taps through the merchant screens. A screen is
 * reached by catching the intent its predecessor started (waitForStart or startedForResult) and
 * launching it, and results go back with returnResult, so each step needs the one before it to
 * have started its successor. Dialogs are found as ShadowDialog's latest dialog. The private steps
 * at the end build the shared fixtures, and the last test talks only to the server.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dranedor.cg.app.activity.BusinessHomePageActivity;
import com.dranedor.cg.app.activity.CodeInputActivity;
import com.dranedor.cg.app.activity.FreightSetActivity;
import com.dranedor.cg.app.activity.JiageKucunActivity;
import com.dranedor.cg.app.activity.MySellerOrderActivity;
import com.dranedor.cg.app.activity.MySellerOrderSearchActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.activity.ProductManageActivity;
import com.dranedor.cg.app.activity.PromotionSelectGoodsActivity;
import com.dranedor.cg.app.activity.PublishPromotionActivity;
import com.dranedor.cg.app.activity.RefundApplyYuanYinActivity;
import com.dranedor.cg.app.activity.ReplyAddActivity;
import com.dranedor.cg.app.activity.SelectCategoryActivity;
import com.dranedor.cg.app.activity.SelectCategoryTwoActivity;
import com.dranedor.cg.app.activity.SelectEstateActivity;
import com.dranedor.cg.app.activity.SellerOrderInfoActivity;
import com.dranedor.cg.app.activity.SpecificationsActivity;
import com.dranedor.cg.app.activity.SysCategoryNextActivity;
import com.dranedor.cg.app.dialog.InputDialog;
import com.lqr.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Reply;

/** Selling: the merchant's home, the shop, its categories, goods, sold orders, deposit and promotions. */
@RunWith(RobolectricTestRunner.class)
public class SellerTest extends AppTestSupport {
    /**
     * The one payment password for every user here: payPasswordByServer sets it, and balancePay
     * and typePayPassword must send the same value for a balance payment to go through.
     */
    private static final String PAY_PASSWORD = "246135";

    /** Dialogs left open by the screens of earlier tests are closed, so each test finds its own. */
    @Before
    public void closeEarlierDialogs() {
        // Every dialog helper below reads ShadowDialog.getLatestDialog(), so a dialog still open
        // from an earlier test could be taken for the one this test expects.
        closeDialogs();
    }

    @Test
    public void theMerchantsHomeShowsTheShopAndWhatItSoldTodayAndItsEditAsksForTheAreaFirst() {
        // A seller with an opened shop and one goods at 12.5, plus a buyer who has paid one order
        // of it, give the dashboard one order to count.
        openShop("13817000001", "老王杂货铺");
        int goods = goods("13817000001", "桂花糕", 12.5);
        String buyer = "13817000002";
        signUp(buyer);
        paidOrder(buyer, goods);

        // Signing in again after the order is paid, so the merchant's home loads figures that
        // include it.
        BusinessHomePageActivity shop = openedDashboard(launch(signIn("13817000001")));
        assertEquals("老王杂货铺", text(shop.getWindow().getDecorView(), R.id.business_name));
        // The figures arrive asynchronously; waiting on the order count first means the total
        // price read next comes from the same load.
        waitFor("the figures", () -> "1".equals(text(shop.getWindow().getDecorView(), R.id.shop_total_orders)));
        // 18.50 is the goods' price plus the flat freight of 6 that goods() sets: 12.5 + 6 = 18.5.
        assertEquals("￥18.50", text(shop.getWindow().getDecorView(), R.id.shop_total_price));

        click(shop, R.id.baseinfo);
        Activity info = launch(waitForStart(shop));
        waitFor("the shop's record", () -> "老王杂货铺".equals(text(info, R.id.estate_name)));
        // Tapping the location row before any city is chosen must be refused with a toast instead
        // of opening the estate picker.
        click(info, R.id.ll_message_lat_lng);
        assertEquals("请先选择城市", lastToast());
    }

    @Test
    public void aShopIsOpenedWithAPhotoAndWaitsForTheAudit() throws Exception {
        // A signed-in user without a shop; opening 我的店铺 shows the state dialog instead of the
        // shop's body.
        NewMainActivity home = restartSignedIn("13817000011");
        BusinessHomePageActivity shop = (BusinessHomePageActivity) openFromMine(home, R.id.myshop);
        View states = dialogWith(R.id.state_dialog_basemessage).getWindow().getDecorView();
        assertEquals("去完成", text(states, R.id.state_dialogtxt_basemessage));
        // The dialog's button leads to the shop's base-information form, whose start is caught
        // next.
        states.findViewById(R.id.state_dialog_basemessage).performClick();
        Activity info = launch(waitForStart(shop));

        type(info, R.id.estate_name, "小王百货");
        click(info, R.id.jingying_moshi_whole);
        // pickItem clicks an index of the list dialog the row just opened; this one and the next
        // choose the operating mode and the membership.
        pickItem(1);
        click(info, R.id.vip_shenfen_whole);
        pickItem(2);
        click(info, R.id.message_city_whole);
        Dialog area = ShadowDialog.getLatestDialog();
        AdapterView<?> places = area.findViewById(R.id.city_listview);
        // Each click at position 1 is made on the area list as it stands after the click before,
        // so the three clicks walk down three levels, ending on the district asserted below.
        for (int place : new int[]{1, 1, 1}) {
            places.performItemClick(null, place, place);
        }
        area.findViewById(R.id.submit).performClick();
        assertEquals("福田区", text(info.getWindow().getDecorView(), R.id.message_city));

        click(info, R.id.ll_message_lat_lng);
        // The estate picker only opens once a city is set; it is expected to list exactly one
        // estate for the chosen area.
        Activity estates = launch(startedForResult(info, SelectEstateActivity.class).intent);
        ViewGroup list = estates.findViewById(R.id.recyclerview);
        waitFor("the estates", () -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() == 1);
        ((ViewGroup) layOut(list)).getChildAt(0).performClick();
        click(estates, R.id.btn_ok);
        // returnResult delivers the picker's result to the form, which then shows the picked
        // estate's name.
        returnResult(estates, info);
        assertEquals("南山公寓", text(info.getWindow().getDecorView(), R.id.tv_message_lat_lng));

        click(info, R.id.zhuying_hangye_whole);
        // The industry list is in a dialog, not an activity; its first entry is taken.
        AdapterView<?> industries = dialogWith(R.id.company_listview).findViewById(R.id.company_listview);
        industries.performItemClick(null, 0, 0);
        type(info, R.id.zhuying_chanpin, "日用百货");
        type(info, R.id.connects_name, "王小二");
        type(info, R.id.connects_phone, "13817000011");
        type(info, R.id.detail_address, "福中三路8号");
        type(info, R.id.shop_introduce, "街坊邻居的百货店");
        click(info, R.id.message_add_imge);
        // pickPicture answers the image picker with a picture file; its bytes are kept so the test
        // can check a real file was sent.
        byte[] photo = java.nio.file.Files.readAllBytes(pickPicture(info, startedForResult(info, ImageGridActivity.class).intent).toPath());
        AdapterView<?> photos = info.findViewById(R.id.img_gridview);
        // The form's photo grid fills asynchronously after the picture returns.
        waitFor("the photo in the form", () -> photos.getAdapter().getCount() == 1);

        click(info, R.id.title_right);
        // Submitting uploads the form; the wait ends only when the newest dialog is showing and
        // carries the success text.
        waitFor("the shop sent", () -> ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功，请等待审核") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the form closed", info::isFinishing);
        // The shop record is read back from the backend for the signed-in user; the checks cover
        // the typed name, the city the area picker set, an applyState of 1 and an image whose URL
        // can be fetched.
        JSONObject opened = list(backend.call("retailersService/queryShop", fields("userId", storedUser().getId()))).getJSONObject(0);
        assertEquals("小王百货", opened.getString("name"));
        assertEquals("深圳市", opened.getString("cityName"));
        assertEquals(1, opened.getIntValue("applyState"));
        assertTrue(fetch(opened.getJSONArray("imgs").getJSONObject(0).getString("pathUrl")).length > 0);
        assertTrue(photo.length > 0);

        // Opened again, the shop is under audit: the state dialog reads 审核中 and the shop's body
        // stays hidden.
        BusinessHomePageActivity again = (BusinessHomePageActivity) openFromMine(home, R.id.myshop);
        assertEquals("审核中", text(dialogWith(R.id.state_dialog_basemessage).getWindow().getDecorView(), R.id.state_dialogtxt_basemessage));
        assertEquals(View.GONE, again.findViewById(R.id.business_home_whole).getVisibility());
    }

    @Test
    public void aCategoryAndItsChildAreAddedAndDeleted() {
        // openedDashboard only returns once the shop's body shows, so the shop here must be one
        // that may open; openShop makes it so.
        BusinessHomePageActivity shop = openedDashboard(openShop("13817000021", "小李便利店"));
        int shopId = storedUser().getShopId();
        click(shop, R.id.ll_flsz);
        Activity categories = launch(waitForStart(shop));
        // A new shop has no categories yet, so the categories screen reports that in a toast.
        waitForToast("店铺未设置商品分类信息");
        click(categories, R.id.tv_set);
        // A name of only spaces is refused, as the toast asserted next shows, so whitespace counts
        // as empty.
        confirm("  ");
        assertEquals("一级目录名称不能为空", lastToast());
        click(categories, R.id.tv_set);
        confirm("饮料");
        View list = categories.findViewById(R.id.category_listview);
        // Adding goes through the backend and the list reloads later, so the test waits for the
        // new row before using its buttons.
        waitFor("the category", () -> rowWith(list, "饮料") != null);
        rowWith(list, "饮料").findViewById(R.id.set_two).performClick();
        confirm("果汁");
        // textsOf lists the texts under a view as a list rendering; the child shows as 果汁 within
        // that list.
        waitFor("the child", () -> textsOf(list).contains("[果汁]"));
        // The backend stores the child under its parent's childs array; the shop has only this one
        // category, so index 0 is it.
        JSONObject drinks = list(backend.call("retailersService/queryShopCommodityType", fields("shopId", shopId))).getJSONObject(0);
        assertEquals("饮料", drinks.getString("name"));
        assertEquals("果汁", drinks.getJSONArray("childs").getJSONObject(0).getString("name"));

        ((View) findText(list, "果汁").getParent()).findViewById(R.id.two_delete).performClick();
        // The child's delete button sits in the row that is the parent of its name's text view.
        waitFor("the child deleted", () -> !textsOf(list).contains("[果汁]"));
        // Deleting the child empties childs but keeps the parent.
        assertTrue(list(backend.call("retailersService/queryShopCommodityType", fields("shopId", shopId))).getJSONObject(0)
                .getJSONArray("childs").isEmpty());
        rowWith(list, "饮料").findViewById(R.id.delete_whole_one).performClick();
        waitFor("the category deleted", () -> rowWith(list, "饮料") == null);
        // With the parent gone the shop has no categories left, so the query returns an empty
        // list.
        assertTrue(list(backend.call("retailersService/queryShopCommodityType", fields("shopId", shopId))).isEmpty());
    }

    @Test
    public void aProductIsPublishedWithItsSpecPriceAndPictureFoundByABuyerAndTakenOffSale() throws Exception {
        BusinessHomePageActivity shop = openedDashboard(openShop("13817000031", "甜心饼屋"));
        int shopId = storedUser().getShopId();
        // The shop's own categories are made through the server: a top one with parentId 0, then a
        // child whose parentId is the id this call returns.
        int top = list(backend.call("retailersService/addShopCommodityType", fields("shopId", shopId, "name", "烘焙", "parentId", "0")))
                .getJSONObject(0).getIntValue("id");
        backend.call("retailersService/addShopCommodityType", fields("shopId", shopId, "name", "饼干", "parentId", top));
        click(shop, R.id.ll_ksfb);
        Activity add = launch(waitForStart(shop));

        click(add, R.id.select_classtype);
        Activity types = launch(startedForResult(add, SelectCategoryActivity.class).intent);
        AdapterView<?> tops = types.findViewById(R.id.offen_use_listview);
        // The mall's categories load asynchronously; both the adapter and its first row must exist
        // before a click.
        waitFor("the mall's categories", () -> tops.getAdapter() != null && tops.getCount() > 0);
        tops.performItemClick(null, 0, 0);
        // Clicking a top category starts the next-level picker for a result; the first left entry
        // and the second right entry are chosen.
        Activity next = launch(startedForResult(types, SysCategoryNextActivity.class).intent);
        ((ViewGroup) layOut(next.findViewById(R.id.left_listview))).getChildAt(0).findViewById(R.id.shopgood_name).performClick();
        AdapterView<?> leaves = next.findViewById(R.id.right_listview);
        leaves.performItemClick(null, 1, 1);
        returnResult(next, types);
        // Results are returned in the reverse order of the opened screens: the next-level picker
        // to the category picker, then that one to the form.
        returnResult(types, add);
        assertEquals("饼干糕点", text(add.getWindow().getDecorView(), R.id.ll_category_1));

        click(add, R.id.shop_goods_type);
        Activity own = launch(startedForResult(add, SelectCategoryTwoActivity.class).intent);
        View ownTops = own.findViewById(R.id.one_list);
        // The shop's own categories become visible once loaded; the first top and its first child
        // are the 烘焙 and 饼干 made above.
        waitFor("the shop's categories", () -> ownTops.getVisibility() == View.VISIBLE);
        ((ViewGroup) layOut(ownTops)).getChildAt(0).findViewById(R.id.shopgood_name).performClick();
        ((ViewGroup) layOut(own.findViewById(R.id.two_list))).getChildAt(0).findViewById(R.id.shopgood_name).performClick();
        returnResult(own, add);
        assertEquals("饼干", text(add.getWindow().getDecorView(), R.id.ll_category_2));

        type(add, R.id.shop_add_name, "手工黄油曲奇");
        click(add, R.id.ll_spgg);
        Activity specs = launch(startedForResult(add, SpecificationsActivity.class).intent);
        click(specs, R.id.btn_add_spec);
        // The first dialog names a spec group; its +添加 link then opens another input dialog for a
        // value of that group.
        confirm("口味");
        View groups = layOut(specs.findViewById(R.id.recyclerview));
        findText(groups, "+添加").performClick();
        confirm("原味");
        click(specs, R.id.title_right);
        // Saving the spec posts it to the backend and finishes the screen only on success, so the
        // wait shows it was stored.
        waitFor("the spec saved", specs::isFinishing);
        returnResult(specs, add);

        click(add, R.id.save);
        // Publishing before price and stock are set is refused.
        assertEquals("价格库存未设置", lastToast());
        click(add, R.id.ll_jgkc);
        Activity price = launch(startedForResult(add, JiageKucunActivity.class).intent);
        click(price, R.id.save);
        // The price screen refuses to save without a price; the unit is then chosen from a list
        // dialog, at index 2.
        assertEquals("产品价格不能为空", lastToast());
        type(price, R.id.kc_price, "25.8");
        click(price, R.id.kc_danwei);
        pickItem(2);
        type(price, R.id.kc_number, "100");
        click(price, R.id.save);
        returnResult(price, add);
        click(add, R.id.ll_yunfei);
        Activity freight = launch(startedForResult(add, FreightSetActivity.class).intent);
        // The freight screen is confirmed with its defaults.
        click(freight, R.id.btn_ok);
        returnResult(freight, add);
        type(add, R.id.shop_detailmessage, "新鲜烘焙，每日现做");
        click(add, R.id.message_add_imge);
        pickPicture(add, startedForResult(add, ImageGridActivity.class).intent);
        AdapterView<?> pictures = add.findViewById(R.id.img_gridview);
        // The grid's count is waited for after one picture returns; only then is the form complete
        // enough to publish.
        waitFor("the picture in the form", () -> pictures.getAdapter().getCount() == 2);
        click(add, R.id.save);
        // The publish result is a dialog whose message and submit button are both checked.
        Dialog done = dialogWith(R.id.submit);
        assertEquals("发布成功", ((TextView) done.findViewById(R.id.message)).getText().toString());
        done.findViewById(R.id.submit).performClick();

        // The shop's only goods is read back: name, price, stock and spec group name must match
        // the form.
        JSONObject published = list(backend.call("retailersService/queryShopCommodity", fields("shopId", shopId))).getJSONObject(0);
        assertEquals("手工黄油曲奇", published.getString("name"));
        assertEquals(25.8, published.getDoubleValue("price"), 0);
        assertEquals(100, published.getIntValue("stockNum"));
        assertEquals("口味", published.getString("speName"));
        assertTrue(fetch(published.getString("imgUrl")).length > 0);

        // A second user signs up and searches by a part of the name; the result screen's pager
        // must list the new goods.
        NewMainActivity buyer = launch(signUp("13817000032"));
        click(buyer, R.id.serch_real);
        Activity search = launch(waitForStart(buyer));
        typeAndEnter(search, R.id.et_search, "曲奇");
        Activity found = launch(waitForStart(search));
        waitFor("the goods found", () -> textsOf(found.findViewById(R.id.viewPager)).contains("手工黄油曲奇"));

        // Signing in as the seller again brings back the shop for the goods management screen.
        BusinessHomePageActivity again = openedDashboard(launch(signIn("13817000031")));
        click(again, R.id.ll_gpgl);
        ProductManageActivity manage = launch(waitForStart(again));
        // Page 0 of the management pager holds the goods on sale.
        View onSale = manage.fragments.get(0).getView().findViewById(R.id.recyclerview);
        waitFor("the goods on sale", () -> rowWith(onSale, "手工黄油曲奇") != null);
        View row = rowWith(onSale, "手工黄油曲奇");
        // The row's actions are hidden until expanded; button2 then takes the goods off sale.
        row.findViewById(R.id.iv_expand).performClick();
        row.findViewById(R.id.button2).performClick();
        waitFor("the goods off sale", () -> rowWith(onSale, "手工黄油曲奇") == null);
        // Off sale, a name search finds nothing, while a query of the shop with status 1 still
        // returns the goods, so taking it off sale keeps it in the shop.
        assertTrue(list(backend.call("retailersService/queryShopCommodity", fields("name", "曲奇"))).isEmpty());
        assertEquals("手工黄油曲奇", list(backend.call("retailersService/queryShopCommodity", fields("shopId", shopId, "status", 1)))
                .getJSONObject(0).getString("name"));
    }

    @Test
    public void aPaidOrderIsShippedItsRefundAgreedAndItsReviewAnswered() {
        openShop("13817000041", "阿福水果");
        int apples = goods("13817000041", "红富士苹果", 30);
        String buyerPhone = "13817000042";
        // Two paid orders; the second is asked back with the reason the refund screen must later
        // show.
        JSONObject first = twoOrdersTheSecondAskedBack(buyerPhone, apples, "买多了")[0];
        int buyer = first.getIntValue("userId");

        BusinessHomePageActivity shop = openedDashboard(launch(signIn("13817000041")));
        click(shop, R.id.daifahuo);
        MySellerOrderActivity toShip = launch(waitForStart(shop));
        // The sold-orders pager opens on its own tab; orderList waits for tab 2's page, whose rows
        // read 待发货.
        View list = orderList(toShip, 2);
        waitFor("the order to ship", () -> rowWith(list, "待发货") != null);
        rowWith(list, "待发货").findViewById(R.id.button4).performClick();
        ship(toShip, "SF1234567");
        // After shipping, the buyer's order is found with status 3 and carries the typed express
        // number; it must be the first of the two orders.
        JSONObject shipped = list(backend.call("userService/queryCommodityOrder", fields("userId", buyer, "status", 3))).getJSONObject(0);
        assertEquals(first.getString("orderNumber"), shipped.getString("orderNumber"));
        assertEquals("SF1234567", shipped.getString("expressNumber"));
        // The express query by the stored company code and number must find exactly one record.
        assertEquals(1, list(backend.call("userService/queryCommodityOrderExpress", fields("code", shipped.getString("expressCode"),
                "number", "SF1234567"))).size());

        click(shop, R.id.tuikuanzhong);
        MySellerOrderActivity refunds = launch(waitForStart(shop));
        // Tab 5 lists the orders asked back.
        View asked = orderList(refunds, 5);
        waitFor("the refund asked", () -> rowWith(asked, "退款售后") != null);
        rowWith(asked, "退款售后").findViewById(R.id.button4).performClick();
        Activity refund = launch(startedForResult(refunds, RefundApplyYuanYinActivity.class).intent);
        waitFor("the refund", () -> "买多了".equals(text(refund.getWindow().getDecorView(), R.id.tuik_shuoming)));
        // 36.00 is the order's total: price 30 plus freight 6.
        assertEquals("￥36.00", text(refund.getWindow().getDecorView(), R.id.tuik_money));
        // The buyer's balance is read before agreeing so the refund can be checked as a
        // difference.
        double before = backend.findUserByPhone(buyerPhone).profile().getDoubleValue("balance");
        click(refund, R.id.ensure_tuik);
        waitFor("the refund agreed", refund::isFinishing);
        // Agreeing adds the order total back to the buyer: before + 36.
        assertEquals(before + 36, backend.findUserByPhone(buyerPhone).profile().getDoubleValue("balance"), 0.001);
        // The asked-back order now carries payStatus 6.
        assertEquals(6, list(backend.call("userService/queryCommodityOrder", fields("userId", buyer, "status", 5))).getJSONObject(0).getIntValue("payStatus"));

        // The buyer's side is driven through the server: the order moves to status 1 and gets a
        // review, so the review tab has a row to answer.
        ok(backend.call("userService/updateCommodityOrderStatus", fields("userId", buyer, "orderId", shipped.getIntValue("id"), "status", 1)));
        ok(backend.call("userService/addCommodityEvaluate", fields("userId", buyer, "type", 1, "content", "很甜",
                "orderCommodityId", shipped.getJSONArray("commodity").getJSONObject(0).getIntValue("id"))));
        click(shop, R.id.daipingjia);
        MySellerOrderActivity reviews = launch(waitForStart(shop));
        // Tab 4 lists reviews; the answered review is then read back by commodity with the reply
        // the server stores in shopSeply.
        View reviewed = orderList(reviews, 4);
        waitFor("the review to answer", () -> rowWith(reviewed, "待回复") != null);
        rowWith(reviewed, "待回复").findViewById(R.id.button4).performClick();
        Activity reply = launch(startedForResult(reviews, ReplyAddActivity.class).intent);
        waitFor("the review", () -> "很甜".equals(text(reply.getWindow().getDecorView(), R.id.contents_text_view)));
        type(reply, R.id.shop_pingjia, "谢谢惠顾");
        click(reply, R.id.save);
        waitFor("the reply sent", reply::isFinishing);
        assertEquals("谢谢惠顾", list(backend.call("userService/queryCommodityEvaluate", fields("commodityId", apples, "type", 0)))
                .getJSONObject(0).getString("shopSeply"));
    }

    /** A tab of the sold orders with no orders of its state shows 暂无订单 instead of the list; its neighbour lists its order. */
    @Test
    public void aTabOfTheSoldOrdersWithNoOrdersShowsTheEmptyView() {
        openShop("13817000101", "刘记炒货");
        // One paid order exists, so only the tab of orders to ship has a row.
        int nuts = goods("13817000101", "糖炒栗子", 15);
        signUp("13817000102");
        paidOrder("13817000102", nuts);

        BusinessHomePageActivity shop = openedDashboard(launch(signIn("13817000101")));
        click(shop, R.id.daishouhuo);
        MySellerOrderActivity sold = launch(waitForStart(shop));
        View toShip = orderList(sold, 2);
        waitFor("the order to ship", () -> rowWith(toShip, "待发货") != null);
        // Tab 3's page is made by asking for it; its order list is not used, the page's empty view
        // is checked instead.
        orderList(sold, 3);
        View received = sold.fragments.get(3).getView();
        waitFor("the empty view", () -> received.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // The empty view replaces the swipe-refresh list rather than showing over it, and the
        // list's adapter holds no rows.
        assertEquals(View.GONE, received.findViewById(R.id.swipe_refresh).getVisibility());
        assertEquals(0, ((AdapterView<?>) received.findViewById(R.id.order_listview)).getCount());
    }

    @Test
    public void theOrderSearchOpensShipsAndAnswersTheRefundAndTheReviewOfTheOrderFound() {
        openShop("13817000081", "丰收果园");
        int pears = goods("13817000081", "香梨", 20);
        // The first order stays to be shipped and the second is asked back, so each can be found
        // by its number in its own state.
        JSONObject[] orders = twoOrdersTheSecondAskedBack("13817000082", pears, "坏了一个");
        JSONObject ordered = orders[0], refunded = orders[1];
        int buyer = ordered.getIntValue("userId");
        BusinessHomePageActivity shop = openedDashboard(launch(signIn("13817000081")));
        click(shop, R.id.daifahuo);
        MySellerOrderActivity sold = launch(waitForStart(shop));
        click(sold, R.id.title_right);
        Activity search = launch(startedForResult(sold, MySellerOrderSearchActivity.class).intent);

        // searched returns the part of the results that shows the given state; its first child
        // opens the order's detail.
        View toShip = searched(search, ordered, "待发货");
        ((ViewGroup) toShip.findViewById(R.id.shop_order_whole)).getChildAt(0).performClick();
        Activity info = launch(startedForResult(search, SellerOrderInfoActivity.class).intent);
        assertEquals(ordered.getString("orderNumber"), text(info, R.id.order_number));
        assertTrue(textsOf(info.getWindow().getDecorView()).contains("[香梨]"));
        // The first check box in the found part is clicked before its action button.
        first(toShip, CheckBox.class).performClick();
        toShip.findViewById(R.id.button4).performClick();
        ship(search, "YT7654321");
        // Shipping from the search result stores the express number on the first order.
        assertEquals("YT7654321", list(backend.call("userService/queryCommodityOrder", fields("userId", buyer, "status", 3)))
                .getJSONObject(0).getString("expressNumber"));

        View asked = searched(search, refunded, "退款售后");
        first(asked, CheckBox.class).performClick();
        asked.findViewById(R.id.button4).performClick();
        Activity refund = launch(startedForResult(search, RefundApplyYuanYinActivity.class).intent);
        waitFor("the refund", () -> "坏了一个".equals(text(refund, R.id.tuik_shuoming)));
        click(refund, R.id.ensure_tuik);
        waitFor("the refund agreed", refund::isFinishing);
        // Agreeing the refund from the search gives the asked-back order payStatus 6, as from the
        // refund tab.
        assertEquals(6, list(backend.call("userService/queryCommodityOrder", fields("userId", buyer, "status", 5))).getJSONObject(0).getIntValue("payStatus"));

        // As in the earlier test, the order is moved to status 1 and reviewed through the server
        // so the search shows it as 待评价.
        ok(backend.call("userService/updateCommodityOrderStatus", fields("userId", buyer, "orderId", ordered.getIntValue("id"), "status", 1)));
        ok(backend.call("userService/addCommodityEvaluate", fields("userId", buyer, "type", 1, "content", "汁多",
                "orderCommodityId", ordered.getJSONArray("commodity").getJSONObject(0).getIntValue("id"))));
        View reviewed = searched(search, ordered, "待评价");
        first(reviewed, CheckBox.class).performClick();
        // On a found order the answer button is button3, not the button4 of the review tab.
        reviewed.findViewById(R.id.button3).performClick();
        Activity reply = launch(startedForResult(search, ReplyAddActivity.class).intent);
        waitFor("the review", () -> "汁多".equals(text(reply, R.id.contents_text_view)));
        type(reply, R.id.shop_pingjia, "欢迎再来");
        click(reply, R.id.save);
        waitFor("the reply sent", reply::isFinishing);
        assertEquals("欢迎再来", list(backend.call("userService/queryCommodityEvaluate", fields("commodityId", pears, "type", 0)))
                .getJSONObject(0).getString("shopSeply"));

        // Back from the search, the sold orders open again on the tab they were searched from.
        click(search, R.id.button_title_left);
        // Closing the search returns its result to the sold orders, which start the sold-orders
        // screen again.
        returnResult(search, sold);
        // Other intents may be caught first, so starts are taken until one is for
        // MySellerOrderActivity.
        Intent reopened;
        do {
            reopened = waitForStart(sold);
        } while (!MySellerOrderActivity.class.getName().equals(reopened.getComponent().getClassName()));
        MySellerOrderActivity again = launch(reopened);
        // The screen was entered through the 待发货 entry, and tab 2 is that tab.
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theOrderDetailShowsTheFreightOfAllTheGoodsOfTheOrder() {
        openShop("13817000091", "鲜果铺");
        int pears = goods("13817000091", "雪梨", 20);
        // Other category names than the first goods, with a price of 30.
        int plums = goods("13817000091", "李子", 30, "水果", "鲜果");
        String buyerPhone = "13817000092";
        signUp(buyerPhone);
        int buyer = backend.findUserByPhone(buyerPhone).id;
        payPasswordByServer(buyerPhone, PAY_PASSWORD);
        backend.deposit(buyer, "balance", 100);
        JSONArray lines = new JSONArray();
        // One line per goods: one piece, no points deducted, and the speId "groupId,childId" of
        // its first spec group and that group's first value.
        for (int goods : new int[] {pears, plums}) {
            JSONObject group = list(backend.call("retailersService/queryShopCommodityById", fields("id", goods))).getJSONObject(0)
                    .getJSONArray("spe").getJSONObject(0);
            lines.add(fields("commodityId", goods, "num", 1, "deductionIntegral", 0,
                    "speId", group.getIntValue("id") + "," + group.getJSONArray("childs").getJSONObject(0).getIntValue("id")));
        }
        JSONObject shop = fields("shopId", backend.findUserByPhone("13817000091").profile().getIntValue("shopId"), "commodity", lines);
        // The order call needs a token the server hands out for the buyer first.
        String token = (String) backend.call("systemService/getToken", fields("userId", buyer)).getResult();
        String number = list(backend.call("userService/addCommodityOrder", fields("userId", buyer, "receivingAddressId",
                addAddress(buyer, "李四"), "shopAndCommodity", new JSONArray(java.util.Collections.singletonList(shop)).toJSONString(),
                "token", token, "orderType", 0))).getJSONObject(0).getString("orderNumber");
        balancePay("002", number, PAY_PASSWORD);
        JSONObject order = list(backend.call("userService/queryCommodityOrder", fields("userId", buyer, "status", 2))).getJSONObject(0);
        // Each goods carries a flat freight of 6 from goods(), so the two-goods order totals 6 + 6
        // = 12.
        assertEquals(12, order.getDoubleValue("totalFreight"), 0);

        BusinessHomePageActivity home = openedDashboard(launch(signIn("13817000091")));
        click(home, R.id.daifahuo);
        MySellerOrderActivity sold = launch(waitForStart(home));
        click(sold, R.id.title_right);
        Activity search = launch(startedForResult(sold, MySellerOrderSearchActivity.class).intent);
        View toShip = searched(search, order, "待发货");
        ((ViewGroup) toShip.findViewById(R.id.shop_order_whole)).getChildAt(0).performClick();
        Activity info = launch(startedForResult(search, SellerOrderInfoActivity.class).intent);
        // The detail shows the order's total freight, not one goods' freight.
        assertEquals("￥12.0", text(info, R.id.total_freight));
    }

    @Test
    public void theDepositIsPaidFromTheBalanceWhenItCoversItAndGivenBack() {
        BusinessHomePageActivity shop = openedDashboard(openShop("13817000051", "周记面馆"));
        int me = storedUser().getId();
        click(shop, R.id.bzj_image);
        Activity bond = launch(waitForStart(shop));
        waitFor("the deposit", () -> "未缴纳保证金".equals(text(bond.getWindow().getDecorView(), R.id.bond_title)));
        Activity pay = payDeposit(bond);
        // Balance payment is chosen first; the balance cannot cover the deposit yet.
        click(pay, R.id.ll_yue);
        click(pay, R.id.pay);
        assertEquals("余额不足", lastToast());

        backend.deposit(me, "balance", 600);
        // After 600 is deposited the pay screen is opened afresh.
        pay = payDeposit(bond);
        click(pay, R.id.ll_yue);
        // The app's stored balance must read 600 before paying, so the screen checks against the
        // new balance.
        waitFor("the balance known", () -> storedUser().getBalance() == 600);
        click(pay, R.id.pay);
        typePayPassword(PAY_PASSWORD);
        waitForToast("支付成功");
        // 600 minus the deposit leaves 100, which makes the deposit 500, as the bond screen then
        // shows.
        assertEquals(100, backend.findUserByPhone("13817000051").profile().getDoubleValue("balance"), 0);
        click(shop, R.id.bzj_image);
        Activity paid = launch(waitForStart(shop));
        waitFor("the deposit paid", () -> "已缴纳保证金".equals(text(paid.getWindow().getDecorView(), R.id.bond_title)));
        assertEquals("¥500.0", text(paid.getWindow().getDecorView(), R.id.bond_price));

        click(paid, R.id.bond_btn_update);
        // The latest dialog confirms the release; its submit button returns the deposit.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitForToast("解冻成功，保证金已退回账户余额");
        // The 500 deposit is back: 100 + 500 = 600.
        assertEquals(600, backend.findUserByPhone("13817000051").profile().getDoubleValue("balance"), 0);
    }

    @Test
    public void aPromotionIsPublishedWithChosenGoodsAndListed() {
        BusinessHomePageActivity shop = openedDashboard(openShop("13817000061", "陈记茶庄"));
        goods("13817000061", "西湖龙井", 88);
        click(shop, R.id.yxtg);
        Activity kinds = launch(waitForStart(shop));
        clickText(kinds, "商品兑换区");
        Activity mine = launch(waitForStart(kinds));
        // A shop with no promotions yet says so in a toast.
        waitForToast("您还没有发布产品，点击发布增加");
        click(mine, R.id.components_title_titlefragment_textview_righttext);
        Activity publish = launch(startedForResult(mine, PublishPromotionActivity.class).intent);
        click(publish, R.id.text_publish_commit);
        // Publishing without goods is refused.
        assertEquals("请选择投放产品", lastToast());

        click(publish, R.id.ll_select_goods);
        Activity pick = launch(startedForResult(publish, PromotionSelectGoodsActivity.class).intent);
        // The goods is chosen by its row in the picker, and the title's right text confirms the
        // choice.
        clickRow(pick.findViewById(R.id.recycler_view), "西湖龙井");
        click(pick, R.id.components_title_titlefragment_textview_righttext);
        returnResult(pick, publish);
        type(publish, R.id.et_publish_count, "20");
        click(publish, R.id.text_publish_commit);
        waitForToast("发布成功");
        returnResult(publish, mine);
        View list = mine.findViewById(R.id.recycler_view);
        waitFor("the promotion listed", () -> rowWith(list, "西湖龙井") != null);
        // The listed row shows the count typed: 20.
        assertTrue(textsOf(list).contains("[数量  20]"));
        JSONObject offered = null;
        // The seller's own exchange offers are scanned for the one of this goods; the last match
        // is kept.
        for (Object o : list(backend.call("mpService/queryExchange", fields("isMyself", 1, "pageNum", 1)))) {
            if ("西湖龙井".equals(((JSONObject) o).getString("commodityName"))) offered = (JSONObject) o;
        }
        // The points asked equal the goods' price of 88.
        assertEquals(88, offered.getDoubleValue("consIntegral"), 0);
    }

    @Test
    public void theServerRefusesWhatASellerMayNotDo() {
        int seller = backend.registerUser("13817000071", "secret1", "卖家");
        // A shop is made for a seller registered straight on the backend, without the app.
        JSONObject shop = fields("userId", seller, "name", "一号店", "cityId", 16, "address", "一号路", "carouselImg", "a.jpg");
        ok(backend.call("retailersService/addShop", shop));
        // The same user adding a second shop gets code 310.
        assertEquals("310", backend.call("retailersService/addShop", shop).getCode());
        int goods = goods("13817000071", "绿豆糕", 9);
        int other = backend.registerUser("13817000072", "secret1", "别家");
        ok(backend.call("retailersService/addShop", fields("userId", other, "name", "二号店", "cityId", 16, "address", "二号路", "carouselImg", "b.jpg")));
        JSONObject mine = list(backend.call("retailersService/queryShopCommodityById", fields("id", goods))).getJSONObject(0);
        JSONObject edit = fields("id", goods, "name", "绿豆糕", "price", 0, "stockNum", 5, "commodityTypeId", 10102,
                "shopCommodityTypeId", mine.getIntValue("shopCommodityTypeId"), "speId", mine.getString("speId"));
        // An edit with price 0 gets code 110.
        assertEquals("110", backend.call("retailersService/updateShopCommodity", edit).getCode());
        edit.put("price", 8);
        edit.put("speId", "999");
        // With a price but a spec id not of this goods, the code is 312.
        assertEquals("312", backend.call("retailersService/updateShopCommodity", edit).getCode());
        // Another user offering this seller's goods as an exchange gets code 303.
        assertEquals("303", backend.call("mpService/addExchange", fields("userId", other, "commodityId", goods, "cons", 1)).getCode());

        backend.registerUser("13817000073", "secret1", "买家");
        JSONObject order = paidOrder("13817000073", goods);
        JSONObject refuse = fields("orderId", order.getIntValue("id"), "userId", seller, "status", 3);
        // Setting status 3 on an order no refund was asked for gets code 119.
        assertEquals("119", backend.call("userService/updateCommodityOrderStatus", refuse).getCode());
        ok(backend.call("userService/addCommodityOrderRefund", fields("userId", order.getIntValue("userId"), "remark", "不要了",
                "orderCommodityId", order.getJSONArray("commodity").getJSONObject(0).getIntValue("id"))));
        refuse.put("userId", other);
        // After the buyer asks a refund, a user who is not the seller gets code 118; the seller
        // then succeeds.
        assertEquals("118", backend.call("userService/updateCommodityOrderStatus", refuse).getCode());
        refuse.put("userId", seller);
        ok(backend.call("userService/updateCommodityOrderStatus", refuse));
        // The order the seller refused carries payStatus 7.
        assertEquals(7, list(backend.call("userService/queryCommodityOrder", fields("userId", order.getIntValue("userId"), "status", 5)))
                .getJSONObject(0).getIntValue("payStatus"));

        // Adding a deposit of 100 gets code 110, and releasing a deposit that was never paid gets
        // code 313.
        assertEquals("110", backend.call("retailersService/addUserBond", fields("userId", seller, "price", 100)).getCode());
        assertEquals("313", backend.call("retailersService/updateUserBond", fields("userId", seller)).getCode());
    }

    // ---- steps ----

    /**
     * Signs up a seller through the app and opens the shop through the server: the shop, the
     * real-name and enterprise certifications (audited by the platform) and the 诚易通 card paid
     * with the payment password; then signs in again, so the app holds the shop. Returns the main screen.
     */
    private static NewMainActivity openShop(String phone, String name) {
        // Signing up goes through the app; the shop and its certifications go through the server
        // for the new user's id.
        signUp(phone);
        int me = backend.findUserByPhone(phone).id;
        ok(backend.call("retailersService/addShop", fields("userId", me, "name", name, "menModel", 0, "memberShip", 3,
                "cityId", 16, "industryId", 1, "manCommodity", "零食", "contacts", "老王", "phone", phone,
                "address", "福中三路1号", "introduce", "街边小店", "carouselImg", "shop.jpg")));
        ok(backend.call("retailersService/addShopEnterpriseAuth", fields("userId", me, "companyName", name, "yyzzImg", "licence.jpg,")));
        // The real-name call needs a fresh SMS code, so one is sent and read back from the
        // backend.
        backend.call("systemService/sendEffectiveCode", fields("telNum", phone));
        ok(backend.call("userService/addRealNameAuth", fields("userId", me, "realName", "王五", "contactNumber", phone,
                "effectiveCode", backend.getSmsCode(phone), "idNum", "11010519491231002X", "idNumImgPositive", "a.jpg",
                "idNumImgSide", "b.jpg", "idNumImgUpPart", "c.jpg")));
        // The platform's audit is passed directly, without any screen.
        backend.passAudit(me);
        payPasswordByServer(phone, PAY_PASSWORD);
        // 99 is deposited and the 诚易通 card order is paid from the balance with the payment
        // password.
        backend.deposit(me, "balance", 99);
        String card = list(backend.call("userService/addCytVip", fields("userId", me))).getJSONObject(0).getString("orderNumber");
        balancePay("009", card, PAY_PASSWORD);
        // Signing in again makes the app load a user who holds the shop.
        return launch(signIn(phone));
    }

    /** Publishes goods of the seller's shop through the server, with a spec 规格: 标准; returns their id. */
    private static int goods(String sellerPhone, String name, double price) {
        // Default categories for goods whose categories do not matter.
        return goods(sellerPhone, name, price, "零食", "糕点");
    }

    /** The same, under the shop's new categories of these names. */
    private static int goods(String sellerPhone, String name, double price, String topType, String subType) {
        // Every call creates a new top category, a child under it and a spec with one group 规格 and
        // one value 标准.
        int shopId = backend.findUserByPhone(sellerPhone).profile().getIntValue("shopId");
        int top = list(backend.call("retailersService/addShopCommodityType", fields("shopId", shopId, "name", topType, "parentId", "0"))).getJSONObject(0).getIntValue("id");
        int type = list(backend.call("retailersService/addShopCommodityType", fields("shopId", shopId, "name", subType, "parentId", top))).getJSONObject(0).getIntValue("id");
        JSONObject spec = list(backend.call("retailersService/addShopCommoditySpe", fields("shopId", shopId,
                "spe", JSONArray.parseArray("[{\"name\":\"规格\",\"childs\":[{\"name\":\"标准\"}]}]")))).getJSONObject(0);
        // Stock 10, flat freight 6 and unit 2; the tests' totals rely on that freight of 6.
        ok(backend.call("retailersService/addShopCommodity", fields("shopId", shopId, "name", name, "price", price, "unit", 2,
                "freightType", 1, "freight", 6, "introduce", "好吃", "carouselImg", "goods.jpg", "stockNum", 10,
                "commodityTypeId", 10102, "shopCommodityTypeId", type,
                "speId", spec.getIntValue("id") + "," + spec.getJSONArray("childs").getJSONObject(0).getIntValue("id"))));
        // The add call's reply is only checked with ok, so the goods are found again by shop and
        // name to get their id.
        JSONArray found = list(backend.call("retailersService/queryShopCommodity", fields("shopId", shopId, "name", name)));
        return found.getJSONObject(0).getIntValue("id");
    }

    /** The buyer orders one piece of the goods (its first spec) and pays it from the balance; returns the order. */
    private static JSONObject paidOrder(String buyerPhone, int commodityId) {
        int buyer = backend.findUserByPhone(buyerPhone).id;
        // Each call sets the password again and deposits 100, so a buyer can pay several orders.
        payPasswordByServer(buyerPhone, PAY_PASSWORD);
        backend.deposit(buyer, "balance", 100);
        int address = addAddress(buyer, "李四");
        JSONObject goods = list(backend.call("retailersService/queryShopCommodityById", fields("id", commodityId))).getJSONObject(0);
        JSONObject group = goods.getJSONArray("spe").getJSONObject(0);
        // The speId is "groupId,childId" of the goods' first spec group and that group's first
        // value.
        payOrder(buyer, address, commodityId, group.getIntValue("id") + "," + group.getJSONArray("childs").getJSONObject(0).getIntValue("id"),
                PAY_PASSWORD);
        // The first order the status-2 query lists is returned.
        return list(backend.call("userService/queryCommodityOrder", fields("userId", buyer, "status", 2))).getJSONObject(0);
    }

    /** Signs the buyer up, who pays two orders of the goods and asks the second back for this reason; returns both orders. */
    private static JSONObject[] twoOrdersTheSecondAskedBack(String buyerPhone, int goods, String reason) {
        signUp(buyerPhone);
        // The orders are paid one after the other; only the second is asked back.
        JSONObject[] orders = {paidOrder(buyerPhone, goods), paidOrder(buyerPhone, goods)};
        ok(backend.call("userService/addCommodityOrderRefund", fields("userId", orders[1].getIntValue("userId"), "type", 0, "remark", reason,
                "orderCommodityId", orders[1].getJSONArray("commodity").getJSONObject(0).getIntValue("id"))));
        return orders;
    }

    /** On the ship screen the screen started: a missing number is refused, then the first company and this number ship. */
    private static void ship(Activity from, String number) {
        // The shipping screen is the one the given screen started for a result; the first express
        // company is chosen from its dialog.
        Activity code = launch(startedForResult(from, CodeInputActivity.class).intent);
        click(code, R.id.kuaidi_name);
        ((AdapterView<?>) dialogWith(R.id.company_listview).findViewById(R.id.company_listview)).performItemClick(null, 0, 0);
        click(code, R.id.save);
        // Saving with a company but no number is refused before the number is typed.
        assertEquals("快递单号为空", lastToast());
        type(code, R.id.kuaidi_number, number);
        click(code, R.id.save);
        // The screen finishes only once shipping is saved.
        waitFor("the order shipped", code::isFinishing);
    }

    /** The merchant's home of a shop that may open, once its body shows. */
    private static BusinessHomePageActivity openedDashboard(NewMainActivity home) {
        // A shop under audit keeps its body hidden, so this wait holds only for a shop that may
        // open.
        BusinessHomePageActivity shop = (BusinessHomePageActivity) openFromMine(home, R.id.myshop);
        waitFor("the shop's home", () -> shop.findViewById(R.id.business_home_whole).getVisibility() == View.VISIBLE);
        return shop;
    }

    /** The order list of a tab of the sold orders, once its page is made. */
    private static View orderList(MySellerOrderActivity orders, int tab) {
        // The pager makes tab pages lazily, so the tab's fragment may have no view yet.
        waitFor("the tab's page", () -> orders.fragments.get(tab).getView() != null);
        return orders.fragments.get(tab).getView().findViewById(R.id.order_listview);
    }

    /** Searches the order on the order search; returns its part that shows this state. */
    private static View searched(Activity search, JSONObject order, String state) {
        // The order number is typed and the search is run from the title's right button.
        type(search, R.id.et_search, order.getString("orderNumber"));
        click(search, R.id.title_right);
        View results = search.findViewById(R.id.search_result_lay);
        // The wait ends on the row that shows the state, and the same row is returned.
        waitFor("the order found " + state, () -> rowWith(results, state) != null);
        return rowWith(results, state);
    }

    /** Types into the input dialog shown last and confirms it. */
    private static void confirm(String text) {
        // The latest dialog must be an InputDialog; any other dialog left open fails the cast.
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditContentView().setText(text);
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** 缴纳保证金 with the least amount; returns the pay screen it opens. */
    private static Activity payDeposit(Activity bond) {
        // The amount screen is submitted as it opens, and the pay screen it starts is launched.
        click(bond, R.id.bond_btn_add);
        Activity add = launch(waitForStart(bond));
        click(add, R.id.submit);
        return launch(waitForStart(add));
    }

    /** Picks an item of the list dialog shown last. */
    private static void pickItem(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    private static void ok(Reply reply) {
        // A reply passes only with code "0"; on failure the server's message is the assertion
        // message.
        assertEquals(reply.getMsg(), "0", reply.getCode());
    }
}
