// Stand-in for AMap's map SDK CameraUpdate: a change of the camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    /** New centre, or null to keep it. */
    private final LatLng target;
    /** New zoom, or NaN to keep it. */
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this update; zoom is kept within 3-20. */
    CameraPosition applyTo(CameraPosition from) {
        LatLng t = target != null ? target : from.target;
        float z = Float.isNaN(zoom) ? from.zoom : Math.max(3f, Math.min(20f, zoom));
        return new CameraPosition(t, z);
    }
}
