/*
 * Holds the home-screen widget's settings: colors for the title, summary and time text, whether
 * corners are rounded, and transparency values for the toolbar and the list. Colors and
 * transparency values are plain ints that are stored without any range check, and unset values
 * read 0 or false.
 */
package com.hb.zr_pro.bean;

// 桌面小部件设置
public class WidgetSetBean {

    private int titleColor;
    private int abstractColor;
    private int timeColor;
    private boolean round;
    private int toolTrans;
    private int listTrans;

    public int getTitleColor() {
        return titleColor;
    }

    public int getAbstractColor() {
        return abstractColor;
    }

    public int getTimeColor() {
        return timeColor;
    }

    public boolean isRound() {
        return round;
    }

    public int getToolTrans() {
        return toolTrans;
    }

    public int getListTrans() {
        return listTrans;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setAbstractColor(int abstractColor) {
        this.abstractColor = abstractColor;
    }

    public void setTimeColor(int timeColor) {
        this.timeColor = timeColor;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public void setToolTrans(int toolTrans) {
        this.toolTrans = toolTrans;
    }

    public void setListTrans(int listTrans) {
        this.listTrans = listTrans;
    }
}
