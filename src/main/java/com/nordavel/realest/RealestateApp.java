/*
 * Bootstraps the app on process start: it wires up analytics, push, the HTTP layer, the DBFlow
 * database and the update checker, and holds process-wide settings in static fields. It also runs
 * a repeating background sync, started through scheduleSync, that fetches the remote config and
 * the province, city and district tables. The loaded flags and table-cleared flags are static
 * state shared by the timer thread, the network callbacks and WelcomeActivity, which polls the
 * loaded flags. For each table, a force-update flag stored in Preferences decides whether existing
 * local rows can be reused.
 */
package com.nordavel.realest;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.umeng.commonsdk.UMConfigure;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.Http;
import com.nordavel.realest.http.common.ConfigApi;
import com.nordavel.realest.http.common.LocationApi;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.Config;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.Province;
import com.nordavel.realest.model.User;
import com.nordavel.realest.widget.xupdate.http.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.entity.UpdateError;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppDatabase;
import unnamed.LogUtils;
import unnamed.Preferences;
import unnamed.ToastUtils;
import unnamed.UpdateErrorCallback;
import unnamed.UpdateManager;
import unnamed.UpdateUtils;

public class RealestateApp extends MultiDexApplication {
    /**
     * Both base URLs can be overridden through JVM system properties; the literal is used only
     * when the property is unset.
     */
    public static String apiBaseUrl = System.getProperty("realest.apiBaseUrl", "http://api.property-app.example/");
    public static String imageBaseUrl = System.getProperty("realest.imageBaseUrl", "http://image1.property-app.example/");
    public static String webBaseUrl = "http://www.property-web.example";
    /**
     * loadConfig's callback replaces this wholesale; until then callers see a default-constructed
     * Config.
     */
    public static Config config = new Config();
    public static RealestateApp instance = null;
    public User currentUser;
    /**
     * deviceType and versionName become the device and version query parameters of the update URL
     * built in HomeActivity.
     */
    public static int deviceType = 2;
    public static String versionName = "1.0.5";
    public static String token = "";
    public static int pageSize = 20;
    /**
     * cityId 0 together with the default cityName is the state HomeActivity restores when the city
     * picker returns id 0.
     */
    public static int cityId = 0;
    public static String cityName = "全国";
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    public static boolean logEnabled = true;
    public static boolean jpushDebugMode = true;
    public static boolean updateEnabled = true;
    /**
     * Each flag becomes true once its data is fetched or found cached; scheduleSync stops only
     * when all four are true.
     */
    public static boolean configLoaded = false;
    public static boolean provinceLoaded = false;
    public static boolean cityLoaded = false;
    public static boolean districtLoaded = false;
    private Timer syncTimer;
    /**
     * Delay in milliseconds for the next retry, multiplied by backoffFactor on each retry: with
     * 10000 and 1.01 the retries come after 10100 ms, then 10201 ms, and so on.
     */
    private long retryDelay = 10000;
    private float backoffFactor = 1.01f;
    /**
     * Make each location table be wiped only once per process, just before the first downloaded
     * row is saved, so the rest of the same download is appended instead of each row clearing the
     * table.
     */
    public static boolean provinceTableCleared = false;
    public static boolean cityTableCleared = false;
    public static boolean districtTableCleared = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) {
            instance = this;
        }
        initAnalytics();
        initJPush();
        initHttp();
        // FlowManager is ready once onCreate returns, before WelcomeActivity starts the sync whose
        // task queries the location tables.
        initFlowManager();
        checkUpdate();
    }

    private void initAnalytics() {
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(jpushDebugMode);
        JPushInterface.init(this);
    }

    /**
     * Each call schedules one run after delay ms, and an unfinished run schedules the next one, so
     * the chain continues until all four flags are true. The timer is created lazily and nulled
     * when done, so a later call gets a fresh Timer; a cancelled Timer rejects new tasks.
     */
    public void scheduleSync(long delay) {
        if (syncTimer == null) {
            syncTimer = new Timer();
        }
        syncTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.logInfo("applog", "timer task>>>>province,city,district>>>>");
                // Both loaders start asynchronous requests whose callbacks set the flags later, so
                // a run that had to send requests usually sees them still false below and
                // reschedules.
                loadConfig();
                loadLocationData();

                if (provinceLoaded && cityLoaded && districtLoaded && configLoaded) {
                    syncTimer.cancel();
                    syncTimer.purge();
                    syncTimer = null;
                } else {
                    // retry with a slowly growing delay until everything is loaded
                    scheduleSync((long) (retryDelay * backoffFactor));
                    // The argument above was computed from the old retryDelay, so this stores the
                    // same product that was just scheduled.
                    retryDelay = (long) (retryDelay * backoffFactor);
                }
            }
        }, delay);
    }

    /**
     * Once a config has arrived this is skipped, so retries only fetch what is still missing.
     */
    private void loadConfig() {
        if (!configLoaded) {
            new ConfigApi().get_config(new ApiCallbackAdapter() {
                @Override
                public void on_success(Object result) {
                    handleConfig((Config) result);
                }

                public void handleConfig(Config result) {
                    super.on_success(result);
                    configLoaded = true;
                    config = result;

                }
            });
        }
    }


    private void initFlowManager() {
        FlowManager.init(this);

    }

    /**
     * Reuses a local table when it has rows and its force-update preference is non-zero; otherwise
     * downloads the full list and rewrites the table in an async transaction. The preference
     * starts at 0 and is set to 1 after a download, so a fresh install downloads every table once
     * even if rows exist.
     */
    private void loadLocationData() {
        int p_force_update = Preferences.getInstance().getInt(Preferences.provinceForceUpdateKey, 0);
        int c_force_update = Preferences.getInstance().getInt(Preferences.cityForceUpdateKey, 0);
        int d_force_update = Preferences.getInstance().getInt(Preferences.districtForceUpdateKey, 0);
        LocationApi locationApi = new LocationApi();

        long pro_count = new Select().from(Province.class).count();
        LogUtils.logInfo("applog", "pro_count=" + pro_count);

        // Both conditions are required: 34 rows with flag 0 still downloads, and so does flag 1
        // with 0 rows.
        if (pro_count > 0 && p_force_update != 0) {
            provinceLoaded = true;
        } else {

            locationApi.get_pro(new ApiCallbackAdapter() {
                @Override
                public void on_success(Object result) {
                    handleProvinces((ArrayList<Province>) result);
                }

                public void handleProvinces(ArrayList<Province> provinces) {
                    // The transaction runs asynchronously; provinceLoaded and the preference below
                    // are set as soon as it is started, not when its rows are committed.
                    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<Province>() {
                        @Override
                        public void processModel(Province model, DatabaseWrapper wrapper) {
                            saveProvince(model, wrapper);
                        }

                        public void saveProvince(Province model, DatabaseWrapper wrapper) {
                            // The first model of the batch clears the old rows; later models skip
                            // this because the static flag is now true.
                            if (!provinceTableCleared) {
                                Delete.table(Province.class);
                                provinceTableCleared = true;
                            }
                            model.save();
                        }
                    }).addAll(provinces).build()).execute();
                    provinceLoaded = true;
                    Preferences.getInstance().putInt(Preferences.provinceForceUpdateKey, 1);
                }
            });
        }

        long city_count = new Select().from(City.class).count();
        LogUtils.logInfo("applog", "city_count=" + city_count);
        // Same rule as for provinces, using the city table's own count and preference.
        if (city_count > 0 && c_force_update != 0) {
            cityLoaded = true;
        } else {

            locationApi.get_city(new ApiCallbackAdapter() {
                @Override
                public void on_success(Object result) {
                    handleCities((ArrayList<City>) result);
                }

                public void handleCities(ArrayList<City> cities) {
                    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<City>() {
                        @Override
                        public void processModel(City model, DatabaseWrapper wrapper) {
                            saveCity(model, wrapper);
                        }

                        public void saveCity(City model, DatabaseWrapper wrapper) {
                            if (!cityTableCleared) {
                                Delete.table(City.class);
                                cityTableCleared = true;
                            }
                            model.save();
                        }
                    }).addAll(cities).build()).execute();
                    cityLoaded = true;
                    Preferences.getInstance().putInt(Preferences.cityForceUpdateKey, 1);

                }
            });
        }

        long dis_count = new Select().from(District.class).count();
        LogUtils.logInfo("applog", "dis_count=" + dis_count);
        // Same rule again for districts.
        if (dis_count > 0 && d_force_update != 0) {
            districtLoaded = true;
        } else {
            locationApi.get_dis(new ApiCallbackAdapter() {
                @Override
                public void on_success(Object result) {
                    handleDistricts((ArrayList<District>) result);
                }

                public void handleDistricts(ArrayList<District> districts) {
                    FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ProcessModelTransaction.Builder<>(new ProcessModelTransaction.ProcessModel<District>() {
                        @Override
                        public void processModel(District model, DatabaseWrapper wrapper) {
                            saveDistrict(model, wrapper);
                        }

                        public void saveDistrict(District model, DatabaseWrapper wrapper) {
                            if (!districtTableCleared) {
                                Delete.table(District.class);
                                districtTableCleared = true;
                            }
                            model.save();
                        }
                    }).addAll(districts).build()).execute();
                    districtLoaded = true;
                    Preferences.getInstance().putInt(Preferences.districtForceUpdateKey, 1);
                }
            });
        }
    }


    private void initHttp() {
        Http.init(this);
    }

    private void checkUpdate() {
        // Turns background update off and notifications on, sends the installed version code and
        // the package name as VersionCode and AppKey, and shows any update error as a toast.
        UpdateManager.getInstance().setEnabled(updateEnabled).setSupportBackgroundUpdate(false).setNotifyEnabled(true).setIgnoreDefaultParams(false).addParam("VersionCode", UpdateUtils.getVersionCode(this)).addParam("AppKey", getPackageName()).setErrorListener(new UpdateErrorCallback() {
            @Override
            public void onError(UpdateError error) {
                ToastUtils.showToast(error.toString());
            }
        }).setUpdateHttpService(new OKHttpUpdateHttpService()).start(this);
    }

}
