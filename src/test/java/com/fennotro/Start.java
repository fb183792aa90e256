package com.fennotro;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start, as the README runs it (mvn -B -q test -Dtest=Start): the backend stand-in,
 * then MainActivity and every screen it leads to, printed with its visible texts. What a user
 * would type comes from -Dstart.mobile, -Dstart.password and -Dstart.pin (the seeded account's by
 * default). Not one of the tests: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        Backend.start();
        JSONObject seeded = Backend.account();
        Backend.allowLocation();

        Activity screen = Backend.launch(MainActivity.class);
        // The cap of 10 screens ends the walk if screens keep reopening each other.
        for (int step = 0; screen != null && step < 10; step++) {
            show(screen);
            if (screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.txtLoginID)).setText(System.getProperty("start.mobile", seeded.getString("mobile")));
                ((EditText) screen.findViewById(R.id.txtPassword)).setText(System.getProperty("start.password", seeded.getString("password")));
                ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
                Backend.click(screen.findViewById(R.id.btnLogin));
            } else if (screen instanceof EnterPIN) {
                ((EditText) screen.findViewById(R.id.otp_view)).setText(System.getProperty("start.pin", seeded.getString("pin")));
                // PIN entry acts on the typed text without a button press. settle lets that
                // handling finish before next() is read.
                Backend.settle();
            }
            Activity next = Backend.next();
            // A login or PIN that leads nowhere is printed again, so the error or toast it caused
            // shows in the output.
            if (next == null && (screen instanceof LoginActivity || screen instanceof EnterPIN)) {
                show(screen);
            }
            screen = next;
        }
    }

    @After
    public void tearDown() {
        // The backend started in run is stopped even when a step throws.
        Backend.stop();
    }

    /**
     * A static count of toasts already printed, so each toast is printed only once, after the
     * screen it followed.
     */
    private static int toasts = 0;

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        System.out.println("   " + String.join(" | ", Backend.texts(screen.getWindow().getDecorView())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a dialog still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + String.join(" | ", Backend.texts(dialog.getWindow().getDecorView())));
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
