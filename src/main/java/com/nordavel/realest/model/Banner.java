/*
 * Gson-filled holder for one banner's image path, read through getImage.
 */
package com.nordavel.realest.model;

/**
 * One home-page banner. image is a path under RealestateApp.imageBaseUrl.
 */
public class Banner {
    private String image;

    public String getImage() {
        return image;
    }
}
