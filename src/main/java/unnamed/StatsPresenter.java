/*
 * Drives a filter bar above a statistics web page: tabs chosen by the current user's type and
 * level open a drop-down panel, and each panel edits part of one shared StatsParams before sending
 * it to the page. Selecting a tab calls showPopMenu, which inflates the panel for that tab
 * position and passes it to a setup method. Each setup method wires Reset and Confirm buttons that
 * call the page's getPool function through the binding's WebView. Confirm serializes the whole
 * filterParams to JSON, so choices made on different tabs travel together. The list panels read
 * the lists passed to the four setters at the moment a panel is built, so data set later shows
 * only on the next opening.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.model.StatsCompany;
import com.nordavel.realest.model.StatsParams;
import com.nordavel.realest.model.StatsProject;
import com.nordavel.realest.model.StatsUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatsPresenter extends BindingHolder<WebBaseBinding>
        implements TabLayout.OnTabSelectedListener {

    /**
     * Captured once when the presenter is created and never refreshed, so the "today" used for the
     * date filter's defaults and its Reset is the creation day.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Length in milliseconds of both the opening and the closing animation of the panel.
     */
    private int animDuration = 300;
    /**
     * Becomes true only when the open animation ends and false only when the close animation ends,
     * so while either animation runs it still holds the previous state.
     */
    private boolean popMenuShown;

    /**
     * A single filter object shared by every panel; each panel writes only its own fields, and
     * every Confirm sends all of them.
     */
    private StatsParams filterParams = new StatsParams();

    /**
     * Backing data for the list panels. prsUsers and residents both feed the user panel, which
     * picks one by its label, and a null list gives an empty panel.
     */
    private List<StatsUser> prsUsers;
    private List<StatsUser> residents;
    private List<StatsCompany> companies;
    private List<StatsProject> projects;

    /**
     * binding is a field inherited from BindingHolder; every view lookup below goes through its
     * root.
     */
    public StatsPresenter(WebBaseBinding binding) {
        this.binding = binding;
    }

    public void setCompanies(List<StatsCompany> companies) {
        this.companies = companies;
    }

    public void setProjects(List<StatsProject> projects) {
        this.projects = projects;
    }

    public void setResidents(List<StatsUser> residents) {
        this.residents = residents;
    }

    public void setPrsUsers(List<StatsUser> prsUsers) {
        this.prsUsers = prsUsers;
    }

    public void updateTitle() {
        TextView tv_title = binding.getRoot().findViewById(R.id.tv_title);
        tv_title.setText(R.string.stats);
    }

    /**
     * Rebuilds the tabs for the signed-in user and leaves the bar untouched when there is none. A
     * type other than 3, 4 or 6, or type 4 or 6 at a level other than 0, leaves the bar empty. Tab
     * order matters, because showPopMenu maps positions 0 and 1 to date and project, position 2 by
     * type and level, and position 3 to company.
     */
    public void setupTabs() {
        if (RealestateApp.instance.currentUser != null) {
            TabLayout layout = binding.getRoot().findViewById(R.id.tab_layout);
            // adding the first tab selects it, which must not open a panel when the tabs are rebuilt
            layout.removeOnTabSelectedListener(this);
            layout.removeAllTabs();

            int userType = RealestateApp.instance.currentUser.getType();
            int level = RealestateApp.instance.currentUser.getLevel();

            switch (userType) {
                case 3:
                    layout.addTab(layout.newTab().setText("时间区间"));
                    layout.addTab(layout.newTab().setText("楼盘名称"));
                    // Level 0 adds a user tab at position 2 and pushes the company tab to position
                    // 3; at any other level the company tab is position 2.
                    if (level == 0) {
                        layout.addTab(layout.newTab().setText("公关人员"));
                    }
                    layout.addTab(layout.newTab().setText("渠道公司"));
                    break;
                case 4:
                    if (level == 0) {
                        layout.addTab(layout.newTab().setText("时间区间"));
                        layout.addTab(layout.newTab().setText("楼盘名称"));
                        layout.addTab(layout.newTab().setText("驻场人员"));
                    }
                    break;
                case 6:
                    if (level == 0) {
                        layout.addTab(layout.newTab().setText("时间区间"));
                        layout.addTab(layout.newTab().setText("楼盘名称"));
                    }
                    break;
            }
            // Reattached only after all tabs exist. Because the first tab ends up selected, the
            // first tap on it arrives as a reselection and opens through onTabReselected.
            layout.addOnTabSelectedListener(this);
        }
    }

    /**
     * Collapses the open panel toward its top edge, then empties and hides the container once the
     * animation finishes. It does nothing when no panel is inflated or when popMenuShown is still
     * false, which includes the time while the open animation runs.
     */
    public void hidePopMenu() {
        final FrameLayout pop_menu = binding.getRoot().findViewById(R.id.fl_pop_menu);
        if (pop_menu.getChildCount() > 0) {
            final View itemView = pop_menu.getChildAt(0);

            if (popMenuShown) {
                // A pivot at the top edge makes the panel shrink toward that edge rather than
                // toward its middle.
                itemView.setPivotY(0);
                ObjectAnimator pop_animator = ObjectAnimator.ofFloat(itemView, "scaleY", 1f, 0f);
                pop_animator.setDuration(animDuration);
                pop_animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Cleared here rather than at the start, so the flag reads true for the
                        // whole closing animation.
                        popMenuShown = false;
                        pop_menu.removeAllViews();
                        // INVISIBLE rather than GONE keeps the container's laid-out size, which
                        // showPopMenu reads to size the next panel.
                        pop_menu.setVisibility(View.INVISIBLE);
                    }
                });
                pop_animator.start();
            }
        }
    }

    /**
     * Shows the panel for a tab position and replaces any panel already there. Only opening from
     * the closed state plays the grow animation. Positions with no panel return before anything is
     * added, but by then the old panel has already been removed.
     */
    private void showPopMenu(int position) {
        FrameLayout pop_menu = binding.getRoot().findViewById(R.id.fl_pop_menu);
        if (pop_menu.getChildCount() > 0) {
            pop_menu.removeAllViews();
        }
        int height = pop_menu.getHeight();
        // The panel takes four fifths of the container's current height. For example, a 1000-pixel
        // container gives an 800-pixel panel, and the int cast drops any fraction.
        int panelHeight = (int) (4.0f * height / 5.0f);

        View itemView = null;
        switch (position) {
            case 0:
                itemView = LayoutInflater.from(pop_menu.getContext()).inflate(
                        R.layout.filter_date, pop_menu, false);
                setupDateFilter(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(pop_menu.getContext()).inflate(
                        R.layout.filter_project, pop_menu, false);
                setupProjectFilter(itemView);
                break;
            case 2:
                if (RealestateApp.instance.currentUser != null) {
                    int userType = RealestateApp.instance.currentUser.getType();
                    int level = RealestateApp.instance.currentUser.getLevel();
                    // For type 3, position 2 is the user list when level is 0. At level 1 the
                    // third tab added by setupTabs is the company tab, so the company filter is
                    // shown here.
                    if (userType == 3 && level == 0) {
                        itemView = LayoutInflater.from(pop_menu.getContext()).inflate(
                                R.layout.filter_employer, pop_menu, false);
                        setupUserFilter(itemView, "公关人员", position);
                    } else if (userType == 3 && level == 1) {
                        itemView = LayoutInflater.from(pop_menu.getContext()).inflate(
                                R.layout.filter_company, pop_menu, false);
                        setupCompanyFilter(itemView, position);
                    } else if (userType == 4) {
                        itemView = LayoutInflater.from(pop_menu.getContext()).inflate(
                                R.layout.filter_employer, pop_menu, false);
                        setupUserFilter(itemView, "驻场人员", position);
                    }
                    else
                        return;
                }
                break;
            case 3:
                itemView = LayoutInflater.from(pop_menu.getContext()).inflate(
                        R.layout.filter_company, pop_menu, false);
                setupCompanyFilter(itemView, position);
                break;
            default:
                return;
        }
        // The height is fixed to panelHeight, and the width fills the container.
        pop_menu.addView(itemView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));

        // A freshly inflated view has scaleY 1, so when a panel was already open the new one
        // appears at full size at once, and switching tabs swaps content without animating.
        if (!popMenuShown) {
            itemView.setPivotY(0);
            ObjectAnimator popAnimator = ObjectAnimator.ofFloat(itemView,
                    "scaleY", 0f, 1f);
            popAnimator.setDuration(animDuration);
            popAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Made visible at the start rather than the end, so the growth itself is seen.
                    pop_menu.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    popMenuShown = true;
                }
            });
            popAnimator.start();
        }
     }

    /**
     * Builds the date panel. A start row and an end row share one set of year, month and day
     * wheels, and the end row's vertical translation records which row the wheels edit, with zero
     * meaning the start row. Every wheel change writes the chosen day into filterParams at once,
     * before Confirm, and any missing stored date is filled with today.
     */
    private void setupDateFilter(View view) {
        LinearLayout llPicker = view.findViewById(R.id.ll_picker);
        final RelativeLayout rlStartDate = view.findViewById(R.id.rl_start_date);
        final RelativeLayout rlEndDate = view.findViewById(R.id.rl_end_date);
        final TextView tvStartDate = view.findViewById(R.id.tv_start_date);
        final TextView tvEndDate = view.findViewById(R.id.tv_end_date);
        final WheelView pickYear = view.findViewById(R.id.pick_year);
        final WheelView pickMonth = view.findViewById(R.id.pick_month);
        final WheelView pickDay = view.findViewById(R.id.pick_date);

        rlStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the end row is active. Moving both views back to zero makes the
                // start row active again, and the stored start date is then loaded into the
                // wheels.
                if (rlEndDate.getTranslationY() != 0) {
                    rlEndDate.setTranslationY(0);
                    llPicker.setTranslationY(0);

                    if (!TextUtils.isEmpty(filterParams.getStart_date())) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = dateFormat.parse(filterParams.getStart_date());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            int year = calendar.get(Calendar.YEAR);
                            // Calendar months count from zero, hence the +1 here and the -1 when
                            // turning the month into a wheel index. A month read as 2 becomes 3
                            // and then index 2.
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);

                            // The index matches the year wheel built below, whose entries run from
                            // 1949 to 2048.
                            pickYear.setCurrentItem(year - 1949);
                            pickMonth.setCurrentItem(month - 1);
                            pickDay.setCurrentItem(day - 1);
                        } catch (ParseException ex) {
                            // An unparsable stored date leaves the wheels where they are.
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the end row up by the picker's measured height and the picker down by the
                // row's height. The resulting non-zero translation is also what marks the end row
                // as the one the wheels now edit.
                if (rlEndDate.getTranslationY() == 0) {
                    rlEndDate.setTranslationY(-llPicker.getMeasuredHeight());
                    llPicker.setTranslationY(rlEndDate.getMeasuredHeight());

                    if (!TextUtils.isEmpty(filterParams.getEnd_date())) {
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = dateFormat.parse(filterParams.getEnd_date());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);

                            pickYear.setCurrentItem(year - 1949);
                            pickMonth.setCurrentItem(month - 1);
                            pickDay.setCurrentItem(day - 1);
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

        // Today's parts, taken from the calendar captured at creation, with the month made
        // 1-based.
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Zero means no stored date. A parse failure also leaves zeros, so the fallback to today
        // below covers both cases.
        int selected_year = 0;
        int selected_month = 0;
        int selected_day = 0;
        if (!TextUtils.isEmpty(filterParams.getStart_date())) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = dateFormat.parse(filterParams.getStart_date());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                selected_year = calendar.get(Calendar.YEAR);
                selected_month = calendar.get(Calendar.MONTH) + 1;
                selected_day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        int end_year = 0;
        int end_month = 0;
        int end_day = 0;
        if (!TextUtils.isEmpty(filterParams.getEnd_date())) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = dateFormat.parse(filterParams.getEnd_date());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                end_year = calendar.get(Calendar.YEAR);
                end_month = calendar.get(Calendar.MONTH) + 1;
                end_day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }

        // Without a stored start date, today is written into filterParams as well as shown, so an
        // untouched panel still sends a concrete start date.
        if (selected_year > 0) {
            tvStartDate.setText(String.format("%d年%02d月%02d日",
                    selected_year, selected_month, selected_day));
        } else {
            filterParams.setStart_date(String.format("%d-%02d-%02d", year, month, day));
            tvStartDate.setText(String.format("%d年%02d月%02d日", year, month, day));
        }
        // The end date gets the same treatment; with neither date stored, Confirm sends today for
        // both.
        if (end_year > 0) {
            tvEndDate.setText(String.format("%d年%02d月%02d日",
                    end_year, end_month, end_day));
        } else {
            filterParams.setEnd_date(String.format("%d-%02d-%02d", year, month, day));
            tvEndDate.setText(String.format("%d年%02d月%02d日", year, month, day));
        }

        // The year wheel starts at 1949, so its index is year - 1949
        final List<String> years = new ArrayList<>();
        // One hundred entries, from 1949 through 2048.
        for (int i = 1949; i < 2049; i++)
            years.add("" + i);

        final List<String> months = new ArrayList<>();
        // Zero-padded, so that the values joined by updateDates already match the yyyy-MM-dd
        // pattern used to parse them back.
        for (int i = 1; i < 13; i++)
            months.add("" + (i < 10? "0" : "") + i);

        final List<String> days = new ArrayList<>();
        // The first day list follows the stored start date's month, or today's month when none is
        // stored.
        int days_in_month = DateUtils.getDaysInMonth(selected_year > 0? selected_year : year,
                selected_month > 0? selected_month : month);
        for (int i = 1; i < days_in_month + 1; i++)
            days.add("" + (i < 10? "0" : "") + i);

        pickMonth.setAdapter(new WheelAdapter<>(months));
        // Rebuilds the day wheel for the chosen year and month, then records the full date. For
        // example, with day 31 selected and a 30-day month chosen, day 31 is greater than 30, so
        // the wheel moves to index 29, the month's last day.
        final OnWheelItemSelectedListener monthListener = new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The year comes from the year wheel's own position, so a year change is picked up
                // when the year listener calls in.
                int year = Integer.parseInt(years.get(pickYear.getCurrentItem()));
                int month = Integer.parseInt(months.get(index));
                // the day list may still be another month's (after switching rows): read the index
                int day = pickDay.getCurrentItem() + 1;
                int days_in_month = DateUtils.getDaysInMonth(year, month);

                List<String> new_days = new ArrayList<>();
                for (int i = 1; i < days_in_month + 1; i++)
                    new_days.add("" + (i < 10? "0" : "") + i);
                // The days list is final, so it is refilled in place rather than replaced.
                days.clear();
                days.addAll(new_days);
                pickDay.setAdapter(new WheelAdapter<>(new_days));
                if (day > days_in_month)
                    pickDay.setCurrentItem(new_days.size() - 1);
                // Every value comes from the wheel lists, so months and days are two digits and
                // the stored date stays in yyyy-MM-dd form.
                updateDates(rlEndDate, tvStartDate, tvEndDate,
                        years.get(pickYear.getCurrentItem()),
                        months.get(pickMonth.getCurrentItem()),
                        new_days.get(pickDay.getCurrentItem()));
            }
        };
        pickMonth.setOnItemSelectedListener(monthListener);

        pickYear.setAdapter(new WheelAdapter<>(years));
        pickYear.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // February's length depends on the year, so the day list is rebuilt as for a month
                monthListener.onItemSelected(pickMonth.getCurrentItem());
            }
        });

        pickDay.setAdapter(new WheelAdapter<>(days));
        pickDay.setOnItemSelectedListener(new OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // rebuilt and clamped too, as the day list may still be another month's
                monthListener.onItemSelected(pickMonth.getCurrentItem());
            }
        });

        // The initial positions are set after all adapters and listeners exist. The start date, or
        // today, is shown first because a freshly inflated end row has zero translation, which
        // makes the start row active.
        pickYear.setCurrentItem((selected_year > 0? selected_year : year) - 1949);
        pickMonth.setCurrentItem((selected_month > 0? selected_month : month) - 1);
        pickDay.setCurrentItem((selected_day > 0? selected_day : day) - 1);

        Button btnReset = view.findViewById(R.id.reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates go back to null rather than today, so the rows show today while
                // filterParams holds no range. Building the panel again fills today back in.
                filterParams.setStart_date(null);
                filterParams.setEnd_date(null);
                tvStartDate.setText(String.format("%d年%02d月%02d日", year, month, day));
                tvEndDate.setText(String.format("%d年%02d月%02d日", year, month, day));
                pickYear.setCurrentItem(year - 1949);
                pickMonth.setCurrentItem(month - 1);
                pickDay.setCurrentItem(day - 1);

                // Calling getPool with no argument sends no filter at all, not even other tabs'
                // selections. Those selections stay in filterParams for the next Confirm, and the
                // panel stays open.
                binding.webView.loadUrl("javascript:getPool()");
                binding.tabLayout.getTabAt(0).setText("时间区间");
            }
        });
        Button btnConfirm = view.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.logInfo("stats", "category is >>>>>");

                Gson gson = new Gson();
                // The JSON is placed inside single quotes in the script, so the page receives it
                // as a string argument.
                String url = String.format("javascript:getPool('%s')", gson.toJson(filterParams));
                LogUtils.logInfo("stats", "url>>>>>" + url);
                binding.webView.loadUrl(url);

                // The date tab's label is not changed on Confirm, unlike the tabs of the list
                // panels.
                hidePopMenu();
            }
        });
    }

    /**
     * Writes the wheel values to whichever row is active. The end row's translation decides this,
     * the same test the two row click handlers use.
     */
    private void updateDates(RelativeLayout layout, TextView startDate, TextView endDate,
                             String year, String month, String day) {
        if (layout.getTranslationY() == 0) {
            startDate.setText(String.format("%s年%s月%s日", year, month, day));
            filterParams.setStart_date(String.format("%s-%s-%s", year, month, day));
        } else {
            endDate.setText(String.format("%s年%s月%s日", year, month, day));
            filterParams.setEnd_date(String.format("%s-%s-%s", year, month, day));
        }
    }

    /**
     * Fills the project panel from projects and preselects the row whose id equals the first
     * stored project id. Names and objects go to the adapter as parallel lists, so row i names
     * projects.get(i). A tap only moves the adapter's selection, and filterParams changes only on
     * Reset or Confirm.
     */
    private void setupProjectFilter(View view) {
        ListView rlLeft = view.findViewById(R.id.rl_filter_left);
        final ChildSelectAdapter adapter = new ChildSelectAdapter(R.layout.item_filter, true);
        rlLeft.setAdapter(adapter);

        List<String> ids = filterParams.getProject_ids();
        int id_selected = -1;
        int position_selected = -1;
        // Only the first stored id is used. A non-numeric id falls back to -1 and is then compared
        // like any other id.
        if (ids != null && !ids.isEmpty()) {
            try {
                id_selected = Integer.parseInt(ids.get(0));
            } catch (Exception ex) {
                id_selected = -1;
            }
        }

        final List<String> items = new ArrayList<>();
        if (projects != null) {
            for (int i = 0; i < projects.size(); i++) {
                StatsProject item = projects.get(i);
                items.add(item.getProject_name());

                // There is no break, so when ids repeat the last matching row is chosen; a value
                // still at -1 means nothing is preselected.
                if (id_selected == item.getProject_id())
                    position_selected = i;
            }
        }

        adapter.setItems(items);
        adapter.setRealItems(projects);
        adapter.setSelectedPosition(position_selected);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildSelectAdapter.ChildHolder holder =
                        (ChildSelectAdapter.ChildHolder) v.getTag();
                onFilterItemSelected(adapter, holder);
            }
        });

        Button btnReset = view.findViewById(R.id.reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the project filter and restores the tab label, and the panel
                // stays open.
                adapter.setSelectedPosition(-1);
                filterParams.setProject_ids(null);

                binding.webView.loadUrl("javascript:getPool()");
                binding.tabLayout.getTabAt(1).setText("楼盘名称");
            }
        });
        Button btnConfirm = view.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedName = adapter.getSelectedItem();
                StatsProject selectedItem = (StatsProject) adapter.getSelectedRealItem();
                LogUtils.logInfo("stats", "category is >>>>>" + selectedName);

                // With no row selected, the ids already in filterParams are kept unchanged.
                if (selectedItem != null) {
                    List<String> ids = new ArrayList<>();
                    ids.add("" + selectedItem.getProject_id());
                    filterParams.setProject_ids(ids);
                }

                Gson gson = new Gson();
                String url = String.format("javascript:getPool('%s')", gson.toJson(filterParams));
                LogUtils.logInfo("stats", "url>>>>>" + url);
                binding.webView.loadUrl(url);

                // Relabels tab 1 with the chosen name, since setupTabs puts the project tab at
                // position 1 for every user type that has tabs.
                if (!TextUtils.isEmpty(adapter.getSelectedItem()))
                    binding.tabLayout.getTabAt(1).setText(adapter.getSelectedItem());

                hidePopMenu();
            }
        });
    }

    /**
     * Shared tap handler for the three list panels. The tapped row's position arrives in the
     * holder's Bundle, and only the adapter's highlighted row changes; the name is read just for
     * the log.
     */
    private void onFilterItemSelected(ChildSelectAdapter adapter, ChildSelectAdapter.ChildHolder holder) {
        Bundle args = holder.getArgs();
        String name = args.getString("item");
        int position = args.getInt("position");

        adapter.setSelectedPosition(position);
        LogUtils.logInfo("stats", ">>>>>>select>>>>" + name);
    }

    /**
     * Shows either prsUsers or residents, picked by the label showPopMenu passes, so an unknown
     * label gives an empty list. Both kinds are stored in prs_ids, so they share one saved
     * selection, and tabIndex is the tab whose label Reset and Confirm change.
     */
    private void setupUserFilter(View view, String typeName, int tabIndex) {
        ListView rlLeft = view.findViewById(R.id.rl_filter_left);
        final ChildSelectAdapter adapter = new ChildSelectAdapter(R.layout.item_filter, true);
        rlLeft.setAdapter(adapter);

        List<String> ids = filterParams.getPrs_ids();
        int id_selected = -1;
        int position_selected = -1;
        if (ids != null && !ids.isEmpty()) {
            try {
                id_selected = Integer.parseInt(ids.get(0));
            } catch (Exception ex) {
                id_selected = -1;
            }
        }
        List<StatsUser> users = null;
        if (TextUtils.equals(typeName, "公关人员"))
            users = prsUsers;
        else if (TextUtils.equals(typeName, "驻场人员"))
            users = residents;

        final List<String> items = new ArrayList<>();
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                StatsUser item = users.get(i);
                items.add(item.getUsername());

                // Users are matched by user id against the first stored prs id, and a later match
                // replaces an earlier one.
                if (id_selected == item.getUser_id())
                    position_selected = i;
            }
        }

        adapter.setItems(items);
        adapter.setRealItems(users);
        adapter.setSelectedPosition(position_selected);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildSelectAdapter.ChildHolder holder =
                        (ChildSelectAdapter.ChildHolder) v.getTag();
                onFilterItemSelected(adapter, holder);
            }
        });

        Button btnReset = view.findViewById(R.id.reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSelectedPosition(-1);
                // Clearing prs_ids clears the choice for both user lists.
                filterParams.setPrs_ids(null);

                binding.webView.loadUrl("javascript:getPool()");
                binding.tabLayout.getTabAt(tabIndex).setText(typeName);
            }
        });
        Button btnConfirm = view.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedName = adapter.getSelectedItem();
                StatsUser selectedItem = (StatsUser) adapter.getSelectedRealItem();
                LogUtils.logInfo("stats", "category is >>>>>" + selectedName);

                if (selectedItem != null) {
                    List<String> ids = new ArrayList<>();
                    ids.add("" + selectedItem.getUser_id());
                    // Only one user id is stored, and it replaces any earlier list.
                    filterParams.setPrs_ids(ids);
                }

                Gson gson = new Gson();
                String url = String.format("javascript:getPool('%s')", gson.toJson(filterParams));
                LogUtils.logInfo("stats", "url>>>>>" + url);
                binding.webView.loadUrl(url);

                if (!TextUtils.isEmpty(adapter.getSelectedItem()))
                    binding.tabLayout.getTabAt(tabIndex).setText(adapter.getSelectedItem());

                hidePopMenu();
            }
        });
    }

    /**
     * Follows the same flow as the project panel, over companies and company_ids. tabIndex is 3 or
     * 2, depending on where setupTabs put the company tab.
     */
    private void setupCompanyFilter(View view, int tabIndex) {
        ListView rlLeft = view.findViewById(R.id.rl_filter_left);
        final ChildSelectAdapter adapter = new ChildSelectAdapter(R.layout.item_filter, true);
        rlLeft.setAdapter(adapter);

        List<String> ids = filterParams.getCompany_ids();
        int id_selected = -1;
        int position_selected = -1;
        if (ids != null && !ids.isEmpty()) {
            try {
                id_selected = Integer.parseInt(ids.get(0));
            } catch (Exception ex) {
                id_selected = -1;
            }
        }
        final List<String> items = new ArrayList<>();
        if (companies != null) {
            for (int i = 0; i < companies.size(); i++) {
                StatsCompany item = companies.get(i);
                items.add(item.getCompany_name());

                // The row whose id matches the first stored company id is preselected, and the
                // value stays -1 when no row matches.
                if (id_selected == item.getCompany_id())
                    position_selected = i;
             }
        }

        adapter.setItems(items);
        adapter.setRealItems(companies);
        adapter.setSelectedPosition(position_selected);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChildSelectAdapter.ChildHolder holder =
                        (ChildSelectAdapter.ChildHolder) v.getTag();
                onFilterItemSelected(adapter, holder);
            }
        });

        Button btnReset = view.findViewById(R.id.reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setSelectedPosition(-1);
                // Only the company filter is cleared; the other fields in filterParams stay as
                // they are.
                filterParams.setCompany_ids(null);

                binding.webView.loadUrl("javascript:getPool()");
                binding.tabLayout.getTabAt(tabIndex).setText("渠道公司");
            }
        });
        Button btnConfirm = view.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedName = adapter.getSelectedItem();
                StatsCompany selectedItem = (StatsCompany) adapter.getSelectedRealItem();
                LogUtils.logInfo("stats", "category is >>>>>" + selectedName);

                if (selectedItem != null) {
                    List<String> ids = new ArrayList<>();
                    ids.add("" + selectedItem.getCompany_id());
                    // Only one company id is stored, and it replaces any earlier list.
                    filterParams.setCompany_ids(ids);
                }

                Gson gson = new Gson();
                String url = String.format("javascript:getPool('%s')", gson.toJson(filterParams));
                LogUtils.logInfo("stats", "url>>>>>" + url);
                binding.webView.loadUrl(url);

                if (!TextUtils.isEmpty(adapter.getSelectedItem()))
                    binding.tabLayout.getTabAt(tabIndex).setText(adapter.getSelectedItem());

                hidePopMenu();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        LogUtils.logInfo("stats", "onTabSelected index = " + index);
        showPopMenu(index);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Leaving a tab only logs, because the next selection replaces the panel anyway.
        int index = tab.getPosition();
        LogUtils.logInfo("stats", "onTabUnselected index = " + index);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int index = tab.getPosition();
        LogUtils.logInfo("stats", "onTabReselected index = " + index);

        if (popMenuShown) {
            hidePopMenu();
        } else {
            showPopMenu(index);
        }
    }
}
