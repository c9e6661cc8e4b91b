package com.app.common.event;

/**
 * 阅读设置事件: 0 字体, 1 标题, 2 行距, 3 夜间模式, 4 恢复默认
 */
public class SettingEvent {
    private int type;

    public SettingEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
