/*
 * Holds seven string values for one payment request. They are filled either by the seven-argument
 * constructor or by the no-argument constructor and setters. No field is checked or converted, and
 * even the timestamp is kept as text, so any formatting happens wherever these values are produced
 * or read.
 */
package com.example.trafficmanager3.entity;

public class WeChatPay {
    private String appid;
    private String noncestr;
    private String packages;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    /**
     * All seven parameters are Strings taken by position, so swapping two arguments still
     * compiles. Callers must pass the values in exactly this order.
     */
    public WeChatPay(String appid, String noncestr, String packages, String partnerid, String prepayid, String sign, String timestamp) {
        this.appid = appid;
        this.noncestr = noncestr;
        this.packages = packages;
        this.partnerid = partnerid;
        this.prepayid = prepayid;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public WeChatPay() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
