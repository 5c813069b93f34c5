/*
 * Gson model of a building, holding its id, name, owning project id and a sort value, each with a
 * getter and setter.
 */
package com.nordavel.realest.model;

import com.google.gson.annotations.SerializedName;

public class Building {

    /**
     * 楼栋表
     */

    /**
     * 编号
     */
    @SerializedName("building_id")
    private int building_id;
    /**
     * 楼栋名
     */
    @SerializedName("building_name")
    private String building_name;
    /**
     * 楼盘编号
     */
    @SerializedName("project_id")
    private int project_id;
    /**
     * 排序
     */
    @SerializedName("soft")
    private int sort;

    public int getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(int building_id) {
        this.building_id = building_id;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    /**
     * Because of the field's SerializedName annotation, the value returned here is the one Gson
     * maps from the JSON key "soft", not "sort".
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
