package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotro.data.Global;
import com.fennotro.views.CustomBottomNavigationView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The program's start, from the launcher to the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        account = Backend.account();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void firstStartLogsInAndOpensHomeWithItsTabs() throws Exception {
        Backend.launch(MainActivity.class);
        logIn((LoginActivity) Backend.next(), account.getString("password"));

        HomeActivity home = (HomeActivity) Backend.next();
        String balance = String.format("%.2f", account.getJSONObject("wallets").getDouble("main"));
        assertEquals(home.getString(R.string.rupee) + " " + balance, ((TextView) home.findViewById(R.id.tvWalletBalance)).getText().toString());
        assertTrue(Backend.texts(home.findViewById(R.id.glRecharge)).contains("Prepaid"));

        CustomBottomNavigationView tabs = home.findViewById(R.id.custom_nav_view);
        tabs.setSelectedItemId(R.id.navigation_reports);
        Backend.settle();
        assertTrue(((ViewGroup) home.findViewById(R.id.gvMenu)).getChildCount() > 0);
        tabs.setSelectedItemId(R.id.navigation_profile);
        Backend.settle();
        assertEquals(account.getString("mobile"), ((TextView) home.findViewById(R.id.tvMobileNumber)).getText().toString());
        tabs.setSelectedItemId(R.id.navigation_settings);
        Backend.settle();
        assertTrue(((ViewGroup) home.findViewById(R.id.llSettings)).getChildCount() > 0);
    }

    @Test
    public void wrongPasswordAndEmptyFieldStayOnLogin() throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        Backend.click(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.please_enter_mobile_number), ((EditText) login.findViewById(R.id.txtLoginID)).getError().toString());

        logIn(login, "Wrong@12345");
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.next());
    }

    @Test
    public void savedLoginAsksForThePin() throws Exception {
        Global.savePreferences(RuntimeEnvironment.getApplication(), account.getString("mobile"), account.getString("password"));
        Backend.launch(MainActivity.class);
        EnterPIN pin = (EnterPIN) Backend.next();

        ((EditText) pin.findViewById(R.id.otp_view)).setText("0000");
        Backend.settle();
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.next());

        ((EditText) pin.findViewById(R.id.otp_view)).setText(account.getString("pin"));
        Backend.settle();
        assertTrue(Backend.next() instanceof HomeActivity);
    }

    @Test
    public void noNetworkShowsTheRetrySheet() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Backend.launch(MainActivity.class);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Backend.texts(sheet.getWindow().getDecorView()).contains(main.getString(R.string.no_internet)));
        assertNull(Backend.next());
    }

    private void logIn(Activity login, String password) throws Exception {
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(account.getString("mobile"));
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        Backend.click(login.findViewById(R.id.btnLogin));
    }
}
