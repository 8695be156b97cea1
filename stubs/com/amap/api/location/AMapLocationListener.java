// Stand-in for AMap's location SDK AMapLocationListener: receives the fixes of an AMapLocationClient.
package com.amap.api.location;

/** Called on the main thread with each fix (or failure) of the client it is set on. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
