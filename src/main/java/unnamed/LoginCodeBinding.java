/*
 * Binds a form layout with phone and code inputs and two text views, all found by id, and hands
 * them to FormBinding in a fixed order. The ActivatePresenter view model is only stored. Nothing
 * is bound to it, so executeBindings only clears the dirty flags that the constructor's
 * invalidateAll set.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavel.realest.R;

public class LoginCodeBinding extends FormBinding{
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.edit_phone, 1);
        viewIds.put(R.id.edit_code, 2);
        viewIds.put(R.id.tv_sendcode, 3);
        // These ids fill slots 1 to 4. Slot 0, the root layout, is not listed because it is
        // located through its tag.
        viewIds.put(R.id.tv_next, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public LoginCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views found by id.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds)
        );
    }

    private LoginCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order that the FormBinding constructor takes them, which is
        // not their numeric order: 2, 1, 4, 3.
        super(
                bindingComponent,
                root,
                0,
                (EditText) bindings[2],
                (EditText) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were reserved (the local field count is 0), so there is never a
        // change to handle.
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
        // A value of the wrong type throws ClassCastException, while null passes the cast and
        // clears the view model.
        if (2 == variableId) {
            setViewModel((ActivatePresenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ActivatePresenter viewModel) {
        // Stores the presenter only, with no dirty bit set or rebind requested.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing reads the flags, so this pass only resets them.
            this.dirtyFlags = 0;
        }
    }
}
