/*
 * Robolectric tests of the statistics screen, shown both as Home's Stats tab and as its own
 * activity opened from Me. The screen's web page is loaded with the user's token, and its filter
 * tabs open panels listing pools the fragment loads from the server. Confirm sends the chosen
 * filter to the page as a javascript getPool call, and reset sends getPool with no argument.
 * Private fragment and presenter fields are read by reflection to tell when every pool has loaded.
 * Wheel pickers are driven with synthetic touch drags, and each test reads the last URL the page's
 * WebView loaded.
 */
package com.nordavel.realest;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.me.LoginActivity;
import com.nordavel.realest.activity.me.StatsActivity;
import com.nordavel.realest.widget.X5WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppUtils;
import unnamed.BindingFragment;
import unnamed.StatsPresenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @BeforeClass
    public static void startServer() {
        // Static and run once, so one stub server serves every test in the class.
        Harness.server();
    }

    @Before
    public void setUp() {
        Harness.reset();
    }

    // the Stats tab (type 3): page opened with the token, pools offered, filter sent and reset
    @Test
    public void statsTabSendsChosenEmployer() throws Exception {
        HomeActivity home = Harness.homeAs("13800000031");
        home.findViewById(R.id.tab_stats).performClick();
        View stats = statsView(home);
        assertEquals(RealestateApp.webBaseUrl + "/m/statistics.html?token=" + RealestateApp.token
                + "&device=2", lastUrl(stats));
        TabLayout tabs = stats.findViewById(R.id.tab_layout);
        // This user's tabs are the date range, the projects, the PR staff and the channel
        // companies, in that order.
        assertEquals("[时间区间, 楼盘名称, 公关人员, 渠道公司]", labels(tabs));

        ListView list = openPanel(stats, 2);
        assertEquals("[李晓梅, 郭鹏]", rows(list));
        // Row 1 of the PR staff panel is selected, so its id is sent as prs_ids and the tab's
        // label changes to that name.
        list.getChildAt(1).performClick();
        stats.findViewById(R.id.confirm).performClick();
        assertEquals("javascript:getPool('{\"prs_ids\":[\"13\"]}')", lastUrl(stats));
        assertEquals("郭鹏", tabs.getTabAt(2).getText());

        openPanel(stats, 2);
        stats.findViewById(R.id.reset).performClick();
        // Reset clears the filter, calls getPool with no argument and puts the tab's default label
        // back.
        assertEquals("javascript:getPool()", lastUrl(stats));
        assertEquals("公关人员", tabs.getTabAt(2).getText());
        // Tapping the panel frame itself closes the open panel, which openPanel needs before it
        // opens another.
        stats.findViewById(R.id.fl_pop_menu).performClick();
        assertEquals("[深圳链家地产, 中原地产, 杭州我爱我家]", rows(openPanel(stats, 3)));
        stats.findViewById(R.id.fl_pop_menu).performClick();
        assertEquals("[中心天悦, 香蜜湖壹号, 皇岗新城, 海岸城公馆, 后海湾花园, 蛇口海上世界]", rows(openPanel(stats, 1)));

        // a retry tick (as while a pool request is pending) leaves the page as the user has it
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("StatsFragment");
        // Calls the private scheduleRefresh with a zero delay, the way a pending pool request's
        // retry would.
        Method tick = fragment.getClass().getDeclaredMethod("scheduleRefresh", long.class);
        tick.setAccessible(true);
        tick.invoke(fragment, 0L);
        // A null refreshTimer shows the tick has run; the extra await then lets any work it posted
        // run before the URL is checked.
        Harness.await(() -> field(fragment, fragment.getClass(), "refreshTimer") == null);
        Harness.await(() -> true);
        assertEquals("javascript:getPool()", lastUrl(stats));
    }

    // Me → stats (type 4 level 0): its own screen with the residents pool
    @Test
    public void meStatsRowShowsResidents() {
        HomeActivity home = Harness.homeAs("13800000041");
        home.findViewById(R.id.tab_me).performClick();
        View me = home.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
        ((View) me.findViewById(R.id.tv_stats).getParent()).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        StatsActivity activity = Robolectric.buildActivity(StatsActivity.class, next).setup().get();
        View stats = statsView(activity);
        assertEquals("统计", ((TextView) stats.findViewById(R.id.tv_title)).getText().toString());
        // From Me the third tab offers residents instead of the PR staff and channel companies of
        // the Stats tab.
        assertEquals("[时间区间, 楼盘名称, 驻场人员]", labels((TabLayout) stats.findViewById(R.id.tab_layout)));
        assertEquals("[赵丽, 马俊]", rows(openPanel(stats, 2)));
    }

    // Date panel (type 6: dates and projects only): labels and day lists follow the chosen year and month
    @Test
    public void datePanelKeepsDatesValid() {
        HomeActivity home = Harness.homeAs("13800000061");
        home.findViewById(R.id.tab_stats).performClick();
        View stats = statsView(home);
        // For this user only the date range and project tabs appear.
        assertEquals("[时间区间, 楼盘名称]", labels((TabLayout) stats.findViewById(R.id.tab_layout)));
        Calendar now = Calendar.getInstance();
        // Built from the device clock, so it matches the labels whatever the run date.
        String today = String.format("%d年%02d月%02d日", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

        openPanel(stats, 0);
        assertEquals(today, text(stats, R.id.tv_start_date));
        stats.findViewById(R.id.reset).performClick();
        assertEquals("javascript:getPool()", lastUrl(stats));
        // Wheel indices are zero-based, with years counted from 1949: 2024 - 1949 = 75 picks 2024,
        // month 1 picks February, and day 28 picks the 29th.
        spin(stats, R.id.pick_year, 2024 - 1949);
        spin(stats, R.id.pick_month, 1);
        spin(stats, R.id.pick_date, 28);
        assertEquals("2024年02月29日", text(stats, R.id.tv_start_date));
        spin(stats, R.id.pick_year, 2023 - 1949);
        // Moving to 2023, which has no 29 February, clamps the day to the 28th.
        assertEquals("2023年02月28日", text(stats, R.id.tv_start_date));
        stats.findViewById(R.id.confirm).performClick();
        // Only a start date was chosen, so only start_date is sent, formatted as yyyy-MM-dd.
        assertEquals("javascript:getPool('{\"start_date\":\"2023-02-28\"}')", lastUrl(stats));

        // reopened with a start date but no end date: the end label shows today, not zeros
        openPanel(stats, 0);
        assertEquals("2023年02月28日", text(stats, R.id.tv_start_date));
        assertEquals(today, text(stats, R.id.tv_end_date));

        // switching rows: the day list follows the row's month (an end day past February's, a 02-30)
        stats.findViewById(R.id.rl_end_date).performClick();
        // Switched to the end row: month 2 picks March and day 30 picks the 31st, which is valid
        // for March.
        spin(stats, R.id.pick_year, 2023 - 1949);
        spin(stats, R.id.pick_month, 2);
        spin(stats, R.id.pick_date, 30);
        assertEquals("2023年03月31日", text(stats, R.id.tv_end_date));
        stats.findViewById(R.id.confirm).performClick();
        openPanel(stats, 0);
        stats.findViewById(R.id.rl_end_date).performClick();
        spin(stats, R.id.pick_month, 3);
        // Month 3 picks April, which has 30 days, so the end day drops from the 31st to the 30th.
        assertEquals("2023年04月30日", text(stats, R.id.tv_end_date));
        stats.findViewById(R.id.rl_start_date).performClick();
        // Day 29 is the 30th, which February 2023 doesn't have, so the start label stays on the
        // 28th.
        spin(stats, R.id.pick_date, 29);
        assertEquals("2023年02月28日", text(stats, R.id.tv_start_date));
    }

    // Logout, then login as another user: the Stats screen offers that user's pools
    @Test
    public void reloginShowsNewUsersPools() {
        HomeActivity home = Harness.homeAs("13800000041");
        // Waits for this user's pools to load first, so the relogin test starts from a screen that
        // already has data.
        Harness.await(() -> poolsLoaded(home));
        // Logs out directly, without the Me tab's confirm dialog.
        AppUtils.logout(home);

        // Logged out, the Stats tab starts the login screen, which is built from that recorded
        // intent.
        home.findViewById(R.id.tab_stats).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.edit_name)).setText("13800000031");
        ((TextView) login.findViewById(R.id.edit_pass)).setText(Harness.PASSWORD);
        ArrayList<View> found = new ArrayList<>();
        // The login button is found by its visible text instead of through its binding.
        login.getWindow().getDecorView().findViewsWithText(found, "登录", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Harness.await(() -> RealestateApp.instance.currentUser != null);

        home.findViewById(R.id.tab_stats).performClick();
        View stats = statsView(home);
        // The page is reloaded with the new user's token, and the PR panel shows the new user's
        // list.
        assertEquals(RealestateApp.webBaseUrl + "/m/statistics.html?token=" + RealestateApp.token
                + "&device=2", lastUrl(stats));
        assertEquals("[李晓梅, 郭鹏]", rows(openPanel(stats, 2)));
    }

    /** The stats fragment's view once its page and all four pools have loaded. */
    private static View statsView(AppCompatActivity activity) {
        // The panels stay empty until every pool has loaded, so the fragment is not read before
        // that.
        Harness.await(() -> poolsLoaded(activity));
        View stats = activity.getSupportFragmentManager().findFragmentByTag("StatsFragment").getView();
        // Also waits until the page has loaded a URL, so callers can compare lastUrl right away.
        Harness.await(() -> lastUrl(stats) != null);
        return stats;
    }

    /** True once the fragment has loaded all four pools (the panels offer nothing before). */
    private static boolean poolsLoaded(AppCompatActivity activity) throws Exception {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("StatsFragment");
        // Each pool has a loaded flag on the fragment, and all four must be true.
        for (String flag : new String[]{"companyLoaded", "projectLoaded", "residentsLoaded", "prsLoaded"}) {
            if (!(Boolean) field(fragment, fragment.getClass(), flag)) {
                return false;
            }
        }
        // The presenter is read from the viewModel field declared on BindingFragment; each of its
        // four pool lists must also be set.
        Object presenter = field(fragment, BindingFragment.class, "viewModel");
        for (String pool : new String[]{"companies", "projects", "residents", "prsUsers"}) {
            if (field(presenter, StatsPresenter.class, pool) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a private field declared on the given class, which can be a superclass of the owner's
     * own class.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static String lastUrl(View stats) {
        X5WebView page = stats.findViewById(R.id.x5webview);
        // The X5WebView wraps an Android WebView, and the shadow of that WebView records the last
        // loaded URL, including javascript calls.
        return shadowOf((WebView) page.getView()).getLastLoadedUrl();
    }

    /**
     * Tab labels in order, in List.toString form such as "[a, b]", so the tests compare one
     * string.
     */
    private static String labels(TabLayout tabs) {
        ArrayList<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText());
        }
        return labels.toString();
    }

    /** Taps the tab (again if it is the current one) and waits for its panel to open. */
    private static ListView openPanel(View stats, int tab) {
        FrameLayout pop = stats.findViewById(R.id.fl_pop_menu);
        // Waits for any earlier panel to close and empty the frame, so the view found below
        // belongs to the new panel.
        Harness.await(() -> pop.getChildCount() == 0);
        ((TabLayout) stats.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Waits until the frame is visible and laid out, so its list holds rows.
        Harness.await(() -> pop.getVisibility() == View.VISIBLE && !pop.isLayoutRequested());
        return pop.findViewById(R.id.rl_filter_left);
    }

    private static String text(View stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's items through the ListView, including rows not on screen, as a
     * List.toString string.
     */
    private static String rows(ListView list) {
        ArrayList<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return rows.toString();
    }

    /** Drags the wheel from its current item to the given one, as the user's finger would. */
    private static void spin(View stats, int wheelId, int to) {
        WheelView wheel = stats.findViewById(wheelId);
        // Each wheel item is taken to be 40dp tall, so moving from item 5 to item 2 at density 1
        // releases the finger 120px below where it went down.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // DOWN at y = 0 and UP at the offset make a single drag; a positive offset moves the wheel
        // back to lower items.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0,
                (wheel.getCurrentItem() - to) * step, 0));
    }
}
