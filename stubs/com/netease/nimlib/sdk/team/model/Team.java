// Stand-in for the NetEase IM SDK's Team: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

/** A team as the logged-in account sees it (a snapshot; query again for changes). */
public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    TeamTypeEnum getType();

    String getAnnouncement();

    String getIntroduce();

    String getCreator();

    int getMemberCount();

    int getMemberLimit();

    VerifyTypeEnum getVerifyType();

    long getCreateTime();

    /** True while the logged-in account is a member of a team that still exists. */
    boolean isMyTeam();

    String getExtension();

    String getExtServer();

    boolean isAllMute();
}
