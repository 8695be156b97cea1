// Stand-in for the NetEase IM SDK's TeamMember: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;
import java.util.Map;

public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    TeamMemberType getType();

    /** Nickname within this team; may be empty. */
    String getTeamNick();

    boolean isInTeam();

    boolean isMute();

    long getJoinTime();

    Map<String, Object> getExtension();
}
