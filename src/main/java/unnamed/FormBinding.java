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
    public final EditText firstEdit;
    @NonNull
    public final EditText secondEdit;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @Bindable
    protected IdlePresenter profile;

    protected FormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                          EditText firstEdit, EditText secondEdit, TextView firstText, TextView secondText) {
        super(bindingComponent, root, localFieldCount);
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setProfile(@Nullable IdlePresenter profile);
}
