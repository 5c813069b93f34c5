/*
 * Abstract binding base for the bottom tab bar. A subclass passes the root LinearLayout and the
 * four tab TextViews, which are kept as final fields after ViewDataBinding gets root and
 * localFieldCount. MainPresenter is the one bindable value, and it changes only through
 * setViewModel.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base for the bottom tab bar (view_main_tab): the four tab labels and the bindable MainPresenter.
 */
public abstract class TabBarBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView tabBooking;
    @NonNull
    public final TextView tabHouse;
    @NonNull
    public final TextView tabMe;
    @NonNull
    public final TextView tabStats;
    @Bindable
    protected MainPresenter viewModel;

    /**
     * TabBarBindingImpl passes these out of array order (tabBooking from index 2, tabHouse from
     * index 1), so the parameters are matched by name, not by position in the layout.
     */
    protected TabBarBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout, TextView tabBooking, TextView tabHouse, TextView tabMe
            , TextView tabStats) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.rootLayout = rootLayout;
        this.tabBooking = tabBooking;
        this.tabHouse = tabHouse;
        this.tabMe = tabMe;
        this.tabStats = tabStats;
    }

    public abstract void setViewModel(@Nullable MainPresenter viewModel);
}
