/*
 * Abstract binding base for a layout with a LinearLayout root and one TextView. It holds the text
 * and a click router as bindable fields.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SimpleTextBaseBinding extends ViewDataBinding {
  /**
   * Both views are handed in by the subclass constructor from its mapped bindings array.
   */
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView textView;
  @Bindable
    protected String mText;
  @Bindable
    protected ItemClickRouter mHandler;

  protected SimpleTextBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.textView = textView;
  }
}
