package com.sdk.matmsdk;

/**
 * Two-state flag with only the values Pressed and Idle.
 */
public enum PressState {
    Pressed,
    Idle;

    // Private constructor to restrict instantiation of the enum
    PressState() {
    }
}
