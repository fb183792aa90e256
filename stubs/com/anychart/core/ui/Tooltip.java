// Stand-in for AnyChart: tooltip settings.
package com.anychart.core.ui;

import com.anychart.JsObject;
import com.anychart.enums.Anchor;
import com.anychart.enums.Position;
import com.anychart.enums.TooltipPositionMode;

/**
 * Settings are only recorded here; no tooltip is ever shown.
 */
public class Tooltip extends JsObject {
    public Tooltip titleFormat(String format) {
        set("titleFormat", format);
        return this;
    }

    public Tooltip position(Position position) {
        set("position", position);
        return this;
    }

    public Tooltip anchor(Anchor anchor) {
        set("anchor", anchor);
        return this;
    }

    public Tooltip offsetX(Number offset) {
        set("offsetX", offset);
        return this;
    }

    public Tooltip offsetY(Number offset) {
        set("offsetY", offset);
        return this;
    }

    public Tooltip format(String format) {
        set("format", format);
        return this;
    }

    public Tooltip positionMode(TooltipPositionMode mode) {
        set("positionMode", mode);
        return this;
    }
}
