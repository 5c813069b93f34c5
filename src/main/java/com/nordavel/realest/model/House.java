/*
 * Carries one house type's room and hall counts, its tag list and its area as text. Serializable
 * lets it travel inside a Project's PageData, and tags stays null when the answer has none.
 */
package com.nordavel.realest.model;

import java.io.Serializable;
import java.util.List;

/**
 * A house type of a project: rooms, halls, tags and built area.
 */
public class House implements Serializable {
    private int room;
    private int hall;
    private List<String> tags;
    private String square;

    public int getRoom() {
        return room;
    }

    public int getHall() {
        return hall;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getSquare() {
        return square;
    }
}
