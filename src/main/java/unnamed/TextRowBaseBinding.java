/*
 * Abstract binding base for a text row. It exposes the root LinearLayout and its TextView, and
 * holds the text and a click router that TextRowBinding binds.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TextRowBaseBinding extends ViewDataBinding {
  /**
   * Both views come from slots 0 and 1 of the subclass's bindings array.
   */
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final TextView textView;
  @Bindable
    protected String mText;
  @Bindable
    protected ItemClickRouter mHandler;

  protected TextRowBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.textView = textView;
  }
}
