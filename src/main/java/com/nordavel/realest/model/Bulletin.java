/*
 * Holds one marquee notice's text and creation time, both kept as the strings the server sends.
 */
package com.nordavel.realest.model;

/**
 * One notice shown in the home-page marquee.
 */
public class Bulletin {
    private String content;
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
