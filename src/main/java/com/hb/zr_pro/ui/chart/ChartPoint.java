/*
 * A plain holder that pairs a chart value with its x-axis label; both fields are public and
 * unchecked.
 */
package com.hb.zr_pro.ui.chart;

/**
 * 折线图上的一个点: 数值和它在横轴上的标签。
 */
public class ChartPoint {
    public float value;
    public String label;
}
