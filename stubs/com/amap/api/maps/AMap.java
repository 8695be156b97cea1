// Stand-in for AMap's map SDK AMap: the map controller of the stand-in MapView; keeps camera, markers and my-location and calls the app's callbacks.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Obtained from {@link MapView#getMap()}. moveCamera changes the camera at once, animateCamera on
 * the next turn of the main looper; either way the camera listener then gets onCameraChange and
 * onCameraChangeFinish with the new position (posted to the main looper). With my-location enabled
 * and a LocationSource set, the source is activated and the fixes it reports become
 * {@link #getMyLocation()}. The camera starts on Tian'anmen, Beijing, at zoom 10.
 */
public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908823, 116.397470), 10f);
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private boolean destroyed;
    private int myLocationType;
    private MyLocationStyle myLocationStyle;
    private boolean indoorMap;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationSink = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The fix is only stored and nothing is drawn, unlike the real map, which shows it as
            // the my-location dot.
            if (!destroyed && sourceActive) {
                myLocation = location;
            }
        }
    };

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (destroyed) {
            return;
        }
        camera = update.applyTo(camera);
        final CameraPosition now = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyCamera(now);
            }
        });
    }

    /**
     * Without animation, the whole change lands in one step on the next main-looper turn, unlike
     * the real map, which moves the camera gradually.
     */
    public void animateCamera(final CameraUpdate update) {
        if (destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                camera = update.applyTo(camera);
                notifyCamera(camera);
            }
        });
    }

    private void notifyCamera(CameraPosition position) {
        OnCameraChangeListener l = cameraListener;
        if (l != null && !destroyed) {
            l.onCameraChange(position);
            l.onCameraChangeFinish(position);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * The marker is only kept in a list and never drawn, unlike the real map.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        stopSource();
        locationSource = source;
        updateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateSource();
    }

    /**
     * Type, style and indoor flag are only stored and nothing reads them, whereas the real map
     * changes its display.
     */
    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void showIndoorMap(boolean show) {
        indoorMap = show;
    }

    private void updateSource() {
        if (myLocationEnabled && locationSource != null && !destroyed) {
            if (!sourceActive) {
                sourceActive = true;
                locationSource.activate(myLocationSink);
            }
        } else {
            stopSource();
        }
    }

    private void stopSource() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void destroy() {
        stopSource();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
