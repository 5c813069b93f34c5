/*
 * Holds the data of one project, including an optional page of House entries, through plain
 * getters and setters. It implements Serializable, so every non-null field it references,
 * including the PageData in houses, must also be serializable for Java serialization to succeed.
 */
package com.nordavel.realest.model;

import java.io.Serializable;
import java.util.List;

public class Project implements Serializable {
    private int project_id;
    private String project_name;
    private String image;
    /**
     * Starts at -1, so a Project whose sales state was never set reports -1 rather than 0.
     */
    private int sales_state=-1;
    private int price;
    /**
     * Holds whatever list is passed in. The setter keeps the caller's reference rather than
     * copying it.
     */
    private List<Integer> building_types;
    private String construction_area;

    public PageData<House> getHouses() {
        return houses;
    }

    public void setHouses(PageData<House> houses) {
        this.houses = houses;
    }

    /**
     * Declared after its accessors but holds the same kind of state as the fields above. It stays
     * null until setHouses is called.
     */
    private PageData<House> houses;

    public List<Integer> getBuilding_types() {
        return building_types;
    }

    public void setBuilding_types(List<Integer> building_types) {
        this.building_types = building_types;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSales_state() {
        return sales_state;
    }

    public void setSales_state(int sales_state) {
        this.sales_state = sales_state;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getConstruction_area() {
        return construction_area;
    }

    public void setConstruction_area(String construction_area) {
        this.construction_area = construction_area;
    }
}
