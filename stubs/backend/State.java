// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cn.jpush.server.JPushServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The server's data, in memory: users, SMS codes, friends and follows, and the seed data. The
 * Backend runs every endpoint while holding this object's lock, so endpoints need no locking of
 * their own; code outside an endpoint must synchronize on it.
 */
public final class State {
    /** How long an SMS code stays valid. */
    static final long SMS_CODE_MILLIS = 10 * 60 * 1000L;

    final JSONObject seed;
    final Map<Integer, Account> users = new LinkedHashMap<>();
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** userId -> (friend's userId -> remark name, "" for none). */
    final Map<Integer, Map<Integer, String>> friends = new HashMap<>();
    /** userId -> ids of the users they follow. */
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** System notices, oldest first (seeded from seed.json, more with Backend.addNotice). */
    final List<String> notices = new ArrayList<>();
    /** userId -> number of system notices already delivered to them. */
    final Map<Integer, Integer> noticesSeen = new HashMap<>();
    /** Feedback sent with ADD_SYS_FEEDBACK, oldest first: {userId, content, createTime}. */
    final List<JSONObject> feedbacks = new ArrayList<>();
    /**
     * Goods: {id, shopId, name, price, oldPrice, deductionIntegral (points it takes at most), freight,
     * importDuty, stockNum, sellingNum, status (0 on sale, 1 off sale, 2 deleted), applyState (0 approved), countryId,
     * commodityTypeId, commodityOptionTypeId (its home page tab), shopCommodityTypeId, images and
     * introduceImgs (file paths), spe (spec groups {id, name, childs [{id, parentId, name}]})},
     * seeded from seed.json "goods" until the selling screens publish them (SellerEndpoints), which
     * also keep speId and the names of their categories.
     */
    final List<JSONObject> commodities = new ArrayList<>();
    /** Group chats by the app's team id. */
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    /** Pushes sent to devices, oldest first: {userId, pushEquipment, extras}; see Pushes. */
    final List<JSONObject> pushes = new Pushes();
    final SecureRandom random = new SecureRandom();
    /** Where file paths are served from: the backend itself unless a setting names another. */
    String fileBaseUrl;
    private int nextUserId = 100001;
    private int nextTeamId = 1;

    State(JSONObject seed) {
        this.seed = seed;
        for (Object o : seedArray("notices")) notices.add(String.valueOf(o));
        seedShops();
    }

    /** A registered user: the public profile (User.ResultBean fields) and server-only fields. */
    public static final class Account {
        public final int id;
        final JSONObject profile = new JSONObject(true);
        String passwordHash;
        String weixinOpenId;
        String qqOpenId;
        Integer inviterId;
        String pushEquipment;
        /** Hash of the six-digit payment password, null until the user sets one. */
        String payPasswordHash;

        Account(int id) {
            this.id = id;
        }

        public String telNum() {
            return profile.getString("telNum");
        }

        public String neteaseUserName() {
            return profile.getString("neteaseUserName");
        }

        public String neteaseUserToken() {
            return profile.getString("neteaseUserToken");
        }

        public JSONObject profile() {
            return profile;
        }
    }

    /** A group chat: the app's id, the IM team id (tid), its owner and members (in joining order). */
    public static final class Team {
        public final int id;
        public final String tid;
        String name;
        int ownerId;
        final String createTime;
        final Set<Integer> memberIds = new LinkedHashSet<>();
        /** Admins, announcement, members who have read it, nicknames in the group, all muted. */
        final Set<Integer> adminIds = new LinkedHashSet<>();
        String announcement = "";
        final Set<Integer> readAnnouncement = new HashSet<>();
        final Map<Integer, String> nickNames = new HashMap<>();
        boolean allMute;

        Team(int id, String tid, String name, int ownerId, String createTime) {
            this.id = id;
            this.tid = tid;
            this.name = name;
            this.ownerId = ownerId;
            this.createTime = createTime;
        }

        public Set<Integer> memberIds() {
            return memberIds;
        }
    }

    static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    // ---- users ----

    Account user(Object id) {
        if (id == null) return null;
        try {
            return users.get(Integer.valueOf(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Account userByPhone(String telNum) {
        for (Account a : users.values()) {
            if (a.telNum().equals(telNum)) return a;
        }
        return null;
    }

    Account userByOpenId(String weixinOpenId, String qqOpenId) {
        for (Account a : users.values()) {
            if (weixinOpenId != null && weixinOpenId.equals(a.weixinOpenId)) return a;
            if (qqOpenId != null && qqOpenId.equals(a.qqOpenId)) return a;
        }
        return null;
    }

    Account userByIdCode(String idCode) {
        for (Account a : users.values()) {
            if (idCode.equals(a.profile.getString("idCode"))) return a;
        }
        return null;
    }

    /**
     * Creates a user with a fresh id; the id (as text) is also the NetEase IM account name, and the
     * IM token is random.
     */
    Account createUser(String telNum, String password, String nickName) {
        Account a = new Account(nextUserId++);
        a.passwordHash = hash(password);
        JSONObject p = a.profile;
        p.put("id", a.id);
        p.put("telNum", telNum);
        p.put("nickName", nickName == null || nickName.trim().isEmpty()
                ? "用户" + telNum.substring(telNum.length() - 4) : nickName.trim());
        p.put("neteaseUserName", String.valueOf(a.id));
        p.put("neteaseUserToken", randomHex(16));
        p.put("createTime", now());
        p.put("idCode", "");
        p.put("gender", 0);
        p.put("birthday", "");
        p.put("autograph", "");
        p.put("headPortraitPath", "");
        p.put("backgroundPath", "");
        p.put("cityId", 0);
        p.put("cityName", "");
        p.put("address", "");
        p.put("industryId", 0);
        p.put("industryName", "");
        p.put("identity", 0);
        p.put("status", 0);
        p.put("balance", 0.0);
        p.put("balanceRetailers", 0.0);
        p.put("integral", 0.0);
        p.put("integralTwo", 0.0);
        p.put("money", "0");
        p.put("isMemberPay", 1);
        // The app's flags use 0 for "yes": 1 = not a VIP shop, no pay password, not streaming;
        // -1 = not certified.
        p.put("isCytVip", 1);
        p.put("isSetPayPassword", 1);
        p.put("isDirectSeeding", 1);
        p.put("isRealNameAuth", -1);
        p.put("isShopEnterpriseAuth", -1);
        p.put("shopAuth", -1);
        p.put("shopId", 0);
        p.put("dsId", 0);
        p.put("communityId", 0);
        p.put("postCommunityId", 0);
        p.put("joinCityName", "");
        users.put(a.id, a);
        return a;
    }

    /**
     * The user as another user sees them: the profile, the file URLs, the card (erweimaPathUrl,
     * the code {type "0", userId} that a scan opens the user's page by), counts, and the viewer's
     * relation to them (isFriend / isFollow: 0 yes, 1 no; friendNickName: the viewer's remark).
     */
    JSONObject view(Account target, Account viewer) {
        JSONObject v = new JSONObject(true);
        v.putAll(target.profile);
        v.put("headPortraitPathUrl", fileUrl(target.profile.getString("headPortraitPath")));
        v.put("backgroundPathUrl", fileUrl(target.profile.getString("backgroundPath")));
        JSONObject card = new JSONObject(true);
        card.put("type", "0");
        card.put("userId", String.valueOf(target.id));
        v.put("erweimaPathUrl", MoneyEndpoints.code(this, card.toJSONString()));
        Map<Integer, String> myFriends = friends.get(target.id);
        v.put("friendNum", myFriends == null ? 0 : myFriends.size());
        v.put("gtNum", invitees(target.id).size());
        Set<Integer> myFollows = follows.get(target.id);
        v.put("followNum", myFollows == null ? 0 : myFollows.size());
        int followers = 0;
        for (Set<Integer> s : follows.values()) {
            if (s.contains(target.id)) followers++;
        }
        v.put("beFollowNum", followers);
        if (viewer != null && viewer.id != target.id) {
            Map<Integer, String> viewerFriends = friends.get(viewer.id);
            boolean friend = viewerFriends != null && viewerFriends.containsKey(target.id);
            v.put("isFriend", friend ? 0 : 1);
            v.put("friendNickName", friend ? viewerFriends.get(target.id) : "");
            Set<Integer> viewerFollows = follows.get(viewer.id);
            v.put("isFollow", viewerFollows != null && viewerFollows.contains(target.id) ? 0 : 1);
            v.remove("neteaseUserToken");
            v.remove("weixinLoginOpenId");
            v.remove("qqLoginOpenId");
        } else {
            v.put("isFriend", 1);
            v.put("friendNickName", "");
            v.put("isFollow", 1);
        }
        return v;
    }

    /** The user's age in whole years from a yyyy-MM-dd birthday, 0 when unknown. */
    static int age(String birthday) {
        if (birthday == null || birthday.length() < 10) return 0;
        try {
            Date born = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday.substring(0, 10));
            Calendar b = Calendar.getInstance();
            b.setTime(born);
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) years--;
            return Math.max(years, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    String fileUrl(String path) {
        if (path == null || path.isEmpty()) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return fileBaseUrl + path;
    }

    // ---- teams ----

    Team team(Object id) {
        if (id == null) return null;
        try {
            return teams.get(Integer.valueOf(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Records a new team with the owner as its first member; tid is the IM team's id. */
    Team createTeam(String tid, String name, Account owner) {
        Team t = new Team(nextTeamId++, tid, name, owner.id, now());
        t.memberIds.add(owner.id);
        teams.put(t.id, t);
        return t;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    // ---- SMS codes ----

    /** Issues a new random 6-digit code for the phone, replacing any earlier one. */
    String issueSmsCode(String telNum) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(telNum, new SmsCode(code, System.currentTimeMillis() + SMS_CODE_MILLIS));
        return code;
    }

    /** True when the code is the phone's current, unexpired code; consume removes it. */
    boolean checkSmsCode(String telNum, String code, boolean consume) {
        SmsCode c = telNum == null ? null : smsCodes.get(telNum);
        if (c == null || code == null || System.currentTimeMillis() > c.expires || !c.code.equals(code.trim())) {
            return false;
        }
        if (consume) smsCodes.remove(telNum);
        return true;
    }

    /** The phone's current, unexpired code, or null. */
    String smsCode(String telNum) {
        SmsCode c = smsCodes.get(telNum);
        return c == null || System.currentTimeMillis() > c.expires ? null : c.code;
    }

    // ---- seed data ----

    JSONObject seedObject(String key) {
        JSONObject o = seed.getJSONObject(key);
        if (o == null) throw new IllegalStateException("seed.json has no \"" + key + "\"");
        return o;
    }

    JSONArray seedArray(String key) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    Set<String> platformInvitationCodes() {
        Set<String> codes = new LinkedHashSet<>();
        for (Object o : seedArray("platformInvitationCodes")) codes.add(String.valueOf(o));
        return codes;
    }

    // ---- helpers ----

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xFF));
        return sb.toString();
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xFF));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- money (shared by every group whose endpoints move a balance or points) ----

    /**
     * Every movement of a user's figures, oldest first: {id, userId, field ("balance",
     * "balanceRetailers" or "integral"), amount (positive in, negative out), after, kind (what moved
     * it, e.g. "orderPay"), remark, createTime}. Bills and ledgers are read from here.
     */
    final List<JSONObject> ledger = new ArrayList<>();
    private int nextLedgerId = 1;

    /**
     * Adds delta (rounded to cents) to one of the user's figures and records it in the ledger;
     * returns the record, or null, moving nothing, when the figure would fall below zero.
     */
    JSONObject move(Account a, String field, double delta, String kind, String remark) {
        double amount = Math.round(delta * 100) / 100.0;
        double after = Math.round((a.profile.getDoubleValue(field) + amount) * 100) / 100.0;
        if (after < 0) return null;
        a.profile.put(field, after);
        JSONObject row = new JSONObject(true);
        row.put("id", nextLedgerId++);
        row.put("userId", a.id);
        row.put("field", field);
        row.put("amount", amount);
        row.put("after", after);
        row.put("kind", kind);
        row.put("remark", remark);
        row.put("createTime", now());
        ledger.add(row);
        return row;
    }

    /** True when the user has set a payment password and this is it. */
    static boolean checkPayPassword(Account a, String payPassword) {
        return a.payPasswordHash != null && payPassword != null && a.payPasswordHash.equals(hash(payPassword.trim()));
    }

    // ---- me ----

    /** Merchant VIP card (诚易通) orders by id: {id, userId, orderNumber, price, year, createTime, payState (0 unpaid, 1 paid)}. */
    final Map<Integer, JSONObject> cytOrders = new LinkedHashMap<>();
    /** Real-name certifications by user id (QueryRealNameAuth fields, file names without URLs, userId). */
    final Map<Integer, JSONObject> realNameAuths = new HashMap<>();
    /** Enterprise certifications by user id (QueryDianPuAuth fields; yyzzImg and authImg as lists of file names). */
    final Map<Integer, JSONObject> enterpriseAuths = new HashMap<>();
    /** Franchise applications by user id: {id, userId, type, cityId, price, idCode, pois (estate ids, or {name, address, lat, lng} of an own estate), status (1 waits for the voucher, 2 under audit), img (the voucher), createTime}. */
    final Map<Integer, JSONObject> franchiseApplies = new LinkedHashMap<>();
    /** Agents' phone claims by user id: {name, contactPhone, cityId, address, createTime}. */
    final Map<Integer, JSONObject> phoneClaims = new HashMap<>();
    int nextMeId = 1;

    /** The users who signed up with this user's invitation code, in order of sign-up. */
    List<Account> invitees(int userId) {
        List<Account> result = new ArrayList<>();
        for (Account a : users.values()) {
            if (a.inviterId != null && a.inviterId == userId) result.add(a);
        }
        return result;
    }

    // ---- community ----

    /**
     * Friend-circle posts by id, oldest first: {id, userId, content, imgsType (-1 text, 0 images,
     * 1 video), imgs [{path, coverPath}], isOpen ("0" public, "1" only the author), createTime}.
     */
    final Map<Integer, JSONObject> posts = new LinkedHashMap<>();
    /** Post id -> ids of the users who like it, in the order they liked it. */
    final Map<Integer, Set<Integer>> postLikes = new HashMap<>();
    /**
     * Comments on posts by id, oldest first: {id, associationId, userId, type (0 on the post, 1 a
     * reply), replyUserId, replyEvaluateId, content, createTime}.
     */
    final Map<Integer, JSONObject> postComments = new LinkedHashMap<>();
    /** Complaints about users, oldest first: {userId, complaintUserId, type, content, createTime}. */
    final List<JSONObject> complaints = new ArrayList<>();
    /**
     * Local events by id, oldest first: {id, userId, title, content, imgurl (file names, comma
     * separated), startTime, endTime (yyyy-MM-dd HH:mm), site, lat, lng, overallPeopleNumber}.
     */
    final Map<Integer, JSONObject> events = new LinkedHashMap<>();
    /** Event id -> ids of the users who joined it, in joining order. */
    final Map<Integer, Set<Integer>> eventMembers = new HashMap<>();
    /** Live rooms by id, from seed.json's "lives" with their anchors' accounts: {id, roomId, userId, ...}. */
    final Map<Integer, JSONObject> lives = new LinkedHashMap<>();
    /** Live id -> ids of the viewers who came in. */
    final Map<Integer, Set<Integer>> liveViewers = new HashMap<>();
    int nextPostId = 1;
    int nextPostCommentId = 1;
    int nextEventId = 1;

    // ---- chat ----

    /** Ids of friend requests, red packets, transfers and group collections (one sequence). */
    int nextChatId = 1;
    /** Friend requests, oldest first: {id, accid (who asks), faccid (who is asked), status (0 waiting, 1 accepted), msg, createTime}. */
    final List<JSONObject> friendRequests = new ArrayList<>();
    /** Face-to-face group codes: code -> who entered it, {userId, lat, lng}, in order. */
    final Map<String, List<JSONObject>> mdmCodes = new HashMap<>();
    /** Red packets, transfers and group collections by id (PacketEndpoints). */
    final Map<Integer, PacketEndpoints.RedPacket> redPackets = new LinkedHashMap<>();
    final Map<Integer, PacketEndpoints.Transfer> transfers = new LinkedHashMap<>();
    final Map<Integer, PacketEndpoints.Collection> collections = new LinkedHashMap<>();
    /**
     * The cashier's single orders by order number (MoneyEndpoints pays them): red packets,
     * transfers, collections, receipt-code transfers, offline shop pay, recharges, each a
     * PacketEndpoints.Bill of one payer.
     */
    final Map<String, Payable> bills = new HashMap<>();

    // ---- tasks ----

    /**
     * Helper tasks (任务助手), oldest first: the TaskBean.ResultBean fields a publisher sends, with
     * id, userId, acceptUserId, status, orderNumber, createTime, and the server's own "paid" and
     * "scores" (the publisher's rating, once given).
     */
    final List<JSONObject> tasks = new ArrayList<>();
    int nextTaskId = 1;

    // ---- push ----

    /**
     * The pushes list: each push added goes out through the push service (JPushServer) to the
     * device whose registration id is its pushEquipment: {userId, pushEquipment, extras (what the
     * app's receiver reads: tsNum and the fields of that kind), alert (the notification's text,
     * optional)} as a notification, or, when it has a "message", as a custom message. A push to an
     * id that no device holds is kept here and goes nowhere.
     */
    static final class Pushes extends ArrayList<JSONObject> {
        @Override
        public boolean add(JSONObject push) {
            String to = push.getString("pushEquipment");
            JSONObject extras = push.getJSONObject("extras");
            String text = extras == null ? "" : extras.toJSONString();
            if (push.containsKey("message")) {
                JPushServer.message(to, push.getString("message"), text);
            } else {
                JPushServer.notify(to, push.getString("alert"), text);
            }
            return super.add(push);
        }
    }

    // ---- shop ----

    /**
     * Shops by id: the QueryShop fields (name, manCommodity, address, cityName, introduce, notice,
     * menModel, contacts, phone, imgs as file paths ...) plus userId, the owner's account, and the
     * offline-pay terms; seeded from seed.json "shops" until the selling screens open shops.
     */
    final Map<Integer, JSONObject> shops = new LinkedHashMap<>();
    /** Categories inside shops: {id, shopId, parentId (0 for a top one), name}. */
    final List<JSONObject> shopCommodityTypes = new ArrayList<>();
    /** Shopping-cart lines by id: {id, userId, shopId, commodityId, num, speId, speName, createTime}. */
    final Map<Integer, JSONObject> cartLines = new LinkedHashMap<>();
    /**
     * Delivery addresses by id: {id, userId, consignee, telNum, cityId, cityCode (AMap adCode),
     * cityComName, detailedAddress, lat, lng, isDefault (0 the user's default, 1 not)}.
     */
    final Map<Integer, JSONObject> addresses = new LinkedHashMap<>();
    /** Favourites: {id, userId, type (0 a shop, 1 goods), objId, createTime}. */
    final List<JSONObject> favourites = new ArrayList<>();
    /**
     * Goods orders by id, one per shop of a submission (UserOrder fields): orderNumber, payNumber
     * (shared by the orders of one submission), orderType, payStatus (0 unpaid, 1 paid, 2 closed,
     * 3 shipped, 4 received, 5 refund asked, 6 refunded, 7 refund refused), userId, shopId,
     * shopUserId, prices, the address copied in, expressCode / expressNumber and commodity: the
     * lines {id (the order line's id), commodityId, commodityName, commodityImgUrl, speId,
     * speName, num, unitPrice, totalPrice, totalFreight, totalImportDuty, leaveMsg, status
     * (0 not received, 1 received: can be reviewed, 2 reviewed, 4 refund asked)}.
     */
    final Map<Integer, JSONObject> orders = new LinkedHashMap<>();
    /** Reviews: {id, commodityId, orderId, orderCommodityId, userId, type (1 good, 2 middling, 3 bad), content, createTime, shopSeply}. */
    final List<JSONObject> evaluates = new ArrayList<>();
    /** Refund requests by id: {id, userId, orderId, orderCommodityIds, type, price, remark, img (paths), status (0 asked), createTime}. */
    final Map<Integer, JSONObject> refunds = new LinkedHashMap<>();
    /** Parcel tracks by "expressCode/expressNumber": {time, context} in order of events. */
    final Map<String, List<JSONObject>> expressTracks = new HashMap<>();
    /** Searched keywords by kind ("1" goods, "2" shops): keyword -> times searched. */
    final Map<String, Map<String, Integer>> searchKeys = new HashMap<>();
    /** Order tokens handed out by GET_TOKEN -> the user; a used one maps to its order's pay number. */
    final Map<String, Integer> orderTokens = new HashMap<>();
    final Map<String, String> usedOrderTokens = new HashMap<>();
    /** userId -> the days (yyyy-MM-dd) the user checked in (QIANDAO). */
    final Map<Integer, Set<String>> signIns = new HashMap<>();
    /**
     * The kinds of order that find their own orders at the cashier (MoneyEndpoints), by payNum,
     * with the amount and points due worked out when asked; "002" pays goods orders.
     */
    final Map<String, Payable> payables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    /** Something the cashier (MoneyEndpoints) can pay, found by its order number. */
    interface Payable {
        /**
         * {userId, amount (cash), integral (points used with it)[, kind, remark (the ledger's for
         * the payer), otherUserId, shopId (noted on the payer's rows)]} of the unpaid order(s)
         * with this number, or null.
         */
        JSONObject due(String orderNumber);

        /** Marks them paid; payType 10 balance, 0 Alipay, 1 WeChat. */
        void paid(String orderNumber, int payType);
    }

    /** A new id for a row of the named table (ids of seeded rows are taken into account). */
    int nextId(String table) {
        int id = lastIds.containsKey(table) ? lastIds.get(table) + 1 : 1;
        lastIds.put(table, id);
        return id;
    }

    private void takeId(String table, int id) {
        if (!lastIds.containsKey(table) || lastIds.get(table) < id) lastIds.put(table, id);
    }

    /** Shops, their owners (accounts made here), their categories and goods from seed.json. */
    private void seedShops() {
        for (Object o : seedArray("shops")) {
            JSONObject shop = ((JSONObject) o).clone();
            JSONObject owner = shop.getJSONObject("owner");
            if (owner != null) {
                Account a = createUser(owner.getString("telNum"), randomHex(8), owner.getString("nickName"));
                a.profile.put("shopId", shop.getIntValue("id"));
                a.profile.put("shopAuth", 0);
                a.profile.put("cityName", shop.getString("cityName"));
                shop.remove("owner");
                shop.put("userId", a.id);
            }
            shop.put("createTime", now());
            shops.put(shop.getIntValue("id"), shop);
            takeId("shop", shop.getIntValue("id"));
        }
        for (Object o : seedArray("shopCommodityTypes")) {
            shopCommodityTypes.add((JSONObject) o);
            takeId("shopCommodityType", ((JSONObject) o).getIntValue("id"));
        }
        for (Object o : seedArray("goods")) {
            JSONObject g = ((JSONObject) o).clone();
            g.put("createTime", now());
            commodities.add(g);
            takeId("commodity", g.getIntValue("id"));
        }
    }

    JSONObject shop(Object id) {
        return id == null ? null : shops.get(toInt(id));
    }

    /** The goods with this id, or null. */
    JSONObject commodity(Object id) {
        int wanted = toInt(id);
        for (JSONObject c : commodities) {
            if (c.getIntValue("id") == wanted) return c;
        }
        return null;
    }

    static int toInt(Object v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> paths(JSONObject row, String key) {
        List<String> out = new ArrayList<>();
        JSONArray a = row.getJSONArray(key);
        if (a != null) for (Object o : a) out.add(String.valueOf(o));
        return out;
    }

    /** [{path, pathUrl}] of the row's file paths under key. */
    JSONArray files(JSONObject row, String key) {
        JSONArray out = new JSONArray();
        for (String p : paths(row, key)) {
            JSONObject f = new JSONObject(true);
            f.put("path", p);
            f.put("pathUrl", fileUrl(p));
            out.add(f);
        }
        return out;
    }

    /** The name of a country of seed.json "countries", "" when unknown. */
    String countryName(int countryId) {
        for (Object o : seedObject("countries").getJSONArray("data")) {
            if (((JSONObject) o).getIntValue("id") == countryId) return ((JSONObject) o).getString("name");
        }
        return "";
    }

    /** The goods as lists show them (QueryShopGoodSimpleMessage / queryShopHome fields). */
    JSONObject commoditySummary(JSONObject c) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "shopId", "name", "price", "oldPrice", "deductionIntegral", "freight",
                "importDuty", "stockNum", "sellingNum", "profitGrade", "countryId", "status", "reason"}) {
            v.put(key, c.get(key));
        }
        StringBuilder spe = new StringBuilder();
        for (Object g : c.getJSONArray("spe")) spe.append(spe.length() > 0 ? " " : "").append(((JSONObject) g).getString("name"));
        v.put("speName", spe.toString());
        List<String> images = paths(c, "images");
        v.put("imgUrl", images.isEmpty() ? "" : fileUrl(images.get(0)));
        v.put("countryName", countryName(c.getIntValue("countryId")));
        return v;
    }

    /** The shop as the goods detail and the cart show it: {id, name, img, userId, buyerNum, commodityNum, manCommodity, menModel}. */
    JSONObject shopSummary(JSONObject shop) {
        JSONObject v = new JSONObject(true);
        v.put("id", shop.getIntValue("id"));
        v.put("name", shop.getString("name"));
        List<String> imgs = paths(shop, "imgs");
        v.put("img", imgs.isEmpty() ? "" : fileUrl(imgs.get(0)));
        v.put("userId", shop.getIntValue("userId"));
        int goods = 0;
        for (JSONObject c : commodities) {
            if (c.getIntValue("shopId") == shop.getIntValue("id") && c.getIntValue("status") == 0) goods++;
        }
        Set<Integer> buyers = new LinkedHashSet<>();
        for (JSONObject o : orders.values()) {
            if (o.getIntValue("shopId") == shop.getIntValue("id") && o.getIntValue("payStatus") != 0
                    && o.getIntValue("payStatus") != 2) buyers.add(o.getIntValue("userId"));
        }
        v.put("commodityNum", goods);
        v.put("buyerNum", buyers.size());
        v.put("manCommodity", shop.getString("manCommodity"));
        v.put("menModel", shop.getIntValue("menModel"));
        return v;
    }

    /** The favourite of this user on this shop (type 0) or goods (type 1), or null. */
    JSONObject collection(int userId, int type, int objId) {
        for (JSONObject c : favourites) {
            if (c.getIntValue("userId") == userId && c.getIntValue("type") == type && c.getIntValue("objId") == objId) return c;
        }
        return null;
    }

    /**
     * The names of the chosen spec values: speId is "groupId,valueId,groupId,valueId..." over the
     * goods' spe groups; null when a pair names no value of the goods or a group is left out.
     */
    static String specName(JSONObject commodity, String speId) {
        JSONArray groups = commodity.getJSONArray("spe");
        String[] ids = speId == null ? new String[0] : speId.trim().isEmpty() ? new String[0] : speId.split(",");
        if (groups == null || ids.length != 2 * groups.size()) return null;
        StringBuilder names = new StringBuilder();
        for (int i = 0; i + 1 < ids.length; i += 2) {
            String value = null;
            for (Object g : groups) {
                if (!String.valueOf(((JSONObject) g).get("id")).equals(ids[i].trim())) continue;
                for (Object v : ((JSONObject) g).getJSONArray("childs")) {
                    if (String.valueOf(((JSONObject) v).get("id")).equals(ids[i + 1].trim())) value = ((JSONObject) v).getString("name");
                }
            }
            if (value == null) return null;
            if (names.length() > 0) names.append("   ");
            names.append(value);
        }
        return names.toString();
    }

    // ---- money ----

    /**
     * Withdrawal accounts, oldest first: {withdrawTypeId, userId, withdrawType ("0" Alipay, "1"
     * WeChat, "2" bank card), withdrawAccountName, withdrawAccountNumber, openingBank, defaultType
     * ("1" the user's first, the default; "0" the others), createTime}.
     */
    final List<JSONObject> withdrawAccounts = new ArrayList<>();
    /**
     * Withdrawal requests, oldest first: {id, userId, playType, playAccount, userName, price,
     * balanceType (0 the user's balance, 1 the shop's), status (0 waiting to be paid out), createTime}.
     */
    final List<JSONObject> withdrawals = new ArrayList<>();
    /** The texts that the code images served under codes/ hold, by the image's name. */
    final Map<String, String> codes = new HashMap<>();
    /** Where the code images are served (MoneyEndpoints). */
    String codeBase;

    /** The order the cashier pays: by its number among the bills, else by payNum among the payables; null when none knows it. */
    Payable payable(String payNum, String orderNumber) {
        Payable p = bills.get(orderNumber);
        return p != null ? p : payables.get(payNum);
    }

    // ---- promo ----

    /**
     * The sellers' promotions by kind, each by id: {id, userId (the seller, 0 for the platform),
     * commodityId, ...}. Kinds: "rushBuy" newcomer rush-buys {cons (points a piece),
     * promotionNumber (pieces offered), startTime, endTime}; "exchange" free exchanges and
     * "startup" startup-zone goods {cons}; "vip" VIP goods {price, oldPrice}; "assemble" group
     * buys {groupNum (members a group needs), groupPrice}; "seckill" flash sales {slot (the
     * HH:mm:ss tab it is listed under), price, speId, allNum (pieces offered), startTime, endTime};
     * "slideScreenAdv" lock-screen ads {type (0 opens the goods, else url), url, img (a file path),
     * integral (points a slide to it pays), startTime, endTime}. Times are yyyy-MM-dd HH:mm:ss.
     * Seeded from seed.json "promotions" until the selling screens publish them.
     */
    private final Map<String, Map<Integer, JSONObject>> promotions = new HashMap<>();
    /** Lucky draws, oldest first: {id, userId, index (of seed.json "luckDraw" prizes), createTime}. */
    final List<JSONObject> draws = new ArrayList<>();
    /** userId -> {code, expires (ms)}: the dynamic security code last issued to the user. */
    final Map<Integer, JSONObject> dynamicPasswords = new HashMap<>();
    /** userId -> id of the video post handed out as an ad and not yet watched to its end. */
    final Map<Integer, Integer> videoAds = new HashMap<>();

    /** The promotions of a kind by id, seeded on first use (new rows take nextId(kind) after it). */
    Map<Integer, JSONObject> promotions(String kind) {
        Map<Integer, JSONObject> rows = promotions.get(kind);
        if (rows == null) {
            promotions.put(kind, rows = new LinkedHashMap<>());
            JSONObject seeded = seed.getJSONObject("promotions");
            JSONArray list = seeded == null ? null : seeded.getJSONArray(kind);
            if (list != null) {
                for (Object o : list) {
                    JSONObject row = ((JSONObject) o).clone();
                    rows.put(row.getIntValue("id"), row);
                    takeId(kind, row.getIntValue("id"));
                }
            }
        }
        return rows;
    }

    // ---- selling ----

    /** Spec groups the shops saved (ADD_SHOP_COMMODITY_SPE) by id: {id, shopId, name, childs [{id, parentId, name}]}; goods name theirs by speId. */
    final Map<Integer, JSONObject> specs = new LinkedHashMap<>();
    /** Shops' deposits by order number: {id, userId, orderNumber, price, payState (0 unpaid, 1 paid, 2 given back), createTime}. */
    final Map<String, JSONObject> bonds = new LinkedHashMap<>();
}
