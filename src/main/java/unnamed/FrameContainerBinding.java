package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding that exposes the layout's FrameLayout as fragContainer and holds a StatsActivityPresenter and an
 * int index as bindable variables.
 */
public abstract class FrameContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragContainer;

  @Bindable
  protected StatsActivityPresenter mData;

  @Bindable
  protected int mIndex;

  protected FrameContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragContainer = fragContainer;
  }

  public abstract void setData(@Nullable StatsActivityPresenter data);
}
