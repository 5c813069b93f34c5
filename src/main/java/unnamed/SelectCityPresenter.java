/*
 * Ties BindingHolder to IndexListBindingBase, setting the inherited binding field at construction.
 */
package unnamed;

/**
 * Only stores the given binding and declares no other members.
 */
public class SelectCityPresenter extends BindingHolder<IndexListBindingBase> {

    public SelectCityPresenter(IndexListBindingBase binding) {
        this.binding = binding;
    }
}
