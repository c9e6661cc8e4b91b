// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.components.YAxis (MPAndroidChart
// is not served by any registry): the value axis; its maximum sets the top of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
