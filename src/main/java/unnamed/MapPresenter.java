/*
 * Raw-typed BindingHolder with no behaviour of its own.
 */
package unnamed;

public class MapPresenter extends BindingHolder {
}
