/*
 * Checks for an app update. It sends only the device type and version name held in RealestateApp
 * to Http.api.get_version, then hands the result to the callback through a BaseObservable typed to
 * UpdateInfo.
 */
package com.nordavel.realest.http.common;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.UpdateInfo;

import rx.Observable;

public class VersionApi {

    /**
     * 版本更新检测
     * @param callback
     */
    public void get_version(IApiCallback<UpdateInfo> callback) {

        // Only RealestateApp.deviceType and RealestateApp.versionName are sent. Unlike most calls,
        // RealestateApp.token is not passed.
        Observable baseObservable =
                Http.api.get_version(
                        RealestateApp.deviceType, RealestateApp.versionName
                );

        BaseObservable<UpdateInfo> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
