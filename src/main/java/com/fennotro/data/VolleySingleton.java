package com.fennotro.data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.net.URL;

/**
 * The app's one Volley queue. When the system property "backend.url" is set, every request keeps
 * its path and query and goes to that base instead of the host it names.
 */
public class VolleySingleton {
    /**
     * One instance per process, built on the first getInstance call.
     */
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        }));
    }

    /**
     * Synchronized so that two threads cannot each build their own queue.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the queue does not keep an activity alive.
            instance = new VolleySingleton(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    private static String rewrite(String originalUrl) {
        // The property is read on every request, so setting it takes effect without rebuilding the
        // queue.
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            return originalUrl;
        }
        try {
            String file = new URL(originalUrl).getFile();
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            return base + (file.startsWith("/") ? file : "/" + file);
        } catch (Exception e) {
            // A URL that fails to parse goes out unchanged.
            return originalUrl;
        }
    }
}
