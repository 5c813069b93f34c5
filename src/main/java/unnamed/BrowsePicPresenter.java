/*
 * BindingHolder typed on ViewPagerBindingBase, with no behaviour of its own.
 */
package unnamed;

public class BrowsePicPresenter extends BindingHolder<ViewPagerBindingBase> {
}
