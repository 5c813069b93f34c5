/*
 * Abstract binding base with a bindable city and a click router, which a concrete layout binding
 * fills in; construction just passes on to ViewDataBinding.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.nordavel.realest.model.City;

public abstract class CityBindingBase extends ViewDataBinding {
  @Bindable
  protected City city;
  @Bindable
  protected ItemClickRouter handler;

    protected CityBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
