// Stand-in for AMap's search SDK PoiResult: one page of PoiSearch results.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    /** The places of the requested page (empty past the last page). */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
