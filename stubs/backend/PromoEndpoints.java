// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The mall's promotions as a buyer meets them: newcomer rush-buys and their lucky wheel, flash
 * sales (seckill), free exchanges for points, the startup zone, VIP goods and group buys, over the
 * sellers' offers in State.promotions. Their orders are the shop's goods orders
 * (OrderEndpoints.addOrders) at the offer's price: flash-sale and group orders are paid at the
 * cashier (payNum "002"); exchange and rush-buy orders (ADD_COMMODITY_ORDER with orderType 1 or
 * 2, which OrderEndpoints hands to pointsOrder) are paid with points at once, through State.move. What
 * an offer has sold is counted from the orders that are not closed or refunded; a group's members
 * are the buyers of its paid orders in the order they paid, groupNum to a group. Error codes: 104
 * no such user, 110 missing field, 115 not enough points, 401 no such offer, 402 not open yet,
 * 403 over, 404 sold out, 405 already in the open group, 406 wrong or expired security code or
 * the newcomer's one rush-buy already used.
 */
final class PromoEndpoints {
    /** How long a dynamic security code stays valid. */
    static final long DYNAMIC_PASSWORD_MILLIS = 2 * 60 * 1000L;

    private PromoEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_RELEASE_RUSH_BUY: {startTime ("" for all, or the H:mm a release
        // starts at), status, pageNum} -> a page of rush-buys, open ones first: [{id, commodityId,
        // shopId, commodityName, commodityImgUrl, consIntegral, purchasedCons, timeStatus (0 open,
        // 1 not yet, 2 over)}]; the seller's own request ({userId, isMyself absent or 0,
        // pageNum}) -> their rush-buys (PromotionEndpoints.shopList)
        backend.route("mpService/queryReleaseRushBuy", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                if (PromotionEndpoints.fromSeller(body)) return PromotionEndpoints.shopList(state, "rushBuy", body);
                String start = UserEndpoints.text(body, "startTime");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject offer : offers(state, "rushBuy")) {
                    if (!start.isEmpty() && !offer.getString("startTime").substring(11, 16).equals(time(start))) continue;
                    JSONObject v = view(state, "rushBuy", offer);
                    v.put("timeStatus", timeStatus(offer));
                    rows.add(v);
                }
                Collections.sort(rows, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Integer.compare(a.getIntValue("timeStatus"), b.getIntValue("timeStatus"));
                    }
                });
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERY_GENERATE_AWARD: {userId, commodityId, shopId} -> [{id}]: the lucky
        // wheel's award, 1 (the rush-buy won) for a newcomer (no rush-buy order yet) while the
        // goods' rush-buy is open and not sold out, else 3 (no luck)
        backend.route("mpService/queryGenerateAward", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject offer = offerOf(state, "rushBuy", body.getIntValue("commodityId"));
                boolean won = offer != null && timeStatus(offer) == 0
                        && sold(state, "rushBuy", offer) < offer.getIntValue("promotionNumber") && !rushBought(state, a.id);
                JSONObject r = new JSONObject(true);
                r.put("id", won ? 1 : 3);
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.QUERYSECKILLLIST: {start_time (the tab, HH:mm:ss), pageNum} -> a page of
        // the flash sales listed under it: [{id, commodityId, commodityName, path, price,
        // old_price, deductionIntegral, all_num, seckill_num (sold)}]
        backend.route("seckill/querySeckillList", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject offer : offers(state, "seckill")) {
                    if (!offer.getString("slot").equals(UserEndpoints.text(body, "start_time"))) continue;
                    JSONObject c = state.commodity(offer.get("commodityId"));
                    JSONObject v = new JSONObject(true);
                    v.put("id", offer.getIntValue("id"));
                    v.put("commodityId", c.getIntValue("id"));
                    v.put("commodityName", c.getString("name"));
                    v.put("path", state.commoditySummary(c).getString("imgUrl"));
                    v.put("price", offer.getDoubleValue("price"));
                    v.put("old_price", c.getString("price"));
                    v.put("deductionIntegral", c.getDoubleValue("deductionIntegral"));
                    v.put("all_num", offer.getIntValue("allNum"));
                    v.put("seckill_num", sold(state, "seckill", offer));
                    rows.add(v);
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERY_COMMODITY_SECKILL_ID: {seckillId} -> {seckillInfo {id, commodityId,
        // price}, commodityInfo (the goods with speId, the flash sale's spec, and spe holding just
        // that spec, images [{path, pathUrl}], countryName and shop with its owner as user)}
        backend.route("seckill/queryCommodityBySeckillId", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject offer = state.promotions("seckill").get(body.getIntValue("seckillId"));
                if (offer == null) return Reply.fail("401", "秒杀活动不存在");
                JSONObject c = state.commodity(offer.get("commodityId"));
                JSONObject info = ShopEndpoints.goods(state, c, null);
                info.put("speId", offer.getString("speId"));
                JSONArray spe = new JSONArray();
                String[] ids = offer.getString("speId").split(",");
                for (Object g : c.getJSONArray("spe")) {
                    JSONObject group = ((JSONObject) g).clone();
                    JSONArray chosen = new JSONArray();
                    for (Object v : group.getJSONArray("childs")) {
                        for (int i = 0; i + 1 < ids.length; i += 2) {
                            if (ids[i].equals(group.getString("id")) && ids[i + 1].equals(((JSONObject) v).getString("id"))) chosen.add(v);
                        }
                    }
                    group.put("childs", chosen);
                    spe.add(group);
                }
                info.put("spe", spe);
                JSONObject r = new JSONObject(true);
                r.put("seckillInfo", ShopEndpoints.pick(offer, "id", "commodityId", "price"));
                r.put("commodityInfo", info);
                return Reply.ok(r);
            }
        });

        // HttpConstant.BUYSECKILLGOOD: {userId, seckillId, seckillNum, the fields of
        // ADD_COMMODITY_ORDER} -> as ADD_COMMODITY_ORDER: an unpaid goods order at the flash
        // sale's price, while the sale is open and pieces are left
        backend.route("seckill/buySeckillGood", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject offer = state.promotions("seckill").get(body.getIntValue("seckillId"));
                if (offer == null) return Reply.fail("401", "秒杀活动不存在");
                Reply closed = window(offer, "秒杀");
                if (closed != null) return closed;
                if (sold(state, "seckill", offer) + Math.max(1, body.getIntValue("seckillNum")) > offer.getIntValue("allNum")) {
                    return Reply.fail("404", "商品已抢光");
                }
                JSONObject order = body.clone();
                order.put("orderType", 0);
                return order(state, order, "seckill", offer, offer.getDoubleValue("price"));
            }
        });

        // HttpConstant.QUERY_EXCHANGE and QUERY_STARTUP: {isMyself, pageNum} -> a page of the
        // free exchanges / startup-zone goods: [{id, commodityId, commodityName, commodityImgUrl,
        // consIntegral, price, purchasedCons, profitGrade}]; the seller's own request ({userId,
        // isMyself absent or 0, pageNum}) -> their promotions of the kind
        // (PromotionEndpoints.shopList)
        backend.route("mpService/queryExchange", offerList(state, "exchange"));
        backend.route("businessService/queryBusiness", offerList(state, "startup"));

        // HttpConstant.GET_DYNAMIC_PASSWORD: {userId} -> {expirationTime (ms it stays valid)}: a
        // new 6-digit code goes to the user's phone as the sign-up codes do (read it with
        // Backend.getSmsCode, as there is no SMS); InputDynamicSecurityCodeDialog asks for it
        backend.route("userService/getDynamicPassword", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject code = new JSONObject(true);
                code.put("code", state.issueSmsCode(a.telNum()));
                code.put("expires", System.currentTimeMillis() + DYNAMIC_PASSWORD_MILLIS);
                state.dynamicPasswords.put(a.id, code);
                backend.log("sms code for " + a.telNum() + ": " + code.getString("code"));
                JSONObject r = new JSONObject(true);
                r.put("expirationTime", DYNAMIC_PASSWORD_MILLIS);
                return Reply.ok(r, "动态安全码已发送");
            }
        });

        // HttpConstant.CHECK_DYNAMIC_PASSWORD: {userId, dynamicPassword} -> no result when it is
        // the user's unexpired code, which is then used up
        backend.route("userService/checkDynamicPassword", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject code = state.dynamicPasswords.get(State.toInt(body.get("userId")));
                if (code == null || code.getLongValue("expires") < System.currentTimeMillis()
                        || !code.getString("code").equals(UserEndpoints.text(body, "dynamicPassword"))) {
                    return Reply.fail("406", "动态安全码错误或已失效");
                }
                state.dynamicPasswords.remove(State.toInt(body.get("userId")));
                return Reply.ok(null, "验证成功");
            }
        });

        // HttpConstant.QUERY_VIP_COMMODITY_LIST: {pageNum} -> a page of the VIP goods: [{id (the
        // goods'), name, imgUrl, countryName, price (the VIP price), oldPrice}]
        backend.route("mpService/queryVIPCommodityList", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject offer : offers(state, "vip")) {
                    JSONObject v = state.commoditySummary(state.commodity(offer.get("commodityId")));
                    JSONObject r = ShopEndpoints.pick(v, "id", "name", "imgUrl", "countryName");
                    r.put("price", offer.getString("price"));
                    r.put("oldPrice", offer.getString("oldPrice"));
                    rows.add(r);
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERYSHOPCOMMODITY: {userId, pageNum} -> a page of the group buys: [{id
        // (the group buy's), name, imgUrl, groupNum, groupUserCount (members of its open group),
        // groupPrice, price}]
        backend.route("assembleService/queryShopCommodity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject offer : offers(state, "assemble")) {
                    JSONObject c = state.commodity(offer.get("commodityId"));
                    JSONObject r = ShopEndpoints.pick(offer, "id", "groupNum", "groupPrice");
                    r.put("name", c.getString("name"));
                    r.put("imgUrl", state.commoditySummary(c).getString("imgUrl"));
                    r.put("price", c.getDoubleValue("price"));
                    r.put("groupUserCount", openGroup(state, offer).size());
                    rows.add(r);
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERYGROUPCOMMODITYBYID: {id (the group buy's), userId} -> [the goods (as
        // the goods detail shows them) with id (the goods'), assembleId, groupPrice, groupNum,
        // groupUserCount and groupUserInfoList [{userImg}] (the open group's members)]
        backend.route("assembleService/queryGroupCommodityById", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject offer = state.promotions("assemble").get(State.toInt(body.get("id")));
                if (offer == null) return Reply.fail("401", "拼团活动不存在");
                JSONObject c = state.commodity(offer.get("commodityId"));
                JSONObject v = ShopEndpoints.goods(state, c, state.user(body.get("userId")));
                v.put("assembleId", offer.getIntValue("id"));
                v.put("groupPrice", offer.getDoubleValue("groupPrice"));
                v.put("groupNum", offer.getIntValue("groupNum"));
                JSONArray members = new JSONArray();
                for (JSONObject o : openGroup(state, offer)) {
                    JSONObject m = new JSONObject(true);
                    m.put("userImg", state.fileUrl(state.user(o.get("userId")).profile.getString("headPortraitPath")));
                    members.add(m);
                }
                v.put("groupUserCount", members.size());
                v.put("groupUserInfoList", members);
                return Reply.ok(UserEndpoints.list(v));
            }
        });

        // HttpConstant.QUERYGROUPINFO: {assembleId} -> [{now, open (ms: when the open group's
        // first member paid; now while it has none)}]
        backend.route("assembleService/queryGroupInfo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject offer = state.promotions("assemble").get(body.getIntValue("assembleId"));
                if (offer == null) return Reply.fail("401", "拼团活动不存在");
                List<JSONObject> group = openGroup(state, offer);
                JSONObject r = new JSONObject(true);
                r.put("now", System.currentTimeMillis());
                r.put("open", group.isEmpty() ? System.currentTimeMillis() : millis(group.get(0).getString("payTime")));
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.ADDGROUPCOMMODITYORDER: {userId, assembleId, commodityId, speId?,
        // receivingAddressId, leaveMsg, token} -> [{orderNumber, payNum ("002"), totalPrice}]: an
        // unpaid group order (orderType 3) of one piece at the group price, in the chosen spec (the
        // goods' first when none is given); paying it makes the buyer a member of the open group
        backend.route("assembleService/addGroupCommodityOrder", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject offer = state.promotions("assemble").get(body.getIntValue("assembleId"));
                if (offer == null || offer.getIntValue("commodityId") != body.getIntValue("commodityId")) {
                    return Reply.fail("401", "拼团活动不存在");
                }
                for (JSONObject o : openGroup(state, offer)) {
                    if (o.getIntValue("userId") == body.getIntValue("userId")) return Reply.fail("405", "您已在该团中，请等待成团");
                }
                JSONObject c = state.commodity(offer.get("commodityId"));
                StringBuilder speId = new StringBuilder();
                for (Object g : c.getJSONArray("spe")) {
                    if (speId.length() > 0) speId.append(',');
                    speId.append(((JSONObject) g).getString("id")).append(',')
                            .append(((JSONObject) g).getJSONArray("childs").getJSONObject(0).getString("id"));
                }
                JSONObject line = new JSONObject(true);
                line.put("commodityId", c.getIntValue("id"));
                line.put("num", 1);
                String chosen = UserEndpoints.text(body, "speId");
                line.put("speId", chosen.isEmpty() ? speId.toString() : chosen);
                JSONObject shop = new JSONObject(true);
                shop.put("shopId", c.getIntValue("shopId"));
                shop.put("leaveMsg", UserEndpoints.text(body, "leaveMsg"));
                shop.put("commodity", UserEndpoints.list(line));
                JSONObject order = body.clone();
                order.put("orderType", 3);
                order.put("shopAndCommodity", UserEndpoints.list(shop).toJSONString());
                Reply made = order(state, order, "assemble", offer, offer.getDoubleValue("groupPrice"));
                if (!"0".equals(made.code)) return made;
                JSONObject r = ((JSONArray) made.result).getJSONObject(0).clone();
                r.remove("commodity");
                r.put("payNum", OrderEndpoints.PAY_GOODS);
                r.put("totalPrice", r.getDoubleValue("orderPrice"));
                return Reply.ok(UserEndpoints.list(r), "下单成功");
            }
        });
    }

    /** The list endpoint of exchange or startup offers (see QUERY_EXCHANGE). */
    private static Endpoint offerList(final State state, final String kind) {
        return new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                if (PromotionEndpoints.fromSeller(body)) return PromotionEndpoints.shopList(state, kind, body);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject offer : offers(state, kind)) rows.add(view(state, kind, offer));
                return ShopEndpoints.page(rows, body);
            }
        };
    }

    /** The offers of a kind whose goods are on sale. */
    static List<JSONObject> offers(State state, String kind) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject offer : state.promotions(kind).values()) {
            JSONObject c = state.commodity(offer.get("commodityId"));
            if (c != null && ShopEndpoints.onSale(c)) rows.add(offer);
        }
        return rows;
    }

    /** The offer of a kind for these goods, an open one first; null when none. */
    private static JSONObject offerOf(State state, String kind, int commodityId) {
        JSONObject found = null;
        for (JSONObject offer : offers(state, kind)) {
            if (offer.getIntValue("commodityId") != commodityId) continue;
            if (found == null || offer.containsKey("startTime") && timeStatus(offer) == 0 && timeStatus(found) != 0) found = offer;
        }
        return found;
    }

    /** An offer as the exchange, startup and rush-buy lists show it. */
    private static JSONObject view(State state, String kind, JSONObject offer) {
        JSONObject c = state.commodity(offer.get("commodityId"));
        JSONObject v = new JSONObject(true);
        v.put("id", offer.getIntValue("id"));
        v.put("commodityId", c.getIntValue("id"));
        v.put("shopId", c.getIntValue("shopId"));
        v.put("commodityName", c.getString("name"));
        v.put("commodityImgUrl", state.commoditySummary(c).getString("imgUrl"));
        v.put("consIntegral", offer.getDoubleValue("cons"));
        v.put("price", c.getString("price"));
        v.put("profitGrade", c.getIntValue("profitGrade"));
        v.put("purchasedCons", "startup".equals(kind) ? c.getIntValue("sellingNum") : sold(state, kind, offer));
        return v;
    }

    /** 0 while the offer's time (startTime to endTime) runs, 1 before it, 2 after it. */
    static int timeStatus(JSONObject offer) {
        long now = System.currentTimeMillis();
        return now < millis(offer.getString("startTime")) ? 1 : now > millis(offer.getString("endTime")) ? 2 : 0;
    }

    /** The answer to send when the offer's time is not running, else null. */
    private static Reply window(JSONObject offer, String what) {
        int status = timeStatus(offer);
        if (status == 1) return Reply.fail("402", what + "尚未开始");
        return status == 2 ? Reply.fail("403", what + "已结束") : null;
    }

    /** Pieces of an offer in orders that are not closed or refunded. */
    static int sold(State state, String kind, JSONObject offer) {
        int n = 0;
        for (JSONObject o : state.orders.values()) {
            if (o.getIntValue("payStatus") == 2 || o.getIntValue("payStatus") == 6) continue;
            for (Object l : o.getJSONArray("commodity")) {
                JSONObject line = (JSONObject) l;
                if (kind.equals(line.getString("promotion")) && line.getIntValue("promotionId") == offer.getIntValue("id")) {
                    n += line.getIntValue("num");
                }
            }
        }
        return n;
    }

    /** Whether the user holds a rush-buy order (orderType 2) that is not closed: a newcomer rush-buys once. */
    private static boolean rushBought(State state, int userId) {
        for (JSONObject o : state.orders.values()) {
            if (o.getIntValue("userId") == userId && o.getIntValue("orderType") == 2 && o.getIntValue("payStatus") != 2) return true;
        }
        return false;
    }

    /**
     * The paid orders of a group buy's open group, in the order they were paid: its members come
     * groupNum to a group, and those after the last full group wait in the open one.
     */
    static List<JSONObject> openGroup(State state, JSONObject offer) {
        List<JSONObject> paid = new ArrayList<>();
        for (JSONObject o : state.orders.values()) {
            int pay = o.getIntValue("payStatus");
            if (pay == 0 || pay == 2 || pay == 6 || o.getIntValue("orderType") != 3) continue;
            JSONObject line = o.getJSONArray("commodity").getJSONObject(0);
            if ("assemble".equals(line.getString("promotion")) && line.getIntValue("promotionId") == offer.getIntValue("id")) paid.add(o);
        }
        Collections.sort(paid, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byTime = a.getString("payTime").compareTo(b.getString("payTime"));
                return byTime != 0 ? byTime : Integer.compare(a.getIntValue("id"), b.getIntValue("id"));
            }
        });
        int size = Math.max(1, offer.getIntValue("groupNum"));
        return paid.subList(paid.size() / size * size, paid.size());
    }

    /** An exchange or rush-buy order (OrderEndpoints' ADD_COMMODITY_ORDER with orderType 1 or 2), paid with points. */
    static Reply pointsOrder(State state, JSONObject body, String kind) {
        State.Account buyer = state.user(body.get("userId"));
        if (buyer == null) return Reply.fail("104", "用户不存在");
        JSONArray shops = JSON.parseArray(UserEndpoints.text(body, "shopAndCommodity"));
        if (shops == null || shops.size() != 1 || shops.getJSONObject(0).getJSONArray("commodity").size() != 1) {
            return Reply.fail("110", "请选择商品");
        }
        JSONObject line = shops.getJSONObject(0).getJSONArray("commodity").getJSONObject(0);
        JSONObject offer = line.getIntValue("mpId") != 0 ? state.promotions(kind).get(line.getIntValue("mpId"))
                : offerOf(state, kind, line.getIntValue("commodityId"));
        if (offer == null || offer.getIntValue("commodityId") != line.getIntValue("commodityId")) return Reply.fail("401", "活动不存在");
        if ("rushBuy".equals(kind)) {
            Reply closed = window(offer, "抢购");
            if (closed != null) return closed;
            if (sold(state, kind, offer) + line.getIntValue("num") > offer.getIntValue("promotionNumber")) return Reply.fail("404", "商品已抢光");
            if (rushBought(state, buyer.id)) return Reply.fail("406", "新人专享每人限抢购一次");
        }
        double points = offer.getDoubleValue("cons") * line.getIntValue("num");
        if (buyer.profile.getDoubleValue("integral") < points) return Reply.fail("115", "积分不足");
        line.put("deductionIntegral", 0);
        JSONObject order = body.clone();
        order.put("shopAndCommodity", shops.toJSONString());
        Reply made = order(state, order, kind, offer, 0);
        if (!"0".equals(made.code)) return made;
        String number = ((JSONArray) made.result).getJSONObject(0).getString("orderNumber");
        for (JSONObject o : state.orders.values()) {
            if (!number.equals(o.getString("payNumber"))) continue;
            for (Object l : o.getJSONArray("commodity")) ((JSONObject) l).put("deductionIntegral", points);
            o.put("deductionIntegral", points);
            o.put("orderPrice", 0);
        }
        state.move(buyer, "integral", -points, kind, ("exchange".equals(kind) ? "积分兑换" : "新人专享") + "："
                + state.commodity(offer.get("commodityId")).getString("name"));
        state.payables.get(OrderEndpoints.PAY_GOODS).paid(number, 10);
        return made;
    }

    /**
     * Submits goods orders (OrderEndpoints.addOrders) and sets their lines to the offer's unit
     * price (0: points pay it all, freight and duty included), marking them as the offer's.
     */
    private static Reply order(State state, JSONObject body, String kind, JSONObject offer, double unitPrice) {
        Reply made = OrderEndpoints.addOrders(state, body);
        if (!"0".equals(made.code)) return made;
        JSONObject r = ((JSONArray) made.result).getJSONObject(0);
        double total = 0, price = 0;
        for (JSONObject o : state.orders.values()) {
            if (!r.getString("orderNumber").equals(o.getString("payNumber"))) continue;
            double orderTotal = 0, freight = 0, duty = 0;
            for (Object l : o.getJSONArray("commodity")) {
                JSONObject line = (JSONObject) l;
                line.put("promotion", kind);
                line.put("promotionId", offer.getIntValue("id"));
                if (unitPrice == 0) {
                    line.put("totalFreight", 0);
                    line.put("totalImportDuty", 0);
                }
                line.put("unitPrice", unitPrice);
                line.put("totalPrice", OrderEndpoints.round(unitPrice * line.getIntValue("num")
                        + line.getDoubleValue("totalImportDuty") + line.getDoubleValue("totalFreight")));
                orderTotal += line.getDoubleValue("totalPrice");
                freight += line.getDoubleValue("totalFreight");
                duty += line.getDoubleValue("totalImportDuty");
            }
            o.put("totalPrice", OrderEndpoints.round(orderTotal));
            o.put("totalFreight", OrderEndpoints.round(freight));
            o.put("totalImportDuty", OrderEndpoints.round(duty));
            o.put("orderPrice", OrderEndpoints.round(Math.max(0, orderTotal - o.getDoubleValue("deductionIntegral"))));
            total += o.getDoubleValue("totalPrice");
            price += o.getDoubleValue("orderPrice");
        }
        r.put("totalPrice", OrderEndpoints.round(total));
        r.put("orderPrice", OrderEndpoints.round(price));
        for (Object l : r.getJSONArray("commodity")) ((JSONObject) l).put("price", OrderEndpoints.round(total));
        return made;
    }

    /** "9:0" or "09:00" as HH:mm. */
    private static String time(String hm) {
        String[] parts = hm.split(":");
        return String.format(Locale.ROOT, "%02d:%02d", State.toInt(parts[0]), parts.length > 1 ? State.toInt(parts[1]) : 0);
    }

    /** Milliseconds of a yyyy-MM-dd HH:mm:ss time. */
    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time " + time, e);
        }
    }
}
