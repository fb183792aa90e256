/*
 * Displays one transaction that arrives as a JSON string in the Transaction extra, and offers
 * dispute, receipt, share and support actions for it. onCreate parses the record once and writes
 * each field into a view. After that, the text views are the only state: every action reads its
 * values back from the displayed text rather than from the JSON. The support action is the only
 * network call. Its response comes back through onResponse, which fetches a support number and
 * opens a WhatsApp chat chooser.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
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

public class Pay2NewAEPSTransactionHistoryDetails extends AppCompatActivity implements ServerResponseListener {

    private ImageView ivOperator;
    private TextView tvAmount, tvStatus, tvOperatorName, tvSender, tvBank, tvAccountNumber, tvTransactionID, tvDate, tvBeneficiaryName,
            tvIFSCCode, tvReferenceNumber, tvRequestID, tvCharges, tvAmount1, tvMessage, tvApiTxnId, tvAccountBalance;
    private LinearLayout balanceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepstransaction_history_details);
        getSupportActionBar().setTitle(R.string.transaction_history);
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
        tvApiTxnId = findViewById(R.id.tvApiTxnId);
        balanceLayout = findViewById(R.id.balanceLayout);
        tvAccountBalance = findViewById(R.id.tvAccountBalance);


        Intent intent = getIntent();
        // Without the extra, every view keeps its layout default, and the actions send those
        // defaults.
        if (intent.hasExtra("Transaction")) {
            // getString throws on any absent key, which stops filling at that field. Every view
            // after it keeps its layout text.
            try {
                String str = intent.getStringExtra("Transaction");
                JSONObject object = new JSONObject(str);

                String amount = object.getString("amount");
                BigDecimal amt;
                try {
                    amt = new BigDecimal(amount);
                } catch (Exception e) {
                    amt = BigDecimal.ZERO;
                }

                // The amount is shown two ways: tvAmount fixed to two places and tvAmount1 with
                // trailing zeros removed. "150.50" gives 150.50 and 150.5; "100" gives 100.00 and
                // 100.
                tvAmount.setText(amt.setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvAmount1.setText(amt.stripTrailingZeros().toPlainString());

                String status = object.getString("status");
                // An unmatched status leaves tvStatus unchanged. Since the receipt and share
                // actions read this label, they then carry the layout default.
                if (status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.success);
                } else if (status.equals(TransactionStatus.CONST_FAILED.toString())) {
                    tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.failed);
                } else if (status.equals(TransactionStatus.CONST_PENDING.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                    tvStatus.setText(R.string.pending);
                } else if (status.equals(TransactionStatus.CONST_REFUND.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.blue));
                    tvStatus.setText(R.string.refund);
                } else if (status.equals(TransactionStatus.CONST_REQUEST.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.gray));
                    tvStatus.setText(R.string.request);
                }

                String iconStr = URLPaths.OPERATOR_IMAGE_PATH + object.getString("icon");
                Global.loadImage(Pay2NewAEPSTransactionHistoryDetails.this, ivOperator, iconStr);
                tvOperatorName.setText(object.getString("operator_name"));
                tvSender.setText(object.getString("sender"));
                tvBank.setText(object.getString("bank_name"));
                tvAccountNumber.setText(object.getString("account_number"));
                tvTransactionID.setText("Tx. ID " +object.getString("txn_id"));

                // Falls back to the current time when txn_date does not parse. The display uses
                // 12-hour form, for example 14:30:00 becomes 02:30:00 PM.
                Date d = new Date();
                try {
                    d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(object.getString("txn_date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(d);
                tvDate.setText(date);

                // org.json's getString turns a JSON null into the text "null". These checks skip
                // such values so the view keeps its layout text instead of showing the word.
                String beneficiaryNameStr = object.getString("bene_name");
                if (! beneficiaryNameStr.equals("null")) {
                    tvBeneficiaryName.setText(beneficiaryNameStr);
                }
                String ifscCodeStr = object.getString("ifsc");
                if (! ifscCodeStr.equals("null")) {
                    tvIFSCCode.setText(ifscCodeStr);
                }
                String refNoStr = object.getString("ref_no");
                if (! refNoStr.equals("null")) {
                    tvReferenceNumber.setText(refNoStr);
                }
                // txn_id fills two views: tvTransactionID with a "Tx. ID " prefix and tvRequestID
                // bare. The dispute and receipt actions read the bare one.
                String txnIDStr = object.getString("txn_id");
                if (! txnIDStr.equals("null")) {
                    tvRequestID.setText(txnIDStr);
                }
                String apiTxnIDStr = object.getString("api_txn_id");
                if (! apiTxnIDStr.equals("null")) {
                    tvApiTxnId.setText(apiTxnIDStr);
                }

                // A non-numeric charge shows as 0. Otherwise trailing zeros are stripped, so
                // "10.00" displays as 10.
                String charges = object.getString("charges");
                BigDecimal amt1;
                try {
                    amt1 = new BigDecimal(charges);
                } catch (Exception e) {
                    amt1 = BigDecimal.ZERO;
                }
                tvCharges.setText(amt1.stripTrailingZeros().toPlainString());

                tvMessage.setText(object.getString("message"));

                // The balance row appears only when the record carries account_balance. Otherwise
                // the layout is hidden, and tvAccountBalance keeps its layout text for the
                // receipt.
                if (object.has("account_balance")) {
                    tvAccountBalance.setText(object.getString("account_balance"));
                    balanceLayout.setVisibility(View.VISIBLE);
                } else {
                    balanceLayout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The dispute screen gets the bare transaction id from tvRequestID plus an isAEPS flag set to
     * true.
     */
    public void onRaiseDisputeClick(View v) {
        Intent intent = new Intent(Pay2NewAEPSTransactionHistoryDetails.this, Dispute.class);
        intent.putExtra("TransactionID", tvRequestID.getText().toString().trim());
        intent.putExtra("isAEPS", true);
        startActivity(intent);
    }

    /**
     * Every receipt extra is the displayed text, so the values are already formatted: the amount
     * with two decimals, the status as its localized label and the date in 12-hour form.
     */
    public void onViewReceiptClick(View v) {
        Intent i = new Intent(this, Pay2NewDMTReceipt.class);
        i.putExtra("BeneficiaryName", tvBeneficiaryName.getText().toString().trim());
        i.putExtra("AccountNumber", tvAccountNumber.getText().toString().trim());
        i.putExtra("Bank", tvBank.getText().toString().trim());
        i.putExtra("IFSCode", tvIFSCCode.getText().toString().trim());
        i.putExtra("Amount", tvAmount.getText().toString().trim());
        i.putExtra("ReferenceNumber", tvReferenceNumber.getText().toString().trim());
        i.putExtra("RequestID", tvRequestID.getText().toString().trim());
        i.putExtra("Message", tvMessage.getText().toString().trim());
        i.putExtra("CCF", tvCharges.getText().toString().trim());
        i.putExtra("Status", tvStatus.getText().toString().trim());
        i.putExtra("Title", tvOperatorName.getText().toString().trim());
        i.putExtra("TxnDate", tvDate.getText().toString().trim());
        i.putExtra("APITxnID", tvApiTxnId.getText().toString().trim());
        i.putExtra("AccountBalance", tvAccountBalance.getText().toString().trim());
        startActivity(i);
    }

    public void onSupportCallClick(View v) {
        // Sends an empty parameter map. The reply arrives in onResponse, which is the only
        // response this activity handles.
        ServerRequest request = new ServerRequest(this, this, URLPaths.SUPPORT_URL, new HashMap<String, String>(), this, true);
        request.execute();
    }

    @Override
    public void onResponse(String result, boolean isError) {
        if (! isError){
            parseJSON(result);
        }
    }

    private void parseJSON(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String status = object.getString("status");
            // Only a status of "1" leads to the chat. Any other status is ignored without telling
            // the user.
            if(status.equals("1")) {
                JSONObject data = object.getJSONObject("data");
                String whatsappSupport = data.getString("whatsapp_support");
                sendMessage(whatsappSupport);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendMessage(String whatsappSupport) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // The server-supplied number is appended after "91" in a WhatsApp send link. It opens
        // through a chooser with an empty title.
        sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=91" + whatsappSupport));
        startActivity(Intent.createChooser(sendIntent, ""));
    }


    /**
     * Builds the shared text from the views. tvTransactionID already carries its "Tx. ID " prefix,
     * so it gets no extra label, unlike the other lines.
     */
    public void onShareClick(View v) {
        String message = "Account Number: " + tvAccountNumber.getText().toString().trim() + "\n" +
                tvOperatorName.getText().toString().trim() + "\n" +
                "Status: " + tvStatus.getText().toString().trim() + "\n" +
                "Amount: " + getResources().getString(R.string.rupee) + " " + tvAmount.getText().toString().trim() + "\n" +
                tvTransactionID.getText().toString().trim() + "\n" +
                "Ref. No.: " + tvReferenceNumber.getText().toString().trim();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        String title = getResources().getString(R.string.share_to);
        Intent chooser = Intent.createChooser(sendIntent, title);
        startActivity(chooser);
    }
}
