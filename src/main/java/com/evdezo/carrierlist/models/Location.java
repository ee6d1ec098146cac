package com.evdezo.carrierlist.models;

/**
 * A point on the map. Java, so that Kotlin callers may read it as lat / long and call getLong().
 */
public class Location implements java.io.Serializable {
    private final double lat;
    private final double lng;

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLong() {
        return lng;
    }
}
