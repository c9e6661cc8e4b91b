/*
 * Event with an int type and an optional untyped payload; the one-argument constructor leaves data
 * null, so receivers must cast and null-check.
 */
package com.app.common.event;

/**
 * 刷新事件: type 0 重新加载列表, type 2 携带提示文字 (data)
 */
public class RefreshEvent {
    private int type;
    private Object data;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public RefreshEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
