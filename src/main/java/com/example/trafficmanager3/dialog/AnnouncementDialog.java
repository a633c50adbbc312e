/*
 * Shows the real-name announcement text from resources as the content of a CommomDialog, with the
 * caller's title stored before the dialog is first shown.
 */
package com.example.trafficmanager3.dialog;

import android.support.v4.app.FragmentActivity;

import com.example.trafficmanager3.R;

/**
 * 实名认证公告：标题为传入的文字，内容为实名认证须知
 */
public class AnnouncementDialog extends CommomDialog {

    public AnnouncementDialog(FragmentActivity context, int themeResId, String title, OnCloseListener listener) {
        super(context, themeResId, context.getString(R.string.real_name_announcement), listener);
        setTitle(title);
    }
}
