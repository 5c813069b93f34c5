/*
 * Concrete tab bar binding. The constructor maps the five layout views, clears their tags, creates
 * four ClickListener objects with source ids 1 to 4, and calls invalidateAll to schedule the first
 * binding. executeBindings attaches those listeners only when the full-invalidate bit is set. Each
 * click comes back through onItemClick, which reads the current viewModel and calls selectTab.
 * Setting the view model, directly or through setVariable(2, ...), only swaps the presenter; the
 * listeners stay attached.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Tab bar with four tab text views. Each click calls viewModel.selectTab with a fixed index.
 */
public class TabBarBindingImpl extends TabBarBinding implements unnamed.ClickListener.Listener {

    /**
     * Both are null, so mapBindings has no included layouts and no extra id-only views to collect.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 means viewModel and 0x2 means a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback0;

    public TabBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the array that mapBindings fills and the private constructor reads at
        // indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TabBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.tabBooking.setTag(null);
        this.tabHouse.setTag(null);
        this.tabMe.setTag(null);
        this.tabStats.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickListener(this, 3);
        mCallback2 = new unnamed.ClickListener(this, 2);
        mCallback3 = new unnamed.ClickListener(this, 1);
        mCallback0 = new unnamed.ClickListener(this, 4);
        // Leaves only the 0x2 bit set, so the first executeBindings attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. A pending 0x1 is dropped, which loses nothing because
                // 0x2 already rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings clears the flags, and again
            // after each setViewModel.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 binds the view model here. Id 1 returns false.
        switch(variableId) {
            case 2 :
                setViewModel((unnamed.MainPresenter) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable unnamed.MainPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 2, the same id that setVariable accepts for the view model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that runs meanwhile marks a
        // fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        unnamed.MainPresenter viewModel = this.viewModel;
        // Listeners are set only on a full invalidate. A new view model needs no re-attach,
        // because onItemClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tabBooking.setOnClickListener(mCallback2);
            this.tabHouse.setOnClickListener(mCallback3);
            this.tabMe.setOnClickListener(mCallback0);
            this.tabStats.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg0) {
        // Copied to a local once, so the null check and the call see the same presenter even if
        // setViewModel runs in between.
        unnamed.MainPresenter viewModel = this.viewModel;
        // Source ids map to tabs as 1 house→0, 2 booking→1, 3 stats→2 and 4 me→3. The mCallback
        // field numbers differ from these ids. With no view model, clicks are ignored.
        switch(sourceId) {
            case 1: {

                // null check
                if ((viewModel) != (null)) {
                    viewModel.selectTab(0);
                }
                break;
            }
            case 2: {

                // null check
                if ((viewModel) != (null)) {
                    viewModel.selectTab(1);
                }
                break;
            }
            case 3: {

                // null check
                if ((viewModel) != (null)) {
                    viewModel.selectTab(2);
                }
                break;
            }
            case 4: {

                // null check
                if ((viewModel) != (null)) {
                    viewModel.selectTab(3);
                }
                break;
            }
        }
    }
}
