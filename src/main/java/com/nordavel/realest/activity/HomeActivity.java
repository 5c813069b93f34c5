/*
 * Home screen that hosts the presenter-driven fragments, silently logs in again as the most
 * recently stored user, and requests storage permission. It runs its own update check against the
 * API's version endpoint and downloads the APK with a progress dialog. It installs the file only
 * when the archive's package name and signatures match the installed app. It also handles the city
 * picker result, writing the chosen city into RealestateApp's static location fields and
 * refreshing the home content when the city changes.
 */
package com.nordavel.realest.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.user.UserApi;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.Location;
import com.nordavel.realest.model.User;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.io.File;
import java.util.Arrays;

import unnamed.ApkInstaller;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CustomUpdateParser;
import unnamed.DownloadManager;
import unnamed.FragmentContainerBindingBase;
import unnamed.LogUtils;
import unnamed.MainPresenter;
import unnamed.ProgressDialog;
import unnamed.ToastUtils;
import unnamed.UpdateCallback;
import unnamed.UpdateListener;
import unnamed.UpdateManager;
import unnamed.UpdatePromptHandler;

public class HomeActivity extends BaseActivity<FragmentContainerBindingBase, MainPresenter> {
    private ProgressDialog downloadDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding and presenter must exist before autoLogin, which hands presenter to its callback
        // adapter and reads the binding's root context.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        presenter = new MainPresenter(binding);
        binding.setViewModel(presenter);
        autoLogin();
        presenter.initFragments(getSupportFragmentManager());
        if (!AppUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            // Requested with code 3 only when missing; checkAppUpdate runs either way.
            AppUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);

        }
        checkAppUpdate();

    }

    @Override
    public void initViews() {
        super.initViews();
        // The loading view starts hidden; autoLogin calls showLoading only when it actually sends
        // a request.
        loadingView.setVisibility(View.GONE);
    }

    private void autoLogin() {
        // Takes the newest stored user by _id descending; with no stored user nothing happens.
        User user = new Select().from(User.class).orderBy(OrderBy.fromString("_id desc")).querySingle();
        if (user == null) {
            return;
        }
        LogUtils.logInfo("applog", "auto login>>>start>>>>");
        final String phone = user.getPhone();
        final String password = user.getPass();
        // A request is sent only when both a stored phone and a stored password exist; the push
        // registration ID goes with them.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            showLoading(false);
            new UserApi().login(phone, password, JPushInterface.getRegistrationID(binding.getRoot().getContext()), new ApiCallbackAdapter(presenter) {
                @Override
                public void on_success(Object result) {
                    handleUser((User) result);
                }

                public void handleUser(final User user) {
                    LogUtils.logInfo("applog", "auto login>>>>>success");
                    // The stored password, not anything from the response, is saved with the
                    // returned user; the save goes to set_runnable before the call reaches the
                    // adapter's on_success.
                    set_runnable(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.saveLoginUser(HomeActivity.this, user, password);
                        }
                    });
                    super.on_success(user);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }


    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of finishing, so Back never closes the home
        // screen.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    private void checkAppUpdate() {
        LogUtils.logInfo("XUpdate", ">>>>>>check_update");
        // With the defaults this requests "<apiBaseUrl>common/version/get?device=2&version=1.0.5";
        // CustomUpdateParser handles the response before onUpdate receives an UpdateEntity.
        UpdateManager.create(this).setUpdateUrl(RealestateApp.apiBaseUrl + "common/version/get?device=" + RealestateApp.deviceType + "&version=" + RealestateApp.versionName).setParser(new CustomUpdateParser()).setListener(new UpdateListener() {
            @Override
            public void onUpdate(@NonNull UpdateEntity result, @Nullable UpdateCallback callback) {
                final String downloadUrl = result.getDownloadUrl();
                final String savePath = result.getApkCacheDir();
                // The file name is the text after the last '/', e.g. ".../apk/realest.apk" gives
                // "realest.apk"; an empty URL or one without '/' downloads nothing.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    int slashIndex = downloadUrl.lastIndexOf("/");
                    if (slashIndex > -1) {
                        String fileName = downloadUrl.substring(slashIndex + 1);
                        DownloadManager.getInstance().download(downloadUrl, savePath, fileName, new DownloadManager.DownloadCallback() {
                            @Override
                            public void onStart() {
                                // Every dialog change is posted to the root view so it runs on the
                                // UI thread, whatever thread the download callback uses.
                                binding.getRoot().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadDialog = new ProgressDialog(HomeActivity.this);
                                        downloadDialog.show();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final File file) {
                                // After a 2000 ms pause the dialog closes, and the file is
                                // installed only if isSignedLikeThisApp accepts it; otherwise the
                                // mismatch is only logged.
                                binding.getRoot().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadDialog.dismiss();
                                        if (isSignedLikeThisApp(file)) {
                                            ApkInstaller.install(HomeActivity.this, file);
                                        } else {
                                            LogUtils.logInfo("XUpdate", ">>>>apk package or signature mismatch");
                                        }
                                    }
                                }, 2000);

                            }

                            @Override
                            public void onProgress(final int progress) {
                                LogUtils.logInfo("XUpdate", ">>>>progress>>>" + progress);
                                binding.getRoot().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadDialog.setProgress(progress);
                                    }
                                });
                            }

                            @Override
                            public void onError(Exception exception) {
                                binding.getRoot().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadDialog.dismiss();
                                        ToastUtils.showToast("下载失败");
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        }).setPromptHandler(new UpdatePromptHandler(this)).start();
    }

    /**
     * True only when the archive parses, carries this app's package name, and has a signature
     * array equal, element by element, to the installed app's non-empty one; NameNotFoundException
     * yields false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && archive.signatures != null
                    && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void applyCity(City city) {
        if (city == null) {
            return;
        }
        // Compared before the fields are overwritten, so re-picking the current city updates them
        // without a refresh; e.g. cityId 5 and a city with id 5 give switched false.
        boolean switched = RealestateApp.cityId != city.getCity_id();
        RealestateApp.cityId = city.getCity_id();
        RealestateApp.cityName = city.getCity();
        RealestateApp.latitude = city.getLatitude();
        RealestateApp.longitude = city.getLongitude();
        if (switched) {
            presenter.refreshHome();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 is the city picker: id 0 is the nationwide choice, and any
                    // other id is applied from the serialized City; a missing id (-1) with no city
                    // changes nothing.
                    int city_id = data.getIntExtra("city_id", -1);
                    City city = (City) data.getSerializableExtra("city");
                    if (city_id == 0) {
                        // Restores the same defaults RealestateApp starts with and always
                        // refreshes.
                        RealestateApp.cityId = 0;
                        RealestateApp.cityName = "全国";
                        RealestateApp.latitude = 0;
                        RealestateApp.longitude = 0;
                        presenter.refreshHome();
                    } else {
                        if (city != null) {
                            // Persists the choice as a Location whose ad_code is the city id as
                            // text, e.g. 110100 becomes "110100".
                            Location location = new Location();
                            location.setLatitude(city.getLatitude());
                            location.setLongitude(city.getLongitude());
                            location.setCity(city.getCity());
                            location.setAd_code(city.getCity_id() + "");
                            location.save();
                            applyCity(city);
                        }
                    }
                    break;
            }
        }
        // Every result, including other request codes and cancelled ones, goes on to the
        // presenter.
        presenter.forwardActivityResult(requestCode, resultCode, data);
    }
}
