/*
 * Stores the form views that the subclass passes in, as public final fields. It declares
 * setViewModel as abstract, so code holding this base type can set the ForgetPassPresenter while
 * the subclass decides how the change is marked and rebound.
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

/**
 * Base for the password form. It exposes the four input fields and two clickable labels, plus the
 * bindable ForgetPassPresenter.
 */
public abstract class PasswordFormBindingBase extends ViewDataBinding {
    @NonNull
    public final EditText editCode;
    @NonNull
    public final EditText editConfirmPass;
    @NonNull
    public final EditText editPass;
    @NonNull
    public final EditText editPhone;
    @NonNull
    public final TextView tvSubmit;
    @Bindable
    protected ForgetPassPresenter mViewModel;
    @NonNull
    public final TextView tvSendCode;

    /**
     * Parameter order matters here. Four parameters share the EditText type, so a caller that
     * swaps two of them compiles and runs but binds each field to the other view.
     */
    protected PasswordFormBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText editCode, EditText editConfirmPass, EditText editPass, EditText editPhone
            , TextView tvSubmit, TextView tvSendCode) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.editCode = editCode;
        this.editConfirmPass = editConfirmPass;
        this.editPass = editPass;
        this.editPhone = editPhone;
        this.tvSubmit = tvSubmit;
        this.tvSendCode = tvSendCode;
    }
    /**
     * The subclass shown implements this by storing the presenter, setting dirty bit 1, notifying
     * property 2 and requesting a rebind.
     */
    public abstract void setViewModel(@Nullable ForgetPassPresenter viewModel);
}
