/*
 * Event carrying one int category type, fixed at construction.
 */
package com.app.common.event;

/**
 * 分类事件: 0 设计, 1 特色, 2 今日事件
 */
public class CategoryEvent {
    private int type;

    public CategoryEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
