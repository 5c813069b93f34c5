package com.nordavel.realest;

import android.content.Intent;

import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.WelcomeActivity;
import com.nordavel.realest.model.City;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private RealestateApp app;

    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        app = Harness.reset();
    }

    // J1: the splash preloads config and the location tables, then moves on to Home
    @Test
    public void welcomePreloadsAndOpensHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Harness.await(() -> RealestateApp.configLoaded && new Select().from(City.class).count() > 0);
        Harness.await(() -> welcome.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(RealestateApp.config.getBuilding_type().size() > 0);
    }

    // J2: Home logs the stored user in again; the app ends logged in with the server's token
    @Test
    public void homeLogsStoredUserInAgain() {
        Harness.homeAs("13800000041");
        assertEquals("13800000041", RealestateApp.instance.currentUser.getPhone());
        assertEquals(RealestateApp.instance.currentUser.getToken(), RealestateApp.placeholder);
        assertTrue(RealestateApp.placeholder.length() > 0);
    }
}
