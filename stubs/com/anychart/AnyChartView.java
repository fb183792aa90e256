// Stand-in for AnyChart (a chart renderer, not rebuilt): a plain view that keeps the chart it is given and draws nothing.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anychart.core.Chart;

public class AnyChartView extends FrameLayout {
    private Chart chart;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChart(Chart chart) {
        this.chart = chart;
    }

    public Chart getChart() {
        return chart;
    }
}
