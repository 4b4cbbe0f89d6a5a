/*
 * Holds one latitude/longitude pair with value equality, so it can be compared, hashed and
 * serialized apart from any map SDK type.
 */
package com.torneza.newlink.house.house_map.bkbase;

import java.io.Serializable;

/**
 * A map point (latitude, longitude) independent of the map SDK; also stored as JSON in the
 * preferences (current_city_coordinate).
 */
public class Coordinate implements Serializable {

    private double latitude;
    private double longitude;

    /**
     * No-argument form for deserializers; both values stay 0.
     */
    public Coordinate() {
    }

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * From the text form the map beans carry; text that is not a number gives 0.
     */
    public Coordinate(String latitude, String longitude) {
        this(parse(latitude), parse(longitude));
    }

    /**
     * Trims before parsing, so " 31.5 " gives 31.5; null, blank or non-numeric text gives 0, which
     * afterwards cannot be told from a real 0.
     */
    private static double parse(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Coordinate)) return false;
        Coordinate that = (Coordinate) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // bit-based hash below.
        return Double.compare(that.latitude, latitude) == 0 && Double.compare(that.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(latitude);
        long b = Double.doubleToLongBits(longitude);
        // Folds the bits of each value the way Double.hashCode does and combines them with 31, so
        // equal coordinates always hash alike.
        return 31 * (int) (a ^ (a >>> 32)) + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "Coordinate{" + latitude + "," + longitude + "}";
    }
}
