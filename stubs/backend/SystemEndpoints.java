// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Start-up data: versioned city/country/gift lists, the current app version, system notices and
 * banners, all from seed.json; user feedback; pushes to users' devices. A versioned list answers
 * code "2" with [{version, data}] when the client's versionNum is older than the server's, and
 * code "0" with no result when it is up to date.
 */
final class SystemEndpoints {
    private SystemEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_CITY_VERSION: {versionNum} -> [{versionNum, data: [{id, pid, name, level}]}]
        backend.route("systemService/queryCityVersion", versioned(state, "cities", "versionNum", false));

        // HttpConstant.QUERY_COMMODITY_COUNTRY_VERSION: {versionNum} -> [{versionNum, data: [{id, pid, name, ...}]}]
        backend.route("retailersService/queryCommodityCountryVersion", versioned(state, "countries", "versionNum", false));

        // HttpConstant.QUERY_DIRECT_SEEDING_GIFT_VERSION: {versionNum} -> [{version, data: [{id, name, price, count, path, pathUrl}]}]
        backend.route("findService/queryDirectSeedingGiftVersion", versioned(state, "gifts", "version", true));

        // HttpConstant.QUERY_APP_VERSION: {versionNum (the app's version name)} -> [{versionCode,
        // versionName, isMust, downloadUrl, apkSize, updateContent}] of the current release
        backend.route("systemService/queryAppVersionForAndroid", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return Reply.ok(UserEndpoints.list(state.seedObject("appVersion")));
            }
        });

        // HttpConstant.ADD_SYS_FEEDBACK: {userId, content} -> no result; the feedback is kept
        // (Backend.getFeedbacks)
        backend.route("systemService/addSysFeedback", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                String content = UserEndpoints.text(body, "content");
                if (content.isEmpty()) return Reply.fail("110", "请输入反馈内容");
                JSONObject feedback = new JSONObject(true);
                feedback.put("userId", a.id);
                feedback.put("content", content);
                feedback.put("createTime", State.now());
                state.feedbacks.add(feedback);
                return Reply.ok(null, "提交成功");
            }
        });

        // HttpConstant.NEWQUERYBANNER: {location (where the app shows it, 2 = mall home)} ->
        // [{pathUrl, linkType ("1" web page at linkUrl, "2" an app page named by linkUrl), linkUrl}]
        backend.route("systemService/newQueryAppBanner", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int location = body.getIntValue("location");
                JSONArray result = new JSONArray();
                for (Object o : state.seedArray("banners")) {
                    JSONObject b = (JSONObject) o;
                    if (b.getIntValue("location") != location) continue;
                    JSONObject item = new JSONObject(true);
                    item.put("pathUrl", state.fileUrl(b.getString("path")));
                    item.put("linkType", b.getString("linkType"));
                    item.put("linkUrl", b.getString("linkUrl"));
                    result.add(item);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.PUSH_PAYMENT_CODE_TS: {userId (who scanned), pushUserId (whose payment code
        // it is)} -> no result; pushes {tsNum "11", userId} to the code owner's device, whose app
        // then opens the transfer to the scanner (Backend.getPushes)
        backend.route("systemService/pushPaymentCodeTs", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account scanner = state.user(body.get("userId"));
                State.Account owner = state.user(body.get("pushUserId"));
                if (scanner == null || owner == null) return Reply.fail("104", "用户不存在");
                if (scanner.id == owner.id) return Reply.fail("111", "不能扫描自己的付款码");
                JSONObject extras = new JSONObject(true);
                extras.put("tsNum", "11");
                extras.put("userId", String.valueOf(scanner.id));
                JSONObject push = new JSONObject(true);
                push.put("userId", owner.id);
                push.put("pushEquipment", owner.pushEquipment == null ? "" : owner.pushEquipment);
                push.put("extras", extras);
                state.pushes.add(push);
                return Reply.ok(null, "已通知对方付款");
            }
        });

        // HttpConstant.QUERY_SYS_NOTICE: {userId} -> [notice text, ...] not yet delivered to this user
        backend.route("systemService/querySysNotice", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                List<String> notices = state.notices;
                Integer seen = state.noticesSeen.get(a.id);
                int from = seen == null ? 0 : seen;
                JSONArray result = new JSONArray();
                for (int i = from; i < notices.size(); i++) result.add(notices.get(i));
                state.noticesSeen.put(a.id, notices.size());
                return Reply.ok(result);
            }
        });
    }

    private static Endpoint versioned(final State state, final String seedKey, final String versionKey,
                                      final boolean withFileUrls) {
        return new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject list = state.seedObject(seedKey);
                int serverVersion = list.getIntValue(versionKey);
                if (body.getIntValue("versionNum") >= serverVersion) {
                    return Reply.of("0", "已是最新版本", null);
                }
                JSONArray data = new JSONArray();
                for (Object o : list.getJSONArray("data")) {
                    JSONObject item = ((JSONObject) o).clone();
                    if (withFileUrls) item.put("pathUrl", state.fileUrl(item.getString("path")));
                    data.add(item);
                }
                JSONObject result = new JSONObject(true);
                result.put(versionKey, serverVersion);
                result.put("data", data);
                return Reply.of("2", "有新版本", UserEndpoints.list(result));
            }
        };
    }
}
