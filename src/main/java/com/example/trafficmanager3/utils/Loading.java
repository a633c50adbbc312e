/*
 * Keeps one app-wide loading dialog: loading() closes any dialog it still holds before showing a
 * new one, and remove() closes it and forgets it, so calling remove twice is harmless.
 */
package com.example.trafficmanager3.utils;

import android.app.Dialog;
import android.content.Context;

import com.example.trafficmanager3.R;

/**
 * 加载中的遮罩，同一时间只显示一个
 */
public class Loading {
    private static final Loading instance = new Loading();
    private Dialog dialog;

    public static Loading getInstance() {
        return instance;
    }

    public void loading(Context context) {
        remove();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        // Not cancelable, so the back key leaves it up until remove() is called.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void remove() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
