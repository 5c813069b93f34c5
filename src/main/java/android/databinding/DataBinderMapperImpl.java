// Stands in for the mapper the data-binding compiler generates per app (no compiler runs here).
// DataBindingUtil creates it and asks it for the binding class of each layout.
package android.databinding;

import android.view.View;

import com.nordavel.realest.R;

import unnamed.CityTextBinding;
import unnamed.FlowTipBindingImpl;
import unnamed.FragmentContainerBinding;
import unnamed.FrameContainerBindingImpl;
import unnamed.HistoryListBinding;
import unnamed.HomeBindingImpl;
import unnamed.IndexListBinding;
import unnamed.LoadingBindingImpl;
import unnamed.LoginCodeBinding;
import unnamed.MapBinding;
import unnamed.MineFragmentBinding;
import unnamed.NamePasswordBinding;
import unnamed.PasswordFormBinding;
import unnamed.ProjectItemBinding;
import unnamed.RefreshListBindingImpl;
import unnamed.ReportItemBinding;
import unnamed.TabBarBindingImpl;
import unnamed.TabBindingImpl;
import unnamed.ViewPagerBinding;
import unnamed.WebBinding;
import unnamed.WebViewBindingImpl;

/**
 * Maps layouts to binding classes in two steps: getLayoutId turns the tag on a layout's root view
 * into a layout id, and getDataBinder builds the binding class for that id. Both switches list the
 * same 21 layouts, so a new layout needs a case in each. A layout missing from either switch
 * yields 0 or null, not an error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Variable names by id. The bindings pass these ids as literal numbers (1 row item, 2 presenter,
     * 3 title, 4 state, 5 user).
     */
    private static final String[] BR_NAMES = {"_all", "item", "viewModel", "title", "state", "user"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A view without a tag throws here, before the switch runs. Even an id this mapper does
        // not know therefore fails with an exception instead of returning null.
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only layoutId picks the class, and the tag's text is never compared with it. Passing
        // R.layout.frag_me builds MineFragmentBinding whatever tag the view carries.
        switch (layoutId) {
            // The binding class names do not follow the layout names: activity_home gets
            // FragmentContainerBinding and frag_house gets HomeBindingImpl. Look each one up in
            // this table rather than deriving it.
            case R.layout.activity_home:
                return new FragmentContainerBinding(component, view);
            case R.layout.view_main_tab:
                return new TabBarBindingImpl(component, view);
            case R.layout.activity_search:
                return new HistoryListBinding(component, view);
            case R.layout.cell_history_search:
                return new FlowTipBindingImpl(component, view);
            case R.layout.activity_browse_pic:
                return new ViewPagerBinding(component, view);
            case R.layout.activity_map:
                return new MapBinding(component, view);
            case R.layout.activity_select_city:
                return new IndexListBinding(component, view);
            case R.layout.activity_activate:
                return new LoginCodeBinding(component, view);
            case R.layout.activity_forget_pass:
                return new PasswordFormBinding(component, view);
            case R.layout.activity_login:
                return new NamePasswordBinding(component, view);
            case R.layout.activity_stats:
                return new FrameContainerBindingImpl(component, view);
            case R.layout.activity_webview:
                return new WebViewBindingImpl(component, view);
            case R.layout.frag_booking:
                return new TabBindingImpl(component, view);
            case R.layout.frag_booking_list:
                return new RefreshListBindingImpl(component, view);
            case R.layout.frag_house:
                return new HomeBindingImpl(component, view);
            case R.layout.frag_me:
                return new MineFragmentBinding(component, view);
            case R.layout.frag_stats:
                return new WebBinding(component, view);
            case R.layout.item_booking:
                return new ReportItemBinding(component, view);
            case R.layout.item_search_result:
                return new CityTextBinding(component, view);
            case R.layout.cell_load_more:
                return new LoadingBindingImpl(component, view);
            case R.layout.item_project:
                return new ProjectItemBinding(component, view);
        }
        // Any other id ends here with null, including the 0 that getLayoutId returns for an
        // unknown tag.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a <merge> root.
        return null;
    }

    /**
     * Returns the layout id for a root view's tag, which is the value getDataBinder switches on.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag answers 0, the same as an unknown tag, so a caller cannot tell the two apart.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive, because the String switch compares with equals.
        // "layout/frag_me_0" gives R.layout.frag_me, while "layout/frag_me" or "layout/frag_me_1"
        // fall through to 0.
        switch (tag) {
            case "layout/activity_home_0":
                return R.layout.activity_home;
            case "layout/view_main_tab_0":
                return R.layout.view_main_tab;
            case "layout/activity_search_0":
                return R.layout.activity_search;
            case "layout/cell_history_search_0":
                return R.layout.cell_history_search;
            case "layout/activity_browse_pic_0":
                return R.layout.activity_browse_pic;
            case "layout/activity_map_0":
                return R.layout.activity_map;
            case "layout/activity_select_city_0":
                return R.layout.activity_select_city;
            case "layout/activity_activate_0":
                return R.layout.activity_activate;
            case "layout/activity_forget_pass_0":
                return R.layout.activity_forget_pass;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_stats_0":
                return R.layout.activity_stats;
            case "layout/activity_webview_0":
                return R.layout.activity_webview;
            case "layout/frag_booking_0":
                return R.layout.frag_booking;
            case "layout/frag_booking_list_0":
                return R.layout.frag_booking_list;
            case "layout/frag_house_0":
                return R.layout.frag_house;
            case "layout/frag_me_0":
                return R.layout.frag_me;
            case "layout/frag_stats_0":
                return R.layout.frag_stats;
            case "layout/item_booking_0":
                return R.layout.item_booking;
            case "layout/item_search_result_0":
                return R.layout.item_search_result;
            case "layout/cell_load_more_0":
                return R.layout.cell_load_more;
            case "layout/item_project_0":
                return R.layout.item_project;
        }
        return 0;
    }

    /**
     * Turns a variable id into its name by indexing BR_NAMES. The array order is therefore the id
     * order, and a new variable must sit at the index its id uses.
     */
    @Override
    public String convertBrIdToString(int id) {
        // The bounds check keeps the lookup in range: 3 gives "title", while 6 or -1 give null
        // instead of an ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= BR_NAMES.length) {
            return null;
        }
        return BR_NAMES[id];
    }
}
