/*
 * Asks the user to turn on GPS, with a fixed prompt and a title given by the caller. Both buttons
 * close the dialog first and then tell the listener whether submit was the one pressed.
 */
package com.example.trafficmanager3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * 提示打开 GPS：两个按钮都先关闭对话框，再把是否确定交给监听
 */
public class CheckGPSDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private String title;

    public CheckGPSDialog(Context context, int themeResId, String title, OnCloseListener listener) {
        super(context, themeResId);
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touches outside do not close it, but the back key still can, and in that case the
        // listener is not called.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(R.string.gps_prompt);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing here means the listener never has to close the dialog itself.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
