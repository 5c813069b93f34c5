/*
 * DBFlow BaseModel and Serializable record of one district, holding its id, name and the father_id
 * of its city. Each JSON key matches the field name. The fields are public and can be reached
 * directly as well as through the getters and setters.
 */
package com.nordavel.realest.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class District extends BaseModel implements Serializable {
    /**
     * 区表
     */
    public District(){}

    @SerializedName("dis_id")
    public int dis_id;
    /**
     * 区名
     */
    @SerializedName("dis")
    public String dis;
    /**
     * 市编号
     */
    @SerializedName("father_id")
    public int father_id;

    public int getDis_id() {
        return dis_id;
    }

    public void setDis_id(int dis_id) {
        this.dis_id = dis_id;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public int getFather_id() {
        return father_id;
    }

    public void setFather_id(int father_id) {
        this.father_id = father_id;
    }
}
