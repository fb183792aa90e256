// Stand-in for AnyChart: a chart an AnyChartView shows.
package com.anychart.core;

import com.anychart.JsObject;

public class Chart extends JsObject {
}
