package com.dranedor.cg.app.bean.map;

/** A place picked on the map, as shown in the place list. */
public class MapDesc {
    private String placeName;

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
