/*
 * Binds a label string to the text view of a linear layout whose view fields are held by
 * SimpleTextBaseBinding. setLabel stores the text in mText, marks bit 0x1 and requests a rebind.
 * executeBindings clears the bits and writes the text.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class LinearTextBinding extends SimpleTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Dirty bits: 0x1 means the label changed and 0x4 means full invalidation. This class never
     * sets bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public LinearTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LinearTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slot 0 as the layout and slot 1 as the text view from the
        // two-slot array that mapBindings built.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 takes a String label and id 2 takes a click router; other ids return false and change
     * nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            case 1 :
                setLabel((String) variable);
                return true;
            case 2 :
                setHandler((unnamed.ItemClickRouter) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setLabel(@Nullable String label) {
        this.mText = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Saves the router without a dirty bit or a rebind; executeBindings never reads it.
     */
    public void setHandler(@Nullable unnamed.ItemClickRouter handler) {
        this.mHandler = handler;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        // Mask 0x5 means the text is written on a label change or full invalidation, and a null
        // label is passed through as null text.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
    }
}
