/*
 * Holds the result of a login: a status code and a message wrapping a RetObjBean that carries a
 * token and a userId. Everything is a plain field with a getter and setter.
 */
package com.hb.zr_pro.bean;

// 登录
public class ResLogin {

    private int retCode;
    private String retMsg;
    /**
     * Null until set, so reading the token needs a null check on this first.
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
         * Stored and returned as an unchecked String, with no parsing or expiry logic here.
         */
        private String token;
        private String userId;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
