// Stand-in for the NetEase IM SDK's ServerAddresses: a small working replacement with only the members this app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Private-deployment server addresses. The in-process replacement keeps but does not use them. */
public class ServerAddresses implements Serializable {
    public String module;
    public int publicKeyVersion;
    public String lbs;
    public String defaultLink;
    public String nosUploadLbs;
    public String nosUploadDefaultLink;
    public String nosUpload;
    public boolean nosSupportHttps = true;
    public String nosDownloadUrlFormat;
    public String nosDownload;
    public String nosAccess;
    public String ntServerAddress;
}
