/*
 * Opens the web screen with different intent extras and inspects what it loaded: a remote URL with
 * a title, or a bundled asset with JavaScript turned on by the web model flag. The static helpers
 * open and webView are package-visible so other tests can reuse them. webView reaches the system
 * WebView that Robolectric shadows, and that shadow's last loaded URL shows which address the
 * screen asked for.
 */
package com.example.trafficmanager3.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    static WebViewActivity open(Intent intent) {
        // setup() runs create, start and resume, so the page load made during start-up has already
        // happened before the test reads anything.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** The system web view inside the app's X5 web view. */
    static WebView webView(WebViewActivity activity) {
        // The cast relies on MyWebView holding the system WebView as its first child.
        return (WebView) ((MyWebView) activity.findViewById(R.id.web_view)).getChildAt(0);
    }

    @Test
    public void showsTheGivenUrlAndTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("INTENT_WEB_LOAD_URL", "https://portal.example/lifKeysFirst.do")
                .putExtra("INTENT_WEB_TITLE", "交通生活");
        WebViewActivity activity = open(intent);

        assertEquals("交通生活", ((TextView) activity.findViewById(R.id.title_center_text)).getText().toString());
        assertEquals("https://portal.example/lifKeysFirst.do", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void loadsABundledPageAndWebModelTurnsOnJavaScript() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("INTENT_WEB_ASSETS", "register_agreement.htm")
                .putExtra("INTENT_WEB_MODEL", true);
        WebViewActivity activity = open(intent);

        assertEquals("file:///android_asset/register_agreement.htm", shadowOf(webView(activity)).getLastLoadedUrl());
        // JavaScript is on here because INTENT_WEB_MODEL was set to true.
        assertEquals(true, webView(activity).getSettings().getJavaScriptEnabled());
    }
}
