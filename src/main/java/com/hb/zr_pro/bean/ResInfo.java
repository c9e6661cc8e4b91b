/*
 * Holds a single information item. A status code and a message wrap one RetObjBean, which carries
 * the item's fields directly rather than in a list. RetObjBean can be built empty and filled
 * through setters, or built from five strings at once; either way, fields that are never assigned
 * keep their Java defaults.
 */
package com.hb.zr_pro.bean;

// 单条资讯
public class ResInfo {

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

    /**
     * A single item rather than a total plus rows, unlike the list holders in this package.
     */
    public static class RetObjBean {

        private String id;
        private String title;
        private String abstractContent;
        /**
         * Primitive int, so it reads as 0 whenever it was never assigned, including after the
         * five-argument constructor.
         */
        private int count;
        private String link;
        private String pubTime;
        private String subscribeId;
        private String whereFrom;

        /**
         * Leaves every field at its default: the Strings null and count 0.
         */
        public RetObjBean() {
        }

        /**
         * All five parameters are Strings, so swapping two of them still compiles; the order is
         * title, abstractContent, pubTime, whereFrom, link. The constructor leaves id and
         * subscribeId null and count at 0.
         */
        public RetObjBean(String title, String abstractContent, String pubTime, String whereFrom, String link) {
            this.title = title;
            this.abstractContent = abstractContent;
            this.pubTime = pubTime;
            this.whereFrom = whereFrom;
            this.link = link;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAbstractContent() {
            return abstractContent;
        }

        public int getCount() {
            return count;
        }

        public String getLink() {
            return link;
        }

        public String getPubTime() {
            return pubTime;
        }

        public String getSubscribeId() {
            return subscribeId;
        }

        public String getWhereFrom() {
            return whereFrom;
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

        public void setCount(int count) {
            this.count = count;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public void setSubscribeId(String subscribeId) {
            this.subscribeId = subscribeId;
        }

        public void setWhereFrom(String whereFrom) {
            this.whereFrom = whereFrom;
        }
    }
}
