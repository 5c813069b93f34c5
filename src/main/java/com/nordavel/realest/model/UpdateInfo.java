package com.nordavel.realest.model;

/**
 * Answer type of VersionApi.get_version, which nothing calls. Has no fields or methods.
 */
public class UpdateInfo {
}
