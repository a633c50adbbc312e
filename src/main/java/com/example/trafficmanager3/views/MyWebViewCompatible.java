package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;

import com.asksky.browser.View.NinjaWebView;

/**
 * NinjaWebView subclass that only forwards the two constructors.
 */
public class MyWebViewCompatible extends NinjaWebView {


    public MyWebViewCompatible(Context context) {
        super(context);
    }

    public MyWebViewCompatible(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
