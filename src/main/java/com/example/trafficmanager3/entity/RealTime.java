package com.example.trafficmanager3.entity;

/**
 * Holds five nullable values, jd and wd as Double and position, imgurl and suqy as text, which
 * RealTimeDao stores as one row of REAL_TIME.
 */
public class RealTime {
    private Double jd;
    private Double wd;
    private String position;
    private String imgurl;
    private String suqy;

    /**
     * Parameter order matches the cursor columns 0 to 4 that RealTimeDao.readEntity passes, so a
     * reorder here must be mirrored there. jd and wd are easy to swap unnoticed, since both are
     * Double.
     */
    public RealTime(Double jd, Double wd, String position, String imgurl, String suqy) {
        this.jd = jd;
        this.wd = wd;
        this.position = position;
        this.imgurl = imgurl;
        this.suqy = suqy;
    }

    public RealTime() {
    }

    public Double getJd() {
        return jd;
    }

    public void setJd(Double jd) {
        this.jd = jd;
    }

    public Double getWd() {
        return wd;
    }

    public void setWd(Double wd) {
        this.wd = wd;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getSuqy() {
        return suqy;
    }

    public void setSuqy(String suqy) {
        this.suqy = suqy;
    }
}
