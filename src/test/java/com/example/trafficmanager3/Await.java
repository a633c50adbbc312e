package com.example.trafficmanager3;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;

/** Runs the main looper until the app's callbacks have produced what a test waits for. */
public final class Await {
    private Await() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for the app");
    }

    /** What a test does while the network is out. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps while every HTTPS request of this JVM goes through a proxy port where nothing
     * listens; calls already under way finish first.
     */
    public static void offline(Steps steps) throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        until(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        try {
            steps.run();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
