/*
 * Shows the full details of one earning row, taken entirely from intent extras that MyEarning adds
 * when a list item is tapped, with no server call. The amounts arrive already formatted, so this
 * screen only adds the rupee sign and labels. Each extra fills one or two views, and the operator
 * name text is shown only when the image name extra is empty.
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
import com.fennotro.data.URLPaths;

public class MyEarningDetails extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning_details);

        getSupportActionBar().setTitle(R.string.my_earning);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView ivOperator = findViewById(R.id.ivOperator);
        TextView tvNumber = findViewById(R.id.tvNumber);
        TextView tvOperator = findViewById(R.id.tvOperator);
        TextView tvCommission = findViewById(R.id.tvCommission);
        TextView tvAmount = findViewById(R.id.tvAmount);
        TextView tvTransactionID = findViewById(R.id.tvTransactionID);
        TextView tvDateTime = findViewById(R.id.tvDateTime);
        TextView tvCommissionLabel = findViewById(R.id.tvCommissionLabel);
        TextView tvOperatorName = findViewById(R.id.tvOperatorName);
        TextView tvServiceType = findViewById(R.id.tvServiceType);
        TextView txtTransactionID = findViewById(R.id.txtTransactionID);
        TextView txtAmount = findViewById(R.id.txtAmount);
        TextView txtCommission = findViewById(R.id.txtCommission);
        TextView tvCustomerName = findViewById(R.id.tvCustomerName);
        TextView tvCommissionLabel1 = findViewById(R.id.tvCommissionLabel1);
        // The localized commission string fills two labels, one with a trailing colon and one
        // without.
        tvCommissionLabel.setText(getResources().getString(R.string.commission) + ": ");
        tvCommissionLabel1.setText(getResources().getString(R.string.commission));

        Intent intent = getIntent();
        // Views are filled only when all ten extras are present; if any one is missing, every view
        // keeps its layout default.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("RechargeAmount") && intent.hasExtra("OperatorID") && intent.hasExtra("TransactionID") && intent.hasExtra("Commission") && intent.hasExtra("OperatorName") && intent.hasExtra("ServiceType") && intent.hasExtra("TransactionDate") && intent.hasExtra("CustomerName") && intent.hasExtra("OperatorImage")) {
            // The image URL is built as in the list row: the base path followed by the image name.
            Global.loadImage(this, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + intent.getStringExtra("OperatorImage"));
            tvNumber.setText(intent.getStringExtra("MobileNumber"));
            tvOperator.setText(intent.getStringExtra("OperatorName"));
            tvAmount.setText("\u20B9 " + intent.getStringExtra("RechargeAmount"));
            tvTransactionID.setText("Tx. ID. " + intent.getStringExtra("TransactionID"));
            tvDateTime.setText(intent.getStringExtra("TransactionDate"));
            // Operator name, transaction id, amount and commission each appear in two separate
            // views.
            tvOperatorName.setText(intent.getStringExtra("OperatorName"));
            tvServiceType.setText(intent.getStringExtra("ServiceType"));
            txtTransactionID.setText(intent.getStringExtra("TransactionID"));
            txtAmount.setText("\u20B9 " + intent.getStringExtra("RechargeAmount"));
            txtCommission.setText("\u20B9 " + intent.getStringExtra("Commission"));
            tvCustomerName.setText(intent.getStringExtra("CustomerName"));
            tvCommission.setText("\u20B9 " + intent.getStringExtra("Commission"));
            // Follows the list row's rule: the operator name text shows only when no image name
            // was passed.
            if (intent.getStringExtra("OperatorImage").equals("")) {
                tvOperator.setVisibility(View.VISIBLE);
            } else {
                tvOperator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
