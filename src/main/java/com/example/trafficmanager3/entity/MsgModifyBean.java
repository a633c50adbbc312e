/*
 * Holds a server reply whose msg object carries four text fields: name, cardid, bankid and
 * bankphone. No setters or constructors assign them, so they stay null unless written directly.
 */
package com.example.trafficmanager3.entity;

/**
 * getSAppuserByOpenidReal.do 的返回：msg 为实名登记信息
 */
public class MsgModifyBean {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String name;
        private String cardid;
        private String bankid;
        private String bankphone;

        public String getName() {
            return name;
        }

        public String getCardid() {
            return cardid;
        }

        public String getBankid() {
            return bankid;
        }

        public String getBankphone() {
            return bankphone;
        }
    }
}
