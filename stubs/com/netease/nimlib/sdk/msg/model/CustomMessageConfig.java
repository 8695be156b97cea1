// Stand-in for the NetEase IM SDK's CustomMessageConfig: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Per-message switches. Only enableUnreadCount is honoured: false leaves the receivers' unread counts alone; the other switches are kept but not used. */
public class CustomMessageConfig implements Serializable {
    public boolean enableHistory = true;
    public boolean enableRoaming = true;
    public boolean enableSelfSync = true;
    public boolean enablePush = true;
    public boolean enablePushNick = true;
    public boolean enableUnreadCount = true;
    public boolean enableRoute = true;
    public boolean enablePersist = true;
}
