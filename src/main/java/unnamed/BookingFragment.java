/*
 * Builds the booking screen. It inflates the layout through data binding, creates the presenter
 * around that binding and passes the presenter to the layout as binding variable 2. The presenter
 * then sets up the title, the tabs and the child fragments, in that order.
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

public class BookingFragment extends BindingFragment<TabBinding, BookingManagePresenter> {
  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
    binding = DataBindingUtil.inflate(inflater, R.layout.frag_booking, container, false);
    viewModel = new BookingManagePresenter(binding);
    binding.setVariable(2, viewModel);

    viewModel.setupTitle();
    viewModel.setupTabs();
    // The child fragment manager ties the nested pages to this fragment's lifecycle rather than
    // the activity's.
    viewModel.setupFragments(getChildFragmentManager());

    return binding.getRoot();
  }
}
