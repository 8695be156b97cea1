// Stand-in for the NetEase IM SDK's TeamService implementation: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TeamServiceImpl implements TeamService {
    private final NimServer server = NimServer.get();

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        // The postscript argument is ignored here, while the SDK sends it as a note with the
        // invitation to the added members.
        return server.createTeamFromClient(fields, type, members);
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        return server.queryTeam(teamId);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return server.queryTeamNow(teamId);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return server.queryTeamList();
    }

    @Override
    public List<Team> queryTeamListBlock() {
        return server.myTeamsNow();
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return server.queryMembers(teamId);
    }

    @Override
    public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
        return server.queryMember(teamId, account);
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        return server.memberNow(teamId, account);
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        return server.addMembersFromClient(teamId, accounts);
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        return server.removeMembersFromClient(teamId, Collections.singletonList(account));
    }

    @Override
    public InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        return server.removeMembersFromClient(teamId, accounts);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(field, value);
        return server.updateTeamFromClient(teamId, fields);
    }

    @Override
    public InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields) {
        return server.updateTeamFromClient(teamId, fields);
    }

    @Override
    public InvocationFuture<Void> updateMyTeamNick(String teamId, String nick) {
        return server.updateNick(teamId, null, nick);
    }

    @Override
    public InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick) {
        return server.updateNick(teamId, account, nick);
    }

    @Override
    public InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        return server.muteMember(teamId, account, mute);
    }

    @Override
    public InvocationFuture<Void> muteAllTeamMember(String teamId, boolean mute) {
        return server.muteAll(teamId, mute);
    }

    @Override
    public InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit) {
        return server.transferTeam(teamId, account, quit);
    }

    @Override
    public InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        return server.setManagers(teamId, accounts, true);
    }

    @Override
    public InvocationFuture<List<TeamMember>> removeManagers(String teamId, List<String> accounts) {
        return server.setManagers(teamId, accounts, false);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        return server.quitTeam(teamId);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        return server.dismissFromClient(teamId);
    }
}
