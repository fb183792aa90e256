/*
 * Wraps android.util.Log under one fixed tag and gates every static log call on a flag held by a
 * lazily created singleton. The flag starts false, so nothing is logged until setEnabled(true) is
 * called on getInstance().
 */
package com.tortebex.easylink.protocol;

import android.util.Log;

public class Logger {
    private static final String TAG = "EasyLinkSdkManager";

    private static Logger instance = null;

    private boolean enabled;

    private Logger() {

    }

    public static Logger getInstance() {
        // The unsynchronized check skips locking once the instance exists; createInstance checks
        // again under the class lock, so racing first calls still create only one Logger.
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new Logger();
        }
    }

    public static void logInfo(String msg) {
        if (getInstance().isEnabled()) {
            Log.i(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (getInstance().isEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void logError(String msg) {
        if (getInstance().isEnabled()) {
            Log.e(TAG, msg);
        }
    }

    public static void logException(Exception e) {
        if (getInstance().isEnabled()) {
            // An exception passed alone is logged at debug level with an empty message.
            Log.d(TAG, "", e);
        }
    }

    public static void logErrorWithException(String msg, Exception e) {
        if (getInstance().isEnabled()) {
            Log.e(TAG, msg, e);
        }
    }

    public static void logWarn(String msg) {
        if (getInstance().isEnabled()) {
            Log.w(TAG, msg);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
