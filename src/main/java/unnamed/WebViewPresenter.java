/*
 * Binds BindingHolder to WebViewBinding, storing the given binding at construction.
 */
package unnamed;

public class WebViewPresenter extends BindingHolder<WebViewBinding> {
    public WebViewPresenter(WebViewBinding binding) {
        this.binding = binding;
    }
}
