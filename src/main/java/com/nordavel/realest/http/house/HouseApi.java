package com.nordavel.realest.http.house;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.Banner;
import com.nordavel.realest.model.House;
import com.nordavel.realest.model.PageData;
import com.nordavel.realest.model.Project;

import java.util.ArrayList;

import rx.Observable;

public class HouseApi {

    /**
     * 获取楼盘列表
     * @param page
     * @param keyWord
     * @param proId
     * @param cityId
     * @param districtId
     * @param orderBy
     * @param sort
     * @param roomQty
     * @param buildingType
     * @param startSquare
     * @param endSquare
     * @param salesState
     * @param decorationType
     * @param callback
     */
    public void get_project(Integer page, String keyWord, Integer proId, Integer cityId, Integer districtId,
                            String orderBy, String sort, String roomQty, String buildingType, String startSquare,
                            String endSquare, String salesState, String decorationType,
                            IApiCallback<PageData<Project>> callback) {

        // No RealestateApp.token is passed here, unlike find_project and get_house. The
        // thirteen filters go in the exact order of Http.api.get_project. Several adjacent filters
        // (orderBy, sort, roomQty, buildingType, the square bounds, salesState, decorationType) are
        // plain Strings, so swapping two of them still compiles but sends wrong values.
        Observable baseObservable =
                Http.api.get_project(
                        RealestateApp.deviceType, RealestateApp.versionName,
                        page, keyWord, proId, cityId, districtId, orderBy, sort, roomQty, buildingType,
                        startSquare, endSquare, salesState, decorationType
                );

        BaseObservable<PageData<Project>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 获取楼盘详情
     * @param projectId
     * @param callback
     */
    public void find_project(Integer projectId, IApiCallback<Project> callback) {

        // Sends RealestateApp.token plus the projectId, and returns a single Project rather
        // than a page.
        Observable baseObservable =
                Http.api.find_project(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, projectId
                );

        BaseObservable<Project> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 获取房源的楼盘和幢栋
     * @param projectId
     * @param houseId
     * @param callback
     */
    public void get_house(Integer projectId, Integer houseId, IApiCallback<House> callback) {

        // projectId comes before houseId, and both are Integer, so swapping them compiles and
        // silently changes the request.
        Observable baseObservable =
                Http.api.get_house(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, projectId, houseId
                );

        BaseObservable<House> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 获取banner
     * @param callback
     */
    public void get_banner(IApiCallback<ArrayList<Banner>> callback) {
        // Like get_project, this sends only device type and version name. The result is a plain
        // list, not a PageData page.
        Observable baseObservable =
                Http.api.get_banner(
                        RealestateApp.deviceType, RealestateApp.versionName
                );
        BaseObservable<ArrayList<Banner>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
