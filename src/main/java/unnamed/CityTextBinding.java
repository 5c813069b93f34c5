/*
 * Binds a City to one text view inside a linear layout and writes the city name on rebind. Setters
 * record dirty bits under the object lock and request a rebind. executeBindings then takes and
 * clears those bits and updates only the views they cover.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class CityTextBinding extends CityBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Dirty bits: 0x1 means the city changed and 0x4 means full invalidation. Starting at -1 marks
     * everything dirty until the first bind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView cityText;

    public CityTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array, with the layout at index 0 and the text view at
        // index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CityTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.cityText = (android.widget.TextView) bindings[1];
        this.cityText.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write the text even if no city is ever set.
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
     * Variable id 1 takes a City and id 2 takes a click router; any other id is refused with false
     * and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            case 1 :
                setCity((com.nordavel.realest.model.City) variable);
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

    public void setCity(@Nullable com.nordavel.realest.model.City city) {
        this.city = city;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the router without setting a dirty bit or requesting a rebind, because no view here
     * reads it.
     */
    public void setHandler(@Nullable unnamed.ItemClickRouter handler) {
        this.handler = handler;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared inside the lock, so a setter that runs during the bind
        // re-marks its work for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nordavel.realest.model.City city = this.city;
        java.lang.String cityCityJavaLangString = null;

        // Mask 0x5 matches a city change (0x1) or full invalidation (0x4). A null city passes null
        // text to the view.
        if ((dirtyFlags & 0x5L) != 0) {



                if (city != null) {
                    // read city.city
                    cityCityJavaLangString = city.getCity();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, cityCityJavaLangString);
        }
    }
}
