package com.nordavel.realest.http.user;

import android.text.TextUtils;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.BaseObservable;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.IApiCallback;
import com.nordavel.realest.model.User;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

public class UserApi {

    /**
     * 获取手机验证码
     * @param phone
     * @param callback
     */
    public void get_code(String phone, IApiCallback<Void> callback) {

        // The callback is typed Void, so success carries no data value. Only the phone number is
        // sent, with no RealestateApp.token.
        Observable baseObservable =
                Http.api.get_code(
                        RealestateApp.deviceType, RealestateApp.versionName, phone
                );

        BaseObservable<Void> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 上传头像
     * @param file
     * @param callback
     */
    public void upload(File file, IApiCallback<Void> callback) {

        // The file's bytes go as the multipart "file" part. RealestateApp.token is sent, as
        // with edit.
        Observable baseObservable =
                Http.api.upload(
                        RequestBody.create(null, RealestateApp.token),
                        RequestBody.create(null, String.valueOf(RealestateApp.deviceType)),
                        RequestBody.create(null, RealestateApp.versionName),
                        MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                );

        BaseObservable<Void> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 修改头像
     * @param image
     * @param callback
     */
    public void edit(String image, IApiCallback<Void> callback) {

        Observable baseObservable =
                Http.api.edit(
                        RealestateApp.token, RealestateApp.deviceType, RealestateApp.versionName, image
                );

        BaseObservable<Void> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 登陆
     * @param phone
     * @param password
     * @param register_id
     * @param callback
     */
    public void login(String phone, String password, String register_id, IApiCallback<User> callback) {

        // TextUtils.isEmpty is true for both null and "". In either case login sends a fixed
        // fallback string in place of register_id, so the server never gets an empty value here.
        Observable baseObservable =
                Http.api.login(
                        RealestateApp.deviceType, RealestateApp.versionName, phone, password,
                        TextUtils.isEmpty(register_id) ? "app-package-name-not-match-jiguang" : register_id
                );

        BaseObservable<User> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 首次密码登陆
     * @param phone
     * @param code
     * @param password
     * @param passwordConfirmation
     * @param callback
     */
    public void initial_login(String phone, String code, String password, String passwordConfirmation, IApiCallback<User> callback) {

        // initial_login sends no registration id; only login sends one, with the fallback. Both
        // password fields are forwarded as given, and no comparison happens here.
        Observable baseObservable =
                Http.api.initial_login(
                        RealestateApp.deviceType, RealestateApp.versionName, phone, code, password, passwordConfirmation
                );

        BaseObservable<User> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

    /**
     * 修改密码
     * @param phone
     * @param code
     * @param password
     * @param passwordConfirmation
     * @param callback
     */
    public void reset(String phone, String code,
                      String password, String passwordConfirmation, IApiCallback<Void> callback) {

        // reset sends no RealestateApp.token. Arguments follow the order of Http.api.reset,
        // with phone first and passwordConfirmation last, all unchanged.
        Observable baseObservable =
                Http.api.reset(
                        RealestateApp.deviceType, RealestateApp.versionName, phone, code,
                        password, passwordConfirmation
                );

        BaseObservable<Void> observable = new BaseObservable<>(baseObservable);
        observable.my_subscribe_on(callback);
    }

}
