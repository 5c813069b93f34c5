// Stand-in for XUpdate's UpdateError (not served by any registry): a failed check.
package com.xuexiang.xupdate.entity;

public class UpdateError {
    public static final int CHECK_FAILED = 1;
    public static final int PARSE_FAILED = 2;

    private int code;
    private String message;

    public UpdateError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", message=" + message + "}";
    }
}
