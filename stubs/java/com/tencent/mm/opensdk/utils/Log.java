/*
 * Stand-in for the WeChat OpenSDK's log helper (the SDK is a billing service here): writes to
 * android.util.Log.
 */
package com.tencent.mm.opensdk.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
