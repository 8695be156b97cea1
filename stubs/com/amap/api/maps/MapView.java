// Stand-in for AMap's map SDK MapView: a plain coloured view holding a stand-in AMap (no tiles, no rendering).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Shows a plain map-paper colour. The hosting screen forwards its lifecycle as with the original:
 * onCreate restores the camera saved by onSaveInstanceState, onDestroy deactivates the map's
 * LocationSource and drops its pending callbacks; onResume/onPause change nothing, as nothing is
 * rendered.
 */
public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (c != null && c.length == 3) {
            map.restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2]));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom});
    }

    public void onDestroy() {
        map.destroy();
    }
}
