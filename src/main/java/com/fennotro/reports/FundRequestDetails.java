/*
 * Shows the details of one fund request, entirely from string extras on the launching intent and
 * without any server call. Fields are filled only when all ten extras are present; otherwise the
 * layout keeps its default text. The status extra is compared with FundRequestStatus names to
 * choose a colour, a label and whether the processed-date row stays visible.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.FundRequestStatus;

public class FundRequestDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_details);
        getSupportActionBar().setTitle(R.string.fund_request);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView tvAmount = findViewById(R.id.tvAmount);
        TextView tvTransactionNumber = findViewById(R.id.tvTransactionNumber);
        TextView tvFromBank = findViewById(R.id.tvFromBank);
        TextView tvToBank = findViewById(R.id.tvToBank);
        TextView tvStatus = findViewById(R.id.tvStatus);
        TextView tvRequestDate = findViewById(R.id.tvRequestDate);
        TextView tvPaymentMode = findViewById(R.id.tvPaymentMode);
        TextView tvPaymentDate = findViewById(R.id.tvPaymentDate);
        TextView tvApprovedDate = findViewById(R.id.tvApprovedDate);
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
        TextView tvRemark = findViewById(R.id.tvRemark);
        TextView tvPaymentModeLabel = findViewById(R.id.tvPaymentModeLabel);
        TextView tvPaymentDateLabel = findViewById(R.id.tvPaymentDateLabel);
        TextView tvApprovedDateLabel = findViewById(R.id.tvApprovedDateLabel);
        TextView tvRemarkLabel = findViewById(R.id.tvRemarkLabel);
        View view = findViewById(R.id.view);

        Intent intent = getIntent();
        // Checks every key read below; a launch that lacks any one of them leaves the whole screen
        // unfilled.
        if (intent.hasExtra("TransactionNumber") && intent.hasExtra("Amount") &&
                intent.hasExtra("FromBank") && intent.hasExtra("ToBank") &&
                intent.hasExtra("Status") && intent.hasExtra("RequestDate") &&
                intent.hasExtra("PaymentMode") && intent.hasExtra("ProcessDate")
                && intent.hasExtra("Remark") && intent.hasExtra("PaymentDate")) {

            // The amount follows a currency sign and a space, and the transaction number follows a
            // short prefix.
            tvAmount.setText("\u20b9 " + intent.getStringExtra("Amount"));
            tvTransactionNumber.setText("Tx. No. " + intent.getStringExtra("TransactionNumber"));
            tvFromBank.setText(intent.getStringExtra("FromBank"));
            tvToBank.setText(intent.getStringExtra("ToBank"));
            tvRequestDate.setText(intent.getStringExtra("RequestDate"));
            tvPaymentMode.setText(intent.getStringExtra("PaymentMode"));
            tvPaymentDate.setText(intent.getStringExtra("PaymentDate"));
            tvRemark.setText(intent.getStringExtra("Remark"));
            tvPaymentModeLabel.setText(getResources().getString(R.string.payment_mode) + ":");
            tvPaymentDateLabel.setText(getResources().getString(R.string.payment_date) + ":");
            tvRemarkLabel.setText(getResources().getString(R.string.remark) + ":");

            // Only the approved and rejected branches show this value; processing and failed hide
            // its row.
            String processDate = intent.getStringExtra("ProcessDate");
            // A status matching none of the four names leaves the status text, its colour and the
            // date row's texts as the layout set them, with the row still visible.
            if (intent.getStringExtra("Status").equals(FundRequestStatus.APPROVED.toString())) {
                // Approved and rejected share one date row; only the colour, status text and date
                // label differ.
                tvStatus.setTextColor(getResources().getColor(R.color.green));
                tvStatus.setText(R.string.approved);
                tvApprovedDateLabel.setText(getResources().getString(R.string.approved_date) + ":");
                tvApprovedDate.setText(processDate);
            } else if (intent.getStringExtra("Status").equals(FundRequestStatus.REJECTED.toString())) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.rejected);
                tvApprovedDateLabel.setText(getResources().getString(R.string.rejected_date) + ":");
                tvApprovedDate.setText(processDate);
            } else if (intent.getStringExtra("Status").equals(FundRequestStatus.PROCESSING.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.processing);
                // Hides the date row and the view with it, so no processed date is shown for this
                // status.
                relativeLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else if (intent.getStringExtra("Status").equals(FundRequestStatus.FAILED.toString())) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.failed);
                relativeLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves as a back press, closing this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
