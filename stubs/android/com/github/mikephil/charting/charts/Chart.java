// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.charts.Chart (MPAndroidChart is
// not served by any registry): holds the data, the axes, the selected value (a tap selects the
// nearest value, a tap on the selected one clears it) and the marker, and maps values to pixels.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Unlike MPAndroidChart's Chart, which is generic over its chart data type and draws through
 * renderers, this stub takes and returns only LineData and lays out and draws everything itself.
 */
public abstract class Chart extends View {
    protected LineData mData;
    private String noDataText = "No chart data available.";
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlighted;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private float downX, downY;
    private final int touchSlop;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextSize(dp(10));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setData(LineData data) {
        this.mData = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public float getYMax() {
        return mData.getYMax();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        this.selectionListener = l;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Selects the value the highlight points at (null or a missing value clears the selection). */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        highlighted = e == null ? null : high;
        if (callListener && selectionListener != null) {
            if (highlighted == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, highlighted);
            }
        }
        invalidate();
    }

    /** Draws the data growing from left to right and from the bottom up. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animX = ValueAnimator.ofFloat(0f, 1f);
        animX.setDuration(durationMillisX);
        animX.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator animY = ValueAnimator.ofFloat(0f, 1f);
        animY.setDuration(durationMillisY);
        animY.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animX.start();
        animY.start();
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    protected float contentLeft() {
        return getPaddingLeft() + dp(16);
    }

    protected float contentRight() {
        return getWidth() - getPaddingRight() - dp(16);
    }

    protected float contentTop() {
        return getPaddingTop() + dp(8);
    }

    protected float contentBottom() {
        return getHeight() - getPaddingBottom() - dp(20);
    }

    protected float yAxisMax() {
        float max = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : mData.getYMax();
        return max > yAxisMin() ? max : yAxisMin() + 1f;
    }

    protected float yAxisMin() {
        return Math.min(0f, mData.getYMin());
    }

    protected float xToPixel(float x) {
        float min = mData.getXMin();
        float max = mData.getXMax();
        if (max <= min) {
            return (contentLeft() + contentRight()) / 2f;
        }
        return contentLeft() + (x - min) / (max - min) * (contentRight() - contentLeft());
    }

    protected float yToPixel(float y) {
        float min = yAxisMin();
        return contentBottom() - (y - min) / (yAxisMax() - min) * (contentBottom() - contentTop()) * phaseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawData(canvas);
        drawMarker(canvas);
    }

    /** Draws the axes and the data sets. */
    protected abstract void drawData(Canvas canvas);

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlighted == null) {
            return;
        }
        Entry e = mData.getEntryForHighlight(highlighted);
        if (e == null) {
            return;
        }
        marker.refreshContent(e, highlighted);
        marker.draw(canvas, xToPixel(e.getX()), yToPixel(e.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    performClick();
                    Highlight h = getHighlightByTouchPoint(event.getX());
                    if (h == null || h.equalTo(highlighted)) {
                        highlightValue(null, true);
                    } else {
                        highlightValue(h, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** The value nearest to the touched x, over every data set. */
    public Highlight getHighlightByTouchPoint(float x) {
        // Only the horizontal pixel distance picks the value here, and with no data set this
        // throws. MPAndroidChart's getHighlightByTouchPoint takes both x and y of the touch and
        // returns null when the chart has no data.
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            LineDataSet set = mData.getDataSets().get(i);
            for (Entry e : set.getValues()) {
                float distance = Math.abs(xToPixel(e.getX()) - x);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
