/*
 * Gson fills it from the page's JSON. Coordinates missing from that JSON stay 0.0, and a missing
 * name or address stays null; nothing here rejects such a place.
 */
package com.nordavel.realest.model;

import java.io.Serializable;

/**
 * A place to show on the map, parsed from the web page's JSON and passed as the "map" extra.
 */
public class MapParams implements Serializable {
    private double latitude;
    private double longitude;
    private String project_name;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getAddress() {
        return address;
    }
}
