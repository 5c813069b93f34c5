/*
 * Robolectric tests of the Me tab's jobs: login, password reset and account activation, avatar
 * change, the web pages for collection, notices and about, and logout, each with its refusals.
 * Every test works through the real views and data bindings, reads started activities from the
 * shadows, and then builds the next screen from the recorded intent. After each action the test
 * waits with Harness.await and then checks both the UI and the stub server's JSON data. Private
 * helpers open the Me tab, request and submit a code, answer the system permission request and
 * dialogs, and look up a user in the server's data. Because these tests change server users'
 * passwords and images, they are put back after each test.
 */
package com.nordavel.realest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.me.AboutActivity;
import com.nordavel.realest.activity.me.CollectionActivity;
import com.nordavel.realest.activity.me.ForgetPassActivity;
import com.nordavel.realest.activity.me.LoginActivity;
import com.nordavel.realest.activity.me.NoticeActivity;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.user.UserApi;
import com.nordavel.realest.model.User;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import stubserver.ApiServer;
import unnamed.LoginBinding;
import unnamed.MineFragmentBaseBinding;
import unnamed.PasswordFormBindingBase;
import unnamed.UploadUtils;
import unnamed.WarningDialog;
import unnamed.WebViewActivity;
import unnamed.WebViewBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * The application from Harness.reset(), used for its shadow's started-activity records, for
     * granting permissions and for the current user.
     */
    private RealestateApp app;

    @BeforeClass
    public static void startServer() {
        // Static and run once, so the stub server and its users data persist across every test in
        // the class.
        Harness.server();
    }

    @Before
    public void setUp() {
        app = Harness.reset();
    }

    @After
    public void restoreServerUsers() {
        // Puts back the fixture values that resetPasswordFromMe, activateFromLogin and
        // changeAvatar overwrite in the server data, so later tests see the same users.
        serverUser("13800000061").addProperty("password", Harness.PASSWORD);
        serverUser("13800000062").addProperty("password", Harness.PASSWORD);
        serverUser("13800000031").addProperty("image", "img/u1.png");
    }

    // the avatar on Me (logged out) opens the login; success returns to the one Home, logged in
    @Test
    public void loginFromMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MineFragmentBaseBinding me = meTab(home);
        // Logged out, the avatar starts the login screen instead of the picker.
        me.avatarView.performClick();
        // The login screen is built from the exact intent Home recorded.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LoginBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.edit_name));
        form.usernameEdit.setText("13800000041");
        form.passwordEdit.setText(Harness.PASSWORD);
        form.loginText.performClick();
        // Waits both for the login screen to finish and for the Me tab, still bound in the
        // original Home, to show the user's name.
        Harness.await(() -> login.isFinishing() && "王志强".equals(me.usernameText.getText().toString()));
        Intent back = shadowOf(login).getNextStartedActivity(); // returns to this Home, not a new one
        ActivityInfo started = app.getPackageManager().resolveActivity(back, 0).activityInfo;
        // A singleTask launch mode is what brings the existing Home back to the front instead of
        // stacking a new one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, started.launchMode);
        assertEquals(app.currentUser.getToken(), RealestateApp.token);
        // The successful login stored the phone and password in the database, which is where the
        // automatic login on the next start reads them.
        User stored = new Select().from(User.class).queryList().get(0);
        assertEquals("13800000041", stored.getPhone());
        assertEquals(Harness.PASSWORD, stored.getPass());
        // The password must never appear in the login request URL.
        assertFalse(Harness.server().lastUrl("/app/login/put").contains("password"));
    }

    // Me → change password: a code (countdown on its button), then the new password twice
    @Test
    public void resetPasswordFromMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        meTab(home).forgetPasswordLayout.performClick();
        ForgetPassActivity page = Robolectric.buildActivity(ForgetPassActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // After the code is requested, the send button shows a seconds countdown such as "59s" and
        // stays disabled.
        PasswordFormBindingBase form = requestCode(page, "13800000061");
        assertTrue(form.tvSendCode.getText().toString().matches("\\d+s"));
        assertFalse(form.tvSendCode.isEnabled());
        // Uses the code the stub server last issued for this phone, so the reset is accepted.
        submit(form, Harness.server().lastCode("13800000061"), "654321");
        Harness.await(() -> ShadowDialog.getLatestDialog() instanceof WarningDialog);
        // The result is shown in a WarningDialog, and its text is read from the dialog's own
        // content view.
        assertEquals("重置成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("654321", serverUser("13800000061").get("password").getAsString());
        assertFalse(Harness.server().lastUrl("/app/login/reset").contains("password"));
    }

    // Login → activate: the same form titled 激活账号 sets the first password and logs in
    @Test
    public void activateFromLogin() {
        // The activate link on the login form opens the same password form under a different
        // title.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginBinding) DataBindingUtil.findBinding(login.findViewById(R.id.edit_name))).activateText.performClick();
        ForgetPassActivity page = Robolectric.buildActivity(ForgetPassActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("激活账号", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        submit(requestCode(page, "13800000062"), Harness.server().lastCode("13800000062"), "777777");
        // After activation the form finishes and goes to Home with the new user logged in, not
        // back to login.
        Harness.await(() -> page.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000062", app.currentUser.getPhone());
        assertEquals("777777", serverUser("13800000062").get("password").getAsString());
        assertFalse(Harness.server().lastUrl("/app/login/initial").contains("password"));
    }

    // the avatar asks for storage; the picked image shows, is uploaded and saved as the user's image
    @Test
    public void changeAvatar() throws Exception {
        HomeActivity home = Harness.homeAs("13800000031");
        // Answers, with a refusal, the permission request already pending when Home starts, so
        // that the avatar click has to ask again.
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        MineFragmentBaseBinding me = meTab(home);
        me.avatarView.performClick();
        // Granted this time, so the click goes on to start the picker.
        answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the gallery: a media store row and its file
        ContentValues row = new ContentValues();
        // Robolectric's media store makes a row whose DATA column gives a file path, but it
        // creates no file, so one is copied there from the server's placeholder.png.
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "face.png");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        Files.copy(new File(ApiServer.HOME, "placeholder.png").toPath(), file.toPath());
        // The avatar's drawable is kept so the test can tell that a new image replaced it.
        Drawable before = me.avatarView.getDrawable();
        home.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(uri));
        // Done only when the server holds an uploaded path starting with "upload/" and the avatar
        // shows a drawable different from before.
        Harness.await(() -> serverUser("13800000031").get("image").getAsString().startsWith("upload/")
                && me.avatarView.getDrawable() != null && me.avatarView.getDrawable() != before);

        // the upload API sends the file itself; a refused upload reports a failure
        boolean[] done = new boolean[2];
        new UserApi().upload(file, new ApiCallbackAdapter<Void>() {
            @Override
            public void on_success(Void result) {
                done[0] = true;
            }
        });
        // Replaced after the first upload has been issued, so the second upload is expected to be
        // refused.
        RealestateApp.token = "expired";
        UploadUtils.uploadFile(file, new UploadUtils.UploadCallback() {
            @Override
            public void onSuccess(String path) {
            }

            @Override
            public void onFailure() {
                done[1] = true;
            }
        });
        Harness.await(() -> done[0] && done[1]);
    }

    // collection, notices and about open their pages; the page's title shows; Back steps back
    @Test
    public void webPagesFromMe() {
        HomeActivity home = Harness.homeAs("13800000041");
        MineFragmentBaseBinding me = meTab(home);
        // The URLs below are built from the web base URL and the current token, with device=2; the
        // about page carries a version instead of a token.
        String site = RealestateApp.webBaseUrl;
        String token = RealestateApp.token;
        me.noticeLayout.performClick();
        // Each tap records a started activity; openPage checks its class and builds it, and its
        // WebView's last loaded URL is compared.
        assertEquals(site + "/m/notice.html?token=" + token + "&device=2", shadowOf(webView(openPage(home, NoticeActivity.class))).getLastLoadedUrl());
        me.aboutLayout.performClick();
        assertEquals(site + "/m/appinfo.html?device=2&version=1.0.5", shadowOf(webView(openPage(home, AboutActivity.class))).getLastLoadedUrl());
        me.collectionLayout.performClick();
        WebViewActivity page = openPage(home, CollectionActivity.class);
        WebView view = webView(page);
        ShadowWebView web = shadowOf(view);
        String start = site + "/m/collection.html?token=" + token + "&device=2";
        assertEquals(start, web.getLastLoadedUrl());
        // the page's part: its title, its history, a link followed
        web.getWebChromeClient().onReceivedTitle(view, "我的收藏");
        assertEquals("我的收藏", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric's WebView only keeps history that is pushed explicitly, so the start and
        // detail pages are pushed around the followed link.
        web.pushEntryToHistory(start);
        web.getWebViewClient().shouldOverrideUrlLoading(view, site + "/m/detail.html");
        web.pushEntryToHistory(site + "/m/detail.html");
        assertEquals(site + "/m/detail.html", web.getLastLoadedUrl());
        // Back is consumed (returns true) by stepping back in the web history instead of closing
        // the page.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(start, view.getUrl());
        // After one step back the start page is the only history entry left.
        assertFalse(view.canGoBack());
    }

    // cancel keeps the user; confirm drops the stored user and token, Me and the tabs reset
    @Test
    public void logoutFromMe() {
        HomeActivity home = Harness.homeAs("13800000031");
        MineFragmentBaseBinding me = meTab(home);
        // For this logged-in user the booking tab is hidden; it must reappear after logout.
        assertEquals(View.GONE, home.findViewById(R.id.tab_booking).getVisibility());
        me.logoutLayout.performClick();
        // Cancel in the confirm dialog leaves the user logged in.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(app.currentUser);
        me.logoutLayout.performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The Me tab switches back to its logged-out text once logout completes.
        Harness.await(() -> "立即登录".equals(me.loginText.getText().toString()));
        assertNull(app.currentUser);
        assertNull(RealestateApp.token);
        // Logout also deletes the stored user row, so the next start has no one to log in
        // automatically.
        assertEquals(0, new Select().from(User.class).count());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_booking).getVisibility());
    }

    // empty fields toast, the button needs both fields, a refused login shows the server's message
    @Test
    public void loginRefusals() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginBinding form = DataBindingUtil.findBinding(login.findViewById(R.id.edit_name));
        // With both fields empty the click produces the empty-username toast.
        form.loginText.performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        form.usernameEdit.setText("13800000041");
        // A username alone leaves the button disabled; it is enabled only once the password is
        // also filled.
        assertFalse(form.loginText.isEnabled());
        form.passwordEdit.setText("000000");
        assertTrue(form.loginText.isEnabled());
        form.loginText.performClick();
        Harness.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app.currentUser);
        // The server's refusal message is toasted, and the login screen stays open with no user
        // set.
        assertFalse(login.isFinishing());
    }

    // unknown phone, wrong code; the progress ends, the message shows, nothing changes
    @Test
    public void codeAndResetRefusals() {
        ForgetPassActivity page = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        PasswordFormBindingBase form = DataBindingUtil.findBinding(page.findViewById(R.id.edit_phone));
        // A phone unknown to the server: the code request is refused, the progress dialog closes,
        // and the send button is enabled again for a retry.
        form.editPhone.setText("13800000099");
        form.tvSendCode.performClick();
        Harness.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.tvSendCode.isEnabled());
        // Appending "0" to the issued code makes it wrong, so the reset is refused and the
        // server's password keeps its fixture value.
        submit(requestCode(page, "13800000061"), Harness.server().lastCode("13800000061") + "0", "654321");
        Harness.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Harness.PASSWORD, serverUser("13800000061").get("password").getAsString());
    }

    // storage refused opens no picker; a cancelled picker uploads nothing
    @Test
    public void avatarRefusedOrCancelled() {
        HomeActivity home = Harness.homeAs("13800000032");
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        MineFragmentBaseBinding me = meTab(home);
        me.avatarView.performClick();
        // Refused at the avatar's own request, so no picker activity is ever started.
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        me.avatarView.performClick();
        answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // A cancelled picker with no data must not upload, so the server image stays at its
        // fixture path.
        home.onActivityResult(4, Activity.RESULT_CANCELED, null);
        Harness.await(() -> true);
        assertEquals("img/u2.png", serverUser("13800000032").get("image").getAsString());
    }

    /**
     * Taps the Me tab and returns the binding of the fragment tagged "MeFragment" once the tab
     * switch has had a chance to run.
     */
    private static MineFragmentBaseBinding meTab(HomeActivity home) {
        home.findViewById(R.id.tab_me).performClick();
        Harness.await(() -> true);
        return DataBindingUtil.getBinding(home.getSupportFragmentManager().findFragmentByTag("MeFragment").getView());
    }

    /**
     * Enters the phone, taps send, and waits until the server has issued a code for that phone and
     * the progress dialog has closed.
     */
    private static PasswordFormBindingBase requestCode(ForgetPassActivity page, String phone) {
        PasswordFormBindingBase form = DataBindingUtil.findBinding(page.findViewById(R.id.edit_phone));
        form.editPhone.setText(phone);
        form.tvSendCode.performClick();
        Harness.await(() -> Harness.server().lastCode(phone) != null && !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    /**
     * Fills the code and the same password into both password fields; the submit button must be
     * enabled before it is clicked.
     */
    private static void submit(PasswordFormBindingBase form, String code, String password) {
        form.editCode.setText(code);
        form.editPass.setText(password);
        form.editConfirmPass.setText(password);
        assertTrue(form.tvSubmit.isEnabled());
        form.tvSubmit.performClick();
    }

    // the system's permission dialog
    private void answerPermissions(HomeActivity home, int answer) {
        Harness.await(() -> true);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(names);
        }
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
    }

    /**
     * Clicks the given button of the latest AlertDialog and waits until that dialog is no longer
     * showing.
     */
    private static void answerDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        Harness.await(() -> !dialog.isShowing());
    }

    /**
     * Asserts that the next recorded intent targets the expected page class, then builds that page
     * from the intent.
     */
    private static WebViewActivity openPage(HomeActivity home, Class<? extends WebViewActivity> type) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView webView(WebViewActivity page) {
        // The page's binding is found through its title view, and the X5WebView wrapper's getView
        // gives the Android WebView that the shadows inspect.
        return (WebView) ((WebViewBinding) DataBindingUtil.findBinding(page.findViewById(R.id.tv_title))).webView.getView();
    }

    /**
     * Linear search of the server's users array by phone, returning the live JSON object so edits
     * reach the server data; returns null when no user has that phone.
     */
    private static JsonObject serverUser(String phone) {
        for (JsonElement user : Harness.server().data().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }
}
