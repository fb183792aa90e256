/*
 * Checks that the banking screens refuse bad input or a failed outside step with the right
 * message, and that such a refusal leaves the account and the stored lists as they were. Each test
 * starts from the account JSON returned by BankingJobsTest.ready(). It drives an activity with the
 * Backend helpers and answers requests for outside apps through Robolectric's shadow activity. It
 * then asserts on toasts, dialogs, whether the screen is finishing, and what the backend stored.
 * JUnit makes a new instance for each test, so the Backend rule and the account field start fresh
 * every time.
 */
package com.fennotro;

import static com.fennotro.Backend.enterPin;
import static com.fennotro.Backend.fill;
import static com.fennotro.Backend.press;
import static com.fennotro.BankingJobsTest.pairPrinter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTRemitterRegistration;
import com.fennotro.banking.dmt.pay2new.data.Pay2NewDMTBeneficiary;
import com.fennotro.profile.Profile;

import java.util.Collections;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the banking jobs rest on: balances, OTPs, the fingerprint device, the daily login, outside apps and the printer. */
@RunWith(RobolectricTestRunner.class)
public class BankingRulesTest {
    /**
     * A rule field, so it wraps every test, and a new one is built with each test instance.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Tests edit this object before acting, for example by removing profile fields, and read its
     * wallets afterwards, so they rely on it being the account the screens read from.
     */
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        account = BankingJobsTest.ready();
    }

    @Test
    public void dmtTransferAboveTheDmtBalanceIsRefusedAndNothingMoves() throws Exception {
        Backend.logIn();
        // The mobile number and beneficiary extras are what Pay2NewDMT reads when it starts, so
        // the screen is built straight from an intent rather than reached through menus.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pay2NewDMT.class).putExtra("MobileNumber", "9123456780")
                .putExtra("Beneficiary", new Pay2NewDMTBeneficiary("B1", "Anita Patil", "50100200300", "HDFC0000001", "HDFC Bank"));
        Pay2NewDMT transfer = Robolectric.buildActivity(Pay2NewDMT.class, intent).setup().get();
        // Calls the screen's yes handler directly with no view, which gets past its opening
        // prompt.
        transfer.onYesClick(null);
        Backend.pick(transfer.findViewById(R.id.txtMode), 0);
        // 1000 is more than the 800 the DMT wallet is shown to hold at the end, so this amount
        // must be refused.
        fill(transfer, R.id.txtAmount, "1000");
        Backend.click(transfer.findViewById(R.id.btnViewCharges));
        // The whole confirm-and-PIN path is walked, so the refusal is only checked after every
        // step of the form has been passed.
        Backend.click(transfer.findViewById(R.id.btnTransfer));
        press(transfer.getString(R.string.yes));
        enterPin(transfer);

        assertEquals("Insufficient balance in the DMT wallet", ShadowToast.getTextOfLatestToast());
        // No new screen may start and the transfer screen must stay open, so the user can retry
        // with a smaller amount.
        assertNull(Backend.next());
        assertFalse(transfer.isFinishing());
        // The wallet still holds exactly 800, with a 0.001 delta for the double comparison, so
        // nothing was debited.
        assertEquals(800, account.getJSONObject("wallets").getDouble("dmt"), 0.001);
        assertEquals(0, Backend.state().list("dmt_transactions").length());
    }

    @Test
    public void aWrongDmtOtpKeepsTheOtpScreenOpenAndTheRightOneClosesIt() throws Exception {
        Backend.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pay2NewDMTRemitterRegistration.class).putExtra("MobileNumber", "9988776655");
        Activity registration = Robolectric.buildActivity(Pay2NewDMTRemitterRegistration.class, intent).setup().get();
        fill(registration, R.id.txtFirstName, "Kiran", R.id.txtLastName, "More", R.id.txtPincode, "411003");
        Backend.click(registration.findViewById(R.id.btnRegister));
        // The OTP screen opened by Register.
        Activity code = Backend.next();

        // A fixed wrong code goes first. The screen must stay open after the refusal so the user
        // can type the code again.
        fill(code, R.id.otp_view, "000000");
        // Lets pending work finish before the latest toast is read.
        Backend.settle();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertFalse(code.isFinishing());
        // The right code is read from the last entry in the backend's otps list.
        fill(code, R.id.otp_view, Backend.last("otps").getString("otp"));
        Backend.settle();
        assertTrue(code.isFinishing());
        // The remitter is only marked verified once the right code has closed the screen.
        assertTrue(Backend.state().find("dmt_remitters", "mobile", "9988776655").getBoolean("verified"));
    }

    @Test
    public void aepsNeedsAReadyDeviceAndTheDailyLoginWhichClosesTheScreenWhenMissing() throws Exception {
        // The account from setUp has no AEPS daily login, and the second half of this test depends
        // on that.
        Activity menu = Backend.open(BankingJobsTest.hub("AEPS"), R.id.glAEPS, "Aadhaar Banking");
        Backend.click(menu.findViewById(R.id.balanceEnquiryFrame));
        Activity aeps = Backend.next();
        Backend.click(aeps.findViewById(R.id.ivSBI));
        fill(aeps, R.id.txtAadhaarNumber, "456789012345", R.id.txtMobileNumber, "9812345670");
        // Makes the RD service resolvable so that the capture button can start it.
        BankingJobsTest.installRdService();
        ((CompoundButton) aeps.findViewById(R.id.chipMantra)).setChecked(true);
        Backend.click(aeps.findViewById(R.id.btnCaptureFingerprint));
        // The first request asks the RD service for device info, not for a capture.
        assertEquals("in.gov.uidai.rdservice.fp.INFO", shadowOf(aeps).getNextStartedActivityForResult().intent.getAction());
        // The reply carries status NOTREADY, which is the case under test.
        Intent notReady = new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"NOTREADY\" info=\"Mantra MFS100\"/>").putExtra("DEVICE_INFO", BankingJobsTest.DEVICE);
        // Hands the reply back to the screen as the answer to its INFO request.
        shadowOf(aeps).receiveResult(new Intent("in.gov.uidai.rdservice.fp.INFO").setPackage(BankingJobsTest.RD_SERVICE), Activity.RESULT_OK, notReady);
        Backend.settle();
        assertEquals(aeps.getString(R.string.biometric_device_is_not_ready_please_reinitialize_to_continue), ShadowToast.getTextOfLatestToast());
        // The request started after the not-ready reply must not be a CAPTURE, so no fingerprint
        // is taken from a device that is not ready.
        ShadowActivity.IntentForResult latest = shadowOf(aeps).getNextStartedActivityForResult();
        assertNotEquals("in.gov.uidai.rdservice.fp.CAPTURE", latest.intent.getAction());

        // Second try. BankingJobsTest.fingerprint answers the device requests, and this time the
        // flow gets as far as the daily-login check.
        Backend.click(aeps.findViewById(R.id.btnCaptureFingerprint));
        BankingJobsTest.fingerprint(aeps);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Please complete the AEPS daily login first", ((TextView) error.findViewById(R.id.tvMessage)).getText().toString());
        // Pressing OK on the error dialog closes the whole AEPS screen, not only the dialog.
        Backend.click(error.findViewById(R.id.btnOK));
        assertTrue(aeps.isFinishing());
    }

    @Test
    public void iservuAepsWithoutTheAepsAppInstalledSaysSo() throws Exception {
        // Nothing here makes the AEPS app resolvable, so Proceed has no app to start.
        Activity aeps = BankingJobsTest.iservuAeps(BankingJobsTest.hub("AEPS"));
        Backend.click(aeps.findViewById(R.id.btnProceed));
        assertEquals("Application Not Found", ShadowToast.getTextOfLatestToast());
        // Only a toast is shown and the screen stays open.
        assertFalse(aeps.isFinishing());
    }

    @Test
    public void ekycWithAnIncompleteProfileSendsTheUserToTheProfile() throws Exception {
        // Both fields are removed from the live profile before Onboard is pressed, so the eKYC
        // screen sees an incomplete profile.
        account.getJSONObject("profile").remove("ekyc_status");
        account.getJSONObject("profile").remove("pan_number");
        Backend.click(BankingJobsTest.hub("Money Transfer").findViewById(R.id.btnOnboard));
        Activity ekyc = Backend.next();
        // The eKYC screen offers Update Profile. Choosing it must open Profile and close the eKYC
        // screen.
        press(ekyc.getString(R.string.update_profile));
        assertTrue(Backend.next() instanceof Profile);
        assertTrue(ekyc.isFinishing());
    }

    @Test
    public void printingWithoutAPairedPrinterOrOutOfItsReachSaysSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pay2NewDMTReceipt.class).putExtra("Amount", "500").putExtra("Status", "Success");
        Pay2NewDMTReceipt receipt = Robolectric.buildActivity(Pay2NewDMTReceipt.class, intent).setup().get();
        // The printer is paired and then the bonded set is emptied at once, so the receipt finds
        // no paired device.
        pairPrinter();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        printAndWaitFor(receipt, receipt.getString(R.string.please_select_device));

        // The printer is paired again, and a socket to it on a random UUID is created and closed.
        // The receipt must then report the device as not connected.
        BluetoothDevice printer = pairPrinter();
        printer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        printAndWaitFor(receipt, receipt.getString(R.string.device_is_not_connected));
    }

    /**
     * Clicks the print button and waits for the expected toast. The assert that follows names the
     * expected and actual text if they differ.
     */
    private static void printAndWaitFor(Activity receipt, String toast) throws Exception {
        Backend.click(receipt.findViewById(R.id.btnSavePDF));
        Backend.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
