/*
 * Holds a list of rows, each a RowsBean with nine text fields whose getters return them unchanged.
 * Nothing in this file assigns a field, so the fields stay null unless written directly.
 */
package com.example.trafficmanager3.entity;

import java.util.List;

/**
 * queryReportInfoForInterface.do 的 msg：一页举报记录
 */
public class ReportQuery {
    /**
     * getRows returns this list itself, not a copy, and returns null if the list was never set.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * ILLT_PIC1 to ILLT_PIC3 are three separate fields, not a list, so any one of them may be null
     * on its own.
     */
    public static class RowsBean {
        private String WFXW_NAME;
        private String PLAT_TEXT;
        private String ILLT_TIME;
        private String ILLT_ADDRESS;
        private String ILLT_STATE_NAME;
        private String ILLT_PIC1;
        private String ILLT_PIC2;
        private String ILLT_PIC3;
        private String INFO_SOURCE;

        public String getWFXW_NAME() {
            return WFXW_NAME;
        }

        public String getPLAT_TEXT() {
            return PLAT_TEXT;
        }

        public String getILLT_TIME() {
            return ILLT_TIME;
        }

        public String getILLT_ADDRESS() {
            return ILLT_ADDRESS;
        }

        public String getILLT_STATE_NAME() {
            return ILLT_STATE_NAME;
        }

        public String getILLT_PIC1() {
            return ILLT_PIC1;
        }

        public String getILLT_PIC2() {
            return ILLT_PIC2;
        }

        public String getILLT_PIC3() {
            return ILLT_PIC3;
        }

        public String getINFO_SOURCE() {
            return INFO_SOURCE;
        }
    }
}
