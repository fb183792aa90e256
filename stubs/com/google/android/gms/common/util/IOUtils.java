// Stand-in for Play services base utilities: stream helpers.
package com.google.android.gms.common.util;

import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {
    private IOUtils() {
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
