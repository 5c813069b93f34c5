/*
 * Collects the chosen date range and id lists that become the statistics page's JSON. The id lists
 * are List<String>, so the int ids of StatsProject and StatsCompany must be turned into text
 * first, e.g. project_id 7 as "7". Each setter stores the list it is given, not a copy, so later
 * changes to that list show up in the next serialization.
 */
package com.nordavel.realest.model;

import java.util.List;

/**
 * Filters sent to the statistics page as JSON. null fields are left out by Gson.
 */
public class StatsParams {
    private String start_date;
    private String end_date;
    private List<String> project_ids;
    private List<String> prs_ids;
    private List<String> company_ids;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public List<String> getProject_ids() {
        return project_ids;
    }

    public void setProject_ids(List<String> project_ids) {
        this.project_ids = project_ids;
    }

    public List<String> getPrs_ids() {
        return prs_ids;
    }

    public void setPrs_ids(List<String> prs_ids) {
        this.prs_ids = prs_ids;
    }

    public List<String> getCompany_ids() {
        return company_ids;
    }

    public void setCompany_ids(List<String> company_ids) {
        this.company_ids = company_ids;
    }
}
