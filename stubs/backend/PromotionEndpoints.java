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
 * A shop's promotions (营销推广), kept in State.promotions: each kind has its publish, list and
 * delete endpoint. A promotion offers one of the shop's goods on sale and is live (status 1) once
 * published; the lists answer the shop's own (userId, isMyself absent or 0) or, to buyers, every
 * live one of the kind. Error codes: 104 no such user, 110 missing or bad field, 118 no such
 * promotion, 303 goods not the shop's or not on sale.
 */
final class PromotionEndpoints {
    /**
     * Per kind (1 rush-buy, 2 exchange, 3 slide-screen ad, 4 VIP goods, 5 live goods, 6 group buy,
     * 7 startup zone): {publish, list, delete} paths, and the fields the publish screen sends.
     */
    private static final String[][] KINDS = {
            {"mpService/addReleaseRushBuy", "mpService/queryReleaseRushBuy", "mpService/deleteReleaseRushBuy", "cons,startTime,promotionNumber"},
            {"mpService/addExchange", "mpService/queryExchange", "mpService/deleteExchange", "cons"},
            {"mpService/addSlideScreenAdv", "mpService/querySlideScreenAdv", "mpService/deleteSlideScreenAdv", "startDate,startTime,endDate,endTime,img,cityCode"},
            {"mpService/addVIPCommodity", "mpService/queryVIPCommodity", "mpService/deleteVIPCommodity", "cons,oldPrice,price"},
            {"mpService/addDirectSeedingSellCommodity", "mpService/queryDirectSeedingSellCommodity", "mpService/deleteDirectSeedingSellCommodity", "cons,price"},
            {"assembleService/addAssemble", "mpService/queryShopCommodityByPTOrVIP", "assembleService/deleteGroupInfo", "cons,groupNum,groupPrice"},
            {"businessService/addBusiness", "businessService/queryBusiness", "businessService/deleteBusiness", "cons"}};

    private PromotionEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();
        for (int k = 0; k < KINDS.length; k++) {
            final int kind = k + 1;
            final String[] fields = KINDS[k][3].split(",");

            // Publish: {userId, commodityId (goods of the user's shop on sale), the kind's fields}
            // -> no result
            backend.route(KINDS[k][0], new Endpoint() {
                @Override
                public Reply handle(JSONObject body) {
                    State.Account a = state.user(body.get("userId"));
                    if (a == null) return Reply.fail("104", "用户不存在");
                    JSONObject c = state.commodity(body.get("commodityId"));
                    if (c == null || !ShopEndpoints.onSale(c) || c.getIntValue("shopId") != a.profile.getIntValue("shopId")) {
                        return Reply.fail("303", "请选择投放产品");
                    }
                    JSONObject p = new JSONObject(true);
                    for (String key : fields) {
                        if (UserEndpoints.text(body, key).isEmpty()) return Reply.fail("110", "请填写完整的推广信息");
                        p.put(key, UserEndpoints.text(body, key));
                    }
                    if (p.containsKey("cons") && State.toInt(p.get("cons")) <= 0) return Reply.fail("110", "数量设置错误");
                    if (kind == 3 && !time(p, "end").after(time(p, "start"))) return Reply.fail("110", "投放结束时间必须晚于开始时间");
                    p.put("id", state.nextId("promotion"));
                    p.put("kind", kind);
                    p.put("userId", a.id);
                    p.put("shopId", c.getIntValue("shopId"));
                    p.put("commodityId", c.getIntValue("id"));
                    p.put("status", 1);
                    p.put("createTime", State.now());
                    state.promotions.put(p.getIntValue("id"), p);
                    return Reply.ok(null, "发布成功");
                }
            });

            // List: {userId, isMyself? (0 the user's own, 1 all), pageNum} -> a page of the
            // kind's promotions, newest first: {id, commodityId, shopId, commodityName,
            // commodityImgUrl, status, price, oldPrice, consIntegral (the goods' price in points),
            // cons, num, purchasedCons, rushBuyCons, consPeople (slides of an ad), the fields sent}
            backend.route(KINDS[k][1], new Endpoint() {
                @Override
                public Reply handle(JSONObject body) {
                    boolean mine = body.containsKey("userId") && body.getIntValue("isMyself") == 0;
                    List<JSONObject> rows = new ArrayList<>();
                    for (JSONObject p : state.promotions.values()) {
                        if (p.getIntValue("kind") != kind || mine && p.getIntValue("userId") != body.getIntValue("userId")) continue;
                        rows.add(0, row(state, p));
                    }
                    return ShopEndpoints.page(rows, body);
                }
            });

            // Delete: {id, userId?} -> no result
            backend.route(KINDS[k][2], new Endpoint() {
                @Override
                public Reply handle(JSONObject body) {
                    JSONObject p = state.promotions.get(body.getIntValue("id"));
                    if (p == null || p.getIntValue("kind") != kind
                            || body.containsKey("userId") && p.getIntValue("userId") != body.getIntValue("userId")) {
                        return Reply.fail("118", "推广不存在");
                    }
                    state.promotions.remove(p.getIntValue("id"));
                    return Reply.ok(null, "删除成功");
                }
            });
        }

        // HttpConstant.QUERY_TOMORROW_DATE: {} -> ["yyyy-MM-dd"]: the day a rush-buy published now
        // takes effect
        backend.route("mpService/queryTomorrowDate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                return Reply.ok(UserEndpoints.list(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime())));
            }
        });

        // HttpConstant.QUERY_SLIDE_SCREEN_ADV_LOG: {advId, pageNum} -> a page of the ad's slides,
        // newest first: {id, nickName, headPortraitPath (the URL), createTime}
        backend.route("mpService/querySlideScreenAdvLog", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject log : state.slideAdLogs) {
                    if (log.getIntValue("advId") != body.getIntValue("advId")) continue;
                    JSONObject who = state.view(state.user(log.get("userId")), null);
                    JSONObject r = ShopEndpoints.pick(log, "id", "createTime");
                    r.put("nickName", who.getString("nickName"));
                    r.put("headPortraitPath", who.getString("headPortraitPathUrl"));
                    rows.add(0, r);
                }
                return ShopEndpoints.page(rows, body);
            }
        });
    }

    /** A promotion as the lists show it. */
    private static JSONObject row(State state, JSONObject p) {
        JSONObject r = (JSONObject) p.clone();
        JSONObject c = state.commodity(p.get("commodityId"));
        JSONObject goods = state.commoditySummary(c);
        r.put("commodityName", goods.getString("name"));
        r.put("commodityImgUrl", goods.getString("imgUrl"));
        if (!r.containsKey("price")) r.put("price", String.valueOf(c.getDoubleValue("price")));
        if (!r.containsKey("oldPrice")) r.put("oldPrice", c.getDoubleValue("oldPrice"));
        r.put("consIntegral", String.valueOf(Math.round(c.getDoubleValue("price") / state.seed.getDoubleValue("integralPrice"))));
        r.put("num", State.toInt(p.get("cons")));
        r.put("purchasedCons", 0);
        r.put("rushBuyCons", State.toInt(p.get("promotionNumber")));
        int slides = 0;
        for (JSONObject log : state.slideAdLogs) {
            if (log.getIntValue("advId") == p.getIntValue("id")) slides++;
        }
        r.put("consPeople", slides);
        if (r.containsKey("img")) r.put("imgUrl", state.fileUrl(r.getString("img")));
        return r;
    }

    /** The ad's start or end ("start" / "end": date yyyy-M-d and time H:m), or the epoch when unreadable. */
    private static java.util.Date time(JSONObject p, String which) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m", Locale.CHINA).parse(p.getString(which + "Date") + " " + p.getString(which + "Time"));
        } catch (ParseException e) {
            return new java.util.Date(0);
        }
    }
}
