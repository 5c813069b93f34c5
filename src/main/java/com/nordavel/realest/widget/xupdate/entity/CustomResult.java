/*
 * Plain fields with no logic. When their keys are missing, booleans stay false and numbers stay 0,
 * so an empty answer has hasUpdate false.
 */
package com.nordavel.realest.widget.xupdate.entity;

/**
 * Answer of common/version/get, read by CustomUpdateParser. JSON names are the field names.
 */
public class CustomResult {
    public boolean hasUpdate;
    public boolean isIgnorable;
    public boolean force;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String downloadUrl;
    // apk size in KB
    public long size;
}
