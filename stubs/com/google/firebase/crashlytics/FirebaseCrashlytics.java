// Stand-in for Firebase Crashlytics (a reporting service, not rebuilt): prints the exceptions it is given while collection is on; log lines (request URLs among them) go nowhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile boolean enabled = true;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * The setting is not kept across launches, unlike Crashlytics.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
        if (enabled) {
            System.err.println("Crashlytics non-fatal: " + throwable);
        }
    }
}
