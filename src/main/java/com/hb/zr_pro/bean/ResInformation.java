/*
 * Holds a list of information items together with a keyword for the whole list. A status code, a
 * message and the keyword sit beside a RetObjBean, which pairs a total with a list of RowsBean
 * entries. Each row carries text fields, several int counters, a data type and a delete flag.
 * Every member only reads or writes its own field, so keyWord, total and rows are set
 * independently, and nothing here keeps them in step.
 */
package com.hb.zr_pro.bean;

import java.util.List;

// 资讯列表，keyWord 为本组资讯的标签
public class ResInformation {

    private int retCode;
    private String retMsg;
    private RetObjBean retObj;
    /**
     * Sits on the outer object, not inside retObj, so it can be set or read even when retObj is
     * null.
     */
    private String keyWord;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public RetObjBean getRetObj() {
        return retObj;
    }

    public String getKeyWord() {
        return keyWord;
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

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public static class RetObjBean {

        private int total;
        /**
         * Null until set; getRows and setRows share the same list reference with the caller.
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

            private String id;
            private String title;
            private String abstractContent;
            private String content;
            /**
             * count, clickGood and clickNotGood are separate primitive ints: each reads as 0 if
             * never set, and none is derived from another.
             */
            private int count;
            private int clickGood;
            private int clickNotGood;
            private String link;
            /**
             * A single String despite the plural name; nothing here splits or checks its contents.
             */
            private String imageUrls;
            private String author;
            private String whereFrom;
            private String pubTime;
            private String oprTime;
            /**
             * Primitive int with no range check, so any int is accepted and 0 is the unset value.
             */
            private int dataType;
            /**
             * Defaults to false, so a row whose flag was never assigned reads as not flagged.
             */
            private boolean deleteFlag;
            private String subscribeId;
            private String subscribeImg;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAbstractContent() {
                return abstractContent;
            }

            public String getContent() {
                return content;
            }

            public int getCount() {
                return count;
            }

            public int getClickGood() {
                return clickGood;
            }

            public int getClickNotGood() {
                return clickNotGood;
            }

            public String getLink() {
                return link;
            }

            public String getImageUrls() {
                return imageUrls;
            }

            public String getAuthor() {
                return author;
            }

            public String getWhereFrom() {
                return whereFrom;
            }

            public String getPubTime() {
                return pubTime;
            }

            public String getOprTime() {
                return oprTime;
            }

            public int getDataType() {
                return dataType;
            }

            public boolean isDeleteFlag() {
                return deleteFlag;
            }

            public String getSubscribeId() {
                return subscribeId;
            }

            public String getSubscribeImg() {
                return subscribeImg;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAbstractContent(String abstractContent) {
                this.abstractContent = abstractContent;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setClickGood(int clickGood) {
                this.clickGood = clickGood;
            }

            public void setClickNotGood(int clickNotGood) {
                this.clickNotGood = clickNotGood;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setImageUrls(String imageUrls) {
                this.imageUrls = imageUrls;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setWhereFrom(String whereFrom) {
                this.whereFrom = whereFrom;
            }

            public void setPubTime(String pubTime) {
                this.pubTime = pubTime;
            }

            public void setOprTime(String oprTime) {
                this.oprTime = oprTime;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public void setDeleteFlag(boolean deleteFlag) {
                this.deleteFlag = deleteFlag;
            }

            public void setSubscribeId(String subscribeId) {
                this.subscribeId = subscribeId;
            }

            public void setSubscribeImg(String subscribeImg) {
                this.subscribeImg = subscribeImg;
            }
        }
    }
}
