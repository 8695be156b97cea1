// Stand-in for the NetEase IM SDK's CustomMessageConfig: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Per-message switches. enableHistory=false keeps a message out of the receivers' history; enableUnreadCount=false leaves their unread counts alone. */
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
