/*
 * Tests the mATM SDK directly, without the app's screens. It covers the error screen's text for
 * each error code, how a card error, a decline and bad credentials end a service and which
 * listener callback each raises, and the toast for each printer status. run() builds the launch
 * intent with the client credentials encrypted, and shows() polls a Compose screen for a text.
 * results records the callbacks in call order.
 */
package com.sdk.matmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComposeHost;
import androidx.activity.compose.ComponentActivityKt;

import com.fennotro.Backend;
import com.isu.printer_library.vriddhi.CardReader;
import com.sdk.matmsdk.ui.MatmActivity;
import com.sdk.matmsdk.utils.MATMOnFinishListener;
import com.sdk.matmsdk.utils.constants.MatmSdkConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Unit;
import wangpos.sdk4.libbasebinder.Printer;

/** The SDK's own rules: the card reader's error codes, declines, credentials, and the terminal printer's states. */
@RunWith(RobolectricTestRunner.class)
public class MatmRulesTest {
    /**
     * Each callback appends one entry, so indexes 0, 1 and 2 match the three runs in order.
     */
    private final List<String> results = new ArrayList<>();

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void errorScreenNamesEachCardErrorCode() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        String[][] cases = {{"4001", "BlockCard"}, {"4046", "CardExpire"}, {"4003", "BlockApplication"},
                {"4011", "Transaction is denied"}, {"4006", "UnknownAID"}, {"51", "Error"}};
        for (String[] c : cases) {
            // The code is set on the singleton before composing, because the screen reads it from
            // there; "51" falls to the plain "Error" text.
            MatmSdkConstants.INSTANCE.setERROR_2_DATA(Integer.parseInt(c[0]));
            // setContent replaces the activity's content on each pass, so only the current code's
            // screen is checked.
            ComponentActivityKt.setContent(activity, null, (composer, changed) -> {
                ErrorScreenKt.ErrorScreen(composer, 0);
                return Unit.INSTANCE;
            });
            Backend.settle();
            assertTrue(c[0], ComposeHost.of(activity).texts().contains(c[1]));
        }
    }

    @Test
    public void cardErrorsDeclinesAndBadCredentialsEndTheService() throws Exception {
        JSONObject matm = Backend.start().state().data().getJSONObject("matm");
        ShadowBuild.setModel("WPOS-3");
        // Expiry "2001" makes the reader report an expired card, and the service ends through
        // onMatmSDKFailure.
        CardReader.present(new CardReader.Card("4111111111111111", "ASHA RAO", "VISA", "2001", "900.00", false));
        assertTrue(shows(run(matm, "1", "100", matm.getString("pass_key")), "CardExpire"));
        assertEquals("failure", results.get(0));

        // Expiry "3001" passes, but 1000 exceeds the card's 900.00, so the decline message shows
        // and the service ends through onMatmSDKFinish.
        CardReader.present(new CardReader.Card("4111111111111111", "ASHA RAO", "VISA", "3001", "900.00", false));
        assertTrue(shows(run(matm, "1", "1000", matm.getString("pass_key")), "You don't have sufficient fund in your account to make this transaction"));
        assertEquals("finish", results.get(1));

        // A wrong passKey is refused as invalid client credentials and ends through
        // onMatmSDKFailure.
        assertTrue(shows(run(matm, "0", "0", "wrong"), "Invalid client credentials"));
        assertEquals("failure", results.get(2));
    }

    @Test
    public void terminalPrinterReportsItsState() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A transaction response is set first so ReceiptPrinter has one to print.
        MatmSdkConstants.INSTANCE.setMatmTransactionResponse(new MatmTransactionResponse());
        String[][] cases = {{"138", "Out of Paper"}, {"139", "Overheat"}, {"1", "Parameter error"}, {"7", "Printer Error"}, {"0", "Print Finish"}};
        for (String[] c : cases) {
            // Each status maps to one toast; "7" gets the general "Printer Error" text.
            Printer.setStatus(Integer.parseInt(c[0]));
            new ReceiptPrinter(activity).run();
            Backend.settle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // The printer status is a static value, so it is reset to 0 for the tests that follow.
        Printer.setStatus(0);
    }

    /** Opens the SDK as the app does, with the credentials the server hands out sealed with its header key. */
    private ComposeHost run(JSONObject matm, String type, String amount, String passKey) throws Exception {
        // The listener is replaced on every run, so only the latest run's callbacks reach results.
        MatmSdkConstants.INSTANCE.setMATMOnFinishListener(new MATMOnFinishListener() {
            @Override
            public void onMatmSDKFinish(String s) {
                results.add("finish");
            }

            @Override
            public void onMatmSDKFailure(String s) {
                results.add("failure");
            }
        });
        // A fresh random 16-byte IV is placed ahead of the ciphertext (secrets = IV followed by
        // ciphertext), so the receiver can split it off before decrypting.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The Base64 header_key from the backend data is the AES key for CBC with PKCS5 padding;
        // the sealed text is the client_id and client_secret as JSON.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.decode(matm.getString("header_key"), Base64.NO_WRAP), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(new JSONObject().put("client_id", matm.getString("client_id"))
                .put("client_secret", matm.getString("client_secret")).toString().getBytes(StandardCharsets.UTF_8));
        byte[] secrets = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, secrets, 0, 16);
        System.arraycopy(sealed, 0, secrets, 16, sealed.length);
        // The job's fields go into a JSON object, and the intent's "data" extra carries it
        // Base64-encoded as UTF-8 bytes, next to supportEncryption true.
        JSONObject data = new JSONObject().put("transactionType", type).put("transactionAmount", amount)
                .put("device_type", "Wiseasy").put("userName", "RT101").put("apiUserName", matm.getString("api_user_name"))
                .put("headerSecrets", Base64.encodeToString(secrets, Base64.NO_WRAP)).put("passKey", passKey);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatmActivity.class)
                .putExtra("data", Base64.encodeToString(data.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .putExtra("supportEncryption", true);
        // Robolectric creates and sets up MatmActivity directly from the intent, without going
        // through the app's screens.
        return ComposeHost.of(Robolectric.buildActivity(MatmActivity.class, intent).setup().get());
    }

    /** Whether the screen comes to show the text while the SDK's calls and the main looper run (at most 10 s). */
    static boolean shows(ComposeHost host, String text) throws Exception {
        // Each of up to 100 rounds settles the looper and then sleeps 50 ms, so work on other
        // threads can progress; the check after the loop reports whether the text came up.
        for (int i = 0; i < 100 && !host.texts().contains(text); i++) {
            Backend.settle();
            Thread.sleep(50);
        }
        return host.texts().contains(text);
    }
}
