/*
 * Plain holder for one MESSAGE row with twelve fields, read and written by MessageDao. _id is a
 * nullable Long key; all other fields are Strings that may be null. The full constructor takes the
 * fields in column order, and MessageDao's readEntity depends on that order.
 */
package com.example.trafficmanager3.entity;

public class Message {
    /**
     * Stays null until set or until MessageDao writes back the rowid after an insert.
     */
    private Long _id;
    private String display_type;
    private String alias;
    private String ticker;
    private String title;
    private String text;
    private String after_open;
    private String custom;
    private String url;
    private String activity;
    private String extra;
    private String time;

    /**
     * Parameter order must match MessageDao's column order 0 to 11; swapping two String parameters
     * would compile but put values in the wrong fields.
     */
    public Message(Long _id, String display_type, String alias, String ticker, String title, String text, String after_open, String custom, String url, String activity, String extra, String time) {
        this._id = _id;
        this.display_type = display_type;
        this.alias = alias;
        this.ticker = ticker;
        this.title = title;
        this.text = text;
        this.after_open = after_open;
        this.custom = custom;
        this.url = url;
        this.activity = activity;
        this.extra = extra;
        this.time = time;
    }

    /**
     * Leaves every field null; MessageDao's in-place readEntity fills such an instance through the
     * setters.
     */
    public Message() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAfter_open() {
        return after_open;
    }

    public void setAfter_open(String after_open) {
        this.after_open = after_open;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
