/*
 * Base binding that exposes the frame container and the included tab bar binding, and holds the
 * bindable visibility and view model that the subclass sets.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FragmentContainerBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragContainer;
    @Bindable
    protected int mVisibility;
    @Bindable
    protected MainPresenter mViewModel;
    @NonNull
    public final TabBarBinding tabs;

    protected FragmentContainerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout fragContainer, TabBarBinding tabs) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.fragContainer = fragContainer;
        this.tabs = tabs;
        // Registers the tab bar as a contained binding, so a rebind that the tab bar requests is
        // routed through this binding.
        this.setContainedBinding(this.tabs);
    }
    public abstract void setViewModel(@Nullable MainPresenter viewModel);
}
