/*
 * Stores the two views that the subclass finds by id, and keeps the presenter field that the
 * subclass sets. The component, the root and the local field count are passed unchanged to
 * ViewDataBinding, which sizes its observable-field slots from the count.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Base for the indexable list layout. It holds the IndexableLayout, the RecyclerView and a
 * bindable SelectCityPresenter.
 */
public abstract class IndexListBindingBase extends ViewDataBinding {
    @NonNull
    public final IndexableLayout indexableLayout;
    @NonNull
    public final RecyclerView myList;
    @Bindable
    protected SelectCityPresenter mViewModel;

    protected IndexListBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , IndexableLayout indexableLayout, RecyclerView myList) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        // Both view references are final and are set once here from the slots that the subclass
        // mapped.
        this.indexableLayout = indexableLayout;
        this.myList = myList;
    }
}
