// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.charts.LineChart (MPAndroidChart is
// not served by any registry): draws the x axis with its labels and each data set as a line through
// its entries, each entry as its icon or a dot.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Labels land on exact even steps from the data's smallest to largest x; the library instead
 * rounds the step to a nice interval unless the label count is forced.
 */
public class LineChart extends Chart {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // x axis: a line along the bottom and getLabelCount() labels spread evenly over the x range
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(dp(1));
        canvas.drawLine(contentLeft(), contentBottom(), contentRight(), contentBottom(), axisPaint);
        XAxis xAxis = getXAxis();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(10));
        int count = xAxis.getLabelCount();
        float min = mData.getXMin();
        float max = mData.getXMax();
        for (int i = 0; i < count; i++) {
            float value = min + i * (max - min) / (count - 1);
            canvas.drawText(xAxis.getFormattedLabel(value), xToPixel(value), contentBottom() + dp(14), textPaint);
        }

        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            int visible = (int) Math.ceil(values.size() * phaseX);
            linePaint.setColor(set.getColor());
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(dp(2));
            Path path = new Path();
            for (int i = 0; i < visible; i++) {
                float px = xToPixel(values.get(i).getX());
                float py = yToPixel(values.get(i).getY());
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, linePaint);
            linePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < visible; i++) {
                Entry e = values.get(i);
                float px = xToPixel(e.getX());
                float py = yToPixel(e.getY());
                Drawable icon = e.getIcon();
                // An icon replaces the dot here, 8dp square when it has no intrinsic size; the
                // library draws circles and icons in separate passes, so both can show.
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(8);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(8);
                    icon.setBounds((int) (px - w / 2f), (int) (py - h / 2f), (int) (px + w / 2f), (int) (py + h / 2f));
                    icon.draw(canvas);
                } else {
                    canvas.drawCircle(px, py, dp(4), linePaint);
                }
            }
        }
    }
}
