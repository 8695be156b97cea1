// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Buying: delivery addresses, the payment password, order tokens, goods orders from submission to
 * review (paid at the cashier, MoneyEndpoints, as the payable of payNum "002"), refunds and parcel
 * tracks. Money and points move only through State.move. Error codes: 1 order already submitted
 * with this token, 104 no such user, 109 wrong payment password, 110 missing or bad field, 111
 * unknown token, 115 not enough points, 116 no community near, 117 no such address, 118 no such
 * order / line, 119 not allowed in the order's state, 303 no such goods, 304 not enough stock,
 * 305 spec not chosen.
 */
final class OrderEndpoints {
    /** payNum of goods orders at the cashier. */
    static final String PAY_GOODS = "002";
    /** Hours an order waits to be paid before it closes. */
    static final long PAY_HOURS = 24;
    /** Days a shipped order waits before it counts as received; days a shop has to answer a refund. */
    static final long RECEIVE_DAYS = 10, REFUND_DAYS = 7;

    private OrderEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();
        state.payables.put(PAY_GOODS, new GoodsBill(state));

        // HttpConstant.UPDATE_PAY_PASSWORD: {userId, payPassword (6 digits), effectiveCode (the
        // SMS code just sent to the user's phone)} -> no result; the user's isSetPayPassword turns
        // 0. Or {userId, payPassword (the one set), newPayPassword} (PassModifyActivity) changes it.
        backend.route("userService/updatePayPassword", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                String payPassword = UserEndpoints.text(body, "payPassword");
                if (body.containsKey("newPayPassword")) {
                    String newPayPassword = UserEndpoints.text(body, "newPayPassword");
                    if (!newPayPassword.matches("\\d{6}")) return Reply.fail("110", "请输入六位数字支付密码");
                    if (!State.checkPayPassword(a, payPassword)) return Reply.fail("109", "原支付密码错误");
                    a.payPasswordHash = State.hash(newPayPassword);
                    return Reply.ok(null, "修改成功");
                }
                if (!payPassword.matches("\\d{6}")) return Reply.fail("110", "请输入六位数字支付密码");
                if (!state.checkSmsCode(a.telNum(), UserEndpoints.text(body, "effectiveCode"), true)) {
                    return Reply.fail("103", "验证码错误或已过期");
                }
                a.payPasswordHash = State.hash(payPassword);
                a.profile.put("isSetPayPassword", 0);
                return Reply.ok(null, "设置成功");
            }
        });

        // HttpConstant.ADD_RECEIVING_ADDRESS: {userId, cityId, cityCode (AMap adCode), consignee,
        // telNum, lng, lat, detailedAddress, isDefault (0 make it the default)} -> no result; the
        // first address is the default anyway
        backend.route("userService/addReceivingAddress", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject address = new JSONObject(true);
                address.put("id", state.nextId("address"));
                address.put("userId", a.id);
                Reply bad = fillAddress(address, body);
                if (bad != null) return bad;
                boolean first = addressesOf(state, a.id).isEmpty();
                state.addresses.put(address.getIntValue("id"), address);
                address.put("isDefault", 1);
                if (first || body.getIntValue("isDefault") == 0) makeDefault(state, address);
                return Reply.ok(null, "添加成功");
            }
        });

        // HttpConstant.UPDATE_RECEIVING_ADDRESS: {id, isDefault} (make it the default) or {id, the
        // fields of ADD_RECEIVING_ADDRESS} -> no result
        backend.route("userService/updateReceivingAddress", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject address = state.addresses.get(body.getIntValue("id"));
                if (address == null) return Reply.fail("117", "收货地址不存在");
                if (body.containsKey("consignee")) {
                    JSONObject changed = address.clone();
                    Reply bad = fillAddress(changed, body);
                    if (bad != null) return bad;
                    address.putAll(changed);
                }
                if (body.getIntValue("isDefault") == 0) {
                    makeDefault(state, address);
                } else if (address.getIntValue("isDefault") == 0) {
                    return Reply.fail("119", "请先把其他地址设为默认");
                }
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.DELETE_RECEIVING_ADDRESS: {id} -> no result; when the default goes, the
        // newest other address becomes the default
        backend.route("userService/deleteReceivingAddress", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject address = state.addresses.remove(body.getIntValue("id"));
                if (address == null) return Reply.fail("117", "收货地址不存在");
                List<JSONObject> rest = addressesOf(state, address.getIntValue("userId"));
                if (address.getIntValue("isDefault") == 0 && !rest.isEmpty()) makeDefault(state, rest.get(rest.size() - 1));
                return Reply.ok(null, "删除成功");
            }
        });

        // HttpConstant.QUERY_RECEIVING_ADDRESS: {userId, isDefault? (0: the default only),
        // pageNum} -> a page of the user's addresses, the default first
        backend.route("userService/queryReceivingAddress", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                boolean onlyDefault = body.containsKey("isDefault") && body.getIntValue("isDefault") == 0;
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject address : addressesOf(state, body.getIntValue("userId"))) {
                    if (address.getIntValue("isDefault") == 0) rows.add(0, address);
                    else if (!onlyDefault) rows.add(address);
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.GET_COMMUNITY_BY_LAG_LNG: {userId, lng, lat} -> [{id, communityName}] the
        // nearest community of seed.json "communities" within 3 km
        backend.route("systemService/getCommunityByLagLng", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject nearest = null;
                double best = 3000;
                for (Object o : state.seedArray("communities")) {
                    JSONObject c = (JSONObject) o;
                    double d = ShopEndpoints.metres(body, c);
                    if (d <= best) {
                        best = d;
                        nearest = c;
                    }
                }
                if (nearest == null) return Reply.fail("116", "附近没有已开通的社区");
                JSONObject r = new JSONObject(true);
                r.put("id", nearest.getIntValue("id"));
                r.put("communityName", nearest.getString("name"));
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.GET_TOKEN: {userId} -> "token": one order submission may be made with it
        backend.route("systemService/getToken", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                String token = state.randomHex(16);
                state.orderTokens.put(token, a.id);
                return Reply.ok(token);
            }
        });

        // HttpConstant.QUERY_REMOTE_AREAS_FREIGHT: {cityId, commodityId, commodityNum} ->
        // {isRemoteAreas (1 remote), freight (the remote-area freight, seed.json "remoteAreas")}
        backend.route("systemService/queryRemoteAreasFreight", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject r = new JSONObject(true);
                r.put("isRemoteAreas", 0);
                r.put("freight", 0);
                for (Object o : state.seedArray("remoteAreas")) {
                    if (((JSONObject) o).getIntValue("cityId") == body.getIntValue("cityId")) {
                        r.put("isRemoteAreas", 1);
                        r.put("freight", ((JSONObject) o).getDoubleValue("freight"));
                    }
                }
                return Reply.ok(r);
            }
        });

        // HttpConstant.ADD_COMMODITY_ORDER: {userId, shopAndCommodity (JSON text: [{shopId,
        // leaveMsg, commodity: [{commodityId, num, speId, deductionIntegral (points for the
        // line)}]}]), receivingAddressId, deliveryType ("2" collect in person: no freight),
        // orderType, shopCartIds ("id,id": cart lines bought), token} -> [{orderNumber (the pay
        // number of all the submission's orders), totalPrice, orderPrice (cash to pay), commodity:
        // [{commodityId, num, speId, price}]}]: one unpaid order per shop. orderType 1 (a free
        // exchange: one line of the exchange's goods) or 2 (a rush-buy: the line's mpId names it,
        // or, when 0, the goods' open one; one a user) makes PromoEndpoints' order of the goods,
        // paid at once with the offer's points (cons a piece)
        backend.route("userService/addCommodityOrder", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int type = body.getIntValue("orderType");
                return type == 1 || type == 2 ? PromoEndpoints.pointsOrder(state, body, type == 1 ? "exchange" : "rushBuy")
                        : addOrders(state, body);
            }
        });

        // HttpConstant.QUERY_COMMODITY_ORDER: {userId, status (0 all, 1 unpaid, 2 to ship, 3 to
        // receive, 4 received, 5 refunds, 8 group-buy), pageNum} -> a page of the user's orders,
        // newest first (see view); {shopId, status, pageNum} from the shop's sold orders -> the
        // seller's page (SellerEndpoints.soldOrders)
        backend.route("userService/queryCommodityOrder", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                age(state);
                if (body.containsKey("shopId")) return SellerEndpoints.soldOrders(state, body);
                int status = body.getIntValue("status");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : state.orders.values()) {
                    if (o.getIntValue("userId") != body.getIntValue("userId") || o.getBooleanValue("deleted")
                            || o.getIntValue("orderType") == 1 || o.getIntValue("orderType") == 2) continue;
                    int pay = o.getIntValue("payStatus");
                    boolean wanted = status == 0 || status == 1 && pay == 0 || status == 2 && pay == 1 || status == 3 && pay == 3
                            || status == 4 && pay == 4 || status == 5 && pay >= 5 || status == 8 && o.getIntValue("orderType") == 3;
                    if (wanted) rows.add(0, view(state, o));
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERY_COMMODITY_ORDER_FORINTEGRAL: {userId, pageNum} -> a page of the
        // user's points orders (orderType 1 exchange, 2 draw), newest first
        backend.route("userService/queryCommodityOrderForintegral", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : state.orders.values()) {
                    if (o.getIntValue("userId") == body.getIntValue("userId") && !o.getBooleanValue("deleted")
                            && (o.getIntValue("orderType") == 1 || o.getIntValue("orderType") == 2)) rows.add(0, view(state, o));
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERY_COMMODITY_ORDER_BYNUMBER: {userId, orderNumber} -> [the order]; to the
        // owner of the order's shop, as the shop's order search shows it (SellerEndpoints.soldOrder)
        backend.route("userService/queryCommodityOrderByNumber", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                Reply sold = SellerEndpoints.soldOrder(state, body);
                if (sold != null) return sold;
                age(state);
                for (JSONObject o : state.orders.values()) {
                    if (o.getString("orderNumber").equals(UserEndpoints.text(body, "orderNumber"))
                            && o.getIntValue("userId") == body.getIntValue("userId")) {
                        return Reply.ok(UserEndpoints.list(view(state, o)));
                    }
                }
                return Reply.fail("118", "订单不存在");
            }
        });

        // HttpConstant.DELETE_COMMODITY_ORDER: {userId, id, type (0 cancel an unpaid order, 1
        // delete a closed, finished or refunded one)} -> no result
        backend.route("userService/deleteCommodityOrder", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject o = state.orders.get(body.getIntValue("id"));
                if (o == null || o.getIntValue("userId") != body.getIntValue("userId")) return Reply.fail("118", "订单不存在");
                int pay = o.getIntValue("payStatus");
                if (body.getIntValue("type") == 0) {
                    if (pay != 0) return Reply.fail("119", "只能取消未支付的订单");
                    o.put("payStatus", 2);
                    return Reply.ok(null, "订单已取消");
                }
                if (pay != 2 && pay != 4 && pay != 6) return Reply.fail("119", "订单尚未完成，不能删除");
                o.put("deleted", true);
                return Reply.ok(null, "订单已删除");
            }
        });

        // HttpConstant.UPDATE_COMMODITY_ORDER_STATUS: {userId, orderId, status, expressCode,
        // expressNumber}: status 0, sent by the shop's owner, ships a paid order with that parcel;
        // status 1, sent by the buyer, confirms a shipped order received; status 2 / 3, sent by the
        // shop's owner, agrees to / refuses the refund asked (SellerEndpoints.answerRefund) -> no
        // result
        backend.route("userService/updateCommodityOrderStatus", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int status = body.getIntValue("status");
                if (status == 2 || status == 3) {
                    return SellerEndpoints.answerRefund(state, body.getIntValue("orderId"), body.getIntValue("userId"), status == 2);
                }
                JSONObject o = state.orders.get(body.getIntValue("orderId"));
                if (o == null) return Reply.fail("118", "订单不存在");
                int userId = body.getIntValue("userId");
                if (body.getIntValue("status") == 0) {
                    String code = UserEndpoints.text(body, "expressCode");
                    String number = UserEndpoints.text(body, "expressNumber");
                    if (o.getIntValue("shopUserId") != userId) return Reply.fail("118", "订单不存在");
                    if (o.getIntValue("payStatus") != 1) return Reply.fail("119", "订单不是待发货状态");
                    if (code.isEmpty() || number.isEmpty()) return Reply.fail("110", "请填写快递公司和单号");
                    o.put("payStatus", 3);
                    o.put("expressCode", code);
                    o.put("expressNumber", number);
                    o.put("deliverTime", State.now());
                    track(state, code, number, "卖家已发货，" + o.getString("shopName") + "已将包裹交给快递");
                    return Reply.ok(null, "发货成功");
                }
                if (o.getIntValue("userId") != userId) return Reply.fail("118", "订单不存在");
                if (o.getIntValue("payStatus") != 3) return Reply.fail("119", "订单不是待收货状态");
                receive(state, o);
                return Reply.ok(null, "已确认收货");
            }
        });

        // HttpConstant.QUERY_COMMODITY_ORDER_EXPRESS: {code, number} -> [{time, context}] the
        // parcel's events, newest first
        backend.route("userService/queryCommodityOrderExpress", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> events = state.expressTracks.get(UserEndpoints.text(body, "code") + "/" + UserEndpoints.text(body, "number"));
                JSONArray result = new JSONArray();
                if (events != null) for (JSONObject e : events) result.add(0, e);
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_COMMODITY_ORDER_EXPRESS_STATUS: {code, number} -> [the latest event's text]
        backend.route("userService/queryCommodityOrderExpressStatus", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> events = state.expressTracks.get(UserEndpoints.text(body, "code") + "/" + UserEndpoints.text(body, "number"));
                JSONArray result = new JSONArray();
                if (events != null && !events.isEmpty()) result.add(events.get(events.size() - 1).getString("context"));
                return Reply.ok(result);
            }
        });

        // HttpConstant.VALIDATE_CONNODITY_ORDER_STOCKNUM: {orderId} -> no result when the stock
        // still covers every line of the order
        backend.route("userService/validateCommodityOrderStockNum", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject o = state.orders.get(body.getIntValue("orderId"));
                if (o == null) return Reply.fail("118", "订单不存在");
                for (Object l : o.getJSONArray("commodity")) {
                    JSONObject line = (JSONObject) l;
                    JSONObject c = state.commodity(line.get("commodityId"));
                    if (c == null || !ShopEndpoints.onSale(c)) return Reply.fail("303", line.getString("commodityName") + "已下架");
                    if (c.getIntValue("stockNum") < line.getIntValue("num")) return Reply.fail("304", line.getString("commodityName") + "库存不足");
                }
                return Reply.ok(null);
            }
        });

        // HttpConstant.ADD_COMMODITY_ORDER_REFUND: {userId, orderId?, orderCommodityId ("id,id":
        // lines of one paid order not yet shipped or received), type? (0 money only, 1 goods
        // and money), remark, img ("name,name": uploaded files)} -> no result; the order turns
        // "refund asked" (5) until the shop answers
        backend.route("userService/addCommodityOrderRefund", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int userId = body.getIntValue("userId");
                String remark = UserEndpoints.text(body, "remark");
                if (remark.isEmpty()) return Reply.fail("110", "请输入退款原因");
                JSONObject order = null;
                List<JSONObject> lines = new ArrayList<>();
                for (String id : UserEndpoints.text(body, "orderCommodityId").split(",")) {
                    JSONObject[] found = line(state, State.toInt(id));
                    if (found == null || found[0].getIntValue("userId") != userId || order != null && order != found[0]) {
                        return Reply.fail("118", "订单商品不存在");
                    }
                    order = found[0];
                    lines.add(found[1]);
                }
                int pay = order.getIntValue("payStatus");
                if (pay != 1 && pay != 3 && pay != 7) return Reply.fail("119", "该订单不能申请退款");
                double price = 0;
                for (JSONObject line : lines) {
                    price += line.getDoubleValue("totalPrice");
                    line.put("status", 4);
                }
                JSONObject refund = new JSONObject(true);
                refund.put("id", state.nextId("refund"));
                refund.put("userId", userId);
                refund.put("orderId", order.getIntValue("id"));
                refund.put("orderCommodityIds", UserEndpoints.text(body, "orderCommodityId"));
                refund.put("type", body.getIntValue("type"));
                refund.put("price", String.format(Locale.ROOT, "%.2f", Math.min(price, order.getDoubleValue("orderPrice"))));
                refund.put("remark", remark);
                refund.put("img", names(UserEndpoints.text(body, "img")));
                refund.put("status", 0);
                refund.put("payStatusBefore", pay);
                refund.put("createTime", State.now());
                state.refunds.put(refund.getIntValue("id"), refund);
                order.put("payStatus", 5);
                return Reply.ok(null, "申请成功");
            }
        });

        // HttpConstant.QUERY_COMMODITY_ORDER_REFUND: {orderId} or {userId, orderCommodityId} ->
        // [{id, type, price, remark, img: [{path, pathUrl}]}] the open refund requests
        backend.route("userService/queryCommodityOrderRefund", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray result = new JSONArray();
                String lineId = UserEndpoints.text(body, "orderCommodityId");
                for (JSONObject r : state.refunds.values()) {
                    boolean wanted = body.containsKey("orderId") ? r.getIntValue("orderId") == body.getIntValue("orderId")
                            : r.getIntValue("userId") == body.getIntValue("userId")
                            && ("," + r.getString("orderCommodityIds") + ",").contains("," + lineId + ",");
                    if (!wanted || r.getIntValue("status") != 0) continue;
                    JSONObject v = ShopEndpoints.pick(r, "id", "type", "price", "remark");
                    v.put("img", state.files(r, "img"));
                    result.add(v);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.UPDATE_COMMODITY_ORDER_REFUND: {id, remark, img, type?} -> no result
        backend.route("userService/updateCommodityOrderRefund", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject r = state.refunds.get(body.getIntValue("id"));
                if (r == null || r.getIntValue("status") != 0) return Reply.fail("118", "退款申请不存在");
                String remark = UserEndpoints.text(body, "remark");
                if (remark.isEmpty()) return Reply.fail("110", "请输入退款原因");
                r.put("remark", remark);
                r.put("img", names(UserEndpoints.text(body, "img")));
                if (body.containsKey("type")) r.put("type", body.getIntValue("type"));
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.DELETE_COMMODITY_ORDER_REFUND: {id, userId} -> no result; the request is
        // withdrawn and the order goes back to where it was
        backend.route("userService/deleteCommodityOrderRefund", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject r = state.refunds.get(body.getIntValue("id"));
                if (r == null || r.getIntValue("status") != 0 || r.getIntValue("userId") != body.getIntValue("userId")) {
                    return Reply.fail("118", "退款申请不存在");
                }
                state.refunds.remove(r.getIntValue("id"));
                JSONObject order = state.orders.get(r.getIntValue("orderId"));
                order.put("payStatus", r.getIntValue("payStatusBefore"));
                for (String id : r.getString("orderCommodityIds").split(",")) line(state, State.toInt(id))[1].put("status", 0);
                return Reply.ok(null, "已撤销退款申请");
            }
        });

        // HttpConstant.ADD_COMMODITY_EVALUATE: {userId, orderCommodityId, type (1 good, 2
        // middling, 3 bad), content} -> no result; a line of a received order is reviewed once
        backend.route("userService/addCommodityEvaluate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject[] found = line(state, body.getIntValue("orderCommodityId"));
                if (found == null || found[0].getIntValue("userId") != body.getIntValue("userId")) return Reply.fail("118", "订单商品不存在");
                if (found[0].getIntValue("payStatus") != 4 || found[1].getIntValue("status") != 1) return Reply.fail("119", "该商品不能评价");
                String content = UserEndpoints.text(body, "content");
                int type = body.getIntValue("type");
                if (content.isEmpty() || type < 1 || type > 3) return Reply.fail("110", "请填写评价内容");
                JSONObject e = new JSONObject(true);
                e.put("id", state.nextId("evaluate"));
                e.put("commodityId", found[1].getIntValue("commodityId"));
                e.put("orderId", found[0].getIntValue("id"));
                e.put("orderCommodityId", found[1].getIntValue("id"));
                e.put("userId", body.getIntValue("userId"));
                e.put("type", type);
                e.put("content", content);
                e.put("shopSeply", "");
                e.put("createTime", State.now());
                state.evaluates.add(e);
                found[1].put("status", 2);
                return Reply.ok(null, "评价成功");
            }
        });
    }

    /** Submits one unpaid order per shop (see ADD_COMMODITY_ORDER). */
    static Reply addOrders(State state, JSONObject body) {
        State.Account buyer = state.user(body.get("userId"));
        if (buyer == null) return Reply.fail("104", "用户不存在");
        String token = UserEndpoints.text(body, "token");
        if (state.usedOrderTokens.containsKey(token)) return Reply.fail("1", "订单已提交，请到我的订单中支付");
        Integer tokenUser = state.orderTokens.get(token);
        if (tokenUser == null || tokenUser != buyer.id) return Reply.fail("111", "请求已失效，请重新下单");
        JSONObject address = state.addresses.get(body.getIntValue("receivingAddressId"));
        if (address == null || address.getIntValue("userId") != buyer.id) return Reply.fail("117", "请选择收货地址");
        JSONArray shops = JSON.parseArray(UserEndpoints.text(body, "shopAndCommodity"));
        if (shops == null || shops.isEmpty()) return Reply.fail("110", "请选择商品");
        boolean collect = "2".equals(UserEndpoints.text(body, "deliveryType"));
        double remoteFreight = -1;
        for (Object o : state.seedArray("remoteAreas")) {
            if (((JSONObject) o).getIntValue("cityId") == address.getIntValue("cityId")) remoteFreight = ((JSONObject) o).getDoubleValue("freight");
        }
        String payNumber = number(state);
        List<JSONObject> made = new ArrayList<>();
        int points = 0;
        for (Object s : shops) {
            JSONObject group = (JSONObject) s;
            JSONObject shop = state.shop(group.get("shopId"));
            if (shop == null) return Reply.fail("301", "店铺不存在");
            JSONObject order = new JSONObject(true);
            JSONArray lines = new JSONArray();
            double total = 0, freight = 0, duty = 0;
            int num = 0, orderPoints = 0;
            for (Object l : group.getJSONArray("commodity")) {
                JSONObject item = (JSONObject) l;
                JSONObject c = state.commodity(item.get("commodityId"));
                if (c == null || !ShopEndpoints.onSale(c) || c.getIntValue("shopId") != shop.getIntValue("id")) {
                    return Reply.fail("303", "商品不存在或已下架");
                }
                int n = item.getIntValue("num");
                String speName = State.specName(c, item.getString("speId"));
                if (n <= 0) return Reply.fail("110", "请输入数量");
                if (n > c.getIntValue("stockNum")) return Reply.fail("304", c.getString("name") + "库存不足");
                if (speName == null) return Reply.fail("305", "请选择" + c.getString("name") + "的规格");
                int linePoints = Math.max(0, item.getIntValue("deductionIntegral"));
                if (linePoints > n * c.getDoubleValue("deductionIntegral")) return Reply.fail("115", "输入抵扣积分大于商品最高抵扣积分");
                double lineFreight = collect ? 0 : remoteFreight >= 0 ? remoteFreight : c.getDoubleValue("freight");
                double lineDuty = c.getDoubleValue("importDuty") * n;
                JSONObject line = new JSONObject(true);
                line.put("id", state.nextId("orderLine"));
                line.put("commodityId", c.getIntValue("id"));
                line.put("commodityName", c.getString("name"));
                line.put("commodityImgUrl", state.commoditySummary(c).getString("imgUrl"));
                line.put("speId", item.getString("speId"));
                line.put("speName", speName);
                line.put("num", n);
                line.put("unitPrice", c.getDoubleValue("price"));
                line.put("totalPrice", round((c.getDoubleValue("price") + c.getDoubleValue("importDuty")) * n + lineFreight));
                line.put("totalFreight", lineFreight);
                line.put("totalImportDuty", round(lineDuty));
                line.put("deductionIntegral", linePoints);
                line.put("leaveMsg", group.getString("leaveMsg"));
                line.put("status", 0);
                lines.add(line);
                total += line.getDoubleValue("totalPrice");
                freight += lineFreight;
                duty += lineDuty;
                num += n;
                orderPoints += linePoints;
            }
            if (lines.isEmpty()) return Reply.fail("110", "请选择商品");
            order.put("id", state.nextId("order"));
            order.put("orderNumber", number(state));
            order.put("payNumber", payNumber);
            order.put("orderType", body.getIntValue("orderType"));
            order.put("payStatus", 0);
            order.put("payType", 0);
            order.put("createTime", State.now());
            order.put("userId", buyer.id);
            order.put("shopId", shop.getIntValue("id"));
            order.put("shopName", shop.getString("name"));
            order.put("shopUserId", shop.getIntValue("userId"));
            order.put("shopPhone", shop.getString("phone"));
            order.put("receivingAddressConsignee", address.getString("consignee"));
            order.put("receivingAddressTelNumber", address.getString("telNum"));
            order.put("receivingAddressDistrict", address.getString("cityComName"));
            order.put("receivingDetailedAddress", address.getString("detailedAddress"));
            order.put("deliveryType", collect ? 2 : 1);
            order.put("totalNum", num);
            order.put("totalPrice", round(total));
            order.put("totalFreight", round(freight));
            order.put("totalImportDuty", round(duty));
            order.put("deductionIntegral", orderPoints);
            order.put("orderPrice", round(Math.max(0, total - orderPoints)));
            order.put("expressCode", "");
            order.put("expressNumber", "");
            order.put("commodity", lines);
            made.add(order);
            points += orderPoints;
        }
        if (points > buyer.profile.getDoubleValue("integral")) return Reply.fail("115", "积分不足");
        state.orderTokens.remove(token);
        state.usedOrderTokens.put(token, payNumber);
        double total = 0, price = 0;
        JSONArray bought = new JSONArray();
        for (JSONObject order : made) {
            state.orders.put(order.getIntValue("id"), order);
            total += order.getDoubleValue("totalPrice");
            price += order.getDoubleValue("orderPrice");
            for (Object l : order.getJSONArray("commodity")) {
                bought.add(ShopEndpoints.pick((JSONObject) l, "commodityId", "num", "speId"));
                ((JSONObject) bought.get(bought.size() - 1)).put("price", ((JSONObject) l).getDoubleValue("totalPrice"));
            }
        }
        for (String id : UserEndpoints.text(body, "shopCartIds").split(",")) {
            JSONObject cart = state.cartLines.get(State.toInt(id));
            if (cart != null && cart.getIntValue("userId") == buyer.id) state.cartLines.remove(State.toInt(id));
        }
        JSONObject r = new JSONObject(true);
        r.put("orderNumber", payNumber);
        r.put("totalPrice", round(total));
        r.put("orderPrice", round(price));
        r.put("commodity", bought);
        return Reply.ok(UserEndpoints.list(r), "下单成功");
    }

    /** Goods orders at the cashier: an order number or the pay number of one submission. */
    static final class GoodsBill implements State.Payable {
        private final State state;

        GoodsBill(State state) {
            this.state = state;
        }

        private List<JSONObject> unpaid(String number) {
            age(state);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : state.orders.values()) {
                if (o.getIntValue("payStatus") == 0 && (number.equals(o.getString("orderNumber")) || number.equals(o.getString("payNumber")))) {
                    out.add(o);
                }
            }
            return out;
        }

        @Override
        public JSONObject due(String orderNumber) {
            List<JSONObject> orders = unpaid(orderNumber);
            if (orders.isEmpty()) return null;
            double amount = 0, integral = 0;
            for (JSONObject o : orders) {
                amount += o.getDoubleValue("orderPrice");
                integral += o.getDoubleValue("deductionIntegral");
            }
            JSONObject due = new JSONObject(true);
            due.put("userId", orders.get(0).getIntValue("userId"));
            due.put("amount", round(amount));
            due.put("integral", integral);
            return due;
        }

        @Override
        public void paid(String orderNumber, int payType) {
            for (JSONObject o : unpaid(orderNumber)) {
                o.put("payStatus", 1);
                o.put("payType", payType);
                o.put("payTime", State.now());
                for (Object l : o.getJSONArray("commodity")) {
                    JSONObject line = (JSONObject) l;
                    JSONObject c = state.commodity(line.get("commodityId"));
                    c.put("stockNum", Math.max(0, c.getIntValue("stockNum") - line.getIntValue("num")));
                    c.put("sellingNum", c.getIntValue("sellingNum") + line.getIntValue("num"));
                }
            }
        }
    }

    /**
     * The order as the order screens read it: the UserOrder fields and, for the tabbed order list,
     * shopOrCommodity [{name, price, deductionIntegral, totalFreight, totalImportDuty, commodity:
     * [{id, orderId, status, num, speName, expressCode, expressNumber, totalPrice, ..., commodity
     * {name, imgUrl, price}}]}].
     */
    static JSONObject view(State state, JSONObject o) {
        JSONObject v = o.clone();
        JSONArray lines = new JSONArray();
        for (Object l : o.getJSONArray("commodity")) {
            JSONObject line = ((JSONObject) l).clone();
            line.put("orderId", o.getIntValue("id"));
            line.put("expressCode", o.getString("expressCode"));
            line.put("expressNumber", o.getString("expressNumber"));
            JSONObject goods = new JSONObject(true);
            goods.put("name", line.getString("commodityName"));
            goods.put("imgUrl", line.getString("commodityImgUrl"));
            goods.put("price", String.valueOf(line.getDoubleValue("unitPrice")));
            line.put("commodity", goods);
            lines.add(line);
        }
        JSONObject shop = ShopEndpoints.pick(o, "totalFreight", "totalImportDuty", "deductionIntegral");
        shop.put("name", o.getString("shopName"));
        shop.put("price", o.getDoubleValue("totalPrice"));
        shop.put("commodity", lines);
        v.put("shopOrCommodity", UserEndpoints.list(shop));
        int pay = o.getIntValue("payStatus");
        if (pay == 0) v.put("distancePayTime", timeLeft(o.getString("createTime"), PAY_HOURS * 3600, false));
        if (pay == 3) v.put("receiptTime", timeLeft(o.getString("deliverTime"), RECEIVE_DAYS * 86400, true));
        for (JSONObject r : state.refunds.values()) {
            if (pay == 5 && r.getIntValue("orderId") == o.getIntValue("id") && r.getIntValue("status") == 0) {
                v.put("distanceRefundTime", timeLeft(r.getString("createTime"), REFUND_DAYS * 86400, true));
            }
        }
        State.Account buyer = state.user(o.get("userId"));
        v.put("userNickName", buyer.profile.getString("nickName"));
        v.put("userHeadPortraitPathUrl", state.fileUrl(buyer.profile.getString("headPortraitPath")));
        return v;
    }

    /** The shipped order arrives: the buyer may review its lines. */
    static void receive(State state, JSONObject o) {
        o.put("payStatus", 4);
        o.put("receiptTime", State.now());
        for (Object line : o.getJSONArray("commodity")) ((JSONObject) line).put("status", 1);
        track(state, o.getString("expressCode"), o.getString("expressNumber"), "已签收，收货人：" + o.getString("receivingAddressConsignee"));
    }

    /** Closes unpaid orders past their time to pay and receives shipped ones past their time, as the server's clock runs. */
    static void age(State state) {
        for (JSONObject o : state.orders.values()) {
            if (o.getIntValue("payStatus") == 0 && secondsLeft(o.getString("createTime"), PAY_HOURS * 3600) <= 0) o.put("payStatus", 2);
            if (o.getIntValue("payStatus") == 3 && secondsLeft(o.getString("deliverTime"), RECEIVE_DAYS * 86400) <= 0) receive(state, o);
        }
    }

    /** Seconds from now until a span that began at a time (yyyy-MM-dd HH:mm:ss) is over. */
    static long secondsLeft(String since, long spanSeconds) {
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(since).getTime();
            return Math.max(0, (start + spanSeconds * 1000 - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The time left as the order screens read it: "HH:mm:ss", or "D HH:mm:ss" with the days. */
    static String timeLeft(String since, long spanSeconds, boolean days) {
        long s = secondsLeft(since, spanSeconds);
        long h = days ? s / 3600 % 24 : s / 3600;
        String hms = String.format(Locale.ROOT, "%02d:%02d:%02d", h, s / 60 % 60, s % 60);
        return days ? s / 86400 + " " + hms : hms;
    }

    /** {order, line} of an order line's id, or null. */
    static JSONObject[] line(State state, int lineId) {
        for (JSONObject o : state.orders.values()) {
            for (Object l : o.getJSONArray("commodity")) {
                if (((JSONObject) l).getIntValue("id") == lineId) return new JSONObject[]{o, (JSONObject) l};
            }
        }
        return null;
    }

    /** Adds an event to a parcel's track. */
    static void track(State state, String code, String number, String context) {
        String key = code + "/" + number;
        if (!state.expressTracks.containsKey(key)) state.expressTracks.put(key, new ArrayList<JSONObject>());
        JSONObject event = new JSONObject(true);
        event.put("time", State.now());
        event.put("context", context);
        state.expressTracks.get(key).add(event);
    }

    private static List<JSONObject> addressesOf(State state, int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : state.addresses.values()) {
            if (a.getIntValue("userId") == userId) out.add(a);
        }
        return out;
    }

    private static void makeDefault(State state, JSONObject address) {
        for (JSONObject a : addressesOf(state, address.getIntValue("userId"))) a.put("isDefault", a == address ? 0 : 1);
    }

    /** Checks and copies the address fields of the request; the answer to send when one is wrong. */
    private static Reply fillAddress(JSONObject address, JSONObject body) {
        String consignee = UserEndpoints.text(body, "consignee");
        String telNum = UserEndpoints.text(body, "telNum");
        String detail = UserEndpoints.text(body, "detailedAddress");
        if (consignee.length() < 2 || consignee.length() > 20) return Reply.fail("110", "收货人名称长度2-20位");
        if (!telNum.matches("[0-9+\\-]{7,20}")) return Reply.fail("110", "联系方式不正确");
        if (detail.length() < 3 || detail.length() > 50) return Reply.fail("110", "详细地址长度3-50");
        String cityCode = UserEndpoints.text(body, "cityCode");
        if (!cityCode.isEmpty()) {
            address.put("cityCode", cityCode);
            address.put("cityComName", areaName(cityCode));
        }
        if (address.getString("cityComName") == null) return Reply.fail("110", "地区不能为空");
        address.put("cityId", body.getIntValue("cityId"));
        address.put("consignee", consignee);
        address.put("telNum", telNum);
        address.put("detailedAddress", detail);
        address.put("lat", body.getDoubleValue("lat"));
        address.put("lng", body.getDoubleValue("lng"));
        return null;
    }

    /**
     * Province, city and district of an AMap adCode, as AMap's district table (the places.tsv of
     * the AMap stand-in, on the class path) names them, e.g. "北京市东城区"; "" when unknown.
     */
    static String areaName(String adCode) {
        InputStream in = OrderEndpoints.class.getResourceAsStream("/com/amap/api/services/core/places.tsv");
        if (in == null) return "";
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String row;
            while ((row = r.readLine()) != null) {
                String[] f = row.split("\t");
                if (row.startsWith("#") || f.length < 10 || !f[8].equals(adCode)) continue;
                return f[4] + (f[6].equals(f[4]) ? "" : f[6]) + f[9];
            }
        } catch (IOException e) {
            return "";
        }
        return "";
    }

    static JSONArray names(String commaList) {
        JSONArray out = new JSONArray();
        for (String n : commaList.split(",")) if (!n.trim().isEmpty()) out.add(n.trim());
        return out;
    }

    private static String number(State state) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%05d", state.nextId("orderNumber"));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
