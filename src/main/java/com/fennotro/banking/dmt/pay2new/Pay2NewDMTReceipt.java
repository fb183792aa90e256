/*
 * Builds a receipt screen from Intent extras and reuses what it shows for sharing and printing.
 * onCreate sets the title and date, then walks the parallel FIELDS and VIEWS arrays, filling each
 * value from its extra or hiding the row when the extra is absent. getReceiptText later rebuilds
 * the text from those same views, keeping only visible rows, so shared and printed text match the
 * screen. Printing first asks for Bluetooth permission on Android 12 and later.
 */
package com.fennotro.banking.dmt.pay2new;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennotro.R;
import com.fennotro.print.AsyncBluetoothEscPosPrint;
import com.fennotro.print.AsyncEscPosPrinter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receipt of a money transfer, AEPS settlement or payout, from the extras its caller fills: the
 * beneficiary, the amount and charges (CCF), the bank's reference and the status. The optional Mode,
 * APITxnID and AccountBalance rows show only when given. The receipt can be shared as text or
 * printed on the first paired Bluetooth receipt printer.
 */
public class Pay2NewDMTReceipt extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to a print
     * request.
     */
    private static final int BLUETOOTH_PERMISSION = 4101;
    /**
     * FIELDS, VIEWS and LABELS are parallel: index 6 is extra "CCF", view tvCharges and label
     * surcharge. A new row must go at the same index in all three, since the loops run over
     * FIELDS.length.
     */
    private static final String[] FIELDS = {"BeneficiaryName", "AccountNumber", "Bank", "IFSCode", "Mode", "Amount", "CCF", "ReferenceNumber", "RequestID", "APITxnID", "AccountBalance", "Status", "Message"};
    private static final int[] VIEWS = {R.id.tvBeneficiaryName, R.id.tvAccountNumber, R.id.tvBank, R.id.tvIFSCCode, R.id.tvMode, R.id.tvAmount, R.id.tvCharges, R.id.tvReferenceNumber, R.id.tvRequestID, R.id.tvApiTxnId, R.id.tvAccountBalance, R.id.tvStatus, R.id.tvMessage};
    private static final int[] LABELS = {R.string.name, R.string.account_number, R.string.bank, R.string.ifsc_code, R.string.mode, R.string.amount, R.string.surcharge, R.string.reference_number, R.string.transaction_id, R.string.api_txn_id, R.string.account_balance, R.string.status, R.string.message};

    /**
     * Set once in onCreate and reused by getReceiptText, so the text repeats exactly what the
     * screen shows.
     */
    private String title, date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtreceipt);

        getSupportActionBar().setTitle(R.string.receipt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        title = intent.hasExtra("Title") ? intent.getStringExtra("Title") : getResources().getString(R.string.money_transfer);
        // The fallback uses the device's default locale and a 12-hour clock with an AM/PM marker.
        date = intent.hasExtra("TxnDate") ? intent.getStringExtra("TxnDate") : new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(new Date());
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvDate)).setText(date);

        for (int i = 0; i < FIELDS.length; i++) {
            TextView textView = findViewById(VIEWS[i]);
            // Only the presence of the extra counts; an extra that is there but null, or not a
            // String, shows an empty value instead of hiding the row.
            if (intent.hasExtra(FIELDS[i])) {
                textView.setText(intent.getStringExtra(FIELDS[i]));
            } else {
                // The row (label and value) is the value's parent.
                ((View) textView.getParent()).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back, leaving the receipt rather than opening a parent screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The shown rows as "label: value" lines, under the title and date.
     */
    private String getReceiptText(String lineFormat) {
        StringBuilder text = new StringBuilder(title + "\n" + date + "\n");
        for (int i = 0; i < FIELDS.length; i++) {
            TextView textView = findViewById(VIEWS[i]);
            // Visibility of the same parent that onCreate hides decides inclusion, so this must
            // run after onCreate.
            if (((View) textView.getParent()).getVisibility() == View.VISIBLE) {
                // With lineFormat "%s: %s\n", a label Amount and a value " 500 " give "Amount:
                // 500\n".
                text.append(String.format(lineFormat, getResources().getString(LABELS[i]), textView.getText().toString().trim()));
            }
        }
        return text.toString();
    }

    public void onShareClick(View view) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, getReceiptText("%s: %s\n"));
        startActivity(Intent.createChooser(i, getResources().getString(R.string.share_to)));
    }

    public void onPrintClick(View view) {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S), so older versions
        // print at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, BLUETOOTH_PERMISSION);
        } else {
            print();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request gives an empty grantResults, and a denial prints nothing, without
        // any message.
        if (requestCode == BLUETOOTH_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            print();
        }
    }

    /**
     * A 58 mm printer at 203 dpi, 32 characters a line; with no connection given, the task picks the
     * first paired Bluetooth printer.
     */
    private void print() {
        AsyncEscPosPrinter printer = new AsyncEscPosPrinter(null, 203, 48f, 32);
        // The text starts "Title\nDate\n[L]label[R]value\n"; replacing the first newline gives
        // "[C]<b>Title</b>\n[C]Date\n…", so the title is bold and centred, the date centred, and
        // each row has its label left and value right.
        printer.addTextToPrint("[C]<b>" + getReceiptText("[L]%s[R]%s\n").replaceFirst("\n", "</b>\n[C]") + "\n");
        new AsyncBluetoothEscPosPrint(this).execute(printer);
    }
}
