/*
 * Abstract binding base for one project row. A subclass constructor passes the row's cover, tag
 * container and text views, which are kept as final fields after ViewDataBinding gets root and
 * localFieldCount. Two @Bindable values sit beside them: the Project and an ItemClickRouter.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavel.realest.model.Project;

/**
 * Base for one project row: cover, tags and text views, plus the bindable project and click router.
 */
public abstract class ProjectBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final LinearLayout llTags;
    @NonNull
    public final TextView tvBuildingType;
    @NonNull
    public final TextView areaText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView tvDesc3;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView tvSalesState;
    @Bindable
    protected Project project;
    /**
     * Neither handler nor project has a setter declared in this class.
     */
    @Bindable
    protected ItemClickRouter handler;

    /**
     * The five TextViews are stored by position. Swapping two of them, such as areaText and
     * priceText, compiles but fills the wrong field.
     */
    protected ProjectBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivCover, LinearLayout llTags, TextView tvBuildingType, TextView areaText
            , TextView priceText, TextView tvDesc3, TextView nameText, TextView tvSalesState) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.ivCover = ivCover;
        this.llTags = llTags;
        this.tvBuildingType = tvBuildingType;
        this.areaText = areaText;
        this.priceText = priceText;
        this.tvDesc3 = tvDesc3;
        this.nameText = nameText;
        this.tvSalesState = tvSalesState;
    }
}
