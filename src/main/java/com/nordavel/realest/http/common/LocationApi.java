/*
 * Loads the nationwide lists of provinces, cities and districts. Each method makes a call to
 * Http.api with no arguments, wraps the Observable in a BaseObservable typed to the matching
 * ArrayList, and subscribes it with the callback. The three methods share no state, so they can be
 * called in any order.
 */
package com.nordavel.realest.http.common;

import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.Province;

import java.util.ArrayList;

import rx.Observable;

public class LocationApi {

    /**
     * 获取全国省列表
     * @param callback
     */
    public void get_pro(IApiCallback<ArrayList<Province>> callback) {

        Observable baseObservable =
                Http.api.get_pro();

        BaseObservable<ArrayList<Province>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 获取全国市列表
     * @param callback
     */
    public void get_city(IApiCallback<ArrayList<City>> callback) {

        Observable baseObservable =
                Http.api.get_city();

        BaseObservable<ArrayList<City>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 获取全国区列表
     * @param callback
     */
    public void get_dis(IApiCallback<ArrayList<District>> callback) {

        // The endpoint here is get_district, while this method is named get_dis.
        Observable baseObservable =
                Http.api.get_district();

        BaseObservable<ArrayList<District>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
