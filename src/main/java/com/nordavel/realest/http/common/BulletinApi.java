package com.nordavel.realest.http.common;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.Bulletin;
import com.nordavel.realest.model.PageData;

import rx.Observable;

public class BulletinApi {

    /**
     * 获取公告
     * @param callback
     */
    public void get_bulletin(IApiCallback<PageData<Bulletin>> callback) {

        // The first argument is null here, where the other calls pass RealestateApp.token.
        // Only device type and version name are filled in.
        Observable baseObservable =
                Http.api.get_bulletin(
                        null, RealestateApp.deviceType, RealestateApp.versionName
                );

        BaseObservable<PageData<Bulletin>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
