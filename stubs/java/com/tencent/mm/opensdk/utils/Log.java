/*
 * Stand-in for the WeChat OpenSDK's log helper (the SDK is not served by any registry): writes to
 * android.util.Log.
 */
package com.tencent.mm.opensdk.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
