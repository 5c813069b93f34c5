/*
 * Binds the home layout to a HomePresenter. The constructor maps thirteen view slots, passes
 * eleven typed views to the parent and keeps the root and one inner LinearLayout for itself.
 * executeBindings attaches mCallback1 to the container on a full rebind, and onItemClick calls
 * hidePopMenu on the presenter. The flag bits are shared state: 0x1 for the view model and 0x4 for
 * a full rebind, each set under the object lock and taken and cleared together by executeBindings.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.nordavel.realest.R;

public class HomeBindingImpl extends HomeBinding implements ClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Nine views are found by id into slots 4 to 12. Slots 1 to 3 (the app bar, the inner
    // LinearLayout and the container) are found through their binding tags, and slot 0 is the
    // root.
    sViewsWithIds.put(R.id.toolbar_layout, 4);
    sViewsWithIds.put(R.id.xbanner, 5);
    sViewsWithIds.put(R.id.rl_notice, 6);
    sViewsWithIds.put(R.id.tv_notice, 7);
    sViewsWithIds.put(R.id.tv_time, 8);
    sViewsWithIds.put(R.id.ll_notice, 9);
    sViewsWithIds.put(R.id.marqueeView, 10);
    sViewsWithIds.put(R.id.tab_layout, 11);
    sViewsWithIds.put(R.id.my_list, 12);
  }
  // views
  @NonNull
  private final CoordinatorLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView2;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (FrameLayout) bindings[3]
        , (LinearLayout) bindings[9]
        , (MarqueeView) bindings[10]
        , (RecyclerView) bindings[12]
        , (RelativeLayout) bindings[6]
        , (TabLayout) bindings[11]
        , (CollapsingToolbarLayout) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (XBanner) bindings[5]
        );
    // Resets the binding tags on the tag-located views to null once they have been mapped.
    this.appBar.setTag(null);
    this.container.setTag(null);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with 0x4, the full-rebind bit that executeBindings tests. A pending
        // 0x1 from setViewModel is dropped, and executeBindings never tests 0x1.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      if (2 == variableId) {
        setViewModel((HomePresenter) variable);
      }
      else if (3 == variableId) {
        setTitle((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable HomePresenter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of bindable id 2 and schedules a rebind. That pass sees only 0x1, so it
    // leaves the container listener unchanged.
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  public void setTitle(@Nullable String Title) {
    // Stores the title without setting a flag or requesting a rebind, so a new title by itself
    // triggers no pass.
    this.mTitle = Title;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HomePresenter viewModel = mViewModel;
    // batch finished
    if ((dirtyFlags & 0x4L) != 0) {

      this.container.setOnClickListener(mCallback1);
    }
  }


  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    HomePresenter viewModel = mViewModel;
    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    // A null model, whether setViewModel was never called or was given null, makes the click a
    // no-op.
    if (viewModelJavaLangObjectNull) {



      viewModel.hidePopMenu();
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
