/*
 * Shows one money-transfer record that arrives as a JSON string in the "Transaction" extra,
 * filling the labelled views from its fields once in onCreate. The dispute, receipt and share
 * actions later read back the text these views hold, not the JSON, so they carry whatever onCreate
 * managed to fill. The support action sends a request whose reply comes back through onResponse
 * and parseJSON, which yields a phone number that sendMessage opens through an app chooser.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.URLPaths;
import com.fennotro.settings.Dispute;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay2NewDMTTransactionHistoryDetails extends AppCompatActivity implements ServerResponseListener {

    /**
     * Filled once in onCreate; the click handlers later read their text back, so what these views
     * display is exactly what the dispute, receipt and share actions send.
     */
    private TextView tvAmount, tvStatus, tvOperatorName, tvSender, tvBank, tvAccountNumber, tvTransactionID, tvDate, tvBeneficiaryName, tvIFSCCode, tvReferenceNumber, tvRequestID, tvCharges, tvAmount1, tvMessage;
    private ImageView ivOperator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmttransaction_history_details);

        getSupportActionBar().setTitle(getResources().getString(R.string.transaction_history));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvAmount = findViewById(R.id.tvAmount);
        tvStatus = findViewById(R.id.tvStatus);
        ivOperator = findViewById(R.id.ivOperator);
        tvOperatorName = findViewById(R.id.tvOperatorName);
        tvSender = findViewById(R.id.tvSender);
        tvBank = findViewById(R.id.tvBank);
        tvAccountNumber = findViewById(R.id.tvAccountNumber);
        tvTransactionID = findViewById(R.id.tvTransactionID);
        tvDate = findViewById(R.id.tvDate);
        tvBeneficiaryName = findViewById(R.id.tvBeneficiaryName);
        tvIFSCCode = findViewById(R.id.tvIFSCCode);
        tvReferenceNumber = findViewById(R.id.tvReferenceNumber);
        tvRequestID = findViewById(R.id.tvRequestID);
        tvCharges = findViewById(R.id.tvCharges);
        tvAmount1 = findViewById(R.id.tvAmount1);
        tvMessage = findViewById(R.id.tvMessage);

        Intent intent = getIntent();
        // Without the "Transaction" extra nothing is parsed and every view keeps the content the
        // layout gave it.
        if (intent.hasExtra("Transaction")) {
            // One outer catch covers the whole fill: a missing key or malformed JSON stops at that
            // point, leaving the remaining views unfilled and only logging a stack trace.
            try {
                String json = intent.getStringExtra("Transaction");
                JSONObject object = new JSONObject(json);

                String rAmount = object.getString("recharge_amount");
                BigDecimal amount;
                // An unparsable amount falls back to zero instead of aborting the rest of the
                // screen.
                try {
                    amount = new BigDecimal(rAmount);
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }

                // Two renderings of the same value: "150.5" shows as 150.50 here and 150.5 below;
                // "100.00" shows as 100.00 here and 100 below, with toPlainString keeping it from
                // becoming 1E+2.
                tvAmount.setText(amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvAmount1.setText(amount.stripTrailingZeros().toPlainString());
                String status = object.getString("status");
                // A status matching none of the five constants leaves the status view's text and
                // colour as the layout set them.
                if (status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.green));
                    tvStatus.setText(getResources().getString(R.string.success));
                } else if (status.equals(TransactionStatus.CONST_FAILED.toString())) {
                    tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(getResources().getString(R.string.failed));
                } else if (status.equals(TransactionStatus.CONST_PENDING.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                    tvStatus.setText(getResources().getString(R.string.pending));
                } else if (status.equals(TransactionStatus.CONST_REFUND.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.blue));
                    tvStatus.setText(getResources().getString(R.string.refund));
                } else if (status.equals(TransactionStatus.CONST_REQUEST.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.gray));
                    tvStatus.setText(getResources().getString(R.string.request));
                }

                Global.loadImage(this, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + object.getString("icon"));
                tvOperatorName.setText(object.getString("operator_name"));
                tvSender.setText(object.getString("optional1"));
                // The bank label comes from "name" when that key exists, otherwise from
                // "optional3"; if neither exists, getString throws and the outer catch ends the
                // fill.
                String bankName = object.has("name") ? object.getString("name") : object.getString("optional3");
                tvBank.setText(bankName);
                tvAccountNumber.setText(object.getString("number"));
                // The prefix is stored in the view itself, so the share message repeats it
                // verbatim.
                tvTransactionID.setText("Tx. ID " + object.getString("txn_id"));

                // Starts as the current time, so if the stored date fails to parse the screen
                // shows the moment of viewing instead of failing.
                Date transactionDate = new Date();
                try {
                    // Input is year-first with a 24-hour clock; the output format below is
                    // day-first with a 12-hour clock and an AM/PM marker.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    transactionDate = simpleDateFormat.parse(object.getString("recharge_date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                String date = simpleDateFormat.format(transactionDate);
                tvDate.setText(date);

                // org.json returns the text "null" for a JSON null, so these checks skip such
                // fields and leave the view as the layout set it.
                String beneficiaryName = object.getString("customer_name");
                if (!beneficiaryName.equals("null")) {
                    tvBeneficiaryName.setText(beneficiaryName);
                }

                String ifscCode = object.getString("optional2");
                if (!ifscCode.equals("null")) {
                    tvIFSCCode.setText(ifscCode);
                }

                String referenceNo = object.getString("operator_reference");
                if (!referenceNo.equals("null")) {
                    tvReferenceNumber.setText(referenceNo);
                }

                // Same txn_id as the transaction-ID label but without the prefix; this view is
                // what the dispute and receipt screens receive as the request ID.
                String requestID = object.getString("txn_id");
                if (!requestID.equals("null")) {
                    tvRequestID.setText(requestID);
                }

                BigDecimal cAmount;
                try {
                    // Charges parse like the amount, with zero on failure, and display without
                    // trailing zeros, so "10.00" becomes 10.
                    cAmount = new BigDecimal(object.getString("charges"));
                } catch (Exception e) {
                    cAmount = BigDecimal.ZERO;
                }
                tvCharges.setText(cAmount.stripTrailingZeros().toPlainString());

                tvMessage.setText(object.getString("api_message"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Up navigation acts as Back: onBackPressed runs first, then the superclass result is
     * returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Hands the dispute screen the request ID as currently displayed, flagged as a DMT
     * transaction; if txn_id was "null" the view's layout text is passed instead.
     */
    public void onRaiseDisputeClick(View view) {
        Intent intent = new Intent(this, Dispute.class);
        intent.putExtra("TransactionID", tvRequestID.getText().toString().trim());
        intent.putExtra("isDMT", true);
        startActivity(intent);
    }

    /**
     * Built from the views' formatted text, so the receipt gets the two-decimal amount, the
     * display-format date and the localised status label rather than the raw JSON values.
     */
    public void onViewReceiptClick(View view) {
        Intent intent = new Intent(this, Pay2NewDMTReceipt.class);
        intent.putExtra("BeneficiaryName", tvBeneficiaryName.getText().toString().trim());
        intent.putExtra("AccountNumber", tvAccountNumber.getText().toString().trim());
        intent.putExtra("Bank", tvBank.getText().toString().trim());
        intent.putExtra("IFSCode", tvIFSCCode.getText().toString().trim());
        intent.putExtra("Amount", tvAmount.getText().toString().trim());
        intent.putExtra("ReferenceNumber", tvReferenceNumber.getText().toString().trim());
        intent.putExtra("RequestID", tvRequestID.getText().toString().trim());
        intent.putExtra("Message", tvMessage.getText().toString().trim());
        intent.putExtra("CCF", tvCharges.getText().toString().trim());
        intent.putExtra("Status", tvStatus.getText().toString().trim());
        intent.putExtra("Title", tvOperatorName.getText().toString().trim());
        intent.putExtra("TxnDate", tvDate.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Sends an empty parameter map to the support URL; this activity is the listener, so the reply
     * arrives in onResponse.
     */
    public void onSupportCallClick(View view) {
        ServerRequest request = new ServerRequest(this, this, URLPaths.SUPPORT_URL, new HashMap<String, String>(), this, true);
        request.execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are dropped with no feedback to the user; only successful ones are parsed.
        if (!isError) {
            parseJSON(response);
        }
    }

    /**
     * Opens a chat only when the reply's status is "1" and its data object has whatsapp_support;
     * any JSON problem is logged and nothing else happens.
     */
    private void parseJSON(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            if (status.equals("1")) {
                JSONObject data = object.getJSONObject("data");
                String mobileNumber = data.getString("whatsapp_support");

                sendMessage(mobileNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendMessage(String mobileNumber) {
        // The number is appended after a fixed "91" prefix in a view URL, and the chooser with an
        // empty title lets the user pick the app that handles it.
        Intent whatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=91" + mobileNumber));
        Intent chooser = Intent.createChooser(whatsapp, "");
        startActivity(chooser);
    }

    /**
     * Plain-text summary built from the displayed views; the transaction line already carries its
     * "Tx. ID" prefix from onCreate.
     */
    public void onShareClick(View view) {
        String message = "Account Number: " + tvAccountNumber.getText().toString().trim() + "\n"
                + tvOperatorName.getText().toString().trim() + "\n"
                + "Status: " + tvStatus.getText().toString().trim() + "\n"
                + "Amount: " + getResources().getString(R.string.rupee) + " " + tvAmount.getText().toString().trim() + "\n"
                + tvTransactionID.getText().toString().trim() + "\n"
                + "Ref. No.: " + tvReferenceNumber.getText().toString().trim();
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(i, getResources().getString(R.string.share_to)));
    }
}
