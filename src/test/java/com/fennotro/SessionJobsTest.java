/*
 * Exercises the session flows: the PIN prompt when a session ends, forgot PIN, fingerprint unlock,
 * changing the PIN and password, logout and the forced logouts, the app-settings switches and the
 * language change. Tests edit the seeded account object from Backend.account() directly, and the
 * backend's later answers reflect the edits, as the PIN and password checks show. Started screens
 * are taken in order from Backend.next. Actions that restart the app are wrapped in restarting,
 * and refuseExit is turned on before each test and off after it.
 */
package com.fennotro;

import static com.fennotro.AccountJobsTest.restarting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.biometric.BiometricManager;

import com.fennotro.data.Global;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** PIN and fingerprint, change PIN and password, log out and the forced logouts, app settings and language. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    @Rule
    public final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The account object is shared with the backend, so puts and removes on it change what the
     * next request sees.
     */
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        // Turned on before each test and turned off in tearDown, so the setting does not stay on
        // after this class.
        AccountJobsTest.refuseExit(true);
        account = Backend.account();
    }

    @After
    public void tearDown() {
        AccountJobsTest.refuseExit(false);
    }

    @Test
    public void sessionTimeOutAsksForThePinThenTheCallGoesThrough() throws Exception {
        HomeActivity home = Backend.logIn();
        // Zeroing token_used makes the profile tab's next call open EnterPIN instead of loading.
        account.put("token_used", 0);
        Backend.tab(home, R.id.navigation_profile);
        EnterPIN pin = (EnterPIN) Backend.next();
        AccountJobsTest.type(pin, account.getString("pin"));
        // The right PIN finishes the PIN screen and lets the held call go on.
        assertTrue(pin.isFinishing());

        Backend.tab(home, R.id.navigation_home);
        Backend.tab(home, R.id.navigation_profile);
        assertEquals(account.getString("mobile"), ((TextView) home.findViewById(R.id.tvMobileNumber)).getText().toString());
        // Once the profile has loaded, switching back to it starts no further screen.
        assertNull(Backend.next());
    }

    @Test
    public void forgotPinSendsANewOneThatUnlocks() throws Exception {
        // With the PIN login on, a saved-login start opens EnterPIN.
        EnterPIN pin = (EnterPIN) savedLoginStart();
        Backend.click(pin.findViewById(R.id.tvForgotPIN));
        Activity forgot = Backend.next();
        Backend.click(forgot.findViewById(R.id.btnContinue));
        assertEquals("A new PIN has been sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());

        // The forgot flow replaced the seeded "1234", so the PIN typed next is read back from the
        // account.
        assertFalse(account.getString("pin").equals("1234"));
        AccountJobsTest.type(pin, account.getString("pin"));
        assertTrue(Backend.next() instanceof HomeActivity);
    }

    @Test
    public void anEnrolledFingerprintUnlocks() throws Exception {
        // With fingerprint reported as enrolled, the start opens EnterPIN and then home follows
        // without a PIN being typed.
        BiometricManager.setDeviceStatus(app, BiometricManager.BIOMETRIC_SUCCESS);
        assertTrue(savedLoginStart() instanceof EnterPIN);
        assertTrue(Backend.next() instanceof HomeActivity);
    }

    @Test
    public void changePinChecksTheOldOneAndKeepsTheNew() throws Exception {
        HomeActivity home = Backend.logIn();
        Backend.tab(home, R.id.navigation_profile);
        Backend.click(home.findViewById(R.id.change_pin_layout));
        Activity change = Backend.next();
        Backend.fill(change, R.id.txtExistingPIN, "9999", R.id.txtNewPIN, "4321");
        Backend.click(change.findViewById(R.id.btnChangePIN));
        // A wrong existing PIN toasts and keeps the screen open.
        assertEquals("Existing PIN is incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        // Only the existing PIN is retyped; the new PIN field keeps "4321" from the first fill.
        Backend.fill(change, R.id.txtExistingPIN, "1234");
        Backend.click(change.findViewById(R.id.btnChangePIN));
        assertTrue(change.isFinishing());
        assertEquals("4321", account.getString("pin"));
    }

    @Test
    public void changePasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        HomeActivity home = Backend.logIn();
        Backend.tab(home, R.id.navigation_profile);
        Backend.click(home.findViewById(R.id.change_password_layout));
        Activity change = Backend.next();
        Backend.fill(change, R.id.txtExistingPassword, "Wrong@123", R.id.txtNewPassword, "Newer@2024", R.id.txtConfirmPassword, "Newer@2024");
        Backend.click(change.findViewById(R.id.btnChangePassword));
        // The wrong existing password is refused before the new one is checked.
        assertEquals("Existing password is incorrect", ShadowToast.getTextOfLatestToast());

        Backend.fill(change, R.id.txtExistingPassword, "Retail@123");
        Backend.click(change.findViewById(R.id.btnChangePassword));
        // The successful change restarts the app at the launcher and then the login screen.
        LoginActivity login = (LoginActivity) launcherThenLogin();
        assertTrue(Backend.logIn(login, account.getString("mobile"), "Newer@2024") instanceof HomeActivity);
    }

    @Test
    public void logoutClearsTheSavedLoginAndOpensLogin() throws Exception {
        HomeActivity home = Backend.logIn();
        Backend.tab(home, R.id.navigation_profile);
        Backend.click(home.findViewById(R.id.logout_layout));
        // The dialog's logout button restarts the app, so the press is wrapped in restarting.
        restarting(() -> Backend.press(home.getString(R.string.logout)));
        assertTrue(launcherThenLogin() instanceof LoginActivity);
        // Logout empties the login_pref preferences, so the next start does not find a saved
        // login.
        assertTrue(app.getSharedPreferences("login_pref", 0).getAll().isEmpty());
    }

    @Test
    public void forcedLogoutsOnAChangedPasswordADeactivatedAccountOrAnEndedSession() throws Exception {
        // One round per forced logout: index 0 changes the password, 1 deactivates the account and
        // 2 drops the token. Null means that round expects no toast.
        String[] toasts = {app.getString(R.string.invalid_password), app.getString(R.string.your_account_has_been_deactivated), null};
        for (int i = 0; i < toasts.length; i++) {
            HomeActivity home = Backend.logIn();
            // Resetting before the change makes the latest toast one raised in this round.
            ShadowToast.reset();
            if (i == 0) {
                account.put("password", "Changed@2024");
            } else if (i == 1) {
                account.put("deactivated", true);
            } else {
                account.remove("token");
            }
            Backend.tab(home, R.id.navigation_profile);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(launcherThenLogin() instanceof LoginActivity);
            // The password and active state are put back for the next round's login.
            account.put("password", "Retail@123").remove("deactivated");
        }
    }

    @Test
    public void appSettingsSwitchesChangeTheNextStart() throws Exception {
        // Fingerprint must be available for the fingerprint switch to change the start.
        BiometricManager.setDeviceStatus(app, BiometricManager.BIOMETRIC_SUCCESS);
        HomeActivity home = Backend.logIn();
        Activity settings = appSettings(home);
        ((Switch) settings.findViewById(R.id.switchLoginPIN)).performClick();
        assertEquals(app.getString(R.string.login_pin_is_now_off), ShadowToast.getTextOfLatestToast());
        // With the PIN login off, a saved-login start goes straight to home.
        assertTrue(savedLoginStart() instanceof HomeActivity);

        ((Switch) settings.findViewById(R.id.switchLoginPIN)).performClick();
        ((Switch) settings.findViewById(R.id.switchFingerprint)).performClick();
        // The PIN login is back on and fingerprint is off, so EnterPIN opens with the fingerprint
        // option hidden and starts nothing by itself.
        EnterPIN pin = (EnterPIN) savedLoginStart();
        assertEquals(View.GONE, pin.findViewById(R.id.tvLoginUsingFingerprint).getVisibility());
        assertNull(Backend.next());

        ((Switch) settings.findViewById(R.id.switchPIN)).performClick();
        Backend.tab(home, R.id.navigation_home);
        Activity prepaid = Backend.open(home, R.id.glRecharge, "Prepaid");
        Backend.fill(prepaid, R.id.txtMobileNumber, account.getString("mobile"), R.id.txtAmount, "299");
        Backend.click(prepaid.findViewById(R.id.btnProceed));
        // The count is taken before confirming, to show that the confirm alone adds one
        // transaction.
        int recharges = Backend.state().list("transactions").length();
        Backend.click(Backend.next().findViewById(R.id.btnConfirm));
        assertFalse(Backend.next() instanceof EnterPIN);
        assertEquals(recharges + 1, Backend.state().list("transactions").length());
    }

    @Test
    public void languageSwitchShowsTheChosenLanguage() throws Exception {
        // The device configuration is copied before the switch and put back after the restart, so
        // the Hindi string is resolved from a separate context rather than the app's own
        // resources.
        Configuration device = new Configuration(app.getResources().getConfiguration());
        Activity settings = appSettings(Backend.logIn());
        Backend.click(settings.findViewById(R.id.cvChangeLanguage));
        Activity select = Backend.next();
        Backend.click(select.findViewById(R.id.rbHindi));
        restarting(() -> Backend.click(select.findViewById(R.id.btnSave)));
        app.getResources().updateConfiguration(device, null);

        Configuration hindi = new Configuration(app.getResources().getConfiguration());
        hindi.setLocale(new Locale("hi"));
        // The expected text comes from the hi resources, so it does not depend on the copy in the
        // app's current resources.
        String forgotPin = app.createConfigurationContext(hindi).getString(R.string.forgot_pin);
        Activity main = Backend.next();
        assertTrue(main instanceof MainActivity);
        // After the restart, the launcher opens EnterPIN, which must show the Hindi forgot-PIN
        // label.
        EnterPIN pin = (EnterPIN) Backend.next();
        assertEquals(forgotPin, ((TextView) pin.findViewById(R.id.tvForgotPIN)).getText().toString());
    }

    /** Starts the app from its launcher with the credentials saved as after a login; returns the screen it opens. */
    private Activity savedLoginStart() throws Exception {
        // Saving the mobile and password here stands in for an earlier login, so the launch takes
        // the saved-login path.
        Global.savePreferences(app, account.getString("mobile"), account.getString("password"));
        Backend.launch(MainActivity.class);
        return Backend.next();
    }

    /** The launcher the app restarted, and the screen it opens. */
    private Activity launcherThenLogin() throws Exception {
        // A restart always comes back through MainActivity before the screen it opens.
        assertTrue(Backend.next() instanceof MainActivity);
        return Backend.next();
    }

    private Activity appSettings(HomeActivity home) throws Exception {
        Backend.tab(home, R.id.navigation_settings);
        // The app settings entry is found by its translated title in the settings tab's
        // llSettings.
        return Backend.open(home, R.id.llSettings, home.getString(R.string.app_settings));
    }
}
