/*
 * Shows one refreshable booking list page, chosen by the int argument "index". The presenter
 * builds the list and pull-to-refresh, starts a refresh at once and is released when the view is
 * torn down.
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

public class BookingListFragment extends BindingFragment<RefreshListBinding, BookingListPresenter> {
  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
    binding = DataBindingUtil.inflate(inflater, R.layout.frag_booking_list, container, false);
    // Arguments must be set before the fragment is attached. With no Bundle this call throws, and
    // a missing "index" key reads as 0.
    viewModel = new BookingListPresenter(binding, getArguments().getInt("index"));
    binding.setVariable(2, viewModel);

    viewModel.setupList();
    viewModel.setupRefresh();
    // A delay of 0 asks for the first load right away.
    viewModel.scheduleRefresh(0L);

    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Runs after the superclass, so the presenter stops its work once the view is gone. A
    // recreated view builds a new presenter.
    viewModel.release();
  }
}
