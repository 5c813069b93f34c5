/*
 * Binds a string to a row's TextView and routes a click on the row to ItemClickRouter.openDetail
 * with the view and the current text. Setters mark dirty bits and request a rebind.
 * executeBindings attaches the click listener on a full invalidation and sets the text when it
 * changes.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class TextRowBinding extends TextRowBaseBinding implements ClickListener.Listener  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a text change, 0x2 a handler change and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback1;

    public TextRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, both views found by binding tag, so no id-only views are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits with 0x4. That bit attaches the listener and, through the
            // 0x5 mask, also sets the text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setText((String) variable);
        }
        else if (2 == variableId) {
            setHandler((ItemClickRouter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * executeBindings does nothing for bit 0x2 alone. The handler is read when a click happens.
     */
    public void setHandler(@Nullable ItemClickRouter Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;
        ItemClickRouter handler = mHandler;
        // The mask 0x5 matches a text change or a full invalidation.
        long textDirty = dirtyFlags & 0x5L;

        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if (textDirty != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

  /**
   * Reads mHandler and mText at click time, so the latest values are used even before a pending
   * rebind has run. With no handler set, a click does nothing.
   */
  @Override
  public final void onItemClick(int viewId, View view) {
    ItemClickRouter handler = mHandler;
    String text = mText;
    // handler != null
    boolean handlerJavaLangObjectNull = (handler) != (null);
    // handler.openDetail(view, text)
    if (handlerJavaLangObjectNull) {
      handler.openDetail(view, text);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
