/*
 * Binds a layout whose root LinearLayout holds an included tab bar and a FrameLayout, and passes
 * the MainPresenter view model down to the tab bar's binding. The constructor maps the views,
 * gives the frame and tab bar to the base class, and calls invalidateAll, which also invalidates
 * the tab bar. Setters and tab bar changes set bits in dirtyFlags under the object's lock.
 * executeBindings takes and clears those bits, forwards the view model when bit 2 or bit 8 is set,
 * and then runs the tab bar's own pending bindings.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nordavel.realest.R;

public class FragmentContainerBinding extends FragmentContainerBindingBase{
    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // The view in slot 0 contains one include of view_main_tab, and the binding of that
        // include is stored in slot 1 of the mapped array.
        includes.setIncludes(
                0,
                new String[]{"view_main_tab"},
                new int[]{1},
                new int[]{R.layout.view_main_tab}
        );
        viewIds = new SparseIntArray();
        // frag_container is found by its id rather than by a binding tag, so this entry tells
        // mapBindings to put it in slot 2.
        viewIds.put(R.id.frag_container, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 8 before any
     * binding pass runs.
     */
    private long dirtyFlags = -1L;

    public FragmentContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root layout, 1 is the included tab bar binding and 2
        // is the frame container.
        this (
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds)
        );
    }

    private FragmentContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, and onFieldChange treats local
        // field 0 as the tab bar.
        super(
                bindingComponent,
                root,
                1,
                (FrameLayout) bindings[2],
                (TabBarBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // mapBindings has already found the root through its tag, so the tag is cleared.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return onTabBarChanged((TabBarBinding) object ,fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 sets bit 1 and reports the change as handled, while other ids return false. Bit 1
     * is outside mask 10 in executeBindings, so it only leads to the tab bar's own rebind, not to
     * a new setViewModel.
     */
    private boolean onTabBarChanged(TabBarBinding tabBar ,int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is one of the two bits that executeBindings tests, so a full invalidation sends
            // the view model to the tab bar again.
            this.dirtyFlags = 8;
        }
        // The included binding is invalidated too, so that executeBindingsOn(tabs) redoes all of
        // its bindings.
        this.tabs.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the tab bar also counts, even when this binding's own flags are clear.
        if (tabs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((MainPresenter) value);
        } else if (3 == variableId) {
            // The cast unboxes value, so it must be a non-null Integer or this line throws.
            setVisibility((int) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value: no dirty bit is set and no rebind is requested.
     */
    public void setVisibility(int visibility) {
        this.mVisibility = visibility;
    }

    @Override
    public void setViewModel(@Nullable MainPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 lies inside mask 10, so the next executeBindings passes the new view model to
            // the tab bar.
            this.dirtyFlags |= (1 << 1);
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        tabs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MainPresenter viewModel = this.mViewModel;
        // 10 = 2 | 8. After invalidateAll the flags are 8, and 8 & 10 = 8, so the tab bar gets the
        // view model. After a lone tab bar change the flags are 1, and 1 & 10 = 0, so the call is
        // skipped.
        if ((dirtyFlags & 10) != 0) {
            tabs.setViewModel(viewModel);

        }
        // Runs the tab bar's pending bindings in the same pass, after it may have received a new
        // view model.
        executeBindingsOn(tabs);
    }
}
