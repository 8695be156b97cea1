// Stand-in for AMap's search SDK UploadInfoCallback: supplies the position for each automatic nearby upload.
package com.amap.api.services.nearby;

public interface UploadInfoCallback {
    /** Called on the main thread at each automatic upload; null skips this upload. */
    UploadInfo OnUploadInfoCallback();
}
