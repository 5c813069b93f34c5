package com.nordavel.realest;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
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
import org.robolectric.shadows.ShadowLog;

import unnamed.AppUtils;
import unnamed.HouseFragment;
import unnamed.MeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private RealestateApp app;

    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        app = Harness.reset();
    }

    // J4: logged out, house and me switch the fragment; booking and stats open the login screen
    @Test
    public void tabsSwitchAndAskForLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentManager fragments = home.getSupportFragmentManager();
        home.findViewById(R.id.tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragments.findFragmentByTag(MeFragment.class.getSimpleName()).isHidden());
        assertTrue(fragments.findFragmentByTag(HouseFragment.class.getSimpleName()).isHidden());
        for (int tab : new int[]{R.id.tab_booking, R.id.tab_stats}) {
            home.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.tab_house).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragments.findFragmentByTag(HouseFragment.class.getSimpleName()).isHidden());
        assertTrue(fragments.findFragmentByTag(MeFragment.class.getSimpleName()).isHidden());
    }

    // J4: after login the booking and stats tabs follow type and level; after logout both show
    @Test
    public void tabsFollowTheUser() {
        String[] phones = {"13800000062", "13800000041", "13800000031", "13800000061"};
        int[][] shown = {{View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.VISIBLE}};
        for (int i = 0; i < phones.length; i++) {
            HomeActivity home = Harness.homeAs(phones[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(phones[i], shown[i][0], home.findViewById(R.id.tab_booking).getVisibility());
            assertEquals(phones[i], shown[i][1], home.findViewById(R.id.tab_stats).getVisibility());
            AppUtils.logout(home);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, home.findViewById(R.id.tab_booking).getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.tab_stats).getVisibility());
        }
    }

    // J29: each push action sent to the app reaches its declared receiver, which logs it
    @Test
    public void pushActionsReachTheReceivers() {
        String[] actions = {"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "NOTIFICATION_OPENED", "CONNECTION"};
        for (String action : actions) {
            app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName()));
        }
        shadowOf(Looper.getMainLooper()).idle();
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pushdev")) {
            logged += item.msg + ";";
        }
        for (String action : actions) {
            assertTrue(logged, logged.contains("jpush>>>>>>>" + action + ";"));
        }
        Intent message = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName());
        assertTrue(shadowOf(app).getReceiversForIntent(message).get(0) instanceof MyJPushMessageReceiver);
    }
}
