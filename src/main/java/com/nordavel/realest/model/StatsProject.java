/*
 * Holds one project's int id and its name for the filter list. The id goes into
 * StatsParams.project_ids only after being turned into text.
 */
package com.nordavel.realest.model;

import java.io.Serializable;

/**
 * A project in the stats filter. Serializable because the filter adapter puts it in a Bundle.
 */
public class StatsProject implements Serializable {
    private int project_id;
    private String project_name;

    public int getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }
}
