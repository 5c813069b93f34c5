/*
 * Robolectric tests of the booking tab: BookingFragment's per-status report lists, their paging
 * and pull-to-refresh, the empty view, switching users, opening a report's web page, and the
 * search screen with its history chips. The helpers find views by tag and by position. openBooking
 * logs in and shows the tab, fragment and list reach BookingFragment and its child lists tagged by
 * tab index, and text or textView read one field of a row by index. The expected texts come from
 * the reports in the test server's data, which refreshAndNextPage grows for one test and trims
 * back in finally.
 */
package com.nordavel.realest.booking;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordavel.realest.Harness;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.booking.ReportDetailActivity;
import com.nordavel.realest.activity.booking.SearchActivity;
import com.nordavel.realest.activity.me.LoginActivity;
import com.nordavel.realest.model.Report;
import com.nordavel.realest.widget.X5WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import unnamed.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        Harness.reset();
    }

    // the Booking tab lists the user's reports of each status with their details and label
    @Test
    public void bookingTabListsReportsByStatus() {
        HomeActivity home = openBooking("13800000041");
        RecyclerView booked = list(home, 0);
        // Waiting on laid-out children, not adapter count, ensures rows exist before getChildAt
        // reads them.
        Harness.await(() -> booked.getChildCount() == 2);
        View row = booked.getChildAt(0);
        assertEquals("报备号:BB20240302", text(row, 0));
        assertEquals("已报备", text(row, 1));
        assertEquals("带看楼盘 科技园云庭", text(row, 2));
        assertEquals("客户信息 高女士 13912340006", text(row, 3));
        assertEquals("渠道人员 陈浩", text(row, 4));
        // Index 5 is the visit time, which booked rows keep hidden.
        assertEquals(View.GONE, textView(row, 5).getVisibility());

        TabLayout tabs = (TabLayout) fragment(home).getView().findViewById(R.id.tab_layout);
        // Tab 3 shows the progress list, whose child fragment is tagged "3".
        tabs.getTabAt(3).select();
        RecyclerView progress = list(home, 3);
        // A shown list with the right item count may still have no laid-out children, so all three
        // conditions are awaited before reading a row.
        Harness.await(() -> progress.isShown() && progress.getAdapter().getItemCount() == 3 && progress.getChildCount() > 0);
        // Choosing another status tab hides the booked list.
        assertFalse(booked.isShown());
        assertEquals("报备号:BB20240308", text(progress.getChildAt(0), 0));
        assertEquals("结佣", text(progress.getChildAt(0), 1));
        // The visit time is filled in and shown on progress rows, unlike the booked row above.
        assertTrue(text(progress.getChildAt(0), 5).startsWith("到访时间 "));
        assertEquals(View.VISIBLE, textView(progress.getChildAt(0), 5).getVisibility());

        tabs.getTabAt(2).select();
        RecyclerView dealt = list(home, 2);
        // At least two children must be laid out because the second row is read below.
        Harness.await(() -> dealt.isShown() && dealt.getAdapter().getItemCount() == 4 && dealt.getChildCount() > 1);
        assertEquals("报备号:BB20240308", text(dealt.getChildAt(0), 0));
        assertEquals("已成交", text(dealt.getChildAt(0), 1));
        assertEquals("已成交", text(dealt.getChildAt(1), 1));
    }

    // pull to refresh reloads page 1; scrolling to the end loads page 2
    @Test
    public void refreshAndNextPage() throws Exception {
        // The reports array is edited in place, and the await below depends on the server then
        // serving these extra rows.
        JsonArray reports = Harness.server().data().getAsJsonArray("reports");
        // The original size lets finally trim the array back to exactly the seeded rows.
        int seeded = reports.size();
        for (int i = 0; i < 20; i++) {
            // Each extra copies the first report with its own id and number, from 100 and BX100
            // for i = 0 to 119 and BX119 for i = 19, and a create time from 10:10 to 10:29.
            JsonObject extra = reports.get(0).getAsJsonObject().deepCopy();
            extra.addProperty("report_id", 100 + i);
            extra.addProperty("number", "BX" + (100 + i));
            extra.addProperty("create_time", "2024-01-01 10:" + (10 + i));
            reports.add(extra);
        }
        try {
            HomeActivity home = openBooking("13800000041");
            RecyclerView booked = list(home, 0);
            Harness.await(() -> booked.getAdapter().getItemCount() == 21); // 20 rows and the footer

            // Scrolling to the end asks for page 2; the count growing from 21 to 22 shows that
            // page arrived.
            booked.smoothScrollToPosition(20);
            Harness.await(() -> booked.getAdapter().getItemCount() == 22);
            // findViewHolderForAdapterPosition returns null until that position is laid out, so
            // the list jumps there and waits.
            booked.scrollToPosition(21);
            Harness.await(() -> booked.findViewHolderForAdapterPosition(21) != null);
            // Position 21, the last item once page 2 is in, must be the row numbered BX100.
            assertEquals("报备号:BX100", text(booked.findViewHolderForAdapterPosition(21).itemView, 0));

            // the newest extra goes: page 1 comes back full again, with the load-more footer
            reports.remove(reports.size() - 1);
            // The id is spelled swiperereshlayout, as in the layout resources.
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment(home, 0).getView().findViewById(R.id.swiperereshlayout);
            // setRefreshing(true) does not call the listener, so SwipeRefreshLayout's private
            // mListener is read by reflection and invoked directly, as a pull would do; a
            // different field name in the support library breaks this.
            refresh.setRefreshing(true);
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            Harness.await(() -> !refresh.isRefreshing());
            // Refreshing replaces page 2 instead of appending to it, so the count drops back from
            // 22 to 21.
            assertEquals(21, booked.getAdapter().getItemCount());
        } finally {
            // Runs in finally so other tests see only the seeded reports even when an assertion
            // above fails.
            while (reports.size() > seeded) {
                reports.remove(reports.size() - 1);
            }
        }
    }

    // a user with no reports sees the empty view; after logout, logging in as another user lists that user's reports
    @Test
    public void emptyViewAndAnotherUser() {
        HomeActivity home = openBooking("13800000042");
        // The empty view belongs to list 0, the booked status.
        View empty = fragment(home, 0).getView().findViewById(R.id.empty_view);
        Harness.await(() -> empty.getVisibility() == View.VISIBLE);

        AppUtils.logout(home);
        // After logout the booking tab starts LoginActivity instead of switching fragments.
        home.findViewById(R.id.tab_booking).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent Home sent; its login button is the fourth child of the name
        // field's grandparent, so reordering that layout breaks the click below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.edit_name)).setText("13800000051");
        ((TextView) login.findViewById(R.id.edit_pass)).setText(Harness.PASSWORD);
        ((ViewGroup) login.findViewById(R.id.edit_name).getParent().getParent()).getChildAt(3).performClick();
        RecyclerView booked = list(home, 0);
        // A row tagged with a Report is a bound data row; the same Home instance must reload its
        // list for the new user without a new activity.
        Harness.await(() -> booked.getChildCount() == 1 && booked.getChildAt(0).getTag() instanceof Report);
        assertEquals("报备号:BB20240309", text(booked.getChildAt(0), 0));
        // The empty view is hidden again once rows arrive.
        assertEquals(View.GONE, empty.getVisibility());
    }

    // tapping a report opens its progress page (progress tab) or its detail page
    @Test
    public void tappingReportOpensItsPage() {
        HomeActivity home = openBooking("13800000041");
        ((TabLayout) fragment(home).getView().findViewById(R.id.tab_layout)).getTabAt(3).select();
        RecyclerView progress = list(home, 3);
        // The Report tag check ensures the first row is bound before it is clicked.
        Harness.await(() -> progress.isShown() && progress.getChildCount() > 0 && progress.getChildAt(0).getTag() instanceof Report);
        progress.getChildAt(0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, next).setup().get();
        // The expected URL joins webBaseUrl, the progress page, report_id 8, the current token and
        // device=2; a progress row opens the progress page.
        String expected = RealestateApp.webBaseUrl + "/m/progress.html?report_id=8&token=" + RealestateApp.token + "&device=2";
        assertEquals(expected, ((X5WebView) detail.findViewById(R.id.x5webview)).getUrl());
    }

    // the hint asks for a report number; a typed number is searched, listed and kept as a chip; its row opens the detail page
    @Test
    public void searchByNumber() {
        HomeActivity home = openBooking("13800000041");
        // The right icon on the booking fragment opens the search screen.
        fragment(home).getView().findViewById(R.id.iv_right_icon).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        assertEquals("请输入报备号", ((TextView) search.findViewById(R.id.edit_key_word)).getHint().toString());
        submit(search, "BB20240303");
        RecyclerView result = (RecyclerView) search.findViewById(R.id.my_list);
        Harness.await(() -> result.isShown() && result.getChildCount() == 1);
        assertEquals("报备号:BB20240303", text(result.getChildAt(0), 0));
        // The progress dialog shown during the search must be closed once results are listed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A brand-new SearchActivity shows one chip, so the history outlives the screen that
        // searched.
        assertEquals(1, chips(Robolectric.buildActivity(SearchActivity.class).setup().get()).getChildCount());

        result.getChildAt(0).performClick();
        // A row in the search results opens the reportdetails page, not the progress page.
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(RealestateApp.webBaseUrl + "/m/reportdetails.html?report_id=3&token=" + RealestateApp.token + "&device=2",
                ((X5WebView) detail.findViewById(R.id.x5webview)).getUrl());
    }

    // a number with no report ends the progress and says so; a word searched again is kept once,
    // newest last; a chip searches again; the clear icon empties the history
    @Test
    public void searchHistoryAndNoReport() {
        // Only the login matters here; the returned Home is not used.
        Harness.homeAs("13800000041");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        submit(search, "BB20240309");
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is already showing right after submit, before the reply arrives.
        assertTrue(progress.isShowing());
        Harness.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未找到报备: BB20240309", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        submit(search, "BB20240301");
        // Searching BB20240309 a second time should move it to the end rather than add a
        // duplicate.
        submit(search, "BB20240309");

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup chips = chips(again);
        // Two chips, not three: the repeated word is stored once, in the last position.
        assertEquals(2, chips.getChildCount());
        assertEquals("BB20240301", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("BB20240309", ((TextView) chips.getChildAt(1)).getText().toString());
        // Tapping a chip searches its text again.
        chips.getChildAt(0).performClick();
        RecyclerView result = (RecyclerView) again.findViewById(R.id.my_list);
        Harness.await(() -> result.isShown() && result.getChildCount() == 1);
        assertEquals("报备号:BB20240301", text(result.getChildAt(0), 0));

        ((ViewGroup) chips.getParent()).getChildAt(1).performClick();
        // The clear icon is the second child of the chips' parent; the history is empty both here
        // and on a new search screen.
        assertEquals(0, chips.getChildCount());
        assertEquals(0, chips(Robolectric.buildActivity(SearchActivity.class).setup().get()).getChildCount());
    }

    /**
     * Returns only once BookingFragment is visible, so callers can reach its child lists right
     * away.
     */
    private static HomeActivity openBooking(String phone) {
        HomeActivity home = Harness.homeAs(phone);
        home.findViewById(R.id.tab_booking).performClick();
        Harness.await(() -> fragment(home).isVisible());
        return home;
    }

    private static Fragment fragment(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("BookingFragment");
    }

    /**
     * Child list fragments are tagged with their tab index as a string, "0" for booked up to "3"
     * for progress.
     */
    private static Fragment fragment(HomeActivity home, int index) {
        return fragment(home).getChildFragmentManager().findFragmentByTag(String.valueOf(index));
    }

    /**
     * Each child list fragment's view holds a RecyclerView with id my_list.
     */
    private static RecyclerView list(HomeActivity home, int index) {
        return (RecyclerView) fragment(home, index).getView().findViewById(R.id.my_list);
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH runs the field's editor action, as pressing search on
     * the keyboard would.
     */
    private static void submit(SearchActivity search, String number) {
        TextView edit = (TextView) search.findViewById(R.id.edit_key_word);
        edit.setText(number);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The container holding one TextView chip per history entry, oldest first.
     */
    private static ViewGroup chips(SearchActivity search) {
        return (ViewGroup) search.findViewById(R.id.flowlayout);
    }

    /** The row's texts in order: number, status, project, client, agent, visit time. */
    private static TextView textView(View row, int index) {
        // Indexes 0 and 1 live in the row's first child; later indexes are the row's own children
        // shifted by one, so index 5 reads item.getChildAt(4).
        ViewGroup item = (ViewGroup) row;
        ViewGroup top = (ViewGroup) item.getChildAt(0);
        return (TextView) (index < 2 ? top.getChildAt(index) : item.getChildAt(index - 1));
    }

    private static String text(View row, int index) {
        return textView(row, index).getText().toString();
    }
}
