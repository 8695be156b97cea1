/*
 * Great-circle distance between two longitude/latitude points by the haversine formula, plus short
 * text labels for that distance.
 */
package com.dranedor.cg.app.util;

/**
 * 计算距离
 */
public class DistanceUtils {
	/**
	 * Earth's equatorial radius in metres, so distances come out in metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;

    private static double rad(double d){
        return d * Math.PI / 180.0;
    }
    /**
     * 计算两个经纬度之间的距离
     * @param lon1
     * @param lat1
     * @param lon2
     * @param lat2
     * @return
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2){
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);
        // Haversine central angle, where a and b are the latitude and longitude differences in
        // radians.
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        distance = distance * EARTH_RADIUS;
        distance = Math.round(distance * 10000) / 10000;
        return distance;
    }
    
    /**
     * 
     * @param distance 从u.getDistance(lng1, lat1, lng2, lat2)而来
     * @return
     */
    public static String getDistanceDescription(double distance){
    	// Anything under 100 m shows as "100m" and anything over 100000 m as ">100Km"; in between
    	// it shows kilometres with one truncated decimal, e.g. 2350 gives 2 and 350/100 = 3, so
    	// "2.3Km".
    	if (distance < 100) {
			return "100m";
		} else if (100 <= distance && 100000 >= distance) {
			return ((int)(distance/1000)) + "." + ((int)(distance % 1000)) / 100 + "Km";
		} else {
			return ">100Km";
		}    	
    }
    
    /**
     * Same labels as the single-argument version, applied to getDistance's result; the arguments
     * take longitude first.
     */
    public static String getDistanceDescription(double lon1, double lat1, double lon2, double lat2) {
        double distance = getDistance(lon1,  lat1,  lon2,  lat2);
        if (distance < 100) {
            return "100m";
        } else if (100 <= distance && 100000 >= distance) {
            return ((int)(distance/1000)) + "." + ((int)(distance % 1000)) / 100 + "Km";
        } else {
            return ">100Km";
        }
    }
}
