// Stand-in for AMap's map SDK Marker: a marker kept by the stand-in map (not drawn).
package com.amap.api.maps.model;

/** Made by AMap.addMarker from the options given; keeps their values. */
public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final boolean draggable;
    private final boolean visible;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
        visible = options.visible;
    }

    public void showInfoWindow() {
        infoWindowShown = visible;
    }
}
