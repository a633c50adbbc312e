/*
 * Mutable holder pairing an int icon id with a title string, both given to the constructor and
 * changeable afterwards through setters.
 */
package com.example.trafficmanager3.entity;

public class HomeItemSelect {
    private int IcoId;
    private String title;
    public HomeItemSelect(int icoId, String title) {
        IcoId = icoId;
        this.title = title;
    }

    public int getIcoId() {
        return IcoId;
    }

    public void setIcoId(int icoId) {
        IcoId = icoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
