/*
 * Shows commission earned plus an amount and a total for today, yesterday, this month and last
 * month. The launching intent's isCollectionReport flag sets the title and, when true, relabels
 * the four period sections as transactions. The same flag is passed to the GetRechargeReport
 * request, whose reply fills the figures in onRechargeReportResponse. Each period has a click
 * handler that opens TodaysSale with a ReportType number for that period.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.fennotro.R;
import com.fennotro.data.GetRechargeReport;
import com.fennotro.data.GetRechargeReportListener;

public class RechargeReport extends AppCompatActivity implements GetRechargeReportListener {

    private TextView tvCommissionEarned, tvTodaysRechargeAmount, tvTodaysTotalRecharge, tvYesterdaysRechargeAmount,
            tvYesterdaysTotalRecharge, tvThisMonthRechargeAmount, tvThisMonthTotalRecharge,
            tvLastMonthRechargeAmount, tvLastMonthTotalRecharge, tvCommissionEarnedLabel,
            tvTodaysRechargeLabel, tvTodaysRechargeAmountLabel, tvTodaysRechargeCountLabel,
            tvYesterdaysRechargeLabel, tvYesterdaysRechargeAmountLabel, tvYesterdaysRechargeCountLabel,
            tvThisMonthRechargeLabel, tvThisMonthRechargeAmountLabel, tvThisMonthRechargeCountLabel,
            tvLastMonthRechargeLabel, tvLastMonthRechargeAmountLabel, tvLastMonthRechargeCountLabel;
    private CardView cvCommission;
    /**
     * Boxed flag that defaults to false. It becomes true only when the intent carries
     * isCollectionReport set to true.
     */
    private Boolean isCollectionReport = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // These value views are filled by onRechargeReportResponse.
        tvCommissionEarned = findViewById(R.id.tvCommissionEarned);

        tvTodaysRechargeAmount = findViewById(R.id.tvTodaysRechargeAmount);
        tvTodaysTotalRecharge = findViewById(R.id.tvTodaysTotalRecharge);

        tvYesterdaysRechargeAmount = findViewById(R.id.tvYesterdaysRechargeAmount);
        tvYesterdaysTotalRecharge = findViewById(R.id.tvYesterdaysTotalRecharge);

        tvThisMonthRechargeAmount = findViewById(R.id.tvThisMonthRechargeAmount);
        tvThisMonthTotalRecharge = findViewById(R.id.tvThisMonthTotalRecharge);

        tvLastMonthRechargeAmount = findViewById(R.id.tvLastMonthRechargeAmount);
        tvLastMonthTotalRecharge = findViewById(R.id.tvLastMonthTotalRecharge);

        cvCommission = findViewById(R.id.cvCommission);

        // These label views are rewritten only in collection mode.
        tvCommissionEarnedLabel = findViewById(R.id.tvCommissionEarnedLabel);
        tvTodaysRechargeLabel = findViewById(R.id.tvTodaysRechargeLabel);
        tvTodaysRechargeAmountLabel = findViewById(R.id.tvTodaysRechargeAmountLabel);
        tvTodaysRechargeCountLabel = findViewById(R.id.tvTodaysRechargeCountLabel);
        tvYesterdaysRechargeLabel = findViewById(R.id.tvYesterdaysRechargeLabel);
        tvYesterdaysRechargeAmountLabel = findViewById(R.id.tvYesterdaysRechargeAmountLabel);
        tvYesterdaysRechargeCountLabel = findViewById(R.id.tvYesterdaysRechargeCountLabel);
        tvThisMonthRechargeLabel = findViewById(R.id.tvThisMonthRechargeLabel);
        tvThisMonthRechargeAmountLabel = findViewById(R.id.tvThisMonthRechargeAmountLabel);
        tvThisMonthRechargeCountLabel = findViewById(R.id.tvThisMonthRechargeCountLabel);
        tvLastMonthRechargeLabel = findViewById(R.id.tvLastMonthRechargeLabel);
        tvLastMonthRechargeAmountLabel = findViewById(R.id.tvLastMonthRechargeAmountLabel);
        tvLastMonthRechargeCountLabel = findViewById(R.id.tvLastMonthRechargeCountLabel);

        Intent intent = getIntent();
        // Without the extra, or with it set to false, the screen stays in recharge mode with its
        // layout labels.
        if(intent.hasExtra("isCollectionReport")){
            isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // Collection mode replaces the section title and both column labels of each of the four
        // periods. The commission label keeps its layout text.
        if(isCollectionReport){
       getSupportActionBar().setTitle(R.string.collection_report);
            tvTodaysRechargeLabel.setText("Today's Transactions");
            tvTodaysRechargeAmountLabel.setText("Transaction Amount");
            tvTodaysRechargeCountLabel.setText("Total Transactions");


            tvYesterdaysRechargeLabel.setText("Yesterday's Transactions");
            tvYesterdaysRechargeAmountLabel.setText("Transaction Amount");
            tvYesterdaysRechargeCountLabel.setText("Total Transactions");

            tvThisMonthRechargeLabel.setText("This Month Transactions");
            tvThisMonthRechargeAmountLabel.setText("Transaction Amount");
            tvThisMonthRechargeCountLabel.setText("Total Transactions");

            tvLastMonthRechargeLabel.setText("Last Month Transactions");
            tvLastMonthRechargeAmountLabel.setText("Transaction Amount");
            tvLastMonthRechargeCountLabel.setText("Total Transactions");

        } else {
            getSupportActionBar().setTitle(R.string.recharge_report);
        }

        // The request is sent only after the title and labels are set, and it passes the mode flag
        // on to GetRechargeReport.
        new GetRechargeReport(RechargeReport.this, RechargeReport.this, this, true, isCollectionReport).sendRequest();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRechargeReportResponse(String commission_earned, String todays_recharge, String todays_total, String yesterdays_recharge, String yesterdays_total, String this_month_recharge, String this_month_total, String last_month_recharge, String last_month_total) {
        tvCommissionEarned.setText(commission_earned);

        tvTodaysRechargeAmount.setText(todays_recharge);
        tvTodaysTotalRecharge.setText(todays_total);

        tvYesterdaysRechargeAmount.setText(yesterdays_recharge);
        tvYesterdaysTotalRecharge.setText(yesterdays_total);

        tvThisMonthRechargeAmount.setText(this_month_recharge);
        tvThisMonthTotalRecharge.setText(this_month_total);

        tvLastMonthRechargeAmount.setText(last_month_recharge);
        tvLastMonthTotalRecharge.setText(last_month_total);
    }

    /**
     * The handlers use these ReportType codes: 1 today, 2 yesterday, 3 this month, 4 last month.
     * Each is public and takes a single View, the signature Android requires for a method named in
     * a layout onClick attribute.
     */
    public void onTodaysRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 1);
        startActivity(intent);
    }

    /**
     * Code 3 selects this month.
     */
    public void onThisMonthRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 3);
        startActivity(intent);
    }

    /**
     * Code 4 selects last month.
     */
    public void onLastMonthRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 4);
        startActivity(intent);
    }

    /**
     * Code 2 selects yesterday.
     */
    public void onYesterdaysRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 2);
        startActivity(intent);
    }

}
