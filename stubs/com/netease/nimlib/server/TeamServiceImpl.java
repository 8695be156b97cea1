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
    private final NimServer s = NimServer.get();

    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        return s.createTeamFromClient(fields, type, members);
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        return s.queryTeam(teamId);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        return s.queryTeamNow(teamId);
    }

    @Override
    public InvocationFuture<List<Team>> queryTeamList() {
        return s.queryTeamList();
    }

    @Override
    public List<Team> queryTeamListBlock() {
        return s.myTeamsNow();
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return s.queryMembers(teamId);
    }

    @Override
    public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
        return s.queryMember(teamId, account);
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        return s.memberNow(teamId, account);
    }

    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        return s.addMembersFromClient(teamId, accounts);
    }

    @Override
    public InvocationFuture<Void> removeMember(String teamId, String account) {
        return s.removeMembersFromClient(teamId, Collections.singletonList(account));
    }

    @Override
    public InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        return s.removeMembersFromClient(teamId, accounts);
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(field, value);
        return s.updateTeamFromClient(teamId, fields);
    }

    @Override
    public InvocationFuture<Void> updateTeamFields(String teamId, Map<TeamFieldEnum, Serializable> fields) {
        return s.updateTeamFromClient(teamId, fields);
    }

    @Override
    public InvocationFuture<Void> updateMyTeamNick(String teamId, String nick) {
        return s.updateNick(teamId, null, nick);
    }

    @Override
    public InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick) {
        return s.updateNick(teamId, account, nick);
    }

    @Override
    public InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        return s.muteMember(teamId, account, mute);
    }

    @Override
    public InvocationFuture<Void> muteAllTeamMember(String teamId, boolean mute) {
        return s.muteAll(teamId, mute);
    }

    @Override
    public InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit) {
        return s.transferTeam(teamId, account, quit);
    }

    @Override
    public InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        return s.setManagers(teamId, accounts, true);
    }

    @Override
    public InvocationFuture<List<TeamMember>> removeManagers(String teamId, List<String> accounts) {
        return s.setManagers(teamId, accounts, false);
    }

    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        return s.quitTeam(teamId);
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        return s.dismissFromClient(teamId);
    }
}
