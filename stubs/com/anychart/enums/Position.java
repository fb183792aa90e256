// Stand-in for AnyChart: Position values.
package com.anychart.enums;

public enum Position {
    CENTER_BOTTOM
}
