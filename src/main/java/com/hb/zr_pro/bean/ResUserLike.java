/*
 * Holds a list of suggested information items. A status code and a message wrap a RetObjBean with
 * a total and a list of RowsBean entries. Each row carries its own id and an infoId, with title,
 * abstract, source, publish time, link, an int score and a creation time. The accessors only read
 * and write fields, and nothing here sorts rows by score or checks any value.
 */
package com.hb.zr_pro.bean;

import java.util.List;

// 猜你喜欢
public class ResUserLike {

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
         * Null until set; the list is returned in whatever order it was stored, with no sorting
         * here.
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
             * The row's own id, separate from infoId, which names the item the row points to.
             */
            private String id;
            /**
             * An independent String with no check tying it to id or to any other item.
             */
            private String infoId;
            private String title;
            private String abstractContent;
            private String whereFrom;
            /**
             * pubTime and createTime are both plain Strings; nothing here parses or compares them.
             */
            private String pubTime;
            private String link;
            /**
             * Primitive int with no range check, so any int is kept and 0 is the unset value.
             */
            private int score;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getInfoId() {
                return infoId;
            }

            public String getTitle() {
                return title;
            }

            public String getAbstractContent() {
                return abstractContent;
            }

            public String getWhereFrom() {
                return whereFrom;
            }

            public String getPubTime() {
                return pubTime;
            }

            public String getLink() {
                return link;
            }

            public int getScore() {
                return score;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAbstractContent(String abstractContent) {
                this.abstractContent = abstractContent;
            }

            public void setWhereFrom(String whereFrom) {
                this.whereFrom = whereFrom;
            }

            public void setPubTime(String pubTime) {
                this.pubTime = pubTime;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
