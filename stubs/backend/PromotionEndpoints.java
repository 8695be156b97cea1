// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A shop's promotions (营销推广): each kind has its publish, list and delete endpoint. A promotion
 * offers one of the shop's goods on sale and is kept among State.promotions(kind), the offers that
 * PromoEndpoints and PointsEndpoints show to buyers, in their terms: cons the points a piece
 * costs (the goods' price; 0 in the startup zone), promotionNumber the pieces offered (the count
 * the seller typed), times yyyy-MM-dd HH:mm:ss. The lists answer the shop's own to the seller
 * (userId, isMyself absent or 0; see shopList); the lists of rush-buys, exchanges and the startup
 * zone are PromoEndpoints' buyers' lists, which answer the seller's request with shopList. Error
 * codes: 104 no such user, 110 missing or bad field, 118 no such promotion, 303 goods not the
 * shop's or not on sale.
 */
final class PromotionEndpoints {
    /**
     * Per kind of SubPromotionActivity (1 rush-buy, 2 exchange, 3 slide-screen ad, 4 VIP goods, 5
     * live goods, 6 group buy, 7 startup zone): {State.promotions kind, publish, list, delete
     * paths, the fields the publish screen sends}; the list path is null where PromoEndpoints
     * routes it.
     */
    private static final String[][] KINDS = {
            {"rushBuy", "mpService/addReleaseRushBuy", null, "mpService/deleteReleaseRushBuy", "cons,startTime,promotionNumber"},
            {"exchange", "mpService/addExchange", null, "mpService/deleteExchange", "cons"},
            {"slideScreenAdv", "mpService/addSlideScreenAdv", "mpService/querySlideScreenAdv", "mpService/deleteSlideScreenAdv", "startDate,startTime,endDate,endTime,img,cityCode"},
            {"vip", "mpService/addVIPCommodity", "mpService/queryVIPCommodity", "mpService/deleteVIPCommodity", "cons,oldPrice,price"},
            {"directSell", "mpService/addDirectSeedingSellCommodity", "mpService/queryDirectSeedingSellCommodity", "mpService/deleteDirectSeedingSellCommodity", "cons,price"},
            {"assemble", "assembleService/addAssemble", "mpService/queryShopCommodityByPTOrVIP", "assembleService/deleteGroupInfo", "cons,groupNum,groupPrice"},
            {"startup", "businessService/addBusiness", null, "businessService/deleteBusiness", "cons"}};

    private PromotionEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();
        for (final String[] k : KINDS) {
            final String kind = k[0];
            final String[] fields = k[4].split(",");

            // Publish: {userId, commodityId (goods of the user's shop on sale), the kind's fields}
            // -> no result; a rush-buy runs tomorrow for the hour picked, an ad between its dates
            backend.route(k[1], new Endpoint() {
                @Override
                public Reply handle(JSONObject body) {
                    State.Account a = state.user(body.get("userId"));
                    if (a == null) return Reply.fail("104", "用户不存在");
                    JSONObject c = state.commodity(body.get("commodityId"));
                    if (c == null || !ShopEndpoints.onSale(c) || c.getIntValue("shopId") != a.profile.getIntValue("shopId")) {
                        return Reply.fail("303", "请选择投放产品");
                    }
                    JSONObject sent = new JSONObject(true);
                    for (String key : fields) {
                        if (UserEndpoints.text(body, key).isEmpty()) return Reply.fail("110", "请填写完整的推广信息");
                        sent.put(key, UserEndpoints.text(body, key));
                    }
                    if (sent.containsKey("cons") && State.toInt(sent.get("cons")) <= 0) return Reply.fail("110", "数量设置错误");
                    JSONObject p = offer(state, kind, c, sent);
                    if (p == null) return Reply.fail("110", "投放结束时间必须晚于开始时间");
                    p.put("id", state.nextId(kind));
                    p.put("userId", a.id);
                    p.put("commodityId", c.getIntValue("id"));
                    p.put("createTime", State.now());
                    state.promotions(kind).put(p.getIntValue("id"), p);
                    return Reply.ok(null, "发布成功");
                }
            });

            // List from the shop's promotions (see shopList)
            if (k[2] != null) {
                backend.route(k[2], new Endpoint() {
                    @Override
                    public Reply handle(JSONObject body) {
                        return shopList(state, kind, body);
                    }
                });
            }

            // Delete: {id, userId?} -> no result
            backend.route(k[3], new Endpoint() {
                @Override
                public Reply handle(JSONObject body) {
                    JSONObject p = state.promotions(kind).get(body.getIntValue("id"));
                    if (p == null || body.containsKey("userId") && p.getIntValue("userId") != body.getIntValue("userId")) {
                        return Reply.fail("118", "推广不存在");
                    }
                    state.promotions(kind).remove(p.getIntValue("id"));
                    return Reply.ok(null, "删除成功");
                }
            });
        }

        // HttpConstant.QUERY_TOMORROW_DATE: {} -> ["yyyy-MM-dd"]: the day a rush-buy published now
        // takes effect
        backend.route("mpService/queryTomorrowDate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return Reply.ok(UserEndpoints.list(tomorrow()));
            }
        });

        // HttpConstant.QUERY_SLIDE_SCREEN_ADV_LOG: {advId, pageNum} -> a page of the ad's paid
        // slides (PointsEndpoints' ledger rows of kind slideScreen), newest first: {id, nickName,
        // headPortraitPath (the URL), createTime}
        backend.route("mpService/querySlideScreenAdvLog", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject slide : slides(state, body.getIntValue("advId"))) {
                    JSONObject who = state.view(state.user(slide.get("userId")), null);
                    JSONObject r = ShopEndpoints.pick(slide, "id", "createTime");
                    r.put("nickName", who.getString("nickName"));
                    r.put("headPortraitPath", who.getString("headPortraitPathUrl"));
                    rows.add(0, r);
                }
                return ShopEndpoints.page(rows, body);
            }
        });
    }

    /** True for the seller's own list request (userId, isMyself absent or 0). */
    static boolean fromSeller(JSONObject body) {
        return body.containsKey("userId") && body.getIntValue("isMyself") == 0;
    }

    /**
     * List from the shop's promotions: {userId, isMyself? (0), pageNum} -> a page of the user's
     * promotions of the kind, newest first, as SubPromotionAdapter reads them (see row).
     */
    static Reply shopList(State state, String kind, JSONObject body) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : state.promotions(kind).values()) {
            if (p.getIntValue("userId") == body.getIntValue("userId")) rows.add(0, row(state, kind, p));
        }
        return ShopEndpoints.page(rows, body);
    }

    /**
     * The offer of a kind in PromoEndpoints' terms from what the publish screen sent; null when an
     * ad ends before it starts.
     */
    private static JSONObject offer(State state, String kind, JSONObject c, JSONObject sent) {
        JSONObject p = new JSONObject(true);
        p.put("promotionNumber", State.toInt(sent.get("cons")));
        p.put("cons", "startup".equals(kind) ? 0 : c.getDoubleValue("price"));
        if ("rushBuy".equals(kind)) {
            int hour = State.toInt(sent.getString("startTime").split(":")[0]);
            p.put("startTime", String.format(Locale.ROOT, "%s %02d:00:00", tomorrow(), hour));
            p.put("endTime", String.format(Locale.ROOT, "%s %02d:00:00", tomorrow(), hour + 1));
            p.put("people", State.toInt(sent.get("promotionNumber")));
        } else if ("slideScreenAdv".equals(kind)) {
            p.remove("cons");
            p.remove("promotionNumber");
            String start = time(sent, "start"), end = time(sent, "end");
            if (start == null || end == null || end.compareTo(start) <= 0) return null;
            p.put("type", 0);
            p.put("url", "");
            p.put("img", sent.getString("img"));
            p.put("integral", state.seed.getDoubleValue("slideAdIntegral"));
            p.put("startTime", start);
            p.put("endTime", end);
            p.put("cityCode", sent.getString("cityCode"));
        } else {
            for (String key : new String[]{"price", "oldPrice", "groupNum", "groupPrice"}) {
                if (sent.containsKey(key)) p.put(key, sent.getString(key));
            }
        }
        return p;
    }

    /** A promotion as the shop's list (SubPromotionAdapter) shows it. */
    private static JSONObject row(State state, String kind, JSONObject p) {
        JSONObject c = state.commodity(p.get("commodityId"));
        JSONObject goods = state.commoditySummary(c);
        JSONObject r = p.clone();
        r.put("status", 1);
        r.put("commodityName", goods.getString("name"));
        r.put("commodityImgUrl", goods.getString("imgUrl"));
        r.put("consIntegral", String.valueOf(p.getDoubleValue("cons")));
        r.put("cons", p.getIntValue("promotionNumber"));
        r.put("num", p.getIntValue("promotionNumber"));
        r.put("rushBuyCons", p.getIntValue("people"));
        r.put("purchasedCons", PromoEndpoints.sold(state, kind, p));
        r.put("consPeople", slides(state, p.getIntValue("id")).size());
        if (!p.containsKey("price")) r.put("price", String.valueOf(c.getDoubleValue("price")));
        r.put("oldPrice", p.containsKey("oldPrice") ? p.getDoubleValue("oldPrice") : c.getDoubleValue("oldPrice"));
        return r;
    }

    /** The paid slides of a slide-screen ad, oldest first (ledger rows). */
    private static List<JSONObject> slides(State state, int advId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject move : state.ledger) {
            if ("slideScreen".equals(move.getString("kind")) && move.getIntValue("advId") == advId) out.add(move);
        }
        return out;
    }

    private static String tomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());
    }

    /** The ad's start or end ("start" / "end": date yyyy-M-d and time H:m) as yyyy-MM-dd HH:mm:ss, or null. */
    private static String time(JSONObject sent, String which) {
        try {
            SimpleDateFormat read = new SimpleDateFormat("yyyy-M-d H:m", Locale.CHINA);
            read.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(
                    read.parse(sent.getString(which + "Date") + " " + sent.getString(which + "Time")));
        } catch (ParseException e) {
            return null;
        }
    }
}
