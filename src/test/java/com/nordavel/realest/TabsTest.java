/*
 * Robolectric tests of HomeActivity's bottom tabs. They check which tab fragment is shown and when
 * the login screen is asked for instead. They check how the booking and stats tabs follow the
 * logged-in user, and that a recreated Home keeps a single set of tab fragments while the old ones
 * drop their handlers and timers. They also check that push broadcasts reach their receivers.
 * Every test starts from the state Harness.reset() returns, and after clicks the tests idle the
 * main looper so fragment transactions and posted work are done before anything is asserted.
 */
package com.nordavel.realest;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.View;

import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.me.LoginActivity;
import com.nordavel.realest.receiver.MyJPushMessageReceiver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BindingFragment;
import unnamed.BookingListPresenter;
import unnamed.HouseFragment;
import unnamed.MeFragment;
import unnamed.MessageDispatcher;
import unnamed.StatsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * The application Harness.reset() hands back for the current test; the push test sends its
     * broadcasts through it and asks its shadow for registered receivers.
     */
    private RealestateApp app;

    /**
     * Runs once for the whole class, so the shared server is started before any test builds an
     * activity.
     */
    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        // A fresh reset before each test keeps one test's login or data from carrying into the
        // next.
        app = Harness.reset();
    }

    // logged out, house and me switch the fragment; booking and stats open the login screen
    @Test
    public void tabsSwitchAndAskForLogin() {
        // setup() drives create, start and resume, so the tab views and fragments exist before the
        // first click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentManager fragments = home.getSupportFragmentManager();
        home.findViewById(R.id.tab_me).performClick();
        // The tab switch commits its fragment change through the main looper, so idling it here is
        // needed before the hidden flags mean anything.
        shadowOf(Looper.getMainLooper()).idle();
        // These lookups only work while Home tags each tab fragment with its class's simple name.
        assertFalse(fragments.findFragmentByTag(MeFragment.class.getSimpleName()).isHidden());
        assertTrue(fragments.findFragmentByTag(HouseFragment.class.getSimpleName()).isHidden());
        // For both tabs a logged-out click starts LoginActivity; getNextStartedActivity consumes
        // the intent it returns, so each pass sees only the launch its own click caused.
        for (int tab : new int[]{R.id.tab_booking, R.id.tab_stats}) {
            home.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Switching back shows the earlier tab was only hidden, not removed, since
        // findFragmentByTag still finds both fragments.
        home.findViewById(R.id.tab_house).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragments.findFragmentByTag(HouseFragment.class.getSimpleName()).isHidden());
        assertTrue(fragments.findFragmentByTag(MeFragment.class.getSimpleName()).isHidden());
    }

    // after login the booking and stats tabs follow type and level; after logout both show
    @Test
    public void tabsFollowTheUser() {
        // Each phone pairs by index with a row of shown, holding the expected booking and then
        // stats visibility; for example index 1 expects booking VISIBLE and stats GONE.
        String[] phones = {"13800000062", "13800000041", "13800000031", "13800000061"};
        int[][] shown = {{View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.VISIBLE}};
        for (int i = 0; i < phones.length; i++) {
            HomeActivity home = Harness.homeAs(phones[i]);
            shadowOf(Looper.getMainLooper()).idle();
            // The phone is the failure message, so a mismatch names the user whose row failed.
            assertEquals(phones[i], shown[i][0], home.findViewById(R.id.tab_booking).getVisibility());
            assertEquals(phones[i], shown[i][1], home.findViewById(R.id.tab_stats).getVisibility());
            // Logging out must bring both tabs back to VISIBLE, so every pass begins from the same
            // logged-out layout.
            AppUtils.logout(home);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, home.findViewById(R.id.tab_booking).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.tab_stats).getVisibility());
        }
    }

    // a recreated Home (rotation): one set of tabs and lists; the old ones let go of messages and timers
    @Test
    public void recreatedHomeKeepsOneSetOfTabs() throws Exception {
        // The controller is kept, not just the activity, so the same Home can be recreated below.
        ActivityController<HomeActivity> home = Harness.homeControllerAs("13800000062");
        // With an always-true condition this call only lets Harness.await run pending work once;
        // the old fragments are captured afterwards.
        Harness.await(() -> true);
        // The old stats fragment and the old booking lists are held before recreate so their
        // fields can still be read once they are replaced.
        Fragment oldStats = home.get().getSupportFragmentManager().findFragmentByTag("StatsFragment");
        List<Fragment> oldLists = listsOf(home.get());
        home.recreate();
        Harness.await(() -> true);
        int tabs = 0;
        // Counts the top-level BindingFragment instances; four, one per tab button, means
        // recreation did not add a second set next to the first.
        for (Fragment tab : home.get().getSupportFragmentManager().getFragments()) {
            tabs += tab instanceof BindingFragment ? 1 : 0;
        }
        assertEquals(4, tabs);
        assertEquals(4, listsOf(home.get()).size());
        // MessageDispatcher.handlers is static, hence the null owner; it maps keys 1 to 4 to lists
        // of registered Handlers.
        SparseArray<List<Handler>> handlers = (SparseArray<List<Handler>>) field(MessageDispatcher.class, null, "handlers");
        // The expected list sizes per key pin how many handlers stay registered after recreate, so
        // handlers kept by the destroyed fragments would raise a count here.
        assertEquals("[1, 4, 1, 1]", Arrays.toString(new int[]{handlers.get(1).size(), handlers.get(2).size(),
                handlers.get(3).size(), handlers.get(4).size()}));
        // A null refreshTimer shows the destroyed stats fragment let its timer go.
        assertNull(field(StatsFragment.class, oldStats, "refreshTimer"));
        for (Fragment list : oldLists) {
            // viewModel is declared on BindingFragment and refreshTimer on BookingListPresenter,
            // so each field is read through its declaring class; a null timer shows the old list
            // released it.
            assertNull(field(BookingListPresenter.class, field(BindingFragment.class, list, "viewModel"), "refreshTimer"));
        }
    }

    /**
     * The booking tab's child fragments, one per status list.
     */
    private static List<Fragment> listsOf(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("BookingFragment").getChildFragmentManager().getFragments();
    }

    /**
     * getDeclaredField only sees fields declared on type itself, not inherited ones, so callers
     * must pass the declaring class; owner is null for static fields.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // each push action sent to the app reaches its declared receiver, which logs it
    @Test
    public void pushActionsReachTheReceivers() {
        // Each suffix is joined to "cn.jpush.android.intent." and sent with the app's package as
        // category, which is what the receivers' filters are matched against.
        String[] actions = {"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "NOTIFICATION_OPENED", "CONNECTION"};
        for (String action : actions) {
            app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName()));
        }
        // Broadcasts are delivered on the main looper, so it is idled before reading the log.
        shadowOf(Looper.getMainLooper()).idle();
        String logged = "";
        // Every message is followed by ";", so the contains check below matches a whole action
        // name and not a longer one that starts with it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pushdev")) {
            logged += item.msg + ";";
        }
        for (String action : actions) {
            // The failure message is the whole joined log, showing which actions arrived.
            assertTrue(logged, logged.contains("jpush>>>>>>>" + action + ";"));
        }
        // RECEIVE_MESSAGE is never sent; the test only checks that the first receiver registered
        // for it is MyJPushMessageReceiver.
        Intent message = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName());
        assertTrue(shadowOf(app).getReceiversForIntent(message).get(0) instanceof MyJPushMessageReceiver);
    }
}
