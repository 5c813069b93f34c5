/*
 * Robolectric tests of the city picker that Home opens for a result. A city can come from an
 * indexed row, the hot-city grid, the nationwide choice, a location fix or the name search. Each
 * one comes back as a City result, and Home then shows the city's name and reloads that city's
 * projects. setUp resets the app, starts a sync and waits until the City and District tables hold
 * their expected counts before any picker opens. The fields open and screen carry state from
 * openCities to backToHome, so the two must be called in that order for each picker.
 */
package com.nordavel.realest.house;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.nordavel.realest.Harness;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.house.SelectCityActivity;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.District;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {
    /**
     * The start-for-result request Home made; backToHome reuses its intent to deliver the picker's
     * result.
     */
    private ShadowActivity.IntentForResult open;
    /**
     * Controller of the most recently opened picker, kept so a test can destroy it.
     */
    private ActivityController<SelectCityActivity> screen;

    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        Harness.reset();
        // The sync fills the database the picker reads; the wait below makes sure both tables are
        // complete first.
        RealestateApp.instance.scheduleSync(0);
        Harness.await(() -> new Select().from(City.class).count() == 10 && new Select().from(District.class).count() == 11);
    }

    // Home's city button → the indexed list → a row → Home shows the city and its projects
    @Test
    public void cityRowChosenFromHomeReloadsItsProjects() {
        HomeActivity home = openHome();
        SelectCityActivity select = openCities(home);
        clickRow(select, "杭州");
        backToHome(home, select, "杭州", 10);
    }

    // a hot city, nationwide and "locate me" (an error fix toasts; a fix in 西湖区 gives 杭州) come back like a row
    @Test
    public void headerChoicesComeBackToHome() {
        HomeActivity home = openHome();
        SelectCityActivity select = openCities(home);
        GridView hot = select.findViewById(R.id.item_header_city_gridview);
        // Clicks the second hot city at position 1 with id 1; the grid child must already be laid
        // out for getChildAt(1) to return it.
        hot.performItemClick(hot.getChildAt(1), 1, 1);
        backToHome(home, select, "深圳", 15);

        select = openCities(home);
        select.findViewById(R.id.tv_country).performClick();
        backToHome(home, select, "全国", 21);

        select = openCities(home);
        // Permissions are granted before the locate tap so the picker can start locating.
        shadowOf(RealestateApp.instance).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        select.findViewById(R.id.item_header_city_dw).performClick();
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(12);
        // onLocationChanged is called directly with made-up fixes instead of waiting on a real
        // location client.
        select.onLocationChanged(fix);
        assertEquals("请检查定位设置是否打开", ShadowToast.getTextOfLatestToast());
        // An error fix only toasts; the picker stays open for another try.
        assertFalse(select.isFinishing());
        fix = new AMapLocation("gps");
        fix.setAdCode("330106");
        select.onLocationChanged(fix);
        backToHome(home, select, "杭州", 10);
        screen.destroy(); // the location client goes with the screen
        // Waits until no service connections remain bound on the app.
        Harness.await(() -> shadowOf(RealestateApp.instance).getBoundServiceConnections().isEmpty());
    }

    // the name search lists matches as typed, a match chosen comes back, emptying hides the list
    @Test
    public void searchListsMatchesAsTypedAndHidesWhenEmptied() {
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        EditText search = select.findViewById(R.id.edit_key_word);
        RecyclerView results = select.findViewById(R.id.my_list);
        // The text watcher runs synchronously, so visibility and item count can be asserted
        // without waiting.
        search.setText("州");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(4, results.getAdapter().getItemCount());
        // Emptying the field hides the result list.
        search.setText("");
        assertEquals(View.GONE, results.getVisibility());
        search.setText("苏");
        // Waits for a laid-out child, since the click below needs a real view.
        Harness.await(() -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();
        // The picker's result intent carries the chosen City as a serializable extra named "city".
        City city = (City) shadowOf(select).getResultIntent().getSerializableExtra("city");
        assertEquals(320500, city.getCity_id());
    }

    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home counts as loaded once its project list reaches 21 items.
        Harness.await(() -> ((RecyclerView) home.findViewById(R.id.my_list)).getAdapter().getItemCount() == 21);
        return home;
    }

    /** Taps Home's city button and opens the screen it asked for. */
    private SelectCityActivity openCities(HomeActivity home) {
        // The city button starts the picker for a result; the shadow records that request instead
        // of launching anything.
        home.findViewById(R.id.tv_left_btn).performClick();
        open = shadowOf(home).getNextStartedActivityForResult();
        // The picker is built from Home's own intent so it receives whatever Home sent.
        screen = Robolectric.buildActivity(SelectCityActivity.class, open.intent).setup();
        return screen.get();
    }

    /** Hands the result to Home, which must show the city and reload its projects. */
    private void backToHome(HomeActivity home, SelectCityActivity select, String city, int projects) {
        // The picker must finish itself as soon as a city is chosen.
        assertTrue(select.isFinishing());
        // receiveResult hands Home the picker's result code and intent for the original request.
        shadowOf(home).receiveResult(open.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        RecyclerView list = home.findViewById(R.id.my_list);
        Harness.await(() -> list.getAdapter().getItemCount() == projects);
        assertEquals(city, ((TextView) home.findViewById(R.id.tv_left_btn)).getText().toString());
    }

    /** Scrolls the indexed list until the row named so shows, and taps it. */
    private static void clickRow(SelectCityActivity select, String name) {
        // The scrolling list is the first child of indexableLayout.
        RecyclerView rows = (RecyclerView) ((ViewGroup) select.findViewById(R.id.indexableLayout)).getChildAt(0);
        // Steps through positions one at a time, letting layout settle after each scroll, and
        // checks the children that are then showing.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Harness.await(() -> true);
            for (int c = 0; c < rows.getChildCount(); c++) {
                // Children without a tv_name view give null and are skipped.
                TextView text = rows.getChildAt(c).findViewById(R.id.tv_name);
                if (text != null && name.equals(text.getText().toString())) {
                    rows.getChildAt(c).performClick();
                    return;
                }
            }
        }
        // Reached only after every position was tried without finding the name.
        throw new AssertionError("no row " + name);
    }
}
