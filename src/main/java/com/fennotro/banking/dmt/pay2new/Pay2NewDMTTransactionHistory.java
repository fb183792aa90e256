/*
 * Lists DMT transactions from the server, filtered by optional from/to dates and a transaction ID.
 * onCreate runs search once with whatever the fields hold, so the first request goes out with
 * empty filters. The date fields are filled by DatePickerDialog as dd/MM/yyyy text, and search
 * turns them into yyyy-MM-dd before sending. onResponse keeps each transaction as a JSON string in
 * a list and hands it to ListAdapter. The adapter parses each row again to show amount, status,
 * operator and dates, and opens a details screen on tap. search hides the list and shows the
 * shimmer, and only an onResponse without error reverses that.
 */
package com.fennotro.banking.dmt.pay2new;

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

public class Pay2NewDMTTransactionHistory extends AppCompatActivity implements ServerResponseListener {

    private Button btnSearch;

    private ListView lvTransactionList;

    private EditText txtFromDate, txtToDate, txtTransactionID;

    private RelativeLayout empty_view;

    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmttransaction_history);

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

        search();

        ClickGuard.guard(btnSearch, new View[]{txtFromDate, txtToDate});
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The picker opens on the date already in the field, or today if the field is empty; text that
     * fails to parse also falls back to today.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!txtFromDate.getText().toString().trim().equals("")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(Pay2NewDMTTransactionHistory.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date date;
                try {
                    // The picker's month is zero-based, hence the +1. Parsing and then formatting
                    // again zero-pads the text: day 5 with month index 2 becomes "5/3/<year>",
                    // which is written back as "05/03/<year>".
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(formattedDate);
            }
        }, year, month, day);
        // Dates after the current moment cannot be picked.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    /**
     * Works the same way as onFromDateClick, but reads and writes the To field.
     */
    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!txtToDate.getText().toString().trim().equals("")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(Pay2NewDMTTransactionHistory.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date date;
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(formattedDate);
            }
        }, year, month, day);
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    /**
     * Reads the filters, converts the dates and sends the request; results arrive later in
     * onResponse.
     */
    private void search() {
        lvTransactionList.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        HashMap<String, String> data = new HashMap<>();
        String fromDate = "";
        // An empty field, or text that fails to parse, leaves the value as "", so that date filter
        // is sent empty.
        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                // Locale.US keeps the digits ASCII whatever the device locale, e.g. "07/08/<year>"
                // becomes "<year>-08-07".
                fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String toDate = "";
        if (!txtToDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        data.put("from_date", Global.encrypt(fromDate));
        data.put("to_date", Global.encrypt(toDate));
        data.put("transaction_id", Global.encrypt(txtTransactionID.getText().toString().trim()));

        ServerRequest request = new ServerRequest(Pay2NewDMTTransactionHistory.this, Pay2NewDMTTransactionHistory.this, URLPaths.DMT_TRANSACTION_HISTORY, data, Pay2NewDMTTransactionHistory.this, false);
        request.execute();
    }

    public void onSearchClick(View view) {
        search();
    }

    /**
     * When isError is true nothing changes here, so the shimmer stays visible and the list stays
     * hidden.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            lvTransactionList.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);

            ArrayList<String> transactions = new ArrayList<String>();
            try {
                JSONObject json = new JSONObject(response);

                String status = json.getString("status");
                if (status.equals("1")) {
                    JSONArray data = json.getJSONArray("data");

                    for (int i = 0; i < data.length(); i++) {
                        // Each transaction is kept as its JSON text and parsed again in getView,
                        // and that same text is passed on to the details screen.
                        transactions.add(data.getJSONObject(i).toString());
                    }
                } else {
                    String errorMessage = json.getString("message");
                    Global.showToast(Pay2NewDMTTransactionHistory.this, ToastType.ERROR, errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is set even when the list is empty (a non-"1" status or a parse
            // failure), so setEmptyView makes the ListView show empty_view instead of rows.
            ListAdapter adapter = new ListAdapter(Pay2NewDMTTransactionHistory.this, R.layout.pay2new_dmt_transaction_view, transactions);
            lvTransactionList.setAdapter(adapter);
            lvTransactionList.setEmptyView(empty_view);
        }
    }

    /**
     * Renders one transaction per row from the JSON strings; list is the same ArrayList given to
     * ArrayAdapter, so positions match.
     */
    private class ListAdapter extends ArrayAdapter<String> {
        private Context context;
        private int resource;
        private ArrayList<String> list;

        public ListAdapter(Context context, int resource, ArrayList<String> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh view is inflated on every call and convertView is ignored. Because of this,
            // colours and click handlers from an earlier row never carry over to a reused view.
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

            // Rows alternate background colours by position: even positions use color_1_50 and odd
            // positions use color_2_50.
            if ((position) % 2 == 0) {
                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1_50));
            } else {
                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_2_50));
            }

            try {
                String json = list.get(position);
                JSONObject obj = new JSONObject(json);

                // A missing "recharge_amount" throws into the outer catch and leaves the row
                // partly filled.
                String amount = obj.getString("recharge_amount");
                BigDecimal bd;
                try {
                    bd = new BigDecimal(amount);
                } catch (Exception e) {
                    bd = BigDecimal.ZERO;
                }
                // The amount is rounded half-up to two decimals: "150.5" shows as "150.50",
                // "99.995" as "100.00", and text that does not parse as a number shows as "0.00".
                amount = bd.setScale(2, RoundingMode.HALF_UP).toPlainString();
                tvAmount.setText(amount);

                String status = obj.getString("status");
                // Statuses are matched against the TransactionStatus constants' string forms. A
                // status that matches none of them leaves tvStatus with the colour and text from
                // the layout.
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

                // The row's "icon" value is appended directly to OPERATOR_IMAGE_PATH to form the
                // image address passed to Global.loadImage.
                String operatorImage = URLPaths.OPERATOR_IMAGE_PATH + obj.getString("icon");
                Global.loadImage(context, ivOperator, operatorImage);

                tvOperatorName.setText(obj.getString("operator_name"));
                tvSender.setText(obj.getString("optional1"));
                tvBank.setText(obj.getString("optional3"));
                tvAccountNumber.setText(obj.getString("number"));
                tvTransactionID.setText("Tx. ID " + obj.getString("txn_id"));

                // If "recharge_date" fails to parse, the row shows the current time instead. The
                // output uses a 12-hour clock with an AM/PM marker, so "14:05:09" is shown as
                // "02:05:09" followed by the marker.
                Date date = new Date();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(obj.getString("recharge_date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String formattedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                tvDate.setText(formattedDate);

                // The tap passes this row's raw JSON under "Transaction". startActivity here is
                // the enclosing activity's method, since ListAdapter is an inner class.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Pay2NewDMTTransactionHistoryDetails.class);
                        intent.putExtra("Transaction", json);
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
