// Stand-in for AMap's search SDK NearbyInfo: one user found by a nearby search.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class NearbyInfo {
    private final String userID;
    private final LatLonPoint point;
    private final int distance;
    private final long timeStamp;

    NearbyInfo(String userID, LatLonPoint point, int distance, long timeStamp) {
        this.userID = userID;
        this.point = point;
        this.distance = distance;
        this.timeStamp = timeStamp;
    }

    public String getUserID() {
        return userID;
    }

    /** Where the user last uploaded. */
    public LatLonPoint getPoint() {
        return point;
    }

    /** Straight-line metres from the query's centre. */
    public int getDistance() {
        return distance;
    }

    /** Driving distance: 0, as only straight-line searches are made. */
    public int getDrivingDistance() {
        return 0;
    }

    /** When the user last uploaded (milliseconds since the epoch). */
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "NearbyInfo{" + userID + " @" + point + ", " + distance + " m}";
    }
}
