/*
 * Home screen fragment whose presenter drives the title bar, banner, marquee, tabs and project
 * list. onCreateView runs the setup in a fixed order and ends by scheduling the first load at
 * once. After that, the marquee starts on start and stops on stop, the bulletin reloads on every
 * resume and the presenter is released when the view goes.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordavel.realest.R;

/**
 * 首页
 */
public class HouseFragment extends BindingFragment<HomeBinding, HomePresenter> {
  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
    binding = DataBindingUtil.inflate(inflater, R.layout.frag_house, container, false);
    viewModel = new HomePresenter(binding);
    // Layout variables are set by id: id 3 receives a fixed string and id 2 receives the
    // presenter.
    binding.setVariable(3, "hello");
    binding.setVariable(2, viewModel);

    viewModel.initTitleBar();
    viewModel.initBanner();
    viewModel.initMarquee();
    viewModel.initTabs();
    viewModel.initProjectList();
    viewModel.scheduleLoad(0L);

    return binding.getRoot();
  }

  @Override public void onStart() {
    super.onStart();
    viewModel.startMarquee();
  }

  @Override public void onResume() {
    super.onResume();
    viewModel.loadBulletin();
  }

  @Override public void onStop() {
    super.onStop();
    viewModel.stopMarquee();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    viewModel.release();
  }

  /**
   * Delegates to the presenter's refreshCity. Only valid after onCreateView has assigned
   * viewModel.
   */
  public void reload() {
    viewModel.refreshCity();
  }
}
