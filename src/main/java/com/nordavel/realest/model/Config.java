/*
 * Holds the shared option lists: building types, house types, decoration types, sale states and
 * project progress stages. It is also the type that ConfigApi.get_config hands to its callback.
 * The constructor fills every list with built-in entries, so a new Config has values before any
 * are set.
 */
package com.nordavel.realest.model;

import java.util.ArrayList;
import java.util.List;

public class Config {

    /**
     * 公共字段
     */

    //楼栋类型
    private List<String> building_type;

    //房间类别
    private List<String> house_type;

    //楼盘装修类型
    private List<String> decoration_type;

    //楼盘售卖状态
    private List<String> sale_state;

    //楼盘进程
    private List<String> project_progress_type;

    /**
     * Each list is a new mutable ArrayList, and the getters return it directly. A caller that adds
     * or removes entries changes this Config.
     */
    public Config(){
        building_type = new ArrayList<>();
        // building_type and house_type start with the same five entries, in the same order.
        building_type.add("住宅");
        building_type.add("别墅");
        building_type.add("公寓");
        building_type.add("商铺");
        building_type.add("写字楼");

        house_type = new ArrayList<>();
        house_type.add("住宅");
        house_type.add("别墅");
        house_type.add("公寓");
        house_type.add("商铺");
        house_type.add("写字楼");

        decoration_type = new ArrayList<>();
        decoration_type.add("毛坯");
        decoration_type.add("简装");
        decoration_type.add("精装");
        decoration_type.add("");
        decoration_type.add("");

        sale_state = new ArrayList<>();
        // The lists keep insertion order, so position 0 of sale_state is 待销售 and position 2 is 售罄.
        sale_state.add("待销售");
        sale_state.add("销售中");
        sale_state.add("售罄");

        project_progress_type = new ArrayList<>();
        project_progress_type.add("在建");
        project_progress_type.add("已建成");
    }

    public List<String> getBuilding_type() {
        return building_type;
    }

    /**
     * Each setter replaces the whole list reference, so passing null makes the matching getter
     * return null.
     */
    public void setBuilding_type(List<String> building_type) {
        this.building_type = building_type;
    }

    public List<String> getDecoration_type() {
        return decoration_type;
    }

    public void setDecoration_type(List<String> decoration_type) {
        this.decoration_type = decoration_type;
    }

    public List<String> getProject_progress_type() {
        return project_progress_type;
    }

    public void setProject_progress_type(List<String> project_progress_type) {
        this.project_progress_type = project_progress_type;
    }

    public List<String> getHouse_type() {
        return house_type;
    }

    public void setHouse_type(List<String> house_type) {
        this.house_type = house_type;
    }

    public List<String> getSale_state() {
        return sale_state;
    }

    public void setSale_state(List<String> sale_state) {
        this.sale_state = sale_state;
    }

}
