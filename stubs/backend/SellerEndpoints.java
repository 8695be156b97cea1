// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Selling: opening and editing a shop, the shop's figures of the day on the merchant's home, the
 * platform's audit (Backend.passAudit, as no screen of the app audits), the 诚易通 card and the
 * shop's deposit paid at the cashier, the shop's own categories, specs and goods, sold orders
 * (shipping is OrderEndpoints'; the refund answers and review replies are here) and, in
 * PromotionEndpoints, the shop's promotions. Goods, shops, shop categories, orders, refunds and
 * reviews are the shop group's State records, so what a seller publishes is what a buyer finds and
 * buys. The endpoints that ShopEndpoints and OrderEndpoints route call the seller's part of
 * QUERY_SHOP, QUERY_COMMODITY_ORDER, QUERY_COMMODITY_ORDER_BYNUMBER and
 * UPDATE_COMMODITY_ORDER_STATUS here (dayFigures, soldOrders, soldOrder, answerRefund). Error codes:
 * 104 no such user, 110 missing or bad field, 118 no such order / refund / review, 119 not allowed
 * in its state, 301 no such shop, 303 no such goods, 310 the user already has a shop, 311 no such
 * category, 312 no such spec, 313 deposit paid already / none paid.
 */
final class SellerEndpoints {
    /** payNum of the 诚易通 card (ADD_CYT_VIP) and of the shop's deposit at the cashier. */
    static final String PAY_CYT = "009", PAY_BOND = "012";

    private static final List<String> INT_FIELDS = Arrays.asList("menModel", "memberShip", "cityId", "industryId",
            "contactsGender", "communityId");
    private static final List<String> SHOP_FIELDS = Arrays.asList("name", "shortName", "menModel", "memberShip", "cityId",
            "industryId", "manCommodity", "contacts", "contactsGender", "phone", "fixedPhone", "fax", "address", "introduce",
            "realAddress", "communityId", "notice");

    private SellerEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();
        state.payables.put(PAY_CYT, new CytBill(state));
        state.payables.put(PAY_BOND, new BondBill(state));
        installShop(backend);
        installGoods(backend);
        installOrders(backend);
        installBond(backend);
        PromotionEndpoints.install(backend);
    }

    /** The platform's audit: passes the user's real-name and enterprise certification and shop. */
    static void passAudit(State state, int userId) {
        State.Account a = state.user(userId);
        for (JSONObject record : new JSONObject[]{state.realNameAuths.get(userId), state.enterpriseAuths.get(userId),
                state.shop(a.profile.get("shopId"))}) {
            if (record != null) record.put("applyState", 0);
        }
        a.profile.put("isRealNameAuth", 0);
        a.profile.put("isShopEnterpriseAuth", 0);
        a.profile.put("shopAuth", 0);
    }

    private static void installShop(Backend backend) {
        final State state = backend.state();

        // HttpConstant.ADD_SHOP: {userId, name, shortName, menModel, memberShip, cityId (a
        // district), industryId (a top category), manCommodity, contacts, contactsGender, phone,
        // fixedPhone, fax, address, introduce, carouselImg ("name,name": uploaded pictures),
        // communityId, lat, lng, realAddress, idCode} -> no result; the shop waits for the
        // platform's audit (applyState 1) and becomes the user's shop
        backend.route("retailersService/addShop", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (state.shop(a.profile.get("shopId")) != null) return Reply.fail("310", "您已开通店铺");
                String name = UserEndpoints.text(body, "name");
                if (name.length() < 2 || name.length() > 50) return Reply.fail("110", "公司名称长度在2 - 50长度");
                if (UserEndpoints.text(body, "carouselImg").isEmpty()) return Reply.fail("110", "请选择店铺图片");
                JSONObject shop = new JSONObject(true);
                shop.put("id", state.nextId("shop"));
                shop.put("userId", a.id);
                shop.put("notice", "");
                fillShop(state, shop, body);
                shop.put("applyState", 1);
                shop.put("reason", "");
                shop.put("createTime", State.now());
                state.shops.put(shop.getIntValue("id"), shop);
                a.profile.put("shopId", shop.getIntValue("id"));
                a.profile.put("shopAuth", 1);
                return Reply.ok(null, "提交成功，请等待审核");
            }
        });

        // HttpConstant.UPDATE_SHOP: {id, the fields of ADD_SHOP to change} (the notice alone from
        // the shop's notice screen) -> no result; a refused shop goes back to the audit
        backend.route("retailersService/updateShop", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject shop = state.shop(body.get("id"));
                if (shop == null) return Reply.fail("301", "店铺不存在");
                fillShop(state, shop, body);
                if (shop.getIntValue("applyState") == 2) {
                    shop.put("applyState", 1);
                    shop.put("reason", "");
                }
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.ADD_SHOP_COMMODITY_TYPE: {shopId, name, parentId ("0" a top category, else
        // the top one it goes under)} -> [{id, name, parentId}]
        backend.route("retailersService/addShopCommodityType", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject shop = state.shop(body.get("shopId"));
                if (shop == null) return Reply.fail("301", "店铺不存在");
                String name = UserEndpoints.text(body, "name");
                if (name.isEmpty() || name.length() > 30) return Reply.fail("110", "类目名称长度1-30");
                int parentId = body.getIntValue("parentId");
                JSONObject parent = shopType(state, parentId);
                if (parentId != 0 && (parent == null || parent.getIntValue("shopId") != shop.getIntValue("id")
                        || parent.getIntValue("parentId") != 0)) return Reply.fail("311", "父类目不存在");
                for (JSONObject t : state.shopCommodityTypes) {
                    if (t.getIntValue("shopId") == shop.getIntValue("id") && t.getIntValue("parentId") == parentId
                            && t.getString("name").equals(name)) return Reply.fail("110", "该类目已存在");
                }
                JSONObject type = new JSONObject(true);
                type.put("id", state.nextId("shopCommodityType"));
                type.put("shopId", shop.getIntValue("id"));
                type.put("parentId", parentId);
                type.put("name", name);
                state.shopCommodityTypes.add(type);
                return Reply.ok(UserEndpoints.list(ShopEndpoints.pick(type, "id", "name", "parentId")), "添加成功");
            }
        });

        // HttpConstant.DELETE_SHOP_COMMODITY_TYPE: {id} -> no result; a top category goes with
        // its children, and their goods are left without a shop category
        backend.route("retailersService/deleteShopCommodityType", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int id = body.getIntValue("id");
                if (shopType(state, id) == null) return Reply.fail("311", "类目不存在");
                List<Integer> gone = new ArrayList<>();
                for (Iterator<JSONObject> i = state.shopCommodityTypes.iterator(); i.hasNext(); ) {
                    JSONObject t = i.next();
                    if (t.getIntValue("id") == id || t.getIntValue("parentId") == id) {
                        gone.add(t.getIntValue("id"));
                        i.remove();
                    }
                }
                for (JSONObject c : state.commodities) {
                    if (gone.contains(c.getIntValue("shopCommodityTypeId"))) c.put("shopCommodityTypeId", 0);
                }
                return Reply.ok(null, "删除成功");
            }
        });
    }

    /** Copies the shop fields the request holds, with the names of its city and industry. */
    private static void fillShop(State state, JSONObject shop, JSONObject body) {
        for (String key : SHOP_FIELDS) {
            if (body.containsKey(key)) shop.put(key, INT_FIELDS.contains(key) ? body.getIntValue(key) : UserEndpoints.text(body, key));
        }
        for (String key : new String[]{"lat", "lng"}) {
            if (body.containsKey(key)) shop.put(key, body.getDoubleValue(key));
        }
        if (body.containsKey("carouselImg")) shop.put("imgs", OrderEndpoints.names(UserEndpoints.text(body, "carouselImg")));
        JSONObject district = seedRow(state.seedObject("cities").getJSONArray("data"), shop.getIntValue("cityId"));
        JSONObject city = district == null ? null : seedRow(state.seedObject("cities").getJSONArray("data"), district.getIntValue("pid"));
        if (city != null) shop.put("cityName", city.getString("name"));
        JSONObject industry = seedRow(state.seedArray("commodityTypes"), shop.getIntValue("industryId"));
        if (industry != null) shop.put("industryName", industry.getString("name"));
    }

    private static void installGoods(Backend backend) {
        final State state = backend.state();

        // HttpConstant.ADD_SHOP_COMMODITY_SPE: {shopId, spe: [{id? (a group saved before), name,
        // childs: [{id?, name}]}]} -> [{id, name, childs: [{id, parentId, name}]}] the groups as
        // saved, with their ids
        backend.route("retailersService/addShopCommoditySpe", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject shop = state.shop(body.get("shopId"));
                if (shop == null) return Reply.fail("301", "店铺不存在");
                Object spe = body.get("spe");
                JSONArray groups = spe instanceof JSONArray ? (JSONArray) spe : JSON.parseArray(UserEndpoints.text(body, "spe"));
                if (groups == null || groups.isEmpty()) return Reply.fail("110", "请添加规格");
                JSONArray saved = new JSONArray();
                for (Object g : groups) {
                    JSONObject in = (JSONObject) g;
                    JSONObject group = state.specs.get(in.getIntValue("id"));
                    if (group == null || group.getIntValue("shopId") != shop.getIntValue("id")) {
                        group = new JSONObject(true);
                        group.put("id", state.nextId("spec"));
                        group.put("shopId", shop.getIntValue("id"));
                    }
                    group.put("name", in.getString("name"));
                    JSONArray childs = new JSONArray();
                    for (Object v : in.getJSONArray("childs")) {
                        JSONObject value = new JSONObject(true);
                        int id = ((JSONObject) v).getIntValue("id");
                        value.put("id", childOf(group, id) != null ? id : state.nextId("spec"));
                        value.put("parentId", group.getIntValue("id"));
                        value.put("name", ((JSONObject) v).getString("name"));
                        childs.add(value);
                    }
                    if (group.getString("name") == null || childs.isEmpty()) return Reply.fail("110", "请为规格添加规格值");
                    group.put("childs", childs);
                    state.specs.put(group.getIntValue("id"), group);
                    saved.add(ShopEndpoints.pick(group, "id", "name", "childs"));
                }
                return Reply.ok(saved, "保存成功");
            }
        });

        // HttpConstant.ADD_SHOP_COMMODITY: {shopId, name, price, oldPrice, unit, freightType,
        // freight, introduce, carouselImg?, introduceImg? ("name,name": uploaded pictures),
        // stockNum, commodityTypeId (a category of the mall), shopCommodityTypeId, speId ("group,
        // value,value,group,value": saved specs), countryId?, importDuty?} -> no result; the goods
        // are on sale at once
        backend.route("retailersService/addShopCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject shop = state.shop(body.get("shopId"));
                if (shop == null) return Reply.fail("301", "店铺不存在");
                JSONObject c = new JSONObject(true);
                c.put("shopId", shop.getIntValue("id"));
                for (String key : new String[]{"deductionIntegral", "sellingNum", "status", "applyState", "commodityOptionTypeId",
                        "countryId", "importDuty"}) {
                    c.put(key, 0);
                }
                c.put("images", new JSONArray());
                c.put("introduceImgs", new JSONArray());
                c.put("reason", "");
                Reply bad = fillGoods(state, c, body);
                if (bad != null) return bad;
                c.put("id", state.nextId("commodity"));
                c.put("createTime", State.now());
                state.commodities.add(c);
                return Reply.ok(null, "发布成功");
            }
        });

        // HttpConstant.UPDATE_SHOP_COMMODITY: {id, status (0 back on sale, 1 off sale)} from the
        // goods list, or {id, the fields of ADD_SHOP_COMMODITY} from the edit screen -> no result
        backend.route("retailersService/updateShopCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject c = state.commodity(body.get("id"));
                if (c == null || c.getIntValue("status") == 2) return Reply.fail("303", "商品不存在");
                if (body.containsKey("name")) {
                    JSONObject changed = c.clone();
                    Reply bad = fillGoods(state, changed, body);
                    if (bad != null) return bad;
                    c.putAll(changed);
                }
                if (body.containsKey("status")) {
                    int status = body.getIntValue("status");
                    if (status != 0 && status != 1) return Reply.fail("110", "商品状态不正确");
                    c.put("status", status);
                    return Reply.ok(null, status == 0 ? "已上架" : "已下架");
                }
                return Reply.ok(null, "商品更新成功");
            }
        });

        // HttpConstant.DELETE_SHOP_COMMODITY: {id} -> no result; the goods leave the shop (status
        // 2) and its lists, and the orders made keep what they bought
        backend.route("retailersService/deleteShopCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject c = state.commodity(body.get("id"));
                if (c == null || c.getIntValue("status") == 2) return Reply.fail("303", "商品不存在");
                c.put("status", 2);
                return Reply.ok(null, "删除成功");
            }
        });
    }

    /** Checks and copies the goods fields of the request; the answer to send when one is wrong. */
    private static Reply fillGoods(State state, JSONObject c, JSONObject body) {
        String name = UserEndpoints.text(body, "name");
        if (name.length() < 2 || name.length() > 50) return Reply.fail("110", "商品标题长度2-50");
        if (body.getDoubleValue("price") <= 0) return Reply.fail("110", "请设置商品价格");
        if (body.getIntValue("stockNum") < 0) return Reply.fail("110", "库存数量不正确");
        JSONObject type = seedRow(state.seedArray("commodityTypeChilds"), body.getIntValue("commodityTypeId"));
        if (type == null) return Reply.fail("311", "类目不能为空");
        JSONObject shopType = shopType(state, body.getIntValue("shopCommodityTypeId"));
        if (shopType == null || shopType.getIntValue("shopId") != c.getIntValue("shopId")) return Reply.fail("311", "店铺类目不能为空");
        JSONArray spe = specsOf(state, c.getIntValue("shopId"), UserEndpoints.text(body, "speId"));
        if (spe == null) return Reply.fail("312", "商品规格不能为空");
        c.put("name", name);
        c.put("price", OrderEndpoints.round(body.getDoubleValue("price")));
        c.put("oldPrice", UserEndpoints.text(body, "oldPrice"));
        for (String key : new String[]{"unit", "freightType", "stockNum", "countryId"}) {
            if (body.containsKey(key)) c.put(key, body.getIntValue(key));
        }
        for (String key : new String[]{"freight", "importDuty"}) {
            if (body.containsKey(key)) c.put(key, OrderEndpoints.round(body.getDoubleValue(key)));
        }
        c.put("introduce", UserEndpoints.text(body, "introduce"));
        if (body.containsKey("carouselImg")) c.put("images", OrderEndpoints.names(UserEndpoints.text(body, "carouselImg")));
        if (body.containsKey("introduceImg")) c.put("introduceImgs", OrderEndpoints.names(UserEndpoints.text(body, "introduceImg")));
        c.put("commodityTypeId", type.getIntValue("id"));
        c.put("commodityTypeName", type.getString("name"));
        c.put("shopCommodityTypeId", shopType.getIntValue("id"));
        c.put("shopCommodityTypeName", shopType.getString("name"));
        c.put("speId", UserEndpoints.text(body, "speId"));
        c.put("spe", spe);
        return null;
    }

    /**
     * The goods' spec groups of a speId "group,value,value,group,value" over the shop's saved
     * specs, each with the values chosen; null when an id is not the shop's or a group has none.
     */
    private static JSONArray specsOf(State state, int shopId, String speId) {
        JSONArray out = new JSONArray();
        JSONObject group = null;
        for (String id : speId.split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject saved = state.specs.get(State.toInt(id));
            if (saved != null && saved.getIntValue("shopId") == shopId) {
                group = ShopEndpoints.pick(saved, "id", "name");
                group.put("childs", new JSONArray());
                out.add(group);
            } else if (group != null && childOf(state.specs.get(group.getIntValue("id")), State.toInt(id)) != null) {
                group.getJSONArray("childs").add(childOf(state.specs.get(group.getIntValue("id")), State.toInt(id)));
            } else {
                return null;
            }
        }
        for (Object g : out) {
            if (((JSONObject) g).getJSONArray("childs").isEmpty()) return null;
        }
        return out.isEmpty() ? null : out;
    }

    private static JSONObject childOf(JSONObject group, int id) {
        if (group == null || group.getJSONArray("childs") == null) return null;
        for (Object v : group.getJSONArray("childs")) {
            if (((JSONObject) v).getIntValue("id") == id) return (JSONObject) v;
        }
        return null;
    }

    private static void installOrders(Backend backend) {
        final State state = backend.state();

        // HttpConstant.UPDATE_COMMODITY_ORDERREFUND_STATUS: {id (the order's), userId, status 2
        // agree, 3 refuse} from the order search -> as UPDATE_COMMODITY_ORDER_STATUS with status 2 / 3
        backend.route("userService/updateCommodityOrderRefundStatus", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return answerRefund(state, body.getIntValue("id"), body.getIntValue("userId"), body.getIntValue("status") == 2);
            }
        });

        // HttpConstant.QUERY_COMMODITY_EVALUATE_FORORDER: {orderId, orderCommodityId} -> [the
        // review of that order line {id, content, createTime, shopSeply, userNickName,
        // userHeadPortraitPathUrl, img}], [] when it has none
        backend.route("userService/queryCommodityEvaluateForOrder", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray result = new JSONArray();
                for (JSONObject e : state.evaluates) {
                    if (e.getIntValue("orderId") == body.getIntValue("orderId")
                            && e.getIntValue("orderCommodityId") == body.getIntValue("orderCommodityId")) {
                        result.add(ShopEndpoints.review(state, e));
                    }
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.REPLY_COMMODITY_EVALUATE: {id (the review's), content} -> no result; the
        // shop answers a review once, and the answer shows with the review (shopSeply)
        backend.route("userService/replyCommodityEvaluate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String content = UserEndpoints.text(body, "content");
                for (JSONObject e : state.evaluates) {
                    if (e.getIntValue("id") != body.getIntValue("id")) continue;
                    if (content.isEmpty()) return Reply.fail("110", "评价内容不能为空");
                    if (!UserEndpoints.text(e, "shopSeply").isEmpty()) return Reply.fail("119", "您已回复过评价");
                    e.put("shopSeply", content);
                    return Reply.ok(null, "回复成功");
                }
                return Reply.fail("118", "评价不存在");
            }
        });
    }

    /** The shop's figures of the day on its QUERY_SHOP view: todayOrderNum (orders paid today and not refunded) and todayOrderPirce (what they took). */
    static void dayFigures(State state, JSONObject shop) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        int num = 0;
        double took = 0;
        for (JSONObject order : state.orders.values()) {
            int pay = order.getIntValue("payStatus");
            if (order.getIntValue("shopId") != shop.getIntValue("id") || pay == 0 || pay == 2 || pay == 6
                    || !String.valueOf(order.getString("payTime")).startsWith(today)) continue;
            num++;
            took += order.getDoubleValue("orderPrice");
        }
        shop.put("todayOrderNum", num);
        shop.put("todayOrderPirce", String.format(Locale.ROOT, "%.2f", took));
    }

    /**
     * QUERY_COMMODITY_ORDER from the shop's sold orders: {shopId, status (1 unpaid, 2 to ship, 3
     * shipped, 5 refund asked, 6 received, 7 received with a review to answer), pageNum} -> a page
     * of the shop's orders, newest first (OrderEndpoints.view).
     */
    static Reply soldOrders(State state, JSONObject body) {
        int status = body.getIntValue("status");
        int[] payStatus = {-1, 0, 1, 3, -1, 5, 4, 4};
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : state.orders.values()) {
            if (o.getIntValue("shopId") != body.getIntValue("shopId") || o.getBooleanValue("deleted")
                    || status < 1 || status > 7 || o.getIntValue("payStatus") != payStatus[status]
                    || status == 7 && unanswered(state, o, 0) == null) continue;
            rows.add(0, OrderEndpoints.view(state, o));
        }
        return ShopEndpoints.page(rows, body);
    }

    /**
     * QUERY_COMMODITY_ORDER_BYNUMBER from the shop's order search: {userId (the shop's owner),
     * orderNumber} -> [the order with payStatus 0 unpaid, 1 paid, 2 closed and shopOrCommodity:
     * its lines (OrderEndpoints.view's, with userId and status: 0 to ship, 1 shipped, 3 received
     * with a review to answer as in the sold orders' 待回复, 2 done, 4 refund)]; null when the user
     * owns no order's shop of that number.
     */
    static Reply soldOrder(State state, JSONObject body) {
        for (JSONObject o : state.orders.values()) {
            if (!o.getString("orderNumber").equals(UserEndpoints.text(body, "orderNumber"))
                    || o.getIntValue("shopUserId") != body.getIntValue("userId")) continue;
            int pay = o.getIntValue("payStatus");
            JSONObject v = OrderEndpoints.view(state, o);
            v.put("payStatus", pay == 0 || pay == 2 ? pay : 1);
            v.put("user", state.view(state.user(o.get("userId")), null));
            JSONArray lines = new JSONArray();
            for (Object l : v.getJSONArray("shopOrCommodity").getJSONObject(0).getJSONArray("commodity")) {
                JSONObject line = (JSONObject) l;
                line.put("userId", o.getIntValue("userId"));
                line.put("status", pay == 1 ? 0 : pay == 3 ? 1 : pay >= 5 ? 4 : unanswered(state, o, line.getIntValue("id")) != null ? 3 : 2);
                lines.add(line);
            }
            v.put("shopOrCommodity", lines);
            return Reply.ok(UserEndpoints.list(v));
        }
        return null;
    }

    /** The first review of the order's lines (of its line lineId, unless 0) that the shop has not answered, or null. */
    private static JSONObject unanswered(State state, JSONObject order, int lineId) {
        for (JSONObject e : state.evaluates) {
            if (e.getIntValue("orderId") == order.getIntValue("id") && (lineId == 0 || e.getIntValue("orderCommodityId") == lineId)
                    && UserEndpoints.text(e, "shopSeply").isEmpty()) return e;
        }
        return null;
    }

    /**
     * The shop's answer to the refund asked on an order (payStatus 5). Agreed: the refund's price
     * goes back to the buyer's balance and the order is refunded (6). Refused: the order shows the
     * refusal (7) and the request is closed; the buyer may ask again.
     */
    static Reply answerRefund(State state, int orderId, int userId, boolean agree) {
        JSONObject order = state.orders.get(orderId);
        if (order == null || order.getIntValue("shopUserId") != userId) return Reply.fail("118", "订单不存在");
        if (order.getIntValue("payStatus") != 5) return Reply.fail("119", "该订单没有待处理的退款");
        for (JSONObject r : state.refunds.values()) {
            if (r.getIntValue("orderId") != orderId || r.getIntValue("status") != 0) continue;
            r.put("status", agree ? 1 : 2);
            r.put("answerTime", State.now());
            order.put("payStatus", agree ? 6 : 7);
            if (!agree) return Reply.ok(null, "已拒绝退款");
            state.move(state.user(order.get("userId")), "balance", r.getDoubleValue("price"), "orderRefund",
                    "订单退款 " + order.getString("orderNumber"));
            return Reply.ok(null, "退款成功");
        }
        return Reply.fail("118", "退款申请不存在");
    }

    private static void installBond(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_USER_BOND: {userId} -> [{bondBalance (the deposit paid and not given
        // back), minAmount (seed.json "bondMinAmount")}]
        backend.route("retailersService/queryUserBond", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject r = new JSONObject(true);
                r.put("bondBalance", bondPaid(state, a.id));
                r.put("minAmount", state.seed.getString("bondMinAmount"));
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.ADD_USER_BOND: {userId, price (at least the minimum)} -> [{price,
        // orderNumber}]: an unpaid deposit that the cashier pays under payNum "012"
        backend.route("retailersService/addUserBond", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (bondPaid(state, a.id) > 0) return Reply.fail("313", "您已缴纳保证金，请勿重复缴纳");
                double price = body.getDoubleValue("price");
                if (price < state.seed.getDoubleValue("bondMinAmount")) {
                    return Reply.fail("110", "保证金不得低于" + state.seed.getString("bondMinAmount") + "元");
                }
                JSONObject bond = new JSONObject(true);
                bond.put("id", state.nextId("bond"));
                bond.put("userId", a.id);
                bond.put("orderNumber", "BOND" + System.currentTimeMillis() + bond.getIntValue("id"));
                bond.put("price", String.format(Locale.ROOT, "%.2f", price));
                bond.put("payState", 0);
                bond.put("createTime", State.now());
                state.bonds.put(bond.getString("orderNumber"), bond);
                return Reply.ok(UserEndpoints.list(ShopEndpoints.pick(bond, "price", "orderNumber")), "下单成功");
            }
        });

        // HttpConstant.UPDATE_USER_BOND: {userId} -> no result; the deposit paid goes back to the
        // user's balance
        backend.route("retailersService/updateUserBond", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (bondPaid(state, a.id) <= 0) return Reply.fail("313", "您未缴纳保证金");
                for (JSONObject bond : state.bonds.values()) {
                    if (bond.getIntValue("userId") != a.id || bond.getIntValue("payState") != 1) continue;
                    bond.put("payState", 2);
                    state.move(a, "balance", bond.getDoubleValue("price"), "bondRefund", "保证金解冻");
                }
                return Reply.ok(null, "解冻成功");
            }
        });
    }

    /** What the user has paid as deposit and not taken back. */
    private static double bondPaid(State state, int userId) {
        double paid = 0;
        for (JSONObject bond : state.bonds.values()) {
            if (bond.getIntValue("userId") == userId && bond.getIntValue("payState") == 1) paid += bond.getDoubleValue("price");
        }
        return OrderEndpoints.round(paid);
    }

    /** The shop's deposits at the cashier: paid, the deposit counts. */
    static final class BondBill implements State.Payable {
        private final State state;

        BondBill(State state) {
            this.state = state;
        }

        @Override
        public JSONObject due(String orderNumber) {
            JSONObject bond = state.bonds.get(orderNumber);
            return bond == null || bond.getIntValue("payState") != 0 ? null : bill(bond, "bondPay", "缴纳保证金");
        }

        @Override
        public void paid(String orderNumber, int payType) {
            state.bonds.get(orderNumber).put("payState", 1);
            state.bonds.get(orderNumber).put("payTime", State.now());
        }
    }

    /** 诚易通 cards (MeEndpoints' ADD_CYT_VIP orders) at the cashier: paid, the user holds the card. */
    static final class CytBill implements State.Payable {
        private final State state;

        CytBill(State state) {
            this.state = state;
        }

        private JSONObject order(String orderNumber) {
            for (JSONObject o : state.cytOrders.values()) {
                if (o.getString("orderNumber").equals(orderNumber) && o.getIntValue("payState") == 0) return o;
            }
            return null;
        }

        @Override
        public JSONObject due(String orderNumber) {
            JSONObject o = order(orderNumber);
            return o == null ? null : bill(o, "cytPay", "开通诚易通");
        }

        @Override
        public void paid(String orderNumber, int payType) {
            JSONObject o = order(orderNumber);
            o.put("payState", 1);
            JSONObject profile = state.user(o.get("userId")).profile;
            profile.put("isCytVip", 0);
            profile.put("cytVipYear", o.getIntValue("year"));
        }
    }

    /** {userId, amount (its price), integral 0, kind, remark} due for an order row. */
    private static JSONObject bill(JSONObject row, String kind, String remark) {
        JSONObject due = new JSONObject(true);
        due.put("userId", row.getIntValue("userId"));
        due.put("amount", row.getDoubleValue("price"));
        due.put("integral", 0);
        due.put("kind", kind);
        due.put("remark", remark);
        return due;
    }

    private static JSONObject shopType(State state, int id) {
        for (JSONObject t : state.shopCommodityTypes) {
            if (t.getIntValue("id") == id) return t;
        }
        return null;
    }

    /** The row of a seed list with this id, or null. */
    static JSONObject seedRow(JSONArray rows, int id) {
        for (Object o : rows) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }
}
