/*
 * Gson fills this from the upload answer, and getData().getFile() gives the stored file name. data
 * stays null when the answer has no "return" object.
 */
package com.nordavel.realest.http;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the multipart upload. The uploaded file's name is in the "return" object, as in Response.
 */
public class UploadFileRespone {
    @SerializedName("return")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String file;

        public String getFile() {
            return file;
        }
    }
}
