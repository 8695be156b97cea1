// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Money: the one cashier (BALANCE_PAY from the balance with the payment password, QUERY_PAY_SIGN
 * for Alipay / WeChat, and Alipay's notification, which only a payment that the Alipay stand-in
 * reports brings), the wallet (earnings, balance and points details, withdrawal accounts and
 * withdrawals, recharges), the transaction logs of the user and the shop with their details,
 * payment and receipt codes (QR images served under codes/) with the transfers they start, and a
 * shop's offline pay with the points it gives and takes. Every movement goes through State.move.
 * Error codes: 104 no such user, 109 payment password not set or wrong, 110 bad field, 112 unknown
 * payNum, 113 no such unpaid order, 114 not enough balance, 115 not enough points, 301 no such
 * shop, 302 no offline pay at the shop, 303 no such bill.
 */
final class MoneyEndpoints {
    /** Where the code images are served, under the backend's base. */
    static final String CODES = "codes/";
    /** The most a recharge or a receipt code may ask for (the app's own limit). */
    static final double MOST = 50000;
    /** The ledger's kinds as BillActivity's objType: 0 recharge, 1 withdrawal, 2 transfer, 3 goods, 6 red packet ... */
    private static final Map<String, Integer> OBJ_TYPES = new HashMap<>();

    static {
        String[][] types = {{"0", "recharge"}, {"1", "withdraw"},
                {"2", "transfer", "transferReceive", "transferRefund", "codeTransfer", "codeReceive"},
                {"3", "balancePay"}, {"6", "redPacket", "redPacketOpen"}, {"8", "collectionPay", "collectionReceive"},
                {"11", "taskPay"}, {"12", "taskRefund"}, {"17", "underLinePay", "underLineReceive", "underLineGive"},
                {"18", "redPacketRefund"}, {"19", "taskReward"}};
        for (String[] t : types) {
            for (int i = 1; i < t.length; i++) OBJ_TYPES.put(t[i], Integer.valueOf(t[0]));
        }
    }

    private MoneyEndpoints() {
    }

    static void install(final Backend backend) {
        final State state = backend.state();
        state.codeBase = backend.baseUrl() + CODES;

        // HttpConstant.BALANCE_PAY: {payNum, orderNumber, payPassword, remark} -> no result. The
        // one cashier: the order is found by State.payable, its payer's payment password checked;
        // the cash and the points it takes leave the payer through the ledger (the remark, else
        // the order's, names the movement) and the order is paid.
        backend.route("systemService/balancePay", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String orderNumber = text(body, "orderNumber");
                State.Payable order = state.payable(text(body, "payNum"), orderNumber);
                JSONObject due = order == null ? null : order.due(orderNumber);
                if (order == null) return Reply.fail("112", "不支持的支付类型");
                if (due == null) return Reply.fail("113", "订单不存在或已支付");
                State.Account payer = state.user(due.get("userId"));
                if (payer.payPasswordHash == null) return Reply.fail("109", "请先设置支付密码");
                if (!State.checkPayPassword(payer, text(body, "payPassword"))) return Reply.fail("109", "支付密码错误");
                double amount = due.getDoubleValue("amount");
                double integral = due.getDoubleValue("integral");
                if (payer.profile.getDoubleValue("balance") < amount) return Reply.fail("114", "余额不足");
                if (payer.profile.getDoubleValue("integral") < integral) return Reply.fail("115", "积分不足");
                String kind = kind(due);
                String remark = text(body, "remark");
                remark = !remark.isEmpty() ? remark : due.containsKey("remark") ? due.getString("remark") : "余额支付";
                note(state.move(payer, "balance", -amount, kind, remark), orderNumber, due);
                if (integral > 0) note(state.move(payer, "integral", -integral, kind, "积分抵扣"), orderNumber, due);
                order.paid(orderNumber, 10);
                return Reply.ok(null, "支付成功");
            }
        });

        // HttpConstant.QUERY_PAY_SIGN: {payNum, payType (0 Alipay, 1 WeChat), orderNumber,
        // subject, remark} -> [{sign (Alipay's order text: notify_url, out_trade_no, total_amount,
        // subject, passback_params = payNum), playModel (WeChat's PayReq fields)}] for an unpaid
        // order; nothing is paid until Alipay notifies (alipayNotify below)
        backend.route("systemService/queryPaySign", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) throws UnsupportedEncodingException {
                String orderNumber = text(body, "orderNumber");
                State.Payable order = state.payable(text(body, "payNum"), orderNumber);
                JSONObject due = order == null ? null : order.due(orderNumber);
                if (due == null) return Reply.fail("113", "订单不存在或已支付");
                String nonce = state.randomHex(16);
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                JSONObject r = new JSONObject(true);
                r.put("sign", "notify_url=" + encode(backend.baseUrl() + "systemService/alipayNotify")
                        + "&out_trade_no=" + encode(orderNumber) + "&total_amount=" + due.getDoubleValue("amount")
                        + "&subject=" + encode(text(body, "subject")) + "&passback_params=" + encode(text(body, "payNum"))
                        + "&sign=" + State.hash(orderNumber + nonce));
                JSONObject wx = new JSONObject(true);
                wx.put("appId", "");
                wx.put("partnerId", "");
                wx.put("prepayId", "wx" + nonce);
                wx.put("nonceStr", nonce);
                wx.put("timeStamp", timeStamp);
                wx.put("sign", State.hash(nonce + timeStamp));
                r.put("playModel", wx);
                return Reply.ok(UserEndpoints.list(r));
            }
        });

        // Alipay's notification to the notify_url of the sign (no HttpConstant: Alipay calls it):
        // {out_trade_no, total_amount, passback_params (payNum), trade_status TRADE_SUCCESS} -> the
        // order is paid (payType 0); the points it takes leave the payer
        backend.route("systemService/alipayNotify", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String orderNumber = text(body, "out_trade_no");
                State.Payable order = state.payable(text(body, "passback_params"), orderNumber);
                JSONObject due = order == null ? null : order.due(orderNumber);
                if (due == null) return Reply.fail("113", "订单不存在或已支付");
                if (!"TRADE_SUCCESS".equals(text(body, "trade_status"))
                        || Math.abs(number(text(body, "total_amount")) - due.getDoubleValue("amount")) > 0.001) {
                    return Reply.fail("110", "支付结果不符");
                }
                double integral = due.getDoubleValue("integral");
                if (integral > 0) {
                    JSONObject row = state.move(state.user(due.get("userId")), "integral", -integral, kind(due), "积分抵扣");
                    if (row == null) return Reply.fail("115", "积分不足");
                    note(row, orderNumber, due);
                }
                order.paid(orderNumber, 0);
                return Reply.ok(null, "success");
            }
        });

        // HttpConstant.QUERY_BALANCE_AND_INTEGRAL_LIST: {userId, transactionType (1 balance, 2
        // points, 3 withdrawals), pageNum} -> a page, newest first: [{reason, createTime,
        // operationType (0 in, 1 out), numericalValue}]
        backend.route("userService/queryDistributionDetails", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                int type = body.getIntValue("transactionType");
                List<JSONObject> rows = new ArrayList<>();
                if (type == 3) {
                    for (JSONObject w : state.withdrawals) {
                        if (w.getIntValue("userId") != a.id) continue;
                        rows.add(0, detail((w.getIntValue("balanceType") == 1 ? "店铺余额" : "") + "提现到"
                                + WAYS[w.getIntValue("playType")] + " " + w.getString("playAccount"), w.getString("createTime"),
                                -w.getDoubleValue("price")));
                    }
                } else {
                    for (JSONObject m : moves(state, a.id, type == 2 ? "integral" : "balance")) {
                        rows.add(detail(m.getString("remark"), m.getString("createTime"), m.getDoubleValue("amount")));
                    }
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.ADD_WITHDRAWLS_TYPE: {userId, withdrawType (0 Alipay, 1 WeChat, 2 bank
        // card), withdrawAccountName, withdrawAccountNumber, openingBank} -> no result; the
        // user's first account is the default one
        backend.route("userService/addWithdrawalsType", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                String type = text(body, "withdrawType");
                if (!type.matches("[012]")) return Reply.fail("110", "请选择提现方式");
                if (text(body, "withdrawAccountName").isEmpty()) return Reply.fail("110", "请输入姓名");
                if (text(body, "withdrawAccountNumber").isEmpty()) return Reply.fail("110", "请输入账号");
                JSONObject account = new JSONObject(true);
                account.put("withdrawTypeId", state.nextId("withdrawAccount"));
                account.put("userId", a.id);
                account.put("withdrawType", type);
                for (String key : new String[]{"withdrawAccountName", "withdrawAccountNumber", "openingBank"}) {
                    account.put(key, text(body, key));
                }
                account.put("defaultType", accounts(state, a.id).isEmpty() ? "1" : "0");
                account.put("createTime", State.now());
                state.withdrawAccounts.add(account);
                return Reply.ok(null, "添加成功");
            }
        });

        // HttpConstant.QUERY_WITHDRAWLS_TYPE: {userId} -> the user's withdrawal accounts, oldest first
        backend.route("userService/queryWithdrawalsType", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                return Reply.ok(new JSONArray(new ArrayList<Object>(accounts(state, body.getIntValue("userId")))));
            }
        });

        // HttpConstant.ADD_WITHDRAWALS_APPLY: {userId, playType, playAccount (one of the user's
        // accounts), userName, price, balanceType (0 the balance, 1 the shop's balance)} -> no
        // result; the amount leaves the balance at once and the request waits to be paid out
        backend.route("userService/addWithdrawalsApply", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject account = null;
                for (JSONObject w : accounts(state, a.id)) {
                    if (w.getString("withdrawType").equals(text(body, "playType"))
                            && w.getString("withdrawAccountNumber").equals(text(body, "playAccount"))) account = w;
                }
                if (account == null) return Reply.fail("110", "请选择提现平台");
                double price = PacketEndpoints.amount(body);
                if (price < 0.01) return Reply.fail("110", "请输入正确的金额");
                int balanceType = body.getIntValue("balanceType") == 1 ? 1 : 0;
                JSONObject row = state.move(a, balanceType == 1 ? "balanceRetailers" : "balance", -price, "withdraw", "提现");
                if (row == null) return Reply.fail("114", "余额不足");
                JSONObject w = new JSONObject(true);
                w.put("id", state.nextId("withdrawal"));
                w.put("userId", a.id);
                w.put("playType", account.getIntValue("withdrawType"));
                w.put("playAccount", account.getString("withdrawAccountNumber"));
                w.put("userName", account.getString("withdrawAccountName"));
                w.put("price", price);
                w.put("balanceType", balanceType);
                w.put("status", 0);
                w.put("createTime", row.getString("createTime"));
                state.withdrawals.add(w);
                row.put("orderNumber", "TX" + w.getIntValue("id"));
                return Reply.ok(null, "提现申请已提交");
            }
        });

        // HttpConstant.ADD_RECHARGE: {userId, price (0.01 to 50000)} -> [orderNumber]: an order
        // that Alipay or WeChat pays (payNum "001"); paid, the amount reaches the balance
        backend.route("userService/addRecharge", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                final State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                final double price = PacketEndpoints.amount(body);
                if (price < 0.01 || price > MOST) return Reply.fail("110", "充值金额必须在 0.01-50000之间");
                final String orderNumber = orderNumber(state, "CZ");
                state.bills.put(orderNumber, new PacketEndpoints.Bill(a.id, price, "recharge", "充值", new Runnable() {
                    @Override
                    public void run() {
                        note(state.move(a, "balance", price, "recharge", "充值"), orderNumber, new JSONObject());
                    }
                }));
                return Reply.ok(UserEndpoints.list(orderNumber));
            }
        });

        // HttpConstant.QUERY_TRANSACTION_LOG and QUERY_SHOP_TRANSACTION_LOG: {userId, pageNum} ->
        // a page of the user's (the shop's) balance movements, newest first: [{id, createDate,
        // createTime (HH:mm:ss), reason, type ("0" in, "1" out), price}]
        backend.route("userService/queryTransactionLog", log(state, "balance"));
        backend.route("userService/queryShopTransactionLog", log(state, "balanceRetailers"));

        // HttpConstant.QUERY_TRANSACTION_LOGINFO and QUERY_SHOPTRANSACTION_LOGINFO: {id (a row of
        // the log), userId} -> [{type (0 in, 1 out), objType (what moved it, as BillActivity
        // names it), price, reason, userNickName and userHeadPortraitPath (the other side),
        // payerName, shopName, commodityName, orderNumber, createTime}]
        Endpoint info = new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject m = null;
                for (JSONObject row : state.ledger) {
                    if (row.getIntValue("id") == body.getIntValue("id") && row.getIntValue("userId") == body.getIntValue("userId")) m = row;
                }
                if (m == null) return Reply.fail("303", "账单不存在");
                return Reply.ok(UserEndpoints.list(bill(state, m)));
            }
        };
        backend.route("userService/queryTransactionLogInfo", info);
        backend.route("userService/queryShopTransactionLogInfo", info);

        // HttpConstant.QUERY_RECEIPT_CODE: {userId, price ("" none, else 0.01 to 50000), remarks}
        // -> [the URL of the receipt code: {type "2", userId, price, remarks, nickName}, which a
        // payer's scan turns into a transfer of that amount to the user]
        backend.route("systemService/queryReceiptCode", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                String price = text(body, "price");
                if (!price.isEmpty() && (number(price) < 0.01 || number(price) > MOST)) return Reply.fail("110", "请输入正确的金额");
                JSONObject code = new JSONObject(true);
                code.put("type", "2");
                code.put("userId", String.valueOf(a.id));
                code.put("price", price);
                code.put("remarks", text(body, "remarks"));
                code.put("nickName", a.profile.getString("nickName"));
                return Reply.ok(UserEndpoints.list(code(state, code.toJSONString())));
            }
        });

        // HttpConstant.QUERY_PAYMENT_CODE: {userId} -> [the URL of the payment code: {type "1",
        // userId}; whoever scans it has the user asked to pay them (PUSH_PAYMENT_CODE_TS)]
        backend.route("systemService/queryPaymentCode", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject code = new JSONObject(true);
                code.put("type", "1");
                code.put("userId", String.valueOf(a.id));
                return Reply.ok(UserEndpoints.list(code(state, code.toJSONString())));
            }
        });

        // A shop's offline pay code {shopId, isShopUnderLinePay}, as its owner's shopEwmPathUrl.
        for (JSONObject shop : state.shops.values()) {
            State.Account owner = state.user(shop.get("userId"));
            if (owner != null) owner.profile.put("shopEwmPathUrl", shopCode(state, shop));
        }

        // The code images: GET codes/<name>.png -> a QR code of the text
        backend.files(CODES, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replace(".png", "");
                String text;
                synchronized (state) {
                    text = state.codes.get(name);
                }
                byte[] png = text == null ? new byte[0] : qr(text);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(text == null ? 404 : 200, png.length == 0 ? -1 : png.length);
                OutputStream out = exchange.getResponseBody();
                out.write(png);
                out.close();
            }
        });

        // HttpConstant.EWM_USER_TRANSFER_ACCOUNT: {userId (who pays), price, toUserId} -> [{id,
        // orderNumber}]: an order (payNum "010"); paid, the amount reaches the payee, whose device
        // is told {tsNum "12"} (the push opens the account detail)
        backend.route("userService/ewmUserTransferAccount", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                final State.Account payer = state.user(body.get("userId"));
                final State.Account payee = state.user(body.get("toUserId"));
                if (payer == null || payee == null || payer.id == payee.id) return Reply.fail("104", "用户不存在");
                final double price = PacketEndpoints.amount(body);
                if (price < 0.01) return Reply.fail("110", "请输入正确的金额");
                final String orderNumber = orderNumber(state, "ZZ");
                PacketEndpoints.Bill bill = new PacketEndpoints.Bill(payer.id, price, "codeTransfer", "转账", new Runnable() {
                    @Override
                    public void run() {
                        JSONObject about = new JSONObject();
                        about.put("otherUserId", payer.id);
                        note(state.move(payee, "balance", price, "codeReceive", "收款"), orderNumber, about);
                        arrived(state, payee, price);
                    }
                });
                bill.about.put("otherUserId", payee.id);
                return Reply.ok(UserEndpoints.list(order(state, orderNumber, bill)));
            }
        });

        // HttpConstant.SHOP_UNDER_LINE_PAY: {userId, shopId, price, integral (points used: at most
        // price / shopUnderLineUse, shopUnderLineUseUp and what the payer has)} -> [{id,
        // orderNumber}]: an order (payNum "015") of the price less the points' worth (seed.json
        // integralPrice each); paid, that reaches the shop's balance, the points leave the payer
        // and price / shopUnderLine points (at most shopUnderLineUp, 0 no cap) reach them
        backend.route("retailersService/addShopUnderLinePay", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                final State.Account payer = state.user(body.get("userId"));
                if (payer == null) return Reply.fail("104", "用户不存在");
                JSONObject shop = state.shop(body.get("shopId"));
                final State.Account owner = shop == null ? null : state.user(shop.get("userId"));
                if (owner == null) return Reply.fail("301", "店铺不存在");
                if (shop.getIntValue("isShopUnderLinePay") != 0) return Reply.fail("302", "该店铺未开通线下支付");
                double price = PacketEndpoints.amount(body);
                if (price < 0.01) return Reply.fail("110", "请输入正确的金额");
                int integral = body.getIntValue("integral");
                if (integral < 0 || integral > points(price, shop.getDoubleValue("shopUnderLineUse"), shop.getDoubleValue("shopUnderLineUseUp"))) {
                    return Reply.fail("110", "输入的积分超出限制");
                }
                if (integral > payer.profile.getDoubleValue("integral")) return Reply.fail("115", "积分不足");
                final double cash = OrderEndpoints.round(Math.max(0, price - integral * state.seed.getDoubleValue("integralPrice")));
                final int given = points(price, shop.getDoubleValue("shopUnderLine"), shop.getDoubleValue("shopUnderLineUp"));
                final String orderNumber = orderNumber(state, "XX");
                final JSONObject about = new JSONObject(true);
                about.put("shopId", shop.getIntValue("id"));
                PacketEndpoints.Bill bill = new PacketEndpoints.Bill(payer.id, cash, "underLinePay", "店铺线下支付", new Runnable() {
                    @Override
                    public void run() {
                        JSONObject from = about.clone();
                        from.put("otherUserId", payer.id);
                        note(state.move(owner, "balanceRetailers", cash, "underLineReceive", "线下收款"), orderNumber, from);
                        if (given > 0) note(state.move(payer, "integral", given, "underLineGive", "线下支付赠送积分"), orderNumber, about);
                        arrived(state, owner, cash);
                    }
                });
                bill.integral = integral;
                bill.about.putAll(about);
                bill.about.put("otherUserId", owner.id);
                return Reply.ok(UserEndpoints.list(order(state, orderNumber, bill)));
            }
        });
    }

    /**
     * The earnings QUERY_USER_RUN_DATA answers: what came in to the balance and the points from
     * others (recharges, test top-ups and refunds aside) is earned and, as it is credited at
     * once, settled; nothing waits to be settled.
     */
    static void earnings(State state, State.Account a, JSONObject into) {
        for (String field : new String[]{"balance", "integral"}) {
            double earned = 0;
            for (JSONObject m : moves(state, a.id, field)) {
                String kind = m.getString("kind");
                if (m.getDoubleValue("amount") > 0 && !kind.equals("recharge") && !kind.equals("test") && !kind.endsWith("Refund")) {
                    earned += m.getDoubleValue("amount");
                }
            }
            String name = field.equals("balance") ? "Balance" : "Integral";
            into.put("accumulatedIncome" + name, OrderEndpoints.round(earned));
            into.put("settlement" + name, OrderEndpoints.round(earned));
            into.put("unsettled" + name, 0.0);
            into.put("freeze" + name, 0.0);
        }
    }

    /** The ways of withdrawal by playType. */
    private static final String[] WAYS = {"支付宝", "微信", "银行卡"};

    /** A row of the balance and points details. */
    private static JSONObject detail(String reason, String createTime, double amount) {
        JSONObject row = new JSONObject(true);
        row.put("reason", reason);
        row.put("createTime", createTime);
        row.put("operationType", amount >= 0 ? 0 : 1);
        row.put("numericalValue", Math.abs(amount));
        return row;
    }

    /** The user's movements of a figure, newest first. */
    private static List<JSONObject> moves(State state, int userId, String field) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : state.ledger) {
            if (m.getIntValue("userId") == userId && field.equals(m.getString("field"))) rows.add(0, m);
        }
        return rows;
    }

    private static List<JSONObject> accounts(State state, int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject w : state.withdrawAccounts) {
            if (w.getIntValue("userId") == userId) out.add(w);
        }
        return out;
    }

    /** A transaction log of one figure (the user's balance or the shop's). */
    private static Endpoint log(final State state, final String field) {
        return new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject m : moves(state, body.getIntValue("userId"), field)) {
                    String[] at = m.getString("createTime").split(" ");
                    JSONObject row = new JSONObject(true);
                    row.put("id", m.getIntValue("id"));
                    row.put("createDate", at[0]);
                    row.put("createTime", at[1]);
                    row.put("reason", m.getString("remark"));
                    row.put("type", m.getDoubleValue("amount") >= 0 ? "0" : "1");
                    row.put("price", String.valueOf(Math.abs(m.getDoubleValue("amount"))));
                    rows.add(row);
                }
                return ShopEndpoints.page(rows, body);
            }
        };
    }

    /** The detail of a ledger row as BillActivity reads it; goods orders give their shops and goods. */
    private static JSONObject bill(State state, JSONObject m) {
        JSONObject b = new JSONObject(true);
        b.put("type", m.getDoubleValue("amount") >= 0 ? 0 : 1);
        Integer objType = OBJ_TYPES.get(m.getString("kind"));
        b.put("objType", objType == null ? 20 : objType);
        b.put("price", String.valueOf(Math.abs(m.getDoubleValue("amount"))));
        b.put("reason", m.getString("remark"));
        State.Account other = state.user(m.get("otherUserId"));
        b.put("userNickName", other == null ? "" : other.profile.getString("nickName"));
        b.put("userHeadPortraitPath", other == null ? "" : state.fileUrl(other.profile.getString("headPortraitPath")));
        b.put("payerName", b.getString("userNickName"));
        JSONObject shop = state.shop(m.get("shopId"));
        String number = m.getString("orderNumber");
        List<String> shops = new ArrayList<>();
        List<String> goods = new ArrayList<>();
        if (shop != null) shops.add(shop.getString("name"));
        for (JSONObject o : state.orders.values()) {
            if (number == null || !number.equals(o.getString("orderNumber")) && !number.equals(o.getString("payNumber"))) continue;
            shops.add(o.getString("shopName"));
            for (Object l : o.getJSONArray("commodity")) goods.add(((JSONObject) l).getString("commodityName"));
        }
        b.put("shopName", join(shops));
        b.put("commodityName", join(goods));
        b.put("orderNumber", number == null ? "" : number);
        b.put("createTime", m.getString("createTime"));
        return b;
    }

    private static String join(List<String> names) {
        StringBuilder out = new StringBuilder();
        for (String n : names) out.append(out.length() == 0 ? "" : "、").append(n);
        return out.toString();
    }

    /** What the ledger calls the payer's movement for an order: the order's kind, else "balancePay" (goods). */
    private static String kind(JSONObject due) {
        return due.containsKey("kind") ? due.getString("kind") : "balancePay";
    }

    /** Notes the order, and who or which shop is on the other side, on a ledger row. */
    private static void note(JSONObject row, String orderNumber, JSONObject about) {
        if (row == null) return;
        row.put("orderNumber", orderNumber);
        for (String key : new String[]{"otherUserId", "shopId"}) {
            if (about.containsKey(key)) row.put(key, about.get(key));
        }
    }

    /** Puts a bill at the cashier; answers {id, orderNumber} as the app's Transfer bean reads it. */
    private static JSONObject order(State state, String orderNumber, PacketEndpoints.Bill bill) {
        state.bills.put(orderNumber, bill);
        JSONObject r = new JSONObject(true);
        r.put("id", String.valueOf(state.nextId("moneyBill")));
        r.put("orderNumber", orderNumber);
        return r;
    }

    /** Tells the payee's device that money arrived: {tsNum "12"}, which opens the account detail when tapped. */
    private static void arrived(State state, State.Account to, double amount) {
        JSONObject extras = new JSONObject(true);
        extras.put("tsNum", "12");
        JSONObject push = new JSONObject(true);
        push.put("userId", to.id);
        push.put("pushEquipment", to.pushEquipment == null ? "" : to.pushEquipment);
        push.put("extras", extras);
        push.put("alert", "收款到账" + amount + "元");
        state.pushes.add(push);
    }

    /** The points a price gives or allows at one per scale (0: none), capped at most (0: no cap). */
    private static int points(double price, double scale, double most) {
        if (scale <= 0) return 0;
        int n = (int) Math.floor(price / scale + 1e-9);
        return most > 0 ? Math.min(n, (int) most) : n;
    }

    /** The URL of the image of a shop's offline pay code. */
    static String shopCode(State state, JSONObject shop) {
        JSONObject code = new JSONObject(true);
        code.put("shopId", String.valueOf(shop.getIntValue("id")));
        code.put("isShopUnderLinePay", shop.getIntValue("isShopUnderLinePay"));
        return code(state, code.toJSONString());
    }

    /**
     * Keeps a code's text and answers the URL of its image (the same text, the same URL): the
     * codes here, the user's card (State.view), the group's (SocialEndpoints) and the invitation
     * poster (MeEndpoints).
     */
    static String code(State state, String text) {
        String name = State.hash(text).substring(0, 20);
        state.codes.put(name, text);
        return state.codeBase + name + ".png";
    }

    /** A QR code of the text as a PNG image. */
    private static byte[] qr(String text) throws IOException {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static String orderNumber(State state, String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%05d", state.nextId("moneyOrder"));
    }

    private static String text(JSONObject body, String key) {
        return UserEndpoints.text(body, key);
    }

    /** The text as a number; 0 when it is none. */
    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
