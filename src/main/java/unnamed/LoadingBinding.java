/*
 * Exposes the progress bar and loading text of a loading layout as final typed views. It declares
 * no bindable variables, so a subclass only has to look the two views up and pass them to the
 * constructor.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public final MaterialProgressBar progressBar;
  @NonNull
  public final TextView loadingText;

  protected LoadingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MaterialProgressBar progressBar, TextView loadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.loadingText = loadingText;
  }
}
