/*
 * Turns JavaScript on in both constructors, so a view made in code or inflated from XML can run
 * page scripts; no other setting is changed.
 */
package com.nordavel.realest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 (TBS) WebView with JavaScript on, for pages that call the "mobile" bridge.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
