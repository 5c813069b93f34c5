/*
 * Order of use: server() once per test class, reset() before each test, then homeAs or
 * homeControllerAs to open Home as a stored user. await keeps the test on the main thread and
 * drains its looper between checks, so results that io threads post back get applied. setStatic
 * writes private static fields by reflection, for state that the app exposes no reset for.
 */
package com.nordavel.realest;

import android.os.Looper;
import android.util.SparseArray;

import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.model.Config;
import com.nordavel.realest.model.User;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import unnamed.MessageDispatcher;
import unnamed.Preferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the server stand-in, started once and named to the app through its base-URL settings
 * before the app class loads (call {@link #server()} from @BeforeClass), the app's static state reset
 * for each test (Robolectric makes a new application per test, the app keeps its statics), and a wait
 * that runs the main looper while the app's io-thread callbacks arrive.
 */
public final class Harness {
    /** The password of every seed user (stubs/server/seed.json). */
    public static final String PASSWORD = "123456";
    /**
     * Kept for the whole JVM, so every test class shares its data, and a test that edits data()
     * must put it back.
     */
    private static ApiServer server;

    private Harness() {
    }

    /**
     * synchronized so that concurrent callers still start only one server.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on the first start; later calls leave the properties alone.
            System.setProperty("realest.apiBaseUrl", server.baseUrl());
            System.setProperty("realest.imageBaseUrl", server.baseUrl());
        }
        return server;
    }

    /** Resets what one app process would hold once, and returns this test's application. */
    public static RealestateApp reset() {
        RealestateApp app = (RealestateApp) RuntimeEnvironment.getApplication();
        RealestateApp.instance = app;
        RealestateApp.token = "";
        RealestateApp.config = new Config();
        RealestateApp.cityId = 0;
        RealestateApp.cityName = "全国";
        RealestateApp.latitude = 0;
        RealestateApp.longitude = 0;
        RealestateApp.configLoaded = false;
        RealestateApp.provinceLoaded = false;
        RealestateApp.cityLoaded = false;
        RealestateApp.districtLoaded = false;
        RealestateApp.provinceTableCleared = false;
        RealestateApp.cityTableCleared = false;
        RealestateApp.districtTableCleared = false;
        // Preferences keeps a static SharedPreferences tied to an earlier application. It is
        // replaced with this app's MyPrefs file, opened in mode 0 (private).
        setStatic(Preferences.class, "prefs", app.getSharedPreferences("MyPrefs", 0));
        // A fresh SparseArray drops handlers registered during earlier tests.
        setStatic(MessageDispatcher.class, "handlers", new SparseArray<>());
        // Re-initialized on the new application so that save and Select use this test's context.
        FlowManager.init(app);
        return app;
    }

    /** Opens Home with this seed user stored, as after an earlier login, and waits for its auto-login. */
    public static HomeActivity homeAs(String phone) {
        return homeControllerAs(phone).get();
    }

    public static ActivityController<HomeActivity> homeControllerAs(String phone) {
        User stored = new User();
        stored.setPhone(phone);
        stored.setPass(PASSWORD);
        // Saved to the local database before the activity is built, so it is already there when
        // Home starts.
        stored.save();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Fails after 10 s if no login sets currentUser.
        await(() -> RealestateApp.instance.currentUser != null);
        return home;
    }

    /** Runs the main looper (delayed tasks too) until the condition holds, for up to 10 s. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // The looper is drained before every check, so callbacks posted from io threads
                // are applied before the condition reads their results.
                shadowOf(Looper.getMainLooper()).runToEndOfTasks();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                // The short sleep gives io threads time to post between drains without spinning.
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
