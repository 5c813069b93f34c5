/*
 * Stores one user's chosen city as a DBFlow row, registered as Location_Table in AppDatabase;
 * every field is public and also has a getter and setter. ad_code is a String, so matching it with
 * the int City.city_id takes a conversion such as String.valueOf(city.getCity_id()). Coordinates
 * that are never set stay 0.0.
 */
package com.nordavel.realest.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A chosen or located city. ad_code holds the city id as text.
 */
public class Location extends BaseModel {
    public int _id;
    public String city;
    public String ad_code;
    public double latitude;
    public double longitude;
    public int user_id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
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

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
