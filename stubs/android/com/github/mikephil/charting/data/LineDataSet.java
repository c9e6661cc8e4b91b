// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.data.LineDataSet (MPAndroidChart is
// not served by any registry): the entries of one line and its colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private List<Entry> values;
    private String label;
    private int color = 0xFF8CEAFF;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The entry whose x is closest to the given x, or null when the set is empty. */
    public Entry getEntryForXValue(float xValue) {
        Entry closest = null;
        for (Entry e : values) {
            if (closest == null || Math.abs(e.getX() - xValue) < Math.abs(closest.getX() - xValue)) {
                closest = e;
            }
        }
        return closest;
    }
}
