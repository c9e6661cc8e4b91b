/*
 * Immutable event holding one int type set at construction.
 */
package com.app.common.event;

/**
 * 主题事件: 1 主题已切换
 */
public class ThemeEvent {
    private int type;

    public ThemeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
