// Stand-in for the NetEase IM SDK's UserInfoFieldEnum: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** Fields that {@code UserService.updateUserInfo} can change. */
public enum UserInfoFieldEnum {
    Name, AVATAR, SIGNATURE, GENDER, EMAIL, BIRTHDAY, MOBILE, EXTEND
}
