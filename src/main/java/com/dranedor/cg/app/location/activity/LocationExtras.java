package com.dranedor.cg.app.location.activity;

/**
 * Constants for location information exchange via Intents.
 */
public interface LocationExtras {

    /** Start of a static map URL with the given location marked. */
    static final String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?" +
            "size=200x100&zoom=13&markers=color:red|label:YourPosition|";
    /** Continuation of base static map URL. */
    static final String STATIC_MAP_URL_2 =
            "&maptype=roadmap&sensor=false&format=jpg";


    /**
     * Latitude of the location
     */
    public static final String LATITUDE = "latitude";

    /**
     * Longitude of the location
     */
    public static final String LONGITUDE = "longitude";

    /**
     * Address of the location
     */
    public static final String ADDRESS = "address";

    /**
     * URL of a static map centered at the given location
     */
    public static final String IMG_URL = "img_url";

    /**
     * Key of the callback extra
     */
    public static final String CALLBACK = "callback";

    /**
     * Default zoom level
     */
    public static final int DEFAULT_ZOOM_LEVEL = 15;

    /**
     * Intent extra key for the map zoom level. The static map URL above has zoom=13 written into
     * it, so neither this key nor DEFAULT_ZOOM_LEVEL changes that image.
     */
    public static final String ZOOM_LEVEL = "zoom_level";
}
