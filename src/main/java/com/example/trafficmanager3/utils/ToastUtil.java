/*
 * Shows short toasts from anywhere with an application context stored by init, which must run
 * before the first showToast.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：应用启动时 init 传入 Context
 */
public class ToastUtil {
    private static Context context;

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
