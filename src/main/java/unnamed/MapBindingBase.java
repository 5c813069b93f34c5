/*
 * Holds the MapView that the subclass maps by id and the bindable MapPresenter field, and passes
 * the component, root and local field count to ViewDataBinding.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.amap.api.maps2d.MapView;

public abstract class MapBindingBase extends ViewDataBinding {
    @NonNull
    public final MapView map;

    @Bindable
    protected MapPresenter mViewModel;

    protected MapBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , MapView map) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.map = map;
    }
}
