/*
 * Holds one city row: Gson fills it from the answer, and it is saved through DBFlow's BaseModel,
 * with City_Table registered in AppDatabase. getFieldIndexBy hands the city name to the index
 * list, so each entry is filed under that name. father_id is stored but has no getter here.
 */
package com.nordavel.realest.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

import unnamed.IndexableEntity;

/**
 * 市表. Passed between activities as a Serializable extra, and listed by name in the city index.
 */
public class City extends BaseModel implements Serializable, IndexableEntity {
    @SerializedName("city_id")
    public int city_id;
    @SerializedName("city")
    public String city;
    /**
     * 省编号
     */
    @SerializedName("father_id")
    public int father_id;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    public int getCity_id() {
        return city_id;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A null city name is passed to the index unchanged; nothing here supplies a fallback.
     */
    @Override
    public String getFieldIndexBy() {
        return city;
    }
}
