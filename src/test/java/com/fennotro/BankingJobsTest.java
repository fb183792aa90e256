package com.fennotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.banking.MoneyTransferAEPS;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTMobileVerification;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistory;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTTransactionHistoryDetails;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The banking jobs of the hub (DMT, AEPS, payout, e-KYC) and the PAN card, from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankingJobsTest {
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.allowLocation();
        account = Backend.account();
        account.getJSONObject("profile").put("ekyc_status", "2");
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void dmtTransferToASavedBeneficiaryShowsSharesAndPrintsTheReceipt() throws Exception {
        Activity verification = open(hub("Money Transfer"), R.id.glDMT, "Money Transfer");
        ((EditText) verification.findViewById(R.id.txtMobileNumber)).setText("9123456780");
        Backend.click(verification.findViewById(R.id.button_enter));
        Pay2NewDMTBeneficiaries beneficiaries = (Pay2NewDMTBeneficiaries) Backend.next();
        View row = row(beneficiaries.findViewById(R.id.lvBeneficiaries), 0);
        assertTrue(Backend.texts(row).contains("Anita Patil"));
        Backend.click(row.findViewById(R.id.btnSelect));

        Pay2NewDMT transfer = (Pay2NewDMT) Backend.next();
        Backend.click(withText(transfer.getWindow().getDecorView(), transfer.getString(R.string.no_verify)));
        press(transfer.getString(R.string.yes));
        Dialog verified = ShadowDialog.getLatestDialog();
        assertEquals("Anita Patil", ((TextView) verified.findViewById(R.id.tvAccountHolderName)).getText().toString());
        Backend.click(verified.findViewById(R.id.btnOK));

        pick(transfer.findViewById(R.id.txtMode), 0);
        ((EditText) transfer.findViewById(R.id.txtAmount)).setText("500");
        Backend.click(transfer.findViewById(R.id.btnViewCharges));
        assertEquals("510.00", ((TextView) transfer.findViewById(R.id.tvAmount)).getText().toString());
        Backend.click(transfer.findViewById(R.id.btnTransfer));
        press(transfer.getString(R.string.yes));
        enterPin(transfer);

        Pay2NewDMTReceipt receipt = (Pay2NewDMTReceipt) Backend.next();
        JSONObject recorded = last("dmt_transactions");
        assertEquals(receipt.getString(R.string.success), ((TextView) receipt.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(recorded.getString("txn_id"), ((TextView) receipt.findViewById(R.id.tvRequestID)).getText().toString());
        assertEquals(800 - 3 - 510 + 2, account.getJSONObject("wallets").getDouble("dmt"), 0.001);

        Backend.click(receipt.findViewById(R.id.share_layout));
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(recorded.getString("operator_reference")));

        BluetoothDevice printer = pairPrinter();
        Backend.click(receipt.findViewById(R.id.btnSavePDF));
        String printed = printed(printer);
        assertTrue(printed, printed.contains(recorded.getString("txn_id")) && printed.contains("500"));

        Activity history = open(hub("Money Transfer"), R.id.glDMT, receipt.getString(R.string.dmt_transaction_history));
        View transaction = row(history.findViewById(R.id.lvTransactionList), 0);
        Backend.click(transaction);
        Activity details = Backend.next();
        assertTrue(details instanceof Pay2NewDMTTransactionHistoryDetails);
        assertEquals(recorded.getString("operator_reference"), ((TextView) details.findViewById(R.id.tvReferenceNumber)).getText().toString());
    }

    /** Logs in through the login screen and opens the home tile of the financial service; the banking hub opens. */
    static MoneyTransferAEPS hub(String service) throws Exception {
        LoginActivity login = Backend.launch(LoginActivity.class);
        JSONObject account = Backend.account();
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(account.getString("mobile"));
        ((EditText) login.findViewById(R.id.txtPassword)).setText(account.getString("password"));
        ((CheckBox) login.findViewById(R.id.cbTerms)).setChecked(true);
        Backend.click(login.findViewById(R.id.btnLogin));
        return (MoneyTransferAEPS) open(Backend.next(), R.id.glFinancialServices, service);
    }

    /** Taps the tile with the title in the grid and opens the screen it starts. */
    static Activity open(Activity screen, int grid, String title) throws Exception {
        Backend.click(withText(screen.findViewById(grid), title));
        return Backend.next();
    }

    /** The view under root that shows the text, or the clickable group holding it. */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found.hasOnClickListeners() || !root.hasOnClickListeners() ? found : root;
            }
        }
        return null;
    }

    /** Taps the button with the text in the dialog shown last. */
    static void press(String text) throws Exception {
        Backend.click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** A row of the list as its adapter makes it, with its listeners. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Picks the drop-down entry of the field as a user does. */
    static void pick(AutoCompleteTextView field, int position) throws Exception {
        field.setText(field.getAdapter().getItem(position).toString(), false);
        AdapterView.OnItemClickListener listener = field.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(null, null, position, position);
        }
        Backend.settle();
    }

    /** Enters the PIN on the PIN screen the caller opened and hands its answer back. */
    static void enterPin(Activity caller) throws Exception {
        EnterPIN pin = (EnterPIN) Backend.next();
        ((EditText) pin.findViewById(R.id.otp_view)).setText(Backend.account().getString("pin"));
        Backend.settle();
        returnResult(caller, pin);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Backend.settle();
    }

    static JSONObject last(String list) throws Exception {
        JSONArray records = Backend.state().list(list);
        return records.getJSONObject(records.length() - 1);
    }

    /** A paired Bluetooth receipt printer, with the permission to reach it. */
    static BluetoothDevice pairPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    /** What the printer received over its serial-port socket, once the print task has finished. */
    static String printed(BluetoothDevice printer) throws Exception {
        InputStream received = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        long deadline = System.currentTimeMillis() + 10000;
        while (received.available() == 0 && System.currentTimeMillis() < deadline) {
            Backend.settle();
        }
        Backend.settle();
        byte[] bytes = new byte[received.available()];
        received.read(bytes);
        return new String(bytes, "UTF-8");
    }
}
