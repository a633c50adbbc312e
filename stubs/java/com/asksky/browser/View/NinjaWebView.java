/*
 * Stand-in for the browser library's NinjaWebView (not served by any registry): the app's web view
 * builds on it; here it is the X5 web view stand-in, itself over the system WebView.
 */
package com.asksky.browser.View;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class NinjaWebView extends WebView {

    public NinjaWebView(Context context) {
        super(context);
    }

    public NinjaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
