/*
 * Returns a new StringBuilder already holding message; a null message appends the text "null".
 */
package com.sdk.matmsdk;

public final class StringBuilderHelper {
    public static StringBuilder startBuilder(String message) {
        return new StringBuilder().append(message);
    }
}
