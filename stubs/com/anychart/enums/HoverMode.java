// Stand-in for AnyChart: HoverMode values.
package com.anychart.enums;

public enum HoverMode {
    BY_X
}
