package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nordavel.realest.R;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter2 extends BindingHolder<FrameContainerBinding> {
    private List<Fragment> fragments=new ArrayList<>();
    private FragmentManager fragmentManager;
    private StatsFragment homeFragment;
    private int currentIndex=-1;
    public MainPresenter2(FrameContainerBinding binding) {
        this.binding = binding;
    }

    public void initFragments(FragmentManager fragmentManager) {
        this.fragmentManager=fragmentManager;
        homeFragment= new StatsFragment();

        fragments.clear();
        fragments.add(homeFragment);

        fragmentManager.beginTransaction().add(R.id.frag_container,homeFragment,StatsFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

}
