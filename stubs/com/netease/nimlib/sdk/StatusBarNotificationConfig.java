// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

/** How new messages are announced in the status bar; kept by {@link NIMClient}. */
public class StatusBarNotificationConfig implements Serializable {
    public boolean ring = true;
    public String notificationSound;
    public boolean vibrate = true;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean hideContent = false;
    public boolean downTimeToggle = false;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean downTimeEnableNotification = true;
    public Class<? extends Activity> notificationEntrance;
    public boolean titleOnlyShowAppName = false;
    public boolean notificationFolded = true;
    public int notificationSmallIconId = -1;
    public int notificationColor;
    public boolean showBadge = true;
}
