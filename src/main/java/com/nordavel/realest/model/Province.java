/*
 * DBFlow model for a province row, with public fields and matching accessors. Each @SerializedName
 * ties a field to its JSON key of the same name, so Gson reads pro_id, pro and country_id straight
 * from the payload.
 */
package com.nordavel.realest.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Province extends BaseModel {
    /**
     * The public fields are written directly by Gson and DBFlow as well as through the setters
     * below.
     */
    @SerializedName("pro_id")
    public int pro_id;
    @SerializedName("pro")
    public String pro;
    @SerializedName("country_id")
    public int country_id;

    public int getPro_id() {
        return pro_id;
    }

    public void setPro_id(int pro_id) {
        this.pro_id = pro_id;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }
}
