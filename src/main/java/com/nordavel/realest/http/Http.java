/*
 * Builds the shared networking stack once: init creates an OkHttp client with a disk cache and
 * HttpInterceptor, wraps it in Retrofit with Gson and RxJava adapters, and stores the generated
 * HttpApi in the static api field, which stays null until init runs.
 */
package com.nordavel.realest.http;

import android.content.Context;

import com.nordavel.realest.RealestateApp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Http {

    public static HttpApi api;

    public static Retrofit retrofit;

    public static void init(Context context) {
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new HttpInterceptor(context))
                .readTimeout(7676, TimeUnit.MILLISECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(RealestateApp.apiBaseUrl.substring(0,RealestateApp.apiBaseUrl.lastIndexOf("/")))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        api = retrofit.create(HttpApi.class);
    }

    public static <T>  T getData(Response<T> response){
        return response.getData();
    }
}
