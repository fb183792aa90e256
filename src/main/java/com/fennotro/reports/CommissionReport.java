/*
 * Shows a commission report for a date range, fetched from the server and drawn as one inflated
 * row per record. Both date fields start at today, and onCreate runs a search at once. Later
 * searches come only from onSearchClick; the two date pickers just rewrite the fields. search
 * reads the date fields, converts them to a year-first form and sends them through ServerRequest
 * with this activity as listener, so onResponse hands successful replies to parseJSON. The
 * isCollectionReport flag, read once from the launching intent, picks both the endpoint and the
 * count label on each row.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionReport extends AppCompatActivity implements ServerResponseListener {

    EditText txtFromDate, txtToDate;
    Button btnSearch;
    /**
     * Stays false unless the starting intent carries the extra; it is set in onCreate and not
     * changed afterwards.
     */
    private Boolean isCollectionReport = false;
    /**
     * Container that parseJSON clears and then refills with one row per record.
     */
    LinearLayout linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_report);
        getSupportActionBar().setTitle(R.string.commission_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        linear = findViewById(R.id.linear);

        Intent intent = getIntent();
        // An absent extra leaves the field at its false default.
        if (intent.hasExtra("isCollectionReport")) {
            isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // Both fields show today in day/month/year form, the same pattern that search and the
        // pickers parse, so the first search covers only the current day.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // Fetches today's report right away; it depends on the fields having been filled just
        // above.
        search();
        ClickGuard.guard(txtFromDate, txtToDate, btnSearch);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the action bar's up arrow as a back press, closing this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds and sends the report request from the current field text. A blank or unparsable field
     * leaves its value as an empty string, which is still encrypted and sent, so both keys go out
     * on every call.
     */
    private void search() {
        HashMap<String, String> params = new HashMap<>();
        Date fDate = null, tDate = null;
        String FromDate = "", ToDate = "";
        if(!txtFromDate.getText().toString().trim().equals("")) {
            try {
                fDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                // Reformats to year-month-day with a US locale, so day 5 of month 3 is sent as the
                // year followed by -03-05.
                FromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(!txtToDate.getText().toString().trim().equals("")) {
            try {
                tDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                ToDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        params.put("from_date", Global.encrypt(FromDate));
        params.put("to_date", Global.encrypt(ToDate));
        String url = URLPaths.COMMISSION_REPORT_URL;
        // The collection variant changes only the endpoint; the parameters stay the same.
        if(isCollectionReport) {
            url = URLPaths.COLLECTION_COMMISSION_REPORT;
        }
        // This activity is passed as the listener, so the reply arrives in onResponse.
        ServerRequest request = new ServerRequest(this, this, url, params, this, true);
        request.execute();
    }

    /**
     * Opens a picker seeded from the from-date field and writes the chosen day back into it; no
     * request is sent until onSearchClick.
     */
    public void onFromDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        Date currentDate = null;
        // An empty field keeps the Calendar at now, and unreadable text also falls back to now.
        if(!txtFromDate.getText().toString().trim().equals("")) {
            try {
                currentDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                currentDate = new Date();
            }
            cal.setTime(currentDate);
        }

        int YEAR = cal.get(Calendar.YEAR);
        int MONTH = cal.get(Calendar.MONTH);
        int DATE = cal.get(Calendar.DATE);

        DatePickerDialog tpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int Year, int Month, int Day) {
                Date date = null;
                try {
                    // DatePicker months count from zero, hence Month + 1. The string is parsed and
                    // then formatted again to pad it: day 7 with month index 0 is parsed from
                    // 7/1/... and written to the field as 07/01/...
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(Day + "/" + (Month + 1) + "/" + Year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(selectedDate);
            }
        }, YEAR, MONTH, DATE);
        // Days after today cannot be picked.
        tpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        tpd.show();
    }

    /**
     * Same flow as onFromDateClick, but it reads and writes the to-date field.
     */
    public void onToDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        Date currentDate = null;
        if(!txtToDate.getText().toString().trim().equals("")) {
            try {
                currentDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                currentDate = new Date();
            }
            cal.setTime(currentDate);
        }

        int YEAR = cal.get(Calendar.YEAR);
        int MONTH = cal.get(Calendar.MONTH);
        int DATE = cal.get(Calendar.DATE);

        DatePickerDialog tpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int Year, int Month, int Day) {
                Date date = null;
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(Day + "/" + (Month + 1) + "/" + Year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(selectedDate);
            }
        }, YEAR, MONTH, DATE);
        tpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        tpd.show();
    }

    public void onSearchClick(View view) {
        search();
    }

    /**
     * Rebuilds the row list from a server reply.
     */
    private void parseJSON(String json) {
        try {
            // Clearing first stops rows from an earlier search piling up; it also runs when the
            // reply later proves unreadable, which leaves the list empty.
            linear.removeAllViews();
            JSONObject jObject = new JSONObject(json);
            String status = jObject.getString("status");
            if (status.equals("1")) {
                JSONArray dataArray = jObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jObj = dataArray.getJSONObject(i);
                    String Recharges = "", CreditAmount, TotalCommission, DebitAmount;
                    // The count comes from aeps_count when present, otherwise from recharge_count;
                    // a record with neither key throws JSONException.
                    if(jObj.has("aeps_count")) {
                        Recharges = jObj.getString("aeps_count");
                    } else {
                        Recharges = jObj.getString("recharge_count");
                    }
                    String Commission = jObj.getString("commission");
                    CreditAmount = jObj.getString("total_credit");
                    DebitAmount = jObj.getString("total_debit");
                    String UserID = jObj.getString("name");

                    // Amount text that is not a number, such as an empty string, shows as zero
                    // instead of failing the row.
                    BigDecimal totalCommission = BigDecimal.ZERO;
                    try {
                        totalCommission = new BigDecimal(Commission);
                    } catch (Exception e) {
                        totalCommission = BigDecimal.ZERO;
                    }

                    BigDecimal creditAmount = BigDecimal.ZERO;
                    try {
                        creditAmount = new BigDecimal(CreditAmount);
                    } catch (Exception e) {
                        creditAmount = BigDecimal.ZERO;
                    }

                    BigDecimal debitAmount = BigDecimal.ZERO;
                    try {
                        debitAmount = new BigDecimal(DebitAmount);
                    } catch (Exception e) {
                        debitAmount = BigDecimal.ZERO;
                    }

                    View view = LayoutInflater.from(this).inflate(R.layout.commission_report_view, null);
                    TextView tvUserID = view.findViewById(R.id.tvUserID);
                    TextView tvTotalRecharges = view.findViewById(R.id.tvTotalRecharges);
                    TextView tvCreditAmount = view.findViewById(R.id.tvCreditAmount);
                    TextView tvTotalCommission = view.findViewById(R.id.tvTotalCommission);
                    TextView tvDebitAmount = view.findViewById(R.id.tvDebitAmount);
                    TextView tvRechargesLabel = view.findViewById(R.id.tvRechargesLabel);
                    if(isCollectionReport) {
                        tvRechargesLabel.setText(R.string.transactions);
                    } else {
                        tvRechargesLabel.setText(R.string.recharges);
                    }
                    tvUserID.setText(UserID);
                    tvTotalRecharges.setText(Recharges);
                    // setScale(2, HALF_UP) pads or rounds to two places: 12.5 shows as 12.50 and
                    // 12.345 as 12.35.
                    tvTotalCommission.setText(getResources().getString(R.string.rupee) + " " + totalCommission.setScale(2, RoundingMode.HALF_UP));
                    tvCreditAmount.setText(getResources().getString(R.string.rupee) + " " + creditAmount.setScale(2, RoundingMode.HALF_UP));
                    tvDebitAmount.setText(getResources().getString(R.string.rupee) + " " + debitAmount.setScale(2, RoundingMode.HALF_UP));
                    linear.addView(view);
                }
                // True only when the data array is empty, since every loop pass adds a row.
                if(linear.getChildCount() <= 0) {
                    Global.showToast(CommissionReport.this, ToastType.INFORMATION, getResources().getString(R.string.record_not_found));
                }
            } else {
                // Any status other than "1" has its message shown as a warning, and no rows are
                // drawn.
                String message = jObject.getString("message");
                Global.showToast(CommissionReport.this, ToastType.WARNING, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String json, boolean isError) {
        if(!isError) {
            parseJSON(json);
        }
    }
}
