// Stand-in for the NetEase IM SDK's UserInfo: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

/** The display part of a user's profile. */
public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
