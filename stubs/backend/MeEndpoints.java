// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The "me" tab's server side: sign-out, the industry list, invitations and the team (the inviter
 * is set at sign-up), the merchant VIP card (诚易通) orders and real-name certification. Error
 * codes: 104 no such user, 110 missing field, 401 ID number of the wrong form, 402 certification
 * already sent, 403 no such order, 404 order already paid.
 */
final class MeEndpoints {
    /** Team members per page. */
    static final int PAGE_SIZE = 10;

    private MeEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.USER_LOGIN_OUT: {userId} -> no result; the device no longer gets the user's pushes
        backend.route("userService/userLoginOut", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                a.pushEquipment = null;
                return Reply.ok(null, "已退出");
            }
        });

        // HttpConstant.QUERY_SYSUSER_INDUSTRY: {versionNum} -> code "2" [{version, data: [{id, name,
        // childs: [...]}]}] (three levels, seed.json "industries") when the client's is older
        backend.route("systemService/querySysUserIndustry", SystemEndpoints.versioned(state, "industries", "version", false));

        // HttpConstant.QUERY_INVITATION_FRIEND: {userId} -> [{idCode (the user's invitation code,
        // "" until set), friendNum (users who signed up with it), ruleContent, downloadEwmUrl}]
        backend.route("userService/queryInvitationFriend", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject r = new JSONObject(true);
                r.put("idCode", a.profile.getString("idCode"));
                r.put("friendNum", state.invitees(a.id).size());
                r.put("ruleContent", state.seed.getString("inviteRule"));
                r.put("downloadEwmUrl", "");
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.QUERY_FRIEND_BLOCK_CHAINUSER: {userId, type (the members' identity), level (1
        // invited by the user, 2 invited by those), pageNum} -> [{friendUserId, nickName,
        // headPortraitPath (URL), anonymousPhone}] with the plain envelope field page
        backend.route("ndService/queryFriendBlockChainUser", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                List<State.Account> members = state.invitees(a.id);
                if (body.getIntValue("level") == 2) {
                    List<State.Account> second = new ArrayList<>();
                    for (State.Account m : members) second.addAll(state.invitees(m.id));
                    members = second;
                }
                int type = body.getIntValue("type");
                for (Iterator<State.Account> it = members.iterator(); it.hasNext(); ) {
                    if (it.next().profile.getIntValue("identity") != type) it.remove();
                }
                int pageNum = Math.max(1, body.getIntValue("pageNum"));
                int from = Math.min(members.size(), (pageNum - 1) * PAGE_SIZE);
                JSONArray result = new JSONArray();
                for (State.Account m : members.subList(from, Math.min(members.size(), from + PAGE_SIZE))) {
                    JSONObject row = new JSONObject(true);
                    String tel = m.telNum();
                    row.put("friendUserId", String.valueOf(m.id));
                    row.put("nickName", m.profile.getString("nickName"));
                    row.put("headPortraitPath", state.fileUrl(m.profile.getString("headPortraitPath")));
                    row.put("anonymousPhone", tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4));
                    result.add(row);
                }
                JSONObject page = new JSONObject(true);
                page.put("number", pageNum);
                page.put("size", PAGE_SIZE);
                page.put("totalElements", members.size());
                page.put("totalPages", (members.size() + PAGE_SIZE - 1) / PAGE_SIZE);
                return Reply.ok(result).with("page", page);
            }
        });

        // HttpConstant.QUERY_CYT_VIP: {userId} -> [{isHave 0, year, price, order: {id, orderNumber,
        // price, createTime, payState (0 unpaid, 1 paid)}}] for each of the user's orders, then
        // [{isHave 1, year, price}]: what a new card costs (seed.json "cytVip")
        backend.route("userService/queryCytVip", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject offer = state.seedObject("cytVip");
                JSONArray result = new JSONArray();
                for (JSONObject o : state.cytOrders.values()) {
                    if (o.getIntValue("userId") != a.id) continue;
                    JSONObject row = new JSONObject(true);
                    row.put("isHave", 0);
                    row.put("year", o.getString("year"));
                    row.put("price", o.getString("price"));
                    JSONObject order = new JSONObject(true);
                    for (String key : new String[]{"id", "orderNumber", "price", "createTime", "payState"}) {
                        order.put(key, o.get(key));
                    }
                    row.put("order", order);
                    result.add(row);
                }
                JSONObject row = new JSONObject(true);
                row.put("isHave", 1);
                row.put("year", offer.getString("year"));
                row.put("price", offer.getString("price"));
                result.add(row);
                return Reply.ok(result);
            }
        });

        // HttpConstant.ADD_CYT_VIP: {userId} -> [{orderNumber, price}]: a new unpaid order for the
        // card; the cashier pays it under payNum "009"
        backend.route("userService/addCytVip", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject offer = state.seedObject("cytVip");
                JSONObject o = new JSONObject(true);
                o.put("id", state.nextMeId++);
                o.put("userId", a.id);
                o.put("orderNumber", "CYT" + System.currentTimeMillis() + o.getIntValue("id"));
                o.put("price", offer.getString("price"));
                o.put("year", offer.getString("year"));
                o.put("createTime", State.now());
                o.put("payState", 0);
                state.cytOrders.put(o.getIntValue("id"), o);
                JSONObject r = new JSONObject(true);
                r.put("orderNumber", o.getString("orderNumber"));
                r.put("price", o.getString("price"));
                return Reply.ok(UserEndpoints.list(r), "下单成功");
            }
        });

        // HttpConstant.DELETE_CYT_VIP: {id (the order's)} -> no result; only an unpaid order goes
        backend.route("userService/deleteCytVip", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject o = state.cytOrders.get(body.getIntValue("id"));
                if (o == null) return Reply.fail("403", "订单不存在");
                if (o.getIntValue("payState") != 0) return Reply.fail("404", "订单已支付");
                state.cytOrders.remove(o.getIntValue("id"));
                return Reply.ok(null, "取消成功");
            }
        });

        // HttpConstant.QUERY_REAL_NAME_AUTH: {userId} -> [the user's certification: id, applyState
        // (0 passed, 1 under audit, 2 refused), reason, realName, idNum, contactNumber and the three
        // pictures (file names) with their URLs (xxxUrl)], [] when none was sent
        backend.route("userService/queryRealNameAuth", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject auth = state.realNameAuths.get(body.getIntValue("userId"));
                JSONArray result = new JSONArray();
                if (auth != null) {
                    JSONObject v = (JSONObject) auth.clone();
                    for (String key : REAL_NAME_IMAGES) v.put(key + "Url", state.fileUrl(auth.getString(key)));
                    result.add(v);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.ADD_REAL_NAME_AUTH_: {userId, realName, contactNumber, effectiveCode (the SMS
        // code sent to contactNumber), idNum, idNumImgPositive, idNumImgSide, idNumImgUpPart} ->
        // no result; the request waits for the audit (applyState 1)
        backend.route("userService/addRealNameAuth", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (state.realNameAuths.containsKey(a.id)) return Reply.fail("402", "已提交过实名认证");
                JSONObject auth = new JSONObject(true);
                auth.put("id", state.nextMeId++);
                auth.put("userId", a.id);
                Reply refused = fillRealName(state, auth, body);
                if (refused != null) return refused;
                state.realNameAuths.put(a.id, auth);
                return Reply.ok(null, "提交成功，请等待审核");
            }
        });

        // HttpConstant.UPDATE_REAL_NAME_AUTH: {id (the certification's), the fields of
        // ADD_REAL_NAME_AUTH_} -> no result; a refused certification is sent again for audit
        backend.route("userService/updateRealNameAuth", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                for (JSONObject auth : state.realNameAuths.values()) {
                    if (auth.getIntValue("id") != body.getIntValue("id")) continue;
                    if (auth.getIntValue("applyState") != 2) return Reply.fail("402", "已提交过实名认证");
                    Reply refused = fillRealName(state, auth, body);
                    return refused != null ? refused : Reply.ok(null, "提交成功，请等待审核");
                }
                return Reply.fail("110", "认证信息不存在");
            }
        });
    }

    static final String[] REAL_NAME_IMAGES = {"idNumImgPositive", "idNumImgSide", "idNumImgUpPart"};

    /**
     * Checks a real-name request and copies it into auth, under audit; returns the refusal, or null.
     * The SMS code is used up only when everything else holds.
     */
    private static Reply fillRealName(State state, JSONObject auth, JSONObject body) {
        String realName = UserEndpoints.text(body, "realName");
        String contactNumber = UserEndpoints.text(body, "contactNumber");
        String idNum = UserEndpoints.text(body, "idNum").toUpperCase();
        if (realName.isEmpty()) return Reply.fail("110", "请输入真实姓名");
        if (!UserEndpoints.isPhone(contactNumber)) return Reply.fail("101", "手机号格式不正确");
        if (!isIdNumber(idNum)) return Reply.fail("401", "身份证号码格式不正确");
        for (String key : REAL_NAME_IMAGES) {
            if (UserEndpoints.text(body, key).isEmpty()) return Reply.fail("110", "请上传证件照片");
        }
        if (!state.checkSmsCode(contactNumber, UserEndpoints.text(body, "effectiveCode"), true)) {
            return Reply.fail("103", "验证码错误或已过期");
        }
        auth.put("applyState", 1);
        auth.put("reason", "");
        auth.put("realName", realName);
        auth.put("idNum", idNum);
        auth.put("contactNumber", contactNumber);
        for (String key : REAL_NAME_IMAGES) auth.put(key, UserEndpoints.text(body, key));
        auth.put("createTime", State.now());
        State.Account a = state.user(auth.get("userId"));
        a.profile.put("isRealNameAuth", 1);
        return null;
    }

    /** A mainland resident ID number: 17 digits and a check character (digit or X) that matches them. */
    static boolean isIdNumber(String idNum) {
        if (!idNum.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idNum.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == idNum.charAt(17);
    }

    /** The name of the industry with this id in seed.json's tree, or null. */
    static String industryName(State state, int id) {
        return findName(state.seedObject("industries").getJSONArray("data"), id);
    }

    private static String findName(JSONArray level, int id) {
        if (level == null) return null;
        for (Object o : level) {
            JSONObject item = (JSONObject) o;
            if (item.getIntValue("id") == id) return item.getString("name");
            String found = findName(item.getJSONArray("childs"), id);
            if (found != null) return found;
        }
        return null;
    }
}
