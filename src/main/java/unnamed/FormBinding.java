/*
 * Abstract data-binding class for a form with code and phone inputs and two action text views. It
 * holds non-null references to these views and exposes a bindable ActivatePresenter view model,
 * whose setter a generated subclass implements.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class FormBinding extends ViewDataBinding {
    @NonNull
    public final EditText editCode;
    @NonNull
    public final EditText editPhone;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView tvSendcode;
    @Bindable
    protected ActivatePresenter mViewModel;

    /**
     * Each view reference is assigned once and is final, so the views a subclass passes in stay
     * fixed for the binding's lifetime. localFieldCount goes straight to ViewDataBinding.
     */
    protected FormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                          EditText editCode, EditText editPhone, TextView tvNext, TextView tvSendcode) {
        super(bindingComponent, root, localFieldCount);
        this.editCode = editCode;
        this.editPhone = editPhone;
        this.tvNext = tvNext;
        this.tvSendcode = tvSendcode;
    }

    public abstract void setViewModel(@Nullable ActivatePresenter viewModel);
}
