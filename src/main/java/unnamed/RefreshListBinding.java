/*
 * Exposes a swipe-refresh layout, its list and an empty view as final typed views, and holds a
 * BookingListPresenter as a bindable view model. The subclass maps the views and stores the model.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RefreshListBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so any view class in the layout fits this slot.
   */
  @NonNull
  public final View emptyView;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected BookingListPresenter mViewModel;

  protected RefreshListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View emptyView, RecyclerView list, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }
}
