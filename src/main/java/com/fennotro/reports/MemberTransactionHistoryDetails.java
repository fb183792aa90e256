/*
 * Shows one member's transactions between two dates. onCreate puts today's date in both date
 * fields and takes the Member passed under "Details". It puts the member's name and display ID in
 * the title and runs a first search without a loader while the shimmer shows. The date pickers
 * rewrite the fields as dd/MM/yyyy, and the search button runs search again with a loader. search
 * converts both dates to yyyy-MM-dd, encrypts the id and dates through Global.encrypt and posts
 * them. onResponse restores the list and passes the body to parseTransactionJSON, which builds
 * Transaction rows for TransactionAdapter.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.Member;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.Transaction;
import com.fennotro.data.TransactionAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

public class MemberTransactionHistoryDetails extends AppCompatActivity implements ServerResponseListener {

    EditText txtFromDate, txtToDate;
    Button btnSearch;
    ListView lvReport;
    private RelativeLayout empty_view;
    /**
     * Stays empty unless the intent carries "Details". search sends whatever value this holds.
     */
    private String customer_id = "";
    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_transaction_history_details);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvReport = findViewById(R.id.lvReport);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        getSupportActionBar().setTitle(R.string.member_transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both fields start at today, so the first search covers the current day only.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        Intent intent = getIntent();
        // Without "Details", no request is made, the shimmer is not shown and the title keeps the
        // generic string.
        if(intent.hasExtra("Details")) {
            Member member = (Member) intent.getSerializableExtra("Details");
            getSupportActionBar().setTitle(member.getFirstName() + " " + member.getLastName() + " (" + member.getDisplayID() + ")");

            customer_id = member.getID();
            lvReport.setVisibility(View.GONE);
            shimmer_layout.setVisibility(View.VISIBLE);
            search(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Opens the picker at the date already in the field. An empty field leaves the calendar at
     * now, and a field that does not parse also falls back to now.
     */
    public void onFromDateClick(View v) {
        Calendar mcurrentDate = Calendar.getInstance();

        Date date = null;
        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            mcurrentDate.setTime(date);
        }

        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                // The picker gives a 0-based month, hence the +1. The string is built without
                // padding, then parsed and formatted again so the field always gets two-digit day
                // and month. For example, day 5 with month index 2 gives "5/3/…", which is written
                // as "05/03/…".
                String strDate = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                Date date = null;
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                strDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(strDate);
            }
        }, mYear, mMonth, mDay);
        // Dates later than the current moment cannot be picked.
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePicker.show();
    }

    /**
     * Works the same way as onFromDateClick, but reads and writes txtToDate.
     */
    public void onToDateClick(View v) {
        Calendar mcurrentDate = Calendar.getInstance();

        Date date = null;
        if (!txtToDate.getText().toString().trim().equals("")) {
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            mcurrentDate.setTime(date);
        }

        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                String strDate = selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear;
                Date date = null;
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(strDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                strDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(strDate);
            }
        }, mYear, mMonth, mDay);
        // The end date is capped at the current moment as well.
        mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePicker.show();
    }

    public void onSearchClick(View v) {
        // Passes true so ServerRequest gets the loader flag on user-started searches. The first
        // load passes false because the shimmer covers it.
        search(true);
    }

    private void search(Boolean isLoaderShow) {
        HashMap<String, String> params = new HashMap<>();
        // The id and both dates are each passed through Global.encrypt before being added to the
        // request parameters.
        params.put("id", Global.encrypt(customer_id));

        // An empty or unparseable field sends an encrypted empty string in place of a date.
        // Locale.US keeps the yyyy-MM-dd output independent of the device locale.
        String from_date = "";
        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                from_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String to_date = "";
        if (!txtToDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                to_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        params.put("from_date", Global.encrypt(from_date));
        params.put("to_date", Global.encrypt(to_date));

        ServerRequest request = new ServerRequest(MemberTransactionHistoryDetails.this,
                MemberTransactionHistoryDetails.this, URLPaths.TRANSACTION_HISTORY_URL,
                params, MemberTransactionHistoryDetails.this, isLoaderShow);
        request.execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On an error response the views are left as they are, so during the first load the
        // shimmer keeps showing.
        if (!isError) {

            lvReport.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);

            parseTransactionJSON(response);
        }
    }

    /**
     * Every field read with getString is required. A missing one throws JSONException, which stops
     * the loop but keeps the rows already added. A status other than "1" shows the server's
     * message. The adapter and empty view are set in all cases, so an empty result shows the empty
     * view.
     */
    private void parseTransactionJSON(String response) {

        ArrayList<Transaction> list = new ArrayList<>();
        try {
            JSONObject main = new JSONObject(response);
            String status = main.getString("status");
            if (status.equals("1")) {
                JSONArray jsonArray = main.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String service_id = object.getString("operator_id");
                    String service_type = object.getString("operator_name");
                    String service_number = object.getString("number");
                    String service_status = object.getString("status");
                    String service_amount = object.getString("recharge_amount");

                    // An amount that does not parse becomes zero. Trailing zeros are then stripped
                    // for display, so "100.00" shows as "100" and "12.50" as "12.5".
                    BigDecimal amount = BigDecimal.ZERO;
                    try {
                        amount = new BigDecimal(service_amount);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    String transaction_id = object.getString("txn_id");
                    String datetime = object.getString("recharge_date");
                    // If recharge_date does not parse, the row keeps the current time. The output
                    // uses a 12-hour clock with an AM/PM marker, so 14:05:00 displays as 02:05:00
                    // PM.
                    Date transaction_datetime = new Date();
                    try {
                        transaction_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datetime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String operatorReference = object.getString("operator_reference");
                    String circleId = object.getString("circle_id");
                    String circleName = object.getString("circle_name");
                    String service = object.getString("service");
                    String api_message = object.getString("api_message");
                    String image = object.getString("icon");

                    // The four optional fields default to "" when absent.
                    String optional1 = "";
                    if (object.has("optional1")) {
                        optional1 = object.getString("optional1");
                    }

                    String optional2 = "";
                    if (object.has("optional2")) {
                        optional2 = object.getString("optional2");
                    }

                    String optional3 = "";
                    if (object.has("optional3")) {
                        optional3 = object.getString("optional3");
                    }

                    String optional4 = "";
                    if (object.has("optional4")) {
                        optional4 = object.getString("optional4");
                    }

                    String name = "";
                    // A number that comes through as the text "null" is shown as an empty name.
                    if(!service_number.equals("null")) {
                        name = service_number;
                    }

                    Transaction transaction = new Transaction(service_id, service_type, name, service_status,
                            amount.stripTrailingZeros().toPlainString(), transaction_id,
                            new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(transaction_datetime), operatorReference, circleId, circleName, service, api_message, image, optional1, optional2, optional3, optional4);
                    list.add(transaction);
                }
            } else {
                String message = main.getString("message");
                Global.showToast(MemberTransactionHistoryDetails.this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TransactionAdapter adapter = new TransactionAdapter(MemberTransactionHistoryDetails.this, R.layout.list_item_transaction, list, true);
        lvReport.setAdapter(adapter);

        lvReport.setEmptyView(empty_view);

    }

}
