// Stand-in for AMap's search SDK NearbySearchResult: the users a nearby search found.
package com.amap.api.services.nearby;

import java.util.List;

public class NearbySearchResult {
    private final List<NearbyInfo> infos;

    NearbySearchResult(List<NearbyInfo> infos) {
        this.infos = infos;
    }

    /** Nearest first; empty when nobody is in range. */
    public List<NearbyInfo> getNearbyInfoList() {
        return infos;
    }
}
