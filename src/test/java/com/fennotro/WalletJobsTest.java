/*
 * Runs the wallet jobs end to end through the app's screens. Each test checks both what the
 * screens show and the Backend's stored state: balances through wallet() and the newest row of a
 * table through Backend.last. addMoney walks the add-money menus, row finds a list row by its
 * shown text, and moveAeps drives the settlement form through confirm and PIN. The asserted
 * balances imply the starting data: 5000 main and 1250 AEPS for customer 101, 1500 main for 102
 * and 20000 main for distributor 201.
 */
package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.add_money.FundRequest;
import com.fennotro.banking.aeps.SettlementTransfer;
import com.fennotro.data.QRCodeHelper;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.home.RTToRTTransferPayment;
import com.fennotro.home.RetailerQRScanner;
import com.fennotro.home.RetailerQRView;
import com.fennotro.reports.FundRequestSummary;
import com.fennotro.settings.FundTransfer;
import com.fennotro.settings.FundTransferRequest;
import com.payu.checkoutpro.PayUCheckoutPro;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet jobs: add money (PayU, UPI, fund request), wallet-to-wallet, distributor fund transfer, AEPS settlement. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Each test gets a fresh Backend, so balances changed in one test do not carry into the next.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void addMoneyByPayUCreditsTheWalletOnlyWhenPaid() throws Exception {
        Activity pay = addMoney("Net Banking");
        ((EditText) pay.findViewById(R.id.txtUPIAmount)).setText("1000");
        // No payment is approved yet, so checkout fails, a failure toast shows and the main wallet
        // stays at 5000.
        Backend.click(pay.findViewById(R.id.btnPayAmount));
        assertEquals(pay.getString(R.string.failed_to_add_payment), ShadowToast.getTextOfLatestToast());
        assertEquals(5000, wallet("101", "main"), 0);

        // approveNextPayment lets the next checkout succeed: the wallet goes from 5000 + 1000 to
        // 6000, the screen finishes and the newest ledger row credits "1000.00".
        PayUCheckoutPro.approveNextPayment();
        Backend.click(pay.findViewById(R.id.btnPayAmount));
        assertEquals(pay.getString(R.string.payment_added_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(6000, wallet("101", "main"), 0);
        assertEquals("1000.00", Backend.last("ledger").getString("credit_amount"));
    }

    @Test
    public void addMoneyByUpiOpensTheChosenApp() throws Exception {
        PackageInfo phonePe = new PackageInfo();
        phonePe.packageName = "com.phonepe.app";
        // Registering a package under this id makes the app count as installed, so choosing it
        // starts an intent aimed at that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(phonePe);
        Activity upi = addMoney("UPI");
        ((EditText) upi.findViewById(R.id.txtUPIAmount)).setText("500");
        Backend.click(upi.findViewById(R.id.btnPayAmount));

        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.phonepeLayout));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JSONObject order = Backend.last("add_money_orders");
        assertEquals("com.phonepe.app", intent.getPackage());
        // The UPI link carries the new order's txn_id as tr and the amount as am, and the order
        // stays "pending" while the payment screen finishes.
        assertTrue(intent.getDataString().contains("tr=" + order.getString("txn_id") + "&am=500"));
        assertEquals("pending", order.getString("status"));
        assertTrue(upi.isFinishing());
    }

    @Test
    public void upiWithoutTheAppGoesToTheStoreAndWithoutLinksToTheBrowser() throws Exception {
        Activity upi = addMoney("UPI");
        ((EditText) upi.findViewById(R.id.txtUPIAmount)).setText("500");
        Backend.click(upi.findViewById(R.id.btnPayAmount));
        // This app's package is not installed, so the click opens its store page and the payment
        // screen stays open.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.bhimLayout));
        assertEquals("market://details?id=in.org.npci.upiapp", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(upi.isFinishing());

        // With the gateway's app list emptied in the backend data, the next Pay click shows no
        // chooser and opens a web link ending in the new order's txn_id.
        Backend.state().data().getJSONObject("upi_gateway").put("apps", new JSONArray());
        Backend.click(upi.findViewById(R.id.btnPayAmount));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(browser.getDataString().startsWith("http") && browser.getDataString().endsWith(Backend.last("add_money_orders").getString("txn_id")));
        assertTrue(upi.isFinishing());
    }

    @Test
    public void fundRequestWithOwnBankIsListedAndRefusedUnderTheMinimum() throws Exception {
        HomeActivity home = Backend.logIn("9876543210", "Retail@123");
        Backend.click(home.findViewById(R.id.add_money_layout));
        Activity menu = Backend.next();
        Backend.click(row((ListView) menu.findViewById(R.id.lvPaymentOptions), "Fund Request"));
        FundRequest request = (FundRequest) Backend.next();

        // Opening FundRequest here leads straight to a bank-adding screen, which is filled and
        // saved before returnTo hands the result back.
        Activity addBank = Backend.next();
        ((EditText) addBank.findViewById(R.id.txtAccountHolderName)).setText("Ravi Kumar");
        Backend.pick(addBank.findViewById(R.id.txtBank), 0);
        Backend.fill(addBank, R.id.txtAccountType, addBank.getString(R.string.saving), R.id.txtAccountNumber, "123456789012",
                R.id.txtIFSCCode, "SBIN0000001", R.id.txtBranch, "Pune", R.id.txtMobileNumber, "9876543210");
        Backend.click(addBank.findViewById(R.id.btnSave));
        Backend.returnTo(request, addBank);

        // From-bank index 0 is the bank just saved; to-bank index 1 comes from the backend's list
        // of receiving banks.
        Backend.pick(request.findViewById(R.id.txtFromBank), 0);
        Backend.pick(request.findViewById(R.id.txtToBank), 1);
        Backend.pick(request.findViewById(R.id.txtPaymentMode), 0);
        Backend.fill(request, R.id.txtPaymentDate, new SimpleDateFormat("dd/MM/yyyy").format(new Date()), R.id.txtRemark, "Cash deposit");
        EditText amount = request.findViewById(R.id.txtAmount);
        // 300 is under the minimum, so the amount field's error names 500 and no request is sent;
        // 2000 then passes and the screen finishes.
        amount.setText("300");
        Backend.click(request.findViewById(R.id.btnSendRequest));
        assertEquals(request.getString(R.string.inst_1, "500"), amount.getError().toString());

        amount.setText("2000");
        Backend.click(request.findViewById(R.id.btnSendRequest));
        assertTrue(request.isFinishing());
        // The transaction number is read back from its field, and the summary report must list a
        // row with that number, "₹ 2000", the receiving bank and the processing status.
        String utr = ((EditText) request.findViewById(R.id.txtTransactionNumber)).getText().toString();
        FundRequestSummary report = Backend.launch(FundRequestSummary.class);
        View listed = row((ListView) report.findViewById(R.id.lvFundRequest), "Tx. No. " + utr);
        assertTrue(Backend.texts(listed).containsAll(java.util.Arrays.asList("\u20B9 2000", "HDFC Bank", report.getString(R.string.processing))));
    }

    @Test
    public void walletToWalletTransferMovesMoneyBetweenRetailers() throws Exception {
        HomeActivity home = Backend.logIn("9876543210", "Retail@123");
        Backend.click(home.findViewById(R.id.wallet_to_wallet_transfer_layout));
        RTToRTTransfer transfer = (RTToRTTransfer) Backend.next();
        ((EditText) transfer.findViewById(R.id.txtMobileNumber)).setText("9876500002");
        // The number belongs to customer 102; proceeding opens the payment screen, whose text must
        // include the payee's name and "5000.00".
        Backend.click(transfer.findViewById(R.id.btnProceed));
        RTToRTTransferPayment payment = (RTToRTTransferPayment) Backend.next();
        assertTrue(Backend.texts(payment.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Sita Devi", "5000.00")));

        EditText amount = payment.findViewById(R.id.txtAmount);
        // 9000 is above the 5000 balance, so a low-balance toast shows and no money moves.
        amount.setText("9000");
        ((EditText) payment.findViewById(R.id.txtRemark)).setText("Stock");
        Backend.tap(payment.getWindow().getDecorView(), payment.getString(R.string.transfer));
        assertEquals(payment.getString(R.string.low_wallet_balance), ShadowToast.getTextOfLatestToast());

        amount.setText("700");
        Backend.tap(payment.getWindow().getDecorView(), payment.getString(R.string.transfer));
        // 700 moves: 5000 − 700 = 4300 for 101 and 1500 + 700 = 2200 for 102, and the transfer
        // screen finishes once the payment screen returns to it.
        Backend.returnTo(transfer, payment);
        assertTrue(transfer.isFinishing());
        assertEquals(4300, wallet("101", "main"), 0);
        assertEquals(2200, wallet("102", "main"), 0);
        assertEquals("700.00", Backend.last("ledger").getString("credit_amount"));
    }

    @Test
    public void myQrIsShownAndAScannedQrOpensThePayment() throws Exception {
        // The camera permission is granted up front so the scanner opens without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = Backend.logIn("9876543210", "Retail@123");
        Backend.click(home.findViewById(R.id.wallet_to_wallet_transfer_layout));
        RTToRTTransfer transfer = (RTToRTTransfer) Backend.next();
        Backend.click(transfer.findViewById(R.id.myQRLayout));
        RetailerQRView view = (RetailerQRView) Backend.next();
        assertEquals("Ravi Kumar", ((TextView) view.findViewById(R.id.tvRetailerName)).getText().toString());
        // The bitmap of the user's own QR is kept so it can be fed to the scanner below.
        Bitmap myQr = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ivQRCode)).getDrawable()).getBitmap();

        Backend.click(transfer.findViewById(R.id.ivScanQR));
        RetailerQRScanner scanner = (RetailerQRScanner) Backend.next();
        ZXingScannerView camera = (ZXingScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
        // Scanning one's own QR is refused with a toast asking for another code.
        camera.onPreviewFrame(myQr);
        Backend.settle();
        assertEquals(scanner.getString(R.string.please_scan_another_qr_code), ShadowToast.getTextOfLatestToast());

        // A QR built from another retailer's JSON fields is accepted; once the scanner returns to
        // the transfer screen, the payment screen opens with that retailer's name.
        camera.onPreviewFrame(QRCodeHelper.newInstance(scanner).setContent(new JSONObject().put("retailer_id", "102").put("retailer_name", "Sita Devi")
                .put("display_id", "RT102").put("business_name", "Sita Telecom").put("profile_image", "photo.png").put("mobile_number", "9876500002").toString()).getQRCOde());
        Backend.settle();
        Backend.returnTo(transfer, scanner);
        RTToRTTransferPayment payment = (RTToRTTransferPayment) Backend.next();
        assertEquals("Sita Devi", ((TextView) payment.findViewById(R.id.tvRetailerName)).getText().toString());
    }

    @Test
    public void distributorCreditsItsMembersWallet() throws Exception {
        HomeActivity home = Backend.logIn("9876500001", "Dist@1234");
        Backend.tab(home, R.id.navigation_settings);
        // Backend.open finds the entry by its text inside the given container, clicks it and
        // returns the activity it starts.
        FundTransfer members = (FundTransfer) Backend.open(home, R.id.glOtherServices, home.getString(R.string.add_debit_fund));
        ListView list = members.findViewById(R.id.lvMemberList);
        // Position 0 is the first member, whose row the test later finds under "RT102".
        list.performItemClick(null, 0, 0);
        FundTransferRequest request = (FundTransferRequest) Backend.next();

        Backend.pick(request.findViewById(R.id.txtSelectFunding), 0);
        ((EditText) request.findViewById(R.id.txtAmount)).setText("1000");
        Backend.click(request.findViewById(R.id.btnSubmit));
        // 1000 moves from distributor 201 to member 102: 20000 − 1000 = 19000 and 1500 + 1000 =
        // 2500, and the member's row shows "₹ 2500.00".
        Backend.returnTo(members, request);
        assertEquals("Credited 1000.00", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.texts(row((ListView) members.findViewById(R.id.lvMemberList), "RT102")).contains("\u20B9 2500.00"));
        assertEquals(19000, wallet("201", "main"), 0);
        assertEquals(2500, wallet("102", "main"), 0);
    }

    @Test
    public void distributorsPercentCommissionIsAddedWhenTheAmountIsTypedBeforeTheDirection() throws Exception {
        // A 2.5 percent commission (is_percent "1") is stored on member 102 before login, so
        // crediting 1000 yields 1000 + 25 = 1025.00.
        Backend.state().account("customer_id", "102").put("member_commission", new JSONObject().put("commission_type", "2").put("commission", "2.5").put("is_percent", "1"));
        HomeActivity home = Backend.logIn("9876500001", "Dist@1234");
        Backend.tab(home, R.id.navigation_settings);
        FundTransfer members = (FundTransfer) Backend.open(home, R.id.glOtherServices, home.getString(R.string.add_debit_fund));
        ((ListView) members.findViewById(R.id.lvMemberList)).performItemClick(null, 0, 0);
        FundTransferRequest request = (FundTransferRequest) Backend.next();

        ((EditText) request.findViewById(R.id.txtAmount)).setText("1000");
        // The amount is typed before the funding direction is picked; this order is what the test
        // checks, and the toast must still include the commission.
        Backend.pick(request.findViewById(R.id.txtSelectFunding), 0);
        Backend.click(request.findViewById(R.id.btnSubmit));
        Backend.returnTo(members, request);
        assertEquals("Credited 1025.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aepsBalanceGoesToTheMainWalletAfterThePinAndTheReportShowsTheMove() throws Exception {
        // The profile's ekyc_status is set to "2" before login, so the session starts with that
        // status.
        Backend.account().getJSONObject("profile").put("ekyc_status", "2");
        HomeActivity home = Backend.logIn("9876543210", "Retail@123");
        Activity hub = Backend.open(home, R.id.glFinancialServices, "AEPS");
        SettlementTransfer settlement = (SettlementTransfer) Backend.open(hub, R.id.glAEPS, hub.getString(R.string.transfer_to_main_wallet));

        // 5000 is more than the AEPS balance, so the server's message shows and the screen stays
        // open.
        moveAeps(settlement, "5000");
        assertEquals("Insufficient AEPS balance", ShadowToast.getTextOfLatestToast());
        assertFalse(settlement.isFinishing());
        // 250 moves: AEPS 1250 − 250 = 1000 and main 5000 + 250 = 5250.
        moveAeps(settlement, "250");
        assertTrue(settlement.isFinishing());
        assertEquals(1000, wallet("101", "aeps"), 0);
        assertEquals(5250, wallet("101", "main"), 0);

        Backend.tab(home, R.id.navigation_reports);
        // The first row of the transaction report must show the move as "-250.00 DR"; the row text
        // is also the assertion message.
        String move = ReportJobsTest.rows(ReportJobsTest.open(home, R.id.gvMenu1, R.string.transaction_report).findViewById(R.id.lvReport)).get(0);
        assertTrue(move, move.contains("-250.00 DR"));
    }

    /** Asks to move the amount, confirms and enters the PIN. */
    private void moveAeps(SettlementTransfer settlement, String amount) throws Exception {
        ((EditText) settlement.findViewById(R.id.txtAmount)).setText(amount);
        Backend.click(settlement.findViewById(R.id.btnTransfer));
        // The confirmation dialog must be answered with yes before the PIN prompt appears;
        // enterPin then completes the request.
        Backend.press(settlement.getString(R.string.yes));
        Backend.enterPin(settlement);
    }

    /** From the home screen's add-money entry to the payment screen of the "Add Money" option named. */
    private Activity addMoney(String option) throws Exception {
        // Each call logs in as customer 101 again, picks "Add Money" from the first list, then the
        // named option from a second list, and returns the payment screen that opens.
        HomeActivity home = Backend.logIn("9876543210", "Retail@123");
        Backend.click(home.findViewById(R.id.add_money_layout));
        Activity menu = Backend.next();
        Backend.click(row((ListView) menu.findViewById(R.id.lvPaymentOptions), "Add Money"));
        Activity options = Backend.next();
        Backend.click(row((ListView) options.findViewById(R.id.lvPaymentOptions), option));
        return Backend.next();
    }

    /**
     * Reads the stored balance from Backend state, not from the screen, by customer id and wallet
     * name such as "main" or "aeps".
     */
    private static double wallet(String customerId, String wallet) throws Exception {
        return Backend.state().account("customer_id", customerId).getJSONObject("wallets").getDouble(wallet);
    }

    /** The row of the list that shows the text. */
    private static View row(ListView list, String text) {
        // Builds each row through Backend.row and returns the first one whose texts include the
        // given text; if none does, an AssertionError naming the text fails the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = Backend.row(list, i);
            if (Backend.texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
