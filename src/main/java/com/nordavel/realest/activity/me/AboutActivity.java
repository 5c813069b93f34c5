/*
 * Shows an info page in the inherited web view: onCreate builds pageUrl from the app's web base
 * URL, device type and version name, then loads that address.
 */
package com.nordavel.realest.activity.me;

import android.os.Bundle;

import com.nordavel.realest.RealestateApp;

import unnamed.WebViewActivity;

public class AboutActivity extends WebViewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageUrl();
        loadPage();
    }

    private void initPageUrl() {
        pageUrl = RealestateApp.webBaseUrl + "/m/appinfo.html?device=" + RealestateApp.deviceType + "&version=" + RealestateApp.versionName;
    }

    private void loadPage() {
        binding.webView.loadUrl(pageUrl);
    }
}
