// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Points earned and spent: the points log (the ledger's "integral" rows), the video ad watched to
 * its end, the lock-screen ads and the lucky draw. seed.json "pointsRules" holds what they pay and
 * cost: videoAd (points a watched ad pays), slideScreenTimes (paid slides a day), and luckDraw
 * {integral (points a draw costs), prizes [{quanName, path, type (1 points, 2 a mystery gift, 3 a
 * cash red packet, 4 another gift), name (the points, the yuan, or the gift), weight (its chance
 * against the others')}]}. Every movement goes through State.move. Error codes: 104 no such user,
 * 115 not enough points, 501 no video ad, 502 no ad handed out, 503 the ad not watched to its
 * end, 504 no such ad, 505 no paid slides left today.
 */
final class PointsEndpoints {
    private PointsEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();
        final JSONObject rules = state.seedObject("pointsRules");
        final JSONObject draw = rules.getJSONObject("luckDraw");

        // HttpConstant.QUERY_YINTEGRAL_TRANSACTIONLOG: {userId, pageNum} -> a page of the user's
        // points movements, newest first: [{type (0 in, 1 out), integral, explain, createTime}]
        backend.route("integralService/queryIntegralTransactionLog", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject move : state.ledger) {
                    if (move.getIntValue("userId") != body.getIntValue("userId") || !"integral".equals(move.getString("field"))) continue;
                    JSONObject r = new JSONObject(true);
                    r.put("type", move.getDoubleValue("amount") < 0 ? 1 : 0);
                    r.put("integral", Math.abs(move.getDoubleValue("amount")));
                    r.put("explain", move.getString("remark"));
                    r.put("createTime", move.getString("createTime"));
                    rows.add(0, r);
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERY_RANDOM_ASSOCIATION_FOR_VIDEO: {userId} -> [a public video post of
        // another user, picked at random, as the friend circle shows it], handed out as the user's ad
        backend.route("findService/queryRandomAssociationForVideo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                List<JSONObject> videos = new ArrayList<>();
                for (JSONObject p : state.posts.values()) {
                    if (p.getIntValue("imgsType") == 1 && "0".equals(p.getString("isOpen")) && p.getIntValue("userId") != a.id) videos.add(p);
                }
                if (videos.isEmpty()) return Reply.fail("501", "暂无广告");
                JSONObject ad = videos.get(state.random.nextInt(videos.size()));
                state.videoAds.put(a.id, ad.getIntValue("id"));
                return Reply.ok(UserEndpoints.list(CommunityEndpoints.postView(state, ad, a)));
            }
        });

        // HttpConstant.CLOSE_RANDOM_ASSOCIATION_FOR_VIDEO: {userId, seconds (left to watch)} ->
        // [] and rules' videoAd points, once for the ad handed out, when no seconds are left
        backend.route("findService/closeRandomAssociationForVideo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (!state.videoAds.containsKey(a.id)) return Reply.fail("502", "请先观看广告");
                if (body.getIntValue("seconds") > 0) return Reply.fail("503", "广告未看完，不能获得积分");
                state.videoAds.remove(a.id);
                double points = rules.getDoubleValue("videoAd");
                state.move(a, "integral", points, "videoAd", "观看广告");
                return Reply.ok(new JSONArray(), "获得" + (int) points + "积分");
            }
        });

        // HttpConstant.QUERY_SLIDESCREEN_ADV_FOR_LOCK: {userId} -> [{id, type, commodityId, url,
        // imgUrl}] the lock-screen ads running now
        backend.route("mpService/querySlideScreenAdvForLock", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray ads = new JSONArray();
                for (JSONObject ad : state.promotions("slideScreenAdv").values()) {
                    if (PromoEndpoints.timeStatus(ad) != 0) continue;
                    JSONObject v = ShopEndpoints.pick(ad, "id", "type", "commodityId", "url");
                    v.put("imgUrl", state.fileUrl(ad.getString("img")));
                    ads.add(v);
                }
                return Reply.ok(ads);
            }
        });

        // HttpConstant.ADD_SLIDE_SCREEN_INTEGRAL: {userId, type (0 slid to the ad), advId} ->
        // [{value (points paid), surplusNum (paid slides left today)}]: a slide to a running ad pays
        // its points while the day's rules' slideScreenTimes last; other slides pay nothing
        backend.route("integralService/addSlideScreenIntegral", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                int left = rules.getIntValue("slideScreenTimes");
                String today = State.now().substring(0, 10);
                for (JSONObject move : state.ledger) {
                    if (move.getIntValue("userId") == a.id && "slideScreen".equals(move.getString("kind"))
                            && move.getString("createTime").startsWith(today)) left--;
                }
                double value = 0;
                if (body.getIntValue("type") == 0) {
                    JSONObject ad = state.promotions("slideScreenAdv").get(body.getIntValue("advId"));
                    if (ad == null || PromoEndpoints.timeStatus(ad) != 0) return Reply.fail("504", "广告不存在或已结束");
                    if (left <= 0) return Reply.fail("505", "今日划屏积分次数已用完");
                    value = ad.getDoubleValue("integral");
                    state.move(a, "integral", value, "slideScreen", "划屏广告").put("advId", ad.getIntValue("id"));
                    left--;
                }
                JSONObject r = new JSONObject(true);
                r.put("value", value);
                r.put("surplusNum", Math.max(0, left));
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.QUERY_SLYDERADVE_NTURESPRIZE: {} -> [{quanName, pathUrl}] the draw's prizes
        // in the order of its eight slots
        backend.route("systemService/querySlyderAdventuresPrize", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray prizes = new JSONArray();
                for (Object o : draw.getJSONArray("prizes")) {
                    JSONObject v = ShopEndpoints.pick((JSONObject) o, "quanName");
                    v.put("pathUrl", state.fileUrl(((JSONObject) o).getString("path")));
                    prizes.add(v);
                }
                return Reply.ok(prizes);
            }
        });

        // HttpConstant.QUERYSL_YDERADVENTURES_WINNINGRESULTS: {userId} -> [{index (the prize's
        // slot)}]: a draw costs luckDraw's integral; the prize is picked at random by the prizes'
        // weights, recorded, and paid when it is points or a cash red packet
        backend.route("systemService/querySlyderAdventuresWinningResults", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                double cost = draw.getDoubleValue("integral");
                if (state.move(a, "integral", -cost, "luckDraw", "抽奖") == null) {
                    return Reply.fail("115", "积分不足，每次抽奖需要" + (int) cost + "积分");
                }
                JSONArray prizes = draw.getJSONArray("prizes");
                int total = 0;
                for (Object o : prizes) total += ((JSONObject) o).getIntValue("weight");
                int pick = state.random.nextInt(total), index = 0;
                while (pick >= prizes.getJSONObject(index).getIntValue("weight")) pick -= prizes.getJSONObject(index++).getIntValue("weight");
                JSONObject prize = prizes.getJSONObject(index);
                String remark = "抽奖获得" + prize.getString("quanName");
                if (prize.getIntValue("type") == 1) state.move(a, "integral", prize.getDoubleValue("name"), "drawPrize", remark);
                if (prize.getIntValue("type") == 3) state.move(a, "balance", prize.getDoubleValue("name"), "drawPrize", remark);
                JSONObject record = new JSONObject(true);
                record.put("id", state.nextId("draw"));
                record.put("userId", a.id);
                record.put("index", index);
                record.put("createTime", State.now());
                state.draws.add(record);
                return Reply.ok(UserEndpoints.list(ShopEndpoints.pick(record, "index")));
            }
        });

        // HttpConstant.QUERY_SLYDERADVENTURES_WINNINGRECORD: {} -> [{nickName, telNum (masked),
        // name (the prize)}] the latest ten draws of everyone
        backend.route("systemService/querySlyderAdventuresWinningRecord", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray rows = new JSONArray();
                for (int i = state.draws.size() - 1; i >= 0 && rows.size() < 10; i--) {
                    JSONObject record = state.draws.get(i);
                    State.Account winner = state.user(record.get("userId"));
                    JSONObject r = new JSONObject(true);
                    r.put("nickName", winner.profile.getString("nickName"));
                    r.put("telNum", winner.telNum().substring(0, 3) + "****" + winner.telNum().substring(7));
                    r.put("name", draw.getJSONArray("prizes").getJSONObject(record.getIntValue("index")).getString("quanName"));
                    rows.add(r);
                }
                return Reply.ok(rows);
            }
        });

        // HttpConstant.QUERYSLY_DERADVENTURESWINNING_RESULTS: {userId, pageNum} -> a page of the
        // user's prizes, newest first: [{type, name, pathUrl, createDate}]
        backend.route("systemService/querySlyderAdventuresWinningRecordByUserId", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject record : state.draws) {
                    if (record.getIntValue("userId") != body.getIntValue("userId")) continue;
                    JSONObject prize = draw.getJSONArray("prizes").getJSONObject(record.getIntValue("index"));
                    JSONObject r = ShopEndpoints.pick(prize, "type", "name");
                    r.put("pathUrl", state.fileUrl(prize.getString("path")));
                    r.put("createDate", record.getString("createTime"));
                    rows.add(0, r);
                }
                return ShopEndpoints.page(rows, body);
            }
        });
    }
}
