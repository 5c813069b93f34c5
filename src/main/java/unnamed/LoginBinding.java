/*
 * Abstract data-binding base for the login form. A subclass constructor hands root and
 * localFieldCount to ViewDataBinding first and then passes the inflated views, which are kept as
 * final fields. The presenter is held in mViewModel and changes only through the subclass's
 * setViewModel.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base for the login form: name and password inputs, their eye icons, three clickable labels and
 * the bindable LoginPresenter.
 */
public abstract class LoginBinding extends ViewDataBinding {
    @NonNull
    public final EditText usernameEdit;
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final ImageView ivDisplayName;
    @NonNull
    public final ImageView ivDisplayPass;
    @NonNull
    public final TextView forgetPassText;
    /**
     * The login label; it is enabled only when both inputs are filled.
     */
    @NonNull
    public final TextView loginText;
    @NonNull
    public final TextView activateText;
    @Bindable
    protected LoginPresenter mViewModel;

    protected LoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText usernameEdit, EditText passwordEdit, ImageView ivDisplayName
            , ImageView ivDisplayPass, TextView forgetPassText, TextView loginText, TextView activateText) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.usernameEdit = usernameEdit;
        this.passwordEdit = passwordEdit;
        this.ivDisplayName = ivDisplayName;
        this.ivDisplayPass = ivDisplayPass;
        this.forgetPassText = forgetPassText;
        this.loginText = loginText;
        this.activateText = activateText;
    }

    public abstract void setViewModel(@Nullable LoginPresenter viewModel);
}
