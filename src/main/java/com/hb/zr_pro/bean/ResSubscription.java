/*
 * Holds a single subscription source. A status code and a message wrap one RetObjBean with its id,
 * name, image, abstract, count, remark, owner userId and a delete flag. The accessors only read
 * and write fields, and nothing here validates or derives a value.
 */
package com.hb.zr_pro.bean;

// 单个订阅源
public class ResSubscription {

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

        private String id;
        private String name;
        private String img;
        private String abstractContent;
        /**
         * Primitive int, so it reads as 0 when never set; no range check is applied.
         */
        private int count;
        private String remark;
        /**
         * Stored as a plain String, with no link checked here between this value and any login
         * result.
         */
        private String userId;
        /**
         * Defaults to false, so a source whose flag was never set reads as not flagged.
         */
        private boolean deleteFlag;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getAbstractContent() {
            return abstractContent;
        }

        public int getCount() {
            return count;
        }

        public String getRemark() {
            return remark;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setAbstractContent(String abstractContent) {
            this.abstractContent = abstractContent;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }
    }
}
