/*
 * Generic wrapper whose only content is the data list. getData returns that same list, or null
 * when the answer had none.
 */
package com.nordavel.realest.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list answer. Serializable because Project carries a PageData of houses.
 */
public class PageData<T> implements Serializable {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
