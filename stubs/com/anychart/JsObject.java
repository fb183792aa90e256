// Stand-in for AnyChart (a chart renderer, not rebuilt): a chart part that keeps the settings it is given.
package com.anychart;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class JsObject {
    private final Map<String, Object> settings = new LinkedHashMap<>();

    protected void set(String name, Object value) {
        settings.put(name, value);
    }

    @SuppressWarnings("unchecked")
    protected <T extends JsObject> T part(String name, Supplier<T> create) {
        return (T) settings.computeIfAbsent(name, key -> create.get());
    }
}
