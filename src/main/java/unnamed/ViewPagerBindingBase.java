/*
 * Holds the two text views and the ViewPagerFixed that the subclass maps by id, plus the bindable
 * BrowsePicPresenter field, and passes the component, root and local field count to
 * ViewDataBinding.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nordavel.realest.widget.viewpager.ViewPagerFixed;

public abstract class ViewPagerBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView save;

    @Bindable
    protected BrowsePicPresenter mViewModel;

    protected ViewPagerBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView hint, TextView save, ViewPagerFixed viewPager) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.hint = hint;
        this.save = save;

        // viewPager is declared below the constructor, but as a final field it must still be
        // assigned exactly once here.
        this.viewPager = viewPager;
    }

    @NonNull public final ViewPagerFixed viewPager;
}
