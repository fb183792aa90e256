/*
 * Shows one transaction from the report in full, using the string map that MemberCreditDebit puts
 * in the Details extra. It sets the same fields as the list row plus member id and remark, and
 * keeps business name, mobile and the mark-paid button hidden.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fennotro.R;

import java.util.HashMap;

public class MemberCreditDebitDetails extends AppCompatActivity {

    TextView tvMemberName, tvAmount, tvDate, tvStatus, tvMemberID, tvRemark, txtBusinessName, txtMobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_credit_debit_details);
        getSupportActionBar().setTitle(R.string.member_credit_debit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvMemberID = findViewById(R.id.tvMemberID);
        tvRemark = findViewById(R.id.tvRemark);
        tvMemberName = findViewById(R.id.tvMemberName);
        tvAmount = findViewById(R.id.tvAmount);
        tvDate = findViewById(R.id.tvDate);
        tvStatus = findViewById(R.id.tvStatus);
        txtBusinessName = findViewById(R.id.txtBusinessName);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        Button btnMarkPaid = findViewById(R.id.btnMarkPaid);

        txtBusinessName.setVisibility(View.GONE);
        txtMobileNumber.setVisibility(View.GONE);
        btnMarkPaid.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Without the Details extra, the views keep their layout defaults. The map keys must match
        // those written by MemberCreditDebit.parseJSON, which always puts status, so the check
        // below has a value.
        if (intent.hasExtra("Details")) {
            HashMap<String, String> details = (HashMap<String, String>) intent.getSerializableExtra("Details");
            tvMemberName.setText(details.get("member_name"));
            tvDate.setText(details.get("date"));
            tvAmount.setText(getResources().getString(R.string.rupee) + " " + details.get("amount"));
            // An entry status of "1" means credit in green; anything else means debit in red,
            // matching the list row.
            if (details.get("status").equals("1")) {
                tvStatus.setText(R.string.credit);
                tvStatus.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                tvStatus.setText(R.string.debit);
                tvStatus.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
            }
            tvMemberID.setText(details.get("member_id"));
            tvRemark.setText(details.get("remark"));

            txtBusinessName.setText(details.get("business_name"));
            txtMobileNumber.setText(details.get("mobile_number"));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen like back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
