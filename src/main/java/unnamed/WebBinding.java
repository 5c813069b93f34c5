/*
 * Binds a layout that holds a frame, a tab layout and a web view to a StatsPresenter. The only
 * binding is a click listener on the frame, attached on a full invalidation, which calls
 * hidePopMenu on the current view model.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nordavel.realest.R;

public class WebBinding extends WebBaseBinding implements ClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The tab layout and web view have no binding tags, so they are reached by resource id and get
    // slots 2 and 3 in the bindings array.
    sViewsWithIds.put(R.id.tab_layout, 2);
    sViewsWithIds.put(R.id.x5webview, 3);
  }

  /**
   * Bit 0x1 marks a view-model change and 0x2 a full invalidation.
   */
  private long mDirtyFlags = -1L;
  @Nullable
  private final View.OnClickListener mCallback1;
  @NonNull
  private final LinearLayout mRootLayout;

  public WebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root in 0, the frame in 1, and the two id-only views in 2 and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.support.design.widget.TabLayout) bindings[2]
        , (com.nordavel.realest.widget.X5WebView) bindings[3]
    );
    // Only the tagged views have their tags cleared here. The id-mapped tab layout and web view
    // are left alone.
    this.frameLayout.setTag(null);
    this.mRootLayout = (android.widget.LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    switch (variableId) {
      case 2:
        setViewModel((StatsPresenter) variable);
        return true;
      default:
        return false;
    }
  }

  /**
   * Marks bit 0x1, but executeBindings acts only on 0x2. The view model takes effect through
   * onItemClick on the next click.
   */
  public void setViewModel(@Nullable StatsPresenter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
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
    StatsPresenter viewModel = mViewModel;
    // The listener is attached only on a full-invalidation pass, since the callback never changes.
    if ((dirtyFlags & 0x2L) != 0) {
      this.frameLayout.setOnClickListener(mCallback1);
    }
  }

  /**
   * Every click arrives here, whatever its id. With no view model set, the click is ignored.
   */
  @Override
  public final void onItemClick(int viewId, View view) {
    StatsPresenter viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    // viewModel.hidePopMenu()
    if (viewModelJavaLangObjectNull) {
      viewModel.hidePopMenu();
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
