// Stand-in for AMap's search SDK UploadInfo: a user's position to upload to the nearby service.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

/** The point is read when the upload happens, so it may be updated in place between uploads. */
public class UploadInfo {
    private int coordType = NearbySearch.AMAP;
    private String userID;
    private LatLonPoint point;

    /** {@link NearbySearch#AMAP} (1); the stand-in does no datum conversion. */
    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    public int getCoordType() {
        return coordType;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
