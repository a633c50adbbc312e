/*
 * Holds one seller's logo, name, score and introduction; SellerInfoDao stores each instance as a
 * row of SELLER_INFO.
 */
package com.example.trafficmanager3.entity;

public class SellerInfo {
    private String businessLogo;
    private String businessName;
    /**
     * businessScore is a primitive int, so it is never null. The no-argument constructor leaves it
     * at 0, and SellerInfoDao always writes it to a NOT NULL column.
     */
    private int businessScore;
    private String bussIntroducte;

    /**
     * Argument order is the cursor column order, 0 to 3, that SellerInfoDao.readEntity passes.
     */
    public SellerInfo(String businessLogo, String businessName, int businessScore, String bussIntroducte) {
        this.businessLogo = businessLogo;
        this.businessName = businessName;
        this.businessScore = businessScore;
        this.bussIntroducte = bussIntroducte;
    }

    public SellerInfo() {
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getBusinessScore() {
        return businessScore;
    }

    public void setBusinessScore(int businessScore) {
        this.businessScore = businessScore;
    }

    public String getBussIntroducte() {
        return bussIntroducte;
    }

    public void setBussIntroducte(String bussIntroducte) {
        this.bussIntroducte = bussIntroducte;
    }
}
