/*
 * Bean for replies that carry only an int result code and a message string, which default to 0 and
 * null.
 */
package com.hb.zr_pro.bean;

// 只含结果码与消息的通用应答
public class ResBase {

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
