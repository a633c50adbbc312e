/*
 * Holds a reply whose msg object carries five text fields about a company, exposed only through
 * getters.
 */
package com.example.trafficmanager3.entity;

/**
 * getCompany.do 的返回：msg 为企业信息
 */
public class QiYeBean {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    /**
     * No setters or constructor assign the five fields, so a MsgBean created with new reports null
     * for each until they are written directly.
     */
    public static class MsgBean {
        private String companyname;
        private String companycode;
        private String conpanycontact;
        private String conpanycontactphone;
        private String companycodefileurl;

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanycode() {
            return companycode;
        }

        public String getConpanycontact() {
            return conpanycontact;
        }

        public String getConpanycontactphone() {
            return conpanycontactphone;
        }

        public String getCompanycodefileurl() {
            return companycodefileurl;
        }
    }
}
