/*
 * Holds a banner's image address and the address it leads to. BannerInfoDao stores both as
 * nullable text columns and rebuilds objects through the two-argument constructor.
 */
package com.example.trafficmanager3.entity;

public class BannerInfo {
    private String targetUrl;
    private String imgUrl;

    public BannerInfo(String targetUrl, String imgUrl) {
        this.targetUrl = targetUrl;
        this.imgUrl = imgUrl;
    }

    public BannerInfo() {
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
