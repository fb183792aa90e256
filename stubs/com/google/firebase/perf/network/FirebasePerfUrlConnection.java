// Stand-in for Firebase Performance's URL wrapper: opens the URL itself, sent to the base in system property backend.url (path kept) when set; under Robolectric without it, nothing is fetched.
package com.google.firebase.perf.network;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static InputStream openStream(URL url) throws IOException {
        String base = System.getProperty("backend.url");
        if (base != null && !base.isEmpty()) {
            url = new URL(base.replaceAll("/+$", "") + url.getFile());
        } else if ("robolectric".equals(Build.FINGERPRINT)) {
            throw new IOException("backend.url is not set: the image is not fetched");
        }
        return url.openStream();
    }
}
