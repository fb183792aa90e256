// Stand-in for AnyChart: Anchor values.
package com.anychart.enums;

public enum Anchor {
    CENTER_BOTTOM
}
