/*
 * Holds reading durations for a week. A status code and a message wrap a RetObjBean with a total
 * and a list of RowsBean entries, each pairing a long time with a String uploadDate. Rows are kept
 * in stored order, and nothing here fills missing days or sums times.
 */
package com.hb.zr_pro.bean;

import java.util.Date;
import java.util.List;

// 一周阅读时长
public class ResWeek {

    private int retCode;
    private String retMsg;
    private RetObjBean retObj;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public RetObjBean getRetObj() {
        return retObj;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setRetObj(RetObjBean retObj) {
        this.retObj = retObj;
    }

    public static class RetObjBean {

        private int total;
        /**
         * Null until set and shared by reference; total is independent of the list size.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {

            /**
             * A long, so it holds values beyond the int range; it reads as 0 when never set.
             */
            private long time;
            /**
             * A String rather than a date type, so sorting or matching days needs parsing outside
             * this class.
             */
            private String uploadDate;

            public long getTime() {
                return time;
            }

            public String getUploadDate() {
                return uploadDate;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setUploadDate(String uploadDate) {
                this.uploadDate = uploadDate;
            }
        }
    }
}
