/*
 * Abstract binding base for a screen with a frame, a tab layout and a web view. It holds a
 * StatsPresenter as its bindable view model.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.nordavel.realest.widget.X5WebView;

public abstract class WebBaseBinding extends ViewDataBinding {
  /**
   * The frame is bound by tag, while the tab layout and web view are reached by resource id.
   */
  @NonNull
  public final FrameLayout frameLayout;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final X5WebView webView;
  @Bindable
  protected StatsPresenter mViewModel;

  protected WebBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, TabLayout tabLayout, X5WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.tabLayout = tabLayout;
    this.webView = webView;
  }
}
