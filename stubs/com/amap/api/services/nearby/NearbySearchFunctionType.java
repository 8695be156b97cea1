// Stand-in for AMap's search SDK NearbySearchFunctionType: how nearby distances are measured.
package com.amap.api.services.nearby;

public enum NearbySearchFunctionType {
    /** Straight-line distance. */
    DISTANCE_SEARCH
}
