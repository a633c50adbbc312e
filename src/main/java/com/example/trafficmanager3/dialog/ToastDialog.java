/*
 * A CommomDialog with the cancel button hidden, leaving only submit, which passes the dialog to
 * the listener without closing it.
 */
package com.example.trafficmanager3.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.trafficmanager3.R;

/**
 * 提示框：标题和一段说明，只有确定，确定交给监听
 */
public class ToastDialog extends CommomDialog {

    public ToastDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which inflates the layout that holds this button.
        findViewById(R.id.cancel).setVisibility(View.GONE);
    }
}
