/*
 * Only stores the FormBinding it is given, in the binding field inherited from BindingHolder.
 */
package unnamed;

public class ActivatePresenter extends BindingHolder<FormBinding> {

    public ActivatePresenter(FormBinding binding) {
        this.binding = binding;
    }

    /**
     * Has no effect; the form holds no data to reload.
     */
    public void refresh() {
    }
}
