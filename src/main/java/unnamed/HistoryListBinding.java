/*
 * Binds a layout whose root LinearLayout wraps a FrameLayout holding an included search cell, plus
 * a RecyclerView, and forwards the SearchPresenter view model to the cell's binding. The
 * constructor maps four slots, registers the included binding as contained and calls
 * invalidateAll. setViewModel sets bit 1 and invalidateAll sets bit 2. executeBindings takes and
 * clears dirtyFlags, passes the view model on when either bit is set, and then runs the included
 * binding's own pending bindings.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nordavel.realest.R;

public class HistoryListBinding extends HistoryListBindingBase{
    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // The include sits inside the view in slot 1, the FrameLayout, and its binding goes into
        // slot 2.
        includes.setIncludes(
                1,
                new String[]{"cell_history_search"},
                new int[]{2},
                new int[]{R.layout.cell_history_search}
        );
        viewIds = new SparseIntArray();
        // my_list is found by its id rather than by a tag and goes into slot 3.
        viewIds.put(R.id.my_list, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout historyContainer;
    @Nullable
    private final FlowTipBinding historySearch;
    private long dirtyFlags = -1L;

    public HistoryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are the root layout, the frame, the included search binding and the list.
        this (
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds)
        );
    }

    private HistoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which fits
        // onFieldChange always returning false.
        super(
                bindingComponent,
                root,
                0,
                (RecyclerView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root and the frame were found through their tags, so both tags are cleared once
        // mapBindings has used them.
        this.rootLayout.setTag(null);
        this.historyContainer = (FrameLayout) bindings[1];
        this.historyContainer.setTag(null);
        this.historySearch = (FlowTipBinding) bindings[2];
        // Routes rebind requests from the included binding through this binding.
        this.setContainedBinding(this.historySearch);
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
            // 2 lies in mask 3, so after invalidateAll the included binding receives the current
            // view model.
            this.dirtyFlags = 2;
        }
        // Invalidating the included binding too makes executeBindingsOn redo all of its bindings.
        this.historySearch.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts even when this binding's own flags are
        // clear.
        if (historySearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((SearchPresenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SearchPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 also lies in mask 3, so a new view model reaches the included binding on the
            // next pass.
            this.dirtyFlags |= (1 << 0);
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        // The included binding gets the same lifecycle owner as this one.
        historySearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing under the lock keeps bits set by a concurrent change for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SearchPresenter viewModel = this.mViewModel;
        // 3 = 1 | 2, so either a view model change or a full invalidation forwards the view model.
        // A null view model is forwarded as it is.
        if ((dirtyFlags & 3) != 0) {
            historySearch.setViewModel(viewModel);

        }
        executeBindingsOn(historySearch);
    }
}
