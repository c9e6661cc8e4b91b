// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.highlight.Highlight (MPAndroidChart
// is not served by any registry): a selected value, by x, y and data set index.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private float x;
    private float y;
    private int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** Same point: same x and same data set. */
    public boolean equalTo(Highlight h) {
        return h != null && h.x == x && h.dataSetIndex == dataSetIndex;
    }
}
