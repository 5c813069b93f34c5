/*
 * Saved as a row through BaseModel, with its table registered in AppDatabase as KeyWord_Table. The
 * three public fields also have getters and setters, and nothing here checks word for null or
 * blank text.
 */
package com.nordavel.realest.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A search word a user typed, kept per user_id for the search history.
 */
public class KeyWord extends BaseModel {
    public int _id;
    public int user_id;
    public String word;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
