/*
 * Abstract data-binding base for the personal page. A subclass constructor hands root and
 * localFieldCount to ViewDataBinding first and then passes every inflated view, each kept as a
 * final, non-null field. Two bindable values sit beside the views: the MePresenter handler and the
 * User. Only setUser is declared abstract here; no setter for handler appears in this class.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordavel.realest.model.User;
import com.nordavel.realest.widget.imageview.CircleImageView;

/**
 * Base for the "me" page: avatar, menu rows, dividers and labels, plus the bindable MePresenter and
 * User.
 */
public abstract class MineFragmentBaseBinding extends ViewDataBinding {
    /**
     * The field is typed CircleImageView, so the view passed in must be of that class.
     */
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView ivGotoBalance;
    @NonNull
    public final ImageView ivGotoCollction;
    @NonNull
    public final ImageView ivGotoNotice;
    @NonNull
    public final ImageView ivGotoRealname;
    @NonNull
    public final ImageView ivGotoStats;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final View line3;
    @NonNull
    public final View line4;
    @NonNull
    public final View line5;
    /**
     * The numbering runs line1 to line5 and then line7 and line8; there is no line6 field.
     */
    @NonNull
    public final View line7;
    @NonNull
    public final View line8;
    /**
     * llLogout is a LinearLayout and logoutLayout below is a separate RelativeLayout; both are
     * stored, and they must not be confused.
     */
    @NonNull
    public final LinearLayout llLogout;
    @NonNull
    public final RelativeLayout aboutLayout;
    @NonNull
    public final RelativeLayout collectionLayout;
    @NonNull
    public final RelativeLayout logoutLayout;
    @NonNull
    public final RelativeLayout forgetPasswordLayout;
    @NonNull
    public final RelativeLayout noticeLayout;
    @NonNull
    public final RelativeLayout statsLayout;
    @NonNull
    public final TextView tvBalance;
    @NonNull
    public final TextView tvCollection;
    @NonNull
    public final TextView usernameText;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final TextView tvNotice;
    @NonNull
    public final TextView tvRealname;
    @NonNull
    public final TextView tvStats;
    @Bindable
    protected MePresenter handler;
    /**
     * Set through setUser, which accepts null, so the field can be empty.
     */
    @Bindable
    protected User user;

    /**
     * The arguments arrive in the same order as the fields are declared. Swapping two arguments of
     * the same type, such as line1 and line2 or tvNotice and tvStats, still compiles but stores
     * the wrong view in each field.
     */
    protected MineFragmentBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CircleImageView avatarView, ImageView ivGotoBalance, ImageView ivGotoCollction
            , ImageView ivGotoNotice, ImageView ivGotoRealname, ImageView ivGotoStats
            , View line1, View line2, View line3, View line4, View line5, View line7, View line8
            , LinearLayout llLogout, RelativeLayout aboutLayout, RelativeLayout collectionLayout
            , RelativeLayout logoutLayout, RelativeLayout forgetPasswordLayout
            , RelativeLayout noticeLayout, RelativeLayout statsLayout, TextView tvBalance
            , TextView tvCollection, TextView usernameText, TextView loginText, TextView tvNotice
            , TextView tvRealname, TextView tvStats) {
        super(
                bindingComponent,
                root,
                localFieldCount
        );
        this.avatarView = avatarView;
        this.ivGotoBalance = ivGotoBalance;
        this.ivGotoCollction = ivGotoCollction;
        this.ivGotoNotice = ivGotoNotice;
        this.ivGotoRealname = ivGotoRealname;
        this.ivGotoStats = ivGotoStats;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line7 = line7;
        this.line8 = line8;
        this.llLogout = llLogout;
        this.aboutLayout = aboutLayout;
        this.collectionLayout = collectionLayout;
        this.logoutLayout = logoutLayout;
        this.forgetPasswordLayout = forgetPasswordLayout;
        this.noticeLayout = noticeLayout;
        this.statsLayout = statsLayout;
        this.tvBalance = tvBalance;
        this.tvCollection = tvCollection;
        this.usernameText = usernameText;
        this.loginText = loginText;
        this.tvNotice = tvNotice;
        this.tvRealname = tvRealname;
        this.tvStats = tvStats;
    }

    public abstract void setUser(@Nullable User user);
}
