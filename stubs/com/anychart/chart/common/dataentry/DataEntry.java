// Stand-in for AnyChart: one data point's fields.
package com.anychart.chart.common.dataentry;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataEntry {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setValue(String field, Object value) {
        fields.put(field, value);
    }
}
