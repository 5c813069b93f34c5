/*
 * Holds one person's int id and username for the filter list, read only through the two getters.
 * Fields missing from the answer stay 0 or null.
 */
package com.nordavel.realest.model;

import java.io.Serializable;

/**
 * A resident or PR staff member in the stats filter. Serializable because the filter adapter puts
 * it in a Bundle.
 */
public class StatsUser implements Serializable {
    private int user_id;
    private String username;

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }
}
