// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.components.AxisBase (MPAndroidChart
// is not served by any registry): label count, label formatter and a fixed maximum of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private int labelCount = 6;
    private ValueFormatter valueFormatter;
    private boolean customAxisMax = false;
    private float axisMaximum;

    /** Like the library, the count is kept between 2 and 25. */
    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, Math.min(25, count));
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(ValueFormatter f) {
        this.valueFormatter = f;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter == null) {
            return String.valueOf(value);
        }
        return valueFormatter.getFormattedValue(value);
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
