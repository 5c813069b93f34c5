/*
 * Gives the web-view layout's binding its X5WebView handle and its WebViewPresenter model field,
 * and leaves setModel to the subclass. The view is fixed at construction.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nordavel.realest.widget.X5WebView;

/**
 * Binding that exposes the layout's X5WebView and holds a WebViewPresenter as its model
 * variable.
 */
public abstract class WebViewBinding extends ViewDataBinding {
  @NonNull
  public final X5WebView webView;

  /**
   * Stored by the subclass's setModel; executeBindings there does not read it.
   */
  @Bindable
  protected WebViewPresenter mModel;

  protected WebViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, X5WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  public abstract void setModel(@Nullable WebViewPresenter model);
}
