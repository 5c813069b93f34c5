/*
 * Adds a display text on top of the checked state from BaseCheckedModel; display can only be set
 * in this class.
 */
package com.nordavel.realest.model;

import java.io.Serializable;

/**
 * One cell of the "more" filter grids. Serializable because the adapter puts it in a Bundle.
 */
public class FilterMoreModel extends BaseCheckedModel implements Serializable {
    private String display;

    public void setDisplay(String display) {
        this.display = display;
    }
}
