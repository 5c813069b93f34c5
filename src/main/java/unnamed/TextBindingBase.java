/*
 * Abstract binding base that holds a bindable label string, which concrete layout bindings write
 * into a text view; construction just passes on to ViewDataBinding.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class TextBindingBase extends ViewDataBinding {
  @Bindable
  protected String label;

    protected TextBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
