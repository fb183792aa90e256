// Stand-in for AnyChart: TooltipPositionMode values.
package com.anychart.enums;

public enum TooltipPositionMode {
    POINT
}
