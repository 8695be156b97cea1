// Stand-in for the NetEase IM cloud behind the SDK: a small in-process replacement (one store for all accounts in this JVM).
package com.netease.nimlib.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomKickOutReason;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process IM service. It holds every account, friendship, team, chat room and message of this JVM; the SDK
 * services act for the account logged in on this client ({@link #currentAccount()}), while the public methods below
 * let a test or the app's replacement backend act for any account, as NetEase's server API would:
 * <pre>
 *   NimServer s = NimServer.get();
 *   s.registerAccount("1002", "tok", "Bob", null);          // what the backend does when it creates a user
 *   s.makeFriends("1001", "1002");
 *   s.createTeam("t1", "Study", TeamTypeEnum.Advanced, "1001", Arrays.asList("1002"));
 *   s.sendText("1002", "1001", SessionTypeEnum.P2P, "hi");  // 1001's client receives it
 *   s.sentMessages();                                       // everything sent, in order
 * </pre>
 * Requests and events are delivered on the main looper, as the real SDK does.
 */
public final class NimServer {
    private static final NimServer INSTANCE = new NimServer();

    public static NimServer get() {
        return INSTANCE;
    }

    // event keys
    static final String EV_STATUS = "auth.status";
    static final String EV_USER = "user.update";
    static final String EV_FRIEND = "friend.changed";
    static final String EV_BLACK = "friend.black";
    static final String EV_RECEIVE = "msg.receive";
    static final String EV_RECENT = "msg.recent";
    static final String EV_RECENT_DELETED = "msg.recent.deleted";
    static final String EV_MSG_STATUS = "msg.status";
    static final String EV_NOTIFICATION = "msg.notification";
    static final String EV_TEAM_UPDATE = "team.update";
    static final String EV_TEAM_REMOVE = "team.remove";
    static final String EV_MEMBER_UPDATE = "team.member.update";
    static final String EV_MEMBER_REMOVE = "team.member.remove";
    static final String EV_ROOM_RECEIVE = "room.receive";
    static final String EV_ROOM_STATUS = "room.status";
    static final String EV_ROOM_KICK = "room.kick";
    static final String EV_ROOM_MSG_STATUS = "room.msg.status";

    interface Op<T> {
        T run();
    }

    private static final class Account {
        final String account;
        String token;
        final NimUserInfoImpl info;
        final LinkedHashSet<String> friends = new LinkedHashSet<>();
        final Map<String, String> alias = new HashMap<>();
        final LinkedHashSet<String> blacklist = new LinkedHashSet<>();
        final LinkedHashSet<String> friendRequests = new LinkedHashSet<>();

        Account(String account) {
            this.account = account;
            this.info = new NimUserInfoImpl(account);
        }
    }

    private static final class TeamRec {
        final TeamImpl team = new TeamImpl();
        final LinkedHashMap<String, TeamMemberImpl> members = new LinkedHashMap<>();
    }

    private static final class RoomRec {
        final ChatRoomInfo info = new ChatRoomInfo();
        final LinkedHashMap<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessageImpl> messages = new ArrayList<>();
    }

    private Context context;
    private SDKOptions options = SDKOptions.DEFAULT;
    private String current;
    private StatusCode status = StatusCode.UNLOGIN;
    private MsgAttachmentParser customParser;
    private String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private boolean notificationToggle = true;
    private StatusBarNotificationConfig notificationConfig;
    private long lastServerId;
    private int lastTeamNumber;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, List<IMMessageImpl>>> history = new HashMap<>();
    private final Map<String, LinkedHashMap<String, RecentContactImpl>> recents = new HashMap<>();
    private final Map<String, TeamRec> teams = new LinkedHashMap<>();
    private final Map<String, RoomRec> rooms = new LinkedHashMap<>();
    private final List<IMMessageImpl> sent = new ArrayList<>();
    private final List<CustomNotification> notifications = new ArrayList<>();
    private final Map<String, CopyOnWriteArrayList<Observer<?>>> observers = new HashMap<>();

    private NimServer() {
    }

    // ------------------------------------------------------------------ plumbing

    void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            // the backend on its own, with no app in this process: nothing waits for the main looper
            r.run();
            return;
        }
        new Handler(main).post(r);
    }

    /** Runs {@code op} on the main looper and completes the future with its result or NimError code. */
    <T> NimFuture<T> request(final Op<T> op) {
        final NimFuture<T> future = new NimFuture<>();
        post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    synchronized (NimServer.this) {
                        result = op.run();
                    }
                } catch (NimError e) {
                    future.complete(e.code, null, null);
                    return;
                } catch (RuntimeException e) {
                    future.complete(ResponseCode.RES_EXCEPTION, null, e);
                    return;
                }
                future.complete(ResponseCode.RES_SUCCESS, result, null);
            }
        });
        return future;
    }

    synchronized void observe(String key, Observer<?> observer, boolean register) {
        if (observer == null) {
            return;
        }
        CopyOnWriteArrayList<Observer<?>> list = observers.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(key, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Calls the observers of {@code key} (those registered when the event is delivered) on the main looper. */
    @SuppressWarnings("unchecked")
    private void emit(final String key, final Object event) {
        post(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Observer<?>> list;
                synchronized (NimServer.this) {
                    list = observers.get(key);
                }
                if (list == null) {
                    return;
                }
                for (Observer<?> o : list) {
                    ((Observer<Object>) o).onEvent(event);
                }
            }
        });
    }

    public synchronized void init(Context context, SDKOptions options) {
        this.context = context == null ? null : context.getApplicationContext();
        if (options != null) {
            this.options = options;
            if (options.statusBarNotificationConfig != null) {
                notificationConfig = options.statusBarNotificationConfig;
            }
        }
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized SDKOptions getOptions() {
        return options;
    }

    public synchronized void setNotificationToggle(boolean on) {
        notificationToggle = on;
    }

    public synchronized void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public synchronized boolean isNotificationEnabled() {
        return notificationToggle;
    }

    public synchronized StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    private void requireLogin() {
        if (current == null) {
            throw new NimError(ResponseCode.RES_UNLOGIN);
        }
    }

    private static String key(SessionTypeEnum type, String sessionId) {
        return type.name() + "/" + sessionId;
    }

    private Account acc(String account) {
        Account a = accounts.get(account);
        if (a == null) {
            a = new Account(account);
            accounts.put(account, a);
        }
        return a;
    }

    // ------------------------------------------------------------------ accounts and login

    /** The account logged in on this client, or null. */
    public synchronized String currentAccount() {
        return current;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    /**
     * Creates or updates an account, as the backend does when it registers a user with the IM service. A non-null
     * token is then required at login.
     */
    public synchronized void registerAccount(String account, String token, String name, String avatar) {
        Account a = acc(account);
        if (token != null) {
            a.token = token;
        }
        boolean changed = false;
        if (name != null) {
            a.info.name = name;
            changed = true;
        }
        if (avatar != null) {
            a.info.avatar = avatar;
            changed = true;
        }
        if (changed) {
            emit(EV_USER, Collections.<NimUserInfo>singletonList(a.info.copy()));
        }
    }

    /** Changes a user's name and avatar (null: unchanged) and tells the client. */
    public synchronized void updateUser(String account, String name, String avatar) {
        registerAccount(account, null, name, avatar);
    }

    synchronized String nameOf(String account) {
        Account a = account == null ? null : accounts.get(account);
        return a == null ? null : a.info.name;
    }

    NimFuture<LoginInfo> login(final LoginInfo info) {
        return request(new Op<LoginInfo>() {
            @Override
            public LoginInfo run() {
                if (info == null || !info.valid()) {
                    throw new NimError(ResponseCode.RES_EUIDPASS);
                }
                Account a = accounts.get(info.getAccount());
                // An account with no token, including one never registered, logs in here with any
                // token and is created on the spot; the real service refuses accounts it does not
                // know.
                if (a != null && a.token != null && !a.token.equals(info.getToken())) {
                    throw new NimError(ResponseCode.RES_EUIDPASS);
                }
                acc(info.getAccount());
                if (current != null && !current.equals(info.getAccount())) {
                    leaveRoomsOf(current);
                }
                current = info.getAccount();
                chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
                setStatus(StatusCode.LOGINING);
                setStatus(StatusCode.SYNC);
                setStatus(StatusCode.LOGINED);
                return info;
            }
        });
    }

    synchronized void logout() {
        if (current == null) {
            return;
        }
        leaveRoomsOf(current);
        current = null;
        chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(StatusCode code) {
        status = code;
        emit(EV_STATUS, code);
    }

    // ------------------------------------------------------------------ users

    synchronized NimUserInfo getUserInfo(String account) {
        Account a = account == null ? null : accounts.get(account);
        return a == null ? null : a.info.copy();
    }

    synchronized List<NimUserInfo> getUserInfoList(List<String> list) {
        List<NimUserInfo> out = new ArrayList<>();
        if (list != null) {
            for (String s : list) {
                NimUserInfo u = getUserInfo(s);
                if (u != null) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    synchronized List<NimUserInfo> getAllUserInfo() {
        List<NimUserInfo> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            out.add(a.info.copy());
        }
        return out;
    }

    NimFuture<Void> updateMyUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                NimUserInfoImpl u = acc(current).info;
                for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                    Object v = e.getValue();
                    String s = v == null ? null : String.valueOf(v);
                    switch (e.getKey()) {
                        case Name:
                            u.name = s;
                            break;
                        case AVATAR:
                            u.avatar = s;
                            break;
                        case SIGNATURE:
                            u.signature = s;
                            break;
                        case GENDER:
                            u.gender = v instanceof Integer ? GenderEnum.genderOfValue((Integer) v)
                                    : v instanceof GenderEnum ? (GenderEnum) v : GenderEnum.UNKNOWN;
                            break;
                        case EMAIL:
                            u.email = s;
                            break;
                        case BIRTHDAY:
                            u.birthday = s;
                            break;
                        case MOBILE:
                            u.mobile = s;
                            break;
                        case EXTEND:
                            u.extension = s;
                            break;
                    }
                }
                emit(EV_USER, Collections.<NimUserInfo>singletonList(u.copy()));
                return null;
            }
        });
    }

    // ------------------------------------------------------------------ friends

    private Friend friendOf(Account owner, String account) {
        return new Friend(account, owner.alias.get(account), null);
    }

    /** Makes two accounts friends of each other (what the backend does when a friend request is accepted). */
    public synchronized void makeFriends(String a, String b) {
        acc(a).friends.add(b);
        acc(b).friends.add(a);
        acc(a).friendRequests.remove(b);
        acc(b).friendRequests.remove(a);
        if (a.equals(current) || b.equals(current)) {
            String other = a.equals(current) ? b : a;
            emit(EV_FRIEND, new FriendChangedNotify(Collections.singletonList(friendOf(acc(current), other)),
                    Collections.<String>emptyList()));
        }
    }

    public synchronized void removeFriends(String a, String b) {
        acc(a).friends.remove(b);
        acc(b).friends.remove(a);
        if (a.equals(current) || b.equals(current)) {
            String other = a.equals(current) ? b : a;
            emit(EV_FRIEND, new FriendChangedNotify(Collections.<Friend>emptyList(), Collections.singletonList(other)));
        }
    }

    /** Accounts that asked {@code account} for friendship and wait for an answer. */
    public synchronized List<String> pendingFriendRequests(String account) {
        return new ArrayList<>(acc(account).friendRequests);
    }

    NimFuture<Void> addFriend(final String account, final VerifyType type) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                if (TextUtils.isEmpty(account) || account.equals(current)) {
                    throw new NimError(ResponseCode.RES_EPARAM);
                }
                if (type == VerifyType.VERIFY_REQUEST && !acc(current).friends.contains(account)) {
                    acc(account).friendRequests.add(current);
                } else {
                    makeFriends(current, account);
                }
                return null;
            }
        });
    }

    NimFuture<Void> ackFriendRequest(final String account, final boolean agree) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                if (!acc(current).friendRequests.remove(account)) {
                    throw new NimError(ResponseCode.RES_ENONEXIST);
                }
                if (agree) {
                    makeFriends(current, account);
                }
                return null;
            }
        });
    }

    NimFuture<Void> deleteFriend(final String account) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                if (!acc(current).friends.contains(account)) {
                    throw new NimError(ResponseCode.RES_ENONEXIST);
                }
                acc(current).alias.remove(account);
                removeFriends(current, account);
                return null;
            }
        });
    }

    NimFuture<Void> setFriendAlias(final String account, final String alias) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                Account me = acc(current);
                if (!me.friends.contains(account)) {
                    throw new NimError(ResponseCode.RES_ENONEXIST);
                }
                if (alias == null) {
                    me.alias.remove(account);
                } else {
                    me.alias.put(account, alias);
                }
                emit(EV_FRIEND, new FriendChangedNotify(Collections.singletonList(friendOf(me, account)),
                        Collections.<String>emptyList()));
                return null;
            }
        });
    }

    synchronized List<String> friendAccounts() {
        return current == null ? new ArrayList<String>() : new ArrayList<>(acc(current).friends);
    }

    synchronized List<Friend> friends() {
        List<Friend> out = new ArrayList<>();
        if (current != null) {
            Account me = acc(current);
            for (String f : me.friends) {
                out.add(friendOf(me, f));
            }
        }
        return out;
    }

    synchronized Friend friend(String account) {
        if (current == null || !acc(current).friends.contains(account)) {
            return null;
        }
        return friendOf(acc(current), account);
    }

    synchronized boolean isFriend(String account) {
        return current != null && acc(current).friends.contains(account);
    }

    NimFuture<Void> blacklist(final String account, final boolean add) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                LinkedHashSet<String> black = acc(current).blacklist;
                boolean changed = add ? black.add(account) : black.remove(account);
                if (changed) {
                    List<String> one = Collections.singletonList(account);
                    List<String> none = Collections.emptyList();
                    emit(EV_BLACK, new BlackListChangedNotify(add ? one : none, add ? none : one));
                }
                return null;
            }
        });
    }

    synchronized boolean isBlacklisted(String account) {
        return current != null && acc(current).blacklist.contains(account);
    }

    synchronized List<String> blacklist() {
        return current == null ? new ArrayList<String>() : new ArrayList<>(acc(current).blacklist);
    }

    // ------------------------------------------------------------------ messages

    /** Sends {@code message} as the logged-in account. */
    NimFuture<Void> sendFromClient(IMMessage message) {
        final IMMessageImpl m = impl(message);
        m.status = MsgStatusEnum.sending;
        return request(new Op<Void>() {
            @Override
            public Void run() {
                try {
                    requireLogin();
                    deliver(current, m);
                } catch (RuntimeException e) {
                    m.status = MsgStatusEnum.fail;
                    emit(EV_MSG_STATUS, m);
                    throw e;
                }
                return null;
            }
        });
    }

    /**
     * Sends a message built with MessageBuilder (its session id is the receiver's account or the team id) as
     * {@code fromAccount}; receivers logged in on this client get it through their observers.
     *
     * @return the sender's copy
     * @throws NimError for a blacklisted sender (7101), a missing team (803) or a non-member (804)
     */
    public synchronized IMMessage send(String fromAccount, IMMessage message) {
        IMMessageImpl m = impl(message);
        deliver(fromAccount, m);
        return m;
    }

    /** Sends a text message as {@code fromAccount} to an account (P2P) or a team. */
    public synchronized IMMessage sendText(String fromAccount, String toSessionId, SessionTypeEnum type, String text) {
        IMMessageImpl m = IMMessageImpl.outgoing(toSessionId, type, MsgTypeEnum.text);
        m.content = text;
        return send(fromAccount, m);
    }

    private static IMMessageImpl impl(IMMessage message) {
        if (!(message instanceof IMMessageImpl)) {
            throw new IllegalArgumentException("messages must come from MessageBuilder");
        }
        return (IMMessageImpl) message;
    }

    private void deliver(String from, IMMessageImpl m) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(m.sessionId)) {
            throw new NimError(ResponseCode.RES_EPARAM);
        }
        acc(from);
        m.fromAccount = from;
        List<String> receivers = new ArrayList<>();
        if (m.sessionType == SessionTypeEnum.P2P) {
            Account target = acc(m.sessionId);
            if (target.blacklist.contains(from)) {
                throw new NimError(ResponseCode.RES_IN_BLACK_LIST);
            }
            receivers.add(m.sessionId);
        } else if (m.sessionType == SessionTypeEnum.Team) {
            TeamRec t = teamRec(m.sessionId);
            TeamMemberImpl sender = memberOf(t, from);
            if (sender.mute || (t.team.allMute && !sender.canManage())) {
                throw new NimError(ResponseCode.RES_MUTED);
            }
            for (TeamMemberImpl tm : t.members.values()) {
                if (tm.inTeam) {
                    receivers.add(tm.account);
                }
            }
        } else {
            throw new NimError(ResponseCode.RES_EPARAM);
        }
        upload(m);
        m.serverId = ++lastServerId;
        m.status = MsgStatusEnum.success;
        m.direct = MsgDirectionEnum.Out;
        if (findInHistory(from, m.uuid) == null) {
            addHistory(from, m);
        }
        sent.add(m);
        touchRecent(from, m, false);
        if (from.equals(current)) {
            emit(EV_MSG_STATUS, m);
        }
        List<IMMessage> received = new ArrayList<>();
        for (String r : receivers) {
            if (r.equals(from)) {
                continue;
            }
            String sid = m.sessionType == SessionTypeEnum.P2P ? from : m.sessionId;
            IMMessageImpl copy = m.copyForReceiver(sid, transfer(m));
            addHistory(r, copy);
            touchRecent(r, copy, copy.countsUnread() && !isChatting(r, copy));
            if (r.equals(current)) {
                received.add(copy);
            }
        }
        if (!received.isEmpty()) {
            emit(EV_RECEIVE, received);
        }
    }

    /** "Uploads" a file attachment: its URL becomes the file's own location. */
    private static void upload(IMMessageImpl m) {
        if (m.attachment instanceof FileAttachment) {
            FileAttachment fa = (FileAttachment) m.attachment;
            if (TextUtils.isEmpty(fa.getUrl()) && !TextUtils.isEmpty(fa.getPath())) {
                File f = new File(fa.getPath());
                if (f.exists()) {
                    fa.setUrl("file://" + f.getAbsolutePath());
                }
            }
            m.attachStatus = AttachStatusEnum.transferred;
        }
    }

    /** The receiver's attachment: the sender's serialised with toJson(true) and parsed back. */
    private MsgAttachment transfer(IMMessageImpl m) {
        MsgAttachment a = m.attachment;
        if (a == null) {
            return null;
        }
        MsgAttachment parsed = null;
        try {
            String json = a.toJson(true);
            switch (m.msgType) {
                case image:
                    parsed = new ImageAttachment(json);
                    break;
                case video:
                    parsed = new VideoAttachment(json);
                    break;
                case audio:
                    parsed = new AudioAttachment(json);
                    break;
                case file:
                    parsed = new FileAttachment(json);
                    break;
                case location:
                    parsed = new LocationAttachment(json);
                    break;
                case custom:
                    parsed = customParser == null || json == null ? null : customParser.parse(json);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            parsed = null;
        }
        return parsed != null ? parsed : a;
    }

    private boolean isChatting(String viewer, IMMessageImpl m) {
        if (!viewer.equals(current) || chattingAccount == null) {
            return false;
        }
        return MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)
                || (chattingAccount.equals(m.sessionId) && chattingType == m.sessionType);
    }

    private List<IMMessageImpl> sessionList(String viewer, SessionTypeEnum type, String sessionId, boolean create) {
        Map<String, List<IMMessageImpl>> byKey = history.get(viewer);
        if (byKey == null) {
            if (!create) {
                return null;
            }
            byKey = new HashMap<>();
            history.put(viewer, byKey);
        }
        String k = key(type, sessionId);
        List<IMMessageImpl> list = byKey.get(k);
        if (list == null && create) {
            list = new ArrayList<>();
            byKey.put(k, list);
        }
        return list;
    }

    private void addHistory(String viewer, IMMessageImpl m) {
        List<IMMessageImpl> list = sessionList(viewer, m.sessionType, m.sessionId, true);
        int i = list.size();
        while (i > 0 && list.get(i - 1).time > m.time) {
            i--;
        }
        list.add(i, m);
    }

    private IMMessageImpl findInHistory(String viewer, String uuid) {
        Map<String, List<IMMessageImpl>> byKey = history.get(viewer);
        if (byKey == null || uuid == null) {
            return null;
        }
        for (List<IMMessageImpl> list : byKey.values()) {
            for (IMMessageImpl m : list) {
                if (uuid.equals(m.uuid)) {
                    return m;
                }
            }
        }
        return null;
    }

    private LinkedHashMap<String, RecentContactImpl> recentMap(String viewer) {
        LinkedHashMap<String, RecentContactImpl> map = recents.get(viewer);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(viewer, map);
        }
        return map;
    }

    private void touchRecent(String viewer, IMMessageImpl m, boolean incUnread) {
        LinkedHashMap<String, RecentContactImpl> map = recentMap(viewer);
        String k = key(m.sessionType, m.sessionId);
        RecentContactImpl rc = map.get(k);
        if (rc == null) {
            rc = new RecentContactImpl();
            map.put(k, rc);
        }
        if (m.time >= rc.time) {
            rc.update(m);
        }
        if (incUnread) {
            rc.unreadCount++;
        }
        if (viewer.equals(current)) {
            emit(EV_RECENT, Collections.<RecentContact>singletonList(rc.copy()));
        }
    }

    NimFuture<Void> saveToLocal(IMMessage message, final boolean notify, final long time) {
        final IMMessageImpl m = impl(message);
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                if (time > 0) {
                    m.time = time;
                }
                if (m.fromAccount == null) {
                    m.fromAccount = current;
                }
                if (!current.equals(m.fromAccount)) {
                    m.direct = MsgDirectionEnum.In;
                }
                if (m.status == MsgStatusEnum.sending) {
                    m.status = MsgStatusEnum.success;
                }
                if (findInHistory(current, m.uuid) == null) {
                    addHistory(current, m);
                }
                touchRecent(current, m, false);
                if (notify) {
                    emit(EV_RECEIVE, Collections.<IMMessage>singletonList(m));
                }
                return null;
            }
        });
    }

    synchronized void updateMessage(IMMessage message, boolean extension) {
        if (current == null || message == null) {
            return;
        }
        IMMessageImpl stored = findInHistory(current, message.getUuid());
        if (stored == null || stored == message) {
            return;
        }
        if (extension) {
            stored.localExtension = message.getLocalExtension();
        }
        stored.status = message.getStatus();
    }

    synchronized void deleteMessage(IMMessage message) {
        if (current == null || message == null) {
            return;
        }
        List<IMMessageImpl> list = sessionList(current, message.getSessionType(), message.getSessionId(), false);
        if (list == null) {
            return;
        }
        for (Iterator<IMMessageImpl> it = list.iterator(); it.hasNext(); ) {
            if (it.next().isTheSame(message)) {
                it.remove();
            }
        }
    }

    synchronized void clearHistory(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return;
        }
        List<IMMessageImpl> list = sessionList(current, type, sessionId, false);
        if (list != null) {
            list.clear();
        }
    }

    NimFuture<List<IMMessage>> queryMessages(final IMMessage anchor, final QueryDirectionEnum direction,
                                             final int limit, final boolean asc) {
        return request(new Op<List<IMMessage>>() {
            @Override
            public List<IMMessage> run() {
                requireLogin();
                List<IMMessageImpl> list = sessionList(current, anchor.getSessionType(), anchor.getSessionId(), false);
                List<IMMessage> out = new ArrayList<>();
                if (list == null) {
                    return out;
                }
                int anchorIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(anchor.getUuid()) && anchor.getUuid().equals(list.get(i).uuid)) {
                        anchorIndex = i;
                    }
                }
                List<IMMessageImpl> picked = new ArrayList<>();
                long t = anchor.getTime();
                for (int i = 0; i < list.size(); i++) {
                    IMMessageImpl m = list.get(i);
                    boolean take;
                    if (direction == QueryDirectionEnum.QUERY_OLD) {
                        take = anchorIndex >= 0 ? i < anchorIndex : (t <= 0 || m.time < t);
                    } else {
                        take = anchorIndex >= 0 ? i > anchorIndex : m.time > t;
                    }
                    if (take) {
                        picked.add(m);
                    }
                }
                if (limit > 0 && picked.size() > limit) {
                    picked = direction == QueryDirectionEnum.QUERY_OLD
                            ? picked.subList(picked.size() - limit, picked.size()) : picked.subList(0, limit);
                }
                out.addAll(picked);
                if (!asc) {
                    Collections.reverse(out);
                }
                return out;
            }
        });
    }

    synchronized List<IMMessage> messagesByUuid(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        if (current != null && uuids != null) {
            for (String u : uuids) {
                IMMessageImpl m = findInHistory(current, u);
                if (m != null) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    synchronized List<RecentContact> recentContactsOfCurrent() {
        return current == null ? new ArrayList<RecentContact>() : recentContacts(current);
    }

    synchronized void deleteRecent(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return;
        }
        RecentContactImpl rc = recentMap(current).remove(key(type, sessionId));
        if (rc != null) {
            emit(EV_RECENT_DELETED, rc.copy());
        }
    }

    synchronized void clearUnread(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return;
        }
        RecentContactImpl rc = recentMap(current).get(key(type, sessionId));
        if (rc != null && rc.unreadCount != 0) {
            rc.unreadCount = 0;
            emit(EV_RECENT, Collections.<RecentContact>singletonList(rc.copy()));
        }
    }

    synchronized void clearAllUnread() {
        if (current == null) {
            return;
        }
        List<RecentContact> changed = new ArrayList<>();
        for (RecentContactImpl rc : recentMap(current).values()) {
            if (rc.unreadCount != 0) {
                rc.unreadCount = 0;
                changed.add(rc.copy());
            }
        }
        if (!changed.isEmpty()) {
            emit(EV_RECENT, changed);
        }
    }

    synchronized int totalUnreadOfCurrent() {
        return current == null ? 0 : totalUnread(current);
    }

    synchronized void setChatting(String account, SessionTypeEnum type) {
        chattingAccount = account;
        chattingType = type == null ? SessionTypeEnum.None : type;
    }

    synchronized void setCustomParser(MsgAttachmentParser parser) {
        customParser = parser;
    }

    NimFuture<Void> sendNotificationFromClient(final CustomNotification n) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                sendCustomNotification(current, n);
                return null;
            }
        });
    }

    /** Sends a custom notification (e.g. typing) as {@code fromAccount}; the logged-in receiver is told. */
    public synchronized void sendCustomNotification(String fromAccount, CustomNotification n) {
        if (n == null || TextUtils.isEmpty(n.getSessionId())) {
            throw new NimError(ResponseCode.RES_EPARAM);
        }
        n.setFromAccount(fromAccount);
        n.setTime(System.currentTimeMillis());
        notifications.add(n);
        List<String> receivers = new ArrayList<>();
        if (n.getSessionType() == SessionTypeEnum.Team) {
            TeamRec t = teamRec(n.getSessionId());
            memberOf(t, fromAccount);
            for (TeamMemberImpl tm : t.members.values()) {
                if (tm.inTeam && !tm.account.equals(fromAccount)) {
                    receivers.add(tm.account);
                }
            }
        } else {
            receivers.add(n.getSessionId());
        }
        // Only a receiver logged in at send time hears of it; unlike the real service, nothing is
        // kept for later delivery, and the send-to-online-only flag is copied but not acted on.
        if (current != null && receivers.contains(current)) {
            CustomNotification copy = new CustomNotification();
            copy.setSessionId(n.getSessionType() == SessionTypeEnum.Team ? n.getSessionId() : fromAccount);
            copy.setSessionType(n.getSessionType());
            copy.setFromAccount(fromAccount);
            copy.setTime(n.getTime());
            copy.setContent(n.getContent());
            copy.setApnsText(n.getApnsText());
            copy.setPushPayload(n.getPushPayload());
            copy.setSendToOnlineUserOnly(n.isSendToOnlineUserOnly());
            emit(EV_NOTIFICATION, copy);
        }
    }

    // ------------------------------------------------------------------ message inspection (tests)

    /** Every message sent so far (the senders' copies), oldest first. */
    public synchronized List<IMMessage> sentMessages() {
        return new ArrayList<IMMessage>(sent);
    }

    /** The last message sent by anyone, or null. */
    public synchronized IMMessage lastSentMessage() {
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** {@code viewer}'s history of one session (peer account or team id), oldest first. */
    public synchronized List<IMMessage> history(String viewer, String sessionId, SessionTypeEnum type) {
        List<IMMessageImpl> list = sessionList(viewer, type, sessionId, false);
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<IMMessage>(list);
    }

    /** {@code viewer}'s conversation list, newest first. */
    public synchronized List<RecentContact> recentContacts(String viewer) {
        List<RecentContact> out = new ArrayList<>();
        for (RecentContactImpl rc : recentMap(viewer).values()) {
            out.add(rc.copy());
        }
        Collections.sort(out, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return out;
    }

    public synchronized int totalUnread(String viewer) {
        int n = 0;
        for (RecentContactImpl rc : recentMap(viewer).values()) {
            n += rc.unreadCount;
        }
        return n;
    }

    /** Every custom notification sent so far, oldest first. */
    public synchronized List<CustomNotification> customNotifications() {
        return new ArrayList<>(notifications);
    }

    // ------------------------------------------------------------------ teams

    private TeamRec teamRec(String tid) {
        TeamRec t = tid == null ? null : teams.get(tid);
        if (t == null || !t.team.valid) {
            throw new NimError(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        return t;
    }

    private static TeamMemberImpl memberOf(TeamRec t, String account) {
        TeamMemberImpl m = t.members.get(account);
        if (m == null || !m.inTeam) {
            throw new NimError(ResponseCode.RES_TEAM_EMEMBER_NOTEXIST);
        }
        return m;
    }

    private static int countIn(TeamRec t) {
        int n = 0;
        for (TeamMemberImpl m : t.members.values()) {
            if (m.inTeam) {
                n++;
            }
        }
        return n;
    }

    private Team snapshot(TeamRec t, String viewer) {
        TeamMemberImpl m = viewer == null ? null : t.members.get(viewer);
        return t.team.snapshot(viewer, countIn(t), m != null && m.inTeam);
    }

    /** True when the logged-in account is, or was, a member (so it hears about the team). */
    private boolean currentConcerned(TeamRec t) {
        return current != null && t.members.containsKey(current);
    }

    private void teamChanged(TeamRec t) {
        if (currentConcerned(t)) {
            emit(EV_TEAM_UPDATE, Collections.singletonList(snapshot(t, current)));
        }
    }

    private static List<TeamMember> copies(List<TeamMemberImpl> members) {
        List<TeamMember> out = new ArrayList<>();
        for (TeamMemberImpl m : members) {
            out.add(m.copy());
        }
        return out;
    }

    private void membersChanged(TeamRec t, List<TeamMemberImpl> changed) {
        if (currentConcerned(t) && !changed.isEmpty()) {
            emit(EV_MEMBER_UPDATE, copies(changed));
        }
    }

    private void membersRemoved(TeamRec t, List<TeamMemberImpl> removed) {
        if (!currentConcerned(t) || removed.isEmpty()) {
            return;
        }
        List<TeamMember> copies = new ArrayList<>();
        boolean me = false;
        for (TeamMemberImpl m : removed) {
            copies.add(m.copy());
            me |= m.account.equals(current);
        }
        emit(EV_MEMBER_REMOVE, copies);
        if (me) {
            emit(EV_TEAM_REMOVE, snapshot(t, current));
        }
    }

    /**
     * Creates a team (what the backend does through the IM server API). {@code tid} null picks a new id.
     *
     * @return the team as the owner sees it
     */
    public synchronized Team createTeam(String tid, String name, TeamTypeEnum type, String owner, List<String> members) {
        if (TextUtils.isEmpty(owner)) {
            throw new NimError(ResponseCode.RES_EPARAM);
        }
        if (tid == null) {
            do {
                tid = String.valueOf(100000 + (++lastTeamNumber));
            } while (teams.containsKey(tid));
        } else if (teams.containsKey(tid) && teams.get(tid).team.valid) {
            throw new NimError(ResponseCode.RES_EEXIST);
        }
        TeamRec t = new TeamRec();
        t.team.id = tid;
        t.team.name = name;
        t.team.type = type == null ? TeamTypeEnum.Advanced : type;
        t.team.creator = owner;
        t.team.createTime = System.currentTimeMillis();
        t.team.verifyType = t.team.type == TeamTypeEnum.Normal ? VerifyTypeEnum.Private : VerifyTypeEnum.Apply;
        teams.put(tid, t);
        acc(owner);
        t.members.put(owner, new TeamMemberImpl(tid, owner, TeamMemberType.Owner));
        if (members != null) {
            for (String a : members) {
                if (!TextUtils.isEmpty(a) && !t.members.containsKey(a)) {
                    acc(a);
                    t.members.put(a, new TeamMemberImpl(tid, a, TeamMemberType.Normal));
                }
            }
        }
        teamChanged(t);
        membersChanged(t, new ArrayList<>(t.members.values()));
        return snapshot(t, owner);
    }

    /** Adds members to a team as the backend would. */
    public synchronized void addTeamMembers(String tid, List<String> accounts) {
        TeamRec t = teamRec(tid);
        List<TeamMemberImpl> changed = new ArrayList<>();
        for (String a : accounts) {
            TeamMemberImpl m = t.members.get(a);
            if (m != null && m.inTeam) {
                continue;
            }
            if (countIn(t) >= t.team.memberLimit) {
                throw new NimError(ResponseCode.RES_TEAM_LIMIT);
            }
            acc(a);
            m = new TeamMemberImpl(tid, a, TeamMemberType.Normal);
            t.members.put(a, m);
            changed.add(m);
        }
        if (!changed.isEmpty()) {
            teamChanged(t);
            membersChanged(t, changed);
        }
    }

    /** Removes a member (or lets them leave) as the backend would; the owner cannot be removed. */
    public synchronized void removeTeamMember(String tid, String account) {
        TeamRec t = teamRec(tid);
        TeamMemberImpl m = memberOf(t, account);
        if (m.type == TeamMemberType.Owner) {
            throw new NimError(ResponseCode.RES_TEAM_ENACCESS);
        }
        m.inTeam = false;
        teamChanged(t);
        membersRemoved(t, Collections.singletonList(m));
    }

    /** Dismisses a team as the backend would. */
    public synchronized void dismissTeam(String tid) {
        TeamRec t = teamRec(tid);
        t.team.valid = false;
        if (currentConcerned(t)) {
            emit(EV_TEAM_REMOVE, snapshot(t, current));
        }
    }

    /**
     * Gives a member a role as the backend would: Manager or Normal, or Owner, which moves the ownership (the old
     * owner becomes a normal member).
     */
    public synchronized void setTeamMemberType(String tid, String account, TeamMemberType type) {
        TeamRec t = teamRec(tid);
        TeamMemberImpl m = memberOf(t, account);
        List<TeamMemberImpl> changed = new ArrayList<>();
        if (type == TeamMemberType.Owner) {
            TeamMemberImpl old = ownerOf(t);
            if (old != null) {
                old.type = TeamMemberType.Normal;
                changed.add(old);
            }
            t.team.creator = account;
            teamChanged(t);
        }
        m.type = type;
        changed.add(m);
        membersChanged(t, changed);
    }

    private static TeamMemberImpl ownerOf(TeamRec t) {
        for (TeamMemberImpl m : t.members.values()) {
            if (m.inTeam && m.type == TeamMemberType.Owner) {
                return m;
            }
        }
        return null;
    }

    /** Changes a team's fields (name, announcement, all members muted, ...) as the backend would. */
    public synchronized void updateTeam(String tid, Map<TeamFieldEnum, Serializable> fields) {
        TeamRec t = teamRec(tid);
        applyFields(t, fields);
        teamChanged(t);
    }

    /** Sets a member's nickname in a team as the backend would. */
    public synchronized void setTeamNick(String tid, String account, String nick) {
        TeamRec t = teamRec(tid);
        TeamMemberImpl m = memberOf(t, account);
        m.teamNick = nick;
        membersChanged(t, Collections.singletonList(m));
    }

    /** The team as {@code viewer} sees it, or null. */
    public synchronized Team team(String tid, String viewer) {
        TeamRec t = tid == null ? null : teams.get(tid);
        return t == null ? null : snapshot(t, viewer);
    }

    /** Current members of a team. */
    public synchronized List<TeamMember> teamMembers(String tid) {
        List<TeamMember> out = new ArrayList<>();
        TeamRec t = tid == null ? null : teams.get(tid);
        if (t != null) {
            for (TeamMemberImpl m : t.members.values()) {
                if (m.inTeam) {
                    out.add(m.copy());
                }
            }
        }
        return out;
    }

    NimFuture<com.netease.nimlib.sdk.team.model.CreateTeamResult> createTeamFromClient(
            final Map<TeamFieldEnum, Serializable> fields, final TeamTypeEnum type, final List<String> members) {
        return request(new Op<com.netease.nimlib.sdk.team.model.CreateTeamResult>() {
            @Override
            public com.netease.nimlib.sdk.team.model.CreateTeamResult run() {
                requireLogin();
                Serializable name = fields == null ? null : fields.get(TeamFieldEnum.Name);
                Team created = createTeam(null, name == null ? null : String.valueOf(name), type, current, members);
                if (fields != null) {
                    applyFields(teams.get(created.getId()), fields);
                }
                return new com.netease.nimlib.sdk.team.model.CreateTeamResult(
                        snapshot(teams.get(created.getId()), current), new ArrayList<String>());
            }
        });
    }

    private static void applyFields(TeamRec t, Map<TeamFieldEnum, Serializable> fields) {
        for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
            Serializable v = e.getValue();
            String s = v == null ? null : String.valueOf(v);
            switch (e.getKey()) {
                case Name:
                    t.team.name = s;
                    break;
                case ICON:
                    t.team.icon = s;
                    break;
                case Introduce:
                    t.team.introduce = s;
                    break;
                case Announcement:
                    t.team.announcement = s;
                    break;
                case Extension:
                    t.team.extension = s;
                    break;
                case Ext_Server:
                    t.team.extServer = s;
                    break;
                case VerifyType:
                    if (v instanceof VerifyTypeEnum) {
                        t.team.verifyType = (VerifyTypeEnum) v;
                    }
                    break;
                case MaxMemberCount:
                    if (v instanceof Integer) {
                        t.team.memberLimit = (Integer) v;
                    }
                    break;
                case AllMute:
                    t.team.allMute = Boolean.TRUE.equals(v);
                    break;
            }
        }
    }

    synchronized Team queryTeamNow(String tid) {
        return team(tid, current);
    }

    NimFuture<Team> queryTeam(final String tid) {
        return request(new Op<Team>() {
            @Override
            public Team run() {
                TeamRec t = tid == null ? null : teams.get(tid);
                if (t == null) {
                    throw new NimError(ResponseCode.RES_TEAM_ENOTEXIST);
                }
                return snapshot(t, current);
            }
        });
    }

    synchronized List<Team> myTeamsNow() {
        List<Team> out = new ArrayList<>();
        if (current != null) {
            for (TeamRec t : teams.values()) {
                TeamMemberImpl m = t.members.get(current);
                if (t.team.valid && m != null && m.inTeam) {
                    out.add(snapshot(t, current));
                }
            }
        }
        return out;
    }

    NimFuture<List<Team>> queryTeamList() {
        return request(new Op<List<Team>>() {
            @Override
            public List<Team> run() {
                requireLogin();
                return myTeamsNow();
            }
        });
    }

    NimFuture<List<TeamMember>> queryMembers(final String tid) {
        return request(new Op<List<TeamMember>>() {
            @Override
            public List<TeamMember> run() {
                teamRec(tid);
                return teamMembers(tid);
            }
        });
    }

    synchronized TeamMember memberNow(String tid, String account) {
        TeamRec t = tid == null ? null : teams.get(tid);
        TeamMemberImpl m = t == null ? null : t.members.get(account);
        return m == null ? null : m.copy();
    }

    NimFuture<TeamMember> queryMember(final String tid, final String account) {
        return request(new Op<TeamMember>() {
            @Override
            public TeamMember run() {
                return memberOf(teamRec(tid), account).copy();
            }
        });
    }

    /** The logged-in account's membership, which must be a manager's for advanced teams. */
    private TeamMemberImpl operator(TeamRec t, boolean needManager) {
        requireLogin();
        TeamMemberImpl me = memberOf(t, current);
        if (needManager && t.team.type == TeamTypeEnum.Advanced && !me.canManage()) {
            throw new NimError(ResponseCode.RES_TEAM_ENACCESS);
        }
        return me;
    }

    /** The logged-in account's membership, which must be the owner's. */
    private TeamMemberImpl owner(TeamRec t) {
        TeamMemberImpl me = operator(t, false);
        if (me.type != TeamMemberType.Owner) {
            throw new NimError(ResponseCode.RES_TEAM_ENACCESS);
        }
        return me;
    }

    /** Only the owner acts on managers, and nobody on the owner. */
    private static void checkOutranks(TeamMemberImpl me, TeamMemberImpl m) {
        if (m.type == TeamMemberType.Owner || (m.type == TeamMemberType.Manager && me.type != TeamMemberType.Owner)) {
            throw new NimError(ResponseCode.RES_TEAM_ENACCESS);
        }
    }

    NimFuture<List<String>> addMembersFromClient(final String tid, final List<String> accounts) {
        return request(new Op<List<String>>() {
            @Override
            public List<String> run() {
                TeamRec t = teamRec(tid);
                operator(t, false);
                List<String> notAdded = new ArrayList<>();
                List<String> toAdd = new ArrayList<>();
                for (String a : accounts) {
                    TeamMemberImpl m = t.members.get(a);
                    if (m != null && m.inTeam) {
                        notAdded.add(a);
                    } else {
                        toAdd.add(a);
                    }
                }
                addTeamMembers(tid, toAdd);
                return notAdded;
            }
        });
    }

    NimFuture<Void> removeMembersFromClient(final String tid, final List<String> accounts) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                TeamRec t = teamRec(tid);
                TeamMemberImpl me = operator(t, true);
                List<TeamMemberImpl> removed = new ArrayList<>();
                for (String a : accounts) {
                    TeamMemberImpl m = memberOf(t, a);
                    checkOutranks(me, m);
                    removed.add(m);
                }
                for (TeamMemberImpl m : removed) {
                    m.inTeam = false;
                }
                teamChanged(t);
                membersRemoved(t, removed);
                return null;
            }
        });
    }

    NimFuture<Void> updateTeamFromClient(final String tid, final Map<TeamFieldEnum, Serializable> fields) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                TeamRec t = teamRec(tid);
                operator(t, true);
                applyFields(t, fields);
                teamChanged(t);
                return null;
            }
        });
    }

    NimFuture<Void> updateNick(final String tid, final String account, final String nick) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                TeamRec t = teamRec(tid);
                boolean self = account == null || account.equals(current);
                operator(t, !self);
                TeamMemberImpl m = memberOf(t, self ? current : account);
                m.teamNick = nick;
                membersChanged(t, Collections.singletonList(m));
                return null;
            }
        });
    }

    NimFuture<Void> muteMember(final String tid, final String account, final boolean mute) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                TeamRec t = teamRec(tid);
                TeamMemberImpl me = operator(t, true);
                TeamMemberImpl m = memberOf(t, account);
                checkOutranks(me, m);
                m.mute = mute;
                membersChanged(t, Collections.singletonList(m));
                return null;
            }
        });
    }

    NimFuture<Void> muteAll(final String tid, final boolean mute) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                TeamRec t = teamRec(tid);
                operator(t, true);
                t.team.allMute = mute;
                teamChanged(t);
                return null;
            }
        });
    }

    NimFuture<List<TeamMember>> transferTeam(final String tid, final String account, final boolean quit) {
        return request(new Op<List<TeamMember>>() {
            @Override
            public List<TeamMember> run() {
                TeamRec t = teamRec(tid);
                TeamMemberImpl me = owner(t);
                TeamMemberImpl to = memberOf(t, account);
                to.type = TeamMemberType.Owner;
                me.type = TeamMemberType.Normal;
                t.team.creator = account;
                List<TeamMemberImpl> changed = new ArrayList<>();
                changed.add(to);
                changed.add(me);
                teamChanged(t);
                membersChanged(t, changed);
                if (quit) {
                    me.inTeam = false;
                    membersRemoved(t, Collections.singletonList(me));
                }
                return copies(changed);
            }
        });
    }

    NimFuture<List<TeamMember>> setManagers(final String tid, final List<String> accounts, final boolean add) {
        return request(new Op<List<TeamMember>>() {
            @Override
            public List<TeamMember> run() {
                TeamRec t = teamRec(tid);
                TeamMemberImpl me = owner(t);
                List<TeamMemberImpl> changed = new ArrayList<>();
                for (String a : accounts) {
                    TeamMemberImpl m = memberOf(t, a);
                    if (m.type != TeamMemberType.Owner) {
                        m.type = add ? TeamMemberType.Manager : TeamMemberType.Normal;
                        changed.add(m);
                    }
                }
                membersChanged(t, changed);
                return copies(changed);
            }
        });
    }

    NimFuture<Void> quitTeam(final String tid) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                TeamRec t = teamRec(tid);
                TeamMemberImpl me = operator(t, false);
                if (me.type == TeamMemberType.Owner && countIn(t) > 1) {
                    // the owner must transfer the team (or dismiss it) first
                    throw new NimError(ResponseCode.RES_TEAM_ENACCESS);
                }
                me.inTeam = false;
                if (countIn(t) == 0) {
                    t.team.valid = false;
                }
                teamChanged(t);
                membersRemoved(t, Collections.singletonList(me));
                return null;
            }
        });
    }

    NimFuture<Void> dismissFromClient(final String tid) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                TeamRec t = teamRec(tid);
                owner(t);
                dismissTeam(tid);
                return null;
            }
        });
    }

    // ------------------------------------------------------------------ chat rooms

    /** Creates a chat room (what the backend does when a live starts); {@code creator} is its CREATOR member. */
    public synchronized void createChatRoom(String roomId, String creator, String name) {
        RoomRec r = new RoomRec();
        r.info.setRoomId(roomId);
        r.info.setCreator(creator);
        r.info.setName(name);
        addMember(r, creator, MemberType.CREATOR);
        acc(creator);
        rooms.put(roomId, r);
    }

    /** Closes a room: everyone in it is put out (kick-out event CHAT_ROOM_INVALID). */
    public synchronized void closeChatRoom(String roomId) {
        RoomRec r = roomRec(roomId);
        roomNotify(r, NotificationType.ChatRoomClose, r.info.getCreator(), new ArrayList<String>());
        r.info.setValid(false);
        ChatRoomMember me = current == null ? null : r.members.get(current);
        for (ChatRoomMember m : r.members.values()) {
            m.setOnline(false);
        }
        if (me != null) {
            emit(EV_ROOM_KICK, new ChatRoomKickOutEvent(roomId, ChatRoomKickOutReason.CHAT_ROOM_INVALID, null));
        }
    }

    /** Adds a new member record to the room. */
    private static ChatRoomMember addMember(RoomRec r, String account, MemberType type) {
        ChatRoomMember m = new ChatRoomMember();
        m.setRoomId(r.info.getRoomId());
        m.setAccount(account);
        m.setMemberType(type);
        r.members.put(account, m);
        return m;
    }

    /** Takes a member offline; a guest's record goes unless it is muted. */
    private static void setOffline(RoomRec r, ChatRoomMember m) {
        m.setOnline(false);
        if (m.getMemberType() == MemberType.GUEST && !m.isMuted()) {
            r.members.remove(m.getAccount());
        }
    }

    /** True when the logged-in account is online in the room. */
    private boolean currentOnlineIn(RoomRec r) {
        ChatRoomMember me = current == null ? null : r.members.get(current);
        return me != null && me.isOnline();
    }

    private static ArrayList<String> listOf(String account) {
        return new ArrayList<>(Collections.singletonList(account));
    }

    private RoomRec roomRec(String roomId) {
        RoomRec r = roomId == null ? null : rooms.get(roomId);
        if (r == null || !r.info.isValid()) {
            throw new NimError(ResponseCode.RES_ENONEXIST);
        }
        return r;
    }

    private ChatRoomInfo roomSnapshot(RoomRec r) {
        ChatRoomInfo i = new ChatRoomInfo();
        i.setRoomId(r.info.getRoomId());
        i.setName(r.info.getName());
        i.setCreator(r.info.getCreator());
        i.setAnnouncement(r.info.getAnnouncement());
        i.setBroadcastUrl(r.info.getBroadcastUrl());
        i.setExtension(r.info.getExtension());
        i.setMute(r.info.isMute());
        i.setValid(r.info.isValid());
        int online = 0;
        for (ChatRoomMember m : r.members.values()) {
            if (m.isOnline()) {
                online++;
            }
        }
        i.setOnlineUserCount(online);
        return i;
    }

    private String nickIn(RoomRec r, String account) {
        ChatRoomMember m = r.members.get(account);
        if (m != null && !TextUtils.isEmpty(m.getNick())) {
            return m.getNick();
        }
        String n = nameOf(account);
        return n == null ? account : n;
    }

    /** Puts an event notification into the room; the logged-in account gets it if it is in the room. */
    private void roomNotify(RoomRec r, NotificationType type, String operator, ArrayList<String> targets) {
        ArrayList<String> nicks = new ArrayList<>();
        for (String t : targets) {
            nicks.add(nickIn(r, t));
        }
        ChatRoomMessageImpl m = ChatRoomMessageImpl.outgoing(r.info.getRoomId(), MsgTypeEnum.notification);
        m.fromAccount = operator;
        m.attachment = new ChatRoomNotificationAttachment(type, operator, nickIn(r, operator), targets, nicks);
        m.status = MsgStatusEnum.success;
        m.direct = MsgDirectionEnum.In;
        r.messages.add(m);
        if (currentOnlineIn(r)) {
            emit(EV_ROOM_RECEIVE, Collections.<ChatRoomMessage>singletonList(m));
        }
    }

    /** Lets {@code account} enter a room, as its own client would. */
    public synchronized EnterChatRoomResultData enterChatRoomAs(String account, EnterChatRoomData data) {
        RoomRec r = roomRec(data.getRoomId());
        ChatRoomMember m = r.members.get(account);
        if (m == null) {
            m = addMember(r, account, MemberType.GUEST);
        }
        if (m.isInBlackList()) {
            throw new NimError(ResponseCode.RES_FORBIDDEN);
        }
        acc(account);
        String nick = data.getNick();
        m.setNick(TextUtils.isEmpty(nick) ? nameOf(account) : nick);
        m.setAvatar(data.getAvatar() != null ? data.getAvatar() : acc(account).info.avatar);
        m.setExtension(data.getExtension());
        m.setOnline(true);
        m.setEnterTime(System.currentTimeMillis());
        if (account.equals(current)) {
            emit(EV_ROOM_STATUS, new ChatRoomStatusChangeData(r.info.getRoomId(), StatusCode.LOGINED));
        }
        roomNotify(r, NotificationType.ChatRoomMemberIn, account, listOf(account));
        return new EnterChatRoomResultData(r.info.getRoomId(), roomSnapshot(r), m.copy(), ResponseCode.RES_SUCCESS);
    }

    NimFuture<EnterChatRoomResultData> enterFromClient(final EnterChatRoomData data) {
        return request(new Op<EnterChatRoomResultData>() {
            @Override
            public EnterChatRoomResultData run() {
                requireLogin();
                return enterChatRoomAs(current, data);
            }
        });
    }

    /** Takes {@code account} out of a room, as its own client would. */
    public synchronized void exitChatRoomAs(String account, String roomId) {
        RoomRec r = roomId == null ? null : rooms.get(roomId);
        ChatRoomMember m = r == null ? null : r.members.get(account);
        if (m == null || !m.isOnline()) {
            return;
        }
        setOffline(r, m);
        if (r.info.isValid()) {
            roomNotify(r, NotificationType.ChatRoomMemberExit, account, listOf(account));
        }
    }

    private void leaveRoomsOf(String account) {
        for (RoomRec r : rooms.values()) {
            exitChatRoomAs(account, r.info.getRoomId());
        }
    }

    synchronized void exitFromClient(String roomId) {
        if (current != null) {
            exitChatRoomAs(current, roomId);
        }
    }

    /** Sends a chat room message (built with ChatRoomMessageBuilder) as {@code fromAccount}, who must be in the room. */
    public synchronized ChatRoomMessage sendChatRoomMessage(String fromAccount, ChatRoomMessage message) {
        if (!(message instanceof ChatRoomMessageImpl)) {
            throw new IllegalArgumentException("messages must come from ChatRoomMessageBuilder");
        }
        ChatRoomMessageImpl m = (ChatRoomMessageImpl) message;
        RoomRec r = roomRec(m.sessionId);
        ChatRoomMember sender = r.members.get(fromAccount);
        if (sender == null || !sender.isOnline()) {
            throw new NimError(ResponseCode.RES_FORBIDDEN);
        }
        boolean manager = sender.getMemberType() == MemberType.CREATOR || sender.getMemberType() == MemberType.ADMIN;
        if (sender.isMuted() || sender.isTempMuted() || (r.info.isMute() && !manager)) {
            throw new NimError(ResponseCode.RES_MUTED);
        }
        m.fromAccount = fromAccount;
        ChatRoomMessageExtension ext = new ChatRoomMessageExtension();
        ext.setSenderNick(sender.getNick());
        ext.setSenderAvatar(sender.getAvatar());
        ext.setSenderExtension(sender.getExtension());
        m.extension = ext;
        m.fromNick = sender.getNick();
        upload(m);
        m.serverId = ++lastServerId;
        m.status = MsgStatusEnum.success;
        m.direct = MsgDirectionEnum.Out;
        r.messages.add(m);
        if (fromAccount.equals(current)) {
            emit(EV_ROOM_MSG_STATUS, m);
        } else if (currentOnlineIn(r)) {
            ChatRoomMessageImpl copy = (ChatRoomMessageImpl) m.copyForReceiver(m.sessionId, transfer(m));
            emit(EV_ROOM_RECEIVE, Collections.<ChatRoomMessage>singletonList(copy));
        }
        return m;
    }

    NimFuture<Void> sendRoomFromClient(final ChatRoomMessage message) {
        if (message instanceof IMMessageImpl) {
            ((IMMessageImpl) message).status = MsgStatusEnum.sending;
        }
        return request(new Op<Void>() {
            @Override
            public Void run() {
                requireLogin();
                try {
                    sendChatRoomMessage(current, message);
                } catch (NimError e) {
                    ((IMMessageImpl) message).status = MsgStatusEnum.fail;
                    emit(EV_ROOM_MSG_STATUS, message);
                    throw e;
                }
                return null;
            }
        });
    }

    /** Every message and notification of a room, oldest first. */
    public synchronized List<ChatRoomMessage> chatRoomMessages(String roomId) {
        RoomRec r = rooms.get(roomId);
        return r == null ? new ArrayList<ChatRoomMessage>() : new ArrayList<ChatRoomMessage>(r.messages);
    }

    /** Members of a room (online or kept: creator, admins, muted), as snapshots. */
    public synchronized List<ChatRoomMember> chatRoomMembers(String roomId) {
        List<ChatRoomMember> out = new ArrayList<>();
        RoomRec r = rooms.get(roomId);
        if (r != null) {
            for (ChatRoomMember m : r.members.values()) {
                out.add(m.copy());
            }
        }
        return out;
    }

    NimFuture<ChatRoomInfo> fetchRoomInfo(final String roomId) {
        return request(new Op<ChatRoomInfo>() {
            @Override
            public ChatRoomInfo run() {
                return roomSnapshot(roomRec(roomId));
            }
        });
    }

    NimFuture<List<ChatRoomMember>> fetchRoomMembers(final String roomId, final MemberQueryType type,
                                                     final long time, final int limit) {
        return request(new Op<List<ChatRoomMember>>() {
            @Override
            public List<ChatRoomMember> run() {
                RoomRec r = roomRec(roomId);
                List<ChatRoomMember> out = new ArrayList<>();
                for (ChatRoomMember m : r.members.values()) {
                    boolean fixed = m.getMemberType() != MemberType.GUEST;
                    boolean take;
                    switch (type == null ? MemberQueryType.NORMAL : type) {
                        case ONLINE_NORMAL:
                            take = fixed && m.isOnline();
                            break;
                        case GUEST:
                            take = !fixed && m.isOnline();
                            break;
                        case NORMAL:
                            take = fixed;
                            break;
                        default:
                            take = m.isOnline();
                            break;
                    }
                    if (take && (time <= 0 || m.getEnterTime() < time)) {
                        out.add(m.copy());
                    }
                }
                Collections.sort(out, new Comparator<ChatRoomMember>() {
                    @Override
                    public int compare(ChatRoomMember a, ChatRoomMember b) {
                        return Long.compare(b.getEnterTime(), a.getEnterTime());
                    }
                });
                return limit > 0 && out.size() > limit ? new ArrayList<>(out.subList(0, limit)) : out;
            }
        });
    }

    NimFuture<List<ChatRoomMember>> fetchRoomMembersByIds(final String roomId, final List<String> accounts) {
        return request(new Op<List<ChatRoomMember>>() {
            @Override
            public List<ChatRoomMember> run() {
                RoomRec r = roomRec(roomId);
                List<ChatRoomMember> out = new ArrayList<>();
                for (String a : accounts) {
                    ChatRoomMember m = r.members.get(a);
                    if (m != null) {
                        out.add(m.copy());
                    }
                }
                return out;
            }
        });
    }

    NimFuture<List<ChatRoomMessage>> fetchRoomHistory(final String roomId, final long startTime, final int limit) {
        return request(new Op<List<ChatRoomMessage>>() {
            @Override
            public List<ChatRoomMessage> run() {
                RoomRec r = roomRec(roomId);
                List<ChatRoomMessage> out = new ArrayList<>();
                for (int i = r.messages.size() - 1; i >= 0; i--) {
                    ChatRoomMessageImpl m = r.messages.get(i);
                    if (startTime <= 0 || m.time < startTime) {
                        out.add(m);
                        if (limit > 0 && out.size() >= limit) {
                            break;
                        }
                    }
                }
                return out;
            }
        });
    }

    private ChatRoomMember roomOperator(RoomRec r, boolean creatorOnly) {
        requireLogin();
        ChatRoomMember me = r.members.get(current);
        boolean ok = me != null && (me.getMemberType() == MemberType.CREATOR
                || (!creatorOnly && me.getMemberType() == MemberType.ADMIN));
        if (!ok) {
            throw new NimError(ResponseCode.RES_FORBIDDEN);
        }
        return me;
    }

    NimFuture<Void> kick(final String roomId, final String account, final Map<String, Object> ext) {
        return request(new Op<Void>() {
            @Override
            public Void run() {
                RoomRec r = roomRec(roomId);
                roomOperator(r, false);
                ChatRoomMember m = r.members.get(account);
                if (m == null || !m.isOnline()) {
                    throw new NimError(ResponseCode.RES_ENONEXIST);
                }
                if (m.getMemberType() == MemberType.CREATOR) {
                    throw new NimError(ResponseCode.RES_FORBIDDEN);
                }
                roomNotify(r, NotificationType.ChatRoomMemberKicked, current, listOf(account));
                setOffline(r, m);
                if (account.equals(current)) {
                    emit(EV_ROOM_KICK, new ChatRoomKickOutEvent(roomId, ChatRoomKickOutReason.KICK_OUT_BY_MANAGER, ext));
                }
                return null;
            }
        });
    }

    private ChatRoomMember targetMember(RoomRec r, String account) {
        ChatRoomMember m = r.members.get(account);
        if (m == null) {
            m = addMember(r, account, MemberType.NORMAL);
        }
        return m;
    }

    NimFuture<ChatRoomMember> markMuted(final boolean add, final String roomId, final String account) {
        return request(new Op<ChatRoomMember>() {
            @Override
            public ChatRoomMember run() {
                RoomRec r = roomRec(roomId);
                roomOperator(r, false);
                ChatRoomMember m = targetMember(r, account);
                m.setMuted(add);
                roomNotify(r, add ? NotificationType.ChatRoomMemberMuteAdd : NotificationType.ChatRoomMemberMuteRemove,
                        current, listOf(account));
                return m.copy();
            }
        });
    }

    NimFuture<ChatRoomMember> markManager(final boolean add, final String roomId, final String account) {
        return request(new Op<ChatRoomMember>() {
            @Override
            public ChatRoomMember run() {
                RoomRec r = roomRec(roomId);
                roomOperator(r, true);
                ChatRoomMember m = targetMember(r, account);
                m.setMemberType(add ? MemberType.ADMIN : MemberType.NORMAL);
                roomNotify(r, add ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove,
                        current, listOf(account));
                return m.copy();
            }
        });
    }

    // ------------------------------------------------------------------ reset (tests)

    /** Forgets every account, message, team, room, observer and the login (for a fresh test). */
    public synchronized void reset() {
        current = null;
        status = StatusCode.UNLOGIN;
        customParser = null;
        chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        chattingType = SessionTypeEnum.None;
        notificationToggle = true;
        notificationConfig = null;
        accounts.clear();
        history.clear();
        recents.clear();
        teams.clear();
        rooms.clear();
        sent.clear();
        notifications.clear();
        observers.clear();
    }
}
