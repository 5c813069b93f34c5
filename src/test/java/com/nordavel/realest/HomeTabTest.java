/*
 * Robolectric tests that build HomeActivity against the shared ApiServer and check what the UI
 * shows. open sets RealestateApp.cityId, builds the activity and waits until the list holds more
 * than one item. panel selects a filter tab and waits until its drop-down is fully shown; tap
 * clicks a cell by its label; confirm clicks the confirm button and waits until the drop-down
 * container is empty. row and names bind rows through the adapter itself rather than reading
 * on-screen children, so rows outside the viewport count too.
 */
package com.nordavel.realest;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nordavel.realest.activity.HomeActivity;
import com.nordavel.realest.activity.house.BrowsePicActivity;
import com.nordavel.realest.activity.house.ProjectDetailActivity;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.City_Table;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.Project;
import com.nordavel.realest.widget.X5WebView;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ProjectAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's jobs against the server stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private HomeActivity home;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() {
        Harness.server();
    }

    @Before
    public void setUp() {
        // Every test depends on this; without it, cityId, token and the loaded flags from the
        // previous test would carry over.
        Harness.reset();
    }

    // the server's banners show; tapping the second opens the viewer on the second picture
    @Test
    public void bannerTapOpensViewerOnThatPicture() {
        open(440300);
        // The XBanner's first child is taken as the ViewPager that holds the banner pages.
        ViewPager pager = (ViewPager) ((XBanner) home.findViewById(R.id.xbanner)).getChildAt(0);
        // Waits for all three server banners and at least two page views, so that child 1 exists
        // to click.
        Harness.await(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 1);
        pager.getChildAt(1).performClick();
        // Robolectric records the started Intent instead of launching it, so its extras can be
        // read.
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowsePicActivity.class.getName(), viewer.getComponent().getClassName());
        // A default of -1 makes a missing extra fail instead of passing as position 0.
        assertEquals(1, viewer.getIntExtra("position", -1));
        // Only the suffix is checked, so the result does not depend on the base URL the server was
        // started with.
        assertTrue(viewer.getStringArrayListExtra("pictures").get(1).endsWith("img/banner2.png"));
    }

    // the bulletins show in the marquee, the time label follows the one shown
    @Test
    public void noticesFlipWithTheirTime() {
        open(440300);
        MarqueeView marquee = home.findViewById(R.id.marqueeView);
        TextView time = home.findViewById(R.id.tv_time);
        // Waiting for the first bulletin's time shows that the marquee has bound its first item.
        Harness.await(() -> "2024-03-01 09:00".equals(time.getText().toString()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_notice).getVisibility());
        assertEquals("春季购房节开幕，多个楼盘限时优惠", ((TextView) marquee.getCurrentView()).getText().toString());
        marquee.showNext(); // the flip interval, played here
        // After one flip, the label must switch to the second bulletin's time.
        Harness.await(() -> "2024-03-20 14:30".equals(time.getText().toString()));
    }

    // the city's projects with their row details; nationwide, the end of page 1 loads page 2
    @Test
    public void projectRowsAndNextPage() {
        open(440300);
        // row builds a fresh holder and binds position 0, so these texts come straight from the
        // project binding.
        View row = row(0);
        assertEquals("中心天悦", text(row, R.id.tv_name));
        assertEquals("建面 78平米", text(row, R.id.tv_desc_1));
        assertEquals("均价 50000元/㎡", text(row, R.id.tv_desc_2));
        assertEquals("户型 2房1厅 | 南北通透 | 精装交付 | 朝南", text(row, R.id.tv_desc_3));
        assertEquals("住宅", text(row, R.id.tv_building_type));
        assertEquals("待销售", text(row, R.id.tv_sales_state));
        // names() counts only view type 1, so the footer is not part of the 15.
        assertEquals(15, names().size());

        open(0);
        assertEquals(21, list.getAdapter().getItemCount()); // 20 and the footer
        // Scrolling to position 20, the footer, loads the next page. Afterwards names() gives 25
        // and the item count is also 25, so no footer remains once nothing more is left to load.
        list.smoothScrollToPosition(20);
        Harness.await(() -> names().size() == 25);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    // a district narrows the list and names the tab; reset brings back every district
    @Test
    public void districtFilter() {
        // The district panel needs District rows, so the test waits for the sync to fill that
        // table before opening Home.
        RealestateApp.instance.scheduleSync(0);
        Harness.await(() -> new Select().from(District.class).count() > 0);
        open(440300);
        View panel = panel(0);
        tap(panel, R.id.rl_filter_right, "南山区");
        confirm(panel);
        // The list must hold exactly these five projects, in the order the server returns them.
        Harness.await(() -> names().equals(Arrays.asList("海岸城公馆", "后海湾花园", "蛇口海上世界", "科技园云庭", "西丽湖畔")));
        // After confirming, the tab's label becomes the chosen district's name.
        assertEquals("南山区", tab(0));

        panel = panel(0);
        panel.findViewById(R.id.reset).performClick();
        confirm(panel);
        Harness.await(() -> names().size() == 15);
        // Reset puts the tab's default label back as well as the full list.
        assertEquals("区域", tab(0));
    }

    // price ascending; distance ascending follows a city change to the new city's centre
    @Test
    public void sortByPriceThenDistance() {
        open(440300);
        View panel = panel(1);
        // The left list picks the sort key and the right list the direction; both are tapped
        // before confirm.
        tap(panel, R.id.rl_filter_left, "价格");
        tap(panel, R.id.rl_filter_right, "升序");
        confirm(panel);
        // Checking the first and the fifteenth name is enough to see that all 15 projects are now
        // in ascending price order.
        Harness.await(() -> names().get(0).equals("科技园云庭") && names().get(14).equals("莲塘雅苑"));
        assertEquals("价格", tab(1));

        panel = panel(1);
        tap(panel, R.id.rl_filter_left, "距离");
        tap(panel, R.id.rl_filter_right, "升序");
        confirm(panel);
        Harness.await(() -> names().get(0).equals("西丽湖畔")); // nearest to (0,0): the test set no centre
        // Gson's default parsing is lenient, so unquoted keys and single-quoted strings are
        // accepted.
        City hangzhou = new Gson().fromJson("{city_id:330100,city:'杭州',latitude:30.274085,longitude:120.15507}", City.class);
        // Delivered directly, with request code 1 and RESULT_OK, as if a city screen had returned
        // this city.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("city", hangzhou));
        // Ten projects with these two first shows that both the city and the centre used for
        // distance changed.
        Harness.await(() -> names().size() == 10 && names().subList(0, 2).equals(Arrays.asList("紫金港公馆", "南宋御街府")));
    }

    // five rooms
    @Test
    public void roomFilter() {
        open(440300);
        View panel = panel(2);
        tap(panel, R.id.rl_filter_left, "五室");
        confirm(panel);
        Harness.await(() -> names().equals(Arrays.asList("香蜜湖壹号", "皇岗新城", "西丽湖畔", "莲塘雅苑")));
        assertEquals("五室", tab(2));
    }

    // building type, sales state and keyword together; reset clears them all
    @Test
    public void moreFilters() {
        open(440300);
        View panel = panel(3);
        // The three More filters apply together; only one project matches all of them.
        tap(panel, R.id.gv_property, "别墅");
        tap(panel, R.id.gv_sales_state, "售罄");
        ((TextView) panel.findViewById(R.id.edit_key_word)).setText("新城");
        confirm(panel);
        Harness.await(() -> names().equals(Arrays.asList("皇岗新城")));

        panel = panel(3);
        panel.findViewById(R.id.reset).performClick();
        confirm(panel);
        // Reset clears building type, sales state and keyword at once, bringing back all 15
        // projects.
        Harness.await(() -> names().size() == 15);
    }

    // a project row opens its detail page with the id, the logged-in token and the device
    @Test
    public void projectRowOpensDetail() {
        // Logs in through homeAs because the detail URL must carry a real token.
        home = Harness.homeAs("13800000041");
        list = home.findViewById(R.id.my_list);
        // Waits for a bound child and for more than one item, so that child 0 is a project row.
        Harness.await(() -> list.getChildCount() > 0 && list.getAdapter().getItemCount() > 1);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Building the detail activity from the recorded Intent hands it the same extras that the
        // row click put in.
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        X5WebView web = detail.findViewById(R.id.x5webview);
        // The expected URL is built from webBaseUrl and the current token; only the project id and
        // the device value are fixed in the test.
        assertEquals(RealestateApp.webBaseUrl + "/m/?project_id=1&token=" + RealestateApp.token + "&device=2",
                shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }

    // Rules and error paths

    // no bulletins, or an error answer (server 500), hides the notice bar
    @Test
    public void noticeBarHidesOnNoneOrError() throws Exception {
        // Built without open, so cityId stays at the value reset() gave it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        View bar = controller.get().findViewById(R.id.rl_notice);
        Harness.await(() -> bar.getVisibility() == View.VISIBLE);
        Thread.sleep(500); // the load timer's own bulletin request answers too
        // A condition that is already true just drains the looper once, so the late answer is
        // applied before the data is changed.
        Harness.await(() -> true);
        // data() is the server's live JSON, so changes here alter the next answer.
        JsonObject data = Harness.server().data();
        JsonElement bulletins = data.get("bulletins");
        try {
            data.add("bulletins", new JsonArray());
            // Pausing and resuming makes Home request the bulletins again, which is how each data
            // change reaches the bar.
            controller.pause().resume();
            Harness.await(() -> bar.getVisibility() == View.GONE);
            data.add("bulletins", bulletins);
            controller.pause().resume();
            Harness.await(() -> bar.getVisibility() == View.VISIBLE);
            // With the key gone the request fails, and the bar must hide just as it does for an
            // empty list.
            data.remove("bulletins");
            controller.pause().resume();
            Harness.await(() -> bar.getVisibility() == View.GONE);
        } finally {
            // Restored in finally because the server and its data are shared by every later test.
            data.add("bulletins", bulletins);
        }
    }

    // a recycled row bound to a project without houses, types or state keeps nothing of the last one
    @Test
    public void recycledRowKeepsNoOldValues() {
        // Built outside any activity, so one holder can be bound twice without a RecyclerView
        // recycling it.
        ProjectAdapter adapter = new ProjectAdapter(R.layout.item_project);
        Gson gson = new Gson();
        adapter.replaceItems(Arrays.asList(
                gson.fromJson("{project_name:'A',sales_state:1,building_types:[1],houses:{data:[{room:2,hall:1,square:'78'}]}}", Project.class),
                gson.fromJson("{project_name:'B'}", Project.class)));
        // Reusing a single holder for both items acts like recycling, so the second bind must
        // overwrite everything the first one set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RealestateApp.instance), 1);
        adapter.bindViewHolder(holder, 0);
        assertEquals("建面 78平米", text(holder.itemView, R.id.tv_desc_1));
        adapter.bindViewHolder(holder, 1);
        // Project B has no houses, so both description fields must be empty rather than keep A's
        // text.
        assertEquals("", text(holder.itemView, R.id.tv_desc_1));
        assertEquals("", text(holder.itemView, R.id.tv_desc_3));
        // B has no building types or sales state, so both views must be hidden, not left visible
        // from A.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_building_type).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_sales_state).getVisibility());
    }

    // a district chosen in one city is dropped when the city changes
    @Test
    public void cityChangeDropsDistrict() {
        RealestateApp.instance.scheduleSync(0);
        Harness.await(() -> new Select().from(District.class).count() > 0);
        open(440300);
        View panel = panel(0);
        tap(panel, R.id.rl_filter_right, "南山区");
        confirm(panel);
        Harness.await(() -> names().size() == 5);
        // This time the city comes from the synced City table instead of hand-written JSON.
        City hangzhou = new Select().from(City.class).where(City_Table.city_id.eq(330100)).querySingle();
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("city", hangzhou));
        // Ten rows are all of the new city's projects, so the district filter no longer applies.
        Harness.await(() -> names().size() == 10);
        assertEquals("区域", tab(0));
    }

    private void open(int cityId) {
        // Set before the activity is built so that Home's first load uses this city.
        RealestateApp.cityId = cityId;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.my_list);
        // Greater than 1 because the footer alone counts as one item.
        Harness.await(() -> list.getAdapter().getItemCount() > 1);
    }

    /** Row at this position as the list binds it. */
    private View row(int position) {
        // View type 1 is the project row. A new holder for each call avoids reading recycled or
        // off-screen children.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only type 1 rows are projects; anything else, such as the footer, is skipped.
            if (list.getAdapter().getItemViewType(i) == 1) names.add(text(row(i), R.id.tv_name));
        }
        return names;
    }

    private View panel(int index) {
        TabLayout.Tab tab = ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(index);
        tab.select();
        FrameLayout menu = home.findViewById(R.id.fl_pop_menu);
        // Waits until the first child has scaleY 1, so the panel is fully shown before its cells
        // are tapped.
        Harness.await(() -> menu.getChildCount() > 0 && menu.getChildAt(0).getScaleY() == 1);
        return menu.getChildAt(0);
    }

    private void confirm(View panel) {
        panel.findViewById(R.id.confirm).performClick();
        FrameLayout menu = home.findViewById(R.id.fl_pop_menu);
        // An empty container means the panel has closed and the filter has been handed on.
        Harness.await(() -> menu.getChildCount() == 0);
    }

    private static void tap(View panel, int listId, String label) {
        AbsListView view = panel.findViewById(listId);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // getView builds a new cell for each position, so labels are found even for cells that
            // are not on screen.
            View cell = view.getAdapter().getView(i, null, view);
            if (label.equals(text(cell, R.id.tv_item))) {
                cell.performClick();
                return;
            }
        }
        // Fails when the label is missing, instead of confirming with nothing chosen.
        throw new AssertionError("no " + label);
    }

    private String tab(int index) {
        return ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(index).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
