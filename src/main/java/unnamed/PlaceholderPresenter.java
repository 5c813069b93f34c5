package unnamed;

/**
 * Adds nothing to BindingHolder, and no constructor here sets the binding.
 */
public class PlaceholderPresenter extends BindingHolder<ViewPagerBindingBase> {
}
