/*
 * Plain mutable holder for one route endpoint; it does no coordinate conversion itself.
 */
package com.torneza.newlink.house.common;

/**
 * One end of a navigation route: a place name and its coordinates (bd09ll until converted by the
 * navigation helpers).
 */
public class LocationUtils {

    /**
     * The no-argument constructor leaves both coordinates at 0.0 and the name null.
     */
    private double longitude;
    private double latitude;
    private String name;

    public LocationUtils() {
    }

    /**
     * The arguments come in longitude-then-latitude order, so callers must pass them in that order
     * and not the other way round.
     */
    public LocationUtils(double longitude, double latitude, String name) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
