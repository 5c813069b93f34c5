/*
 * Holds one company's int id and its name. StatsParams sends company_ids as strings, so the id
 * must be turned into text there.
 */
package com.nordavel.realest.model;

import java.io.Serializable;

/**
 * A channel company in the stats filter. Serializable because the filter adapter puts it in a Bundle.
 */
public class StatsCompany implements Serializable {
    private int company_id;
    private String company_name;

    public int getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }
}
