/*
 * Robolectric tests of the update prompt that Home shows when it starts. Accepting the prompt
 * downloads an apk into the cache directory under a progress dialog, a failed download still
 * closes that dialog, and declining ignores the offered version on later checks. Each test resets
 * the app and works out the expected apk path. Dialogs are found through
 * ShadowDialog.getLatestDialog, the most recently shown dialog, so every wait checks its type
 * before a dialog is captured.
 */
package com.nordavel.realest;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.nordavel.realest.activity.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import unnamed.ProgressDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private RealestateApp app;
    /**
     * The file the download is expected to write; the length check and the failure test both
     * depend on this exact path.
     */
    private File apk;

    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        app = Harness.reset();
        // Computed after reset because the cache dir belongs to the app instance reset returns.
        apk = new File(app.getCacheDir(), "realest-1.0.6.apk");
    }

    // Home offers 1.0.6; 升级 downloads it under a progress dialog that ends, then the package
    // check refuses the file (it is not this app's apk), so no installer is started
    @Test
    public void upgradeDownloadsAndChecksThePackage() {
        // Building Home is the only trigger; the update check and its prompt follow from startup
        // alone.
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog prompt = awaitPrompt();
        assertEquals("是否升级到1.0.6版本？", ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());
        // The file is absent before accepting, so the length read below can only come from this
        // download.
        assertFalse(apk.exists());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the progress dialog to become the latest dialog before capturing it; capturing
        // any earlier would hold the prompt instead.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        Harness.await(() -> !progress.isShowing());
        // The file must be exactly 16 * 1024 bytes, so a partial download fails here.
        assertEquals(16 * 1024, apk.length());
        boolean refused = false;
        // refused ORs over every XUpdate log item, so a single exact match anywhere in the log is
        // enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XUpdate")) {
            refused |= item.msg.equals(">>>>apk package or signature mismatch");
        }
        assertTrue(refused);
    }

    // a download that fails (here the file can't be written) closes the progress dialog
    @Test
    public void failedDownloadClosesTheDialog() {
        // A directory at the apk's path makes writing the file fail; mkdirs returning true also
        // proves nothing was there yet.
        assertTrue(apk.mkdirs());
        Robolectric.buildActivity(HomeActivity.class).setup();
        awaitPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        Harness.await(() -> !progress.isShowing());
    }

    // 暂不升级 ignores that version: the next check on Home doesn't offer it again
    @Test
    public void ignoredVersionIsNotOfferedAgain() throws InterruptedException {
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog prompt = awaitPrompt();
        assertEquals("暂不升级", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button, whose label was just checked.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second Home runs the update check again.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Nothing should appear, so there is no condition to wait on: one hundred passes of
        // running main-looper tasks and sleeping 20 ms give the check about two seconds to post a
        // prompt.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            Thread.sleep(20);
        }
        // The latest dialog is still the first prompt, so no new offer was shown.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    private static AlertDialog awaitPrompt() {
        // Both conditions are needed: a dialog can be an AlertDialog and still be dismissed.
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
