/*
 * Shows a scrollable list of the user's fund requests, fetched from the server when the screen
 * opens and again on each search. A search converts the from and to fields from dd/MM/yyyy to
 * yyyy-MM-dd, passes them and the transaction number through Global.encrypt, and sends them to the
 * same URL used for the first load. Both kinds of request report back through onResponse, which
 * hands a successful body to parseFundRequestJSON. That method turns each JSON record into a
 * FundRequest of display-ready strings, installs a fresh adapter, and makes a tapped row open
 * FundRequestDetails with that record's fields as extras. The two date fields are filled only
 * through picker dialogs that cannot go past the current day.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.FundRequestStatus;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own ServerResponseListener, so the initial load and every search reply arrive in the
 * same onResponse callback.
 */
public class FundRequestSummary extends AppCompatActivity implements ServerResponseListener {

    /**
     * Filled by the picker dialogs as dd/MM/yyyy text; onSearchClick reparses them to build the
     * request.
     */
    EditText txtFromDate, txtToDate;
    Button btnSearch;
    ListView lvFundRequest;
    EditText txtTransactionNumber;
    /**
     * Becomes the list's empty view once an adapter is set, so it appears whenever a parse yields
     * no rows.
     */
    private RelativeLayout empty_view;
    /**
     * Placeholder shown in place of the list until the first successful response arrives.
     */
    private ShimmerFrameLayout shimmer_layout;

    /* Fund Request Properties */
    private class FundRequest {
        /**
         * Every field holds a string already formatted for display: the amount has trailing zeros
         * stripped, dates are reformatted, and PaymentMode is a resource label, not the server's
         * numeric code.
         */
        private String TransactionNumber;
        private String Amount;
        private String FromBank;
        private String ToBank;
        private String Status;
        private String RequestDate;
        private String PaymentMode;
        private String ProcessDate;
        private String Remark;
        private String PaymentDate;

        public FundRequest(String transactionNumber, String amount, String fromBank, String toBank, String status, String requestDate, String paymentMode, String processDate, String remark, String paymentDate) {
            TransactionNumber = transactionNumber;
            Amount = amount;
            FromBank = fromBank;
            ToBank = toBank;
            Status = status;
            RequestDate = requestDate;
            PaymentMode = paymentMode;
            ProcessDate = processDate;
            Remark = remark;
            PaymentDate = paymentDate;
        }

        public String getTransactionNumber() {
            return TransactionNumber;
        }

        public void setTransactionNumber(String transactionNumber) {
            TransactionNumber = transactionNumber;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getFromBank() {
            return FromBank;
        }

        public void setFromBank(String fromBank) {
            FromBank = fromBank;
        }

        public String getToBank() {
            return ToBank;
        }

        public void setToBank(String toBank) {
            ToBank = toBank;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getRequestDate() {
            return RequestDate;
        }

        public void setRequestDate(String requestDate) {
            RequestDate = requestDate;
        }

        public String getPaymentMode() {
            return PaymentMode;
        }

        public void setPaymentMode(String paymentMode) {
            PaymentMode = paymentMode;
        }

        public String getProcessDate() {
            return ProcessDate;
        }

        public void setProcessDate(String processDate) {
            ProcessDate = processDate;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getPaymentDate() {
            return PaymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            PaymentDate = paymentDate;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list starts hidden behind the shimmer; if the first response is an error, the
        // shimmer stays visible, because onResponse changes visibility only on success.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_summary);
        getSupportActionBar().setTitle(R.string.payment_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvFundRequest = findViewById(R.id.lvFundRequest);
        txtTransactionNumber = findViewById(R.id.txtTransactionNumber);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        // Keeps the soft keyboard closed on entry, even though a text field is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /* Get Fund Request Summaries */
        HashMap<String, String> request = new HashMap<>();

        lvFundRequest.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        // The map is left empty, so the first load sends no date or transaction filters. This call
        // passes false as its last argument, while a search passes true.
        ServerRequest req = new ServerRequest(FundRequestSummary.this, FundRequestSummary.this, URLPaths.FUND_REQUEST_SUMMARY_URL, request, FundRequestSummary.this, false);
        req.execute();

        // Registers the search button with ClickGuard, together with both date fields.
        ClickGuard.guard(btnSearch, new View[]{txtFromDate, txtToDate});
    }

    /* Handle Action Bar Item Clicks */
    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /* Show Start Date Dialog */
    public void onFromDateClick(View v) {
        // The picker opens on today unless the field already has a date. If that text fails to
        // parse, date keeps its new Date() value, so the picker still opens on today.
        Calendar calendar = Calendar.getInstance();
        if(!txtFromDate.getText().toString().trim().equals("")) {
            Date date = new Date();

            try {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                date = formatter.parse(txtFromDate.getText().toString().trim());
            } catch(ParseException p) {
                p.printStackTrace();
            }

            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, which is the form the DatePickerDialog constructor takes.
        int day = calendar.get(Calendar.DATE);

        DatePickerDialog dialog = new DatePickerDialog(FundRequestSummary.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Date date = new Date();

                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    date = formatter.parse(dayOfMonth + "/" + (month+1) + "/" + year);
                } catch (ParseException p) {
                    p.printStackTrace();
                }

                String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(selectedDate);
            }
        }, year, month, day);
        DatePicker toDate = dialog.getDatePicker();
        // Days after the current moment cannot be selected.
        toDate.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /* Show End Date Dialog */
    public void onToDateClick(View v) {
        // Works like onFromDateClick but reads and writes the to field; nothing here compares it
        // against the from field.
        Calendar calendar = Calendar.getInstance();
        if(!txtToDate.getText().toString().trim().equals("")) {
            Date date = new Date();
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                date = formatter.parse(txtToDate.getText().toString().trim());
            } catch(ParseException p) {
                p.printStackTrace();
            }

            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        DatePickerDialog dialog = new DatePickerDialog(FundRequestSummary.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Date date = new Date();

                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    // Same zero-based month correction as in the from picker.
                    date = formatter.parse(dayOfMonth + "/" + (month+1) + "/" + year);
                } catch (ParseException p) {
                    p.printStackTrace();
                }

                String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(selectedDate);
            }
        }, year, month, day);
        DatePicker toDate = dialog.getDatePicker();
        toDate.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /* Search Fund Request Summaries */
    public void onSearchClick(View v) {
        HashMap<String, String> request = new HashMap<>();

        // An empty from field, or one that fails to parse, is sent as an empty value rather than
        // left out of the map.
        String strFromDate = "";
        if(!txtFromDate.getText().toString().trim().equals("")) {
            try {
                Date formattedDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                // Converts to the server's ISO order, with Locale.US keeping the digits ASCII; for
                // example 05/03/ plus a year becomes that year followed by -03-05.
                strFromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(formattedDate);
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }

        String strToDate = "";
        if(!txtToDate.getText().toString().trim().equals("")) {
            try {
                Date formattedDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                strToDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(formattedDate);
            } catch (ParseException p) {
                p.printStackTrace();
            }
        }

        // All three filters are always put in the map, so a search with blank fields still sends
        // every key.
        request.put("from_date", Global.encrypt(strFromDate));
        request.put("to_date", Global.encrypt(strToDate));
        // The transaction number is trimmed but otherwise sent as typed, with no format check.
        request.put("txn_id", Global.encrypt(txtTransactionNumber.getText().toString().trim()));

        // Uses the same URL as the initial load, with true as its last argument.
        ServerRequest req = new ServerRequest(FundRequestSummary.this, FundRequestSummary.this, URLPaths.FUND_REQUEST_SUMMARY_URL, request, FundRequestSummary.this, true);
        req.execute();
    }

    @Override
    public void onResponse(String result, boolean isError) {
        // The initial load and a search are shown alike; a failed request changes neither the list
        // nor the placeholder.
        if(!isError) {
            lvFundRequest.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);

            parseFundRequestJSON(result);
        }
    }

    /* Parse Fund Request Summary JSON */
    private void parseFundRequestJSON(String result) {
        // Starts empty, so a status other than 1, or a JSON error before the loop, still ends with
        // an empty adapter and the empty view shown. A JSONException partway through keeps the
        // rows already added.
        ArrayList<FundRequest> fundRequests = new ArrayList<>();
        try {
            JSONObject mainObject = new JSONObject(result);
            // The server marks success with the string 1 in status; any other value shows its
            // message as a warning toast.
            if (mainObject.getString("status").equals("1")) {
                JSONArray dataArray = mainObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.getJSONObject(i);

                    // utr_number feeds the transaction number shown in the list and passed to the
                    // details screen.
                    String transactionNumber = object.getString("utr_number");
                    String amount = object.getString("amount");
                    String fromBank = object.getString("from_bank");
                    String toBank = object.getString("to_bank");
                    String status = object.getString("status");
                    // org.json returns a JSON null from getString as the text null, so it is
                    // compared literally. Only fromBank is blanked this way; toBank keeps that
                    // text.
                    if(fromBank.equals("null")) {
                        fromBank = "";
                    }

                    String strRequestDate = object.getString("request_date");
                    String requestDate = "";
                    try {
                        // Converts the server's 24-hour timestamp to 12-hour form with a marker,
                        // so 14:05:09 becomes 02:05:09 PM after the day, month and year. If
                        // parsing fails, the date is left empty.
                        Date formattedRequestDated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strRequestDate);
                        requestDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(formattedRequestDated);
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }

                    BigDecimal Amount;
                    try {
                        // An amount that BigDecimal cannot parse becomes zero, so the row still
                        // shows a number.
                        Amount = new BigDecimal(amount);
                    } catch (Exception e) {
                        Amount = BigDecimal.ZERO;
                    }

                    // A payment_mode that is not an integer leaves id at 0. No case matches 0, so
                    // the label stays empty, as it does for any code outside 1 to 12 and -1.
                    int id = 0;
                    String modeOfPayment = "";
                    String strPaymentMode = object.getString("payment_mode");
                    try {
                        id = Integer.parseInt(strPaymentMode);
                    } catch (Exception e) {
                        // unknown payment mode falls back to no label
                    }
                    // Maps the server's numeric payment code to a localized label; -1 is the only
                    // negative code handled.
                    switch (id) {
                        case 1: modeOfPayment = getResources().getString(R.string.cash);
                            break;
                        case 2: modeOfPayment = getResources().getString(R.string.cheque);
                            break;
                        case 3: modeOfPayment = getResources().getString(R.string.neft);
                            break;
                        case 4: modeOfPayment = getResources().getString(R.string.rtgs);
                            break;
                        case 5: modeOfPayment = getResources().getString(R.string.imps);
                            break;
                        case 6: modeOfPayment = getResources().getString(R.string.upi);
                            break;
                        case 7: modeOfPayment = getResources().getString(R.string.third_party_app);
                            break;
                        case 8: modeOfPayment = getResources().getString(R.string.upi_app_payment);
                            break;
                        case 9: modeOfPayment = getResources().getString(R.string.collect_pay_request);
                            break;
                        case 10: modeOfPayment = getResources().getString(R.string.upi_payment);
                            break;
                        case 11: modeOfPayment = getResources().getString(R.string.qr);
                            break;
                        case 12: modeOfPayment = getResources().getString(R.string.payment_gateway);
                            break;
                        case -1: modeOfPayment = getResources().getString(R.string.fund_transfer);
                            break;
                    }

                    String strProcessDate = object.getString("process_date");
                    String processDate = "";
                    // A process date that is JSON null, or that fails to parse, shows as an empty
                    // string.
                    if(!strProcessDate.equals("null")) {
                        try {
                            Date formattedProcessedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strProcessDate);
                            processDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(formattedProcessedDate);
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                    }

                    // Kept exactly as received, so a JSON null here comes through as the text
                    // null.
                    String remark = object.getString("remark");

                    String strPaymentDate = object.getString("payment_date");
                    String paymentDate = "";
                    try {
                        // Payment date is date-only; with no null check, a JSON null fails to
                        // parse and is left empty.
                        Date formattedPaymentDated = new SimpleDateFormat("yyyy-MM-dd").parse(strPaymentDate);
                        paymentDate = new SimpleDateFormat("dd/MM/yyyy").format(formattedPaymentDated);
                    } catch (ParseException p) {
                        p.printStackTrace();
                    }

                    // Removes trailing zeros without scientific notation. For example, 1500.00
                    // becomes 1500 rather than 1.5E+3, and 12.50 becomes 12.5; an amount of zero
                    // prints as 0.
                    amount = Amount.stripTrailingZeros().toPlainString();

                    fundRequests.add(new FundRequest(transactionNumber, amount, fromBank, toBank, status, requestDate, modeOfPayment, processDate, remark, paymentDate));
                }
            } else {
                String message = mainObject.getString("message");
                Global.showToast(FundRequestSummary.this, ToastType.WARNING, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new adapter replaces the old one on every successful response, so each search shows
        // only its own results.
        FundRequestAdapter adapter = new FundRequestAdapter(FundRequestSummary.this, R.layout.list_item_fund_request, fundRequests);
        lvFundRequest.setAdapter(adapter);
        // Set after the adapter, so an empty result shows empty_view instead of a blank list.
        lvFundRequest.setEmptyView(empty_view);
        // The listener is set again on every parse, replacing the one from the previous response.
        lvFundRequest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FundRequestSummary.this, FundRequestDetails.class);

                // Reads the row from the current adapter by position, so it always matches the
                // list being displayed.
                FundRequest fundRequest = (FundRequest) lvFundRequest.getAdapter().getItem(position);
                // Each field goes under a key matching its FundRequest name; all values are
                // strings, some possibly empty.
                intent.putExtra("TransactionNumber", fundRequest.getTransactionNumber());
                intent.putExtra("Amount", fundRequest.getAmount());
                intent.putExtra("FromBank", fundRequest.getFromBank());
                intent.putExtra("ToBank", fundRequest.getToBank());
                intent.putExtra("Status", fundRequest.getStatus());
                intent.putExtra("RequestDate", fundRequest.getRequestDate());
                intent.putExtra("PaymentMode", fundRequest.getPaymentMode());
                intent.putExtra("ProcessDate", fundRequest.getProcessDate());
                intent.putExtra("Remark", fundRequest.getRemark());
                intent.putExtra("PaymentDate", fundRequest.getPaymentDate());

                startActivity(intent);
            }
        });
    }

    /* Fund Request Adapter */
    private class FundRequestAdapter extends ArrayAdapter<FundRequest> {
        /**
         * Keeps its own reference to the list given to super; getView reads rows from that
         * reference.
         */
        Context context;
        int resource;
        ArrayList<FundRequest> list;

        public FundRequestAdapter(Context context, int resource, ArrayList<FundRequest> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // recycled.
            @SuppressLint("ViewHolder") View listViewItem = inflater.inflate(resource, null);

            TextView tvAmount = listViewItem.findViewById(R.id.tvAmount);
            TextView tvTransactionNumber = listViewItem.findViewById(R.id.tvTransactionNumber);
            TextView tvFromBank = listViewItem.findViewById(R.id.tvFromBank);
            TextView tvToBank = listViewItem.findViewById(R.id.tvToBank);
            TextView tvStatus = listViewItem.findViewById(R.id.tvStatus);
            TextView tvRequestDate = listViewItem.findViewById(R.id.tvRequestDate);

            FundRequest fundRequest = list.get(position);
            // Prefixes the amount with the rupee sign and a space.
            tvAmount.setText("\u20B9 " + fundRequest.getAmount());
            tvTransactionNumber.setText("Tx. No. " + fundRequest.getTransactionNumber());
            tvFromBank.setText(fundRequest.getFromBank());
            tvToBank.setText(fundRequest.getToBank());
            tvRequestDate.setText(fundRequest.getRequestDate());

            // Status is matched against the enum's string form. A value matching none of the four
            // branches leaves tvStatus with whatever text and colour the layout defines.
            if (fundRequest.getStatus().equals(FundRequestStatus.APPROVED.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.green));
                tvStatus.setText(R.string.approved);
            } else if (fundRequest.getStatus().equals(FundRequestStatus.REJECTED.toString())) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.rejected);
            } else if (fundRequest.getStatus().equals(FundRequestStatus.PROCESSING.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.processing);
            } else if (fundRequest.getStatus().equals(FundRequestStatus.FAILED.toString())) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.failed);
            }

            return listViewItem;
        }
    }
}
