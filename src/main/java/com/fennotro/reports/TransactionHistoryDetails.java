/*
 * Reads the Transaction from the intent in onCreate, copies its fields into the layout's text
 * views, then colours and labels the status. The two click handlers reuse that object. One opens
 * Dispute with the transaction id. The other builds a plain-text summary and offers it through the
 * system share chooser. Passing "isReportView" as true hides the dispute section.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.Transaction;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.URLPaths;
import com.fennotro.settings.Dispute;

/**
 * One recharge or bill payment of the "Transaction" extra. A dispute can be raised on one's own
 * transaction, not on a member's ("isReportView"); the details can be shared as text.
 */
public class TransactionHistoryDetails extends AppCompatActivity {

    private Transaction transaction;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history_details);

        getSupportActionBar().setTitle(R.string.transaction_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        // The "Transaction" extra is required; every line below reads from it.
        transaction = (Transaction) intent.getSerializableExtra("Transaction");
        if (intent.getBooleanExtra("isReportView", false)) {
            findViewById(R.id.dispute_layout).setVisibility(View.GONE);
        }

        // The image URL is the shared operator image path with the transaction's image name
        // appended.
        Global.loadImage(this, (ImageView) findViewById(R.id.ivOperator), URLPaths.OPERATOR_IMAGE_PATH + transaction.getOperatorImage());
        ((TextView) findViewById(R.id.tvOperator)).setText(transaction.getOperator());
        ((TextView) findViewById(R.id.tvNumber)).setText(transaction.getNumber());
        ((TextView) findViewById(R.id.tvAmount)).setText(getResources().getString(R.string.rupee) + " " + transaction.getAmount());
        ((TextView) findViewById(R.id.tvTransactionID)).setText(transaction.getTransactionID());
        ((TextView) findViewById(R.id.tvDate)).setText(transaction.getTransactionDateTime());
        ((TextView) findViewById(R.id.tvOperatorReference)).setText(transaction.getOperatorReference());
        ((TextView) findViewById(R.id.tvCircle)).setText(transaction.getCircle());
        ((TextView) findViewById(R.id.tvMessage)).setText(transaction.getError());
        ((TextView) findViewById(R.id.tvConsumerName)).setText(transaction.getConsumerName());

        // tvStatus is kept as a field because onShareClick reads its label back.
        tvStatus = findViewById(R.id.tvStatus);
        String status = transaction.getStatus();
        // The raw status is compared with the string form of each TransactionStatus constant. A
        // value that matches none leaves tvStatus with the layout's own text and colour.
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
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onRaiseDisputeClick(View view) {
        Intent intent = new Intent(this, Dispute.class);
        // Dispute receives only the transaction id, under the "TransactionID" key.
        intent.putExtra("TransactionID", transaction.getTransactionID());
        startActivity(intent);
    }

    public void onShareClick(View view) {
        // The status line uses the label tvStatus displays rather than the raw code, so it matches
        // the screen; empty fields still print their labels.
        String message = transaction.getOperator() + "\n"
                + "Number: " + transaction.getNumber() + "\n"
                + "Status: " + tvStatus.getText().toString().trim() + "\n"
                + "Amount: " + getResources().getString(R.string.rupee) + " " + transaction.getAmount() + "\n"
                + "Tx. ID " + transaction.getTransactionID() + "\n"
                + "Ref. No.: " + transaction.getOperatorReference();
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser lets the user pick the target app each time, under the share_to title.
        startActivity(Intent.createChooser(i, getResources().getString(R.string.share_to)));
    }
}
