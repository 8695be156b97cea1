// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The task helper (任务助手, scUserService). A user publishes a task (ADD_TASK) and pays its reward
 * from the balance at the cashier (BALANCE_PAY with the task's orderNumber, through the bills of
 * PacketEndpoints); until then it is shown nowhere. Others find it by city or district, one takes
 * it, and the two move it on through its statuses: 0 open, 2 taken (to start), 3 under way, 4 done
 * by the taker, 5 confirmed by the publisher (to be rated), 1 finished: rated, and the reward paid
 * to the taker. An open task can be edited; an open or finished one deleted (an open one's reward
 * goes back to the publisher). Error codes:
 * 104 no such user, 110 missing or bad field, 401 no such task, 402 already taken, 403 one's own
 * task, 404 not in that status any more, 405 already rated, 406 not allowed while under way.
 */
final class TaskEndpoints {

    private TaskEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.ADD_TASK: {userId, title, content, cityId (AMap city code), regionId (AMap
        // adCode), address, roomAddress, industryId, identityId, num, price (per taker),
        // validityStartDate, validityEndDate, latitude, longitude, img? ("name.jpg,..." uploaded),
        // imgType? (0 pictures)} -> [task with its orderNumber], unpaid
        backend.route("scUserService/addTask", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                if (UserEndpoints.text(body, "title").isEmpty()) return Reply.fail("110", "请输入标题");
                if (UserEndpoints.text(body, "content").isEmpty()) return Reply.fail("110", "请输入任务内容");
                if (!(body.getDoubleValue("price") > 0)) return Reply.fail("110", "请输入正确的金额");
                final JSONObject t = new JSONObject(true);
                t.put("id", state.nextTaskId++);
                t.put("userId", a.id);
                t.put("acceptUserId", 0);
                t.put("status", 0);
                for (String key : new String[]{"title", "content", "cityId", "address", "roomAddress",
                        "validityStartDate", "validityEndDate", "img"}) {
                    t.put(key, UserEndpoints.text(body, key));
                }
                for (String key : new String[]{"industryId", "identityId", "regionId", "imgType"}) {
                    t.put(key, body.getIntValue(key));
                }
                t.put("latitude", body.getDoubleValue("latitude"));
                t.put("longitude", body.getDoubleValue("longitude"));
                t.put("num", Math.max(1, body.getIntValue("num")));
                t.put("price", body.getDoubleValue("price"));
                t.put("orderNumber", "RW" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                        + t.getIntValue("id"));
                t.put("createTime", State.now());
                t.put("paid", false);
                state.tasks.add(t);
                state.bills.put(t.getString("orderNumber"), new PacketEndpoints.Bill(a.id, reward(t), "taskPay",
                        "任务助手支付：" + t.getString("title"), new Runnable() {
                    @Override
                    public void run() {
                        t.put("paid", true);
                    }
                }));
                return Reply.ok(UserEndpoints.list(view(state, t)), "发布成功");
            }
        });

        // HttpConstant.QUERYCITYTASK: {cityId, pageNum (from 1)} -> a page of the city's tasks,
        // newest first, with the plain envelope field page {number, size, totalElements, totalPages}
        backend.route("scUserService/queryCityTask", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                String cityId = UserEndpoints.text(body, "cityId");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject t : state.tasks) {
                    if (t.getBooleanValue("paid") && cityId.equals(t.getString("cityId"))) rows.add(0, view(state, t));
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERYALLTASK: {regionId (AMap adCode), pageNum} -> a page of the district's
        // tasks, as QUERYCITYTASK
        backend.route("scUserService/queryAllTask", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int regionId = body.getIntValue("regionId");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject t : state.tasks) {
                    if (t.getBooleanValue("paid") && t.getIntValue("regionId") == regionId) rows.add(0, view(state, t));
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERYMYTASK: {userId, pageNum} -> a page of the tasks the user published or
        // took, as QUERYCITYTASK
        backend.route("scUserService/queryMyTask", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject t : state.tasks) {
                    if (t.getBooleanValue("paid")
                            && (t.getIntValue("userId") == a.id || t.getIntValue("acceptUserId") == a.id)) {
                        rows.add(0, view(state, t));
                    }
                }
                return ShopEndpoints.page(rows, body);
            }
        });

        // HttpConstant.QUERYTASKINFO: {taskId, userId} -> [task]
        backend.route("scUserService/queryTaskInfo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject t = task(state, body.get("taskId"));
                if (t == null) return Reply.fail("401", "任务不存在");
                return Reply.ok(UserEndpoints.list(view(state, t)));
            }
        });

        // HttpConstant.ADDMYTASKINFO: {id, acceptUserId} -> no result; the open task is taken
        // (status 2)
        backend.route("scUserService/addMyTaskInfo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject t = task(state, body.get("id"));
                if (t == null) return Reply.fail("401", "任务不存在");
                State.Account taker = state.user(body.get("acceptUserId"));
                if (taker == null) return Reply.fail("104", "用户不存在");
                if (t.getIntValue("userId") == taker.id) return Reply.fail("403", "不能接取自己发布的任务");
                if (t.getIntValue("status") != 0 || t.getIntValue("acceptUserId") != 0) {
                    return Reply.fail("402", "任务已被接取");
                }
                t.put("acceptUserId", taker.id);
                t.put("status", 2);
                return Reply.ok(null, "接取成功");
            }
        });

        // HttpConstant.UPDATEMYTASK: {id, status (the status the screen shows)} -> no result; the
        // task goes on to its next status: 2 -> 3 -> 4 -> 5, and 5 (once rated) -> 1, which pays
        // the reward to the taker
        backend.route("scUserService/updateMyTask", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject t = task(state, body.get("id"));
                if (t == null) return Reply.fail("401", "任务不存在");
                int status = t.getIntValue("status");
                if (body.getIntValue("status") != status || status < 2) return Reply.fail("404", "任务状态已改变");
                if (status == 5) {
                    if (t.get("scores") == null) return Reply.fail("404", "请先评价");
                    State.Account taker = state.user(t.get("acceptUserId"));
                    state.move(taker, "balance", reward(t), "taskReward", "任务酬金：" + t.getString("title"));
                    t.put("status", 1);
                } else {
                    t.put("status", status + 1);
                }
                return Reply.ok(null, "操作成功");
            }
        });

        // HttpConstant.ADDEVALUATE: {id, score1 (task done), score2 (service), score3 (would
        // recommend), each 0-5} -> no result; the publisher's one rating of a confirmed task
        backend.route("scUserService/addEvaluate", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject t = task(state, body.get("id"));
                if (t == null) return Reply.fail("401", "任务不存在");
                if (t.get("scores") != null) return Reply.fail("405", "该任务已评价");
                if (t.getIntValue("status") != 5) return Reply.fail("404", "任务状态已改变");
                JSONObject scores = new JSONObject(true);
                for (String key : new String[]{"score1", "score2", "score3"}) {
                    double s = body.getDoubleValue(key);
                    if (s < 0 || s > 5) return Reply.fail("110", "评分有误");
                    scores.put(key, s);
                }
                t.put("scores", scores);
                return Reply.ok(null, "评价成功");
            }
        });

        // HttpConstant.UPDATEMYTASKINFO: {id, title, content, roomAddress, address, industryId,
        // validityStartDate, validityEndDate, img?, imgType?} -> no result; an open task changes
        backend.route("scUserService/updateMyTaskInfo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject t = task(state, body.get("id"));
                if (t == null) return Reply.fail("401", "任务不存在");
                if (t.getIntValue("status") != 0) return Reply.fail("406", "任务已被接取，不能修改");
                if (UserEndpoints.text(body, "title").isEmpty()) return Reply.fail("110", "请输入标题");
                for (String key : new String[]{"title", "content", "roomAddress", "address", "validityStartDate",
                        "validityEndDate", "img"}) {
                    if (body.containsKey(key)) t.put(key, UserEndpoints.text(body, key));
                }
                for (String key : new String[]{"industryId", "imgType"}) {
                    if (body.containsKey(key)) t.put(key, body.getIntValue(key));
                }
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.DELETETASK (= DELETE_TASK): {id, userId (the publisher)} -> no result; an
        // open task's reward goes back to the publisher
        backend.route("scUserService/deleteTask", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject t = task(state, body.get("id"));
                if (t == null) return Reply.fail("401", "任务不存在");
                State.Account a = state.user(body.get("userId"));
                if (a == null || a.id != t.getIntValue("userId")) return Reply.fail("104", "只能删除自己发布的任务");
                int status = t.getIntValue("status");
                if (status != 0 && status != 1) return Reply.fail("406", "任务进行中，不能删除");
                if (status == 0 && t.getBooleanValue("paid")) {
                    state.move(a, "balance", reward(t), "taskRefund", "任务删除退款：" + t.getString("title"));
                }
                state.tasks.remove(t);
                return Reply.ok(null, "删除成功");
            }
        });
    }

    /** The reward a task pays: price per taker times the number of takers. */
    static double reward(JSONObject t) {
        return t.getDoubleValue("price") * t.getIntValue("num");
    }

    static JSONObject task(State state, Object id) {
        int wanted;
        try {
            wanted = Integer.parseInt(String.valueOf(id).trim());
        } catch (NumberFormatException e) {
            return null;
        }
        for (JSONObject t : state.tasks) {
            if (t.getIntValue("id") == wanted) return t;
        }
        return null;
    }

    /**
     * A task as the screens read it: its fields, the file URLs (imgPathUrl: one per name in img,
     * comma-joined) and the publisher's nickName, head portrait URL and phone.
     */
    static JSONObject view(State state, JSONObject t) {
        JSONObject v = t.clone();
        v.remove("paid");
        v.remove("scores");
        StringBuilder urls = new StringBuilder();
        for (String name : t.getString("img").split(",")) {
            if (name.trim().isEmpty()) continue;
            if (urls.length() > 0) urls.append(',');
            urls.append(state.fileUrl(name.trim()));
        }
        v.put("imgPathUrl", urls.toString());
        State.Account publisher = state.user(t.get("userId"));
        v.put("userNickName", publisher.profile.getString("nickName"));
        v.put("userHeadPortraitPath", state.fileUrl(publisher.profile.getString("headPortraitPath")));
        v.put("telNum", publisher.telNum());
        return v;
    }
}
