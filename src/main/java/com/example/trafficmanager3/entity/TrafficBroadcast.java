/*
 * Holds a title and an info URL as nullable strings; the two-argument constructor sets both, and
 * the empty constructor leaves both null until the setters run.
 */
package com.example.trafficmanager3.entity;

public class TrafficBroadcast {
    private String title;
    private String infoUrl;

    public TrafficBroadcast(String title, String infoUrl) {
        this.title = title;
        this.infoUrl = infoUrl;
    }

    public TrafficBroadcast() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }
}
