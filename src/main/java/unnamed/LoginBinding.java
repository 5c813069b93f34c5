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
    public final TextView textOne;
    /**
     * The login label; it is enabled only when both inputs are filled.
     */
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @Bindable
    protected LoginPresenter mViewModel;

    protected LoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText usernameEdit, EditText passwordEdit, ImageView ivDisplayName
            , ImageView ivDisplayPass, TextView textOne, TextView textTwo, TextView textThree) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.usernameEdit = usernameEdit;
        this.passwordEdit = passwordEdit;
        this.ivDisplayName = ivDisplayName;
        this.ivDisplayPass = ivDisplayPass;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    public abstract void setViewModel(@Nullable LoginPresenter viewModel);
}
