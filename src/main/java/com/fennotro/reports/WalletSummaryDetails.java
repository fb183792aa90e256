/*
 * Shows the details of one wallet entry passed in the launching Intent under the "Wallet" extra.
 * onCreate binds the views, reads the entry's date, amounts, remark, recharge number and type, and
 * writes them into the layout in one pass. The amount line shows either the credit or the debit,
 * with a colour and a Cr/Dr suffix, and the type string is mapped to a string resource label.
 * Without the extra, the views keep their layout contents and the number row stays hidden. The Up
 * button in the action bar behaves like Back.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Wallet;

import java.math.BigDecimal;

public class WalletSummaryDetails extends AppCompatActivity {

    private TextView tvTransactionID, tvTransactionDate, tvAmount, tvNarration, tvRechargeNumber;
    private LinearLayout numberLayout;

    /**
     * Copies of the Wallet values. They are filled in onCreate and read only there.
     */
    private String TransactionDate, CustomerRemark;
    private BigDecimal Credit, Debit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary_details);

        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvTransactionDate = findViewById(R.id.tvTransactionDate);
        tvTransactionID = findViewById(R.id.tvTransactionID);
        tvAmount = findViewById(R.id.tvAmount);
        tvNarration = findViewById(R.id.tvNarration);

        numberLayout = findViewById(R.id.numberLayout);
        tvRechargeNumber = findViewById(R.id.tvRechargeNumber);

        // Hidden by default. It is shown below only when the entry carries a recharge number, so
        // entries without one show no empty row.
        numberLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent.hasExtra("Wallet")) {
            Wallet wallet = (Wallet) intent.getSerializableExtra("Wallet");

            TransactionDate = wallet.getTransactionDate();
            Credit = wallet.getCreditAmount();
            Debit = wallet.getDebitAmount();
            CustomerRemark = wallet.getCustomerRemark();

            tvTransactionDate.setText(TransactionDate);
            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly positive. Credit is
            // checked first and wins if both are positive. For example, Credit 0 and Debit 150.50
            // fall to the next branch and show "₹ 150.50 Dr" in red.
            if (Credit.compareTo(BigDecimal.ZERO) == 1) {
                tvAmount.setTextColor(getResources().getColor(R.color.green));
                tvAmount.setText("₹ " + Credit.toPlainString() + " Cr");
            } else if (Debit.compareTo(BigDecimal.ZERO) == 1) {
                tvAmount.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvAmount.setText("₹ " + Debit.toPlainString() + " Dr");
            } else {
                // Reached when neither amount is positive, for example both zero. The credit value
                // is then shown as a green Cr amount.
                tvAmount.setTextColor(getResources().getColor(R.color.green));
                tvAmount.setText("₹ " + Credit.toPlainString() + " Cr");
            }
            tvNarration.setText(CustomerRemark);
            // Only null hides the row. An empty string still makes the number row visible with
            // blank text.
            if(wallet.getRechargeNumber() != null) {
                tvRechargeNumber.setText(wallet.getRechargeNumber());
                numberLayout.setVisibility(View.VISIBLE);
            }

            // The type string is compared in order against each TransactionType constant's
            // toString(), and the first match picks the label. A type matching none of them leaves
            // tvTransactionID with its layout text.
            String TransactionType = wallet.getTransactionType();

            if (TransactionType.equals(com.fennotro.data.TransactionType.RECHARGE.toString())) {
                tvTransactionID.setText(R.string.recharge);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.COMMISSION.toString())) {
                tvTransactionID.setText(R.string.commission);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.FUND_REQUEST.toString())) {
                tvTransactionID.setText(R.string.fund_request);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.FUND_TRANSFER.toString())) {
                tvTransactionID.setText(R.string.fund_transfer);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.MANUAL.toString())) {
                tvTransactionID.setText(R.string.manual);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.surcharge);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.REFUND.toString())) {
                tvTransactionID.setText(R.string.refund);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.CASHBACK.toString())) {
                tvTransactionID.setText(R.string.cashback);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.REFUND_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.refund_commission);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.REFUND_SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.refund_surcharge);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.DMT.toString())) {
                tvTransactionID.setText(R.string.dmt);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.SERVICE_ACTIVATION.toString())) {
                tvTransactionID.setText(R.string.service_activation);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.AEPS.toString())) {
                tvTransactionID.setText(R.string.aeps);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.PAYOUT.toString())) {
                tvTransactionID.setText(R.string.payout);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.IFT_TRANSFER.toString())) {
                tvTransactionID.setText(R.string.internal_payment_transfer);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.IFT_CHARGES.toString())) {
                tvTransactionID.setText(R.string.internal_payment_transfer_charges);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.PG_CHARGES.toString())) {
                tvTransactionID.setText(R.string.payment_gateway_charges);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.ROFFER.toString())) {
                tvTransactionID.setText(R.string.offer);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.ACCOUNT_ACTIVATION.toString())) {
                tvTransactionID.setText(R.string.account_activation);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.MATM.toString())) {
                tvTransactionID.setText(R.string.matm);
            } else if (TransactionType.equals(com.fennotro.data.TransactionType.CASH_DEPOSIT.toString())) {
                tvTransactionID.setText(R.string.cash_deposit);
            }
        }
    }

    /**
     * Finishes the screen through the normal back handling, then reports the superclass result.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
