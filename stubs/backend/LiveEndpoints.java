// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.server.NimServer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Live rooms and videos (findService). The lives and their anchors, and the anchors' videos, come
 * from seed.json ("lives", "videos"): each anchor gets an account at start (no one knows its
 * password) and each video becomes a public video post of its anchor. A live's chat room is opened
 * in the in-process IM service (NimServer, as NetEase's server API would be driven) the first time
 * the live is listed. A gift costs its price times the count from the viewer's balance and goes to
 * the anchor's. The live's isFollow and isUserFab use 0 for "yes", as the live screens read them.
 * Error codes: 104 no such user, 110 wrong count, 601 no such live, 602 no such gift, 603 not
 * enough balance.
 */
final class LiveEndpoints {
    private LiveEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();
        for (Object o : state.seedArray("lives")) {
            JSONObject seed = (JSONObject) o;
            JSONObject anchor = seed.getJSONObject("anchor");
            State.Account a = state.createUser(anchor.getString("telNum"), state.randomHex(16), anchor.getString("nickName"));
            JSONObject live = seed.clone();
            live.remove("anchor");
            live.put("userId", a.id);
            live.put("createTime", System.currentTimeMillis());
            state.lives.put(live.getIntValue("id"), live);
            state.liveViewers.put(live.getIntValue("id"), new LinkedHashSet<Integer>());
        }
        for (Object o : state.seedArray("videos")) {
            JSONObject video = (JSONObject) o;
            JSONObject live = state.lives.get(video.getIntValue("liveId"));
            JSONObject file = new JSONObject(true);
            file.put("path", video.getString("path"));
            file.put("coverPath", video.getString("coverPath"));
            JSONObject post = new JSONObject(true);
            post.put("id", state.nextPostId++);
            post.put("userId", live.getIntValue("userId"));
            post.put("content", video.getString("content"));
            post.put("imgsType", 1);
            post.put("imgs", UserEndpoints.list(file));
            post.put("isOpen", "0");
            post.put("createTime", State.now());
            state.posts.put(post.getIntValue("id"), post);
        }

        // HttpConstant.QUERY_DIRECT_SEEDING: {type, userId, search (part of the shop or anchor
        // name, "" for all), pageNum} -> a page of the lives, those on air first: [{id, roomId,
        // type, seedingType, status (0 on air), coverPathUrl, httpPullUrl, rtmpPullUrl, shopName,
        // lat, lng, createTime, popleNum (viewers), fabNum, evaluateNum, isUserFab, isFollow, user
        // (the anchor)}] with the plain envelope field page
        backend.route("findService/queryDirectSeeding", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                if (viewer == null) return Reply.fail("104", "用户不存在");
                String search = UserEndpoints.text(body, "search");
                List<JSONObject> found = new ArrayList<>();
                for (int status = 0; status <= 1; status++) {
                    for (JSONObject live : state.lives.values()) {
                        State.Account anchor = state.users.get(live.getIntValue("userId"));
                        if (live.getIntValue("status") == status && (live.getString("shopName").contains(search)
                                || anchor.profile.getString("nickName").contains(search))) {
                            found.add(live);
                        }
                    }
                }
                List<JSONObject> views = new ArrayList<>();
                for (JSONObject live : found) {
                    openRoom(state, live);
                    views.add(view(state, live, viewer));
                }
                return ShopEndpoints.page(views, body);
            }
        });

        // HttpConstant.ADD_DIRECT_SEEDING_PEOPLE: {userId, dsId} -> no result; counts the viewer in
        backend.route("findService/addDirectSeedingPeople", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                if (viewer == null) return Reply.fail("104", "用户不存在");
                JSONObject live = state.lives.get(body.getIntValue("dsId"));
                if (live == null) return Reply.fail("601", "直播不存在");
                state.liveViewers.get(live.getIntValue("id")).add(viewer.id);
                return Reply.ok(null);
            }
        });

        // HttpConstant.ADD_DIRECT_SEEDING_USER_GIFT: {userId, dsId, giftId, count} -> no result;
        // price x count moves from the viewer's balance to the anchor's
        backend.route("findService/addDirectSeedingUserGift", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                if (viewer == null) return Reply.fail("104", "用户不存在");
                JSONObject live = state.lives.get(body.getIntValue("dsId"));
                if (live == null) return Reply.fail("601", "直播不存在");
                JSONObject gift = SellerEndpoints.seedRow(state.seedObject("gifts").getJSONArray("data"), body.getIntValue("giftId"));
                if (gift == null) return Reply.fail("602", "礼物不存在");
                int count = body.getIntValue("count");
                if (count <= 0) return Reply.fail("110", "请选择礼物数量");
                double total = gift.getDoubleValue("price") * count;
                State.Account anchor = state.users.get(live.getIntValue("userId"));
                String remark = gift.getString("name") + "x" + count;
                if (state.move(viewer, "balance", -total, "liveGift", remark) == null) {
                    return Reply.fail("603", "余额不足");
                }
                state.move(anchor, "balance", total, "liveGift", remark);
                return Reply.ok(null, "赠送成功");
            }
        });

        // HttpConstant.QUERYASSOCIATIONFORVIDEO: {userId, pageNum} -> a page of the public video
        // posts, newest first: [{content, userNickName, userHeadPortraitPathUrl, imgs: [{pathUrl,
        // coverPathUrl}]}] with the plain envelope field page
        backend.route("findService/queryAssociationForVideo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                if (viewer == null) return Reply.fail("104", "用户不存在");
                List<JSONObject> videos = new ArrayList<>();
                for (JSONObject p : state.posts.values()) {
                    if (p.getIntValue("imgsType") == 1 && "0".equals(p.getString("isOpen"))) videos.add(0, p);
                }
                List<JSONObject> views = new ArrayList<>();
                for (JSONObject p : videos) views.add(CommunityEndpoints.postView(state, p, viewer));
                return ShopEndpoints.page(views, body);
            }
        });
    }

    /** Opens the live's chat room in the IM service once, with the anchor as its creator. */
    private static void openRoom(State state, JSONObject live) {
        if (live.getIntValue("status") != 0 || live.getBooleanValue("roomOpened")) return;
        State.Account anchor = state.users.get(live.getIntValue("userId"));
        NimServer.get().registerAccount(anchor.neteaseUserName(), anchor.neteaseUserToken(),
                anchor.profile.getString("nickName"), state.fileUrl(anchor.profile.getString("headPortraitPath")));
        NimServer.get().createChatRoom(live.getString("roomId"), anchor.neteaseUserName(), live.getString("shopName"));
        live.put("roomOpened", true);
    }

    private static JSONObject view(State state, JSONObject live, State.Account viewer) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "type", "seedingType", "status"}) v.put(key, live.getIntValue(key));
        v.put("roomId", live.getString("roomId"));
        v.put("coverPathUrl", state.fileUrl(live.getString("coverPath")));
        v.put("httpPullUrl", state.fileUrl(live.getString("pullPath")));
        v.put("rtmpPullUrl", state.fileUrl(live.getString("pullPath")));
        v.put("shopName", live.getString("shopName"));
        v.put("lat", live.getString("lat"));
        v.put("lng", live.getString("lng"));
        v.put("createTime", live.getLongValue("createTime"));
        v.put("popleNum", state.liveViewers.get(live.getIntValue("id")).size());
        v.put("fabNum", 0);
        v.put("evaluateNum", 0);
        v.put("isUserFab", 1);
        State.Account anchor = state.users.get(live.getIntValue("userId"));
        Set<Integer> follows = state.follows.get(viewer.id);
        v.put("isFollow", follows != null && follows.contains(anchor.id) ? 0 : 1);
        v.put("user", state.view(anchor, viewer));
        return v;
    }
}
