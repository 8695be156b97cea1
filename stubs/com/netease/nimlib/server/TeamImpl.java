// Stand-in for the NetEase IM SDK's team object: a small working replacement with only the members this app calls.
package com.netease.nimlib.server;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/** A team record in the store; callers get snapshots from {@link #snapshot(String, int, boolean)}. */
class TeamImpl implements Team {
    String id;
    String name;
    String icon;
    TeamTypeEnum type = TeamTypeEnum.Advanced;
    String announcement;
    String introduce;
    String creator;
    int memberCount;
    int memberLimit = 500;
    VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
    long createTime;
    boolean myTeam;
    String extension;
    String extServer;
    boolean allMute;
    boolean valid = true;

    TeamImpl snapshot(String viewer, int memberCount, boolean viewerIsMember) {
        TeamImpl t = new TeamImpl();
        t.id = id;
        t.name = name;
        t.icon = icon;
        t.type = type;
        t.announcement = announcement;
        t.introduce = introduce;
        t.creator = creator;
        t.memberCount = memberCount;
        t.memberLimit = memberLimit;
        t.verifyType = verifyType;
        t.createTime = createTime;
        t.myTeam = valid && viewerIsMember;
        t.extension = extension;
        t.extServer = extServer;
        t.allMute = allMute;
        t.valid = valid;
        return t;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public TeamTypeEnum getType() {
        return type;
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public String getIntroduce() {
        return introduce;
    }

    @Override
    public String getCreator() {
        return creator;
    }

    @Override
    public int getMemberCount() {
        return memberCount;
    }

    @Override
    public int getMemberLimit() {
        return memberLimit;
    }

    @Override
    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean isMyTeam() {
        return myTeam;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public String getExtServer() {
        return extServer;
    }

    @Override
    public boolean isAllMute() {
        return allMute;
    }

    @Override
    public String toString() {
        return "Team{" + id + " '" + name + "' " + type + " members=" + memberCount + (myTeam ? " mine" : "") + "}";
    }
}
