/*
 * Shows the current customer's wallet transactions for a date range, an optional number filter or
 * a single recharge id, as a list built from a server reply. onCreate puts today's date in both
 * date fields and runs a first search, and onSearchClick repeats it from the form; search encrypts
 * the parameters and sends them to one of two report endpoints, chosen by isCollectionReport. The
 * reply reaches onResponse, which passes the JSON to parseTransactionJSON; that flattens each row
 * into a map of strings under fixed keys and binds it to ListAdapter. ListAdapter.getView picks a
 * row section from transaction_type and works out opening, closing and change amounts with
 * BigDecimal. ListAdapterNew maps the same keys onto a different row layout with coloured status
 * backgrounds.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.FundRequestStatus;
import com.fennotro.data.FundTransferStatus;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.TransactionType;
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
 * The activity implements ServerResponseListener so that it can be handed to ServerRequest as the
 * receiver of the reply. All view fields are assigned in onCreate, so the click handlers, search
 * and onResponse work only after onCreate has run. Each search builds a new adapter over a new
 * list, so no row state carries over from one reply to the next.
 */
public class TransactionReport extends AppCompatActivity implements ServerResponseListener {

    /**
     * Both fields hold text in dd/MM/yyyy form. The date pickers write that pattern, and search
     * parses it back and sends it to the server as yyyy-MM-dd. An empty or unparseable field is
     * sent as an empty value rather than stopping the request.
     */
    EditText txtFromDate, txtToDate;
    Button btnSearch;
    ListView lvReport;
    /**
     * The trimmed contents are sent as the number parameter, but only on date-range searches. A
     * search by recharge id leaves this field out entirely.
     */
    EditText txtNumber;
    /**
     * parseTransactionJSON sets this as the list's empty view after binding each new adapter, so
     * it appears whenever a reply yields zero rows, including replies with a non-"1" status or
     * malformed JSON.
     */
    private RelativeLayout empty_view;
    /**
     * Read once from the launching intent in onCreate and false when the extra is absent. search
     * reads it on every call to choose between COLLECTION_TRANSACTION_REPORT and
     * TRANSACTION_REPORT, so it has to be set before the first search runs.
     */
    private Boolean isCollectionReport = false;
    /**
     * A loading placeholder that is visible from onCreate until the first reply without an error.
     * onResponse hides it, and nothing in this class shows it again.
     */
    private ShimmerFrameLayout shimmer_layout;

    /**
     * Binds the views, sets up the action bar, fills in default dates, reads the intent extras and
     * then starts the first search. The extras have to be read before search is called, because
     * search reads isCollectionReport and the date fields. The first request passes false for the
     * progress flag because the shimmer placeholder already shows that loading is under way.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_report);

        // The lookups have to come first, because the default dates, the visibility changes and
        // search below all go through these fields.
        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvReport = findViewById(R.id.lvReport);
        txtNumber = findViewById(R.id.txtNumber);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        // The Up arrow enabled here is handled by onSupportNavigateUp, which treats it as a back
        // press.
        getSupportActionBar().setTitle(R.string.transaction_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both ends of the range start at today, so the first date search covers only the current
        // day unless a recharge id is passed in. The pattern matches the one that onFromDateClick,
        // onToDateClick and search parse.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // The list stays hidden behind the shimmer until onResponse receives a reply without an
        // error. If the reply has an error, this state stays as it is.
        lvReport.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        // The flag is read before either search call below, because search uses it to choose the
        // endpoint. If the two steps were swapped, the first request would always go to the plain
        // transaction report.
        Intent intent = getIntent();
        if(intent.hasExtra("isCollectionReport"))
            isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);

        // When a recharge id is passed in, the first query asks for that single record, and the
        // number and date fields are not sent at all. Otherwise the default date range and the
        // empty number field are used.
        if(intent.hasExtra("recharge_id"))
            search(intent.getStringExtra("recharge_id"), false);
        else
            search(null, false);
    }

    /**
     * Handles the Up arrow by calling onBackPressed, so it behaves like the system back button.
     * The superclass result is then returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Runs a date-range search from the current form values, with true as the progress flag, where
     * the first load from onCreate passes false. The list and shimmer visibility are not touched
     * here, so the old rows stay on screen until the reply binds a new adapter.
     */
    public void onSearchClick(View view) {
        search(null, true);
    }

    /**
     * Opens a date picker that starts on the date currently in the to-date field and writes the
     * chosen day back in dd/MM/yyyy form.
     */
    public void onToDateClick(View view) {
        // Calendar.getInstance starts at the current moment, and that value is used whenever the
        // field is blank.
        Calendar calendar = Calendar.getInstance();
        if (!txtToDate.getText().toString().trim().equals("")) {
            Date date;
            // Unparseable text falls back to today, so the picker still opens on a valid date
            // instead of failing.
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
        // The listener gets the picked date as separate year, month and day integers and turns
        // them back into field text.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date date;
                try {
                    // DatePicker months are zero-based, hence the +1. Parsing the joined text and
                    // formatting it again adds zero padding: day 5 with month index 2 becomes
                    // 5/3/<year> and then 05/03/<year>.
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String toDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(toDate);
            }
        }, year, month, day);
        // Days after the current moment cannot be picked. No lower bound is set, and this picker
        // does not read the from-date field.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Does the same as onToDateClick but reads and writes txtFromDate: it opens on the field's
     * date, or today when the field is blank or unparseable, and writes back a zero-padded
     * dd/MM/yyyy value.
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
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date date;
                try {
                    // The zero-based month is shifted by one, and parsing then formatting again
                    // pads single-digit days and months to two digits.
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String fromDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(fromDate);
            }
        }, year, month, day);
        // Future days are blocked here as well. The from and to pickers do not limit each other.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Receives the server reply. On an error reply nothing changes: the shimmer stays and the list
     * stays hidden, or keeps its previous rows after a later search.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            // The list is made visible before parsing, because setEmptyView at the end of
            // parseTransactionJSON then decides whether the list or the empty view shows. Making
            // it visible after parsing would override that choice.
            lvReport.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseTransactionJSON(response);
        }
    }

    /**
     * Turns the reply into a list of flat string maps, one per transaction, and always finishes by
     * binding a new ListAdapter, even when parsing fails. Rows whose keys differ between report
     * types are normalised onto a single key set, so getView reads the same names whatever the
     * source.
     */
    private void parseTransactionJSON(String json) {
        // The list starts empty and is bound in every path. As a result, a non-"1" status or
        // invalid JSON leaves the screen showing the empty view rather than the previous rows.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString turns a numeric status into text, so a reply carrying either 1 or "1" is
            // treated as success.
            if (jsonObject.getString("status").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Each array element becomes one map. A required key missing from any element
                // throws JSONException, which is caught outside the loop: that row and every later
                // row are dropped, while the rows already added are still shown.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    // Replies use two naming schemes. has() chooses the first name when it is
                    // present, and otherwise the second name is required, so a row with neither
                    // name ends the loop. The same pattern repeats below for balance, aeps_id,
                    // account_number, amount and ref_no.
                    String id;
                    if (jsonObject1.has("id"))
                        id = jsonObject1.getString("id");
                    else
                        id = jsonObject1.getString("wallet_id");

                    // All of these plain getString reads are required in every row, even for
                    // transaction types that never use the field. A JSON null comes back as the
                    // four-letter text "null", which the adapters' BigDecimal parsing then turns
                    // into zero.
                    String credit_amount = jsonObject1.getString("credit_amount");
                    String debit_amount = jsonObject1.getString("debit_amount");
                    String wallet_balance;
                    // The value taken from balance or wallet_balance is stored under
                    // wallet_balance. The adapters parse it into their openingBalance variable,
                    // but most branches display it as the balance after the transaction.
                    if (jsonObject1.has("balance"))
                        wallet_balance = jsonObject1.getString("balance");
                    else
                        wallet_balance = jsonObject1.getString("wallet_balance");

                    String transaction_type = jsonObject1.getString("transaction_type");
                    String fund_request_id = jsonObject1.getString("fund_request_id");
                    String fund_transfer_id = jsonObject1.getString("fund_transfer_id");
                    String recharge_id;
                    // aeps_id takes precedence, and whichever value is found is stored under
                    // recharge_id.
                    if (jsonObject1.has("aeps_id"))
                        recharge_id = jsonObject1.getString("aeps_id");
                    else
                        recharge_id = jsonObject1.getString("recharge_id");
                    String commission = jsonObject1.getString("commission");
                    String surcharge = jsonObject1.getString("surcharge");

                    String operator_id = jsonObject1.getString("operator_id");
                    String number;
                    // account_number takes precedence, and the value is stored under number, which
                    // is what getView shows as the recharged or account number.
                    if (jsonObject1.has("account_number"))
                        number = jsonObject1.getString("account_number");
                    else
                        number = jsonObject1.getString("number");
                    String recharge_amount;
                    // amount takes precedence over recharge_amount. Both end up under
                    // recharge_amount, which the recharge branches parse as the transaction
                    // amount.
                    if (jsonObject1.has("amount"))
                        recharge_amount = jsonObject1.getString("amount");
                    else
                        recharge_amount = jsonObject1.getString("recharge_amount");
                    String recharge_date = jsonObject1.getString("recharge_date");
                    String operator_name = jsonObject1.getString("operator_name");
                    String recharge_status = jsonObject1.getString("recharge_status");
                    String api_message = jsonObject1.getString("api_message");
                    String operator_reference;
                    // ref_no takes precedence, and the value is stored under operator_reference,
                    // which getView shows as the reference number for recharge rows.
                    if (jsonObject1.has("ref_no"))
                        operator_reference = jsonObject1.getString("ref_no");
                    else
                        operator_reference = jsonObject1.getString("operator_reference");

                    String request_date = jsonObject1.getString("request_date");
                    String request_amount = jsonObject1.getString("request_amount");
                    String utr_number = jsonObject1.getString("utr_number");
                    String request_status = jsonObject1.getString("request_status");

                    String transfer_date = jsonObject1.getString("transfer_date");
                    String transfer_amount = jsonObject1.getString("transfer_amount");
                    String transfer_status = jsonObject1.getString("transfer_status");
                    String downline_id = jsonObject1.getString("downline_id");
                    String member_name = jsonObject1.getString("member_name");
                    // The icon value is stored as operator_image and later appended to
                    // URLPaths.OPERATOR_IMAGE_PATH to load the operator logo.
                    String operator_image = jsonObject1.getString("icon");
                    String created_at = jsonObject1.getString("created_at");

                    // roffer is the only optional field. When it is absent it stays an empty
                    // string, which fails BigDecimal parsing in getView and so counts as zero.
                    String roffer = "";
                    if(jsonObject1.has("roffer"))
                        roffer = jsonObject1.getString("roffer");

                    // getView reads exactly these key names. A key that was never put would come
                    // back as null: the BigDecimal parses there would treat it as zero, but the
                    // equals calls on transaction_type and the status fields would throw.
                    HashMap<String, String> map = new HashMap<>();
                    // The row id is stored under wallet_id whichever source key supplied it.
                    map.put("wallet_id", id);
                    map.put("credit_amount", credit_amount);
                    map.put("debit_amount", debit_amount);
                    map.put("wallet_balance", wallet_balance);
                    map.put("transaction_type", transaction_type);
                    map.put("fund_request_id", fund_request_id);
                    map.put("fund_transfer_id", fund_transfer_id);
                    map.put("recharge_id", recharge_id);
                    map.put("commission", commission);
                    map.put("surcharge", surcharge);
                    map.put("operator_id", operator_id);
                    // A JSON null number is shown as a blank field instead of the text "null".
                    // Only this field is cleaned this way, so other null fields still carry
                    // "null".
                    if (number.equals("null"))
                        number = "";
                    map.put("number", number);
                    map.put("recharge_amount", recharge_amount);
                    map.put("recharge_date", recharge_date);
                    map.put("operator_name", operator_name);
                    map.put("recharge_status", recharge_status);
                    map.put("api_message", api_message);
                    map.put("operator_reference", operator_reference);
                    map.put("request_date", request_date);
                    map.put("request_amount", request_amount);
                    map.put("utr_number", utr_number);
                    map.put("request_status", request_status);
                    map.put("transfer_date", transfer_date);
                    map.put("transfer_amount", transfer_amount);
                    map.put("transfer_status", transfer_status);
                    map.put("downline_id", downline_id);
                    map.put("member_name", member_name);
                    map.put("operator_image", operator_image);
                    map.put("created_at", created_at);
                    map.put("roffer", roffer);

                    list.add(map);
                }
            } else {
                // Any status other than "1" must carry a message key, which is shown as an error
                // toast. If that key is missing, JSONException skips the toast and only the stack
                // trace is logged.
                String message = jsonObject.getString("message");
                Global.showToast(TransactionReport.this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing required key is only logged. The method still goes on to
            // bind whatever rows were collected.
            e.printStackTrace();
        }
        // A new adapter replaces the previous one on every reply, so rows never pile up across
        // searches.
        ListAdapter listAdapter = new ListAdapter(TransactionReport.this, R.layout.transaction_report_view, list);
        lvReport.setAdapter(listAdapter);
        // After binding, the ListView shows empty_view when the adapter has no rows and shows
        // itself otherwise.
        lvReport.setEmptyView(empty_view);
    }

    /**
     * Builds the request parameters and sends them to the report endpoint. recharge_id selects a
     * single-record query; when it is null the number and date range come from the form.
     * showProgress is passed unchanged as the last ServerRequest argument.
     */
    private void search(String recharge_id, Boolean showProgress) {
        HashMap<String, String> params = new HashMap<>();
        // Every value in the map, including empty date strings, goes through Global.encrypt before
        // it is sent. The customer id is always included.
        params.put("id", Global.encrypt(Global.CUSTOMER_ID));

        // A recharge-id query sends only id and recharge_id, with no number, from_date or to_date
        // keys.
        if (recharge_id != null) {
            params.put("recharge_id", Global.encrypt(recharge_id));
        } else {
            // An empty number field is still sent, as an encrypted empty string.
            params.put("number", Global.encrypt(txtNumber.getText().toString().trim()));

            // Both dates default to empty strings, which are sent as they are when the field is
            // blank or unparseable.
            String fromDate = "";
            String toDate = "";

            // The display form is converted to the server form, for example 05/03/<year> becomes
            // <year>-03-05. The output formatter uses Locale.US so the digits and separators do
            // not depend on the device locale.
            if (!txtFromDate.getText().toString().trim().equals("")) {
                try {
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                    fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (!txtToDate.getText().toString().trim().equals("")) {
                try {
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                    toDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Both date keys are always present in a range query, even when empty, so the server
            // receives the same parameter set every time.
            params.put("from_date", Global.encrypt(fromDate));
            params.put("to_date", Global.encrypt(toDate));
        }

        // The endpoint depends on the isCollectionReport extra read in onCreate. Both endpoints
        // receive the same parameters.
        String url = isCollectionReport ? URLPaths.COLLECTION_TRANSACTION_REPORT : URLPaths.TRANSACTION_REPORT;
        // The activity fills the Context and ServerResponseListener slots, and onResponse above is
        // where the reply is handled. Each call starts a new request, and nothing here cancels an
        // earlier one.
        new ServerRequest(this, this, url, params, this, showProgress).execute();
    }

    /**
     * Adapter for transaction_report_view rows. It keeps its own reference to the same list it
     * gives the superclass, so list.get(position) and getItem(position) return the same map.
     */
    public class ListAdapter extends ArrayAdapter<HashMap<String, String>> {
        Context context;
        int resource;
        ArrayList<HashMap<String, String>> list;

        public ListAdapter(Context context, int resource, ArrayList<HashMap<String, String>> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        /**
         * Builds one row. It hides every section, shows the one matching transaction_type, and
         * works out three BigDecimal figures: an opening balance, a closing balance and a signed
         * change, where positive means credit and negative means debit. Most branches treat the
         * row's wallet_balance as the closing balance and derive the opening balance as closing
         * minus change. The recharge and refund branch instead derives the closing balance from
         * it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and the passed convertView is ignored, so no
            // state from an earlier row can leak into this one. The null root means the parent's
            // layout params are not applied during inflation.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, null);

            // Every id looked up below must exist in the row layout. A missing one returns null,
            // and the setVisibility and setText calls that follow would then throw.
            TextView tvStatus = convertView.findViewById(R.id.tvStatus);
            TextView tvRechargeAmount = convertView.findViewById(R.id.tvRechargeAmount);
            ImageView ivOperator = convertView.findViewById(R.id.ivOperator);
            TextView tvNumber = convertView.findViewById(R.id.tvNumber);
            TextView tvOperator = convertView.findViewById(R.id.tvOperator);
            TextView tvRechargeDate = convertView.findViewById(R.id.tvRechargeDate);
            TextView tvCommissionLabel = convertView.findViewById(R.id.tvCommissionLabel);
            TextView tvCommission = convertView.findViewById(R.id.tvCommission);
            TextView tvAPIMessage = convertView.findViewById(R.id.tvApiMessage);
            TextView tvReferenceNo = convertView.findViewById(R.id.tvReferenceNo);
            TextView tvOpeningBalance = convertView.findViewById(R.id.tvOpeningBalance);
            TextView tvBalance = convertView.findViewById(R.id.tvBalance);
            TextView tvClosingBalance = convertView.findViewById(R.id.tvClosingBalance);
            RelativeLayout operator_view = convertView.findViewById(R.id.operator_view);

            RelativeLayout fund_request_view = convertView.findViewById(R.id.fund_request_view);
            RelativeLayout fund_transfer_view = convertView.findViewById(R.id.fund_transfer_view);
            TextView tvFundRequestDate = convertView.findViewById(R.id.tvFundRequestDate);
            TextView tvFundTransferDate = convertView.findViewById(R.id.tvFundTransferDate);

            TextView tvBalanceLabel = convertView.findViewById(R.id.tvBalanceLabel);
            TextView tvCustomerName = convertView.findViewById(R.id.tvCustomerName);
            TextView tvCommissionRs = convertView.findViewById(R.id.tvCommissionRupee);

            RelativeLayout cashback_view = convertView.findViewById(R.id.cashback_view);
            TextView tvCashbackDate = convertView.findViewById(R.id.tvCashbackDate);

            RelativeLayout account_activation_view = convertView.findViewById(R.id.account_activation_view);
            TextView tvActivationDate = convertView.findViewById(R.id.tvActivationDate);

            RelativeLayout manual_view = convertView.findViewById(R.id.manual_view);
            TextView tvManualDate = convertView.findViewById(R.id.tvManualDate);

            RelativeLayout commission_view = convertView.findViewById(R.id.commission_view);
            TextView tvCommissionDate = convertView.findViewById(R.id.tvCommissionDate);

            RelativeLayout surcharge_view = convertView.findViewById(R.id.surcharge_view);
            TextView tvSurchargeDate = convertView.findViewById(R.id.tvSurchargeDate);

            RelativeLayout refund_commission_view = convertView.findViewById(R.id.refund_commission_view);
            TextView tvRefundCommissionDate = convertView.findViewById(R.id.tvRefundCommissionDate);

            RelativeLayout refund_surcharge_view = convertView.findViewById(R.id.refund_surcharge_view);
            TextView tvRefundSurchargeDate = convertView.findViewById(R.id.tvRefundSurchargeDate);

            RelativeLayout aeps_credit_view = convertView.findViewById(R.id.aeps_credit_view);
            TextView tvAEPSCreditDate = convertView.findViewById(R.id.tvAEPSCreditDate);

            RelativeLayout online_payment_view = convertView.findViewById(R.id.online_payment_view);
            TextView tvOPDate = convertView.findViewById(R.id.tvOPDate);

            RelativeLayout shopping_payment_view = convertView.findViewById(R.id.shopping_payment_view);
            TextView tvSPDate = convertView.findViewById(R.id.tvSPDate);

            RelativeLayout ift_charges_view = convertView.findViewById(R.id.ift_charges_view);
            TextView tvIFTChargesDate = convertView.findViewById(R.id.tvIFTChargesDate);

            RelativeLayout ift_view = convertView.findViewById(R.id.ift_view);
            TextView tvIFTDate = convertView.findViewById(R.id.tvIFTDate);

            RelativeLayout pan_application_view = convertView.findViewById(R.id.pan_application_view);
            TextView tvApplicationDate = convertView.findViewById(R.id.tvApplicationDate);

            RelativeLayout refund_online_payment_view = convertView.findViewById(R.id.refund_online_payment_view);
            TextView tvRefundOPDate = convertView.findViewById(R.id.tvRefundOPDate);

            RelativeLayout form_charge_view = convertView.findViewById(R.id.form_charge_view);
            TextView tvFormChargeDate = convertView.findViewById(R.id.tvFormChargeDate);

            RelativeLayout form_charge_refund_view = convertView.findViewById(R.id.form_charge_refund_view);
            TextView tvFormChargeRefundDate = convertView.findViewById(R.id.tvFormChargeRefundDate);

            RelativeLayout pg_charges_view = convertView.findViewById(R.id.pg_charges_view);
            TextView tvPGChargesDate = convertView.findViewById(R.id.tvPGChargesDate);

            TextView tvCommissionLabel1 = convertView.findViewById(R.id.tvCommissionLabel1);
            TextView tvCommissionLabel2 = convertView.findViewById(R.id.tvCommissionLabel2);

            RelativeLayout roffer_view = convertView.findViewById(R.id.roffer_view);
            TextView tvROfferDate = convertView.findViewById(R.id.tvROfferDate);

            LinearLayout offerCommissionLayout = convertView.findViewById(R.id.offerCommissionLayout);
            TextView tvOfferCommission = convertView.findViewById(R.id.tvOfferCommission);

            CardView cardView = convertView.findViewById(R.id.cardView);
            // Even positions use color_1_50 and odd positions use color_2_50, so neighbouring
            // cards alternate shades (rows 0, 2 and 4 share one colour).
            if (position % 2 == 0)
                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1_50));
            else
                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_2_50));

            // The offer-commission line starts hidden on every row. The surcharge branch hides it
            // again, and no branch in this method sets it visible.
            offerCommissionLayout.setVisibility(View.GONE);

            // parseTransactionJSON puts every key, so these reads return non-null strings,
            // although some may be "null" or empty.
            HashMap<String, String> item = list.get(position);
            String id = item.get("wallet_id");
            String credit_amount = item.get("credit_amount");
            String debit_amount = item.get("debit_amount");
            String opening_balance = item.get("wallet_balance");
            String transaction_type = item.get("transaction_type");
            String fund_request_id = item.get("fund_request_id");
            String fund_transfer_id = item.get("fund_transfer_id");
            String recharge_id = item.get("recharge_id");
            String commission = item.get("commission");
            String surcharge = item.get("surcharge");
            String operator_id = item.get("operator_id");
            String number = item.get("number");
            String recharge_amount = item.get("recharge_amount");
            String recharge_date = item.get("recharge_date");
            String operator_name = item.get("operator_name");
            String recharge_status = item.get("recharge_status");
            String api_message = item.get("api_message");
            String operator_reference = item.get("operator_reference");
            String request_date = item.get("request_date");
            String request_amount = item.get("request_amount");
            String utr_number = item.get("utr_number");
            String request_status = item.get("request_status");
            String transfer_date = item.get("transfer_date");
            String transfer_amount = item.get("transfer_amount");
            String transfer_status = item.get("transfer_status");
            String downline_id = item.get("downline_id");
            String member_name = item.get("member_name");
            String operator_image = item.get("operator_image");
            String created_at = item.get("created_at");
            String roffer = item.get("roffer");

            // All sections are hidden before the type checks below, so at most one becomes visible
            // per row. A transaction type with no branch leaves them all hidden.
            operator_view.setVisibility(View.GONE);
            fund_request_view.setVisibility(View.GONE);
            fund_transfer_view.setVisibility(View.GONE);
            cashback_view.setVisibility(View.GONE);
            account_activation_view.setVisibility(View.GONE);
            manual_view.setVisibility(View.GONE);
            commission_view.setVisibility(View.GONE);
            surcharge_view.setVisibility(View.GONE);
            refund_surcharge_view.setVisibility(View.GONE);
            refund_commission_view.setVisibility(View.GONE);
            aeps_credit_view.setVisibility(View.GONE);
            online_payment_view.setVisibility(View.GONE);
            shopping_payment_view.setVisibility(View.GONE);
            ift_charges_view.setVisibility(View.GONE);
            ift_view.setVisibility(View.GONE);
            pan_application_view.setVisibility(View.GONE);
            refund_online_payment_view.setVisibility(View.GONE);
            form_charge_view.setVisibility(View.GONE);
            form_charge_refund_view.setVisibility(View.GONE);
            pg_charges_view.setVisibility(View.GONE);
            roffer_view.setVisibility(View.GONE);

            // Every amount defaults to zero, and any parse failure, for example "null", an empty
            // string or non-numeric text, quietly keeps that zero. Despite its name,
            // openingBalance holds the row's wallet_balance value.
            BigDecimal rechargeAmount = BigDecimal.ZERO;
            BigDecimal openingBalance = BigDecimal.ZERO;
            try {
                openingBalance = new BigDecimal(opening_balance);
            } catch (Exception ignored) {
            }
            BigDecimal commissionAmount = BigDecimal.ZERO;
            BigDecimal surchargeAmount = BigDecimal.ZERO;
            BigDecimal closingBalance = BigDecimal.ZERO;
            BigDecimal balance = BigDecimal.ZERO;

            // Recharge and refund rows share one branch. It picks either a surcharge or a
            // commission, then the recharge status decides the sign of the change.
            if(transaction_type.equals(TransactionType.RECHARGE.toString()) || transaction_type.equals(TransactionType.REFUND.toString())) {
                operator_view.setVisibility(View.VISIBLE);

                // The amount comes from recharge_amount, which may have been filled from the
                // server's amount key.
                try {
                    rechargeAmount = new BigDecimal(recharge_amount);
                } catch (Exception ignored) {
                }

                // If the timestamp fails to parse, the current time is shown instead. The output
                // uses a 12-hour clock with the locale's AM/PM marker, so 14:05:09 is shown as
                // 02:05:09 followed by the PM marker.
                Date recharge_dateObject = new Date();
                try {
                    recharge_dateObject = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(recharge_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvRechargeDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(recharge_dateObject));

                // The logo address is the operator image path followed by the row's icon value.
                Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator_image);

                tvNumber.setText(number);
                tvOperator.setText(operator_name);
                tvAPIMessage.setText(api_message);

                // The surcharge is parsed next, and its sign decides which of the two blocks below
                // runs.
                try {
                    commissionAmount = new BigDecimal(commission);
                } catch (Exception ignored) {
                }

                try {
                    surchargeAmount = new BigDecimal(surcharge);
                } catch (Exception ignored) {
                }

                // The offer amount only affects the commission block. In the surcharge block it is
                // ignored.
                BigDecimal roffer_amount = BigDecimal.ZERO;
                try {
                    roffer_amount = new BigDecimal(roffer);
                } catch (Exception ignored) {
                }

                // compareTo returns 1 only for a strictly positive surcharge. A zero or negative
                // surcharge goes to the commission block even when the commission is also zero.
                if(surchargeAmount.compareTo(BigDecimal.ZERO) == 1) {
                    offerCommissionLayout.setVisibility(View.GONE);

                    tvCommissionLabel.setText(R.string.surcharge);
                    tvCommission.setText(surchargeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                    // Example: amount 100, surcharge 1.5 and wallet_balance 500 on a RECHARGE row
                    // give a change of 101.5 and a closing balance of 498.5. The surcharge shows
                    // as 1.50 in red.
                    balance = rechargeAmount.add(surchargeAmount);

                    // A RECHARGE takes the surcharge off the wallet balance and a REFUND adds it
                    // back. The branch is entered only for those two types, so closingBalance is
                    // always set here.
                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        closingBalance = openingBalance.subtract(surchargeAmount);
                    else if(transaction_type.equals(TransactionType.REFUND.toString()))
                        closingBalance = openingBalance.add(surchargeAmount);

                    tvCommissionRs.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvCommission.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                } else {
                    tvCommissionLabel.setText(R.string.commission);
                    tvCommission.setText(commissionAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                    tvOfferCommission.setText(roffer_amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                    // Example: amount 100, commission 2, offer 0 and wallet_balance 500 on a
                    // RECHARGE row give a change of 98 and a closing balance of 502. On a REFUND
                    // row the commission and offer are subtracted instead.
                    balance = rechargeAmount.subtract(commissionAmount).subtract(roffer_amount);

                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        closingBalance = openingBalance.add(commissionAmount).add(roffer_amount);
                    else if(transaction_type.equals(TransactionType.REFUND.toString()))
                        closingBalance = openingBalance.subtract(commissionAmount).subtract(roffer_amount);

                    tvCommissionRs.setTextColor(context.getResources().getColor(R.color.green));
                    tvCommission.setTextColor(context.getResources().getColor(R.color.green));
                }

                // The status decides the sign of the change. Success and pending always negate it,
                // so it shows as a debit. Failed and refund statuses negate it only for RECHARGE
                // rows.
                if (recharge_status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.success);

                    // Continuing the commission example, 98 becomes -98, so the opening balance
                    // shown further down is 502 - (-98) = 600.00.
                    balance = balance.multiply(new BigDecimal(-1));
                } else if (recharge_status.equals(TransactionStatus.CONST_FAILED.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.failed);

                    // A REFUND row keeps the positive change and shows as CR. Example: type
                    // REFUND, amount 100, commission 2 and wallet_balance 600 give closing 598,
                    // change +98 and opening 500.00.
                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        balance = balance.multiply(new BigDecimal(-1));
                    else if(!transaction_type.equals(TransactionType.REFUND.toString()))
                        balance = BigDecimal.ZERO;
                } else if (recharge_status.equals(TransactionStatus.CONST_PENDING.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                    tvStatus.setText(R.string.pending);

                    // Pending rows are treated like successful ones: the change is negated and
                    // shown as a debit.
                    balance = balance.multiply(new BigDecimal(-1));
                } else if (recharge_status.equals(TransactionStatus.CONST_REFUND.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.blue));
                    tvStatus.setText(R.string.refund);

                    // This matches the failed case: only a RECHARGE row is negated, and a REFUND
                    // row keeps the positive change.
                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        balance = balance.multiply(new BigDecimal(-1));
                    else if(!transaction_type.equals(TransactionType.REFUND.toString()))
                        balance = BigDecimal.ZERO;
                } else {
                    // Only REQUEST gets a label and colour. Any other unrecognised status keeps
                    // the layout's default status text. In both cases the change is zero, so the
                    // opening balance equals the closing balance.
                    if (recharge_status.equals(TransactionStatus.CONST_REQUEST.toString())) {
                        tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                        tvStatus.setText(R.string.request);
                    }

                    balance = BigDecimal.ZERO;
                }

                // The opening balance is worked back from the closing balance and the change, not
                // read from the reply. All figures are rounded half-up to two places, for example
                // 2.345 becomes 2.35.
                tvOpeningBalance.setText(closingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(closingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                // BigDecimal.compareTo returns exactly -1, 0 or 1, so one of these three displays
                // always applies. A negative value already carries its minus sign, for example
                // -98.00 DR. Zero shows as plain 0.00 in green.
                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }
            } else if (transaction_type.equals(TransactionType.FUND_REQUEST.toString())) {
                // In a fund request only an APPROVED status adds to the wallet. Rejected,
                // processing, failed and unrecognised statuses leave the change at zero, so the
                // opening balance equals the closing balance.
                fund_request_view.setVisibility(View.VISIBLE);

                try {
                    rechargeAmount = new BigDecimal(request_amount);
                } catch (Exception ignored) {
                }

                Date requestDate = new Date();
                try {
                    requestDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(request_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvFundRequestDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(requestDate));

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // Example: an approved request for 1000 with wallet_balance 1500 shows opening
                // 500.00, closing 1500.00 and +1000.00 CR.
                if(request_status.equals(FundRequestStatus.APPROVED.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.approved);
                    credit = rechargeAmount;
                } else if (request_status.equals(FundRequestStatus.REJECTED.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.rejected);
                } else if (request_status.equals(FundRequestStatus.PROCESSING.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                    tvStatus.setText(R.string.processing);
                } else if (request_status.equals(FundRequestStatus.FAILED.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.failed);
                }

                // Here the row's wallet_balance is the closing balance and the opening balance is
                // derived from it, the opposite of the recharge branch.
                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                // For fund requests the reference column shows the UTR number instead of an
                // operator reference.
                operator_reference = utr_number;
            } else if (transaction_type.equals(TransactionType.FUND_TRANSFER.toString())) {
                // In a fund transfer the sign depends on both the status and whether downline_id
                // equals Global.CUSTOMER_ID, compared as exact strings. The member name goes into
                // the customer name field.
                fund_transfer_view.setVisibility(View.VISIBLE);

                try {
                    rechargeAmount = new BigDecimal(transfer_amount);
                } catch (Exception ignored) {
                }

                Date transferDate = new Date();
                try {
                    transferDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transfer_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvFundTransferDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(transferDate));

                tvCustomerName.setText(member_name);

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // CREDIT is positive only when the downline is the current customer, and DEBIT is
                // negative only in that case. Example: a CREDIT of 200 where downline_id matches
                // shows +200.00 CR; with any other downline it shows -200.00 DR. Any other status
                // leaves the change at zero.
                if(transfer_status.equals(FundTransferStatus.CREDIT.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.credit);

                    if(!downline_id.equals(Global.CUSTOMER_ID))
                        credit = rechargeAmount.multiply(new BigDecimal(-1));
                    else
                        credit = rechargeAmount;
                } else if(transfer_status.equals(FundTransferStatus.DEBIT.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.debit);

                    if(downline_id.equals(Global.CUSTOMER_ID))
                        credit = rechargeAmount.multiply(new BigDecimal(-1));
                    else
                        credit = rechargeAmount;
                }

                // Example: a change of +200 with wallet_balance 700 gives opening 500.00 and
                // closing 700.00.
                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                // Transfers have no reference, so the column is cleared.
                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.CASHBACK.toString())) {
                // Cashback is always shown as a credit of credit_amount, whatever the debit_amount
                // field holds.
                cashback_view.setVisibility(View.VISIBLE);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                // Example: a cashback of 25 with wallet_balance 125 shows opening 100.00, closing
                // 125.00 and +25.00 CR.
                credit = rechargeAmount;

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvCashbackDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.MANUAL.toString())) {
                // A manual entry is treated as a credit when credit_amount is above zero.
                // Otherwise debit_amount is used as a debit, even if it is zero.
                manual_view.setVisibility(View.VISIBLE);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                try {
                    surchargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // surchargeAmount here holds the parsed debit_amount, not a surcharge.
                if(rechargeAmount.compareTo(BigDecimal.ZERO) == 1) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(context.getResources().getString(R.string.credit));
                    credit = rechargeAmount;
                    balance = credit;
                } else {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(context.getResources().getString(R.string.debit));
                    debit = surchargeAmount;
                    balance = debit.multiply(new BigDecimal(-1));
                    // The amount column is set to the positive debit so that it shows 50 rather
                    // than 0. Example: credit 0, debit 50 and wallet_balance 300 give change -50,
                    // opening 350.00 and closing 300.00.
                    rechargeAmount = debit;
                }

                // The change is subtracted rather than the credit, so this line is correct for
                // both signs: a debit raises the derived opening balance.
                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvManualDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.SERVICE_ACTIVATION.toString())) {
                // Service activation is always a debit of debit_amount. Example: a debit of 99
                // with wallet_balance 401 shows opening 500.00, closing 401.00 and -99.00 DR.
                account_activation_view.setVisibility(View.VISIBLE);

                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                // The debit is negated so that the shared display block shows it in red with DR,
                // and subtracting a negative change adds it back for the opening balance.
                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvActivationDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.COMMISSION.toString())) {
                // A commission credit sets the label in its own section and uses credit_amount as
                // a positive change. The section itself is made visible after the balance display.
                tvCommissionLabel1.setText(R.string.commission);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                credit = rechargeAmount;

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                commission_view.setVisibility(View.VISIBLE);

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvCommissionDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.SURCHARGE.toString())) {
                // A surcharge row is a debit of debit_amount. Example: a debit of 3 with
                // wallet_balance 97 gives opening 100.00 and -3.00 DR.
                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                surcharge_view.setVisibility(View.VISIBLE);

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvSurchargeDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.REFUND_COMMISSION.toString())) {
                // A refunded commission is taken back as a debit of debit_amount, with its own
                // label text set first.
                tvCommissionLabel2.setText(R.string.refund_commission);

                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                refund_commission_view.setVisibility(View.VISIBLE);
                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvRefundCommissionDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.REFUND_SURCHARGE.toString())) {
                // A refunded surcharge is returned as a credit of credit_amount.
                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                credit = rechargeAmount;

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                refund_surcharge_view.setVisibility(View.VISIBLE);
                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvRefundSurchargeDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.IFT_CHARGES.toString())) {
                // Transfer charges are a debit of debit_amount, shown in the same way as the other
                // charge rows.
                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                ift_charges_view.setVisibility(View.VISIBLE);
                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvIFTChargesDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.IFT_TRANSFER.toString())) {
                // For an internal transfer, credit_amount and debit_amount are both parsed, and
                // the larger one decides the direction.
                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                try {
                    surchargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // Only a strictly larger credit counts as a credit. On a tie, including both zero,
                // the debit branch runs: the status reads debit in red while the change shows 0.00
                // in green.
                if(rechargeAmount.compareTo(surchargeAmount) == 1) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.credit);
                    credit = rechargeAmount;
                    balance = credit;
                } else {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.debit);
                    debit = surchargeAmount;
                    balance = debit.multiply(new BigDecimal(-1));
                    rechargeAmount = debit;
                }

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                ift_view.setVisibility(View.VISIBLE);

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvIFTDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.PG_CHARGES.toString())) {
                // Payment gateway charges are a debit of debit_amount.
                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                pg_charges_view.setVisibility(View.VISIBLE);
                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvPGChargesDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            }else if(transaction_type.equals(TransactionType.ROFFER.toString())) {
                // Offer rows are a credit of credit_amount and show their own date section.
                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                credit = rechargeAmount;

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                if (balance.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if (balance.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(balance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                roffer_view.setVisibility(View.VISIBLE);
                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvROfferDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else {
                // An unrecognised transaction type leaves every section hidden, the status text
                // untouched, the amount at 0 and the reference blank.
                operator_reference = "";
            }

            // The amount drops trailing zeros, for example 100.00 becomes 100 and 12.50 becomes
            // 12.5. toPlainString stops the first case from printing as 1E+2. The balance figures
            // above keep two decimal places instead.
            tvRechargeAmount.setText(rechargeAmount.stripTrailingZeros().toPlainString());
            // The reference keeps the server value only for recharge and refund rows and the UTR
            // for fund requests. Every other branch has cleared it.
            tvReferenceNo.setText(operator_reference);

            return convertView;
        }
    }

    /**
     * An alternative row adapter over the same map keys, for a layout with a single date line, an
     * operator icon, a coloured status background and a hidden copy action. It shows opening and
     * closing balances but no signed change line, and it leaves the offer amount out of recharge
     * commission maths.
     */
    public class ListAdapterNew extends ArrayAdapter<HashMap<String, String>> {
        Context context;
        int resource;
        ArrayList<HashMap<String, String>> list;

        /**
         * Like ListAdapter, it keeps a reference to the same list passed to the superclass so that
         * positions line up.
         */
        public ListAdapterNew(Context context, int resource, ArrayList<HashMap<String, String>> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        /**
         * Fills one row. The type and status rules match ListAdapter except that tvCashback holds
         * the commission or surcharge, layout backgrounds replace text colours, and icons come
         * from drawables for non-recharge rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is not reused, so each row
            // starts from the layout's defaults.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, null);

            // These ids must exist in the layout passed as resource. A null lookup would make the
            // setText and setVisibility calls below throw.
            TextView tvDate = convertView.findViewById(R.id.tvDate);
            TextView tvStatus = convertView.findViewById(R.id.tvStatus);
            TextView tvRechargeAmount = convertView.findViewById(R.id.tvRechargeAmount);
            TextView tvReferenceNo = convertView.findViewById(R.id.tvReferenceNo);
            TextView tvAPIMessage = convertView.findViewById(R.id.tvApiMessage);
            ImageView ivOperator = convertView.findViewById(R.id.ivOperator);
            TextView tvOperator = convertView.findViewById(R.id.tvOperator);
            TextView tvNumber = convertView.findViewById(R.id.tvNumber);
            TextView tvOpeningBalance = convertView.findViewById(R.id.tvOpeningBalance);
            TextView tvCommissionLabel = convertView.findViewById(R.id.tvCommissionLabel);
            TextView tvCommission = convertView.findViewById(R.id.tvCashback);
            TextView tvClosingBalance = convertView.findViewById(R.id.tvClosingBalance);
            LinearLayout layout = convertView.findViewById(R.id.layout);
            TextView tvCopy = convertView.findViewById(R.id.tvCopy);

            // The copy action starts hidden, and this method never makes it visible. Its listener
            // is still attached.
            tvCopy.setVisibility(View.GONE);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clipboard service comes from the enclosing activity, not from the
                    // adapter's context field.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The reference text is read when the action is clicked, so it copies whatever
                    // tvReferenceNo was set to at the end of this method, trimmed.
                    ClipData clip = ClipData.newPlainText("Operator Reference", tvReferenceNo.getText().toString().trim());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Text copied to clipboard.", Toast.LENGTH_LONG).show();
                }
            });

            // Every key was put by parseTransactionJSON, so these reads are non-null strings. This
            // adapter does not read roffer.
            HashMap<String, String> item = list.get(position);
            String wallet_id = item.get("wallet_id");
            String credit_amount = item.get("credit_amount");
            String debit_amount = item.get("debit_amount");
            String opening_balance = item.get("wallet_balance");
            String transaction_type = item.get("transaction_type");
            String fund_request_id = item.get("fund_request_id");
            String fund_transfer_id = item.get("fund_transfer_id");
            String recharge_id = item.get("recharge_id");
            String commission = item.get("commission");
            String surcharge = item.get("surcharge");
            String operator_id = item.get("operator_id");
            String number = item.get("number");
            String recharge_amount = item.get("recharge_amount");
            String recharge_date = item.get("recharge_date");
            String operator_name = item.get("operator_name");
            String recharge_status = item.get("recharge_status");
            String api_message = item.get("api_message");
            String operator_reference = item.get("operator_reference");
            String request_date = item.get("request_date");
            String request_amount = item.get("request_amount");
            String utr_number = item.get("utr_number");
            String request_status = item.get("request_status");
            String transfer_date = item.get("transfer_date");
            String transfer_amount = item.get("transfer_amount");
            String transfer_status = item.get("transfer_status");
            String downline_id = item.get("downline_id");
            String member_name = item.get("member_name");
            String operator_image = item.get("operator_image");
            String created_at = item.get("created_at");

            // Any parse failure leaves an amount at zero, as in ListAdapter. openingBalance holds
            // the row's wallet_balance.
            BigDecimal rechargeAmount = BigDecimal.ZERO;
            BigDecimal openingBalance = BigDecimal.ZERO;
            try {
                openingBalance = new BigDecimal(opening_balance);
            } catch (Exception ignored) {
            }
            BigDecimal commissionAmount = BigDecimal.ZERO;
            BigDecimal surchargeAmount = BigDecimal.ZERO;
            BigDecimal closingBalance = BigDecimal.ZERO;
            BigDecimal balance = BigDecimal.ZERO;

            // The icon is tinted with color_1 by default so the drawable icons set below share one
            // colour. Recharge rows clear the tint because they show the operator logo loaded from
            // the server.
            ivOperator.setColorFilter(ContextCompat.getColor(context, R.color.color_1));

            if(transaction_type.equals(TransactionType.RECHARGE.toString()) || transaction_type.equals(TransactionType.REFUND.toString())) {
                // Clearing the filter first keeps the tint from covering the logo that
                // Global.loadImage places into this same view.
                ivOperator.setColorFilter(null);

                try {
                    rechargeAmount = new BigDecimal(recharge_amount);
                } catch (Exception ignored) {
                }

                Date recharge_dateObject = new Date();
                try {
                    recharge_dateObject = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(recharge_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(recharge_dateObject));

                Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator_image);

                tvNumber.setText(number);
                tvOperator.setText(operator_name);
                tvAPIMessage.setText(api_message);

                try {
                    commissionAmount = new BigDecimal(commission);
                } catch (Exception ignored) {
                }

                try {
                    surchargeAmount = new BigDecimal(surcharge);
                } catch (Exception ignored) {
                }

                // The surcharge and commission rule matches ListAdapter except that the offer
                // amount is left out. Amount 100, commission 2 and wallet_balance 500 give a
                // change of 98 and a closing balance of 502.
                if(surchargeAmount.compareTo(BigDecimal.ZERO) == 1) {
                    tvCommissionLabel.setText(R.string.surcharge);
                    tvCommission.setText(surchargeAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                    balance = rechargeAmount.add(surchargeAmount);

                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        closingBalance = openingBalance.subtract(surchargeAmount);
                    else if(transaction_type.equals(TransactionType.REFUND.toString()))
                        closingBalance = openingBalance.add(surchargeAmount);
                } else {
                    tvCommissionLabel.setText(R.string.commission);
                    tvCommission.setText(commissionAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                    // Without the offer term, a row with an offer amount gives a different change
                    // here than in ListAdapter.
                    balance = rechargeAmount.subtract(commissionAmount);

                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        closingBalance = openingBalance.add(commissionAmount);
                    else if(transaction_type.equals(TransactionType.REFUND.toString()))
                        closingBalance = openingBalance.subtract(commissionAmount);
                }

                // Each status sets one of the arc_view backgrounds. An unrecognised status other
                // than REQUEST keeps the layout's default background and status text, and its
                // change is zero.
                if (recharge_status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                    tvStatus.setText(R.string.success);
                    balance = balance.multiply(new BigDecimal(-1));

                    layout.setBackgroundResource(R.drawable.arc_view_green);
                } else if (recharge_status.equals(TransactionStatus.CONST_FAILED.toString())) {
                    tvStatus.setText(R.string.failed);

                    // A failed REFUND row keeps the positive change, the same rule as ListAdapter.
                    // Here only the background shows the result, because there is no change line.
                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        balance = balance.multiply(new BigDecimal(-1));

                    layout.setBackgroundResource(R.drawable.arc_view_red);
                } else if (recharge_status.equals(TransactionStatus.CONST_PENDING.toString())) {
                    tvStatus.setText(R.string.pending);

                    balance = balance.multiply(new BigDecimal(-1));

                    layout.setBackgroundResource(R.drawable.arc_view_yellow);
                } else if (recharge_status.equals(TransactionStatus.CONST_REFUND.toString())) {
                    tvStatus.setText(R.string.refund);

                    if(transaction_type.equals(TransactionType.RECHARGE.toString()))
                        balance = balance.multiply(new BigDecimal(-1));

                    layout.setBackgroundResource(R.drawable.arc_view_blue);
                } else {
                    // REQUEST gets a gray background, and any other status leaves the background
                    // unchanged. The zero change makes the opening balance equal to the closing
                    // balance.
                    if (recharge_status.equals(TransactionStatus.CONST_REQUEST.toString())) {
                        tvStatus.setText(R.string.request);

                        layout.setBackgroundResource(R.drawable.arc_view_gray);
                    }

                    balance = BigDecimal.ZERO;
                }

                // The same derivation as ListAdapter: opening equals closing minus change, so 502
                // - (-98) gives 600.00 for a successful recharge.
                tvOpeningBalance.setText(closingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(closingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            } else if (transaction_type.equals(TransactionType.FUND_REQUEST.toString())) {
                // Non-recharge rows put a fixed label in the operator field and a drawable in the
                // icon view, which keeps the color_1 tint set above.
                tvOperator.setText(R.string.fund_request);
                ivOperator.setImageResource(R.drawable.ic_baseline_add_circle_24);

                try {
                    rechargeAmount = new BigDecimal(request_amount);
                } catch (Exception ignored) {
                }

                Date requestDate = new Date();
                try {
                    requestDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(request_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(requestDate));

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // Only APPROVED produces a credit. Other statuses just pick a background, and the
                // opening balance then equals the closing balance.
                if(request_status.equals(FundRequestStatus.APPROVED.toString())) {
                    tvStatus.setText(R.string.approved);
                    credit = rechargeAmount;
                    layout.setBackgroundResource(R.drawable.arc_view_green);
                } else if (request_status.equals(FundRequestStatus.REJECTED.toString())) {
                    tvStatus.setText(R.string.rejected);
                    layout.setBackgroundResource(R.drawable.arc_view_red);
                } else if (request_status.equals(FundRequestStatus.PROCESSING.toString())) {
                    tvStatus.setText(R.string.processing);
                    layout.setBackgroundResource(R.drawable.arc_view_yellow);
                } else if (request_status.equals(FundRequestStatus.FAILED.toString())) {
                    tvStatus.setText(R.string.failed);
                    layout.setBackgroundResource(R.drawable.arc_view_red);
                }

                // wallet_balance is the closing balance, and the opening balance is worked back
                // from it, as in ListAdapter's fund request branch.
                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                // The UTR number stands in for the operator reference on fund request rows.
                operator_reference = utr_number;
            } else if (transaction_type.equals(TransactionType.FUND_TRANSFER.toString())) {
                // The member name goes into the number field here, because this layout has no
                // separate customer name field.
                tvOperator.setText(R.string.fund_transfer);
                ivOperator.setImageResource(R.drawable.ic_baseline_swap_horizontal_circle_24);

                try {
                    rechargeAmount = new BigDecimal(transfer_amount);
                } catch (Exception ignored) {
                }

                Date transferDate = new Date();
                try {
                    transferDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transfer_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(transferDate));

                tvNumber.setText(member_name);

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // The same sign rule as ListAdapter, written the other way round: CREDIT is
                // positive only for the current customer's own downline_id, and DEBIT is negative
                // only then.
                if(transfer_status.equals(FundTransferStatus.CREDIT.toString())) {
                    tvStatus.setText(R.string.credit);

                    if(downline_id.equals(Global.CUSTOMER_ID))
                        credit = rechargeAmount;
                    else
                        credit = rechargeAmount.multiply(new BigDecimal(-1));

                    layout.setBackgroundResource(R.drawable.arc_view_green);
                } else if(transfer_status.equals(FundTransferStatus.DEBIT.toString())) {
                    tvStatus.setText(R.string.debit);

                    if(downline_id.equals(Global.CUSTOMER_ID))
                        credit = rechargeAmount.multiply(new BigDecimal(-1));
                    else
                        credit = rechargeAmount;

                    layout.setBackgroundResource(R.drawable.arc_view_red);
                }

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                operator_reference = "";
            } else if (transaction_type.equals(TransactionType.MANUAL.toString())) {
                // Manual entries follow ListAdapter: a positive credit_amount is a credit, and
                // otherwise debit_amount is a debit whose positive value is moved into the amount
                // column.
                tvOperator.setText(R.string.manual);
                ivOperator.setImageResource(R.drawable.ic_baseline_supervised_user_circle_24);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                try {
                    surchargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // A credit_amount of exactly zero takes the debit path even when debit_amount is
                // also zero. In that case the change is 0 but the status reads debit on a red
                // background.
                if(rechargeAmount.compareTo(BigDecimal.ZERO) == 1) {
                    tvStatus.setText(context.getResources().getString(R.string.credit));
                    credit = rechargeAmount;
                    balance = credit;

                    layout.setBackgroundResource(R.drawable.arc_view_green);
                } else {
                    tvStatus.setText(context.getResources().getString(R.string.debit));
                    debit = surchargeAmount;
                    balance = debit.multiply(new BigDecimal(-1));
                    rechargeAmount = debit;

                    layout.setBackgroundResource(R.drawable.arc_view_red);
                }

                // The change is subtracted for both signs, so a debit of 50 on wallet_balance 300
                // shows opening 350.00.
                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.CASHBACK.toString())) {
                // Cashback is a credit of credit_amount on a green background, with opening equal
                // to wallet_balance minus the credit.
                tvOperator.setText(R.string.cashback);
                ivOperator.setImageResource(R.drawable.ic_gift);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.credit);

                credit = rechargeAmount;

                layout.setBackgroundResource(R.drawable.arc_view_green);

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.SERVICE_ACTIVATION.toString())) {
                // Service activation is a debit of debit_amount on a red background. Subtracting
                // the negative change raises the opening balance above the closing balance.
                tvOperator.setText(R.string.service_activation);
                ivOperator.setImageResource(R.drawable.ic_baseline_how_to_reg_24);

                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                layout.setBackgroundResource(R.drawable.arc_view_red);

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.COMMISSION.toString())) {
                // Commission is a credit of credit_amount. The dated line uses created_at, as for
                // all non-recharge rows except fund requests and transfers.
                tvOperator.setText(R.string.commission);
                ivOperator.setImageResource(R.drawable.ic_discount);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.credit);

                credit = rechargeAmount;

                layout.setBackgroundResource(R.drawable.arc_view_green);

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.SURCHARGE.toString())) {
                // Surcharge rows are debits of debit_amount, shown in the same way as service
                // activation.
                tvOperator.setText(R.string.surcharge);
                ivOperator.setImageResource(R.drawable.ic_surcharge);

                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                layout.setBackgroundResource(R.drawable.arc_view_red);

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.REFUND_COMMISSION.toString())) {
                // A refunded commission is taken back as a debit of debit_amount.
                tvOperator.setText(R.string.refund_commission);
                ivOperator.setImageResource(R.drawable.ic_baseline_assignment_return_24);

                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                layout.setBackgroundResource(R.drawable.arc_view_red);

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.REFUND_SURCHARGE.toString())) {
                // A refunded surcharge is returned as a credit of credit_amount.
                tvOperator.setText(R.string.refund_surcharge);
                ivOperator.setImageResource(R.drawable.ic_baseline_assignment_returned_24);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.credit);

                credit = rechargeAmount;

                layout.setBackgroundResource(R.drawable.arc_view_green);

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.IFT_CHARGES.toString())) {
                // Transfer charges are a debit of debit_amount with the charges icon, which
                // payment gateway charges share.
                tvOperator.setText(R.string.internal_payment_transfer_charges);
                ivOperator.setImageResource(R.drawable.ic_charges);

                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                layout.setBackgroundResource(R.drawable.arc_view_red);

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.IFT_TRANSFER.toString())) {
                // The direction is decided as in ListAdapter: credit only when credit_amount is
                // strictly greater than debit_amount.
                tvOperator.setText(R.string.internal_payment_transfer);
                ivOperator.setImageResource(R.drawable.ic_internal_payment_transfer);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                try {
                    surchargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                // On a tie, for example both 0, the row takes the debit branch and shows a red
                // background with a zero change.
                if(rechargeAmount.compareTo(surchargeAmount) == 1) {
                    tvStatus.setText(R.string.credit);
                    credit = rechargeAmount;
                    balance = credit;
                    layout.setBackgroundResource(R.drawable.arc_view_green);
                } else {
                    tvStatus.setText(R.string.debit);
                    debit = surchargeAmount;
                    balance = debit.multiply(new BigDecimal(-1));
                    // The amount column shows the positive debit value rather than the smaller
                    // credit amount.
                    rechargeAmount = debit;
                    layout.setBackgroundResource(R.drawable.arc_view_red);
                }

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.PG_CHARGES.toString())) {
                // Payment gateway charges are a debit of debit_amount and reuse the charges icon.
                tvOperator.setText(R.string.payment_gateway_charges);
                ivOperator.setImageResource(R.drawable.ic_charges);

                try {
                    rechargeAmount = new BigDecimal(debit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.debit);

                debit = rechargeAmount;
                balance = debit.multiply(new BigDecimal(-1));

                layout.setBackgroundResource(R.drawable.arc_view_red);

                tvOpeningBalance.setText(openingBalance.subtract(balance).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.ROFFER.toString())) {
                // Offer rows are a credit of credit_amount with the offers icon and a green
                // background.
                tvOperator.setText(R.string.offer);
                ivOperator.setImageResource(R.drawable.ic_offers);

                try {
                    rechargeAmount = new BigDecimal(credit_amount);
                } catch (Exception ignored) {
                }

                BigDecimal credit = BigDecimal.ZERO;
                BigDecimal debit = BigDecimal.ZERO;

                tvStatus.setText(R.string.credit);

                credit = rechargeAmount;

                layout.setBackgroundResource(R.drawable.arc_view_green);

                balance = credit;
                tvOpeningBalance.setText(openingBalance.subtract(credit).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                tvClosingBalance.setText(openingBalance.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());

                Date createdAt = new Date();
                try {
                    createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created_at);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(createdAt));

                operator_reference = "";
            } else {
                // An unrecognised type keeps the tinted default icon, the layout's default texts
                // and background, an amount of 0 and a blank reference.
                operator_reference = "";
            }

            // The amount trims trailing zeros in the same way as ListAdapter, for example 100.00
            // becomes 100, while the balances keep two decimals.
            tvRechargeAmount.setText(rechargeAmount.stripTrailingZeros().toPlainString());
            // This value is also what the copy action puts on the clipboard, because the listener
            // reads the text at click time.
            tvReferenceNo.setText(operator_reference);

            return convertView;
        }
    }
}
