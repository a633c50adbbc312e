/*
 * Generic prompt with a title, content text and two buttons. Title and content are stored first
 * and only put on screen in onCreate, so setTitle must come before the first show. Cancel closes
 * the dialog, while submit leaves it open and passes it to the listener, which has to dismiss it.
 */
package com.example.trafficmanager3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * 提示框：标题、内容、确定和取消。确定交给监听，取消关闭
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private String content;
    private String title;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Overloads rather than overrides Dialog's setTitle for String arguments, and returns this so
     * it can be chained after the constructor.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    // confirm is always true here, since cancel never reaches the listener.
                    listener.onClick(this, true);
                }
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
