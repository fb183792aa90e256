package com.fennotro;

import static org.junit.Assert.assertTrue;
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennotro.data.VolleySingleton;
import com.fennotro.views.CustomBottomNavigationView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.State;

/**
 * Shared test plumbing: a fresh backend stand-in per test with the app pointed at it, the main
 * looper run until the app's requests have settled (Volley delivers on the main looper), and the
 * screens the app starts opened one after the other. As a {@code @Rule}, it starts the stand-in and
 * allows the location before each test and stops the stand-in after it.
 */
public class Backend extends ExternalResource {
    /**
     * One server shared by all static helpers; state() and account() throw until start() has run.
     */
    private static BackendServer server;

    @Override
    protected void before() throws Exception {
        start();
        allowLocation();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Starts a stand-in seeded from the data file, sets backend.url and gives the app a fresh Volley queue. */
    public static BackendServer start() throws Exception {
        // Stops any earlier server first, so a second start never leaves two running.
        stop();
        server = BackendServer.start(0, BackendServer.DATA_FILE);
        System.setProperty("backend.url", server.url());
        // Stops and drops the app's Volley singleton by reflection, so the next use builds a fresh
        // queue and no request from an earlier test is delivered.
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
        // Clears backend.url so nothing set by one test stays for the next.
        System.clearProperty("backend.url");
    }

    public static State state() {
        return server.state();
    }

    /** The seeded retailer account (mobile, password, pin, wallets, profile). */
    public static JSONObject account() throws Exception {
        // Always the first record of the accounts list.
        return server.state().list("accounts").getJSONObject(0);
    }

    /** Grants the location permission and gives the device a GPS fix, as the login screen needs. */
    public static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        // The fix is timestamped with the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** Logs in as the seeded retailer: see {@link #logIn(String, String)}. */
    public static HomeActivity logIn() throws Exception {
        return logIn(account().getString("mobile"), account().getString("password"));
    }

    /** Opens the login screen (location allowed first), logs in and opens the home screen it leads to. */
    public static HomeActivity logIn(String mobile, String password) throws Exception {
        // Granted again so this works even when called without the rule's before().
        allowLocation();
        // A failed login starts no screen, so next() gives null and this returns null.
        return (HomeActivity) logIn(launch(LoginActivity.class), mobile, password);
    }

    /** Types the mobile number and password on the login screen, accepts the terms and taps Login; opens the next screen. */
    public static Activity logIn(Activity login, String mobile, String password) throws Exception {
        ((TextView) login.findViewById(R.id.txtLoginID)).setText(mobile);
        ((TextView) login.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        click(login.findViewById(R.id.btnLogin));
        return next();
    }

    /** Opens the tab of the home screen's bottom bar. */
    public static void tab(HomeActivity home, int item) throws Exception {
        ((CustomBottomNavigationView) home.findViewById(R.id.custom_nav_view)).setSelectedItemId(item);
        settle();
    }

    /** Creates, starts and resumes the activity, then settles. */
    public static <T extends Activity> T launch(Class<T> activity) throws Exception {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** Opens the next activity of the app that has been started (settled), or null when there is none. */
    public static Activity next() throws Exception {
        Intent intent;
        // Started intents without a component are skipped and dropped; the first one naming a
        // class is opened.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                // The named activity class must be loadable on the test classpath.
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
        // Moves the looper clock a second ahead first, so back-to-back clicks are not dropped by
        // the double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }

    /**
     * Taps the shown view under root that shows exactly this text, by its nearest holder that takes
     * taps: a view with a click listener, or an item of a list or grid.
     */
    public static void tap(View root, String text) throws Exception {
        View view = search(root, text, true);
        if (view == null) {
            throw new AssertionError("nothing to tap shows " + text);
        }
        // search returns either a view with a click listener or a child of an AdapterView, so the
        // cast below holds.
        if (view.hasOnClickListeners()) {
            click(view);
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
            settle();
        }
    }

    /** Taps the view showing the text in the screen's view with the id and opens the screen it starts. */
    public static Activity open(Activity screen, int id, String text) throws Exception {
        tap(screen.findViewById(id), text);
        return next();
    }

    /** Taps the button (or item) with the text in the dialog shown last. */
    public static void press(String text) throws Exception {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The first shown text view under root that shows exactly this text, or null. */
    public static TextView find(View root, String text) {
        return (TextView) search(root, text, false);
    }

    /**
     * Depth-first in child order, skipping views that are not VISIBLE. With holder false the
     * matching text view itself comes back.
     */
    private static View search(View root, String text, boolean holder) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View view = root;
            // Walks up parents until a view takes clicks or sits in a list; when none does, the
            // search goes on elsewhere.
            while (holder && view != null && !view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                return view;
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = search(((ViewGroup) root).getChildAt(i), text, holder);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A row of the list as its adapter makes it, with its listeners. */
    public static View row(AdapterView<?> list, int position) {
        // Builds a new row with no view to reuse, so it is not the row shown on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Picks an item of the drop-down as a tap on it does: its text in the field, then the field's listener. */
    public static void pick(AutoCompleteTextView field, int position) throws Exception {
        // Passing false keeps the drop-down from filtering and popping up. The listener gets null
        // parent and view, and the position as its id.
        field.setText(field.getAdapter().getItem(position).toString(), false);
        if (field.getOnItemClickListener() != null) {
            field.getOnItemClickListener().onItemClick(null, null, position, position);
        }
        settle();
    }

    /** Hands the screen's result, once it has finished, back to the screen that started it for a result. */
    public static void returnTo(Activity parent, Activity child) throws Exception {
        // Asserts after waiting, so a screen that never finishes fails here instead of handing
        // back an empty result.
        waitFor(child::isFinishing);
        assertTrue(child.isFinishing());
        // The child's own start intent is passed, so the result is matched to the request that
        // started it.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Enters the account's PIN on the PIN screen the caller opened and hands its answer back. */
    public static void enterPin(Activity caller) throws Exception {
        // Throws ClassCastException when the next screen is not the PIN screen, and
        // NullPointerException when none opened.
        EnterPIN pin = (EnterPIN) next();
        ((TextView) pin.findViewById(R.id.otp_view)).setText(account().getString("pin"));
        settle();
        returnTo(caller, pin);
    }

    /** Sets the text of each field (id, text, id, text, ...), then settles. */
    public static void fill(Activity screen, Object... fields) throws Exception {
        // fields must alternate Integer id and String text; an odd count throws on the last id.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        settle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The record of the stand-in's state list that was added last. */
    public static JSONObject last(String list) throws Exception {
        JSONArray records = state().list(list);
        // An empty list throws, as index -1 is asked for.
        return records.getJSONObject(records.length() - 1);
    }

    /** The texts shown on the screen, and in the dialog shown last. */
    public static List<String> screen(Activity activity) {
        return texts(activity.findViewById(android.R.id.content));
    }

    public static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The texts shown under the view: an empty field by its hint in brackets, a password field masked. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint in brackets, e.g. "[Mobile]"; with no hint it is left
            // out.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            // Only typed text is masked, one star per character: "abc" gives "***".
            if (text.getText().length() > 0 && text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                shown = shown.replaceAll(".", "*");
            }
            if (!shown.isEmpty()) {
                // Newlines become spaces, so one shown text is always one entry.
                out.add(shown.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Settles until the condition holds (at most 20 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up silently after 20 s; the caller has to check the condition itself.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            settle();
        }
    }

    /** Runs the main looper until no request is in flight and nothing has been posted for a while (at most 20 s). */
    public static void settle() throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Needs five quiet passes in a row; any busy pass starts the count again, so a settle
        // takes at least about 50 ms.
        while (quiet < 5 && System.currentTimeMillis() < deadline) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || inFlight() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            // The sleep gives Volley's own threads time to send and answer between passes.
            Thread.sleep(10);
        }
    }

    private static int inFlight() throws Exception {
        VolleySingleton volley = (VolleySingleton) volleyInstance().get(null);
        // No singleton yet means no request has been made.
        if (volley == null) {
            return 0;
        }
        Object queue = volley.getRequestQueue();
        // Reads RequestQueue's private mCurrentRequests; a rename of that field makes this throw
        // NoSuchFieldException.
        Field field = queue.getClass().getDeclaredField("mCurrentRequests");
        field.setAccessible(true);
        Set<?> requests = (Set<?>) field.get(queue);
        // Locked the way Volley locks it when its threads add or remove requests.
        synchronized (requests) {
            return requests.size();
        }
    }

    private static Field volleyInstance() throws Exception {
        // The private static field the singleton is kept in; start() nulls it to force a new
        // queue.
        Field field = VolleySingleton.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }
}
