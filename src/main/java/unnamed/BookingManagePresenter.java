/*
 * Sets up the booking screen's title bar and four tabs, each backed by a BookingListFragment whose
 * "index" argument is its tab position. setupFragments adds all four to one container and hides
 * all but the first. After that, tab changes only toggle visibility through selectTab instead of
 * replacing fragments, so each list keeps its views and loaded rows. setupFragments must run
 * before any tab is selected, since selectTab uses the stored FragmentManager and fragment list.
 * setupTabs adds tabs in the same order as the fragments, so a tab's position is its list's index.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavel.realest.R;
import com.nordavel.realest.activity.booking.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class BookingManagePresenter extends BindingHolder<TabBinding> implements TabLayout.OnTabSelectedListener {

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 to match the fragment left visible by setupFragments.
     */
    private int selectedIndex = 0;
    private FragmentManager fragmentManager;

    public BookingManagePresenter(TabBinding binding) {
        this.binding = binding;
    }

    public void setupTitle() {
        TextView titleText = (TextView) binding.getRoot().findViewById(R.id.tv_title);
        titleText.setText(titleText.getResources().getString(R.string.booking_manegement));
        ImageView rightIcon = (ImageView) binding.getRoot().findViewById(R.id.iv_right_icon);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.mipmap.ic_search_title);
        // The right title icon opens the search screen.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(binding.getRoot().getContext(), SearchActivity.class);
                binding.getRoot().getContext().startActivity(intent);
            }
        });
    }

    public void setupTabs() {
        TabLayout tabLayout = (TabLayout) binding.getRoot().findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(tabLayout.getResources().getString(R.string.tab_booked)));
        tabLayout.addTab(tabLayout.newTab().setText(tabLayout.getResources().getString(R.string.tab_visited)));
        tabLayout.addTab(tabLayout.newTab().setText(tabLayout.getResources().getString(R.string.tab_dealed)));
        tabLayout.addTab(tabLayout.newTab().setText(tabLayout.getResources().getString(R.string.tab_progress)));

        tabLayout.addOnTabSelectedListener(this);
    }

    public void setupFragments(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Clearing lets a second call rebuild the list instead of growing it past four.
        fragments.clear();
        for(int i = 0; i < 4; i++) {
            BookingListFragment listFragment = new BookingListFragment();
            Bundle args = new Bundle();
            args.putInt("index", i);
            listFragment.setArguments(args);
            fragments.add(listFragment);
        }
        // Lists restored with a recreated screen give way to the new ones
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removal happens in the same transaction as the adds, so restored and new lists never
        // share the tags "0" to "3".
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof BookingListFragment) {
                transaction.remove(restored);
            }
        }
        // commitAllowingStateLoss commits even after the host has saved its state, accepting that
        // this change may be missing if that state is restored.
        transaction
                .add(R.id.frag_sub_container, fragments.get(0), "0")
                .add(R.id.frag_sub_container, fragments.get(1), "1")
                .add(R.id.frag_sub_container, fragments.get(2), "2")
                .add(R.id.frag_sub_container, fragments.get(3), "3")
                .hide(fragments.get(3)).hide(fragments.get(2)).hide(fragments.get(1))
                .commitAllowingStateLoss();
    }

    public void selectTab(int index) {
        // Choosing the current index does nothing; from tab 0, choosing tab 2 hides all four and
        // shows index 2 in one transaction.
        if(selectedIndex != index) {
            selectedIndex = index;
            fragmentManager.beginTransaction()
                    .hide(fragments.get(0)).hide(fragments.get(1)).hide(fragments.get(2)).hide(fragments.get(3))
                    .show(fragments.get(index))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectTab(tab.getPosition());
    }

    /**
     * Left empty: selectTab already hides the lists that are not selected, and reselecting needs
     * no work.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
