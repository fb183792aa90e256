package com.fennotro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennotro.data.VolleySingleton;

import java.lang.reflect.Field;
import java.util.Set;

import org.json.JSONObject;

import server.BackendServer;
import server.State;

/**
 * Shared test plumbing: a fresh backend stand-in per test with the app pointed at it, and the main
 * looper run until the app's requests have settled (Volley delivers on the main looper).
 */
public class Backend {
    private static BackendServer server;

    /** Starts a stand-in seeded from the data file, sets backend.url and gives the app a fresh Volley queue. */
    public static BackendServer start() throws Exception {
        stop();
        server = BackendServer.start(0, BackendServer.DATA_FILE);
        System.setProperty("backend.url", server.url());
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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
        Field instance = VolleySingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) == null) {
            return 0;
        }
        Object queue = ((VolleySingleton) instance.get(null)).getRequestQueue();
        Field field = queue.getClass().getDeclaredField("mCurrentRequests");
        field.setAccessible(true);
        Set<?> requests = (Set<?>) field.get(queue);
        synchronized (requests) {
            return requests.size();
        }
    }
}
