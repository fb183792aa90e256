/*
 * Runs the app from launch through PIN login into the Micro ATM menu, then performs a cash
 * withdrawal and a balance enquiry on one presented card. It checks the SDK's result screen, the
 * receipt view, the downloaded PDF and the printed lines. matm() stores each service's form in the
 * static field, and the test reads it after each result to assert that the app's form closed.
 * Backend is started and stopped by hand in each test, not by a rule.
 */
package com.sdk.matmsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.activity.compose.ComposeHost;

import com.fennotro.Backend;
import com.fennotro.EnterPIN;
import com.fennotro.MainActivity;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.isu.printer_library.vriddhi.CardReader;
import com.mukesh.OtpView;
import com.sdk.matmsdk.utils.constants.MatmSdkConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import wangpos.sdk4.libbasebinder.Printer;

/** The mATM job on a Wiseasy terminal, from the app's start to the printed receipts. */
@RunWith(RobolectricTestRunner.class)
public class MatmJobTest {
    @After
    public void tearDown() {
        // Stopping Backend after every test leaves no server state for the next test.
        Backend.stop();
    }

    @Test
    public void cashWithdrawalAndBalanceEnquiryOnTheCardReader() throws Exception {
        Backend.start();
        // The device model is set before launch, and the form below picks the matching terminal
        // option.
        ShadowBuild.setModel("WPOS-3");
        // As on a device, the public Documents folder is in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getParentFile().toPath());
        JSONObject account = Backend.account();
        Global.savePreferences(RuntimeEnvironment.getApplication(), account.getString("mobile"), account.getString("password"));
        Activity screen = Backend.launch(MainActivity.class);
        while (!(screen instanceof EnterPIN)) screen = Backend.next();
        ((OtpView) screen.findViewById(R.id.otp_view)).setText(account.getString("pin"));
        Backend.settle();
        // After login, next() is the home screen; the AEPS entry and then the "Micro ATM" entry
        // are found by their text in the content view.
        Activity menu = Backend.open(Backend.open(Backend.next(), android.R.id.content, "AEPS"), android.R.id.content, "Micro ATM");
        // The card holds 2500.00, so after withdrawing 500 the enquiry shows 2500 − 500 = 2000.00.
        CardReader.present(new CardReader.Card("6521123412341234", "RAVI KUMAR", "RUPAY", "3012", "2500.00", false));

        ComposeHost withdrawal = matm(menu, "Cash Withdrawal", "500");
        assertTrue(MatmRulesTest.shows(withdrawal, "Transaction Successful"));
        assertTrue(form.isFinishing());
        // The RRN is read from the SDK's stored response so the receipt, the PDF and the printed
        // lines can be matched against it.
        String rrn = MatmSdkConstants.INSTANCE.getMatmTransactionResponse().getRrnNo();
        assertTrue(withdrawal.texts().containsAll(List.of("Transaction Successful", "₹ 500", "6521123412341234", "Cash Withdrawal")));
        withdrawal.click("View Receipt");
        Backend.settle();
        // The receipt shows the card number with "D" and the expiry "3012" appended.
        assertTrue(withdrawal.texts().containsAll(List.of("RRN", rrn, "Card No.", "6521123412341234D3012", "₹500")));
        withdrawal.click("Close");
        Backend.settle();
        // The media permission is granted before Download is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        withdrawal.click("Download");
        Backend.settle();
        Activity viewer = Backend.next();
        // The viewer's intent carries the PDF's path; read as text, the file must start with
        // "%PDF" and contain the RRN and "Rs.500".
        String pdf = new String(Files.readAllBytes(new File(viewer.getIntent().getStringExtra("pdfFilePath")).toPath()));
        assertTrue(pdf.startsWith("%PDF") && pdf.contains(rrn) && pdf.contains("Rs.500"));
        withdrawal.click("Print");
        // Printing finishes off the test thread, so waitFor polls until the printer has recorded
        // lines.
        Backend.waitFor(() -> !Printer.getPrinted().isEmpty());
        assertTrue(Printer.getPrinted().contains(MatmSdkConstants.INSTANCE.getSHOP_NAME()));
        assertTrue(String.join("\n", Printer.getPrinted()).contains(rrn));

        ComposeHost enquiry = matm(menu, "Balance Enquiry", null);
        assertTrue(MatmRulesTest.shows(enquiry, "Balance Amount Rs. 2000.00"));
        assertTrue(form.isFinishing());
        assertTrue(enquiry.texts().containsAll(List.of("Success", "Balance Enquiry", "N/A")));
    }

    /** The app's mATM screen of the last service, which closes once the SDK hands back the result. */
    private static Activity form;

    /** Runs one service from the mATM menu on a Wiseasy terminal. */
    private static ComposeHost matm(Activity menu, String service, String amount) throws Exception {
        // The form is kept in the static field so the test can assert it is finishing after the
        // SDK returns.
        form = Backend.open(menu, android.R.id.content, service);
        ((EditText) form.findViewById(R.id.txtMobileNumber)).setText("9123456780");
        // A null amount leaves the field empty, as for a balance enquiry.
        if (amount != null) ((EditText) form.findViewById(R.id.txtAmount)).setText(amount);
        ((RadioButton) form.findViewById(R.id.rbWiseasy)).setChecked(true);
        // Proceed hands the job to the SDK; after settle, the next started activity is the SDK's
        // Compose screen, wrapped for text lookup.
        form.findViewById(R.id.btnProceed).performClick();
        Backend.settle();
        return ComposeHost.of(Backend.next());
    }
}
