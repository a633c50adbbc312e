/*
 * Stand-in for the Umeng push SDK's message handler (see PushAgent). The SDK's own handling would
 * show a notification; here it does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void handleMessage(Context context, UMessage message) {
    }
}
