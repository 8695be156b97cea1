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
    /** Goods on sale, as the mall lists them (none until a seller publishes one). */
    final List<JSONObject> commodities = new ArrayList<>();
    /** Group chats by the app's team id. */
    final Map<Integer, Team> teams = new LinkedHashMap<>();
    /** Pushes sent to devices, oldest first: {userId, pushEquipment, extras}; see Pushes. */
    final List<JSONObject> pushes = new Pushes();
    final SecureRandom random = new SecureRandom();
    /** Public address of uploaded files (the OSS bucket); xxxPath fields become xxxPathUrl = base + path. */
    /** Where file paths are served from: the backend itself unless a setting names another. */
    String fileBaseUrl;
    private int nextUserId = 100001;
    private int nextTeamId = 1;

    State(JSONObject seed) {
        this.seed = seed;
        for (Object o : seedArray("notices")) notices.add(String.valueOf(o));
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
        p.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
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
     * The user as another user sees them: the profile, the file URLs, counts, and the viewer's
     * relation to them (isFriend / isFollow: 0 yes, 1 no; friendNickName: the viewer's remark).
     */
    JSONObject view(Account target, Account viewer) {
        JSONObject v = new JSONObject(true);
        v.putAll(target.profile);
        v.put("headPortraitPathUrl", fileUrl(target.profile.getString("headPortraitPath")));
        v.put("backgroundPathUrl", fileUrl(target.profile.getString("backgroundPath")));
        Map<Integer, String> myFriends = friends.get(target.id);
        v.put("friendNum", myFriends == null ? 0 : myFriends.size());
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
    /** Orders that BALANCE_PAY pays from the balance, by orderNumber (PacketEndpoints.Bill). */
    final Map<String, PacketEndpoints.Bill> bills = new HashMap<>();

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
}
