/*
 * Binds a password form with phone, code, password and confirm inputs and two clickable text
 * views, and sends clicks on those views to the ForgetPassPresenter view model. The constructor
 * builds two ClickListener objects with source ids 1 and 2. executeBindings attaches them when bit
 * 2 of dirtyFlags is set, and onItemClick maps each id to sendCode or submit. The presenter is
 * read at click time, so clicks before setViewModel, or after setting null, do nothing.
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

public class PasswordFormBinding extends PasswordFormBindingBase implements ClickListener.Listener {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only the four inputs are found by id, in slots 3 to 6. Slots 1 and 2, the send-code and
        // submit text views, are located through their tags.
        viewIds.put(R.id.edit_phone, 3);
        viewIds.put(R.id.edit_code, 4);
        viewIds.put(R.id.edit_pass, 5);
        viewIds.put(R.id.edit_confirm_pass, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener submitListener;
    private long dirtyFlags = -1L;

    @Nullable
    private final View.OnClickListener sendCodeListener;

    public PasswordFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, numbered 0 to 6.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds)
        );
    }

    private PasswordFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: slot 4 is the code, 6 the confirm field, 5 the
        // password, 3 the phone, 2 submit and 1 send code.
        super(
                bindingComponent,
                root,
                0,
                (EditText) bindings[4],
                (EditText) bindings[6],
                (EditText) bindings[5],
                (EditText) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The two text views were found by tag, so their tags are cleared after mapping.
        this.tvSubmit.setTag(null);
        this.tvSendCode.setTag(null);
        this.setRootTag(root);
        // Source id 2 is attached to tvSubmit and dispatches submit(). Source id 1 is attached
        // to tvSendCode and dispatches sendCode().
        this.submitListener = new ClickListener(this, 2);
        this.sendCodeListener = new ClickListener(this, 1);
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
            setViewModel((ForgetPassPresenter) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ForgetPassPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 is outside mask 2, so the listeners are not reattached. They read mViewModel
            // on each click, so the new presenter takes effect anyway.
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

        ForgetPassPresenter viewModel = this.mViewModel;
        // After invalidateAll the flags are 2, and 2 & 2 = 2, so the listeners are attached. After
        // only setViewModel the flags are 1, and 1 & 2 = 0, so this block is skipped.
        if ((dirtyFlags & 2) != 0) {
            this.tvSubmit.setOnClickListener(this.submitListener);
            this.tvSendCode.setOnClickListener(this.sendCodeListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View v) {
        switch (sourceId) {
            case 1:
                // A null view model makes the click a no-op instead of throwing.
                ForgetPassPresenter viewModel2 = this.mViewModel;
                boolean allowInvoke2 = viewModel2 != null;
                if (allowInvoke2) {
                    viewModel2.sendCode();
                }
                break;
            case 2:
                ForgetPassPresenter viewModel = this.mViewModel;
                boolean allowInvoke = viewModel != null;
                if (allowInvoke) {
                    viewModel.submit();
                }
                break;
            default:
                // Any other source id is ignored.
                break;
        }
    }
}
