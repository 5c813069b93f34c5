/*
 * Binds a Project to a list item: the name, average price and built area texts, plus a click on
 * the inner container that goes to ItemClickRouter.openDetail. Setters mark dirty bits under the
 * lock and request a rebind. executeBindings takes and clears the bits, builds the labels from the
 * project and writes them. A click goes from ClickListener to onItemClick, which reads the handler
 * and the project at the moment of the click.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.nordavel.realest.R;

public class ProjectItemBinding extends ProjectBindingBase implements unnamed.ClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have layout ids but no bound expressions, and each gets a fixed slot from 5
        // to 9 in the ten-slot array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.tv_desc_3, 6);
        sViewsWithIds.put(R.id.ll_tags, 7);
        sViewsWithIds.put(R.id.tv_building_type, 8);
        sViewsWithIds.put(R.id.tv_sales_state, 9);
    }
    /**
     * Dirty bits: 0x1 means the project changed, 0x2 the handler changed and 0x4 full
     * invalidation. Starting at -1 marks everything dirty before the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout containerLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback0;

    public ProjectItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ProjectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 4 hold the root, the clickable container and the three bound text views;
        // slots 5 to 9 come from the id table above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.RelativeLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.areaText.setTag(null);
        this.priceText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new unnamed.ClickListener(this, 1);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            case 1 :
                setProject((com.nordavel.realest.model.Project) variable);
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

    public void setProject(@Nullable com.nordavel.realest.model.Project project) {
        this.project = project;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * A handler change marks bit 0x2, yet no view update in executeBindings depends on that bit
     * alone.
     */
    public void setHandler(@Nullable unnamed.ItemClickRouter handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        com.nordavel.realest.model.Project project = this.project;
        java.lang.String projectName = null;
        unnamed.ItemClickRouter handler = this.handler;
        java.lang.String projectArea = null;
        java.lang.String projectPriceLabel = null;
        java.lang.String projectAreaText = null;
        java.lang.String projectPriceText = null;
        int projectPrice = 0;

        // Mask 0x5 matches a project change or full invalidation. With a null project the price
        // stays 0 and the area stays null, so the labels show the fixed text around "0" and
        // "null", because Java string concatenation turns a null reference into "null".
        if ((dirtyFlags & 0x5L) != 0) {



                // Example: price 8500 and area "120" give "均价8500元/m2" and "建面120平米". projectArea
                // is reused to hold the finished area label.
                if (project != null) {
                    // read project.projectName
                    projectName = project.getProject_name();
                    // read project.price
                    projectPrice = project.getPrice();
                    // read project.constructionArea
                    projectArea = project.getConstruction_area();
                }


                // read ("均价") + (project.price)
                projectPriceText = ("均价") + (projectPrice);


                // read ((("均价") + (project.price))) + ("元/m2")
                projectPriceLabel = ((projectPriceText)) + ("元/m2");


                // read ("建面") + (project.constructionArea)
                projectAreaText = ("建面") + (projectArea);


                // read ((("建面") + (project.constructionArea))) + ("平米")
                projectArea = ((projectAreaText)) + ("平米");
        }
        // The container listener is attached only on full invalidation, which is the pass after
        // construction. Because onItemClick reads the handler when the click happens, a later
        // setHandler needs no new listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.containerLayout.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.areaText, projectArea);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, projectPriceLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, projectName);
        }
    }

    /**
     * The handler and the project are read when the click happens. With no handler the click is
     * ignored, and a null project is passed on unchanged.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg0) {
        // handler.openDetail(view, project)
        boolean handlerOpenDetailProjectAndroidViewViewProject = false;
        unnamed.ItemClickRouter handler = this.handler;
        com.nordavel.realest.model.Project project = this.project;



        // null check
        handlerOpenDetailProjectAndroidViewViewProject = (handler) != (null);
        if (handlerOpenDetailProjectAndroidViewViewProject) {
            handler.openDetail(callbackArg0, project);
        }
    }
}
