// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Local events (activityService): publish, edit, list, details, join, delete. An event's pictures
 * are file names in the storage (imgurl, comma separated) and go out as URLs (imgPathUrl). Error
 * codes: 104 no such user, 110 missing or wrong field, 501 no such event, 502 not the publisher,
 * 503 already joined, 504 full, 505 ended.
 */
final class EventEndpoints {
    private EventEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.ADDACTIVITY: {userId, imgurl, title, content, startTime, endTime
        // (yyyy-MM-dd HH:mm), overallPeopleNumber, site, lng, lat} -> no result
        backend.route("activityService/addActivity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject event = new JSONObject(true);
                Reply wrong = fill(event, body);
                if (wrong != null) return wrong;
                event.put("id", state.nextEventId++);
                event.put("userId", a.id);
                state.events.put(event.getIntValue("id"), event);
                state.eventMembers.put(event.getIntValue("id"), new LinkedHashSet<Integer>());
                return Reply.ok(null, "发布成功");
            }
        });

        // HttpConstant.EDITACTIVITY: {id, userId (the publisher), and ADDACTIVITY's fields} -> no result
        backend.route("activityService/editActivityInfo", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject event = state.events.get(body.getIntValue("id"));
                if (event == null) return Reply.fail("501", "活动不存在");
                if (!String.valueOf(event.getIntValue("userId")).equals(UserEndpoints.text(body, "userId"))) {
                    return Reply.fail("502", "只能修改自己发布的活动");
                }
                JSONObject edited = event.clone();
                Reply wrong = fill(edited, body);
                if (wrong != null) return wrong;
                if (edited.getIntValue("overallPeopleNumber") < state.eventMembers.get(event.getIntValue("id")).size()) {
                    return Reply.fail("110", "人数不能少于已报名人数");
                }
                event.putAll(edited);
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.QUERYACTIVITYLIST: {pageNum} -> a page of the events not yet ended, newest
        // first, with the plain envelope field page
        backend.route("activityService/queryActivityList", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                List<JSONObject> open = new ArrayList<>();
                for (JSONObject e : newestFirst(state)) {
                    if (time(e.getString("endTime")) > System.currentTimeMillis()) open.add(e);
                }
                return list(state, open, body);
            }
        });

        // HttpConstant.QUERYMYACTIVITYLIST: {userId, pageNum} -> a page of the user's own events
        backend.route("activityService/queryMyActivity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject e : newestFirst(state)) {
                    if (e.getIntValue("userId") == a.id) mine.add(e);
                }
                return list(state, mine, body);
            }
        });

        // HttpConstant.QUERYACTIVITYBYID / QUERYACTIVITYINFO: {activityId, userId} -> [event]
        Endpoint one = new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject event = state.events.get(body.getIntValue("activityId"));
                if (event == null) return Reply.fail("501", "活动不存在");
                return Reply.ok(UserEndpoints.list(view(state, event)));
            }
        };
        backend.route("activityService/queryActivityById", one);
        backend.route("activityService/queryActivityInfo", one);

        // HttpConstant.DELETEACTIVITY: {activityId, userId (the publisher)} -> no result
        backend.route("activityService/deleteActivityRecord", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                JSONObject event = state.events.get(body.getIntValue("activityId"));
                if (event == null) return Reply.fail("501", "活动不存在");
                if (!String.valueOf(event.getIntValue("userId")).equals(UserEndpoints.text(body, "userId"))) {
                    return Reply.fail("502", "只能删除自己发布的活动");
                }
                state.events.remove(event.getIntValue("id"));
                state.eventMembers.remove(event.getIntValue("id"));
                return Reply.ok(null, "删除成功");
            }
        });

        // HttpConstant.PARTICIPATE: {activityId, userId} -> no result; the user joins the event
        backend.route("activityService/participateActivity", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account a = state.user(body.get("userId"));
                if (a == null) return Reply.fail("104", "用户不存在");
                JSONObject event = state.events.get(body.getIntValue("activityId"));
                if (event == null) return Reply.fail("501", "活动不存在");
                Set<Integer> members = state.eventMembers.get(event.getIntValue("id"));
                if (members.contains(a.id)) return Reply.fail("503", "您已报名该活动");
                if (time(event.getString("endTime")) <= System.currentTimeMillis()) return Reply.fail("505", "活动已结束");
                if (members.size() >= event.getIntValue("overallPeopleNumber")) return Reply.fail("504", "报名人数已满");
                members.add(a.id);
                return Reply.ok(null, "报名成功");
            }
        });
    }

    /** Copies the request's event fields into the event; a reply when one is missing or wrong. */
    private static Reply fill(JSONObject event, JSONObject body) {
        String title = UserEndpoints.text(body, "title");
        String start = UserEndpoints.text(body, "startTime");
        String end = UserEndpoints.text(body, "endTime");
        if (title.isEmpty()) return Reply.fail("110", "请输入标题");
        if (time(start) < 0 || time(end) < 0 || time(start) >= time(end)) return Reply.fail("110", "请选择活动时间");
        if (body.getIntValue("overallPeopleNumber") <= 0) return Reply.fail("110", "请输入正确的人数");
        if (UserEndpoints.text(body, "site").isEmpty()) return Reply.fail("110", "请选择活动地点");
        event.put("title", title);
        event.put("content", UserEndpoints.text(body, "content"));
        event.put("imgurl", UserEndpoints.text(body, "imgurl"));
        event.put("startTime", start);
        event.put("endTime", end);
        event.put("site", UserEndpoints.text(body, "site"));
        event.put("lat", UserEndpoints.text(body, "lat"));
        event.put("lng", UserEndpoints.text(body, "lng"));
        event.put("overallPeopleNumber", body.getIntValue("overallPeopleNumber"));
        return null;
    }

    /** Milliseconds of a yyyy-MM-dd HH:mm time, -1 when it isn't one. */
    private static long time(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        format.setLenient(false);
        try {
            return text == null ? -1 : format.parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    private static List<JSONObject> newestFirst(State state) {
        List<JSONObject> events = new ArrayList<>(state.events.values());
        Collections.reverse(events);
        return events;
    }

    private static Reply list(State state, List<JSONObject> events, JSONObject body) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject e : events) views.add(view(state, e));
        return ShopEndpoints.page(views, body);
    }

    /** An event as the screens read it (CirclerActivityBean / ParticularBean). */
    private static JSONObject view(State state, JSONObject event) {
        JSONObject v = new JSONObject(true);
        v.put("id", event.getIntValue("id"));
        v.put("userId", String.valueOf(event.getIntValue("userId")));
        v.put("title", event.getString("title"));
        v.put("content", event.getString("content"));
        StringBuilder urls = new StringBuilder();
        for (String name : event.getString("imgurl").split(",")) {
            if (name.trim().isEmpty()) continue;
            if (urls.length() > 0) urls.append(',');
            urls.append(state.fileUrl(name.trim()));
        }
        v.put("imgPathUrl", urls.toString());
        v.put("startTime", event.getString("startTime"));
        v.put("endTime", event.getString("endTime"));
        v.put("site", event.getString("site"));
        v.put("lat", event.getString("lat"));
        v.put("lng", event.getString("lng"));
        v.put("applyPeopleNumber", String.valueOf(state.eventMembers.get(event.getIntValue("id")).size()));
        v.put("overallPeopleNumber", String.valueOf(event.getIntValue("overallPeopleNumber")));
        return v;
    }
}
