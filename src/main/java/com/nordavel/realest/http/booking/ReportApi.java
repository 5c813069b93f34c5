package com.nordavel.realest.http.booking;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.PageData;
import com.nordavel.realest.model.Report;

import rx.Observable;

/**
 * Thin wrappers over Http.api for report calls. Each one wraps the raw Observable in
 * BaseObservable and hands the result to the callback.
 */
public class ReportApi {

    /**
     * 获取报备
     * @param page
     * @param keyword
     * @param state
     * @param reportId
     * @param callback
     */
    public void get_report(Integer page, String keyword, Integer state, Integer reportId,
                           IApiCallback<PageData<Report>> callback) {

        // Arguments are positional and must follow the parameter order of Http.api.get_report. The
        // values of page, keyword, state and reportId are passed through unchanged, null
        // included.
        Observable baseObservable =
                Http.api.get_report(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, page, keyword, state, reportId
                );

        // The raw Observable is unchecked, so the callback type must match what the call really
        // emits. A mismatch still compiles.
        BaseObservable<PageData<Report>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 查看报备详情
     * @param reportId
     * @param callback
     */
    public void find_report(Integer reportId, IApiCallback<Report> callback) {

        Observable baseObservable =
                Http.api.find_report(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, reportId
                );

        BaseObservable<Report> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 报备的快速搜索
     * @param keyword
     * @param callback
     */
    public void search_report(String keyword, IApiCallback<Report> callback) {

        // This search takes only the keyword, and its callback is typed to a single Report rather
        // than a PageData page.
        Observable baseObservable =
                Http.api.search_report(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, keyword
                );

        BaseObservable<Report> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
