/*
 * Binds a layout whose root LinearLayout holds a ViewPagerFixed and two text views, all found by
 * id, and exposes them through the base class. The BrowsePicPresenter view model is only stored.
 * The constructor's invalidateAll sets bit 2 and requests a rebind, and executeBindings only
 * clears the flags, since no expression is bound.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavel.realest.R;
import com.nordavel.realest.widget.viewpager.ViewPagerFixed;

public class ViewPagerBinding extends ViewPagerBindingBase{
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.viewPager, 1);
        viewIds.put(R.id.hint, 2);
        // These ids fill slots 1 to 3. Slot 0, the root, is located through its tag.
        viewIds.put(R.id.save, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public ViewPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, numbered 0 to 3.
        this (
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds)
        );
    }

    private ViewPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: hint from slot 2, save from slot 3, then the
        // pager from slot 1.
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ViewPagerFixed) bindings[1]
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
            // Replaces the initial -1 flags with 2, which leaves hasPendingBindings true until
            // executeBindings runs.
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
            setViewModel((BrowsePicPresenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BrowsePicPresenter viewModel) {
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
