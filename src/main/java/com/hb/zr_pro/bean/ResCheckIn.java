/*
 * Models a server response that lists check-in records. The outer object carries a numeric code, a
 * message and a payload, and the payload holds a total and a flat list of rows, each row being one
 * check-in by one user. The classes only store values through getters and setters and perform no
 * checks.
 */
package com.hb.zr_pro.bean;

import java.util.List;

/**
 * 打卡
 */
public class ResCheckIn {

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
         * Unlike the card response, rows here is a single flat list, so getRows().get(i) reaches a
         * record directly.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RowsBean {

            /**
             * checkDate and createTime are plain Strings, so their format is whatever was set, and
             * nothing here compares or parses them.
             */
            private String checkDate;
            private String createTime;
            private String id;
            /**
             * score is an int and defaults to 0 when never set.
             */
            private int score;
            private String userId;

            public String getCheckDate() {
                return checkDate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getId() {
                return id;
            }

            public int getScore() {
                return score;
            }

            public String getUserId() {
                return userId;
            }

            public void setCheckDate(String checkDate) {
                this.checkDate = checkDate;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
