package com.nordavel.realest.activity.booking;

import android.os.Bundle;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.model.Report;

import unnamed.WebViewActivity;

public class ReportDetailActivity extends WebViewActivity {

    private int state;
    private Report report;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageUrl();
        loadWebPage();
    }

    private void initPageUrl() {
        // The state extra defaults to 0 when absent, so any value other than -2 opens the details
        // page.
        state = getIntent().getIntExtra("state", 0);
        report = (Report) getIntent().getSerializableExtra("report");
        // Without a report extra, pageUrl is not assigned here, and loadWebPage loads whatever
        // value it already holds.
        if (report != null) {
            // state -2 shows the progress page instead of the details page
            if (state == -2) {
                pageUrl = RealestateApp.webBaseUrl + "/m/progress.html?report_id=" +
                        report.getReport_id() + "&token=" + RealestateApp.token + "&device=" + RealestateApp.deviceType;
            } else {
                pageUrl = RealestateApp.webBaseUrl + "/m/reportdetails.html?report_id=" +
                        report.getReport_id() + "&token=" + RealestateApp.token + "&device=" + RealestateApp.deviceType;
            }
        }
    }

    private void loadWebPage() {
        binding.webView.loadUrl(pageUrl);
    }

}
