// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.server.NimServer;

import java.util.Collections;

/**
 * Sign-up, sign-in and profile endpoints. Error codes: 1 bind a phone first (openid login),
 * 101 bad phone number, 102 phone not registered, 103 wrong or expired SMS code, 104 no such
 * user, 105 wrong password, 106 phone already registered, 107 unknown invitation code,
 * 108 invitation code taken, 109 openid bound to another account, 110 missing field.
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void install(final Backend backend) {
        final State state = backend.state();

        // HttpConstant.SEND_CODE: {telNum} -> a new 6-digit code for the phone (read it with
        // Backend.getSmsCode, as there is no SMS).
        backend.route("systemService/sendEffectiveCode", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String telNum = text(body, "telNum");
                if (!isPhone(telNum)) return Reply.fail("101", "手机号格式不正确");
                String code = state.issueSmsCode(telNum);
                backend.log("sms code for " + telNum + ": " + code);
                return Reply.ok(null, "验证码已发送");
            }
        });

        // HttpConstant.VAILD_CODE: {telNum, code} -> ok when it is the phone's current code (the
        // code stays valid for the step that follows).
        backend.route("systemService/validataSmsEffective", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                if (!state.checkSmsCode(text(body, "telNum"), text(body, "code"), false)) {
                    return Reply.fail("103", "验证码错误或已过期");
                }
                return Reply.ok(null, "验证成功");
            }
        });

        // HttpConstant.ADD_USER: {telNum, password, verificationCode, nickName?, invitationCode?,
        // openIdType? (0 WeChat, 1 QQ), openId?} -> [user]
        backend.route("userService/addUser", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String telNum = text(body, "telNum");
                String password = text(body, "password");
                String invitationCode = text(body, "invitationCode");
                String openId = text(body, "openId");
                int openIdType = body.getIntValue("openIdType");
                if (!isPhone(telNum)) return Reply.fail("101", "手机号格式不正确");
                if (password.isEmpty()) return Reply.fail("110", "请输入密码");
                if (state.userByPhone(telNum) != null) return Reply.fail("106", "手机号已经注册");
                if (!state.checkSmsCode(telNum, text(body, "verificationCode"), false)) {
                    return Reply.fail("103", "验证码错误或已过期");
                }
                State.Account inviter = null;
                if (!invitationCode.isEmpty()) {
                    inviter = state.userByIdCode(invitationCode);
                    if (inviter == null && !state.platformInvitationCodes().contains(invitationCode)) {
                        return Reply.fail("107", "推荐人邀请码不存在");
                    }
                }
                if (!openId.isEmpty() && (openIdType == 1 ? state.userByOpenId(null, openId)
                        : state.userByOpenId(openId, null)) != null) {
                    return Reply.fail("109", "该第三方账号已绑定其他手机号");
                }
                state.checkSmsCode(telNum, text(body, "verificationCode"), true);
                State.Account a = state.createUser(telNum, password, text(body, "nickName"));
                NimServer.get().registerAccount(a.neteaseUserName(), a.neteaseUserToken(), a.profile.getString("nickName"), null);
                if (inviter != null) a.inviterId = inviter.id;
                if (!openId.isEmpty()) {
                    if (openIdType == 1) {
                        a.qqOpenId = openId;
                        a.profile.put("qqLoginOpenId", openId);
                    } else {
                        a.weixinOpenId = openId;
                        a.profile.put("weixinLoginOpenId", openId);
                    }
                }
                return Reply.ok(list(state.view(a, a)), "注册成功");
            }
        });

        // HttpConstant.USER_LOGIN: {weixinOpenId | qqOpenId} or {telNum, password} or
        // {telNum, verificationCode} -> [user]
        backend.route("userService/userLogin", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String weixinOpenId = text(body, "weixinOpenId");
                String qqOpenId = text(body, "qqOpenId");
                if (!weixinOpenId.isEmpty() || !qqOpenId.isEmpty()) {
                    State.Account a = state.userByOpenId(weixinOpenId.isEmpty() ? null : weixinOpenId,
                            qqOpenId.isEmpty() ? null : qqOpenId);
                    if (a == null) return Reply.fail("1", "请先绑定手机号");
                    return Reply.ok(list(state.view(a, a)), "登录成功");
                }
                String telNum = text(body, "telNum");
                String password = text(body, "password");
                String code = text(body, "verificationCode");
                if (!isPhone(telNum)) return Reply.fail("101", "手机号格式不正确");
                State.Account a = state.userByPhone(telNum);
                if (a == null) return Reply.fail("102", "该手机号未注册");
                if (!password.isEmpty()) {
                    if (!State.hash(password).equals(a.passwordHash)) return Reply.fail("105", "密码错误");
                } else if (!code.isEmpty()) {
                    if (!state.checkSmsCode(telNum, code, true)) return Reply.fail("103", "验证码错误或已过期");
                } else {
                    return Reply.fail("110", "请输入密码");
                }
                return Reply.ok(list(state.view(a, a)), "登录成功");
            }
        });

        // HttpConstant.UPDATE_USER: {id, one or more of nickName, headPortraitPath, backgroundPath,
        // gender, birthday, autograph, isClearAutograph, idCode, industryId, industryName, cityId,
        // cityName, address, pushEquipment} -> [user]
        backend.route("userService/updateUser", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("id"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject p = a.profile;
                if (body.containsKey("nickName")) {
                    String nickName = text(body, "nickName");
                    if (nickName.isEmpty()) return Reply.fail("110", "请输入昵称");
                    p.put("nickName", nickName);
                }
                if (body.containsKey("idCode")) {
                    String idCode = text(body, "idCode");
                    State.Account owner = idCode.isEmpty() ? null : state.userByIdCode(idCode);
                    if (owner != null && owner.id != a.id || state.platformInvitationCodes().contains(idCode)) {
                        return Reply.fail("108", "邀请码已被使用");
                    }
                    p.put("idCode", idCode);
                }
                for (String key : new String[]{"headPortraitPath", "backgroundPath", "birthday", "autograph",
                        "industryName", "cityName", "address"}) {
                    if (body.containsKey(key)) p.put(key, text(body, key));
                }
                for (String key : new String[]{"gender", "industryId", "cityId"}) {
                    if (body.containsKey(key)) p.put(key, body.getIntValue(key));
                }
                if (body.containsKey("industryId") && !body.containsKey("industryName")) {
                    p.put("industryName", MeEndpoints.industryName(state, body.getIntValue("industryId")));
                }
                if (body.containsKey("isClearAutograph")) p.put("autograph", "");
                if (body.containsKey("pushEquipment")) a.pushEquipment = text(body, "pushEquipment");
                NimServer.get().updateUser(a.neteaseUserName(), p.getString("nickName"), state.fileUrl(p.getString("headPortraitPath")));
                return Reply.ok(list(state.view(a, a)), "修改成功");
            }
        });

        // HttpConstant.UPDATE_PASSWORD: {id, telNum?, oldPassword, newPassword} (change it, as
        // PassModifyActivity sends) or {telNum, verificationCode, newPassword} (forgotten password:
        // the phone's SMS code stands for the old password and is used up) -> no result
        backend.route("userService/updatePassword", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String newPassword = text(body, "newPassword");
                String code = text(body, "verificationCode");
                State.Account a;
                if (!code.isEmpty()) {
                    String telNum = text(body, "telNum");
                    if (!isPhone(telNum)) return Reply.fail("101", "手机号格式不正确");
                    a = state.userByPhone(telNum);
                    if (a == null) return Reply.fail("102", "该手机号未注册");
                    if (newPassword.isEmpty()) return Reply.fail("110", "请输入新密码");
                    if (!state.checkSmsCode(telNum, code, true)) return Reply.fail("103", "验证码错误或已过期");
                } else {
                    a = state.user(body.get("id"));
                    String telNum = text(body, "telNum");
                    if (a == null || !telNum.isEmpty() && !telNum.equals(a.telNum())) {
                        return Reply.fail("104", "用户不存在");
                    }
                    if (!State.hash(text(body, "oldPassword")).equals(a.passwordHash)) {
                        return Reply.fail("105", "原密码错误");
                    }
                    if (newPassword.isEmpty()) return Reply.fail("110", "请输入新密码");
                }
                a.passwordHash = State.hash(newPassword);
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.QUERY_USERINFO: {queryUserId (user id = IM account), userId (viewer)} -> [user]
        backend.route("userService/queryUserInfo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account target = state.user(body.get("queryUserId"));
                if (target == null) return Reply.fail("104", "用户不存在");
                return Reply.ok(list(state.view(target, state.user(body.get("userId")))));
            }
        });

        // HttpConstant.QUERY_USER_RUN_DATA: {userId} -> [{identity, joinCityName, isCytVip,
        // isRealNameAuth, isShopEnterpriseAuth, shopId, shopAuth, status, balance, balanceRetailers,
        // integral, followNum, beFollowNum, gtNum (users they invited), settlement/accumulated/
        // unsettled/freeze balances and points (MoneyEndpoints.earnings)}]
        backend.route("userService/queryUserRunData", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject view = state.view(a, a);
                JSONObject r = new JSONObject(true);
                for (String key : new String[]{"identity", "isCytVip", "isRealNameAuth", "isShopEnterpriseAuth",
                        "shopId", "shopAuth", "status", "followNum", "beFollowNum"}) {
                    r.put(key, view.getIntValue(key));
                }
                r.put("isIdentityAuth", view.getIntValue("isRealNameAuth"));
                r.put("isVipUser", view.getIntValue("isCytVip") == 0 ? 1 : 0);
                r.put("joinCityName", view.getString("joinCityName"));
                for (String key : new String[]{"balance", "balanceRetailers", "integral"}) {
                    r.put(key, view.getDoubleValue(key));
                }
                int invited = 0;
                for (State.Account u : state.users.values()) {
                    if (u.inviterId != null && u.inviterId == a.id) invited++;
                }
                r.put("gtNum", invited);
                MoneyEndpoints.earnings(state, a, r);
                return Reply.ok(list(r));
            }
        });

        // HttpConstant.QUERY_USER_INFO_FOR_BATCH: {userId, queryUserIdList "id,id,..."} -> [user + age]
        backend.route("userService/queryUserInfoForBatch", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                JSONArray result = new JSONArray();
                for (String id : text(body, "queryUserIdList").split(",")) {
                    State.Account target = state.user(id);
                    if (target == null) continue;
                    JSONObject v = state.view(target, viewer);
                    v.put("age", State.age(target.profile.getString("birthday")));
                    result.add(v);
                }
                return Reply.ok(result);
            }
        });
    }

    static String text(JSONObject body, String key) {
        Object v = body.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    static boolean isPhone(String telNum) {
        return telNum != null && telNum.matches("\\d{11}");
    }

    static JSONArray list(Object item) {
        return new JSONArray(Collections.singletonList(item));
    }
}
