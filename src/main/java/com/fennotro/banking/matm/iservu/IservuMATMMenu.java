/*
 * Offers two micro-ATM services as cards; tapping one opens IservuMATMActivity with the matching
 * IservuMATMService value in the MATMService extra, which that activity reads to choose its title,
 * amount field and transaction type.
 */
package com.fennotro.banking.matm.iservu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.fennotro.R;
import com.fennotro.banking.matm.iservu.data.IservuMATMService;
import com.fennotro.data.ClickGuard;

public class IservuMATMMenu extends AppCompatActivity {

    private CardView balanceEnquiryFrame, cashWithdrawalFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iservu_matmmenu);

        getSupportActionBar().setTitle(R.string.micro_atm);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        balanceEnquiryFrame = findViewById(R.id.balanceEnquiryFrame);
        cashWithdrawalFrame = findViewById(R.id.cashWithdrawalFrame);

        ClickGuard.guard(balanceEnquiryFrame, cashWithdrawalFrame);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The back action runs first, so the up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * These handlers are public and take one View, the signature a layout's android:onClick
     * attribute requires.
     */
    public void onBalanceEnquiryClick(View view) {
        Intent intent = new Intent(IservuMATMMenu.this, IservuMATMActivity.class);
        intent.putExtra("MATMService", IservuMATMService.BALANCE_ENQUIRY);
        startActivity(intent);
    }

    public void onCashWithdrawalClick(View view) {
        Intent intent = new Intent(IservuMATMMenu.this, IservuMATMActivity.class);
        intent.putExtra("MATMService", IservuMATMService.CASH_WITHDRAWAL);
        startActivity(intent);
    }
}
