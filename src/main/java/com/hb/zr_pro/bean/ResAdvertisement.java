/*
 * Response holding only retCode and retMsg, each with a plain getter and setter; no advertisement
 * fields are modelled.
 */
package com.hb.zr_pro.bean;

// 广告
public class ResAdvertisement {

    private int retCode;
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
