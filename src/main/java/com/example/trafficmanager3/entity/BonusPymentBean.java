/*
 * Each MsgBean in msg is one payment, with its time and amount kept as text. msg stays null when
 * the parsed reply has no msg key.
 */
package com.example.trafficmanager3.entity;

import java.util.List;

/**
 * 奖金发放记录（queryMyRUserbill.do 的返回，Gson 解析）
 */
public class BonusPymentBean {
    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        /**
         * Field names must match the JSON keys exactly, as no naming annotation is present.
         */
        private String PAY_TIME;
        private String PAY_AMOUNT;

        public String getPAY_TIME() {
            return PAY_TIME;
        }

        public String getPAY_AMOUNT() {
            return PAY_AMOUNT;
        }
    }
}
