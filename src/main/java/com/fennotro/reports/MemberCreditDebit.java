/*
 * Shows a credit/debit transaction report for a chosen date range, fetched from the server and
 * listed row by row. onCreate sets both date fields to today and runs a first search. The date
 * pickers rewrite those fields, and the search button repeats the request. search converts the
 * displayed dd/MM/yyyy dates to yyyy-MM-dd, picks one of two endpoints by isSelfReport, and sends
 * them through ServerRequest, which calls back onResponse. parseJSON turns the reply into one
 * string map per transaction; ListAdapter renders these maps and, outside self mode, hands the
 * tapped one to MemberCreditDebitDetails.
 */
package com.fennotro.reports;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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

/**
 * The activity is the ServerResponseListener for the report request, while ListAdapter listens
 * separately for its own mark-paid request.
 */
public class MemberCreditDebit extends AppCompatActivity implements ServerResponseListener {

    /**
     * Set once from the launching intent and false when the extra is absent; it picks the title,
     * the endpoint in search and whether rows open the details screen.
     */
    private Boolean isSelfReport = false;

    EditText txtFromDate, txtToDate;
    Button btnSearch;
    ListView lvReport;

    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_credit_debit);
        getSupportActionBar().setTitle(R.string.member_credit_debit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvReport = findViewById(R.id.lvReport);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        Intent intent = getIntent();
        // Only an explicit true extra switches to the shorter title; a missing or false extra
        // keeps the member report title.
        if (intent.hasExtra("isSelfReport")) {
            isSelfReport = intent.getBooleanExtra("isSelfReport", false);
            if (isSelfReport) {
                getSupportActionBar().setTitle(R.string.credit_debit_report);
            }
        }

        // Both fields start at today's date, so the first search covers only the current day; this
        // pattern must match the one that search and the pickers parse with.
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd/MM/yyyy");
        txtFromDate.setText(simpleDateFormatDate.format(new Date()));
        txtToDate.setText(simpleDateFormatDate.format(new Date()));

        ClickGuard.guard(txtFromDate, txtToDate, btnSearch);

        // The shimmer is the placeholder until a successful reply swaps it for the list in
        // onResponse.
        lvReport.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        // false goes to ServerRequest as show_loader for this first request, while a button search
        // passes true.
        search(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onFromDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        // The picker opens on the date already in the field; a blank field leaves the calendar at
        // now, and text that fails to parse also falls back to now.
        if (!txtFromDate.getText().toString().trim().equals("")) {
            Date date;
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

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Date date;
                try {
                    // monthOfYear is zero-based, hence the + 1; parsing then reformatting pads the
                    // parts, so day 5 with monthOfYear 2 gives "5/3/" plus the year, shown as
                    // "05/03/" plus the year.
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(formattedDate);
            }
        }, year, month, day);
        // No date after the current moment can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same flow as onFromDateClick, but it reads and writes txtToDate.
     */
    public void onToDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        if (!txtToDate.getText().toString().trim().equals("")) {
            Date date;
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

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Date date;
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(formattedDate);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public void onSearchClick(View view) {
        search(true);
    }

    /**
     * Builds the request from the two date fields and sends it; the reply comes back through
     * onResponse.
     */
    private void search(Boolean show_loader) {
        HashMap<String, String> params = new HashMap<>();
        String fromDate = "";
        // Converts the displayed dd/MM/yyyy to yyyy-MM-dd with Locale.US so the digits stay ASCII,
        // e.g. day 05 and month 03 end as "-03-05"; a blank or unparseable field leaves fromDate
        // blank, and that blank is still sent.
        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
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
        // Both values go through Global.encrypt before being stored under from_date and to_date.
        params.put("from_date", Global.encrypt(fromDate));
        params.put("to_date", Global.encrypt(toDate));

        String URL;
        // Chooses between the two report URLs by isSelfReport.
        if (isSelfReport) {
            URL = URLPaths.SELF_CREDIT_DEBIT_REPORT;
        } else {
            URL = URLPaths.MEMBER_CREDIT_DEBIT_REPORT;
        }

        // This activity serves as both context and listener, and show_loader is passed through
        // unchanged.
        ServerRequest request = new ServerRequest(this, this, URL, params, MemberCreditDebit.this, show_loader);
        request.execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On an error nothing changes here, so the shimmer stays and the list stays hidden; only a
        // successful reply reveals the list and parses it.
        if (!isError) {
            lvReport.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);

            parseJSON(response);
        }
    }

    /**
     * Builds one map per entry in data, then always binds a new adapter, even when status is not 1
     * or parsing throws; the list then holds only the rows read before the failure, and an empty
     * list shows empty_view.
     */
    private void parseJSON(String response) {
        ArrayList<HashMap<String, String>> arraylist = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");

            if (status.equals("1")) {
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    String member_name;
                    String member_id;
                    String date = "";
                    // These keys and customer_display_id are required; a missing one throws, ends
                    // the loop and keeps only the earlier rows.
                    String transfer_date = object.getString("transfer_date");
                    String amount = object.getString("amount");
                    // The entry's own status is the credit/debit flag, separate from the
                    // response-level status checked above.
                    String type = object.getString("status");
                    String narration = object.getString("narration");
                    // The name comes from transferer_name when present, else from
                    // downline_customer.
                    if (object.has("transferer_name")) {
                        member_name = object.getString("transferer_name");
                    } else {
                        member_name = object.getString("downline_customer");
                    }
                    member_id = object.getString("customer_display_id");

                    // Formatting Date and Time
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Reformats the server time to 12-hour form after the dd/MM/yyyy date, e.g.
                    // 14:05:09 becomes 02:05:09 followed by the locale's PM marker; if
                    // transfer_date does not parse, date stays blank.
                    try {
                        Date dt = sdf.parse(transfer_date);

                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        date = dateFormat.format(dt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    BigDecimal bigAmount;
                    // An amount that is not a valid number shows as 0 rather than dropping the
                    // row.
                    try {
                        bigAmount = new BigDecimal(amount);
                    } catch (Exception e) {
                        bigAmount = BigDecimal.ZERO;
                    }

                    // Optional fields default to blank so every map has the same keys.
                    String businessName = "", mobileNumber = "", fundTransferId = "", paymentStatus = "", isAdvance = "";
                    if (object.has("business_name")) {
                        businessName = object.getString("business_name");
                    }
                    if (object.has("mobile")) {
                        mobileNumber = object.getString("mobile");
                    }
                    if (object.has("fund_transfer_id")) {
                        fundTransferId = object.getString("fund_transfer_id");
                    }
                    if (object.has("payment_status")) {
                        paymentStatus = object.getString("payment_status");
                    }
                    if (object.has("is_advance")) {
                        isAdvance = object.getString("is_advance");
                    }

                    // These keys are what getView and MemberCreditDebitDetails read. Calling
                    // stripTrailingZeros then toPlainString turns "100.00" into "100" and "12.50"
                    // into "12.5", avoiding the "1E+2" form that stripTrailingZeros alone would
                    // print.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("member_name", member_name);
                    map.put("date", date);
                    map.put("amount", bigAmount.stripTrailingZeros().toPlainString());
                    map.put("member_id", member_id);
                    map.put("remark", narration);
                    map.put("status", type);
                    map.put("business_name", businessName);
                    map.put("mobile_number", mobileNumber);
                    map.put("fund_transfer_id", fundTransferId);
                    map.put("payment_status", paymentStatus);
                    map.put("is_advance", isAdvance);
                    arraylist.add(map);
                }
            } else {
                // A status other than 1 shows the server's message and leaves the list empty.
                String message = json.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ListAdapter adapter = new ListAdapter(MemberCreditDebit.this, R.layout.member_cr_dr_view, arraylist);
        lvReport.setAdapter(adapter);
        lvReport.setEmptyView(empty_view);
    }

    /**
     * Renders each map as a row and also listens for the reply to the mark-paid request.
     */
    private class ListAdapter extends ArrayAdapter<HashMap<String, String>> implements ServerResponseListener {

        Context context;
        int resource;
        ArrayList<HashMap<String, String>> list;

        public ListAdapter(Context context, int resource, ArrayList<HashMap<String, String>> list) {
            super(context, resource, list);
            this.context = context;
            // list is the same ArrayList given to super and is read by position in getView.
            this.list = list;
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh row is inflated on every call, with no parent attached.
            convertView = inflater.inflate(resource, null);

            TextView tvMemberName = convertView.findViewById(R.id.tvMemberName);
            TextView tvAmount = convertView.findViewById(R.id.tvAmount);
            TextView tvDate = convertView.findViewById(R.id.tvDate);
            TextView tvStatus = convertView.findViewById(R.id.tvStatus);
            TextView txtBusinessName = convertView.findViewById(R.id.txtBusinessName);
            TextView txtMobileNumber = convertView.findViewById(R.id.txtMobileNumber);
            Button btnMarkPaid = convertView.findViewById(R.id.btnMarkPaid);

            // Business name, mobile and the mark-paid button start hidden, though their texts are
            // still set below.
            txtBusinessName.setVisibility(View.GONE);
            txtMobileNumber.setVisibility(View.GONE);
            btnMarkPaid.setVisibility(View.GONE);
            final HashMap<String, String> map = list.get(position);
            tvMemberName.setText(map.get("member_name"));
            tvDate.setText(map.get("date"));
            tvAmount.setText(getResources().getString(R.string.rupee) + " " + map.get("amount"));
            // An entry status of "1" is shown as a green credit; any other value is shown as a red
            // debit.
            if (map.get("status").equals("1")) {
                tvStatus.setText(R.string.credit);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                tvStatus.setText(R.string.debit);
                tvStatus.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
            }
            txtBusinessName.setText(map.get("business_name"));
            txtMobileNumber.setText(map.get("mobile_number"));
            // Only the member report opens a details screen; the whole map goes in the Details
            // extra, which works because HashMap is Serializable.
            if (!isSelfReport) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MemberCreditDebitDetails.class);
                        intent.putExtra("Details", map);
                        startActivity(intent);
                    }
                });
                ClickGuard.guard(convertView);
            }

            // Sends the row's fund_transfer_id, blank when the entry had none, to MARK_FUND_PAID;
            // the reply goes to this adapter's onResponse, not the activity's.
            btnMarkPaid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("fund_transfer_id", Global.encrypt(map.get("fund_transfer_id")));

                    ServerRequest request = new ServerRequest(context, MemberCreditDebit.this, URLPaths.MARK_FUND_PAID, requestParams, ListAdapter.this, true);
                    request.execute();
                }
            });

            return convertView;
        }

        @Override
        public void onResponse(String response, boolean isError) {
            // Only toasts the server's message, as success for status 1 and as error otherwise,
            // and does not reload the list; error replies and malformed JSON show nothing.
            if (!isError) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("1")) {
                        Global.showToast(context, ToastType.SUCCESS, message);
                    } else {
                        Global.showToast(context, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
