// Stand-in for AMap's search SDK AMapException, with the result codes the stand-in services report.
package com.amap.api.services.core;

/** Result codes are passed to the search listeners as rCode; 1000 means success. */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The request lacked a required parameter or had an invalid one. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    /** Nearby upload: the user id is missing or blank. */
    public static final int CODE_AMAP_NEARBY_INVALID_USERID = 2201;
    /** Nearby upload: no UploadInfo was given. */
    public static final int CODE_AMAP_CLIENT_NEARBY_NULL_RESULT = 2202;
    /** Nearby upload: the UploadInfo has no point. */
    public static final int CODE_AMAP_CLIENT_UPLOAD_LOCATION_ERROR = 2204;

    public AMapException(String message) {
        super(message);
    }
}
