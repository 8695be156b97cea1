// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Money in chats: red packets (one to one and in groups), transfers and group collections. Cash
 * leaves the payer when the order is paid at the cashier (MoneyEndpoints: BALANCE_PAY with the
 * payment password, or Alipay); points leave at once. A red packet's shares and a transfer reach
 * whoever opens / accepts them; what nobody took by the end of the day it was sent goes back to
 * the sender (the app tells "未领取的红包将于N小时后发起退款" from the send time). Every movement
 * goes through State.move. Error codes: 104 no such user, 110 bad field, 201 no such group, 203
 * not in the group, 301 not enough points, 302 no such packet, transfer or collection, 303
 * already opened / accepted, 304 expired, 305 not yours, 306 none left.
 */
final class PacketEndpoints {
    /** The most a red packet may hold (PacketAddActivity's own limit). */
    static final double MAX_PACKET = 200;
    /** A group packet is split into at most this many shares. */
    static final int MAX_SHARES = 100;

    private PacketEndpoints() {
    }

    /** One payer's order at the cashier (State.bills, MoneyEndpoints); paying it runs {@link #paid}. */
    static final class Bill implements State.Payable {
        final int payerId;
        final double amount;
        final String kind;
        final String remark;
        final Runnable paid;
        boolean done;
        /** Points paid with the cash. */
        double integral;
        /** What the cashier notes on the payer's ledger rows: otherUserId (who is paid), shopId. */
        final JSONObject about = new JSONObject(true);

        Bill(int payerId, double amount, String kind, String remark, Runnable paid) {
            this.payerId = payerId;
            this.amount = amount;
            this.kind = kind;
            this.remark = remark;
            this.paid = paid;
        }

        @Override
        public JSONObject due(String orderNumber) {
            if (done) return null;
            JSONObject due = new JSONObject(true);
            due.putAll(about);
            due.put("userId", payerId);
            due.put("amount", amount);
            due.put("integral", integral);
            due.put("kind", kind);
            due.put("remark", remark);
            return due;
        }

        @Override
        public void paid(String orderNumber, int payType) {
            done = true;
            paid.run();
        }
    }

    /** A red packet: to one user (toUserId) or to a group (teamId), split into shares. */
    static final class RedPacket {
        final int id;
        final int senderId;
        final int toUserId;
        final int teamId;
        final boolean points;
        final double price;
        final int num;
        final String message;
        /** When it was paid and sent; 0 until then. */
        long sentAt;
        /** Shares nobody has taken yet. */
        final List<Double> shares = new ArrayList<>();
        /** Who took a share: {userId, price, createTime}. */
        final List<JSONObject> dist = new ArrayList<>();
        boolean expired;

        RedPacket(int id, int senderId, int toUserId, int teamId, boolean points, double price, int num, String message) {
            this.id = id;
            this.senderId = senderId;
            this.toUserId = toUserId;
            this.teamId = teamId;
            this.points = points;
            this.price = price;
            this.num = num;
            this.message = message;
        }
    }

    /** A transfer: status 0 waiting (once paid), 1 accepted, 2 returned. */
    static final class Transfer {
        final int id;
        final int fromId;
        final int toId;
        final boolean points;
        final double price;
        final String extMessage;
        long sentAt;
        int status;
        String succTime = "";

        Transfer(int id, int fromId, int toId, boolean points, double price, String extMessage) {
            this.id = id;
            this.fromId = fromId;
            this.toId = toId;
            this.points = points;
            this.price = price;
            this.extMessage = extMessage;
        }
    }

    /** A group collection: what each member owes, {userId, price, payState (0 / 1), orderNumber}. */
    static final class Collection {
        final int id;
        final int requesterId;
        final int teamId;
        final String details;
        final List<JSONObject> dist = new ArrayList<>();
        /** Members who need no more reminding of it. */
        final Set<Integer> ignored = new HashSet<>();

        Collection(int id, int requesterId, int teamId, String details) {
            this.id = id;
            this.requesterId = requesterId;
            this.teamId = teamId;
            this.details = details;
        }
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.ADD_RED_PACKET: {userId, toUserId (the peer's IM account = user id), price,
        // message, priceType (1 points, else cash)} -> [{id, orderNumber, message}]. Points leave
        // at once; cash when the order is paid (payNum "005").
        backend.route("scUserService/addRedPacket", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account sender = state.user(body.get("userId"));
                State.Account to = state.user(body.get("toUserId"));
                if (sender == null || to == null || sender.id == to.id) return Reply.fail("104", "用户不存在");
                return addPacket(state, sender, to.id, 0, body, 1);
            }
        });

        // HttpConstant.TEAM_ADD_RED_PACKET: {userId, toTeamId (the app's group id), type 0 (random
        // shares), price (the whole), num, message, priceType} -> as ADD_RED_PACKET (payNum "006")
        backend.route("scTeamService/addRedPacket", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account sender = state.user(body.get("userId"));
                if (sender == null) return Reply.fail("104", "用户不存在");
                State.Team team = state.team(body.get("toTeamId"));
                if (team == null) return Reply.fail("201", "群不存在");
                if (!team.memberIds.contains(sender.id)) return Reply.fail("203", "你不在该群中");
                int num = body.getIntValue("num");
                if (num < 1 || num > MAX_SHARES) return Reply.fail("110", "请输入正确的数量");
                return addPacket(state, sender, 0, team.id, body, num);
            }
        });

        // HttpConstant.QUERY_RED_PACKET_STATUS: {id} -> code "0" (waiting), "1" (opened) or "2"
        // (expired, sent back) with [packet]: {id, payType (3 points, 0 cash), cha (send time
        // HH:mm:ss), message, price, status (the same 0 / 1 / 2), user (the sender)}
        backend.route("scUserService/queryRedPacketStatus", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                RedPacket p = packet(state, body.get("id"));
                if (p == null || p.teamId != 0) return Reply.fail("302", "红包不存在");
                JSONObject view = view(state, p, p.price);
                return Reply.of(view.getString("status"), "成功", UserEndpoints.list(view));
            }
        });

        // HttpConstant.OPEN_RED_PACKET: {id, userId} -> [packet]: its receiver takes the money
        // (once); its sender sees how it stands.
        backend.route("scUserService/openRedPacket", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                RedPacket p = packet(state, body.get("id"));
                State.Account me = state.user(body.get("userId"));
                if (p == null || p.teamId != 0) return Reply.fail("302", "红包不存在");
                if (me == null) return Reply.fail("104", "用户不存在");
                if (me.id == p.senderId) return Reply.ok(UserEndpoints.list(view(state, p, p.price)));
                if (me.id != p.toUserId) return Reply.fail("305", "该红包不是发给你的");
                Reply refused = take(state, p, me);
                return refused != null ? refused : Reply.ok(UserEndpoints.list(view(state, p, p.price)), "领取成功");
            }
        });

        // HttpConstant.QUERY_TEAM_RED_PACKET_STATUS: {id} -> code "0" (shares left), "1" (all
        // taken) or "2" (expired) with [packet]: {id, message, validityTime (send time), price,
        // payType, status, num, user, dist: [{userId, price, user}]}
        backend.route("scTeamService/queryRedPacketStatus", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                RedPacket p = packet(state, body.get("id"));
                if (p == null || p.teamId == 0) return Reply.fail("302", "红包不存在");
                JSONObject view = view(state, p, p.price);
                return Reply.of(view.getString("status"), "成功", UserEndpoints.list(view));
            }
        });

        // HttpConstant.TEAM_OPEN_RED_PACKET: {id, userId (a member)} -> [packet as the member
        // sees it: price is their share]
        backend.route("scTeamService/openRedPacket", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                RedPacket p = packet(state, body.get("id"));
                State.Account me = state.user(body.get("userId"));
                if (p == null || p.teamId == 0) return Reply.fail("302", "红包不存在");
                if (me == null) return Reply.fail("104", "用户不存在");
                State.Team team = state.team(p.teamId);
                if (team == null || !team.memberIds.contains(me.id)) return Reply.fail("203", "你不在该群中");
                Reply refused = take(state, p, me);
                return refused != null ? refused : Reply.ok(UserEndpoints.list(view(state, p, shareOf(p, me.id))), "领取成功");
            }
        });

        // HttpConstant.QUERY_RED_PACKET_BY_ID: {id, userId} -> [group packet as the user sees it]
        backend.route("scTeamService/queryRedPacketById", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                RedPacket p = packet(state, body.get("id"));
                if (p == null || p.teamId == 0) return Reply.fail("302", "红包不存在");
                return Reply.ok(UserEndpoints.list(view(state, p, shareOf(p, body.getIntValue("userId")))));
            }
        });

        // HttpConstant.QUERY_RED_PACKET_LOG: {userId, type (0 received, 1 sent), pageNum} ->
        // [{allPirce (cash total), allTfoa (points total), result: a page of [{headPortraitPathUrl,
        // nickName (the sender; for sent ones the receiver or group), createTime, price,
        // payType}]}] with the plain envelope field page
        backend.route("scUserService/queryRedPacketLog", new SocialEndpoints.UserEndpoint(state) {
            @Override
            Reply handle(State.Account me, JSONObject body) {
                boolean sent = body.getIntValue("type") == 1;
                List<JSONObject> rows = new ArrayList<>();
                double cash = 0;
                double points = 0;
                for (RedPacket p : state.redPackets.values()) {
                    if (p.sentAt == 0 || (sent ? p.senderId != me.id : !took(p, me.id))) continue;
                    double amount = sent ? p.price : shareOf(p, me.id);
                    State.Account other = state.user(sent ? p.toUserId : p.senderId);
                    State.Team team = state.team(p.teamId);
                    JSONObject row = new JSONObject(true);
                    row.put("headPortraitPathUrl", other == null ? "" : state.fileUrl(other.profile.getString("headPortraitPath")));
                    row.put("nickName", other != null ? other.profile.getString("nickName") : team != null ? team.name : "");
                    row.put("createTime", time(p.sentAt, "yyyy-MM-dd HH:mm:ss"));
                    row.put("price", String.valueOf(amount));
                    row.put("payType", p.points ? 3 : 0);
                    rows.add(0, row);
                    if (p.points) points += amount; else cash += amount;
                }
                Reply page = ShopEndpoints.page(rows, body);
                JSONObject result = new JSONObject(true);
                result.put("allPirce", OrderEndpoints.round(cash));
                result.put("allTfoa", OrderEndpoints.round(points));
                result.put("result", page.result);
                return Reply.ok(UserEndpoints.list(result)).with("page", page.extra.get("page"));
            }
        });

        // HttpConstant.QUERY_RED_PACKET_TEMPLATE: {userId} -> the greetings of seed.json:
        // [{parentId, name, childs: [{name}]}]
        backend.route("scUserService/queryRedPacketTemplate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return Reply.ok(state.seedArray("redPacketTemplates"));
            }
        });

        // HttpConstant.ADD_USER_TRANSFER_ACCOUNT: {userId, price, toUserId, extMessage, priceType
        // (1 points, else cash)} -> [{id, orderNumber}]. Points leave at once; cash when the order
        // is paid (payNum "007").
        backend.route("scUserService/addUserTransferAccount", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                final State.Account from = state.user(body.get("userId"));
                State.Account to = state.user(body.get("toUserId"));
                if (from == null || to == null || from.id == to.id) return Reply.fail("104", "用户不存在");
                double price = amount(body);
                if (price < 0.01) return Reply.fail("110", "请输入正确的金额");
                final Transfer t = new Transfer(state.nextChatId++, from.id, to.id,
                        body.getIntValue("priceType") == 1, price, UserEndpoints.text(body, "extMessage"));
                Runnable sent = new Runnable() {
                    @Override
                    public void run() {
                        t.sentAt = System.currentTimeMillis();
                    }
                };
                String orderNumber = pay(state, from, t.points, price, "transfer", "转账", sent);
                if (orderNumber == null) return Reply.fail("301", "积分不足");
                state.transfers.put(t.id, t);
                JSONObject result = new JSONObject(true);
                result.put("id", String.valueOf(t.id));
                result.put("orderNumber", orderNumber);
                return Reply.ok(UserEndpoints.list(result));
            }
        });

        // HttpConstant.QUERY_USER_TRANSFER_ACCOUNT_BY_ID: {id} -> [{price, status (0 waiting,
        // 1 accepted, 2 returned), extMessage, toUserId, toUser {id, nickName}, createTime,
        // succTime (accepted or returned)}]
        backend.route("scUserService/queryUserTransferAccountById", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                Transfer t = transfer(state, body.get("id"));
                if (t == null) return Reply.fail("302", "转账不存在");
                JSONObject row = new JSONObject(true);
                row.put("price", t.price);
                row.put("status", t.status);
                row.put("extMessage", t.extMessage);
                row.put("toUserId", t.toId);
                row.put("toUser", SocialEndpoints.publicView(state, t.toId));
                row.put("createTime", time(t.sentAt, "yyyy-MM-dd HH:mm:ss"));
                row.put("succTime", t.succTime);
                return Reply.ok(UserEndpoints.list(row));
            }
        });

        // HttpConstant.UPDATE_USER_TRANSFER_ACCOUNT_STATUS: {id, userId (the receiver), status 0
        // (accept)} -> no result; the money reaches the receiver
        backend.route("scUserService/updateUserTransferAccountStatus", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                Transfer t = transfer(state, body.get("id"));
                if (t == null) return Reply.fail("302", "转账不存在");
                if (body.getIntValue("userId") != t.toId) return Reply.fail("305", "该转账不是转给你的");
                if (body.getIntValue("status") != 0) return Reply.fail("110", "状态不正确");
                if (t.status == 2) return Reply.fail("304", "转账已过期退还");
                if (t.status == 1) return Reply.fail("303", "转账已收取");
                state.move(state.user(t.toId), field(t.points), t.price, "transferReceive", "收到转账");
                t.status = 1;
                t.succTime = State.now();
                return Reply.ok(null, "已收款");
            }
        });

        // HttpConstant.ADD_RECEIVABLES: {userId, teamId, details, and type 0 with price (each
        // one's share) and memberId "id,id,..." or type 1 with priceAndMemeber [{price,
        // memberId}]} -> [its id]; each member gets an order to pay (payNum "008") and a push
        // {tsNum "9", receivablesId}
        backend.route("scTeamService/addReceivables", new SocialEndpoints.TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                final State.Account requester = state.user(body.get("userId"));
                if (requester == null) return Reply.fail("104", "用户不存在");
                if (!team.memberIds.contains(requester.id)) return Reply.fail("203", "你不在该群中");
                JSONArray shares = new JSONArray();
                if (body.getIntValue("type") == 0) {
                    for (String id : UserEndpoints.text(body, "memberId").split(",")) {
                        JSONObject share = new JSONObject();
                        share.put("memberId", id.trim());
                        share.put("price", body.get("price"));
                        shares.add(share);
                    }
                } else {
                    shares = body.getJSONArray("priceAndMemeber");
                }
                for (Object o : shares == null ? new JSONArray() : shares) {
                    JSONObject share = (JSONObject) o;
                    int memberId = share.getIntValue("memberId");
                    if (!team.memberIds.contains(memberId) || memberId == requester.id) return Reply.fail("203", "该用户不在群中");
                    if (amount(share) < 0.01) return Reply.fail("110", "请输入正确的金额");
                }
                final Collection c = new Collection(state.nextChatId++, requester.id, team.id, UserEndpoints.text(body, "details"));
                for (Object o : shares == null ? new JSONArray() : shares) {
                    JSONObject share = (JSONObject) o;
                    double price = amount(share);
                    final JSONObject dist = new JSONObject(true);
                    dist.put("userId", share.getIntValue("memberId"));
                    dist.put("price", String.valueOf(price));
                    dist.put("payState", 0);
                    Runnable paid = new Runnable() {
                        @Override
                        public void run() {
                            dist.put("payState", 1);
                            state.move(requester, "balance", dist.getDoubleValue("price"), "collectionReceive", "群收款到账");
                        }
                    };
                    dist.put("orderNumber", pay(state, state.user(dist.get("userId")), false, price, "collectionPay", "群收款付款", paid));
                    c.dist.add(dist);
                }
                if (c.dist.isEmpty()) return Reply.fail("110", "请选择参与人数");
                state.collections.put(c.id, c);
                for (JSONObject dist : c.dist) {
                    JSONObject extras = new JSONObject(true);
                    extras.put("tsNum", "9");
                    extras.put("receivablesId", String.valueOf(c.id));
                    SocialEndpoints.push(state, state.user(dist.get("userId")), extras);
                }
                return Reply.ok(UserEndpoints.list(c.id), "发起成功");
            }
        });

        // HttpConstant.QUERY_RECEIVABLES_BY_ID: {id, userId} -> [{id, details, price (the whole),
        // user (who collects), dist: [{userId, user, price, payState, orderNumber}]}]
        backend.route("scTeamService/queryReceivablesById", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                Collection c = collection(state, body.get("id"));
                if (c == null) return Reply.fail("302", "收款不存在");
                State.Account viewer = state.user(body.get("userId"));
                JSONArray dist = new JSONArray();
                double total = 0;
                for (JSONObject d : c.dist) {
                    JSONObject row = d.clone();
                    row.put("user", state.view(state.user(d.get("userId")), viewer));
                    dist.add(row);
                    total += d.getDoubleValue("price");
                }
                JSONObject result = new JSONObject(true);
                result.put("id", c.id);
                result.put("details", c.details);
                result.put("price", String.valueOf(OrderEndpoints.round(total)));
                result.put("user", state.view(state.user(c.requesterId), viewer));
                result.put("dist", dist);
                return Reply.ok(UserEndpoints.list(result));
            }
        });

        // HttpConstant.UPDATE_RECEIVABLES_USER_IGNORE: {userId, receivablesId} -> no result; the
        // group chat stops reminding the user of it
        backend.route("scTeamService/updateReceivablesUserIgnore", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                Collection c = collection(state, body.get("receivablesId"));
                if (c == null) return Reply.fail("302", "收款不存在");
                c.ignored.add(body.getIntValue("userId"));
                return Reply.ok(null);
            }
        });

        // HttpConstant.QUERY_TEAM_RECEIVABLES_BY_USER_AND_TEAM_ID: {userId, teamId} ->
        // [{announcement (the group's, while the user has not read it; else ""), receivables:
        // [{id}] (the group's collections the user still owes and was not told to ignore)}]
        backend.route("scTeamService/queryTeamReceivablesByUserAndTeamId", new SocialEndpoints.TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                int me = body.getIntValue("userId");
                JSONArray owed = new JSONArray();
                for (Collection c : state.collections.values()) {
                    if (c.teamId != team.id || c.ignored.contains(me)) continue;
                    for (JSONObject d : c.dist) {
                        if (d.getIntValue("userId") == me && d.getIntValue("payState") == 0) {
                            JSONObject row = new JSONObject();
                            row.put("id", c.id);
                            owed.add(row);
                        }
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("announcement", team.readAnnouncement.contains(me) ? "" : team.announcement);
                result.put("receivables", owed);
                return Reply.ok(UserEndpoints.list(result));
            }
        });
    }

    /** Makes a red packet of price split into num shares; answers [{id, orderNumber, message}]. */
    private static Reply addPacket(State state, State.Account sender, int toUserId, int teamId, JSONObject body, int num) {
        double price = amount(body);
        if (price < 0.01) return Reply.fail("110", "请输入正确的金额");
        if (price > MAX_PACKET) return Reply.fail("110", "红包最大金额为200元");
        if (price < 0.01 * num) return Reply.fail("110", "单个红包金额不能低于0.01元");
        String message = UserEndpoints.text(body, "message");
        final RedPacket p = new RedPacket(state.nextChatId++, sender.id, toUserId, teamId,
                body.getIntValue("priceType") == 1, price, num, message.isEmpty() ? "恭喜发财，大吉大利" : message);
        p.shares.addAll(split(state, price, num));
        Runnable sent = new Runnable() {
            @Override
            public void run() {
                p.sentAt = System.currentTimeMillis();
            }
        };
        String orderNumber = pay(state, sender, p.points, price, "redPacket", "发红包", sent);
        if (orderNumber == null) return Reply.fail("301", "积分不足");
        state.redPackets.put(p.id, p);
        JSONObject result = new JSONObject(true);
        result.put("id", p.id);
        result.put("orderNumber", orderNumber);
        result.put("message", p.message);
        return Reply.ok(UserEndpoints.list(result));
    }

    /**
     * Takes points at once (null when there are too few) or makes a cash order for BALANCE_PAY;
     * either way sent runs once the amount has left the payer. Returns the order number.
     */
    private static String pay(State state, State.Account payer, boolean points, double amount, String kind,
                              String remark, Runnable sent) {
        String orderNumber = "CG" + System.currentTimeMillis() + state.nextChatId++;
        if (points) {
            if (state.move(payer, "integral", -amount, kind, remark) == null) return null;
            sent.run();
        } else {
            state.bills.put(orderNumber, new Bill(payer.id, amount, kind, remark, sent));
        }
        return orderNumber;
    }

    /** The receiver or a member takes the next share; null when done, else the refusal. */
    private static Reply take(State state, RedPacket p, State.Account me) {
        if (took(p, me.id)) return Reply.fail("303", "你已领过该红包");
        if (p.expired) return Reply.fail("304", "红包已过期");
        if (p.shares.isEmpty()) return Reply.fail("306", "红包已被领完");
        double share = p.shares.remove(0);
        state.move(me, field(p.points), share, "redPacketOpen", "领取红包");
        JSONObject d = new JSONObject(true);
        d.put("userId", me.id);
        d.put("price", share);
        d.put("createTime", State.now());
        p.dist.add(d);
        return null;
    }

    /** Random shares (each at least 0.01) adding up to price. */
    private static List<Double> split(State state, double price, int num) {
        List<Double> shares = new ArrayList<>();
        long left = Math.round(price * 100);
        for (int i = num; i > 1; i--) {
            long most = Math.max(1, Math.min(left - (i - 1), 2 * left / i));
            long cents = 1 + state.random.nextInt((int) most);
            shares.add(cents / 100.0);
            left -= cents;
        }
        shares.add(left / 100.0);
        return shares;
    }

    /** The packet, sent back to its sender first if its day ended with shares left; null if unknown or unpaid. */
    private static RedPacket packet(State state, Object id) {
        RedPacket p = state.redPackets.get(key(id));
        if (p == null || p.sentAt == 0) return null;
        if (!p.expired && System.currentTimeMillis() >= endOfDay(p.sentAt) && !p.shares.isEmpty()) {
            p.expired = true;
            double rest = 0;
            for (double s : p.shares) rest += s;
            p.shares.clear();
            state.move(state.user(p.senderId), field(p.points), rest, "redPacketRefund", "红包退回");
        }
        return p;
    }

    /** The transfer, returned to its sender first if its day ended unaccepted; null if unknown or unpaid. */
    private static Transfer transfer(State state, Object id) {
        Transfer t = state.transfers.get(key(id));
        if (t == null || t.sentAt == 0) return null;
        if (t.status == 0 && System.currentTimeMillis() >= endOfDay(t.sentAt)) {
            t.status = 2;
            t.succTime = time(endOfDay(t.sentAt), "yyyy-MM-dd HH:mm:ss");
            state.move(state.user(t.fromId), field(t.points), t.price, "transferRefund", "转账退回");
        }
        return t;
    }

    private static Collection collection(State state, Object id) {
        return state.collections.get(key(id));
    }

    /** The packet as the app's beans read it; price is what the viewer is shown. */
    private static JSONObject view(State state, RedPacket p, double price) {
        int status = p.expired ? 2 : p.shares.isEmpty() ? 1 : 0;
        JSONObject v = new JSONObject(true);
        v.put("id", p.id);
        v.put("payType", p.points ? 3 : 0);
        v.put("cha", time(p.sentAt, "HH:mm:ss"));
        v.put("validityTime", time(p.sentAt, "HH:mm:ss"));
        v.put("message", p.message);
        v.put("price", price);
        v.put("status", status);
        v.put("num", p.num);
        v.put("user", SocialEndpoints.publicView(state, p.senderId));
        JSONArray dist = new JSONArray();
        for (JSONObject d : p.dist) {
            JSONObject row = d.clone();
            row.put("user", SocialEndpoints.publicView(state, d.getIntValue("userId")));
            dist.add(row);
        }
        v.put("dist", dist);
        return v;
    }

    private static boolean took(RedPacket p, int userId) {
        for (JSONObject d : p.dist) {
            if (d.getIntValue("userId") == userId) return true;
        }
        return false;
    }

    /** The user's share, or the whole packet when they took none. */
    private static double shareOf(RedPacket p, int userId) {
        for (JSONObject d : p.dist) {
            if (d.getIntValue("userId") == userId) return d.getDoubleValue("price");
        }
        return p.price;
    }

    private static Integer key(Object id) {
        try {
            return Integer.valueOf(String.valueOf(id).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String field(boolean points) {
        return points ? "integral" : "balance";
    }

    /** The "price" field as a number rounded to cents; 0 when missing or not a number. */
    static double amount(JSONObject body) {
        try {
            return OrderEndpoints.round(Double.parseDouble(UserEndpoints.text(body, "price")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long endOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private static String time(long millis, String pattern) {
        return millis == 0 ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
