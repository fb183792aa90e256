package com.fennotro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotro.data.VolleySingleton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** Logs in through the login screen (location allowed first) and opens the home screen it leads to. */
    public static HomeActivity logIn(String mobile, String password) throws Exception {
        allowLocation();
        Activity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.txtLoginID)).setText(mobile);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        click(login.findViewById(R.id.btnLogin));
        return (HomeActivity) next();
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

    /** Taps the view as a user does (a second apart, past the app's double-tap guard), then settles. */
    public static void click(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }

    /** Taps the view under root that shows exactly this text, by its nearest view with a click listener. */
    public static void tap(View root, String text) throws Exception {
        View view = tappable(root, text);
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        click(view);
    }

    private static View tappable(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            for (View view = root; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                if (view.hasOnClickListeners()) {
                    return view;
                }
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tappable(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks an item of the drop-down as a tap on it does: its text in the field, then the field's listener. */
    public static void pick(AutoCompleteTextView field, int position) throws Exception {
        field.setText(field.getAdapter().getItem(position).toString(), false);
        field.getOnItemClickListener().onItemClick(null, null, position, position);
        settle();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    public static void returnTo(Activity parent, Activity child) throws Exception {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The texts shown under the view: an empty field by its hint in brackets, a password field masked. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (text.getText().length() > 0 && text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                shown = shown.replaceAll(".", "*");
            }
            if (!shown.isEmpty()) {
                out.add(shown.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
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
