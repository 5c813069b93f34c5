/*
 * Holds one report as the list answer sends it, with getters only, so screens read it but never
 * change it. reach_time counts seconds, so building a Date from it takes reach_time * 1000L. state
 * is a raw int whose values are given no meaning here.
 */
package com.nordavel.realest.model;

import java.io.Serializable;

/**
 * One client report (报备). Passed to ReportDetailActivity as the "report" extra.
 */
public class Report implements Serializable {
    private int report_id;
    private String number;
    private String project_name;
    private String client_fullname;
    private String client_phone;
    private String ag_user_username;
    /**
     * Visit time in seconds; 0 means not visited yet.
     */
    private long reach_time;
    private int state;

    public int getReport_id() {
        return report_id;
    }

    public String getNumber() {
        return number;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getClient_fullname() {
        return client_fullname;
    }

    public String getClient_phone() {
        return client_phone;
    }

    public String getAg_user_username() {
        return ag_user_username;
    }

    public long getReach_time() {
        return reach_time;
    }

    public int getState() {
        return state;
    }
}
