/*
 * Drives the app's start-up screens under Robolectric, moving from each started activity to the
 * next through Backend.next(). Each test gets a fresh Backend from the rule and reads the login
 * data from its account. The tests cover a first login that reaches the home screen and its tabs,
 * login validation, the PIN prompt that a saved login leads to, and the sheet shown when no
 * network is active.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fennotro.data.Global;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The program's start, from the launcher to the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void firstStartLogsInAndOpensHomeWithItsTabs() throws Exception {
        Backend.launch(MainActivity.class);
        HomeActivity home = (HomeActivity) Backend.logIn((LoginActivity) Backend.next(), Backend.account().getString("mobile"), Backend.account().getString("password"));
        // The expected text is the main wallet balance formatted to two decimals, so 5000 becomes
        // "5000.00", joined to the rupee string by one space.
        String balance = String.format("%.2f", Backend.account().getJSONObject("wallets").getDouble("main"));
        assertEquals(home.getString(R.string.rupee) + " " + balance, Backend.text(home, R.id.tvWalletBalance));
        assertTrue(Backend.texts(home.findViewById(R.id.glRecharge)).contains("Prepaid"));

        // After each tab switch only the presence of content is asserted (child count above zero,
        // or the profile's mobile number), not the exact items.
        Backend.tab(home, R.id.navigation_reports);
        assertTrue(((ViewGroup) home.findViewById(R.id.gvMenu)).getChildCount() > 0);
        Backend.tab(home, R.id.navigation_profile);
        assertEquals(Backend.account().getString("mobile"), Backend.text(home, R.id.tvMobileNumber));
        Backend.tab(home, R.id.navigation_settings);
        assertTrue(((ViewGroup) home.findViewById(R.id.llSettings)).getChildCount() > 0);
    }

    @Test
    public void wrongPasswordAndEmptyFieldStayOnLogin() throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        // With both fields empty the mobile field's error is set, and no activity is started.
        Backend.click(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.please_enter_mobile_number), ((EditText) login.findViewById(R.id.txtLoginID)).getError().toString());

        // logIn gives null here because a failed login starts no next activity; the server's
        // message comes back as a toast.
        assertNull(Backend.logIn(login, Backend.account().getString("mobile"), "Wrong@12345"));
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedLoginAsksForThePin() throws Exception {
        // Saving the credentials before launch makes MainActivity go to EnterPIN instead of
        // LoginActivity.
        Global.savePreferences(RuntimeEnvironment.getApplication(), Backend.account().getString("mobile"), Backend.account().getString("password"));
        Backend.launch(MainActivity.class);
        EnterPIN pin = (EnterPIN) Backend.next();

        ((EditText) pin.findViewById(R.id.otp_view)).setText("0000");
        // settle runs the queued work that the text change triggers; a wrong PIN shows a toast and
        // starts nothing, which is why next() is null.
        Backend.settle();
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.next());

        ((EditText) pin.findViewById(R.id.otp_view)).setText(Backend.account().getString("pin"));
        Backend.settle();
        assertTrue(Backend.next() instanceof HomeActivity);
    }

    @Test
    public void noNetworkShowsTheRetrySheet() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the active network info makes the connectivity check fail, so the launch shows
        // the retry sheet and starts no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Backend.launch(MainActivity.class);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Backend.dialog().contains(main.getString(R.string.no_internet)));
        assertNull(Backend.next());
    }
}
