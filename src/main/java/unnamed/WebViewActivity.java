/*
 * Activity hosting a web view for in-app pages. It binds the activity_webview layout to a
 * WebViewPresenter and installs clients that keep navigation inside the view and copy each page
 * title into the title bar. It also registers WebBridge under the JavaScript name mobile. Back
 * presses walk the web history before leaving the activity.
 */
package unnamed;

import android.annotation.TargetApi;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.nordavel.realest.R;

public class WebViewActivity extends BaseActivity<WebViewBinding, WebViewPresenter> {

    protected PageWebViewClient pageClient;
    protected TitleChromeClient chromeClient;
    protected String pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview);

        presenter = new WebViewPresenter(binding);
        binding.setModel(presenter);
        initWebView();
    }

    private void initWebView() {
        pageClient = new PageWebViewClient();
        chromeClient = new TitleChromeClient();
        binding.webView.setWebViewClient(pageClient);
        binding.webView.setWebChromeClient(chromeClient);
        // The bridge gets this activity and binding so its callbacks can show dialogs and post
        // results to binding.webView. Pages reach it as window.mobile.
        binding.webView.addJavascriptInterface(new WebBridge(this, binding), "mobile");
    }

    class TitleChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.logInfo("robin", "title>>>>>" + title);
            super.onReceivedTitle(view, title);
            // titleView comes from BaseActivity and follows each title the page reports.
            titleView.setText(title);
        }
    }

    class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logInfo("robin", "shouldOverrideUrlLoading>>>>");

            // Loading the URL here and returning true keeps every link inside this web view
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils.logInfo("robin", "shouldOverrideUrlLoading>>>>");

            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back while the web view has history. Only when it cannot go back does
        // the key fall through to BaseActivity's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && binding.webView != null
                && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
