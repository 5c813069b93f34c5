/*
 * Runs a four-tab main screen. It adds the house, booking, stats and me fragments to one
 * container, shows one of them at a time and keeps the selected state of the tab views in step.
 * initFragments must run before selectTab, refreshHome or forwardActivityResult, because those use
 * the fragments it creates. A Handler registered with MessageDispatcher under key 1 receives
 * messages that change which tabs are visible, and release unregisters it.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.activity.me.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BindingHolder<FragmentContainerBindingBase> implements Handler.Callback {
    private FragmentManager fragmentManager;
    private HouseFragment homeFragment;
    private BookingFragment bookingFragment;
    private StatsFragment statsFragment;
    private MeFragment meFragment;
    /**
     * -1 means no tab has been chosen yet, so the first selectTab always updates the tab views.
     */
    private int currentTab = -1;
    /**
     * Indexed by tab position: 0 is house, 1 is booking, 2 is stats and 3 is me.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Handler handler = new Handler(this);

    public MainPresenter(FragmentContainerBindingBase binding) {
        this.binding = binding;
        MessageDispatcher.register(1, handler);
    }

    public void initFragments(FragmentManager childFragmentManager) {
        fragmentManager = childFragmentManager;
        homeFragment = new HouseFragment();
        bookingFragment = new BookingFragment();
        statsFragment = new StatsFragment();
        meFragment = new MeFragment();
        // Clearing first keeps the list at exactly four entries if this method runs again.
        fragments.clear();
        fragments.add(homeFragment);
        fragments.add(bookingFragment);
        fragments.add(statsFragment);
        fragments.add(meFragment);
        // Tabs restored with a recreated screen give way to the new ones
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The removals and the new adds share one transaction, so they are applied together.
        for (Fragment restored : childFragmentManager.getFragments()) {
            if (restored instanceof BindingFragment) {
                transaction.remove(restored);
            }
        }
        // All four fragments are added with class-name tags, and three are hidden at once.
        // commitAllowingStateLoss lets the commit go through even after the host state was saved,
        // but the change may then not be restored.
        transaction.
                add(R.id.frag_container, homeFragment, HouseFragment.class.getSimpleName()).
                add(R.id.frag_container, bookingFragment, BookingFragment.class.getSimpleName()).
                add(R.id.frag_container, statsFragment, StatsFragment.class.getSimpleName()).
                add(R.id.frag_container, meFragment, MeFragment.class.getSimpleName()).
                hide(bookingFragment).hide(statsFragment).hide(meFragment).
                commitAllowingStateLoss();
        selectTab(0);
    }

    public void selectTab(int position) {
        // Booking (1) and stats (2) need a signed-in user. Without one, the login screen opens and
        // the current tab stays as it was.
        if ((position == 1 || position == 2) &&
                RealestateApp.instance.currentUser == null) {
            Intent intent = new Intent(binding.getRoot().getContext(), LoginActivity.class);
            binding.getRoot().getContext().startActivity(intent);
            return;
        }
        // Tab highlighting changes only when the position is different, but the fragment show and
        // hide below runs every time.
        if (currentTab != position) {
            currentTab = position;
            binding.getRoot().findViewById(R.id.tab_house).setSelected(false);
            binding.getRoot().findViewById(R.id.tab_booking).setSelected(false);
            binding.getRoot().findViewById(R.id.tab_stats).setSelected(false);
            binding.getRoot().findViewById(R.id.tab_me).setSelected(false);
            switch (position) {
                case 0:
                    binding.getRoot().findViewById(R.id.tab_house).setSelected(true);
                    break;

                case 1:
                    binding.getRoot().findViewById(R.id.tab_booking).setSelected(true);
                    break;

                case 2:
                    binding.getRoot().findViewById(R.id.tab_stats).setSelected(true);
                    break;

                case 3:
                    binding.getRoot().findViewById(R.id.tab_me).setSelected(true);
                    break;
            }
        }
        // Hides all four fragments and shows the chosen one. A position outside 0 to 3 makes
        // fragments.get throw IndexOutOfBoundsException after currentTab has already been updated.
        fragmentManager.beginTransaction().
                hide(homeFragment).hide(bookingFragment).hide(statsFragment).hide(meFragment).show(fragments.get(position)).
                commitAllowingStateLoss();
    }

    public void release() {
        MessageDispatcher.unregister(1, handler);
    }

    /**
     * homeFragment is null until initFragments has run.
     */
    public void refreshHome() {
        homeFragment.reload();
    }

    /**
     * Type 3, or type 6 at level 0, shows stats and hides booking, and types 4 and 5 do the
     * reverse. Any other user, or no user signed in, leaves visibility unchanged.
     */
    private void updateTabVisibility() {
        if (RealestateApp.instance.currentUser != null) {
            int type = RealestateApp.instance.currentUser.getType();
            int level = RealestateApp.instance.currentUser.getLevel();
            if (type == 3) {
                binding.getRoot().findViewById(R.id.tab_booking).setVisibility(View.GONE);
                binding.getRoot().findViewById(R.id.tab_stats).setVisibility(View.VISIBLE);
            } else if (type == 4) {
                binding.getRoot().findViewById(R.id.tab_booking).setVisibility(View.VISIBLE);
                binding.getRoot().findViewById(R.id.tab_stats).setVisibility(View.GONE);
            } else if (type == 5) {
                binding.getRoot().findViewById(R.id.tab_booking).setVisibility(View.VISIBLE);
                binding.getRoot().findViewById(R.id.tab_stats).setVisibility(View.GONE);
            } else if (type == 6 && level == 0) {
                binding.getRoot().findViewById(R.id.tab_booking).setVisibility(View.GONE);
                binding.getRoot().findViewById(R.id.tab_stats).setVisibility(View.VISIBLE);
            }
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        meFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 1 works out visibility again from the current user and code 2 shows both tabs; any
        // other code returns false and leaves the message unhandled.
        switch (msg.what) {
            case 1:
                updateTabVisibility();
                return true;

            case 2:
                binding.getRoot().findViewById(R.id.tab_booking).setVisibility(View.VISIBLE);
                binding.getRoot().findViewById(R.id.tab_stats).setVisibility(View.VISIBLE);
                return true;
        }
        return false;
    }
}
