// Part of the replacement backend for the app's HttpConstant endpoints (stand-in for the app's server).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.server.NimServer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contacts and group chats (scUserService, scTeamService, the follow endpoints of userService).
 * A friendship and a group live here (the app's ids) and in the IM service, which the backend
 * drives as NetEase's server API would: the in-process IM service of the same JVM (NimServer),
 * with users' IM accounts named by neteaseUserName; a group's IM id is its tid. Error codes:
 * 104 no such user, 110 missing field, 111 not allowed with oneself, 201 no such group,
 * 202 already in the group, 203 not in the group, 204 not the owner or an admin, 205 no such
 * friend request, 206 already friends / not friends, 207 already followed / not followed,
 * 208 too many admins.
 */
final class SocialEndpoints {
    /** At most this many admins in a group (TeamManageSettingActivity shows n/10). */
    static final int MAX_ADMINS = 10;
    /** Face to face: how near (metres) the users who entered the same code must be. */
    static final double MDM_RADIUS = 1000;

    private SocialEndpoints() {
    }

    static void install(Backend backend) {
        final State state = backend.state();

        // HttpConstant.QUERY_FRIEND: {userId} -> [{id, friendUserId, friendUserNickName,
        // friendHeadPortraitPath (URL), myNickName (the remark, else the friend's nickname),
        // myIsBlack, myIsMute, charindex (initial A-Z, "#" for others)}]
        backend.route("scUserService/queryFriend", new UserEndpoint(state) {
            @Override
            Reply handle(State.Account me, JSONObject body) {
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

        // HttpConstant.QUERY_USER: {queryStr (a phone number or an account = invitation code),
        // userId, pageNum} -> [user as the asker sees them]
        backend.route("userService/queryUser", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account viewer = state.user(body.get("userId"));
                String query = UserEndpoints.text(body, "queryStr");
                JSONArray result = new JSONArray();
                for (State.Account a : state.users.values()) {
                    if (query.equals(a.telNum()) || query.equals(a.profile.getString("idCode"))) {
                        result.add(state.view(a, viewer));
                    }
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_MAIL_LIST_FRIEND: {userId, telNums "n,n,..." (the phone's contacts)}
        // -> [user as the asker sees them (isFriend 0 yes, 1 no)] for the numbers registered here
        backend.route("scUserService/queryMailListFriend", new UserEndpoint(state) {
            @Override
            Reply handle(State.Account me, JSONObject body) {
                JSONArray result = new JSONArray();
                for (String telNum : UserEndpoints.text(body, "telNums").split(",")) {
                    State.Account a = state.userByPhone(telNum.replace(" ", "").trim());
                    if (a != null && a.id != me.id) result.add(state.view(a, me));
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.ADD_REQUEST_FRIEND: {fromUserId, toUserId, type "0" (ask, with msg) or "1"
        // (toUserId accepts fromUserId's request)} -> no result. Asking pushes {tsNum "10", accid}
        // to the asked user's device; accepting makes both friends, here and in the IM service.
        backend.route("scUserService/addRequestFriend", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account from = state.user(body.get("fromUserId"));
                State.Account to = state.user(body.get("toUserId"));
                if (from == null || to == null) return Reply.fail("104", "用户不存在");
                if (from.id == to.id) return Reply.fail("111", "不能添加自己为好友");
                JSONObject request = null;
                for (JSONObject r : state.friendRequests) {
                    if (r.getIntValue("accid") == from.id && r.getIntValue("faccid") == to.id && r.getIntValue("status") == 0) {
                        request = r;
                    }
                }
                if ("1".equals(UserEndpoints.text(body, "type"))) {
                    if (request == null) return Reply.fail("205", "好友请求不存在");
                    request.put("status", 1);
                    befriend(state, from, to);
                    return Reply.ok(null, "已添加为好友");
                }
                if (isFriend(state, from, to)) return Reply.fail("206", "你们已经是好友了");
                if (request == null) {
                    request = new JSONObject(true);
                    request.put("id", state.nextChatId++);
                    request.put("accid", from.id);
                    request.put("faccid", to.id);
                    request.put("status", 0);
                    state.friendRequests.add(request);
                }
                request.put("msg", UserEndpoints.text(body, "msg"));
                request.put("createTime", State.now());
                JSONObject extras = new JSONObject(true);
                extras.put("tsNum", "10");
                extras.put("accid", String.valueOf(to.id));
                push(state, to, extras);
                return Reply.ok(null, "好友请求已发送");
            }
        });

        // HttpConstant.QUERY_REQUEST_FRIEND: {userId, pageNum} -> the requests the user sent or
        // got, newest first: [{id, accid, faccid, status (0 waiting, 1 accepted), msg, createTime,
        // accUser, faccUser}]
        backend.route("scUserService/queryRequestFriend", new UserEndpoint(state) {
            @Override
            Reply handle(State.Account me, JSONObject body) {
                JSONArray result = new JSONArray();
                for (JSONObject r : state.friendRequests) {
                    if (r.getIntValue("accid") != me.id && r.getIntValue("faccid") != me.id) continue;
                    JSONObject row = r.clone();
                    row.put("accUser", state.view(state.user(r.get("accid")), me));
                    row.put("faccUser", state.view(state.user(r.get("faccid")), me));
                    result.add(0, row);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.DELETE_REQUEST_FRIEND: {id, userId (one of its two sides)} -> no result
        backend.route("scUserService/deleteRequestFriend", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                int me = body.getIntValue("userId");
                for (Iterator<JSONObject> it = state.friendRequests.iterator(); it.hasNext(); ) {
                    JSONObject r = it.next();
                    if (r.getIntValue("id") == body.getIntValue("id")
                            && (r.getIntValue("accid") == me || r.getIntValue("faccid") == me)) {
                        it.remove();
                        return Reply.ok(null, "删除成功");
                    }
                }
                return Reply.fail("205", "好友请求不存在");
            }
        });

        // HttpConstant.DELETE_FRIEND: {userId, friendUserId} -> no result; both stop being friends
        backend.route("scUserService/deleteFriend", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account me = state.user(body.get("userId"));
                State.Account other = state.user(body.get("friendUserId"));
                if (me == null || other == null) return Reply.fail("104", "用户不存在");
                if (!isFriend(state, me, other)) return Reply.fail("206", "你们还不是好友");
                state.friends.get(me.id).remove(other.id);
                state.friends.get(other.id).remove(me.id);
                NimServer.get().removeFriends(me.neteaseUserName(), other.neteaseUserName());
                return Reply.ok(null, "删除成功");
            }
        });

        // HttpConstant.UPDATE_FRIEND_NICKNAME: {userId, friendUserId, nickName (the remark, ""
        // for none)} -> no result
        backend.route("scUserService/updateFriendNickName", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account me = state.user(body.get("userId"));
                State.Account other = state.user(body.get("friendUserId"));
                if (me == null || other == null) return Reply.fail("104", "用户不存在");
                if (!isFriend(state, me, other)) return Reply.fail("206", "你们还不是好友");
                state.friends.get(me.id).put(other.id, UserEndpoints.text(body, "nickName"));
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.ADD_FOLLOW / DELETE_FOLLOW: {followUserId (who follows), beFollowUserId}
        // -> no result
        backend.route("userService/addFollow", follow(state, true));
        backend.route("userService/deleteFollow", follow(state, false));

        // HttpConstant.QUERY_FOLLOW: {userId, queryType (0 my fans, 1 whom I follow), pageNum} ->
        // a page of [{userId, userNickName, userHeadPortraitPath (URL), isMutualFollow (0 I
        // follow them, 1 not)}], newest first, with the plain envelope field page {number, size,
        // totalElements, totalPages}
        backend.route("userService/queryFollow", new UserEndpoint(state) {
            @Override
            Reply handle(State.Account me, JSONObject body) {
                boolean fans = body.getIntValue("queryType") == 0;
                Set<Integer> mine = followsOf(state, me.id);
                List<JSONObject> all = new ArrayList<>();
                for (State.Account a : state.users.values()) {
                    if (fans ? !followsOf(state, a.id).contains(me.id) : !mine.contains(a.id)) continue;
                    JSONObject row = new JSONObject(true);
                    row.put("userId", a.id);
                    row.put("userNickName", a.profile.getString("nickName"));
                    row.put("userHeadPortraitPath", state.fileUrl(a.profile.getString("headPortraitPath")));
                    row.put("isMutualFollow", mine.contains(a.id) ? 0 : 1);
                    all.add(0, row);
                }
                return ShopEndpoints.page(all, body);
            }
        });

        // HttpConstant.ADD_TEAM: {userId (owner), name, and memberUserIds "id,id,..." or mdmCode
        // (everyone near who entered that face-to-face code)} -> [{id, tid, name, ownerId}]; the
        // IM team is created with the same members.
        backend.route("scTeamService/addTeam", new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account owner = state.user(body.get("userId"));
                if (owner == null) return Reply.fail("104", "用户不存在");
                String name = UserEndpoints.text(body, "name");
                if (name.isEmpty()) return Reply.fail("110", "请输入群名称");
                String mdmCode = UserEndpoints.text(body, "mdmCode");
                List<State.Account> members;
                if (mdmCode.isEmpty()) {
                    members = accounts(state, UserEndpoints.text(body, "memberUserIds"));
                    if (members == null) return Reply.fail("104", "用户不存在");
                } else {
                    members = new ArrayList<>();
                    for (JSONObject near : nearby(state, mdmCode, owner.id)) members.add(state.user(near.get("userId")));
                    members.remove(owner);
                    state.mdmCodes.remove(mdmCode);
                }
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

        // HttpConstant.QUERY_MDM_TEAM_FRIEND: {userId, mdmCode (4 digits), lat, lng} -> [{code,
        // user: [users within MDM_RADIUS who entered the same code, in the order they came]}];
        // the asker joins the code's list.
        backend.route("scTeamService/queryMdmTeamFriend", new UserEndpoint(state) {
            @Override
            Reply handle(State.Account me, JSONObject body) {
                String code = UserEndpoints.text(body, "mdmCode");
                if (code.isEmpty()) return Reply.fail("110", "请输入数字");
                List<JSONObject> entered = state.mdmCodes.get(code);
                if (entered == null) {
                    entered = new ArrayList<>();
                    state.mdmCodes.put(code, entered);
                }
                for (Iterator<JSONObject> it = entered.iterator(); it.hasNext(); ) {
                    if (it.next().getIntValue("userId") == me.id) it.remove();
                }
                JSONObject entry = new JSONObject(true);
                entry.put("userId", me.id);
                entry.put("lat", body.getDoubleValue("lat"));
                entry.put("lng", body.getDoubleValue("lng"));
                entered.add(entry);
                JSONArray users = new JSONArray();
                for (JSONObject near : nearby(state, code, me.id)) users.add(state.view(state.user(near.get("userId")), me));
                JSONObject result = new JSONObject(true);
                result.put("code", code);
                result.put("user", users);
                return Reply.ok(UserEndpoints.list(result));
            }
        });

        // HttpConstant.ADD_TEAM_MEMBER: {userId (who adds), teamId, addUserId "id,id,...", msg} ->
        // no result. A member invites others; anyone may add only themselves (joining by the
        // group's QR code).
        backend.route("scTeamService/addTeamMember", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                State.Account adder = state.user(body.get("userId"));
                if (adder == null) return Reply.fail("104", "用户不存在");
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

        // HttpConstant.QUERY_TEAM_BY_USERID: {userId} -> the user's groups: [{id, tid, name,
        // iconPathUrl, ewmPathUrl (the group's card: the code {type "3", id} that a scan joins the
        // group by)}]
        backend.route("scTeamService/queryTeamByUserId", new UserEndpoint(state) {
            @Override
            Reply handle(State.Account me, JSONObject body) {
                JSONArray result = new JSONArray();
                for (State.Team t : state.teams.values()) {
                    if (!t.memberIds.contains(me.id)) continue;
                    JSONObject row = new JSONObject(true);
                    row.put("id", t.id);
                    row.put("tid", t.tid);
                    row.put("name", t.name);
                    row.put("iconPathUrl", "");
                    JSONObject card = new JSONObject(true);
                    card.put("type", "3");
                    card.put("id", t.id);
                    row.put("ewmPathUrl", MoneyEndpoints.code(state, card.toJSONString()));
                    result.add(row);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_MEMBER_BY_TEAM_ID: {teamId} -> [{isOwner, isAdmin (0 yes, 1 no),
        // user}], owner first
        backend.route("scTeamService/queryMemberByTeamId", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                JSONArray result = new JSONArray();
                for (int id : team.memberIds) {
                    JSONObject row = new JSONObject(true);
                    row.put("isOwner", id == team.ownerId ? 0 : 1);
                    row.put("isAdmin", team.adminIds.contains(id) ? 0 : 1);
                    row.put("user", member(state, team, id));
                    result.add(row);
                }
                return Reply.ok(result);
            }
        });

        // HttpConstant.QUERY_TEAM_OWNER_AND_ADMIN: {teamId} -> [{owner: {userId, nickName,
        // headPortraitPathUrl}, admin: [the same]}]
        backend.route("scTeamService/queryTeamOwnerAndAdmin", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                JSONArray admins = new JSONArray();
                for (int id : team.adminIds) admins.add(member(state, team, id));
                JSONObject result = new JSONObject(true);
                result.put("owner", member(state, team, team.ownerId));
                result.put("admin", admins);
                return Reply.ok(UserEndpoints.list(result));
            }
        });

        // HttpConstant.ADD_TEAM_ADMIN / DELETE_TEAM_ADMIN: {teamId, userId (the member)} -> no
        // result; the IM member becomes a manager / a normal member
        backend.route("scTeamService/addTeamAdmin", admin(state, true));
        backend.route("scTeamService/deleteTeamAdmin", admin(state, false));

        // HttpConstant.MUTE_TEAM_MEMBER: {teamId, userId (owner or admin), isAllMembers 0 (the
        // whole group), type (0 mute, 1 lift)} -> no result; in the IM team only its owner and
        // admins may then speak.
        backend.route("scTeamService/muteTeamMember", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                if (!manages(team, body.getIntValue("userId"))) return Reply.fail("204", "只有群主和管理员可以禁言");
                if (body.getIntValue("isAllMembers") != 0) return Reply.fail("110", "请选择禁言成员");
                team.allMute = body.getIntValue("type") == 0;
                updateIm(team, TeamFieldEnum.AllMute, team.allMute);
                return Reply.ok(null, team.allMute ? "已全员禁言" : "已解除全员禁言");
            }
        });

        // HttpConstant.UPDATE_TEAM: {teamId, userId, and announcement or name (owner or admin), or
        // ownerUserId (the owner hands the group on)} -> no result. A new announcement is unread
        // by every member again.
        backend.route("scTeamService/updateTeam", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                int userId = body.getIntValue("userId");
                if (body.containsKey("ownerUserId")) {
                    int to = body.getIntValue("ownerUserId");
                    if (userId != team.ownerId) return Reply.fail("204", "只有群主可以转让该群");
                    if (!team.memberIds.contains(to)) return Reply.fail("203", "该用户不在群中");
                    team.ownerId = to;
                    team.adminIds.remove(to);
                    NimServer.get().setTeamMemberType(team.tid, state.user(to).neteaseUserName(), TeamMemberType.Owner);
                    return Reply.ok(null, "转让成功");
                }
                if (!manages(team, userId)) return Reply.fail("204", "只有群主和管理员可以修改");
                if (body.containsKey("announcement")) {
                    team.announcement = UserEndpoints.text(body, "announcement");
                    team.readAnnouncement.clear();
                    team.readAnnouncement.add(userId);
                    updateIm(team, TeamFieldEnum.Announcement, team.announcement);
                }
                if (body.containsKey("name")) {
                    String name = UserEndpoints.text(body, "name");
                    if (name.isEmpty()) return Reply.fail("110", "请输入群名称");
                    team.name = name;
                    updateIm(team, TeamFieldEnum.Name, name);
                }
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.UPDATE_TEAM_MEMBER_INFO: {teamId, userId, and nickName (in this group) or
        // isReadAnnouncement 0 (has read it)} -> no result
        backend.route("scTeamService/updateTeamMemberInfo", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                State.Account me = state.user(body.get("userId"));
                if (me == null || !team.memberIds.contains(me.id)) return Reply.fail("203", "你不在该群中");
                if (body.containsKey("nickName")) {
                    team.nickNames.put(me.id, UserEndpoints.text(body, "nickName"));
                    NimServer.get().setTeamNick(team.tid, me.neteaseUserName(), UserEndpoints.text(body, "nickName"));
                }
                if (body.containsKey("isReadAnnouncement") && body.getIntValue("isReadAnnouncement") == 0) {
                    team.readAnnouncement.add(me.id);
                }
                return Reply.ok(null, "修改成功");
            }
        });

        // HttpConstant.DELETE_TEAM_MEMBER: {teamId, userId (owner, or an admin removing a plain
        // member), deleteUserId} -> no result
        backend.route("scTeamService/deleteTeamMember", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                int userId = body.getIntValue("userId");
                int target = body.getIntValue("deleteUserId");
                if (!team.memberIds.contains(target)) return Reply.fail("203", "该用户不在群中");
                boolean owner = userId == team.ownerId;
                if (target == team.ownerId || !owner && (!manages(team, userId) || team.adminIds.contains(target))) {
                    return Reply.fail("204", "没有权限移除该成员");
                }
                leave(state, team, target);
                return Reply.ok(null, "移除成功");
            }
        });

        // HttpConstant.MEMEBER_LEAVE_TEAM: {teamId, userId} -> no result; the owner must hand the
        // group on or dismiss it instead
        backend.route("scTeamService/memeberLeaveTeam", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                int userId = body.getIntValue("userId");
                if (!team.memberIds.contains(userId)) return Reply.fail("203", "你不在该群中");
                if (userId == team.ownerId) return Reply.fail("204", "群主不能退出，请先转让或解散该群");
                leave(state, team, userId);
                return Reply.ok(null, "已退出该群");
            }
        });

        // HttpConstant.DELETE_TEAM: {teamId, userId (the owner)} -> no result; the group and its
        // IM team are gone
        backend.route("scTeamService/deleteTeam", new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                if (body.getIntValue("userId") != team.ownerId) return Reply.fail("204", "只有群主可以解散该群");
                state.teams.remove(team.id);
                NimServer.get().dismissTeam(team.tid);
                return Reply.ok(null, "已解散该群");
            }
        });
    }

    /** An endpoint for the user named by the field userId (answers 104 when there is no such user). */
    abstract static class UserEndpoint implements Endpoint {
        private final State state;

        UserEndpoint(State state) {
            this.state = state;
        }

        @Override
        public Reply handle(JSONObject body) {
            State.Account me = state.user(body.get("userId"));
            return me == null ? Reply.fail("104", "用户不存在") : handle(me, body);
        }

        abstract Reply handle(State.Account me, JSONObject body);
    }

    /** An endpoint about one group, named by the field teamId (answers 201 when there is no such group). */
    abstract static class TeamEndpoint implements Endpoint {
        private final State state;

        TeamEndpoint(State state) {
            this.state = state;
        }

        @Override
        public Reply handle(JSONObject body) {
            State.Team team = state.team(body.get("teamId"));
            return team == null ? Reply.fail("201", "群不存在") : handle(team, body);
        }

        abstract Reply handle(State.Team team, JSONObject body);
    }

    private static Endpoint follow(final State state, final boolean add) {
        return new Endpoint() {
            @Override
            public Reply handle(JSONObject body) {
                State.Account fan = state.user(body.get("followUserId"));
                State.Account star = state.user(body.get("beFollowUserId"));
                if (fan == null || star == null) return Reply.fail("104", "用户不存在");
                if (fan.id == star.id) return Reply.fail("111", "不能关注自己");
                Set<Integer> mine = state.follows.get(fan.id);
                if (mine == null) {
                    mine = new LinkedHashSet<>();
                    state.follows.put(fan.id, mine);
                }
                if (add ? !mine.add(star.id) : !mine.remove(star.id)) {
                    return Reply.fail("207", add ? "已关注" : "尚未关注");
                }
                return Reply.ok(null, add ? "关注成功" : "已取消关注");
            }
        };
    }

    private static Endpoint admin(final State state, final boolean add) {
        return new TeamEndpoint(state) {
            @Override
            Reply handle(State.Team team, JSONObject body) {
                int userId = body.getIntValue("userId");
                if (!team.memberIds.contains(userId)) return Reply.fail("203", "该用户不在群中");
                if (userId == team.ownerId) return Reply.fail("204", "群主不能设为管理员");
                if (add && team.adminIds.size() >= MAX_ADMINS) return Reply.fail("208", "管理员已满" + MAX_ADMINS + "人");
                if (add) team.adminIds.add(userId); else team.adminIds.remove(userId);
                NimServer.get().setTeamMemberType(team.tid, state.user(userId).neteaseUserName(),
                        add ? TeamMemberType.Manager : TeamMemberType.Normal);
                return Reply.ok(null, add ? "已设为管理员" : "已取消管理员");
            }
        };
    }

    private static boolean manages(State.Team team, int userId) {
        return userId == team.ownerId || team.adminIds.contains(userId);
    }

    private static void updateIm(State.Team team, TeamFieldEnum field, Serializable value) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(field, value);
        NimServer.get().updateTeam(team.tid, fields);
    }

    private static void leave(State state, State.Team team, int userId) {
        team.memberIds.remove(userId);
        team.adminIds.remove(userId);
        NimServer.get().removeTeamMember(team.tid, state.user(userId).neteaseUserName());
    }

    /** The user as anyone may see them: the profile and file URLs, without the sign-in secrets. */
    static JSONObject publicView(State state, int id) {
        JSONObject v = state.view(state.user(id), null);
        for (String secret : new String[]{"neteaseUserToken", "weixinLoginOpenId", "qqLoginOpenId"}) v.remove(secret);
        return v;
    }

    /** A member as the group lists them: the public view, userId, nickName (the one in the group, else their own). */
    private static JSONObject member(State state, State.Team team, int id) {
        JSONObject v = publicView(state, id);
        v.put("userId", id);
        String nick = team.nickNames.get(id);
        if (nick != null && !nick.isEmpty()) v.put("nickName", nick);
        return v;
    }

    /** Who entered a face-to-face code within MDM_RADIUS of the user (the user included), in order. */
    private static List<JSONObject> nearby(State state, String code, int userId) {
        List<JSONObject> entered = state.mdmCodes.get(code);
        List<JSONObject> near = new ArrayList<>();
        if (entered == null) return near;
        JSONObject me = null;
        for (JSONObject e : entered) {
            if (e.getIntValue("userId") == userId) me = e;
        }
        for (JSONObject e : entered) {
            if (me == null || ShopEndpoints.metres(me, e) <= MDM_RADIUS) near.add(e);
        }
        return near;
    }

    static boolean isFriend(State state, State.Account a, State.Account b) {
        Map<Integer, String> mine = state.friends.get(a.id);
        return mine != null && mine.containsKey(b.id);
    }

    private static void befriend(State state, State.Account a, State.Account b) {
        for (State.Account[] pair : new State.Account[][]{{a, b}, {b, a}}) {
            Map<Integer, String> mine = state.friends.get(pair[0].id);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                state.friends.put(pair[0].id, mine);
            }
            if (!mine.containsKey(pair[1].id)) mine.put(pair[1].id, "");
        }
        NimServer.get().makeFriends(a.neteaseUserName(), b.neteaseUserName());
    }

    private static Set<Integer> followsOf(State state, int userId) {
        Set<Integer> s = state.follows.get(userId);
        return s == null ? Collections.<Integer>emptySet() : s;
    }

    /** Records a push to the user's device (Backend.getPushes): {userId, pushEquipment, extras}. */
    static void push(State state, State.Account to, JSONObject extras) {
        JSONObject push = new JSONObject(true);
        push.put("userId", to.id);
        push.put("pushEquipment", to.pushEquipment == null ? "" : to.pushEquipment);
        push.put("extras", extras);
        state.pushes.add(push);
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
