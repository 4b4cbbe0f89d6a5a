/*
 * Holds a tapped point of interest of the base map as a plain value with getters and setters and
 * no checks.
 */
package com.torneza.newlink.house.house_map.base;

import com.torneza.newlink.house.house_map.bkbase.Coordinate;

/**
 * A point of interest of the base map that was tapped: its uid, name and position.
 */
public class LJMapPoi {

    private String uid;
    private String name;
    /**
     * Stored as a Coordinate rather than the map SDK's LatLng; null until set.
     */
    private Coordinate coordinate;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }
}
