/*
 * Holds a title, a content text and a time string. ConstructionInfoDao stores the three as
 * nullable TEXT columns and rebuilds objects through the three-argument constructor, so its
 * parameter order must stay title, content, time.
 */
package com.example.trafficmanager3.entity;

public class ConstructionInfo {
    private String title;
    private String content;
    private String time;

    public ConstructionInfo(String title, String content, String time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public ConstructionInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
