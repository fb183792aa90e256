// Stand-in for AnyChart: makes charts.
package com.anychart;

import com.anychart.charts.Cartesian;

public class AnyChart {
    public static Cartesian column() {
        return new Cartesian();
    }
}
