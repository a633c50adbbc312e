/*
 * A thin shared front for android.util.Log at debug and error level.
 */
package com.example.trafficmanager3.utils.logs;

import android.util.Log;

/**
 * 日志输出
 */
public class LogImpl {
    private static final LogImpl instance = new LogImpl();

    public static LogImpl getInstance() {
        return instance;
    }

    public void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public void d(String tag, String format, Object... args) {
        // String.format uses the default locale and throws when the format does not fit the
        // arguments.
        Log.d(tag, String.format(format, args));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
