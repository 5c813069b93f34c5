/*
 * Binds a login layout with name and password inputs, two image views and three clickable text
 * views, and routes clicks on those text views to the LoginPresenter view model. The constructor
 * builds three ClickListener objects with source ids 1 to 3. executeBindings attaches them when
 * bit 2 of dirtyFlags is set, and onItemClick maps each id to a presenter method. The presenter is
 * read at click time, so a click with no view model set does nothing.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavel.realest.R;

public class NamePasswordBinding extends LoginBinding implements ClickListener.Listener {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the inputs and image views are found by id, in slots 5 to 8. Slots 0 to 4 are
        // located through their tags.
        viewIds.put(R.id.edit_name, 5);
        viewIds.put(R.id.iv_display_name, 6);
        viewIds.put(R.id.edit_pass, 7);
        viewIds.put(R.id.iv_display_pass, 8);
    }

    @NonNull
    private final LinearLayout topLayout;
    @Nullable
    private final View.OnClickListener clickListenerTwo;
    @Nullable
    private final View.OnClickListener clickListenerOne;
    private long dirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener clickListenerThree;
    @NonNull
    private final LinearLayout bottomLayout;

    public NamePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, numbered 0 to 8.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds)
        );
    }

    private NamePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go to LoginBinding in the order of its constructor's parameters, not in slot
        // order.
        super(
                bindingComponent,
                root,
                0,
                (EditText) bindings[5],
                (EditText) bindings[7],
                (ImageView) bindings[6],
                (ImageView) bindings[8],
                (TextView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[3]
        );
        this.topLayout = (LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        // Slots 0 and 1 hold two separate layouts, and the tag of each is cleared after mapping.
        this.bottomLayout = (LinearLayout) bindings[1];
        this.bottomLayout.setTag(null);
        // The three text views were found by tag, so their tags are cleared as well.
        this.forgetPassText.setTag(null);
        this.loginText.setTag(null);
        this.activateText.setTag(null);
        this.setRootTag(root);
        // Each number here is the source id that a case in onItemClick matches. The listeners are
        // created once and reused on every binding pass.
        this.clickListenerTwo = new ClickListener(this, 2);
        this.clickListenerOne = new ClickListener(this, 1);
        this.clickListenerThree = new ClickListener(this, 3);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the bit that executeBindings tests before attaching the click listeners.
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
        if (2 == variableId) {
            setViewModel((LoginPresenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is outside mask 2, so a new view model does not reattach the listeners.
            // onItemClick reads mViewModel on each click, so the new presenter is used anyway.
            this.dirtyFlags |= (1 << 0);
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        LoginPresenter viewModel = this.mViewModel;
        // After invalidateAll the flags are 2, and 2 & 2 = 2, so the listeners are attached. After
        // only setViewModel the flags are 1, and 1 & 2 = 0, so this block is skipped.
        if ((dirtyFlags & 2) != 0) {
            // forgetPassText dispatches openForgetPass (id 1), loginText dispatches login (id 3), and
            // activateText dispatches openActivateAccount (id 2).
            this.forgetPassText.setOnClickListener(this.clickListenerOne);
            this.loginText.setOnClickListener(this.clickListenerThree);
            this.activateText.setOnClickListener(this.clickListenerTwo);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        switch (sourceId) {
            case 1:
                // The field is copied to a local and checked for null before the call, so with no
                // view model the click is ignored.
                LoginPresenter viewModel3 = this.mViewModel;
                boolean allowInvoke3 = viewModel3 != null;
                if (allowInvoke3) {
                    viewModel3.openForgetPass();
                }
                break;
            case 2:
                LoginPresenter viewModel = this.mViewModel;
                boolean allowInvoke = viewModel != null;
                if (allowInvoke) {
                    viewModel.openActivateAccount();
                }
                break;
            case 3:
                LoginPresenter viewModel2 = this.mViewModel;
                boolean allowInvoke2 = viewModel2 != null;
                if (allowInvoke2) {
                    viewModel2.login();
                }
                break;
            // Source ids other than 1 to 3 are ignored.
            default:
                break;
        }
    }
}
