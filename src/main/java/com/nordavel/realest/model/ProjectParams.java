/*
 * Carries the filter and sort options for a project search as a plain bean with getters and
 * setters. Every field starts as null, so any option the caller does not set stays null, which can
 * be told apart from an empty string or an empty list. Multi-valued filters are lists of strings,
 * and the area bounds are strings rather than numbers.
 */
package com.nordavel.realest.model;

import java.util.List;

public class ProjectParams {
    private String keyword;
    /**
     * The ids are boxed Integers, so an unset province, city or district is null rather than 0.
     */
    private Integer pro_id;
    private Integer city_id;
    private Integer dis_id;
    /**
     * orderBy and sort are free-form strings, and no value is checked here.
     */
    private String orderBy;
    private String sort;
    private List<String>room_qty;
    private List<String>building_type;
    /**
     * start_square and end_square bound a range alongside square_list. Nothing here checks that
     * the start is below the end.
     */
    private String start_square;
    private String end_square;
    private List<String>square_list;
    private List<String>sales_state;
    /**
     * The setters store the caller's lists directly, so later changes to a passed list show
     * through the getters.
     */
    private List<String>decoration_type;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPro_id() {
        return pro_id;
    }

    public void setPro_id(Integer pro_id) {
        this.pro_id = pro_id;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public Integer getDis_id() {
        return dis_id;
    }

    public void setDis_id(Integer dis_id) {
        this.dis_id = dis_id;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public List<String> getRoom_qty() {
        return room_qty;
    }

    public void setRoom_qty(List<String> room_qty) {
        this.room_qty = room_qty;
    }

    public List<String> getBuilding_type() {
        return building_type;
    }

    public void setBuilding_type(List<String> building_type) {
        this.building_type = building_type;
    }

    public String getStart_square() {
        return start_square;
    }

    public void setStart_square(String start_square) {
        this.start_square = start_square;
    }

    public String getEnd_square() {
        return end_square;
    }

    public void setEnd_square(String end_square) {
        this.end_square = end_square;
    }

    public List<String> getSquare_list() {
        return square_list;
    }

    public void setSquare_list(List<String> square_list) {
        this.square_list = square_list;
    }

    public List<String>  getSales_state() {
        return sales_state;
    }

    public void setSales_state(List<String> sales_state) {
        this.sales_state = sales_state;
    }

    public List<String> getDecoration_type() {
        return decoration_type;
    }

    public void setDecoration_type(List<String> decoration_type) {
        this.decoration_type = decoration_type;

    }
}
