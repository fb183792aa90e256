/*
 * Shows a filterable list of AEPS or mATM transactions and opens the details screen for a tapped
 * row. On creation it reads the isMATM extra and runs a search at once, before the user has
 * entered any filters. The date pickers write dd/MM/yyyy text into the from and to fields.
 * search() converts that text to yyyy-MM-dd, passes each filter through Global.encrypt and posts
 * it to one of two endpoints. onResponse keeps each returned record as its raw JSON string, and
 * ListAdapter parses that string again for each row and hands the same string to the details
 * activity on a tap.
 */
package com.fennotro.banking.aeps.pay2new;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.URLPaths;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity passes itself as the listener to ServerRequest, so onResponse below is the callback
 * for every search.
 */
public class Pay2NewAEPSTransactionHistory extends AppCompatActivity implements ServerResponseListener {

    private EditText txtFromDate, txtToDate, txtTransactionID, txtAdhaarNo;
    private ListView lvTransactionList;
    private Button btnSearch;
    private RelativeLayout empty_view;

    private ShimmerFrameLayout shimmer_layout;

    /**
     * Selects the endpoint in search(). It stays false, meaning the AEPS history, unless the
     * launching intent sets the isMATM extra.
     */
    private Boolean isMATM = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepstransaction_history);
        getSupportActionBar().setTitle(R.string.transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        txtTransactionID = findViewById(R.id.txtTransactionID);
        lvTransactionList = findViewById(R.id.lvTransactionList);
        btnSearch = findViewById(R.id.btnSearch);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);
        txtAdhaarNo = findViewById(R.id.txtAdhaarNo);

        Intent intent = getIntent();
        if (intent.hasExtra("isMATM")) {
            isMATM = intent.getBooleanExtra("isMATM", false);
        }
        // The first search runs while every field is still empty, so all four filters go out as
        // encrypted empty strings.
        search();

        ClickGuard.guard(btnSearch, txtFromDate, txtToDate);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onFromDateClick(View v) {
        Date d;
        Calendar calendar = Calendar.getInstance();
        // Opens the picker on the date already in the field. If that text does not parse, the
        // picker opens on today; if the field is blank, the Calendar instance already holds the
        // current date.
        if (! txtFromDate.getText().toString().trim().equals("")) {
            try {
                d = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
            calendar.setTime(d);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog is built with the year, month and day read from the calendar above. The
        // listener's parameters of the same names shadow them and carry the picked values.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Date d;

                try {
                    // The picker's month is zero-based, hence the +1. The parse-then-format round
                    // trip pads single digits: day 5 with month index 2 becomes "05/03".
                    d = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    d = new Date();
                }
                String newDate = new SimpleDateFormat("dd/MM/yyyy").format(d);
                txtFromDate.setText(newDate);
            }
        }, year, month, day);
        // Today is the latest date the picker allows, so no future date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same flow as onFromDateClick, but it reads and writes txtToDate.
     */
    public void onToDateClick(View v) {
        Date d;
        Calendar calendar = Calendar.getInstance();
        if (! txtToDate.getText().toString().trim().equals("")) {
            try {
                d = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
            calendar.setTime(d);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Date d;

                try {
                    d = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    d = new Date();
                }
                String newDate = new SimpleDateFormat("dd/MM/yyyy").format(d);
                txtToDate.setText(newDate);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Builds the encrypted filter map and fires the request. The list stays hidden behind the
     * shimmer until a response that is not an error arrives.
     */
    private void search() {
        lvTransactionList.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        HashMap<String, String> data = new HashMap<>();
        Date d;
        String fromDate = "";
        // A blank or unparsable field leaves the value as "", so that filter is sent empty. A
        // parsed date such as 05/03 of a year is sent as year-03-05. Locale.US keeps the digits
        // ASCII whatever the device locale.
        if (! txtFromDate.getText().toString().trim().equals("")) {
            try {
                d = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String toDate = "";
        if (! txtToDate.getText().toString().trim().equals("")) {

            try {
                d = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        data.put("from_date", Global.encrypt(fromDate));
        data.put("to_date", Global.encrypt(toDate));
        data.put("transaction_id", Global.encrypt(txtTransactionID.getText().toString().trim()));
        // The text of txtAdhaarNo is sent under the account_number key.
        data.put("account_number", Global.encrypt(txtAdhaarNo.getText().toString().trim()));

        String url;
        // Both history types share the same request shape and differ only in the URL.
        if (isMATM) {
            url = URLPaths.MATM_TRANSACTION_HISTORY;
        } else {
            url = URLPaths.AEPS_TRANSACTION_HISTORY;
        }
        ServerRequest request = new ServerRequest(this, this, url, data, this, false);
        request.execute();
    }

    public void onSearchClick(View v) {
        search();
    }

    /**
     * When isError is true nothing changes, so the shimmer stays visible and the list stays
     * hidden.
     */
    @Override
    public void onResponse(String result, boolean isError) {
        if (! isError) {
            lvTransactionList.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            // Records are kept as JSON text rather than objects. The adapter reparses each one
            // when its row is drawn, and the details screen receives the identical string.
            ArrayList<String> list = new ArrayList<>();
            try {
                JSONObject json = new JSONObject(result);
                // Only a status of "1" yields rows. Any other status shows the server message as
                // an error toast and leaves the list empty.
                if (json.getString("status").equals("1")) {
                    JSONArray jsonArray = json.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getJSONObject(i).toString());
                    }
                } else {
                    String message = json.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ListAdapter adapter = new ListAdapter(this, R.layout.pay2new_dmt_transaction_view, list);
            lvTransactionList.setAdapter(adapter);
            lvTransactionList.setEmptyView(empty_view);
        }
    }

    /**
     * Adapts the raw JSON strings to row views and keeps its own reference to the same list that
     * it passes to ArrayAdapter.
     */
    private class ListAdapter extends ArrayAdapter<String> {
        private Context context;
        private ArrayList<String> list;
        private int resource;

        public ListAdapter(Context context, int resource, ArrayList<String> Objects) {
            super(context, resource, Objects);
            this.context = context;
            this.resource = resource;
            this.list = Objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh row is inflated on every call, so nothing set on a recycled view, such as a
            // colour or a click listener, carries over.
            convertView = inflater.inflate(resource, null);

            TextView tvAmount = convertView.findViewById(R.id.tvAmount);
            TextView tvStatus = convertView.findViewById(R.id.tvStatus);
            ImageView ivOperator = convertView.findViewById(R.id.ivOperator);
            TextView tvOperatorName = convertView.findViewById(R.id.tvOperatorName);
            TextView tvSender = convertView.findViewById(R.id.tvSender);
            TextView tvBank = convertView.findViewById(R.id.tvBank);
            TextView tvAccountNumber = convertView.findViewById(R.id.tvAccountNumber);
            TextView tvTransactionID = convertView.findViewById(R.id.tvTransactionID);
            TextView tvDate = convertView.findViewById(R.id.tvDate);
            CardView cardView = convertView.findViewById(R.id.cardView);

            int color;
            // Rows alternate backgrounds: even positions (0, 2, …) use color_1_50 and odd
            // positions use color_2_50.
            if (position % 2 == 0) {
                color = ContextCompat.getColor(context, R.color.color_1_50);
            } else {
                color = ContextCompat.getColor(context, R.color.color_2_50);
            }
            cardView.setBackgroundColor(color);

            // Any missing key makes getString throw and ends binding at that point. Later fields
            // keep their layout text and the row gets no click listener.
            try {
                String str = list.get(position);
                JSONObject object = new JSONObject(str);
                String amount = object.getString("amount");
                BigDecimal amt;
                try {
                    // A non-numeric amount shows as 0.00. Otherwise it is rounded half-up to two
                    // places, so "12.345" becomes 12.35 and "100" becomes 100.00.
                    amt = new BigDecimal(amount);
                } catch (Exception e) {
                    amt = BigDecimal.ZERO;
                }

                tvAmount.setText(amt.setScale(2, RoundingMode.HALF_UP).toPlainString());

                String status = object.getString("status");
                // The status is matched against the TransactionStatus constants' string forms. An
                // unmatched status leaves tvStatus with its layout text and colour.
                if (status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.success);
                } else if (status.equals(TransactionStatus.CONST_FAILED.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.failed);
                } else if (status.equals(TransactionStatus.CONST_PENDING.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                    tvStatus.setText(R.string.pending);
                } else if (status.equals(TransactionStatus.CONST_REFUND.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.blue));
                    tvStatus.setText(R.string.refund);
                } else if (status.equals(TransactionStatus.CONST_REQUEST.toString())) {
                    tvStatus.setTextColor(getResources().getColor(R.color.gray));
                    tvStatus.setText(R.string.request);
                }

                // The record's icon value is appended to OPERATOR_IMAGE_PATH to form the image
                // location.
                String iconStr = URLPaths.OPERATOR_IMAGE_PATH + object.getString("icon");
                Global.loadImage(context, ivOperator, iconStr);
                tvOperatorName.setText(object.getString("operator_name"));
                tvSender.setText(object.getString("sender"));
                tvBank.setText(object.getString("bank_name"));
                tvAccountNumber.setText(object.getString("account_number"));
                tvTransactionID.setText("Tx. ID " + object.getString("txn_id"));

                // If txn_date does not parse, the row shows the current time. A parsed 14:30:00 is
                // shown in 12-hour form as 02:30:00 PM.
                Date d = new Date();
                try {
                    d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(object.getString("txn_date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(d);
                tvDate.setText(date);

                // The unparsed record string is passed on, so the details screen reads exactly the
                // fields this row used.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Pay2NewAEPSTransactionHistoryDetails.class);
                        intent.putExtra("Transaction", str);
                        startActivity(intent);
                    }
                });

                ClickGuard.guard(convertView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
