/*
 * Binds the flow-tip layout to a SearchPresenter. The constructor maps the view tree into an
 * array, hands the typed views to the parent and marks everything dirty, after which
 * executeBindings attaches mCallback1 to the icon. mCallback1 is a ClickListener built with this
 * binding as its listener, and onItemClick clears the presenter's keywords when one is set.
 * mDirtyFlags is the shared state: setters and invalidateAll set bits under the object's lock, and
 * executeBindings reads and clears them in one locked step.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavel.realest.R;
import com.nordavel.realest.widget.flowlayout.FlowLayout;

public class FlowTipBindingImpl extends FlowTipBinding implements ClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views without a binding expression are found by id. Slot 1, the icon, is not listed here and
    // is located through its binding tag instead.
    sViewsWithIds.put(R.id.tv_tip, 2);
    sViewsWithIds.put(R.id.flowlayout, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FlowTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FlowTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FlowLayout) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.icon.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    // Sets the full-rebind bit so that the first executeBindings installs the icon listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      if (2 == variableId) {
        setViewModel((SearchPresenter) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SearchPresenter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SearchPresenter viewModel = mViewModel;
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {

      // Runs only when bit 0x2 is set, which only invalidateAll does. setViewModel sets only 0x1,
      // so flags of 0x1 give 0x1 & 0x2 = 0 and the listener is left as it is.
      this.icon.setOnClickListener(mCallback1);
    }
  }


  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    SearchPresenter viewModel = mViewModel;
    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    // The model is read once into a local, so a null model makes the click do nothing.
    if (viewModelJavaLangObjectNull) {



      viewModel.clearKeyWords();
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
