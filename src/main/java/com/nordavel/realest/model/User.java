/*
 * Carries the logged-in user from the login answer into the local table and back. Gson fills each
 * annotated field by its JSON name, and only the stored fields have setters. token, type, level
 * and image can only be read, so a User loaded from a table row rather than from the login answer
 * has them as null or 0. user_id is an int, while _id is a long.
 */
package com.nordavel.realest.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The logged-in user, as the login answer sends it. _id is the local row id; token, type, level
 * and image are not stored in the table.
 */
public class User extends BaseModel {
    public long _id;
    @SerializedName("user_id")
    public int user_id;
    @SerializedName("login_name")
    public String login_name;
    @SerializedName("username")
    public String username;
    @SerializedName("pass")
    public String pass;
    @SerializedName("phone")
    public String phone;
    @SerializedName("token")
    public String token;
    @SerializedName("type")
    public int type;
    @SerializedName("level")
    public int level;
    @SerializedName("image")
    public String image;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getImage() {
        return image;
    }
}
