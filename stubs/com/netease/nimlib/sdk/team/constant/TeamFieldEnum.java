// Stand-in for the NetEase IM SDK's TeamFieldEnum: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.team.constant;

/** Team fields that createTeam and updateTeam set. Values: String, except VerifyType (VerifyTypeEnum), MaxMemberCount (Integer), AllMute (Boolean). */
public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension, Ext_Server, VerifyType, MaxMemberCount, AllMute
}
