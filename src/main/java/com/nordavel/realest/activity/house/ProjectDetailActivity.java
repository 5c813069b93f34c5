/*
 * Opens a project's mobile web page in the inherited web view. onCreate builds the URL from the
 * web base URL, the project_id of the Project extra, and the app token and device type, then loads
 * it.
 */
package com.nordavel.realest.activity.house;

import android.os.Bundle;

import com.nordavel.realest.RealestateApp;
import com.nordavel.realest.model.Project;

import unnamed.WebViewActivity;

/**
 * 项目详情页
 */
public class ProjectDetailActivity extends WebViewActivity {

    private Project project;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageUrl();
        loadWebPage();
    }

    private void initPageUrl() {
        project = (Project) getIntent().getSerializableExtra("project");
        // Without a project extra, pageUrl is not assigned here, and loadWebPage loads whatever
        // value it already holds.
        if (project != null) {
            pageUrl = RealestateApp.webBaseUrl + "/m/?project_id=" +
                    project.getProject_id() + "&token=" + RealestateApp.token + "&device=" + RealestateApp.deviceType;
        }
    }

    private void loadWebPage() {
        binding.webView.loadUrl(pageUrl);
    }

}
