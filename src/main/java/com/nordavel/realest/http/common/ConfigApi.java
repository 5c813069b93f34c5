/*
 * Fetches the shared Config from the server. Http.api.get_config() takes no token, device type or
 * version name, and its Observable is wrapped in a BaseObservable and subscribed with the caller's
 * callback.
 */
package com.nordavel.realest.http.common;

import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.Config;

import rx.Observable;

public class ConfigApi {

    /**
     * 获取公共的配置信息
     * @param callback
     */
    public void get_config(IApiCallback<Config> callback) {

        Observable baseObservable =
                Http.api.get_config();

        BaseObservable<Config> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
