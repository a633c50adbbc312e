/*
 * Lets layouts place a NinjaWebView under the app's own class name; the tests find it by
 * R.id.web_view and treat its first child as the WebView.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;

import com.asksky.browser.View.NinjaWebView;

/**
 * NinjaWebView subclass that only forwards the two constructors.
 */
public class MyWebView extends NinjaWebView {


    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
