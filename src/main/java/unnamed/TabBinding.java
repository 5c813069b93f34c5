/*
 * Exposes a tab strip and the frame container below it as final typed views. It holds a
 * BookingManagePresenter as a bindable view model, which the subclass stores through setViewModel.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

public abstract class TabBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final TabLayout tabLayout;

  /**
   * No binding expression in the subclass reads this field.
   */
  @Bindable
  protected BookingManagePresenter mViewModel;

  protected TabBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tabLayout = tabLayout;
  }
}
