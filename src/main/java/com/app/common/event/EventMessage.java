/*
 * Immutable event holding one int type set at construction.
 */
package com.app.common.event;

/**
 * 设置事件
 */
public class EventMessage {
    private int type;

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
