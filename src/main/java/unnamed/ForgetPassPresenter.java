package unnamed;

public class ForgetPassPresenter extends BindingHolder<WebViewBinding> {
    public ForgetPassPresenter(WebViewBinding binding) {
        this.binding = binding;
    }
}
