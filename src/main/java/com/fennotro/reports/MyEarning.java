/*
 * Shows a list of earning transactions for the current customer, fetched from one of two server
 * endpoints chosen by the isCollectionReport intent extra. onCreate sends an unfiltered request,
 * and onSearchClick sends it again with the mobile-number and date filters from the form. Both
 * requests reply through onResponse, which hides the shimmer placeholder and hands the JSON to
 * parseEarningJSON. That method builds Earning rows and BigDecimal totals, then installs a fresh
 * EarningAdapter and a click listener that opens MyEarningDetails with the row's fields as intent
 * extras. The date fields hold dd/MM/yyyy text, which becomes yyyy-MM-dd only when a search is
 * sent.
 */
package com.fennotro.reports;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.math.RoundingMode;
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

public class MyEarning extends AppCompatActivity implements ServerResponseListener {
    TextView tvTotalCommission, tvTotalAmount;
    EditText txtFromDate, txtToDate, txtNumber;
    Button btnSearch;
    ListView lvEarning;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;
    /**
     * Chooses the endpoint for both the first load and every search; it stays false unless the
     * launching intent carries the extra.
     */
    private Boolean isCollectionReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning);

        getSupportActionBar().setTitle(R.string.my_earning);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvEarning = findViewById(R.id.lvEarning);
        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        txtNumber = findViewById(R.id.txtNumber);
        btnSearch = findViewById(R.id.btnSearch);
        tvTotalCommission = findViewById(R.id.tvTotalCommission);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("isCollectionReport")) {
            isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);
        }

        // Stops the soft keyboard from opening when the screen appears, even though txtNumber is
        // an editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The first load filters only by customer id; the number and date filters are added only
        // in onSearchClick.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", Global.encrypt(Global.CUSTOMER_ID));

        // The list stays hidden behind the shimmer until onResponse receives a reply without an
        // error.
        lvEarning.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        String url = isCollectionReport ? URLPaths.COLLECTION_MY_EARNING_REPORT : URLPaths.EARNINGS_URL;
        // This activity is the ServerResponseListener, so the reply arrives in onResponse; the
        // last argument is false here and true in onSearchClick.
        ServerRequest request = new ServerRequest(MyEarning.this, MyEarning.this, url, params, MyEarning.this, false);
        request.execute();

        ClickGuard.guard(txtFromDate, new View[]{txtToDate, btnSearch});
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Opens a date picker seeded from the date already in txtFromDate, or from today when the
     * field is blank, and writes the picked day back as dd/MM/yyyy.
     */
    public void onFromDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        if (!txtFromDate.getText().toString().trim().equals("")) {
            Date d;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                d = sdf.parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
            cal.setTime(d);
        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                Date date;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // The picker's month is zero-based, hence m + 1; parsing and reformatting pads
                    // single digits, so day 5 with month index 2 comes out as 05/03/ followed by
                    // the year.
                    date = sdf.parse(d + "/" + (m + 1) + "/" + y);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String selectedDate = dateFormat.format(date);
                txtFromDate.setText(selectedDate);
            }
        }, year, month, day);
        // Days after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Works like onFromDateClick, but it reads from and writes to txtToDate.
     */
    public void onToDateClick(View view) {
        Calendar cal = Calendar.getInstance();
        if (!txtToDate.getText().toString().trim().equals("")) {
            Date d;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                d = sdf.parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
            cal.setTime(d);
        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(@NonNull DatePicker view, int y, int m, int d) {
                Date date;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    date = sdf.parse(d + "/" + (m + 1) + "/" + y);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String selectedDate = dateFormat.format(date);
                txtToDate.setText(selectedDate);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public void onSearchClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", Global.encrypt(Global.CUSTOMER_ID));

        // Both branches pass through Global.encrypt, so a blank number is still sent, as the
        // encrypted empty string, instead of being left out.
        String mobileNumber = txtNumber.getText().toString().trim().equals("") ? Global.encrypt("") : Global.encrypt(txtNumber.getText().toString().trim());
        params.put("number", mobileNumber);

        // An unparsable date is sent as an empty filter
        String fromDate = "";
        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date = sdf.parse(txtFromDate.getText().toString().trim());
                // Turns the displayed dd/MM/yyyy text into the yyyy-MM-dd form the request
                // carries; Locale.US keeps the digits ASCII whatever the device locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                fromDate = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String toDate = "";
        if (!txtToDate.getText().toString().trim().equals("")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date date = sdf.parse(txtToDate.getText().toString().trim());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                toDate = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Blank dates are still sent, each as an encrypted empty string.
        params.put("from_date", Global.encrypt(fromDate));
        params.put("to_date", Global.encrypt(toDate));
        String url = isCollectionReport ? URLPaths.COLLECTION_MY_EARNING_REPORT : URLPaths.EARNINGS_URL;
        ServerRequest request = new ServerRequest(MyEarning.this, MyEarning.this, url, params, MyEarning.this, true);
        request.execute();
    }

    /**
     * Turns the server reply into Earning rows and running totals, then rebinds the list; it runs
     * on every successful reply, whether from the first load or a search.
     */
    private void parseEarningJSON(String json) {
        ArrayList<Earning> earnings = new ArrayList<>();
        BigDecimal commission;
        BigDecimal amount;
        BigDecimal total_commission = BigDecimal.ZERO;
        BigDecimal total_amount = BigDecimal.ZERO;

        // A JSONException anywhere stops parsing, but the code after the catch still shows the
        // rows already added and their totals.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any status other than the text 1 shows the server's message as a warning toast and
            // leaves the list empty with zero totals.
            if (jsonObject.getString("status").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Several fields accept either of two key names, so one loop reads rows of
                    // both shapes; a key missing under both names throws and ends the loop at that
                    // row.
                    String mobileNumber = object.has("account_number") ? object.getString("account_number") : object.getString("number");
                    String rechargeAmount = object.has("amount") ? object.getString("amount") : object.getString("recharge_amount");
                    String operatorID = object.getString("operator_id");
                    String operatorName = object.getString("operator_name");
                    String serviceType = object.getString("service");
                    String commissionStr = object.getString("credit_amount");
                    String debitAmount = object.getString("debit_amount");
                    String balance = object.has("balance") ? object.getString("balance") : object.getString("wallet_balance");
                    String transactionType = object.getString("transaction_type");
                    String transactionId = object.getString("txn_id");
                    String remark = object.getString("remark");
                    String date = object.has("txn_date") ? object.getString("txn_date") : object.getString("recharge_date");
                    String customerName = object.getString("name");
                    String image_path = object.getString("icon");

                    try {
                        // A non-numeric amount counts as zero in both the row and the total
                        // instead of dropping the row.
                        amount = new BigDecimal(rechargeAmount);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    try {
                        commission = new BigDecimal(commissionStr);
                    } catch (Exception e) {
                        commission = BigDecimal.ZERO;
                    }

                    // If the timestamp does not parse, the row shows the current time instead.
                    Date d = new Date();
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        d = sdf.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Reformats to 12-hour time with an AM/PM marker.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                    String transaction_date = sdf.format(d);

                    // getString returns a JSON null as the text null, which is blanked here. The
                    // amount drops trailing zeros (100.00 shows as 100), while the commission is
                    // fixed to two places with half-up rounding (2.345 shows as 2.35, 0.5 as
                    // 0.50).
                    Earning earning = new Earning(
                            mobileNumber.equals("null") ? "" : mobileNumber,
                            amount.stripTrailingZeros().toPlainString(),
                            operatorID,
                            transactionId,
                            commission.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                            operatorName,
                            serviceType,
                            transaction_date,
                            customerName,
                            image_path
                    );

                    earnings.add(earning);
                    // Totals add the unrounded commissions and round once at the end: two rows of
                    // 0.005 each show 0.01, yet their total 0.010 shows as 0.01, not 0.02.
                    total_commission = total_commission.add(commission);
                    total_amount = total_amount.add(amount);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(MyEarning.this, ToastType.WARNING, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The commission total uses two decimal places and the amount total drops trailing zeros,
        // matching how each row is formatted.
        tvTotalCommission.setText(getResources().getString(R.string.commission) + ": \u20B9 " + total_commission.setScale(2, RoundingMode.HALF_UP).toPlainString());
        tvTotalAmount.setText(getResources().getString(R.string.amount) + ": \u20B9 " + total_amount.stripTrailingZeros().toPlainString());
        // A new adapter and a new click listener are installed on every reply, replacing the rows
        // from any earlier search.
        EarningAdapter adapter = new EarningAdapter(MyEarning.this, R.layout.list_item_earning, earnings);
        lvEarning.setAdapter(adapter);
        // When no rows were parsed, empty_view is shown in place of the list.
        lvEarning.setEmptyView(empty_view);
        lvEarning.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyEarning.this, MyEarningDetails.class);
                // The row is read back from the adapter, so the tapped position maps to the list
                // that was bound.
                Earning earning = (Earning) lvEarning.getAdapter().getItem(i);
                intent.putExtra("MobileNumber", earning.getMobileNumber());
                intent.putExtra("RechargeAmount", earning.getRechargeAmount());
                intent.putExtra("OperatorID", earning.getOperatorID());
                intent.putExtra("TransactionID", earning.getTransactionID());
                intent.putExtra("Commission", earning.getCommission());
                intent.putExtra("OperatorName", earning.getOperatorName());
                intent.putExtra("ServiceType", earning.getServiceType());
                intent.putExtra("TransactionDate", earning.getTransactionDate());
                intent.putExtra("CustomerName", earning.getCustomerName());
                intent.putExtra("OperatorImage", earning.getOperator_image());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResponse(String result, boolean isError) {
        // The initial load and a search are shown alike; a failed request leaves the shimmer.
        if (!isError) {
            lvEarning.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseEarningJSON(result);
        }
    }

    /**
     * Binds one Earning per row into the given row layout, reading rows from the list it was built
     * with.
     */
    public static class EarningAdapter extends ArrayAdapter<Earning> {

        Context context;
        int resource;
        ArrayList<Earning> list;

        public EarningAdapter(Context context, int resource, ArrayList<Earning> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh row view is inflated on every call instead of reusing convertView, which is
            // why these lint checks are suppressed.
            @SuppressLint({"ViewHolder", "InflateParams"}) View view = inflater.inflate(resource, null);

            ImageView ivOperator = view.findViewById(R.id.ivOperator);
            TextView tvNumber = view.findViewById(R.id.tvNumber);
            TextView tvOperator = view.findViewById(R.id.tvOperator);
            TextView tvCommission = view.findViewById(R.id.tvCommission);
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            TextView tvTransactionID = view.findViewById(R.id.tvTransactionID);
            TextView tvDateTime = view.findViewById(R.id.tvDateTime);
            TextView tvCommissionLabel = view.findViewById(R.id.tvCommissionLabel);
            TextView tvCustomerName = view.findViewById(R.id.tvCustomerName);

            // The label is built in code so the colon follows the localized commission string.
            tvCommissionLabel.setText(context.getResources().getString(R.string.commission) + ": ");

            Earning earning = list.get(position);
            // The image URL is OPERATOR_IMAGE_PATH followed by the row's image name.
            Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + earning.getOperator_image());
            tvNumber.setText(earning.getMobileNumber());
            tvOperator.setText(earning.getOperatorName());
            tvAmount.setText("\u20B9 " + earning.getRechargeAmount());
            tvTransactionID.setText("Tx. ID. " + earning.getTransactionID());
            tvDateTime.setText(earning.getTransactionDate());
            tvCommission.setText("\u20B9 " + earning.getCommission());
            // The operator name text is shown only when the row's image name is empty; otherwise
            // it is hidden and the row relies on the loaded image.
            if(earning.getOperator_image().equals("")) {
                tvOperator.setVisibility(View.VISIBLE);
            }
            else {
                tvOperator.setVisibility(View.GONE);
            }
            tvCustomerName.setText(earning.getCustomerName());

            return view;
        }
    }

    /**
     * Holds one row as display-ready strings. The amounts and date are already formatted by
     * parseEarningJSON, and each getter feeds one intent extra for MyEarningDetails.
     */
    public static class Earning {
        private String MobileNumber;
        private String RechargeAmount;
        private String OperatorID;
        private String TransactionID;
        private String Commission;
        private String OperatorName;
        private String ServiceType;
        private String TransactionDate;
        private String CustomerName;
        private String operator_image;

        public Earning(String mobileNumber, String rechargeAmount, String operatorID, String transactionID, String commission, String operatorName, String serviceType, String transactionDate, String customerName, String operator_image) {
            MobileNumber = mobileNumber;
            RechargeAmount = rechargeAmount;
            OperatorID = operatorID;
            TransactionID = transactionID;
            Commission = commission;
            OperatorName = operatorName;
            ServiceType = serviceType;
            TransactionDate = transactionDate;
            CustomerName = customerName;
            this.operator_image = operator_image;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }

        public String getRechargeAmount() {
            return RechargeAmount;
        }

        public void setRechargeAmount(String rechargeAmount) {
            RechargeAmount = rechargeAmount;
        }

        public String getOperatorID() {
            return OperatorID;
        }

        public void setOperatorID(String operatorID) {
            OperatorID = operatorID;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public void setTransactionID(String transactionID) {
            TransactionID = transactionID;
        }

        public String getCommission() {
            return Commission;
        }

        public void setCommission(String commission) {
            Commission = commission;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public void setOperatorName(String operatorName) {
            OperatorName = operatorName;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String serviceType) {
            ServiceType = serviceType;
        }

        public String getTransactionDate() {
            return TransactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            TransactionDate = transactionDate;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getOperator_image() {
            return operator_image;
        }

        public void setOperator_image(String operator_image) {
            this.operator_image = operator_image;
        }
    }
}
