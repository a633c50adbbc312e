/*
 * Holds a title and a target URL as nullable strings; the two-argument constructor fills both,
 * while the empty one leaves them null for the setters.
 */
package com.example.trafficmanager3.entity;

public class SnsInfo {
    private String title;
    private String targetUrl;

    public SnsInfo(String title, String targetUrl) {
        this.title = title;
        this.targetUrl = targetUrl;
    }

    public SnsInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
