/*
 * Carries one network outcome: a payload, a numeric status code, a message and an error code. Of
 * these, only the status code has a getter; the other three can only be set.
 */
package com.example.trafficmanager3.net;

/**
 * 登录后通过 EventBus 发送的结果
 */
public class HttpResultMsg {
    private Object obj;
    private int statusCode;
    private String msg;
    private NetConstants.NetErrorCode errorCode;

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setErrorCode(NetConstants.NetErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
