/*
 * Plain holder pairing two strings, time and num; both stay null until set by the constructor or
 * setters.
 */
package com.example.trafficmanager3.entity;

public class LimitInfo {
    private String time;
    private String num;

    public LimitInfo(String time, String num) {
        this.time = time;
        this.num = num;
    }

    public LimitInfo() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
