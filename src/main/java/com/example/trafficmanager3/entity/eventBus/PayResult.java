package com.example.trafficmanager3.entity.eventBus;

/**
 * Payment-screen result event; check 1 means paid, the default 0 means not confirmed.
 */
public class PayResult {
    private int check;

    public PayResult() {
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
