package unnamed;

/**
 * Only stores the given binding and declares no other members.
 */
public class ContentPresenter extends BindingHolder<IndexListBindingBase> {

    public ContentPresenter(IndexListBindingBase binding) {
        this.binding = binding;
    }
}
