/*
 * Response for one favourite action. Its retObj carries the favourite's id and a deleteFlag. All
 * fields start at their defaults of 0, null and false.
 */
package com.hb.zr_pro.bean;

// 单条收藏
public class ResCollectionBean {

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
        /**
         * A primitive boolean, so an unset value reads as false, not as unknown.
         */
        private boolean deleteFlag;

        public String getId() {
            return id;
        }

        public boolean isDeleteFlag() {
            return deleteFlag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDeleteFlag(boolean deleteFlag) {
            this.deleteFlag = deleteFlag;
        }
    }
}
