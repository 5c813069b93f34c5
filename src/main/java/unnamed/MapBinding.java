/*
 * Binds a layout whose root LinearLayout holds a MapView found by id, and exposes the map view
 * through the base class. The MapPresenter view model is only stored. The constructor's
 * invalidateAll sets bit 2 and requests a rebind, and executeBindings just clears the flags, since
 * no expression is bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps2d.MapView;
import com.nordavel.realest.R;

public class MapBinding extends MapBindingBase{
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The map view goes into slot 1. Slot 0, the root, is located through its tag.
        viewIds.put(R.id.map, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public MapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout and the map view.
        this (
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIds)
        );
    }

    private MapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (MapView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the initial -1 flags with 2 and requests the first binding pass.
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and any other id returns false.
        if (2 == variableId) {
            setViewModel((MapPresenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MapPresenter viewModel) {
        // Stores the presenter only, with no dirty bit set or rebind requested.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // No expression is bound, so this pass only resets the flags.
            this.dirtyFlags = 0;
        }
    }
}
