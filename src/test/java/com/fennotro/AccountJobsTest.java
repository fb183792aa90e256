/*
 * Robolectric tests that drive the app's login, registration and password screens against the
 * backend that the Backend rule starts fresh for each test. Each test launches a screen, fills
 * fields and taps views through Backend, then takes the screen the app started with Backend.next,
 * which gives null when none was started. One-time codes are read back from the server's sent_otps
 * list by otp and entered on the screen's own keypad by type. refuseExit is switched on before and
 * off after each test, so a System.exit raises SecurityException instead of ending the run.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennotro.data.Global;
import com.fennotro.settings.EmailVerification;

import java.security.Permission;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a second factor, Google sign-in and sign-up, self-registration and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A mobile number the flows use as not yet registered; self-registration relies on the server
     * sending it a code rather than the already-registered toast.
     */
    static final String NEW_MOBILE = "9123456780";
    /**
     * As a rule, Backend starts a freshly seeded server and grants location before each test, and
     * stops the server after it.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * The seeded retailer's record, read in setUp; some tests put fields into it before logging
     * in.
     */
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        refuseExit(true);
        account = Backend.account();
    }

    /**
     * Removes the security manager again so the runner and later tests can exit normally.
     */
    @After
    public void tearDown() {
        refuseExit(false);
    }

    @Test
    public void loginWithMobileOtpRefusesAWrongCode() throws Exception {
        // With auth set to 1, logIn here returns the code screen instead of home, and the rest of
        // the test types into it.
        account.put("auth", "1");
        Activity otp = Backend.logIn(Backend.launch(LoginActivity.class), account.getString("mobile"), account.getString("password"));
        String code = otp(account.getString("mobile"));

        // The wrong code is chosen to differ from the real one: 000000, or 111111 when the real
        // code happens to be 000000.
        type(otp, code.equals("000000") ? "111111" : "000000");
        assertEquals(otp.getString(R.string.please_enter_valid_otp), ((EditText) otp.findViewById(R.id.otp_view)).getError().toString());
        // A refused code must start no screen.
        assertNull(Backend.next());

        ((EditText) otp.findViewById(R.id.otp_view)).setText("");
        type(otp, code);
        assertTrue(Backend.next() instanceof HomeActivity);
    }

    @Test
    public void loginWithEmailOtp() throws Exception {
        // otp_type 2 leads to the e-mail code screen, so the code is looked up by the profile's
        // e-mail address rather than the mobile number.
        account.put("auth", "1").put("otp_type", "2");
        Activity otp = Backend.logIn(Backend.launch(LoginActivity.class), account.getString("mobile"), account.getString("password"));
        assertTrue(otp instanceof VerifyLoginEmailOTP);
        type(otp, otp(account.getJSONObject("profile").getString("email")));
        assertTrue(Backend.next() instanceof HomeActivity);
    }

    @Test
    public void googleSignInOfARegisteredAccount() throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        signInWithGoogle(login, account.getString("google_email"));
        assertTrue(Backend.next() instanceof HomeActivity);
        // A successful sign-in this way also records is_google_login in the google_login_pref
        // preferences.
        assertTrue(login.getSharedPreferences("google_login_pref", 0).getBoolean("is_google_login", false));
    }

    @Test
    public void googleSignUpRegistersTheNewAccount() throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        // An e-mail address with no account leads to the registration form with that address
        // shown.
        signInWithGoogle(login, "new.shop@example.com");
        Activity form = Backend.next();
        assertTrue(form instanceof UserRegistration);
        assertEquals("new.shop@example.com", ((TextView) form.findViewById(R.id.tvEmail)).getText().toString());

        ((RadioButton) form.findViewById(R.id.rbRetailer)).setChecked(true);
        Backend.fill(form, R.id.txtMobileNumber, NEW_MOBILE, R.id.txtBirthDate, "07/04/1990", R.id.txtAddress, "1 MAIN ROAD",
                R.id.txtPincode, "411001", R.id.txtCity, "PUNE", R.id.txtBusinessName, "NEW SHOP");
        // Picks the first state in the drop-down, running its item listener as a tap would.
        Backend.pick(form.findViewById(R.id.txtState), 0);
        Backend.click(form.findViewById(R.id.btnVerifyMobile));
        Activity otp = Backend.next();
        type(otp, otp(NEW_MOBILE));
        // Results are handed back innermost first: the code screen's to the form, then the form's
        // to login, which then opens home.
        Backend.returnTo(form, otp);
        Backend.returnTo(login, form);

        assertTrue(Backend.next() instanceof HomeActivity);
        // The created account is found by its google_email; taluka is not typed on the form, so
        // HAVELI is the value the server stored for this registration.
        JSONObject created = Backend.state().account("google_email", "new.shop@example.com");
        assertEquals(NEW_MOBILE, created.getString("mobile"));
        assertEquals("HAVELI", created.getJSONObject("profile").getString("taluka"));
    }

    @Test
    public void selfRegistrationThenTheNewRetailerLogsIn() throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        Backend.click(login.findViewById(R.id.tvRegister));
        Activity mobile = Backend.next();
        Backend.fill(mobile, R.id.txtMobileNumber, account.getString("mobile"));
        Backend.click(mobile.findViewById(R.id.btnSend));
        // The seeded account's number must be refused with a toast and no next screen.
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.next());

        Backend.fill(mobile, R.id.txtMobileNumber, NEW_MOBILE);
        Backend.click(mobile.findViewById(R.id.btnSend));
        Activity otp = Backend.next();
        type(otp, otp(NEW_MOBILE));
        // The screen shown after the mobile check is passed through by its Next button.
        Backend.click(Backend.next().findViewById(R.id.btnNext));
        Activity email = Backend.next();
        Backend.fill(email, R.id.txtEmailID, "shop@example.com");
        Backend.click(email.findViewById(R.id.btnSend));
        type(Backend.next(), otp("shop@example.com"));

        Activity form = Backend.next();
        assertTrue(form instanceof Registration);
        // The verified number is carried over into the form.
        assertEquals(NEW_MOBILE, ((EditText) form.findViewById(R.id.txtMobileNumber)).getText().toString());
        Backend.fill(form, R.id.txtAccount, form.getString(R.string.retailer), R.id.txtFirstName, "ASHA", R.id.txtLastName, "PATIL",
                R.id.txtBirthDate, "05/03/1992", R.id.txtAddress, "4 STATION ROAD", R.id.txtPincode, "411001", R.id.txtCity, "PUNE");
        Backend.pick(form.findViewById(R.id.txtState), 0);
        ((CheckBox) form.findViewById(R.id.cbTerms)).setChecked(true);
        Backend.click(form.findViewById(R.id.btnRegister));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Registration successful"));
        assertTrue(form.isFinishing());

        // No password is typed on the form, so the login below uses the one the created record
        // holds; customer_type 5 is what this retailer registration stores.
        JSONObject created = Backend.state().account("mobile", NEW_MOBILE);
        assertEquals("5", created.getJSONObject("profile").getString("customer_type"));
        assertTrue(Backend.logIn(login, NEW_MOBILE, created.getString("password")) instanceof HomeActivity);
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        Backend.click(login.findViewById(R.id.tvForgotPassword));
        Activity verify = Backend.next();
        Backend.fill(verify, R.id.txtMobileNumber, account.getString("mobile"));
        Backend.click(verify.findViewById(R.id.btnSend));
        type(Backend.next(), otp(account.getString("mobile")));
        Activity reset = Backend.next();
        Backend.fill(reset, R.id.txtNewPassword, "Fresh@2024", R.id.txtConfirmPassword, "Fresh@2024");
        Backend.click(reset.findViewById(R.id.btnSetPassword));
        assertTrue(reset.isFinishing());

        // The earlier password must now fail with the invalid-credentials toast and start no
        // screen.
        assertNull(Backend.logIn(login, account.getString("mobile"), "Retail@123"));
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.logIn(login, account.getString("mobile"), "Fresh@2024") instanceof HomeActivity);
    }

    @Test
    public void orphanScreensWorkWithTheExtrasTheyRead() throws Exception {
        // Screens opened directly skip login, so the customer id and a token issued by the server
        // are put in Global first.
        Global.CUSTOMER_ID = account.getString("customer_id");
        Global.TOKEN = Backend.state().issueToken(account);
        String mobile = account.getString("mobile");
        // Each row holds the screen class, the extras it reads, and the screen it should start
        // after a code, or null when it should instead finish with RESULT_OK.
        Object[][] screens = {
                {VerifyLoginOTP.class, new Intent().putExtra("MobileNumber", mobile).putExtra("Password", account.getString("password")), HomeActivity.class},
                {VerifyOTP.class, new Intent().putExtra("MobileNumber", mobile), ForgotPassword.class},
                {CustomerVerifyMobileOTP.class, new Intent().putExtra("MobileNumber", NEW_MOBILE).putExtra("ReferCode", ""), MobileNumberVerified.class},
                {com.fennotro.settings.VerifyFirebaseMobileOTP.class, new Intent().putExtra("MobileNumber", NEW_MOBILE), EmailVerification.class},
                {UserRegVerifyOTP.class, new Intent().putExtra("Name", "Asha").putExtra("Email", "asha@example.com").putExtra("Mobile", NEW_MOBILE), null},
        };
        for (Object[] screen : screens) {
            // The class is set on the row's intent so Robolectric builds that activity with those
            // extras.
            Intent intent = ((Intent) screen[1]).setClass(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]);
            Activity otp = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup().get();
            Backend.settle();
            type(otp, "123456");
            if (screen[2] == null) {
                assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
            } else {
                assertEquals(screen[2], Backend.next().getClass());
            }
        }

        // After the loop the language screen is checked: choosing Marathi sets the locale to mr
        // and returns RESULT_OK.
        Activity language = Backend.launch(ChooseLanguage.class);
        ((RadioButton) language.findViewById(R.id.rbMarathi)).setChecked(true);
        Backend.click(language.findViewById(R.id.btnSave));
        assertEquals("mr", Global.getCurrentLocale(language));
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
    }

    /** Taps the digits on the screen's own keypad, then settles. */
    static void type(Activity activity, String digits) throws Exception {
        // Each character becomes a view id button_ plus that character in the com.fennotro
        // package, so only characters with such a keypad button can be typed.
        for (char digit : digits.toCharArray()) {
            activity.findViewById(activity.getResources().getIdentifier("button_" + digit, "id", "com.fennotro")).performClick();
        }
        // Settling lets the check started by the last digit finish before the caller looks for the
        // next screen.
        Backend.settle();
    }

    /** The last one-time code the stand-in sent to the mobile number or e-mail. */
    static String otp(String to) throws Exception {
        // Walks the whole list and keeps the last match, so a resent code wins; the result is null
        // when nothing was sent to that address.
        String otp = null;
        for (int i = 0; i < Backend.state().list("sent_otps").length(); i++) {
            JSONObject sent = Backend.state().list("sent_otps").getJSONObject(i);
            otp = sent.getString("to").equals(to) ? sent.getString("otp") : otp;
        }
        return otp;
    }

    /** Runs what ends in Global.restartApp; the restart's System.exit is refused here. */
    static void restarting(Step action) throws Exception {
        // A SecurityException here comes from refuseExit's checkExit at the point the process
        // would have ended; settling afterwards lets the screen it started be taken by
        // Backend.next.
        try {
            action.run();
        } catch (SecurityException refused) {
            // the process would end here; the launcher it started is the next screen
        }
        Backend.settle();
    }

    interface Step {
        void run() throws Exception;
    }

    /** While on, System.exit throws a SecurityException instead of ending the test run. */
    static void refuseExit(boolean on) {
        // Off removes the manager; on installs one that allows every permission check, so only
        // exit is blocked.
        System.setSecurityManager(!on ? null : new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
    }

    /**
     * The Google button starts a picker for a result; its intent is answered with RESULT_OK and
     * the account name extra, as choosing that account would.
     */
    private void signInWithGoogle(LoginActivity login, String email) throws Exception {
        Backend.tap(login.getWindow().getDecorView(), "Google");
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        Backend.settle();
    }
}
