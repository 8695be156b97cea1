// Stand-in for the NetEase IM SDK's SDKOptions: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Options given to {@link NIMClient#init}. */
public class SDKOptions {
    public static final SDKOptions DEFAULT = new SDKOptions();

    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UserInfoProvider userInfoProvider;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public ServerAddresses serverConfig;
    public boolean sessionReadAck = false;
    public boolean improveSDKProcessPriority = true;
    public boolean teamNotificationMessageMarkUnread = false;
    public boolean checkManifestConfig = false;
    public boolean animatedImageThumbnailEnabled = false;
    public String databaseEncryptKey;
}
