/*
 * Base class holding one boolean selection flag, false until set, with its getter and setter for
 * subclasses.
 */
package com.nordavel.realest.model;

public class BaseCheckedModel {
    /**
     * 是否选中
     */
    private boolean is_checked;

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }


}
