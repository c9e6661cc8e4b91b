/*
 * Immutable event holding one int type, which getType and getCode both return.
 */
package com.app.common.event;

/**
 * 消息事件: type 0 刷新周数据, type 1 刷新未读消息数
 */
public class MessageEvent {
    private int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }
}
