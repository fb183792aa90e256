// Stand-in for AnyChart: a column series that keeps its data and settings.
package com.anychart.core.cartesian.series;

import com.anychart.JsObject;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.ui.Tooltip;

import java.util.List;

public class Column extends JsObject {
    private final List<DataEntry> data;

    public Column(List<DataEntry> data) {
        this.data = data;
    }

    public List<DataEntry> getData() {
        return data;
    }

    public void color(String color) {
        set("color", color);
    }

    public Tooltip tooltip() {
        return part("tooltip", Tooltip::new);
    }
}
