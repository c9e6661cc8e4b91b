// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.formatter.ValueFormatter
// (MPAndroidChart is not served by any registry): turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
