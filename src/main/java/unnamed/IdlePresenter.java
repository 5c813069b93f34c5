package unnamed;

public class IdlePresenter extends BindingHolder<FormBinding> {

    public IdlePresenter(FormBinding binding) {
        this.binding = binding;
    }

    /**
     * Has no effect; the form holds no data to reload.
     */
    public void refresh() {
    }
}
