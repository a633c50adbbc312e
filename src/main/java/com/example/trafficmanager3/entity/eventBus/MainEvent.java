/*
 * Event object carrying an int type and an optional message string. The no-argument constructor
 * leaves type at 0, which matches none of the TYPE_ constants, so a type must be set before the
 * event can match one.
 */
package com.example.trafficmanager3.entity.eventBus;

/**
 * App-wide EventBus event; type is one of the TYPE_ constants.
 */
public class MainEvent {
    public static final int TYPE_LOGIN_NEED = 1;
    public static final int TYPE_NEW_MSG = 2;
    public static final int TYPE_NOTIFY_MESSAGE_COUNT = 3;
    public static final int TYPE_NOTIFY_USER_CENTER = 4;
    public static final int TYPE_JSON_ERROR = 5;

    private int type;
    private String msg;

    public MainEvent() {
    }

    public MainEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
