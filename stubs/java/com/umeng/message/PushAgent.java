/*
 * Stand-in for the Umeng push SDK's agent (no registry serves the SDK, and its push service
 * cannot run here). It keeps the registered message handler; a message that reaches the device is
 * handed to it through deliver(), as the push service would.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    /** No push service registers this device here, so there is no registration id. */
    public String getRegistrationId() {
        return "";
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void deliver(UMessage message) {
        messageHandler.handleMessage(context, message);
    }
}
