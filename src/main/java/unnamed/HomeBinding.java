/*
 * Holds the typed views of the home screen, from the app bar, collapsing toolbar and banner to the
 * notice area, marquee, tabs, list and container. It also holds a title and a HomePresenter as
 * bindable variables. A subclass looks the views up and passes them in once through the
 * constructor, and every view field is final, so the handles cannot change after that.
 */
package unnamed;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final LinearLayout noticeLayout;
  @NonNull
  public final MarqueeView marquee;
  @NonNull
  public final RecyclerView list;
  @NonNull
  public final RelativeLayout noticeContainer;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;
  @NonNull
  public final TextView noticeText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final XBanner banner;

  /**
   * Bindable title; the subclass stores it, but no view reads it.
   */
  @Bindable
  protected String mTitle;

  /**
   * The subclass's container click handler calls hidePopMenu on this presenter when it is set.
   */
  @Bindable
  protected HomePresenter mViewModel;

  protected HomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FrameLayout container, LinearLayout noticeLayout, MarqueeView marquee,
      RecyclerView list, RelativeLayout noticeContainer, TabLayout tabLayout,
      CollapsingToolbarLayout toolbarLayout, TextView noticeText, TextView timeText,
      XBanner banner) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.container = container;
    this.noticeLayout = noticeLayout;
    this.marquee = marquee;
    this.list = list;
    this.noticeContainer = noticeContainer;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.noticeText = noticeText;
    this.timeText = timeText;
    this.banner = banner;
  }
}
