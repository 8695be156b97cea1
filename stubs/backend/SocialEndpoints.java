// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.server.NimServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contacts and group chats (scUserService, scTeamService). A group lives here (the app's team id,
 * owner and members) and in the IM service (its tid), which the backend drives as NetEase's server
 * API would: the in-process IM service of the same JVM (NimServer), with users' IM accounts named
 * by neteaseUserName. Error codes: 104 no such user, 110 missing field, 201 no such group,
 * 202 already in the group, 203 not in the group.
 */
final class SocialEndpoints {
    private SocialEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_FRIEND: {userId} -> [{id, friendUserId, friendUserNickName,
        // friendHeadPortraitPath (URL), myNickName (the remark, else the friend's nickname),
        // myIsBlack, myIsMute, charindex (initial A-Z, "#" for others)}]
        backend.route("scUserService/queryFriend", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account me = state.user(body.get("userId"));
                if (me == null) return Reply.fail("104", "用户不存在");
                JSONArray result = new JSONArray();
                Map<Integer, String> mine = state.friends.get(me.id);
                if (mine != null) {
                    for (Map.Entry<Integer, String> e : mine.entrySet()) {
                        State.Account f = state.users.get(e.getKey());
                        if (f == null) continue;
                        String nickName = f.profile.getString("nickName");
                        String shown = e.getValue() == null || e.getValue().isEmpty() ? nickName : e.getValue();
                        JSONObject row = new JSONObject(true);
                        row.put("id", f.id);
                        row.put("friendUserId", f.id);
                        row.put("friendUserNickName", nickName);
                        row.put("friendHeadPortraitPath", state.fileUrl(f.profile.getString("headPortraitPath")));
                        row.put("myNickName", shown);
                        row.put("myIsBlack", 0);
                        row.put("myIsMute", 0);
                        row.put("charindex", initial(shown));
                        result.add(row);
                    }
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.ADD_TEAM: {userId (owner), memberUserIds "id,id,...", name} -> [{id, tid,
        // name, ownerId}]; the IM team is created with the same members.
        backend.route("scTeamService/addTeam", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account owner = state.user(body.get("userId"));
                if (owner == null) return Reply.fail("104", "用户不存在");
                String name = UserEndpoints.text(body, "name");
                if (name.isEmpty()) return Reply.fail("110", "请输入群名称");
                List<State.Account> members = accounts(state, UserEndpoints.text(body, "memberUserIds"));
                if (members == null) return Reply.fail("104", "用户不存在");
                List<String> imMembers = new ArrayList<>();
                for (State.Account m : members) imMembers.add(m.neteaseUserName());
                String tid = NimServer.get().createTeam(null, name, TeamTypeEnum.Advanced,
                        owner.neteaseUserName(), imMembers).getId();
                State.Team team = state.createTeam(tid, name, owner);
                for (State.Account m : members) team.memberIds.add(m.id);
                JSONObject result = new JSONObject(true);
                result.put("id", team.id);
                result.put("tid", team.tid);
                result.put("name", team.name);
                result.put("ownerId", team.ownerId);
                return Reply.ok(UserEndpoints.list(result), "创建成功");
            }
        });

        // HttpConstant.ADD_TEAM_MEMBER: {userId (who adds), teamId, addUserId "id,id,...", msg} ->
        // no result. A member invites others; anyone may add only themselves (joining by the
        // group's QR code).
        backend.route("scTeamService/addTeamMember", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account adder = state.user(body.get("userId"));
                if (adder == null) return Reply.fail("104", "用户不存在");
                State.Team team = state.team(body.get("teamId"));
                if (team == null) return Reply.fail("201", "群不存在");
                List<State.Account> added = accounts(state, UserEndpoints.text(body, "addUserId"));
                if (added == null || added.isEmpty()) return Reply.fail("104", "用户不存在");
                boolean self = added.size() == 1 && added.get(0).id == adder.id;
                if (!self && !team.memberIds.contains(adder.id)) return Reply.fail("203", "你不在该群中");
                List<String> imAccounts = new ArrayList<>();
                for (State.Account a : added) {
                    if (team.memberIds.contains(a.id)) return Reply.fail("202", "已在群中");
                    imAccounts.add(a.neteaseUserName());
                }
                NimServer.get().addTeamMembers(team.tid, imAccounts);
                for (State.Account a : added) team.memberIds.add(a.id);
                return Reply.ok(null, "加入成功");
            }
        });
    }

    /** The users of a comma-separated id list (empty list for none), or null if one is unknown. */
    private static List<State.Account> accounts(State state, String ids) {
        List<State.Account> result = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            State.Account a = state.user(id);
            if (a == null) return null;
            if (!result.contains(a)) result.add(a);
        }
        return result;
    }

    /** The index letter of a name: its first letter A-Z, else "#". */
    static String initial(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
