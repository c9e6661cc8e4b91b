/*
 * Marker drawn above the selected point of a line chart. The chart passes the selected entry to
 * refreshContent, which finds the x-axis label at the entry's x and shows it with the y value
 * followed by "h". updateHighlight selects a point and also stores its coordinates, so a caller
 * can read them back later and select the same point again.
 */
package com.hb.zr_pro.ui.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.hb.rssai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图选中点上方的标记, 显示该点的横轴标签和数值(小时)。
 */
public class ChartMarkerView extends MarkerView {
    private TextView contentView;
    /**
     * Starts empty, so entries shown before setXAxisLabels get a blank label instead of failing.
     */
    private List<String> xAxisLabels = new ArrayList<>();
    private float highlightXValue;
    private float highlightYValue;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.cmv_tv_content);
    }

    /**
     * 横轴标签, 下标即点的 x 值。
     */
    public void setXAxisLabels(List<String> labels) {
        this.xAxisLabels = labels;
    }

    /**
     * 在图上选中 (x, y) 这一点并记下它, 供之后恢复标记时使用。
     */
    public void updateHighlight(float x, float y) {
        highlightXValue = x;
        highlightYValue = y;
        // Before setMarkerView has linked a chart, the coordinates are still stored, but nothing
        // is selected.
        if (getChartView() != null) {
            // Data set index 0 is the single line that ChartHelper.setEntries creates.
            getChartView().highlightValue(new Highlight(x, y, 0));
        }
    }

    public float getHighlightXValue() {
        return highlightXValue;
    }

    public float getHighlightYValue() {
        return highlightYValue;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value is cut to an int and used as a list index. For example, with three labels an
        // x of 3.0 is out of range, so the label is "" and a y of 1.5 shows as " 1.5h".
        int index = (int) e.getX();
        String label = index >= 0 && index < xAxisLabels.size() ? xAxisLabels.get(index) : "";
        contentView.setText(label + " " + e.getY() + "h");
        super.refreshContent(e, highlight);
    }

    /**
     * 标记画在点的正上方。
     */
    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height. For example, a 100 by
        // 40 marker gets (-50, -40), which centers it over the point with its bottom edge on the
        // point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
