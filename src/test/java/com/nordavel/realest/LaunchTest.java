/*
 * Robolectric tests of app start: the splash activity's preload of the config and the province,
 * city and district tables, its hand-off to Home, and Home's automatic login with the user stored
 * in the database. Each test starts from the state Harness.reset() returns and talks to the stub
 * server started once for the class. Background work is waited for with Harness.await before
 * anything is asserted, and started activities are read from Robolectric's records rather than
 * launched.
 */
package com.nordavel.realest;

import android.content.Intent;

import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.WelcomeActivity;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.Province;
import com.nordavel.realest.model.User;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.Preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The application returned by Harness.reset() for the current test; its shadow records which
     * activities were started.
     */
    private RealestateApp app;

    @BeforeClass
    public static void startServer() {
        // Static and run once, so every test in the class shares the same server.
        Harness.server();
    }

    @Before
    public void setUp() {
        // Runs before each test, so no test sees database rows or static flags left by another.
        app = Harness.reset();
    }

    // the splash preloads config and the location tables, then moves on to Home
    @Test
    public void welcomePreloadsAndOpensHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Both conditions are needed, because the config flag alone could be set before any city
        // row has been saved.
        Harness.await(() -> RealestateApp.configLoaded && new Select().from(City.class).count() > 0);
        Harness.await(() -> welcome.isFinishing());
        // Robolectric only records the next activity, so this is the intent Welcome issued before
        // it finished.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The config has really been filled from the server, not just flagged as loaded.
        assertTrue(RealestateApp.config.getBuilding_type().size() > 0);
    }

    // Home logs the stored user in again; the app ends logged in with the server's token
    @Test
    public void homeLogsStoredUserInAgain() {
        // Builds Home with this phone's user stored, so Home's automatic login has someone to log
        // in.
        Harness.homeAs("13800000041");
        assertEquals("13800000041", RealestateApp.instance.currentUser.getPhone());
        // The token held by the app is the one carried by the logged-in user.
        assertEquals(RealestateApp.instance.currentUser.getToken(), RealestateApp.token);
        assertTrue(RealestateApp.token.length() > 0);
    }

    // a filled table whose flag is set is kept; a filled one without its flag is loaded again
    @Test
    public void syncKeepsOnlyTablesMarkedLoaded() {
        // One stale province row and one stale city row; only the province's update flag is set,
        // to 1.
        Province province = new Province();
        province.pro = "旧省";
        province.save();
        City city = new City();
        city.city = "旧城";
        city.save();
        Preferences.getInstance().putInt(Preferences.provinceForceUpdateKey, 1);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The unflagged city table ends with the server's 10 rows in place of its single stale
        // row; the empty district table gets 11.
        Harness.await(() -> new Select().from(City.class).count() == 10 && new Select().from(District.class).count() == 11);
        // The flagged province table keeps its one stale row and is not reloaded.
        assertEquals(1, new Select().from(Province.class).count());
    }

    // launched again in the same process after the sync has ended, the splash starts it again
    @Test
    public void secondLaunchSyncsAgain() {
        // Sets every static loaded flag, as a finished earlier sync in the same process would
        // leave them.
        RealestateApp.configLoaded = RealestateApp.provinceLoaded = RealestateApp.cityLoaded = RealestateApp.districtLoaded = true;
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // its one tick asks for the empty tables and then ends the sync
        Harness.await(() -> new Select().from(District.class).count() > 0);
        // A second splash must still start the sync and reach its finish.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Harness.await(() -> again.isFinishing());
    }

    // a stored password the server refuses: its message is shown and the app stays logged out
    @Test
    public void refusedAutoLoginShowsTheMessage() {
        // Only a phone and a password that the server refuses are stored; Home reads this row for
        // its automatic login.
        User stored = new User();
        stored.setPhone("13800000041");
        stored.setPass("654321");
        stored.save();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Harness.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves no current user in the app.
        assertNull(RealestateApp.instance.currentUser);
    }
}
