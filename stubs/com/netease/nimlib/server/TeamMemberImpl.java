// Stand-in for the NetEase IM SDK's team member object: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Map;

class TeamMemberImpl implements TeamMember {
    String tid;
    String account;
    TeamMemberType type = TeamMemberType.Normal;
    String teamNick;
    boolean inTeam = true;
    boolean mute;
    long joinTime;
    Map<String, Object> extension;

    TeamMemberImpl(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
        this.joinTime = System.currentTimeMillis();
    }

    TeamMemberImpl copy() {
        TeamMemberImpl m = new TeamMemberImpl(tid, account, type);
        m.teamNick = teamNick;
        m.inTeam = inTeam;
        m.mute = mute;
        m.joinTime = joinTime;
        m.extension = extension;
        return m;
    }

    boolean canManage() {
        return type == TeamMemberType.Owner || type == TeamMemberType.Manager;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public boolean isInTeam() {
        return inTeam;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public long getJoinTime() {
        return joinTime;
    }

    @Override
    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "TeamMember{" + tid + ":" + account + " " + type + (inTeam ? "" : " left") + "}";
    }
}
