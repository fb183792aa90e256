// Stand-in for AnyChart: a chart on x/y axes that keeps its series and settings.
package com.anychart.charts;

import com.anychart.JsObject;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.Chart;
import com.anychart.core.cartesian.series.Column;
import com.anychart.core.ui.Tooltip;
import com.anychart.enums.HoverMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call only records a value in the inherited settings map and nothing is rendered, unlike
 * AnyChart, which turns these calls into script for its web view.
 */
public class Cartesian extends Chart {
    private final List<Column> series = new ArrayList<>();

    public Column column(List<DataEntry> data) {
        Column column = new Column(data);
        series.add(column);
        return column;
    }

    public List<Column> getSeries() {
        return series;
    }

    public void animation(Boolean enabled) {
        set("animation", enabled);
    }

    public Setting credits() {
        return part("credits", Setting::new);
    }

    public Setting yScale() {
        return part("yScale", Setting::new);
    }

    public Setting yAxis(Number index) {
        return part("yAxis" + index, Setting::new);
    }

    public Tooltip tooltip() {
        return part("tooltip", Tooltip::new);
    }

    public Setting interactivity() {
        return part("interactivity", Setting::new);
    }

    /** Credits, scale, axis, axis labels or interactivity settings. */
    public static class Setting extends JsObject {
        public void enabled(Boolean enabled) {
            set("enabled", enabled);
        }

        public void minimum(Number minimum) {
            set("minimum", minimum);
        }

        public Setting labels() {
            return part("labels", Setting::new);
        }

        public void format(String format) {
            set("format", format);
        }

        public void hoverMode(HoverMode mode) {
            set("hoverMode", mode);
        }
    }
}
