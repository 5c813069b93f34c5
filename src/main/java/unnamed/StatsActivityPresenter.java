/*
 * Holds a FrameContainerBinding and puts one StatsFragment into the frag_container view.
 * initFragments records the given FragmentManager, rebuilds the fragments list around a new
 * StatsFragment, and adds it with its simple class name as tag.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nordavel.realest.R;

import java.util.ArrayList;
import java.util.List;

public class StatsActivityPresenter extends BindingHolder<FrameContainerBinding> {
    private List<Fragment> fragments=new ArrayList<>();
    private FragmentManager fragmentManager;
    private StatsFragment statsFragment;
    private int currentIndex=-1;
    public StatsActivityPresenter(FrameContainerBinding binding) {
        this.binding = binding;
    }

    public void initFragments(FragmentManager fragmentManager) {
        this.fragmentManager=fragmentManager;
        statsFragment= new StatsFragment();

        fragments.clear();
        fragments.add(statsFragment);

        // commitAllowingStateLoss lets the add go ahead even after the activity's state is saved.
        // Calling initFragments twice adds a second fragment, while the list keeps only the
        // newest.
        fragmentManager.beginTransaction().add(R.id.frag_container,statsFragment,StatsFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

}
