// Stand-in for AndroidX Core's ActivityCompat: hands permission requests to the framework Activity.
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Names are not checked here, whereas AndroidX throws IllegalArgumentException for an
        // empty permission name.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public interface OnRequestPermissionsResultCallback {

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
