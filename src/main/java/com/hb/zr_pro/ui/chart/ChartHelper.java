/*
 * Wraps one LineChart. The constructor sets the text shown while there is no data, setMarkerView
 * links a marker and the chart to each other, and setEntries replaces the chart's data with one
 * line made from the given entries. None of these methods redraws the chart.
 */
package com.hb.zr_pro.ui.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * 折线图的设置: 无数据时的提示、选中点的标记和一条折线的数据。
 */
public class ChartHelper {
    /**
     * 折线颜色, 与数据点 shape_circle_blue 相同。
     */
    private static final int LINE_COLOR = 0xFF2196F3;

    private LineChart chart;

    public ChartHelper(LineChart chart, String noDataText) {
        this.chart = chart;
        chart.setNoDataText(noDataText);
    }

    public void setMarkerView(ChartMarkerView markerView) {
        // The marker needs the chart to place itself, and ChartMarkerView.updateHighlight does
        // nothing on the chart until this link exists.
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    public void setEntries(List<Entry> entries) {
        // Each call builds a new single data set, so earlier entries are dropped. The empty label
        // leaves the legend entry unnamed.
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(LINE_COLOR);
        chart.setData(new LineData(dataSet));
    }
}
