/*
 * Base binding that exposes the RecyclerView found by id and holds the bindable SearchPresenter,
 * which the subclass stores and forwards.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HistoryListBindingBase extends ViewDataBinding {
    @NonNull
    public final RecyclerView myList;
    @Bindable
    protected SearchPresenter mViewModel;

    protected HistoryListBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , RecyclerView myList) {
        // localFieldCount goes straight to ViewDataBinding, which sizes its observable-field slots
        // from it.
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.myList = myList;
    }
}
