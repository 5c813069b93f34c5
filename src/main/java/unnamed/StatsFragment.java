/*
 * Statistics fragment that fills four data tabs from StatsApi and shows a statistics web page in
 * an embedded web view. A Timer fires at once and, while a login token exists, requests each data
 * set not yet loaded plus the page URL. It repeats with a delay that grows by about 1% per round
 * until all five loaded flags are true. Flags are set only in success callbacks, so failed
 * requests are retried in later rounds. Code 1 on dispatcher type 3 clears every flag and reloads
 * directly.
 */
package unnamed;

import android.annotation.TargetApi;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.http.ApiCallbackAdapter;
import com.nordavel.realest.http.stats.StatsApi;
import com.nordavel.realest.model.PageData;
import com.nordavel.realest.model.StatsCompany;
import com.nordavel.realest.model.StatsProject;
import com.nordavel.realest.model.StatsUser;
import com.nordavel.realest.widget.X5WebView;

import java.util.Timer;
import java.util.TimerTask;

public class StatsFragment extends BindingFragment<WebBaseBinding, StatsPresenter> implements Handler.Callback {

    private PageWebViewClient webViewClient;
    private TitleChromeClient chromeClient;
    private X5WebView webView;
    private String url;
    private Timer refreshTimer;
    /**
     * Starting retry delay in ms, multiplied by refreshBackoff after each unfinished round. The
     * first round runs at 0 ms, then the next rounds follow roughly 10100, 10201 and 10303 ms
     * apart.
     */
    private long refreshDelay = 10000;
    private float refreshBackoff = 1.01f;
    private Handler handler = new Handler(this);
    /**
     * One flag per load method. The timer stops only when all five are true.
     */
    private boolean projectLoaded = false, companyLoaded = false, residentsLoaded = false, prsLoaded = false, urlLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_stats, container, false);
        viewModel = new StatsPresenter(binding);
        binding.setVariable(2, viewModel);
        viewModel.updateTitle();
        viewModel.setupTabs();
        initWebView();
        // A delay of 0 makes the first load attempt run on the timer thread right away.
        scheduleRefresh(0);
        MessageDispatcher.register(3, handler);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops any further rounds once the view is gone. The task itself also nulls
        // the field after a full load, hence the null check.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        MessageDispatcher.unregister(3, handler);
    }

    private void scheduleRefresh(long delay) {
        // One Timer is reused, and each round schedules a new one-shot TimerTask rather than a
        // repeating one. That is what lets the delay change from round to round.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.logInfo("robin", "timer task>>>>stats opt get>>>>");
                // With no token the task ends without rescheduling, so the timer fires no more.
                if (!TextUtils.isEmpty(RealestateApp.token)) {
                    loadCompanyStats();
                    loadProjectStats();
                    loadResidentStats();
                    loadPrsStats();
                    loadStatsUrl();

                    // Stop once everything has loaded, otherwise retry with a slowly growing delay
                    if (urlLoaded && projectLoaded && companyLoaded && residentsLoaded && prsLoaded) {
                        // If the API callbacks arrive later than this check, a round sees only
                        // results from earlier rounds, so stopping can lag one round behind the
                        // last success. cancel is called from inside the timer's own task, which
                        // lets this task finish and drops any queued ones.
                        refreshTimer.cancel();
                        refreshTimer.purge();
                        refreshTimer = null;
                    } else {
                        scheduleRefresh((long) (refreshDelay * refreshBackoff));
                        refreshDelay *= refreshBackoff;
                    }
                }
            }
        }, delay);
    }

    private void loadCompanyStats() {
        if (!companyLoaded) {
            // companyLoaded becomes true only in on_success, so a failure leaves it false and the
            // next timer round asks again. The presenter is updated before super.on_success runs.
            new StatsApi().get_stats_company(new ApiCallbackAdapter<PageData<StatsCompany>>(){
                @Override
                public void on_success(PageData<StatsCompany> result) {
                    companyLoaded = true;
                    viewModel.setCompanies(result.getData());
                    super.on_success(result);
                }
            });

        }
    }

    private void loadProjectStats() {
        if (!projectLoaded) {
            new StatsApi().get_stats_project(new ApiCallbackAdapter<PageData<StatsProject>>(){
                @Override
                public void on_success(PageData<StatsProject> result) {
                    projectLoaded = true;
                    viewModel.setProjects(result.getData());
                    super.on_success(result);
                }
            });
        }
    }

    private void loadResidentStats() {
        // Resident and prs statistics need currentUser for its user id. With no user they stay
        // unloaded, which keeps the timer retrying.
        if (!residentsLoaded && RealestateApp.instance.currentUser != null) {
            new StatsApi().get_stats_res(RealestateApp.instance.currentUser.getUser_id(), new ApiCallbackAdapter<PageData<StatsUser>>(){
                @Override
                public void on_success(PageData<StatsUser> result) {
                    residentsLoaded = true;
                    viewModel.setResidents(result.getData());
                    super.on_success(result);
                }
            });
        }
    }

    private void loadPrsStats() {
        if (!prsLoaded && RealestateApp.instance.currentUser != null) {
            new StatsApi().get_stats_prs(RealestateApp.instance.currentUser.getUser_id(), new ApiCallbackAdapter<PageData<StatsUser>>(){
                @Override
                public void on_success(PageData<StatsUser> result) {
                    prsLoaded = true;
                    viewModel.setPrsUsers(result.getData());
                    super.on_success(result);
                }
            });
        }
    }

    private void loadStatsUrl() {
        if (!urlLoaded && !TextUtils.isEmpty(RealestateApp.token)) {
            // urlLoaded is set before the page loads and without any success check, so the page is
            // requested once per reset. The URL carries the token and the device type as query
            // parameters.
            this.urlLoaded = true;
            url = RealestateApp.webBaseUrl + "/m/statistics.html?token=" + RealestateApp.token + "&device=" + RealestateApp.deviceType;
            // This method may run on the Timer thread, so loadUrl is posted to the view's UI
            // thread.
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }
    }


    private void initWebView() {
        webViewClient = new PageWebViewClient();
        chromeClient = new TitleChromeClient();
        webView = (X5WebView) binding.getRoot().findViewById(R.id.x5webview);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }



    class TitleChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.logInfo("robin", "title>>>>>" + title);
            super.onReceivedTitle(view, title);
        }
    }

    class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logInfo("robin", "shouldOverrideUrlLoading>>>>");

            // Every navigation is loaded back into the same web view and true is returned, so
            // links stay inside this fragment. The overload below does the same for request-based
            // callbacks.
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
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // With no token the message is still reported as handled, but nothing happens.
                if (!TextUtils.isEmpty(RealestateApp.token)) {
                    // a login (maybe of another user): load that user's pools
                    projectLoaded = companyLoaded = residentsLoaded = prsLoaded = urlLoaded = false;
                    viewModel.setupTabs();
                    loadCompanyStats();
                    loadProjectStats();
                    loadResidentStats();
                    loadPrsStats();
                    loadStatsUrl();
                }
                return true;
        }
        return false;
    }
}
