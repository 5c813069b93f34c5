/*
 * Gson envelope for every API reply: the JSON keys "return", "status" and "message" map to data,
 * state and msg, and a state of STATE_OK (0) marks success.
 */
package com.nordavel.realest.http;

import com.google.gson.annotations.SerializedName;

public class Response<Data> {

    public static final int STATE_OK = 0;
    public static final int STATE_ERROR = 400;

    public Data getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    @SerializedName("return")
    private Data data;
    @SerializedName("status")
    private int state;
    @SerializedName("message")
    private String msg;
}
