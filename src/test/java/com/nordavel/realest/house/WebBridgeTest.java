/*
 * Robolectric tests that play a web page calling the app's JavaScript bridge and check what the
 * app answers. openPage logs in, builds CollectionActivity and takes the WebBridge its X5 WebView
 * registered as "mobile". fromPage then calls a bridge method on a thread named JavaBridge, as
 * page script would. Results are read from Robolectric shadows: the latest dialog, the last URL
 * loaded into the WebView, the next started activity or the latest toast, with Harness.await
 * holding the test until the awaited condition holds. A viewer or map the page opens is built by
 * the test from the recorded intent.
 */
package com.nordavel.realest.house;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.nordavel.realest.Harness;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.house.BrowsePicActivity;
import com.nordavel.realest.activity.house.MapActivity;
import com.nordavel.realest.activity.me.CollectionActivity;
import com.nordavel.realest.model.User;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.WebBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Set by openPage; tests read the activities it recorded as started, so openPage must run
     * first.
     */
    private CollectionActivity page;
    /**
     * The system WebView behind the X5 view; its last loaded URL carries the bridge's answers back
     * to the page.
     */
    private WebView web;

    /**
     * Runs once before any test of the class; Harness.reset then runs before each test.
     */
    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        Harness.reset();
    }

    // the page asks for a date; the picker (built on the main thread) answers the page
    @Test
    public void datePickerAnswersThePage() {
        WebBridge mobile = openPage();
        // fromPage returns once the bridge method has, but the picker appears later on the main
        // thread, hence the await.
        fromPage(() -> mobile.select_date());
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 1 is February; the page gets the month plus one,
        // unpadded: 2024-2-29, a real date since 2024 is a leap year.
        picker.updateDate(2024, 1, 29);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The answer reaches the page as a javascript: URL calling set_date.
        Harness.await(() -> "javascript:set_date('2024-2-29')".equals(shadowOf(web).getLastLoadedUrl()));
    }

    // time answers zero-padded; empty pictures ignored; token_invalidate logs out after its fixed dialog
    @Test
    public void timePickerEmptyPicturesAndTokenInvalidate() {
        WebBridge mobile = openPage();
        fromPage(() -> mobile.select_time());
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Unlike the date, hour and minute are padded to two digits: 9 and 5 give 09:05.
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(() -> "javascript:set_time('09:05')".equals(shadowOf(web).getLastLoadedUrl()));

        fromPage(() -> mobile.browse_pictures(""));
        fromPage(() -> mobile.browse_pictures("[]"));
        // The always-true await sits between the two calls and the check, so the check does not
        // run straight after the calls return.
        Harness.await(() -> true);
        assertNull(shadowOf(page).getNextStartedActivity());

        fromPage(() -> mobile.token_invalidate());
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back must not dismiss the logout dialog: it stays open and the user stays logged in.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNotNull(RealestateApp.instance.currentUser);
        // Only the positive button logs out, clearing the current user and leaving the User table
        // with no rows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(() -> true);
        assertNull(RealestateApp.instance.currentUser);
        assertEquals(0, new Select().from(User.class).count());
    }

    // the page's pictures open the viewer on the first, fitted; the counter follows paging, a tap closes
    @Test
    public void pagePicturesOpenViewerThatCountsAndClosesOnTap() {
        WebBridge mobile = openPage();
        String base = RealestateApp.imageBaseUrl;
        fromPage(() -> mobile.browse_pictures("[\"" + base + "img/p1.png\",\"" + base + "img/p2.png\",\"" + base + "img/p3.png\"]"));
        // Robolectric only records the intent; building the viewer from it also checks the extras
        // the bridge put in.
        Intent open = shadowOf(page).getNextStartedActivity();
        BrowsePicActivity viewer = Robolectric.buildActivity(BrowsePicActivity.class, open).setup().get();
        TextView hint = viewer.findViewById(R.id.hint);
        // The hint is position plus one over the count: index 0 of three gives 1/3, index 2 gives
        // 3/3.
        assertEquals("1/3", hint.getText().toString());
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        assertEquals("3/3", hint.getText().toString());
        ImageView image = pager.findViewById(R.id.image);
        Harness.await(() -> { // the loaded picture is fitted and centred in its page
            // The drawable's bounds mapped through the view's matrix must fill the width and sit
            // centred within a pixel; e.g. a 640x480 picture in a 320x400 view shows as 320x240
            // centred at y 200.
            RectF shown = new RectF(0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
            image.getImageMatrix().mapRect(shown);
            return Math.round(shown.width()) == image.getWidth() && Math.abs(shown.centerY() - image.getHeight() / 2f) < 1;
        });
        // A down and an up at one point 50 ms apart make a single tap, which must finish the
        // viewer.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 200, 0));
        Harness.await(() -> viewer.isFinishing());
    }

    // opens on the given picture; save asks for storage, toasts a failed load, writes a loaded one
    @Test
    public void saveAsksPermissionThenToastsFailureOrWrites() {
        // The second URL names a picture that doesn't exist, so loading it fails.
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(RealestateApp.imageBaseUrl + "img/p1.png",
                RealestateApp.imageBaseUrl + "img/missing.png"));
        Intent open = new Intent(RealestateApp.instance, BrowsePicActivity.class)
                .putStringArrayListExtra("pictures", pictures).putExtra("position", 1);
        BrowsePicActivity viewer = Robolectric.buildActivity(BrowsePicActivity.class, open).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.hint)).getText().toString());
        viewer.findViewById(R.id.save).performClick();
        // The first save asks for storage instead of saving.
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric answers no permission request, so the test grants the permission and calls
        // back with the recorded request code itself.
        shadowOf(RealestateApp.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Harness.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Now that the permission is held, this save on the loaded first picture is expected to
        // succeed.
        viewer.findViewById(R.id.save).performClick();
        Harness.await(() -> "下载成功,请到相册查看".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty file in estatepics shows the failed load wrote nothing.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "estatepics").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    // the page's place opens the map centred there, with a titled pin and the name as title
    @Test
    public void pagePlaceOpensMapWithMarker() {
        WebBridge mobile = openPage();
        fromPage(() -> mobile.map("{\"latitude\":22.5513,\"longitude\":113.9873,\"project_name\":\"中心天悦\",\"address\":\"深南大道6008号\"}"));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // project_name becomes both the screen title and the pin's title, address the snippet, and
        // the info window starts open.
        assertEquals("中心天悦", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        Marker marker = aMap.getMapScreenMarkers().get(0);
        assertEquals("中心天悦", marker.getTitle());
        assertEquals("深南大道6008号", marker.getSnippet());
        assertTrue(marker.isInfoWindowShown());
        assertTrue(marker.getIcons().get(0).getWidth() > 0); // the SDK's pin, from its assets
        assertEquals(22.5513, aMap.getCameraPosition().target.latitude, 1e-4);
        assertEquals(113.9873, aMap.getCameraPosition().target.longitude, 1e-4);
        assertEquals(18f, aMap.getCameraPosition().zoom, 0f);
    }

    /** Logs in, opens a web page and returns the "mobile" object it registered. */
    private WebBridge openPage() {
        Harness.homeAs("13800000041");
        page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Each getNextStartedActivity call removes one recorded intent, so this drains those left
        // from opening the page; otherwise later checks would read them instead of what the bridge
        // started.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // drop Home's permission request
        }
        // getView gives the system WebView that Robolectric shadows and on which the interface was
        // added.
        web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.x5webview)).getView();
        return (WebBridge) shadowOf(web).getJavascriptInterface("mobile");
    }

    /** Plays the page's script: bridge calls arrive on a JavaBridge thread. */
    private static void fromPage(Runnable call) {
        // start then join runs the call to its end off the main thread, so UI work the bridge
        // posts still happens later and must be awaited.
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of going on with the call unfinished.
            throw new IllegalStateException(e);
        }
    }
}
