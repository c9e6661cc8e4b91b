/*
 * Models a server response for subscription cards as nested plain objects. The outer class carries
 * a numeric code, a message and a payload; the payload holds a total and the rows; each row
 * describes one article. Every field is reached only through its getter and setter, and nothing
 * here validates or derives values.
 */
package com.hb.zr_pro.bean;

import java.util.List;

public class ResCardSubscribe {

    private int retCode;
    private String retMsg;
    /**
     * retObj stays null until it is set, so callers should check getRetObj() before reading rows.
     */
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

        /**
         * total is stored separately from rows, so nothing here keeps it equal to the number of
         * entries.
         */
        private int total;
        /**
         * rows is a list of lists: the outer list groups the entries and each inner list holds
         * RowsBean objects. Reading one entry takes two indexes; for example,
         * getRows().get(0).get(1) is the second entry of the first group.
         */
        private List<List<RowsBean>> rows;

        public List<List<RowsBean>> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setRows(List<List<RowsBean>> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RowsBean {

            private String abstractContent;
            /**
             * clickGood, clickNotGood and count are long, so they can hold values beyond the int
             * range, and each defaults to 0 when never set.
             */
            private long clickGood;
            private long clickNotGood;
            private long count;
            private String id;
            /**
             * imageUrls is a single String rather than a list, so several URLs, if present, stay
             * packed in one value here.
             */
            private String imageUrls;
            private String link;
            /**
             * pubTime is plain text, so no date parsing or format check happens here.
             */
            private String pubTime;
            private String title;
            private String whereFrom;

            public String getAbstractContent() {
                return abstractContent;
            }

            public long getClickGood() {
                return clickGood;
            }

            public long getClickNotGood() {
                return clickNotGood;
            }

            public long getCount() {
                return count;
            }

            public String getId() {
                return id;
            }

            public String getImageUrls() {
                return imageUrls;
            }

            public String getLink() {
                return link;
            }

            public String getPubTime() {
                return pubTime;
            }

            public String getTitle() {
                return title;
            }

            public String getWhereFrom() {
                return whereFrom;
            }

            public void setAbstractContent(String abstractContent) {
                this.abstractContent = abstractContent;
            }

            public void setClickGood(long clickGood) {
                this.clickGood = clickGood;
            }

            public void setClickNotGood(long clickNotGood) {
                this.clickNotGood = clickNotGood;
            }

            public void setCount(long count) {
                this.count = count;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImageUrls(String imageUrls) {
                this.imageUrls = imageUrls;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPubTime(String pubTime) {
                this.pubTime = pubTime;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWhereFrom(String whereFrom) {
                this.whereFrom = whereFrom;
            }
        }
    }
}
