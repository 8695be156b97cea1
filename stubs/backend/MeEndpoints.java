// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The "me" tab's server side: sign-out, invitations and the team (the inviter
 * is set at sign-up), the merchant VIP card (诚易通) orders, real-name certification and the
 * franchise. Error codes: 104 no such user, 110 missing field, 401 ID number of the wrong form,
 * 402 certification already sent, 403 no such order, 404 order already paid, 501 application
 * already sent, 502 city not open, 503 city's 投资管理人 or the estate taken, 504 no application, 505 voucher
 * already sent, 506 phone already claimed.
 */
final class MeEndpoints {
    /** Rows per page of the team members and the estates. */
    static final int PAGE_SIZE = 10;

    private MeEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();
        installFranchise(backend);
        installEnterprise(backend);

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

        // HttpConstant.QUERY_INVITATION_FRIEND: {userId} -> [{idCode (the user's invitation code,
        // "" until set), friendNum (users who signed up with it), ruleContent, downloadEwmUrl (the
        // poster: the code of the sign-up address register?code=<idCode> whose code
        // ScanCodeRegisterActivity reads; "" while there is no code)}]
        backend.route("userService/queryInvitationFriend", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject r = new JSONObject(true);
                String idCode = a.profile.getString("idCode");
                r.put("idCode", idCode);
                r.put("friendNum", state.invitees(a.id).size());
                r.put("ruleContent", state.seed.getString("inviteRule"));
                String signUp = backend.baseUrl() + "register?code=" + URLEncoder.encode(idCode, StandardCharsets.UTF_8);
                r.put("downloadEwmUrl", idCode.isEmpty() ? "" : MoneyEndpoints.code(state, signUp));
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
                List<JSONObject> rows = new ArrayList<>();
                for (State.Account m : members) {
                    JSONObject row = new JSONObject(true);
                    String tel = m.telNum();
                    row.put("friendUserId", String.valueOf(m.id));
                    row.put("nickName", m.profile.getString("nickName"));
                    row.put("headPortraitPath", state.fileUrl(m.profile.getString("headPortraitPath")));
                    row.put("anonymousPhone", tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4));
                    rows.add(row);
                }
                return ShopEndpoints.page(rows, body, PAGE_SIZE);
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
                    JSONObject v = auth.clone();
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

    /**
     * Franchise: the cities open to agents, their estates, applications (one open application a
     * user: status 1 waits for the payment voucher, 2 is under audit) and the phone agents claim.
     */
    static void installFranchise(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_APPLY_FRANCHISE: {} -> [{name (province), childs: [{id, name,
        // isHavePartner (0 the city's 投资管理人 is taken), agentPrice, partnerPrice, servicePrice}]}]
        backend.route("integralService/queryApplyFranchise", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONArray result = new JSONArray();
                for (Object o : state.seedArray("franchiseCities")) {
                    JSONObject province = ((JSONObject) o).clone();
                    JSONArray childs = new JSONArray();
                    for (Object c : province.getJSONArray("childs")) {
                        JSONObject city = ((JSONObject) c).clone();
                        boolean taken = false;
                        for (JSONObject a : state.franchiseApplies.values()) {
                            taken |= a.getIntValue("type") == 7 && a.getIntValue("cityId") == city.getIntValue("id");
                        }
                        city.put("isHavePartner", taken ? 0 : 1);
                        childs.add(city);
                    }
                    province.put("childs", childs);
                    result.add(province);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_POIS_BY_CITY_ID: {pageNum, userId, cityId, key?} -> [{id, name, address,
        // lat, lng, isAdd (0 already joined by an application, which SelectEstateAdapter won't let
        // be picked; 1 free)}] of the city's estates (seed.json "estates") whose name holds key,
        // with the plain envelope field page
        backend.route("integralService/queryPoisByCityId", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String key = UserEndpoints.text(body, "key");
                List<JSONObject> found = new ArrayList<>();
                for (Object o : state.seedArray("estates")) {
                    JSONObject e = (JSONObject) o;
                    if (e.getIntValue("cityId") != body.getIntValue("cityId") || !e.getString("name").contains(key)) continue;
                    JSONObject row = e.clone();
                    row.remove("cityId");
                    row.put("isAdd", joined(state, e.getIntValue("id")) ? 0 : 1);
                    found.add(row);
                }
                return ShopEndpoints.page(found, body, PAGE_SIZE);
            }
        });

        // HttpConstant.ADD_APPLY_FRANCHISE: {userId, type (5 社区合伙人, 6 社区总经理, 7 投资管理人),
        // cityId, idCode (the referrer's invitation code, may be empty), poisIdList (an estate id)
        // or poisName, poisLat, poisLng (an estate of the user's own)} -> no result; the
        // application then waits for its payment voucher (UPLOADE_VIDENCE)
        backend.route("integralService/addApplyFranchise", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (state.franchiseApplies.containsKey(a.id)) return Reply.fail("501", "您已提交过加盟申请");
                int type = body.getIntValue("type");
                JSONObject city = franchiseCity(state, body.getIntValue("cityId"));
                if (city == null) return Reply.fail("502", "该地区暂未开放加盟");
                if (type != 5 && type != 6 && type != 7) return Reply.fail("110", "请选择申请类型");
                String idCode = UserEndpoints.text(body, "idCode");
                if (!idCode.isEmpty() && state.userByIdCode(idCode) == null) return Reply.fail("107", "推荐人邀请码不存在");
                JSONArray pois = new JSONArray();
                String poisName = UserEndpoints.text(body, "poisName");
                if (type != 7) {
                    String poisId = UserEndpoints.text(body, "poisIdList");
                    if (!poisName.isEmpty()) {
                        JSONObject own = new JSONObject(true);
                        own.put("name", poisName);
                        own.put("address", city.getString("name"));
                        own.put("lat", UserEndpoints.text(body, "poisLat"));
                        own.put("lng", UserEndpoints.text(body, "poisLng"));
                        pois.add(own);
                    } else if (estate(state, poisId) != null && estate(state, poisId).getIntValue("cityId") == city.getIntValue("id")) {
                        if (joined(state, estate(state, poisId).getIntValue("id"))) return Reply.fail("503", "该小区已被加盟");
                        pois.add(estate(state, poisId).getIntValue("id"));
                    } else {
                        return Reply.fail("110", "请选择申请小区");
                    }
                } else {
                    for (JSONObject other : state.franchiseApplies.values()) {
                        if (other.getIntValue("type") == 7 && other.getIntValue("cityId") == city.getIntValue("id")) {
                            return Reply.fail("503", "该城市的投资管理人已被申请");
                        }
                    }
                }
                JSONObject apply = new JSONObject(true);
                apply.put("id", state.nextMeId++);
                apply.put("userId", a.id);
                apply.put("type", type);
                apply.put("cityId", city.getIntValue("id"));
                apply.put("price", city.getString(type == 7 ? "partnerPrice" : type == 6 ? "agentPrice" : "servicePrice"));
                apply.put("idCode", idCode);
                apply.put("pois", pois);
                apply.put("status", 1);
                apply.put("img", "");
                apply.put("createTime", State.now());
                state.franchiseApplies.put(a.id, apply);
                return Reply.ok(null, "申请成功");
            }
        });

        // HttpConstant.QUERY_USERAPPLY_IDENTITYBYUSERID: {userId} -> ["0" no application, "1" it
        // waits for the payment voucher, "2" it is under audit]
        backend.route("integralService/queryUserApplyIdentityByUserId", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject apply = state.franchiseApplies.get(body.getIntValue("userId"));
                return Reply.ok(UserEndpoints.list(apply == null ? "0" : apply.getString("status")));
            }
        });

        // HttpConstant.UPLOADE_VIDENCE: {userId, img (the uploaded voucher's file name)} -> no
        // result; the application goes to audit
        backend.route("integralService/uploadEvidence", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject apply = state.franchiseApplies.get(body.getIntValue("userId"));
                if (apply == null) return Reply.fail("504", "请先提交加盟申请");
                if (apply.getIntValue("status") != 1) return Reply.fail("505", "凭证已上传，正在审核");
                String img = UserEndpoints.text(body, "img");
                if (img.isEmpty()) return Reply.fail("110", "请上传凭证");
                apply.put("img", img);
                apply.put("status", 2);
                return Reply.ok(null, "上传成功");
            }
        });

        // HttpConstant.QUERY_MYAPPLY_FRANCHISE: {userId} -> [{turnover, ratio (the type's
        // commission, %), profit, shopNum (shops in the agency's city), isReceive (1 the agent's
        // phone can still be claimed)}]; no orders are settled to agents here, so the day's
        // turnover and profit are 0
        backend.route("integralService/queryMyApplyFranchise", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject apply = state.franchiseApplies.get(body.getIntValue("userId"));
                if (apply == null) return Reply.fail("504", "请先提交加盟申请");
                JSONObject r = new JSONObject(true);
                r.put("turnover", "0.00");
                r.put("ratio", String.valueOf(apply.getIntValue("type") == 7 ? 20 : apply.getIntValue("type") == 6 ? 15 : 10));
                r.put("profit", "0.00");
                r.put("shopNum", 0);
                r.put("isReceive", state.phoneClaims.containsKey(apply.getIntValue("userId")) ? 0 : 1);
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.QUERY_USER_ADD_POIS_BY_USERID: {userId} -> [{name, address, lat, lng}] the
        // estates of the user's application
        backend.route("integralService/queryUserAddPoisByUserId", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject apply = state.franchiseApplies.get(body.getIntValue("userId"));
                JSONArray result = new JSONArray();
                if (apply != null) {
                    for (Object p : apply.getJSONArray("pois")) {
                        JSONObject e = p instanceof JSONObject ? (JSONObject) p : estate(state, p);
                        JSONObject row = new JSONObject(true);
                        for (String key : new String[]{"name", "address", "lat", "lng"}) row.put(key, e.getString(key));
                        result.add(row);
                    }
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_RECEIVE_PHONECONFIG: {userId} -> [{name, path (URL), price, shopName,
        // num (phones the user can still claim: one an agent)}] (seed.json "receivePhone")
        backend.route("integralService/queryReceivePhoneConfig", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int userId = body.getIntValue("userId");
                JSONObject r = state.seedObject("receivePhone").clone();
                r.put("path", state.fileUrl(r.getString("path")));
                r.put("num", state.franchiseApplies.containsKey(userId) && !state.phoneClaims.containsKey(userId) ? 1 : 0);
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // HttpConstant.ADD_RECEIVE_PHONE: {userId, name, contactPhone, cityId, address} -> no
        // result; the agent's phone is sent there (once)
        backend.route("integralService/addReceivePhone", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int userId = body.getIntValue("userId");
                if (!state.franchiseApplies.containsKey(userId)) return Reply.fail("504", "请先提交加盟申请");
                if (state.phoneClaims.containsKey(userId)) return Reply.fail("506", "您已领取过");
                if (!UserEndpoints.isPhone(UserEndpoints.text(body, "contactPhone"))) return Reply.fail("101", "手机号格式不正确");
                JSONObject claim = new JSONObject(true);
                for (String key : new String[]{"name", "contactPhone", "cityId", "address"}) claim.put(key, body.get(key));
                claim.put("createTime", State.now());
                state.phoneClaims.put(userId, claim);
                return Reply.ok(null, "领取成功");
            }
        });
    }

    private static JSONObject franchiseCity(State state, int cityId) {
        for (Object o : state.seedArray("franchiseCities")) {
            for (Object c : ((JSONObject) o).getJSONArray("childs")) {
                if (((JSONObject) c).getIntValue("id") == cityId) return (JSONObject) c;
            }
        }
        return null;
    }

    /** True when an application holds this estate. */
    private static boolean joined(State state, int estateId) {
        for (JSONObject a : state.franchiseApplies.values()) {
            if (a.getJSONArray("pois").contains(estateId)) return true;
        }
        return false;
    }

    private static JSONObject estate(State state, Object id) {
        for (Object o : state.seedArray("estates")) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(String.valueOf(id).trim())) return (JSONObject) o;
        }
        return null;
    }

    static final String[] ENTERPRISE_FIELDS = {"companyName", "legalPerson", "zch", "jyfw", "busAddress", "extTime",
            "typeName", "jyqx", "fzjg"};

    /**
     * Enterprise certification (Qyrzctivity): one a user, kept in State.enterpriseAuths, read
     * back with enterpriseAuth. ADD_SHOP_ENTERPRISE_AUTH sends a first one for audit;
     * UPDATE_SHOP_ENTERPRISE_AUTH sends a refused one again. Both: {userId, companyName,
     * legalPerson, zch, jyfw, busAddress, extTime, typeName, jyqx, fzjg, yyzzImg and authImg
     * (file names, each followed by ",")} -> no result.
     */
    static void installEnterprise(Backend backend) {
        final State state = backend.state();
        backend.route("retailersService/addShopEnterpriseAuth", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (state.enterpriseAuths.containsKey(a.id)) return Reply.fail("402", "已提交过企业认证");
                return fillEnterprise(state, a, new JSONObject(true), body);
            }
        });
        backend.route("retailersService/updateShopEnterpriseAuth", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                JSONObject auth = a == null ? null : state.enterpriseAuths.get(a.id);
                if (auth == null) return Reply.fail("110", "认证信息不存在");
                if (auth.getIntValue("applyState") != 2) return Reply.fail("402", "已提交过企业认证");
                return fillEnterprise(state, a, auth, body);
            }
        });
    }

    private static Reply fillEnterprise(State state, State.Account a, JSONObject auth, JSONObject body) {
        if (UserEndpoints.text(body, "companyName").isEmpty()) return Reply.fail("110", "请输入企业名称");
        List<String> licence = names(UserEndpoints.text(body, "yyzzImg"));
        if (licence.isEmpty()) return Reply.fail("110", "请上传营业执照");
        auth.put("id", a.id);
        auth.put("userId", a.id);
        auth.put("applyState", 1);
        auth.put("reason", "");
        for (String key : ENTERPRISE_FIELDS) auth.put(key, UserEndpoints.text(body, key));
        auth.put("yyzzImg", licence);
        auth.put("authImg", names(UserEndpoints.text(body, "authImg")));
        state.enterpriseAuths.put(a.id, auth);
        a.profile.put("isShopEnterpriseAuth", 1);
        return Reply.ok(null, "提交成功，请等待审核");
    }

    /** The user's enterprise certification as QueryDianPuAuth reads it (pictures with URLs), or null. */
    static JSONObject enterpriseAuth(State state, int userId) {
        JSONObject auth = state.enterpriseAuths.get(userId);
        if (auth == null) return null;
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "applyState", "reason"}) v.put(key, auth.get(key));
        for (String key : ENTERPRISE_FIELDS) v.put(key, auth.get(key));
        JSONArray licence = files(state, auth.getJSONArray("yyzzImg"));
        v.put("busLicense", licence);
        v.put("pathUrl", licence.getJSONObject(0).getString("pathUrl"));
        v.put("authImg", files(state, auth.getJSONArray("authImg")));
        return v;
    }

    private static JSONArray files(State state, JSONArray names) {
        JSONArray out = new JSONArray();
        for (Object n : names) {
            JSONObject f = new JSONObject(true);
            f.put("path", n);
            f.put("pathUrl", state.fileUrl(String.valueOf(n)));
            out.add(f);
        }
        return out;
    }

    private static List<String> names(String list) {
        List<String> out = new ArrayList<>();
        for (String n : list.split(",")) {
            if (!n.trim().isEmpty()) out.add(n.trim());
        }
        return out;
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
        state.user(auth.get("userId")).profile.put("isRealNameAuth", 1);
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
