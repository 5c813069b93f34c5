/*
 * Declares the typed view handles and the SearchPresenter variable for a layout with a flow
 * layout, an icon and a tip text. A concrete subclass supplies the views found in the inflated
 * tree and implements setViewModel.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordavel.realest.widget.flowlayout.FlowLayout;

public abstract class FlowTipBinding extends ViewDataBinding {
  @NonNull
  public final FlowLayout flowLayout;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final TextView tip;

  /**
   * Set through setViewModel; the subclass reads it again each time the icon is clicked.
   */
  @Bindable
  protected SearchPresenter mViewModel;

  protected FlowTipBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FlowLayout flowLayout, ImageView icon, TextView tip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flowLayout = flowLayout;
    this.icon = icon;
    this.tip = tip;
  }

  public abstract void setViewModel(@Nullable SearchPresenter viewModel);
}
