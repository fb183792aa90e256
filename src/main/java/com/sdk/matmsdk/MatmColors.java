package com.sdk.matmsdk;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Colours are held as packed Compose Color longs, not as Color objects, so they can be stored in
 * static primitive fields.
 */
public final class MatmColors {
    // The primary color.
    public static final long primaryColor = ColorKt.Color(0xFF34485CL);

    // Palette colors that are created but not otherwise referenced.
    private static final long Purple_200 = ColorKt.Color(0xFFBB86FCL);
    /**
     * Private and never read here; these values are built from 0xAARRGGBB literals whose alpha is
     * FF, so each is fully opaque.
     */
    private static final long Purple_500 = ColorKt.Color(0xFF6200EEL);
    private static final long Purple_700 = ColorKt.Color(0xFF3700B3L);
    private static final long Teal_200 = ColorKt.Color(0xFF03DAC5L);
    private static final long Green = ColorKt.Color(0xFF008000L);
    private static final long Red = ColorKt.Color(0xFFE64A50L);
    private static final long DarkTurquoise = ColorKt.Color(0xFF00CED1L);
    private static final long Blue = ColorKt.Color(0xFF0E86D4L);
    private static final long DarkOrange = ColorKt.Color(0xFFFF8C00L);

    // Standard colors from androidx.compose.ui.graphics.Color.
    private static final long White = ColorKt.Color(0xFFFFFFFFL);
    private static final long Black = ColorKt.Color(0xFF000000L);

    /**
     * Gets the primary color.
     * @return The primary color.
     */
    public static long getPrimaryColor(){return primaryColor;}
}
