// Stand-in for AndroidX Biometric's BiometricManager: the fingerprint hardware is a device, so it reports none enrolled unless a test sets it with setDeviceStatus.
package androidx.biometric;

import android.content.Context;

public class BiometricManager {

    public static final int BIOMETRIC_SUCCESS = 0;
    public static final int BIOMETRIC_STATUS_UNKNOWN = -1;
    public static final int BIOMETRIC_ERROR_UNSUPPORTED = -2;
    public static final int BIOMETRIC_ERROR_HW_UNAVAILABLE = 1;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = 11;
    public static final int BIOMETRIC_ERROR_NO_HARDWARE = 12;

    private static Context statusApp;
    private static int deviceStatus;

    private final Context app;

    private BiometricManager(Context context) {
        app = context.getApplicationContext();
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager(context);
    }

    /**
     * Only the no-argument form exists here; AndroidX also takes an authenticators mask.
     */
    public int canAuthenticate() {
        return app == statusApp ? deviceStatus : BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    /**
     * Test hook standing for the device's state, for this application only: BIOMETRIC_SUCCESS
     * means a fingerprint is enrolled and every prompt is answered by a matching finger.
     */
    public static void setDeviceStatus(Context context, int status) {
        statusApp = context.getApplicationContext();
        deviceStatus = status;
    }

    public interface Authenticators {

        int BIOMETRIC_STRONG = 0x000F;
        int DEVICE_CREDENTIAL = 1 << 15;
    }
}
