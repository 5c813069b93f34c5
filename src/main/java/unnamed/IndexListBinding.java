/*
 * Binds a layout whose root LinearLayout holds an IndexableLayout and a RecyclerView, both found
 * by id. The SelectCityPresenter view model is only stored, and no bound expression uses it, so
 * executeBindings just clears dirtyFlags. The constructor's invalidateAll sets bit 2 and requests
 * a rebind, and hasPendingBindings stays true until that pass has run.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nordavel.realest.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class IndexListBinding extends IndexListBindingBase{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.indexableLayout, 1);
        // Slot 0 is the root layout, which is not listed here because it is located through its
        // tag.
        viewIds.put(R.id.my_list, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public IndexListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, numbered 0 to 2.
        this (
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds)
        );
    }

    private IndexListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (IndexableLayout) bindings[1],
                (RecyclerView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks work as pending, and executeBindings consumes it without
            // using its bits.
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
        // Any other variable id is left unset and reported by returning false.
        if (2 == variableId) {
            setViewModel((SelectCityPresenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the presenter only: no dirty bit, property notification or rebind follows.
     */
    public void setViewModel(@Nullable SelectCityPresenter viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing is bound to the view model, so clearing the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
