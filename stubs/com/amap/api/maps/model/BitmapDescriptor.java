// Stand-in for AMap's map SDK BitmapDescriptor: names a marker image (a drawable resource or a default pin colour).
package com.amap.api.maps.model;

/** Made by {@link BitmapDescriptorFactory}; the stand-in map draws no images, it only keeps this. */
public final class BitmapDescriptor {
    /** Drawable resource id, or 0 for a default pin. */
    final int resourceId;
    /** Hue of a default pin, or NaN for a resource image. */
    final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    @Override
    public String toString() {
        return resourceId != 0 ? "BitmapDescriptor{res=0x" + Integer.toHexString(resourceId) + "}"
                : "BitmapDescriptor{hue=" + hue + "}";
    }
}
