// Stand-in for AMap's map SDK LocationSource: the app-provided source of the map's my-location.
package com.amap.api.maps;

import android.location.Location;

/**
 * AMap calls activate once my-location is enabled and this source is set, and deactivate when
 * my-location is disabled, the source is replaced or the map is destroyed.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Given to activate: the source passes each fix to it. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
