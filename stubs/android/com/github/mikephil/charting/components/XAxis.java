// Stand-in for MPAndroidChart 3.1's com.github.mikephil.charting.components.XAxis (MPAndroidChart
// is not served by any registry): the labels under the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
