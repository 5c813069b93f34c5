/*
 * Loads the collection page in the inherited web view, building pageUrl from the web base URL with
 * the current token and device type as query parameters.
 */
package com.nordavel.realest.activity.me;

import android.os.Bundle;

import com.nordavel.realest.RealestateApp;

import unnamed.WebViewActivity;

public class CollectionActivity extends WebViewActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageUrl();
        loadPage();
    }

    private void initPageUrl() {
        pageUrl = RealestateApp.webBaseUrl + "/m/collection.html?token=" + RealestateApp.token + "&device=" + RealestateApp.deviceType;
    }

    private void loadPage() {
        binding.webView.loadUrl(pageUrl);
    }
}
