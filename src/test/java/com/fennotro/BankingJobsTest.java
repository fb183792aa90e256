/*
 * Drives the banking screens end to end under Robolectric. Each test logs in from the home screen
 * and works through one flow: money transfer, fingerprint banking, payouts, service activation or
 * the PAN form. It then checks the screens together with the records and wallets the Backend rule
 * holds. The static helpers at the bottom carry most of the navigation: hub logs in and opens a
 * financial-service tile, aepsLogin runs the daily fingerprint login before the
 * fingerprint-banking menu, and fingerprint answers a screen's device-info and capture requests in
 * that order. External apps, the camera and a Bluetooth printer are driven through Robolectric
 * shadows: canned activity results, a rendered QR frame and a paired device's socket.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.banking.MoneyTransferAEPS;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistoryDetails;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.InputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** The banking jobs of the hub (DMT, AEPS, payout, e-KYC) and the PAN card, from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankingJobsTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Holds the seeded account for the wallet assertions at the end of several tests, which read
     * its "wallets" object after the flow has run.
     */
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the seeded account with its ekyc_status
        // already set.
        account = ready();
    }

    /** The seeded retailer, e-KYC done, on a device that can play its notification sound (the AEPS screens ring on a capture). */
    static JSONObject ready() throws Exception {
        // The status goes into the profile before any screen is opened, because the hub reads the
        // profile when it starts; the activation test uses a second account that is never given
        // this value.
        Backend.account().getJSONObject("profile").put("ekyc_status", "2");
        // Robolectric's ShadowMediaPlayer throws for a data source it has no media info for, so a
        // provider that returns a default MediaInfo for every source lets any notification sound
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return Backend.account();
    }

    @Test
    public void dmtTransferToASavedBeneficiaryShowsSharesAndPrintsTheReceipt() throws Exception {
        // The lookup screen opens from the hub's Money Transfer tile inside the glDMT grid.
        Activity verification = Backend.open(hub("Money Transfer"), R.id.glDMT, "Money Transfer");
        ((EditText) verification.findViewById(R.id.txtMobileNumber)).setText("9123456780");
        Backend.click(verification.findViewById(R.id.button_enter));
        // The cast pins which screen the mobile-number lookup must open for an existing remitter;
        // a different screen fails here with ClassCastException instead of at a later
        // findViewById.
        Pay2NewDMTBeneficiaries beneficiaries = (Pay2NewDMTBeneficiaries) Backend.next();
        View row = Backend.row(beneficiaries.findViewById(R.id.lvBeneficiaries), 0);
        assertTrue(Backend.texts(row).contains("Anita Patil"));
        Backend.click(row.findViewById(R.id.btnSelect));

        // Selecting a saved beneficiary opens the transfer screen for that account.
        Pay2NewDMT transfer = (Pay2NewDMT) Backend.next();
        // The account is verified before any amount is entered, and the holder name in the
        // verification dialog must match the saved beneficiary.
        Backend.tap(transfer.getWindow().getDecorView(), transfer.getString(R.string.no_verify));
        Backend.press(transfer.getString(R.string.yes));
        Dialog verified = ShadowDialog.getLatestDialog();
        assertEquals("Anita Patil", ((TextView) verified.findViewById(R.id.tvAccountHolderName)).getText().toString());
        Backend.click(verified.findViewById(R.id.btnOK));

        Backend.pick(transfer.findViewById(R.id.txtMode), 0);
        ((EditText) transfer.findViewById(R.id.txtAmount)).setText("500");
        Backend.click(transfer.findViewById(R.id.btnViewCharges));
        // Viewing the charges on a 500 transfer shows 510.00 as the total, and the wallet check
        // further down uses this same 510.
        assertEquals("510.00", ((TextView) transfer.findViewById(R.id.tvAmount)).getText().toString());
        // Switching the mode hides the transfer button, so after switching back to mode 0 the
        // charges are viewed again before the transfer can be pressed.
        Backend.pick(transfer.findViewById(R.id.txtMode), 1);
        assertEquals(View.GONE, transfer.findViewById(R.id.btnTransfer).getVisibility());
        Backend.pick(transfer.findViewById(R.id.txtMode), 0);
        Backend.click(transfer.findViewById(R.id.btnViewCharges));
        Backend.click(transfer.findViewById(R.id.btnTransfer));
        Backend.press(transfer.getString(R.string.yes));
        // The transfer only goes through after the confirmation dialog and then the PIN, in that
        // order.
        Backend.enterPin(transfer);

        Pay2NewDMTReceipt receipt = (Pay2NewDMTReceipt) Backend.next();
        // The last dmt_transactions record is read after the receipt opens, so it is the record of
        // this transfer and supplies the ids that the receipt, the share text, the print and the
        // history are checked against.
        JSONObject recorded = Backend.last("dmt_transactions");
        assertEquals(receipt.getString(R.string.success), ((TextView) receipt.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(recorded.getString("txn_id"), ((TextView) receipt.findViewById(R.id.tvRequestID)).getText().toString());
        // The expected balance is 800 - 3 - 510 + 2 = 289, where 510 is the total shown after the
        // charges were viewed.
        assertEquals(800 - 3 - 510 + 2, account.getJSONObject("wallets").getDouble("dmt"), 0.001);

        Backend.click(receipt.findViewById(R.id.share_layout));
        // Sharing starts a chooser, and Intent.createChooser keeps the actual send intent in
        // EXTRA_INTENT, so the text is read from that inner intent.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(recorded.getString("operator_reference")));

        // The printer is paired, and the connect permission granted, before the print button is
        // pressed, so the print path finds a bonded device when it runs.
        BluetoothDevice printer = pairPrinter();
        Backend.click(receipt.findViewById(R.id.btnSavePDF));
        String printed = printed(printer);
        // The printed text is passed as the assertion message, so a failure shows what the printer
        // actually received.
        assertTrue(printed, printed.contains(recorded.getString("txn_id")) && printed.contains("500"));

        // The history is opened from the hub again by its string-resource title, and row 0 is
        // expected to be the transfer just made.
        Activity history = Backend.open(hub("Money Transfer"), R.id.glDMT, receipt.getString(R.string.dmt_transaction_history));
        View transaction = Backend.row(history.findViewById(R.id.lvTransactionList), 0);
        Backend.click(transaction);
        Activity details = Backend.next();
        assertTrue(details instanceof Pay2NewDMTTransactionHistoryDetails);
        assertEquals(recorded.getString("operator_reference"), ((TextView) details.findViewById(R.id.tvReferenceNumber)).getText().toString());
    }

    @Test
    public void dmtRemitterRegistersThenAddsAndDeletesABeneficiaryWithOtps() throws Exception {
        // 9988776655 is a mobile number that takes the lookup to the registration screen rather
        // than the beneficiary list.
        Activity lookup = Backend.open(hub("Money Transfer"), R.id.glDMT, "Money Transfer");
        ((EditText) lookup.findViewById(R.id.txtMobileNumber)).setText("9988776655");
        Backend.click(lookup.findViewById(R.id.button_enter));
        Activity registration = Backend.next();
        // The registration screen carries over the number typed on the lookup screen.
        assertEquals("9988776655", Backend.text(registration, R.id.txtMobileNumber));
        Backend.fill(registration, R.id.txtFirstName, "Kiran", R.id.txtLastName, "More", R.id.txtPincode, "411003");
        Backend.click(registration.findViewById(R.id.btnRegister));
        // Registration is only finished once the OTP screen it opens has been filled in.
        confirmOtp(registration);
        // Control goes back to the lookup screen, which then opens the beneficiary list for the
        // newly registered remitter, as the sender-name check shows.
        Backend.returnTo(lookup, registration);

        Pay2NewDMTBeneficiaries beneficiaries = (Pay2NewDMTBeneficiaries) Backend.next();
        ListView list = beneficiaries.findViewById(R.id.lvBeneficiaries);
        assertEquals("Kiran More", Backend.text(beneficiaries, R.id.tvSenderName));
        // A new remitter starts with an empty beneficiary list.
        assertEquals(0, list.getAdapter().getCount());
        Backend.click(beneficiaries.findViewById(R.id.fabAdd));
        Activity add = Backend.next();
        Backend.fill(add, R.id.txtFirstName, "Meena", R.id.txtLastName, "Joshi", R.id.txtAccountNumber, "60070080090");
        // Picking the first bank from the list fills in its IFSC code, which is checked on the
        // next line.
        Backend.pick(add.findViewById(R.id.txtBank), 0);
        assertEquals("SBIN0000001", Backend.text(add, R.id.txtIFSCCode));
        Backend.click(add.findViewById(R.id.btnAdd));
        // Adding a beneficiary also goes through an OTP before it shows in the list.
        confirmOtp(add);
        Backend.returnTo(beneficiaries, add);
        View row = Backend.row(list, 0);
        assertTrue(Backend.texts(row).contains("Meena Joshi"));

        Backend.click(row.findViewById(R.id.btnDelete));
        // Deleting asks for confirmation and then an OTP, and the list is empty again only after
        // both.
        Backend.press(beneficiaries.getString(R.string.delete));
        confirmOtp(beneficiaries);
        assertEquals(0, list.getAdapter().getCount());

        Backend.click(beneficiaries.findViewById(R.id.fabAdd));
        Activity typed = Backend.next();
        // The second add types the bank name and IFSC code directly instead of picking from the
        // list, and the count of 1 shows this path also saves the beneficiary.
        Backend.fill(typed, R.id.txtFirstName, "Meena", R.id.txtLastName, "Joshi", R.id.txtAccountNumber, "60070080090",
                R.id.txtBank, "State Bank of India", R.id.txtIFSCCode, "SBIN0000001");
        Backend.click(typed.findViewById(R.id.btnAdd));
        confirmOtp(typed);
        Backend.returnTo(beneficiaries, typed);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aepsDailyLoginBalanceEnquiryThenCashWithdrawalAfterMerchantAuthentication() throws Exception {
        MoneyTransferAEPS hub = hub("AEPS");
        // The daily login has to finish before the fingerprint-banking menu is opened.
        aepsLogin(hub);
        Activity menu = Backend.open(hub, R.id.glAEPS, "Aadhaar Banking");
        // The menu shows the AEPS wallet as 1250.00, which is the base for the wallet check at the
        // end.
        assertEquals("1250.00", Backend.text(menu, R.id.tvWalletBalance));
        Backend.click(menu.findViewById(R.id.balanceEnquiryFrame));
        Activity aeps = Backend.next();
        // The bank shortcut icon picks the bank instead of the bank-list screen used in the
        // mini-statement test.
        Backend.click(aeps.findViewById(R.id.ivSBI));
        Backend.fill(aeps, R.id.txtAadhaarNumber, "456789012345", R.id.txtMobileNumber, "9812345670");
        capture(aeps);
        Dialog balance = ShadowDialog.getLatestDialog();
        // The balance dialog shows 12000.00 for the customer's account, and the withdrawal below
        // brings it to 11000.00.
        assertEquals("12000.00", ((TextView) balance.findViewById(R.id.tvAccountBalance)).getText().toString());
        // The dialog's cash-withdrawal button keeps the same screen and switches it to withdrawal;
        // the chip and capture button below are on that same screen.
        Backend.click(balance.findViewById(R.id.btnCashWithdrawal));

        Backend.click(aeps.findViewById(R.id.chip1000));
        // Before the customer's finger is taken, the screen first opens merchant authentication,
        // with the merchant's own Aadhaar number from the profile already filled in.
        Backend.click(aeps.findViewById(R.id.btnCaptureFingerprint));
        Activity merchant = Backend.next();
        assertEquals(account.getJSONObject("profile").getString("aadhaar_number"), Backend.text(merchant, R.id.txtAadhaarNumber));
        Backend.click(merchant.findViewById(R.id.btnLogin));
        // The merchant's fingerprint is answered on the merchant screen; pressing the dialog
        // button then returns to the withdrawal screen for the customer's capture.
        fingerprint(merchant);
        Backend.press(merchant.getString(R.string.capture_client_fingerprint));
        Backend.returnTo(aeps, merchant);
        // The device was already picked on this screen, so only the RD service results are
        // answered here and capture is not called again.
        fingerprint(aeps);
        Dialog withdrawal = ShadowDialog.getLatestDialog();
        assertEquals(aeps.getString(R.string.transaction_success), ((TextView) withdrawal.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("11000.00", ((TextView) withdrawal.findViewById(R.id.tvBalance)).getText().toString());
        // The expected balance is 1250 + 1000 + 5 = 2255: the menu balance plus the withdrawn
        // amount plus 5.
        assertEquals(1250 + 1000 + 5, account.getJSONObject("wallets").getDouble("aeps"), 0.001);
        Backend.click(withdrawal.findViewById(R.id.btnOK));
        // Pressing OK on the result dialog closes the withdrawal screen.
        assertTrue(aeps.isFinishing());
    }

    @Test
    public void aepsMiniStatementWithPickedBankAndScannedAadhaarThenAadhaarPay() throws Exception {
        MoneyTransferAEPS hub = hub("AEPS");
        aepsLogin(hub);
        Backend.click(Backend.open(hub, R.id.glAEPS, "Aadhaar Banking").findViewById(R.id.miniStatementFrame));
        Activity aeps = Backend.next();
        Backend.click(aeps.findViewById(R.id.txtBank));
        Activity banks = Backend.next();
        // The first row of the bank-list screen is chosen, and the name comes back upper-case in
        // the bank field.
        Backend.click(Backend.row(banks.findViewById(R.id.lvBank), 0));
        Backend.returnTo(aeps, banks);
        assertEquals("STATE BANK OF INDIA", Backend.text(aeps, R.id.txtBank));

        // The camera permission is granted before the tap, so the scanner screen can start its
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditText aadhaar = aeps.findViewById(R.id.txtAadhaarNumber);
        long now = SystemClock.uptimeMillis();
        // A down and up pair lands one pixel inside the right edge of the Aadhaar field, at y = 1;
        // this tap, not a click on the field, is what opens the scanner screen checked next.
        aadhaar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, aadhaar.getRight() - 1, 1, 0));
        aadhaar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, aadhaar.getRight() - 1, 1, 0));
        Backend.settle();
        Activity scanner = Backend.next();
        // The QR text is XML with a uid attribute, and the field below shows that uid after the
        // scan.
        scan(scanner, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"456789012345\" name=\"Meena Joshi\"/>");
        Backend.returnTo(aeps, scanner);
        assertEquals("456789012345", aadhaar.getText().toString());
        Backend.fill(aeps, R.id.txtMobileNumber, "9812345670");
        capture(aeps);
        Activity statement = Backend.next();
        assertTrue(Backend.texts(statement.findViewById(R.id.miniStatementLayout)).contains("Salary"));

        // Aadhaar Pay is opened afresh from the hub menu after the mini statement.
        Backend.click(Backend.open(hub, R.id.glAEPS, "Aadhaar Banking").findViewById(R.id.aadhaarPayFrame));
        Activity pay = Backend.next();
        Backend.click(pay.findViewById(R.id.ivSBI));
        Backend.fill(pay, R.id.txtAadhaarNumber, "456789012345", R.id.txtMobileNumber, "9812345670", R.id.txtAmount, "250");
        capture(pay);
        Dialog paid = ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.transaction_success), ((TextView) paid.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Aadhaar Pay", Backend.last("aeps_transactions").getString("operator_name"));
        // 11750 is the first Aadhaar account's balance after the 250 payment: 12000 - 250, taking
        // 12000 from the balance enquiry in the withdrawal test.
        assertEquals(11750, Backend.state().list("aadhaar_accounts").getJSONObject(0).getDouble("balance"), 0.001);
    }

    @Test
    public void iservuAepsHandsItsCredentialsToTheAepsAppAndClosesOnTheAppsResult() throws Exception {
        // Reaches the cash-withdrawal screen of the hub's "AEPS" tile, which hands the transaction
        // to an external app instead of taking the fingerprint itself.
        Activity aeps = iservuAeps(hub("AEPS"));
        ComponentName app = new ComponentName("com.isu.aeps.androidsdk_en", "com.isu.aeps.androidsdk.MainActivity");
        ShadowPackageManager packages = shadowOf(aeps.getPackageManager());
        // Registering the external activity with a MAIN/LAUNCHER filter makes its package
        // resolvable through the package manager before Proceed is pressed.
        packages.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(app, launcher);
        // The 2000 chip sets the amount that must reappear as transactionAmount in the data handed
        // over.
        Backend.click(aeps.findViewById(R.id.chip2000));
        Backend.click(aeps.findViewById(R.id.btnProceed));

        Intent started = shadowOf(aeps).getNextStartedActivityForResult().intent;
        // The "dataToAepsSdk" extra is Base64 text of a UTF-8 JSON object, decoded here the same
        // way to compare its fields.
        JSONObject model = new JSONObject(new String(Base64.getDecoder().decode(started.getStringExtra("dataToAepsSdk")), "UTF-8"));
        // The last iservu_aeps_requests record is the one this Proceed created, so its clientRefID
        // and header_key belong to this hand-over.
        JSONObject request = Backend.last("iservu_aeps_requests");
        assertEquals(request.getString("clientRefID"), model.getString("clientRefID"));
        assertEquals("1", model.getString("transactionType"));
        assertEquals("2000", model.getString("transactionAmount"));
        // headerSecrets decodes to a 16-byte IV followed by the AES/CBC ciphertext, which is why
        // the IV is read from offset 0 and the cipher text from offset 16 with length minus 16.
        byte[] secrets = Base64.getDecoder().decode(model.getString("headerSecrets"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key is the Base64-decoded header_key of the request record; decrypting with it and
        // finding the client id shows the screen encrypted with the same key.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(request.getString("header_key")), "AES"), new IvParameterSpec(secrets, 0, 16));
        assertEquals("retailer-client", new JSONObject(new String(cipher.doFinal(secrets, 16, secrets.length - 16), "UTF-8")).getString("client_id"));

        // Answering the started intent with RESULT_OK and a StatusCode of 0 is enough for the
        // screen to finish.
        shadowOf(aeps).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("StatusCode", 0));
        assertTrue(aeps.isFinishing());
    }

    @Test
    public void bankPayoutAddsAVerifiedAccountAndSettlesTheAepsBalanceAfterThePin() throws Exception {
        MoneyTransferAEPS hub = hub("AEPS");
        // The bank payout list comes from the "Bank Payout" tile of the same hub.
        Activity list = Backend.open(hub, R.id.glAEPS, "Bank Payout");
        Backend.click(list.findViewById(R.id.fabAdd));
        Activity add = Backend.next();
        Backend.fill(add, R.id.txtBeneficiaryName, "Ravi Kumar", R.id.txtAccountNumber, "30012345678");
        Backend.pick(add.findViewById(R.id.txtBeneficiaryBank), 0);
        Backend.click(add.findViewById(R.id.btnAdd));
        Backend.returnTo(list, add);
        View row = Backend.row(list.findViewById(R.id.lvBeneficiaries), 0);
        // A new account shows as verified in the list straight after it is added.
        assertEquals(list.getString(R.string.verified), ((TextView) row.findViewById(R.id.tvVerified)).getText().toString());
        Backend.click(row.findViewById(R.id.btnTransfer));

        Activity settlement = Backend.next();
        // The settlement screen shows the AEPS wallet with the rupee sign in front, 1250.00 as on
        // the fingerprint-banking menu.
        assertEquals(settlement.getString(R.string.rupee) + "1250.00", Backend.text(settlement, R.id.tvWalletBalance));
        Backend.pick(settlement.findViewById(R.id.txtTransactionMode), 0);
        // Picking mode 0 fills the remark with that mode's text.
        assertEquals("IMPS: credited within minutes", Backend.text(settlement, R.id.tvRemark));
        Backend.fill(settlement, R.id.txtAmount, "200");
        Backend.click(settlement.findViewById(R.id.btnTransfer));
        Backend.press(settlement.getString(R.string.yes));
        Backend.enterPin(settlement);
        // After the PIN the settlement screen closes rather than opening a receipt, unlike the
        // payout test below.
        assertTrue(settlement.isFinishing());
        // The expected balance is 1250 - 200 - 5 = 1045.
        assertEquals(1250 - 200 - 5, account.getJSONObject("wallets").getDouble("aeps"), 0.001);
        assertEquals("Payout IMPS", Backend.last("aeps_transactions").getString("operator_name"));
    }

    @Test
    public void payoutVerifiesTheAccountShowsTheTermsAndEndsOnTheReceipt() throws Exception {
        MoneyTransferAEPS hub = hub("AEPS");
        // "Payout" is a separate tile from "Bank Payout", with its own list, status label and
        // receipt.
        Activity list = Backend.open(hub, R.id.glAEPS, "Payout");
        Backend.click(list.findViewById(R.id.fabAdd));
        Activity add = Backend.next();
        // The name is typed in lower case; only the resulting row status is checked.
        Backend.fill(add, R.id.txtBeneficiaryName, "ravi kumar", R.id.txtAccountNumber, "30012345678", R.id.txtMobileNumber, "9876543210");
        Backend.pick(add.findViewById(R.id.txtBeneficiaryBank), 0);
        Backend.click(add.findViewById(R.id.btnAdd));
        Backend.returnTo(list, add);
        View row = Backend.row(list.findViewById(R.id.lvBeneficiaries), 0);
        assertEquals(list.getString(R.string.approved), ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        Backend.click(row.findViewById(R.id.btnTransfer));

        Activity settlement = Backend.next();
        // The terms text and a two-row table are shown on the settlement screen before any mode is
        // picked.
        assertTrue(Backend.text(settlement, R.id.tvTerms).startsWith("Payouts go only to your own verified bank accounts"));
        assertEquals(2, ((ViewGroup) settlement.findViewById(R.id.tableLayout)).getChildCount());
        Backend.pick(settlement.findViewById(R.id.txtTransactionMode), 1);
        Backend.fill(settlement, R.id.txtAmount, "300");
        Backend.click(settlement.findViewById(R.id.btnTransfer));
        Backend.press(settlement.getString(R.string.yes));
        Backend.enterPin(settlement);
        Activity receipt = Backend.next();
        assertTrue(receipt instanceof Pay2NewDMTReceipt);
        assertEquals("300.00", Backend.text(receipt, R.id.tvAmount));
        // The receipt shows charges of 3, the same amount taken off the wallet below.
        assertEquals("3", Backend.text(receipt, R.id.tvCharges));
        assertEquals(Backend.last("aeps_transactions").getString("txn_id"), Backend.text(receipt, R.id.tvRequestID));
        // The expected balance is 1250 - 300 - 3 = 947.
        assertEquals(1250 - 300 - 3, account.getJSONObject("wallets").getDouble("aeps"), 0.001);
    }

    @Test
    public void serviceActivationRunsTheAadhaarOtpEkycThenTheHubShowsItsServices() throws Exception {
        // The second account, customer 102, never gets setUp's ekyc_status, so the hub opens in
        // its not-activated state; it logs in with its own mobile and password.
        JSONObject second = Backend.state().account("customer_id", "102");
        MoneyTransferAEPS hub = (MoneyTransferAEPS) Backend.open(Backend.logIn(second.getString("mobile"), second.getString("password")),
                R.id.glFinancialServices, "Money Transfer");
        // Until activation the DMT section is hidden and the onboard button starts the e-KYC.
        assertEquals(View.GONE, hub.findViewById(R.id.dmt_layout).getVisibility());
        Backend.click(hub.findViewById(R.id.btnOnboard));
        Activity ekyc = Backend.next();
        // The e-KYC screen is filled with the account's PAN from its profile.
        assertEquals(second.getJSONObject("profile").getString("pan_number"), Backend.text(ekyc, R.id.txtPANNumber));
        // The add-bank screen follows the e-KYC screen with no click in between, so this account
        // has no bank account saved yet.
        Activity addBank = Backend.next();
        Backend.pick(addBank.findViewById(R.id.txtBank), 0);
        Backend.fill(addBank, R.id.txtAccountHolderName, "Sita Devi", R.id.txtAccountType, addBank.getString(R.string.saving), R.id.txtAccountNumber, "30012345678",
                R.id.txtIFSCCode, "SBIN0000001", R.id.txtBranch, "Pune", R.id.txtMobileNumber, second.getString("mobile"));
        Backend.click(addBank.findViewById(R.id.btnSave));
        Backend.returnTo(ekyc, addBank);
        // The saved account becomes the first entry of the bank picker, and choosing it shows its
        // account number.
        Backend.pick(ekyc.findViewById(R.id.txtBank), 0);
        assertEquals("30012345678", Backend.text(ekyc, R.id.tvAccountNumber));
        Backend.click(ekyc.findViewById(R.id.btnVerify));
        // The OTP is the last one the backend recorded, typed into the e-KYC screen's own OTP
        // field rather than a separate OTP screen.
        Backend.fill(ekyc, R.id.otp_view, Backend.last("otps").getString("otp"));
        Backend.click(ekyc.findViewById(R.id.btnVerifyOTP));
        Backend.returnTo(hub, ekyc);
        assertEquals(View.GONE, hub.findViewById(R.id.activated_layout).getVisibility());
        // Once activated, the hub hides its activation layout and the DMT grid shows its four
        // tiles.
        assertEquals(4, ((ViewGroup) hub.findViewById(R.id.glDMT)).getChildCount());
    }

    @Test
    public void panCardOnboardsTheAgentThenOpensTheApplicationFormTheStandInServes() throws Exception {
        Activity home = Backend.logIn();
        Activity pan = Backend.open(home, R.id.glOtherServices, "PAN Card");
        Backend.tap(pan.findViewById(R.id.onboardLayout), pan.getString(R.string.onboard));
        // The first visit only onboards the agent; the screen is closed and opened again to reach
        // the form.
        assertEquals("You are onboarded as a PAN agent", ShadowToast.getTextOfLatestToast());
        pan.finish();

        pan = Backend.open(home, R.id.glOtherServices, "PAN Card");
        // After onboarding the reopened screen shows the application form.
        assertEquals(View.VISIBLE, pan.findViewById(R.id.nsdlFormLayout).getVisibility());
        Backend.pick(pan.findViewById(R.id.txtPANType), 0);
        // Gender index 1 is what the recorded application stores as "Female".
        Backend.pick(pan.findViewById(R.id.txtGender), 1);
        Backend.fill(pan, R.id.txtFirstName, "Meena", R.id.txtLastName, "Joshi", R.id.txtEmailID, "meena@example.com", R.id.txtMobileNumber, "9812345670");
        Backend.click(pan.findViewById(R.id.txtBirthDate));
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 7 is shown as 08 in the field.
        birth.updateDate(1992, 7, 15);
        Backend.click(birth.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("15/08/1992", Backend.text(pan, R.id.txtBirthDate));
        Backend.tap(pan.findViewById(R.id.nsdlFormLayout), pan.getString(R.string.start));
        Backend.press(pan.getString(R.string.yes));

        Activity form = Backend.next();
        JSONObject application = Backend.last("pan_applications");
        // The web view loads the application's page: the backend.url system property, then
        // "/nsdl-pan/", then the id of the last pan_applications record.
        assertEquals(System.getProperty("backend.url") + "/nsdl-pan/" + application.getString("id"), shadowOf((WebView) form.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Female", application.getString("gender"));
        // The main wallet is expected at 5000 - 107 = 4893 after the application is started.
        assertEquals(5000 - 107, account.getJSONObject("wallets").getDouble("main"), 0.001);
    }

    /** Opens the home tile of the financial service; the banking hub opens. */
    static MoneyTransferAEPS hub(String service) throws Exception {
        // Logs in with Backend.logIn's default account, so every test that uses it acts on the
        // account prepared in setUp.
        return (MoneyTransferAEPS) Backend.open(Backend.logIn(), R.id.glFinancialServices, service);
    }

    /** The hub's iServeU AEPS tile, then cash withdrawal. */
    static Activity iservuAeps(MoneyTransferAEPS hub) throws Exception {
        // The "AEPS" tile in the hub's glAEPS grid, unlike "Aadhaar Banking", leads to the frames
        // that hand off to the external app.
        Backend.click(Backend.open(hub, R.id.glAEPS, "AEPS").findViewById(R.id.cashWithdrawalFrame));
        return Backend.next();
    }

    /** Types the OTP sent last into the OTP screen the caller opened, which submits it, and hands its answer back. */
    static void confirmOtp(Activity caller) throws Exception {
        // The OTP screen must be the next activity the caller started, so this is called right
        // after the action that sends the OTP.
        Activity code = Backend.next();
        // Filling the OTP view is all it takes; nothing is clicked on the OTP screen.
        Backend.fill(code, R.id.otp_view, Backend.last("otps").getString("otp"));
        Backend.returnTo(caller, code);
    }

    /**
     * Package name of the fingerprint RD service app; the result intents in fingerprint target it,
     * and installRdService puts a package with this name on the device.
     */
    static final String RD_SERVICE = "com.mantra.rdservice";
    /**
     * The same device XML goes into both the device-info reply and the PID data, so the device the
     * screen sees on INFO is the one that appears in the capture.
     */
    static final String DEVICE = "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\" rdsVer=\"1.0.8\" mi=\"MFS100\" mc=\"MIIEGDCCAwCgAwIBAgIE\" dc=\"0c3c5b8e-5d0d-4b8a\">"
            + "<additional_info><Param name=\"srno\" value=\"2981234\"/></additional_info></DeviceInfo>";

    /** The merchant's daily AEPS login from the hub's tile, with the Mantra device. */
    static void aepsLogin(MoneyTransferAEPS hub) throws Exception {
        // The RD service package must be installed before the login screen opens, since that is
        // the app the screen sends its device requests to.
        installRdService();
        Activity login = Backend.open(hub, R.id.glAEPS, hub.getString(R.string.aeps_login));
        // The instructions text confirms the screen opened by the aeps_login title is the
        // daily-login screen.
        assertTrue(Backend.text(login, R.id.tvInstructions).startsWith("Daily AEPS login"));
        ((CompoundButton) login.findViewById(R.id.chipMantra)).setChecked(true);
        Backend.click(login.findViewById(R.id.btnLogin));
        fingerprint(login);
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
    }

    static void installRdService() {
        // An empty PackageInfo with only the package name set is enough for the package manager to
        // report the RD service as installed.
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = RD_SERVICE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rdService);
    }

    /** Picks the Mantra device and captures the customer's finger. */
    static void capture(Activity aeps) throws Exception {
        ((CompoundButton) aeps.findViewById(R.id.chipMantra)).setChecked(true);
        // Checking the device chip before pressing capture picks the device the capture request
        // goes to.
        Backend.click(aeps.findViewById(R.id.btnCaptureFingerprint));
        fingerprint(aeps);
    }

    /** The RD service app's answers to the screen's device-info and capture requests, as the device gives them. */
    static void fingerprint(Activity screen) throws Exception {
        // The INFO reply reports the service READY and carries the DEVICE XML under DEVICE_INFO.
        Intent info = new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"Mantra MFS100\"/>").putExtra("DEVICE_INFO", DEVICE);
        // The request intent must match what the screen started for result (action and package) so
        // the shadow can deliver the reply to the right request code.
        shadowOf(screen).receiveResult(new Intent("in.gov.uidai.rdservice.fp.INFO").setPackage(RD_SERVICE), Activity.RESULT_OK, info);
        // Settling after the INFO reply lets the screen handle it and start its CAPTURE request
        // before that request is answered.
        Backend.settle();
        // errCode 0 in Resp marks the capture as successful; the rest of the PID block is carried
        // through unread by this test.
        Intent capture = new Intent().putExtra("PID_DATA", "<PidData><Resp errCode=\"0\" errInfo=\"Capture success\" fCount=\"1\" fType=\"2\" nmPoints=\"38\" qScore=\"72\"/>"
                + DEVICE + "<Skey ci=\"20250929\">c2Vzc2lvbktleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlkQmxvY2s=</Data></PidData>");
        shadowOf(screen).receiveResult(new Intent("in.gov.uidai.rdservice.fp.CAPTURE").setPackage(RD_SERVICE), Activity.RESULT_OK, capture);
        Backend.settle();
    }

    /** Shows the scanner's camera a frame with the QR code of the text. */
    static void scan(Activity scanner, String text) throws Exception {
        // The text is encoded as a 300 by 300 QR bit matrix, the same size as the bitmap below, so
        // every get(x, y) stays in range.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set bits become black pixels and clear bits white, giving the scanner a plain
                // black-on-white code to decode.
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The scanner view is expected as the first child of content_frame; the cast fails if the
        // layout puts anything else there.
        ZXingScannerView camera = (ZXingScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
        // The frame is passed straight to the scanner view's preview callback, as the camera would
        // deliver it.
        camera.onPreviewFrame(frame);
        Backend.settle();
    }

    /** A paired Bluetooth receipt printer, with the permission to reach it. */
    static BluetoothDevice pairPrinter() {
        // BLUETOOTH_CONNECT is granted first, so the app may reach the paired device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The adapter is enabled and given this one device as bonded, so the print code's lookup
        // of paired devices finds exactly this printer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** What the printer received over its serial-port socket, once the print task has finished. */
    static String printed(BluetoothDevice printer) throws Exception {
        // Reads what the app wrote to the printer through the shadow socket's output sink.
        InputStream received = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        // Printing runs off the main thread, so this waits until bytes arrive and then settles so
        // the write has finished.
        Backend.waitFor(() -> received.available() > 0);
        Backend.settle();
        // The buffer is sized to the bytes available after settling and read in one call, then
        // decoded as UTF-8.
        byte[] bytes = new byte[received.available()];
        received.read(bytes);
        return new String(bytes, "UTF-8");
    }
}
