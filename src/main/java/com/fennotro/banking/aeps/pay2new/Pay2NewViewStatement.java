package com.fennotro.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.data.AEPSService;
import com.fennotro.banking.aeps.pay2new.data.InstantPayBank;
import com.fennotro.banking.aeps.pay2new.data.MiniStatement;
import com.fennotro.banking.aeps.pay2new.data.MiniStatementDetails;

import java.util.ArrayList;

/**
 * Shows an AEPS mini statement: the account balance, the bank's reference and the statement lines
 * grouped by date. Pay2NewAEPSActivity closes once it has opened this screen, so the customer's
 * Aadhaar number, mobile and bank come along and reopen that form already filled.
 */
public class Pay2NewViewStatement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_view_statement);

        getSupportActionBar().setTitle(R.string.mini_statement);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tvBalance)).setText(getResources().getString(R.string.rupee) + " " + intent.getStringExtra("balance"));
        ((TextView) findViewById(R.id.tvReferenceNo)).setText(intent.getStringExtra("reference_no"));
        ((TextView) findViewById(R.id.tvMobileNumber)).setText(intent.getStringExtra("mobile_number"));
        InstantPayBank bank = (InstantPayBank) intent.getSerializableExtra("instant_pay_bank");
        if (bank != null) {
            ((TextView) findViewById(R.id.tvBankName)).setText(bank.getBank_name());
        }

        LinearLayout miniStatementLayout = findViewById(R.id.miniStatementLayout);
        @SuppressWarnings("unchecked") ArrayList<MiniStatement> list = (ArrayList<MiniStatement>) intent.getSerializableExtra("mini_statement");
        if (list != null) {
            for (MiniStatement statement : list) {
                for (MiniStatementDetails details : statement.getDetailsList()) {
                    View row = LayoutInflater.from(this).inflate(R.layout.pay2new_mini_statement_report_view, miniStatementLayout, false);
                    ((TextView) row.findViewById(R.id.tvDate)).setText(statement.getDate());
                    ((TextView) row.findViewById(R.id.tvTransactionType)).setText(details.getTxnType());
                    ((TextView) row.findViewById(R.id.tvAmount)).setText(details.getAmount());
                    ((TextView) row.findViewById(R.id.tvNarration)).setText(details.getNarration());
                    miniStatementLayout.addView(row);
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onNewTransactionClick(View view) {
        Intent intent = new Intent(this, Pay2NewAEPSActivity.class);
        intent.putExtra("AEPSService", AEPSService.MINI_STATEMENT);
        intent.putExtra("aadhaar_number", getIntent().getStringExtra("aadhaar_number"));
        intent.putExtra("mobile_number", getIntent().getStringExtra("mobile_number"));
        if (getIntent().hasExtra("instant_pay_bank")) {
            intent.putExtra("instant_pay_bank", getIntent().getSerializableExtra("instant_pay_bank"));
        }
        startActivity(intent);
        finish();
    }
}
