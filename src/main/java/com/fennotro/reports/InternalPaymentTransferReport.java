/*
 * Shows a report of internal payment transfers filtered by an optional date range. On creation and
 * on each search click, search() reads the two date fields, converts them from dd/MM/yyyy to
 * yyyy-MM-dd, encrypts them with Global.encrypt and sends them to the IPT report path with this
 * activity as the response listener. onResponse collects the "data" array into JSON objects and
 * hands them to the inner adapter. The adapter labels each row as credit or debit and picks the
 * counterparty by comparing the row's ids with Global.CUSTOMER_ID. The date picker handlers only
 * fill the text fields, which the next search reads.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class InternalPaymentTransferReport extends AppCompatActivity implements ServerResponseListener {

    /**
     * Both fields hold dates as dd/MM/yyyy text; the pickers write them, and search() and the
     * pickers read them back.
     */
    private EditText txtFromDate, txtToDate;
    private ListView lvTransactionList;
    private Button btnSearch;
    /**
     * Set as the list's empty view after each successful response, so it appears when no rows come
     * back.
     */
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_payment_transfer_report);
        getSupportActionBar().setTitle(R.string.internal_payment_transfer_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        lvTransactionList = findViewById(R.id.lvTransactionList);
        btnSearch = findViewById(R.id.btnSearch);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        // The first request runs before the user has picked anything, so empty fields send empty
        // encrypted dates.
        search();

        ClickGuard.guard(btnSearch, new View[]{txtFromDate, txtToDate});
    }

    @Override
    public boolean onSupportNavigateUp(){
        // Up navigation is treated as a back press instead of going to a parent activity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The View parameter is unused; the signature fits an android:onClick handler.
     */
    public void onSearchClick(View view) {
        search();
    }

    private void search(){
        // The shimmer replaces the list while the request is pending; only a successful onResponse
        // swaps them back.
        lvTransactionList.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        HashMap<String, String> data = new HashMap<String, String>();

        String strFromDate = "";
        // An empty field, or text that fails to parse, leaves the value as "", which is still
        // encrypted and sent, so both keys are always in the request.
        if(!txtFromDate.getText().toString().trim().equals("")) {
            Date frmDate = null;
            try {
                frmDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                // Locale.US keeps the outgoing date in ASCII digits whatever the device locale is.
                strFromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(frmDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String strToDate = "";
        if(!txtToDate.getText().toString().trim().equals("")) {
            Date toDate = null;
            try {
                toDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                strToDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(toDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        data.put("from_date", Global.encrypt(strFromDate));
        data.put("to_date", Global.encrypt(strToDate));
        ServerRequest request = new ServerRequest(InternalPaymentTransferReport.this, this, URLPaths.IPT_REPORT, data, InternalPaymentTransferReport.this, true);
        request.execute();
    }

    public void onFromDateClick(View view) {
        // The picker opens on today, or on the date already in the field; unparseable text falls
        // back to now.
        final Calendar cal = Calendar.getInstance();
        if(!txtFromDate.getText().toString().trim().equals(""))
        {
            Date date = null;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            cal.setTime(date);
        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(
                InternalPaymentTransferReport.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Date date = null;
                        try {
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(i2+"/"+(i1+1)+"/"+i);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = new Date();
                        }
                        String dob = new SimpleDateFormat("dd/MM/yyyy").format(date);
                        txtFromDate.setText(dob);
                    }
                }, year, month, day);

        // Limiting the picker to today stops future dates from being picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Mirrors onFromDateClick but reads and writes the to-date field.
     */
    public void onToDateClick(View view) {
        final Calendar cal = Calendar.getInstance();
        if(!txtToDate.getText().toString().trim().equals(""))
        {
            Date date = null;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            cal.setTime(date);
        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(
                InternalPaymentTransferReport.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Date date = null;
                        try {
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(i2+"/"+(i1+1)+"/"+i);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = new Date();
                        }
                        String dob = new SimpleDateFormat("dd/MM/yyyy").format(date);
                        txtToDate.setText(dob);
                    }
                }, year, month, day);

        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if(!isError) {
            lvTransactionList.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            ArrayList<JSONObject> list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // A status of "1" means rows are present; any other status shows the server's
                // message as an error toast and leaves the list empty.
                if (status.equals("1")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        list.add(object);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(InternalPaymentTransferReport.this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new adapter is built even for an empty list, so the empty view replaces any
            // previous results.
            FundRequestAdapter adapter = new FundRequestAdapter(InternalPaymentTransferReport.this, R.layout.list_item_fund_request, list);
            lvTransactionList.setAdapter(adapter);
            lvTransactionList.setEmptyView(empty_view);
        }
    }

    /**
     * Renders each transfer object as one row; it keeps its own reference to the list so getView
     * can read items by position.
     */
    private class FundRequestAdapter extends ArrayAdapter<JSONObject> {
        private Context context;
        private int resource;
        private ArrayList<JSONObject> list;

        public FundRequestAdapter(Context context, int resource, ArrayList<JSONObject> list) {
            super(context, resource, list);

            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(context).inflate(resource, null);

            TextView tvAmount = view.findViewById(R.id.tvAmount);
            TextView tvTransactionNumber = view.findViewById(R.id.tvTransactionNumber);
            TextView tvFromBank = view.findViewById(R.id.tvFromBank);
            TextView tvToBank = view.findViewById(R.id.tvToBank);
            TextView tvStatus = view.findViewById(R.id.tvStatus);
            TextView tvRequestDate = view.findViewById(R.id.tvRequestDate);

            RelativeLayout toLayout = view.findViewById(R.id.toLayout);
            TextView tv1 = view.findViewById(R.id.tv1);

            // Blank defaults mean any field not reached before an exception in the try block stays
            // empty.
            tvAmount.setText("");
            tvTransactionNumber.setText("");
            tvFromBank.setText("");
            tvToBank.setText("");
            tvStatus.setText("");
            tvRequestDate.setText("");

            JSONObject object = list.get(position);
            // getString throws on a missing key, which skips the rest of the row. txn_id is the
            // only key checked before it is read.
            try {
                String strAmount, strRequestDate = "", strTransactionNumber = "";

                String transfer_date = object.getString("transfer_date");
                String transferer_id = object.getString("transferer_id");
                if(object.has("txn_id")) {
                    strTransactionNumber = object.getString("txn_id");
                }
                strAmount = object.getString("amount");
                String status = object.getString("status");
                String transferer = object.getString("transferer");
                String downline_id = object.getString("downline_id");
                String receiver = object.getString("receiver");

                // An amount that cannot be parsed is shown as zero instead of dropping the row.
                BigDecimal amount = BigDecimal.ZERO;
                try {
                    amount = new BigDecimal(strAmount);
                } catch (Exception e) {
                }
                // stripTrailingZeros with toPlainString trims decimals without scientific
                // notation: "150.50" shows as ₹ 150.5 and "100.00" as ₹ 100.
                tvAmount.setText("\u20b9 " + amount.stripTrailingZeros().toPlainString());

                try {
                    // Converts the server's 24-hour timestamp to a 12-hour form with an AM/PM
                    // marker; a parse failure leaves the date blank.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transfer_date);
                    strRequestDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvRequestDate.setText(strRequestDate);

                if (!strTransactionNumber.equals("")) {
                    tvTransactionNumber.setText("Tx. No. " + strTransactionNumber);
                }

                // The "to" row is hidden for every item, so tvToBank is never visible here.
                toLayout.setVisibility(View.GONE);

                // Only status "1" counts as a credit; every other value is shown as a debit in
                // red.
                if (status.equals("1")) {
                    tvStatus.setTextColor(getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.credit);
                } else {
                    tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.debit);
                }

                // If someone else made the transfer, that sender is shown with "by"; transferer id
                // "1" is shown as ADMIN.
                if (!transferer_id.equals(Global.CUSTOMER_ID)) {
                    if (status.equals("1")) {
                        tv1.setText("Credited by:");
                    } else {
                        tv1.setText("Debited by:");
                    }

                    if (transferer_id.equals("1")) {
                        transferer = "ADMIN";
                    }
                    tvFromBank.setText(transferer);
                } else {
                    // If the current customer made the transfer to a different account, the
                    // receiver is shown with "to" or "from". When both ids match the customer, the
                    // label and name keep their layout defaults.
                    if (!downline_id.equals(Global.CUSTOMER_ID)) {
                        if (status.equals("1")) {
                            tv1.setText("Credited to:");
                        } else {
                            tv1.setText("Debited from:");
                        }
                        tvFromBank.setText(receiver);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
    }
}
