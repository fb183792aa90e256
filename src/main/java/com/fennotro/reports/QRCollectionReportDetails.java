/*
 * Shows one QR collection record passed in the launching intent as a serializable extra under the
 * key QRCollection. The amount and date are formatted before the text views are filled. Without
 * that extra, the views keep their layout contents.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.QRCollection;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class QRCollectionReportDetails extends AppCompatActivity {

    private TextView tvAmount, tvTransactionDate, tvTransactionID, tvUPIReferenceNumber, tvCustomerName, tvBusinessName, tvDisplayID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcollection_report_details);
        getSupportActionBar().setTitle(R.string.transaction_details);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvAmount = findViewById(R.id.tvAmount);
        tvTransactionDate = findViewById(R.id.tvTransactionDate);
        tvTransactionID = findViewById(R.id.tvTransactionID);
        tvUPIReferenceNumber = findViewById(R.id.tvUPIReferenceNumber);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvBusinessName = findViewById(R.id.tvBusinessName);
        tvDisplayID = findViewById(R.id.tvDisplayID);

        Intent intent = getIntent();
        if (intent.hasExtra("QRCollection")) {
            QRCollection qrCollection = (QRCollection) intent.getSerializableExtra("QRCollection");

            BigDecimal amount;
            try {
                // A missing or non-numeric amount throws here and is shown as 0.
                amount = new BigDecimal(qrCollection.getAmount());
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }
            // stripTrailingZeros followed by toPlainString turns 150.00 into 150 and 100.50 into
            // 100.5, and never into exponent notation such as 1.5E+2.
            tvAmount.setText(amount.stripTrailingZeros().toPlainString());

            String date = "";
            try {
                // Converts the 24-hour year-month-day timestamp into day-month-year with 12-hour
                // time and an AM/PM marker. On ParseException the date text is left empty.
                date = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(qrCollection.getTransactionDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvTransactionDate.setText(date);

            // The remaining fields are shown as received, with no formatting.
            tvTransactionID.setText(qrCollection.getTransactionID());
            tvUPIReferenceNumber.setText(qrCollection.getUpiReferenceNumber());
            tvCustomerName.setText(qrCollection.getCustomerName());
            tvBusinessName.setText(qrCollection.getBusinessName());
            tvDisplayID.setText(qrCollection.getDisplayID());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
