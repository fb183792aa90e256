package com.fennotro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fennotro.data.VolleySingleton;

import java.lang.reflect.Field;
import java.util.Set;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.State;

/**
 * Shared test plumbing: a fresh backend stand-in per test with the app pointed at it, the main
 * looper run until the app's requests have settled (Volley delivers on the main looper), and the
 * screens the app starts opened one after the other.
 */
public class Backend {
    private static BackendServer server;

    /** Starts a stand-in seeded from the data file, sets backend.url and gives the app a fresh Volley queue. */
    public static BackendServer start() throws Exception {
        stop();
        server = BackendServer.start(0, BackendServer.DATA_FILE);
        System.setProperty("backend.url", server.url());
        VolleySingleton volley = (VolleySingleton) volleyInstance().get(null);
        if (volley != null) {
            volley.getRequestQueue().stop();
            volleyInstance().set(null, null);
        }
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty("backend.url");
    }

    public static State state() {
        return server.state();
    }

    /** The seeded retailer account (mobile, password, pin, wallets, profile). */
    public static JSONObject account() throws Exception {
        return server.state().list("accounts").getJSONObject(0);
    }

    /** Grants the location permission and gives the device a GPS fix, as the login screen needs. */
    public static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** Creates, starts and resumes the activity, then settles. */
    public static <T extends Activity> T launch(Class<T> activity) throws Exception {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** Opens the next activity of the app that has been started (settled), or null when there is none. */
    public static Activity next() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            }
        }
        return null;
    }

    private static <T extends Activity> T launch(Class<T> activity, Intent intent) throws Exception {
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return opened;
    }

    /** Runs the main looper until no request is in flight and nothing has been posted for a while (at most 20 s). */
    public static void settle() throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || inFlight() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    private static int inFlight() throws Exception {
        VolleySingleton volley = (VolleySingleton) volleyInstance().get(null);
        if (volley == null) {
            return 0;
        }
        Object queue = volley.getRequestQueue();
        Field field = queue.getClass().getDeclaredField("mCurrentRequests");
        field.setAccessible(true);
        Set<?> requests = (Set<?>) field.get(queue);
        synchronized (requests) {
            return requests.size();
        }
    }

    private static Field volleyInstance() throws Exception {
        Field field = VolleySingleton.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }
}
