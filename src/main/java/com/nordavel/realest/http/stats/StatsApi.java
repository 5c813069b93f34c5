/*
 * Requests statistics in four views: company, project, res and prs. Each method sends
 * RealestateApp.token, device type and version name, plus one of the opt-type constants declared
 * here. The res and prs methods also add a fatherId given by the caller. The returned Observable
 * is wrapped in a BaseObservable typed to a PageData of the matching stats model and subscribed
 * with the callback. The methods keep no state of their own and read only the static fields of
 * RealestateApp, so the calls are independent of one another.
 */
package com.nordavel.realest.http.stats;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.PageData;
import com.nordavel.realest.model.StatsCompany;
import com.nordavel.realest.model.StatsProject;
import com.nordavel.realest.model.StatsUser;

import rx.Observable;

public class StatsApi {



    /**
     * These are the opt-type strings sent as the fourth argument of the stats calls. Each method
     * passes a fixed constant, so changing a value here changes the opt type sent by every call
     * that uses it.
     */
    public static final String STATS_OPT_TYPE_COMPANY = "company";
    public static final String STATS_OPT_TYPE_PROJECT = "project";
    public static final String STATS_OPT_TYPE_RES = "res";
    public static final String STATS_OPT_TYPE_PRS = "prs";
    public static final String STATS_OPT_TYPE_PR = "pr";
    public static final String STATS_OPT_TYPE_AGS = "ags";

    /**
     * 公司统计
     * @param callback
     */
    public void get_stats_company(IApiCallback<PageData<StatsCompany>> callback) {

        // The company and project stats take no father id argument. Only the res and prs calls
        // send one.
        Observable baseObservable =
                Http.api.get_stats_company(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, STATS_OPT_TYPE_COMPANY
                );

        BaseObservable<PageData<StatsCompany>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 楼盘统计
     * @param callback
     */
    public void get_stats_project(IApiCallback<PageData<StatsProject>> callback) {

        // This has the same shape as the company request, but it sends STATS_OPT_TYPE_PROJECT and
        // types the result as PageData<StatsProject>.
        Observable baseObservable =
                Http.api.get_stats_project(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, STATS_OPT_TYPE_PROJECT
                );

        BaseObservable<PageData<StatsProject>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 案场统计
     * @param fatherId
     * @param callback
     */
    public void get_stats_res(Integer fatherId, IApiCallback<PageData<StatsUser>> callback) {

        // The res and prs calls both return PageData<StatsUser> from the same POOL_OPT endpoint.
        // They differ only in the opt-type constant they pass.
        Observable baseObservable =
                Http.api.get_stats_res(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, STATS_OPT_TYPE_RES, fatherId
                );

        BaseObservable<PageData<StatsUser>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 拓客统计
     * @param fatherId
     * @param callback
     */
    public void get_stats_prs(Integer fatherId, IApiCallback<PageData<StatsUser>> callback) {

        // The argument order matches get_stats_res: the opt type comes first, then fatherId.
        // fatherId is an Integer and is forwarded unchanged, including when it is null.
        Observable baseObservable =
                Http.api.get_stats_prs(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, STATS_OPT_TYPE_PRS, fatherId
                );

        BaseObservable<PageData<StatsUser>> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
