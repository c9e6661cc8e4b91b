/*
 * Holds a list of browsing-history records. A status code and a message wrap a RetObjBean with a
 * total and a list of RowsBean entries. Each entry has its own id plus an informationId, title and
 * link naming the item viewed, an image and an operation time. All members are plain accessors
 * with no checks.
 */
package com.hb.zr_pro.bean;

import java.util.List;

// 浏览记录
public class ResUserInformation {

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
         * Null until set; the list is shared with the caller, and total is kept apart from its
         * size.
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
             * The record's own id, distinct from informationId below; the two are separate fields
             * and neither is derived from the other.
             */
            private String id;
            /**
             * informationId, informationTitle and informationLink are stored independently, so
             * nothing here keeps them consistent with any information item.
             */
            private String informationId;
            private String informationTitle;
            private String informationLink;
            private String img;
            /**
             * A String, not a parsed date, so ordering or comparing records by time needs parsing
             * elsewhere.
             */
            private String oprTime;

            public String getId() {
                return id;
            }

            public String getInformationId() {
                return informationId;
            }

            public String getInformationTitle() {
                return informationTitle;
            }

            public String getInformationLink() {
                return informationLink;
            }

            public String getImg() {
                return img;
            }

            public String getOprTime() {
                return oprTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInformationId(String informationId) {
                this.informationId = informationId;
            }

            public void setInformationTitle(String informationTitle) {
                this.informationTitle = informationTitle;
            }

            public void setInformationLink(String informationLink) {
                this.informationLink = informationLink;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setOprTime(String oprTime) {
                this.oprTime = oprTime;
            }
        }
    }
}
