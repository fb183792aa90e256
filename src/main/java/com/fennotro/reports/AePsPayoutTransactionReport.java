/*
 * Shows the customer's wallet transactions for a chosen date range, and works out an opening
 * balance, a signed change and a closing balance for each row. onCreate sets both date fields to
 * today and calls search. search passes every parameter through Global.encrypt and sends the map
 * with ServerRequest, naming this activity as the listener. onResponse hands a successful reply to
 * parseTransactionJSON, which flattens each entry of the data array into a string map and gives
 * the list to ListAdapter. ListAdapter.getView chooses a layout section by transaction_type and
 * derives the balance figures with BigDecimal.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.FundTransferStatus;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.TransactionType;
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

/**
 * Implements ServerResponseListener so that the reply to the report query comes back to this
 * activity through onResponse.
 */
public class AePsPayoutTransactionReport extends AppCompatActivity implements ServerResponseListener {

    /**
     * Filled in onCreate from the layout. txtFromDate and txtToDate hold dates as dd/MM/yyyy text,
     * which search and the date pickers both parse back with that pattern. Text in any other
     * format becomes an empty filter in search and today's date in the pickers.
     */
    EditText txtFromDate, txtToDate, txtNumber; ListView lvReport; Button btnSearch;
    /**
     * empty_view is attached to the list after each parse, so an empty result shows it in place of
     * rows. shimmer_layout is the loading placeholder shown until a non-error response arrives.
     */
    private RelativeLayout empty_view; private ShimmerFrameLayout shimmer_layout;
    /**
     * Read from the launching Intent's isCollectionReport extra and left false when that extra is
     * absent; search checks it before sending anything.
     */
    private Boolean isCollectionReport = false;

    /**
     * Binds the views, sets both date filters to today, shows the shimmer and hides the list, then
     * runs the first search with isShowProgress false because the shimmer already marks the
     * loading state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ae_ps_payout_transaction_report);

        txtFromDate = findViewById(R.id.txtFromDate); txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvReport = findViewById(R.id.lvReport); txtNumber = findViewById(R.id.txtNumber);
        empty_view = findViewById(R.id.empty_view); shimmer_layout = findViewById(R.id.shimmer_layout);

        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar or these calls throw a NullPointerException.
        getSupportActionBar().setTitle(R.string.transaction_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both filters start at today in the same dd/MM/yyyy pattern that search and the pickers
        // parse, so the first query covers only the current day.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // The list stays hidden behind the shimmer until onResponse receives a reply with isError
        // false.
        lvReport.setVisibility(View.GONE); shimmer_layout.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        // The flag has to be read before search runs below, because search decides from it whether
        // to send the request at all.
        if(intent.hasExtra("isCollectionReport")) isCollectionReport = intent.getBooleanExtra("isCollectionReport", false);

        // A recharge_id extra narrows the query to that single record, and search then leaves out
        // the number and date filters entirely.
        if(intent.hasExtra("recharge_id")) {
            search(intent.getStringExtra("recharge_id"), false);
        } else {
            search(null, false);
        }

    }

    /**
     * The up arrow acts like the back button and closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A search started by the user always uses the number and date fields, never a recharge id,
     * and passes isShowProgress as true to ServerRequest.
     */
    public void onSearchClick(View v) { search(null, true);}

    /**
     * Opens a date picker set to the date currently in txtToDate and writes the chosen day back as
     * dd/MM/yyyy text. A blank field starts the picker on today, and so does text that cannot be
     * parsed.
     */
    public void onToDateClick(View v) {

        final Calendar calendar = Calendar.getInstance();

        // Only a non-blank field is parsed; otherwise the calendar keeps the current moment that
        // Calendar.getInstance gave it.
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

        // Calendar.MONTH is zero-based, the same convention DatePickerDialog expects, so it is
        // passed straight through with no adjustment.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Date date;
                try {
                    // monthOfYear arrives zero-based, hence the +1. Day and month are not
                    // zero-padded, so day 5 with monthOfYear 2 gives "5/3/" plus the year, which
                    // the dd/MM/yyyy parser still accepts.
                    String date_str = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(date_str);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                // Formatting back through dd/MM/yyyy pads the parts, so the example above is
                // stored as "05/03/" plus the year.
                String new_date_str = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(new_date_str);
            }
        }, year, month, day);

        // Capping the picker at the current time stops a future day from being chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same flow as onToDateClick, but for txtFromDate. The two fields are picked independently,
     * and no order between them is enforced here.
     */
    public void onFromDateClick(View v) {

        final Calendar calendar = Calendar.getInstance();

        // Starting from the field's current text keeps the picker on the date already shown; today
        // is used when the field is blank or fails to parse.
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
        int day = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Date date;
                try {
                    String date_str = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(date_str);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                String new_date_str = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(new_date_str);
            }
        }, year, month, day);

        // The start date gets the same cap as the end date, so neither end of the range can lie in
        // the future.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Called by ServerRequest with the raw body. A successful reply swaps the shimmer for the list
     * before parsing, so the list, or its empty view, is visible even when the body reports a
     * failure status. When isError is true, nothing on screen changes here.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            lvReport.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseTransactionJSON(response);
        }
    }

    /**
     * Turns the JSON reply into one string map per transaction. It installs a new adapter even
     * when parsing fails, so earlier results are replaced and the empty view can appear.
     */
    private void parseTransactionJSON(String response) {

        // Built outside the try, so rows added before a JSONException are still shown: if the
        // third entry lacks a key, the first two stay in the list.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);

            // status is compared as the string "1". Any other value shows the server's message as
            // an error toast and leaves the list empty.
            if(!jsonObject.getString("status").equals("1")){
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR,message);
            }else {
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                // Entries keep the server's order, and the adapter position follows this index,
                // which also sets the alternating row colours.
                for(int i = 0; i < jsonArray.length(); i++) {
                    // jsonObject is reassigned to each array element; the top-level object is not
                    // needed again once data has been read.
                    jsonObject = jsonArray.getJSONObject(i);
                    // getString throws JSONException when a key is absent, so each of these keys
                    // must be present in every entry; a missing one stops the loop at that entry.
                    String wallet_id = jsonObject.getString("id"), credit_amount = jsonObject.getString("credit_amount"), debit_amount = jsonObject.getString("debit_amount"), wallet_balance = jsonObject.getString("balance");
                    String transaction_type = jsonObject.getString("transaction_type"), fund_transfer_id = jsonObject.getString("fund_transfer_id"), recharge_id = jsonObject.getString("aeps_id");
                    String commission = jsonObject.getString("commission"), surcharge = jsonObject.getString("surcharge"), operator_id = jsonObject.getString("operator_id"), number = jsonObject.getString("account_number");
                    String recharge_amount = jsonObject.getString("amount"), aeps_date = jsonObject.getString("aeps_date"), operator_name = jsonObject.getString("operator_name"), aeps_status = jsonObject.getString("aeps_status"), message = jsonObject.getString("message"), operator_reference = jsonObject.getString("ref_no");
                    String transfer_date = jsonObject.getString("transfer_date"), transfer_amount = jsonObject.getString("transfer_amount"), transfer_status = jsonObject.getString("transfer_status"), downline_id = jsonObject.getString("downline_id"), member_name = jsonObject.getString("member_name"), operator_image = jsonObject.getString("icon"), created_at = jsonObject.getString("created_at");
                    // roffer is the only optional key. An entry without it gets an empty string,
                    // which fails BigDecimal parsing in getView and so counts as zero.
                    String roffer = "";
                    if(jsonObject.has("roffer")) roffer = jsonObject.getString("roffer");
                    HashMap<String, String> map = new HashMap<>();
                    // getView reads these map keys, not the JSON names: aeps_id is stored as
                    // recharge_id, ref_no as operator_reference and icon as operator_image. A
                    // number that arrives as the text "null" is stored as an empty string, so the
                    // row shows nothing for it.
                    map.put("wallet_id", wallet_id); map.put("credit_amount", credit_amount); map.put("debit_amount", debit_amount); map.put("wallet_balance", wallet_balance); map.put("transaction_type", transaction_type); map.put("fund_transfer_id", fund_transfer_id); map.put("recharge_id", recharge_id); map.put("commission", commission); map.put("surcharge", surcharge); map.put("operator_id", operator_id); map.put("number", (number.equals("null")) ? "" : number); map.put("recharge_amount", recharge_amount); map.put("aeps_date", aeps_date); map.put("operator_name", operator_name); map.put("aeps_status", aeps_status); map.put("message", message); map.put("operator_reference", operator_reference); map.put("transfer_date", transfer_date); map.put("transfer_amount", transfer_amount); map.put("transfer_status", transfer_status); map.put("downline_id", downline_id); map.put("member_name", member_name); map.put("operator_image", operator_image); map.put("created_at", created_at); map.put("roffer", roffer);
                    list.add(map);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged. The code below still runs and installs an adapter
            // holding whatever rows were collected.
            e.printStackTrace();
        }

        // A new adapter is built for every response, so rows from an earlier search never mix with
        // the new ones.
        ListAdapter adapter = new ListAdapter(this, R.layout.transaction_report_view, list);
        lvReport.setAdapter(adapter);
        // With an empty list, for instance after a failure status, ListView shows empty_view in
        // place of the rows.
        lvReport.setEmptyView(empty_view);
    }

    /**
     * Builds the request parameters and posts them to the collection report path. With a
     * rechargeId the query carries only the customer id and that id; without one it carries the
     * account number and the date range. isShowProgress is passed to ServerRequest unchanged.
     */
    private void search(String rechargeId, Boolean isShowProgress) {
        HashMap<String, String> map = new HashMap<>();
        // Every value, the customer id included, goes through Global.encrypt before it is put in
        // the map.
        map.put("id", Global.encrypt(Global.CUSTOMER_ID));

        if(rechargeId != null) {
            map.put("recharge_id", Global.encrypt(rechargeId));
        } else {
            // The number is trimmed but sent even when empty, so a blank field still produces a
            // number parameter.
            map.put("number", Global.encrypt(txtNumber.getText().toString().trim()));

            // Converts the shown dd/MM/yyyy date to yyyy-MM-dd, so "05/03/" plus a year becomes
            // that year followed by "-03-05". Locale.US keeps the output digits ASCII whatever the
            // device locale. A blank or unparseable field leaves dateStr empty, and an empty
            // from_date is still sent.
            String dateStr = "";
            if(!txtFromDate.getText().toString().trim().equals("")) {
                try {
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                    dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            map.put("from_date", Global.encrypt(dateStr));

            // dateStr is reset before the to-date conversion; without this reset, a blank to-date
            // field would send the from-date value again.
            dateStr = "";
            if(!txtToDate.getText().toString().trim().equals("")) {
                try {
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                    dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // to_date follows the same rule: empty text when the field is blank or cannot be
            // parsed.
            map.put("to_date", Global.encrypt(dateStr));
        }

        // Only the collection report is requested from the server
        if(isCollectionReport) {
            // The activity is among the arguments as the ServerResponseListener, which is how the
            // reply reaches onResponse.
            new ServerRequest(this, this, URLPaths.COLLECTION_TRANSACTION_REPORT, map, this, isShowProgress).execute();
        }
    }

    /**
     * Renders one transaction map per row. Each row shows at most one section, chosen by
     * transaction_type, and fills the shared status, amount, balance and reference views from
     * figures derived in that branch.
     */
    public class ListAdapter extends ArrayAdapter<HashMap<String, String>> {
        /**
         * Keeps its own reference to the same list passed to super, and getView reads rows from
         * this field rather than through getItem.
         */
        Context context; int resource; ArrayList<HashMap<String, String>> list;
        public ListAdapter(Context context, int resource, ArrayList<HashMap<String, String>> list) {
            super(context, resource, list);
            this.context = context; this.resource = resource; this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row view is inflated on every call and convertView is never used, so each row
            // starts from the layout's own defaults.
            View view = LayoutInflater.from(context).inflate(resource, null);

            TextView tvStatus = view.findViewById(R.id.tvStatus), tvRechargeAmount = view.findViewById(R.id.tvRechargeAmount), tvNumber = view.findViewById(R.id.tvNumber), tvOperator = view.findViewById(R.id.tvOperator), tvRechargeDate = view.findViewById(R.id.tvRechargeDate), tvCommissionLabel = view.findViewById(R.id.tvCommissionLabel), tvCommission = view.findViewById(R.id.tvCommission), tvApiMessage = view.findViewById(R.id.tvApiMessage), tvReferenceNo = view.findViewById(R.id.tvReferenceNo), tvOpeningBalance = view.findViewById(R.id.tvOpeningBalance), tvBalance = view.findViewById(R.id.tvBalance), tvClosingBalance = view.findViewById(R.id.tvClosingBalance);
            ImageView ivOperator = view.findViewById(R.id.ivOperator);
            RelativeLayout operator_view = view.findViewById(R.id.operator_view), fund_request_view = view.findViewById(R.id.fund_request_view), fund_transfer_view = view.findViewById(R.id.fund_transfer_view),  cashback_view = view.findViewById(R.id.cashback_view), account_activation_view = view.findViewById(R.id.account_activation_view), manual_view = view.findViewById(R.id.manual_view), commission_view = view.findViewById(R.id.commission_view), surcharge_view = view.findViewById(R.id.surcharge_view), refund_surcharge_view = view.findViewById(R.id.refund_surcharge_view), refund_commission_view = view.findViewById(R.id.refund_commission_view), aeps_credit_view = view.findViewById(R.id.aeps_credit_view), online_payment_view = view.findViewById(R.id.online_payment_view), shopping_payment_view = view.findViewById(R.id.shopping_payment_view), ift_charges_view = view.findViewById(R.id.ift_charges_view), ift_view = view.findViewById(R.id.ift_view), pan_application_view = view.findViewById(R.id.pan_application_view), refund_online_payment_view = view.findViewById(R.id.refund_online_payment_view), form_charge_view = view.findViewById(R.id.form_charge_view), form_charge_refund_view = view.findViewById(R.id.form_charge_refund_view), pg_charges_view = view.findViewById(R.id.pg_charges_view), roffer_view = view.findViewById(R.id.roffer_view);
            TextView tvRechargeDate1 = view.findViewById(R.id.tvFundRequestDate), tvFundTransferDate = view.findViewById(R.id.tvFundTransferDate), tvBalanceLabel = view.findViewById(R.id.tvBalanceLabel), tvCustomerName = view.findViewById(R.id.tvCustomerName), tvCommissionRupee = view.findViewById(R.id.tvCommissionRupee), tvCashbackDate = view.findViewById(R.id.tvCashbackDate), tvActivationDate = view.findViewById(R.id.tvActivationDate), tvManualDate = view.findViewById(R.id.tvManualDate), tvCommissionDate = view.findViewById(R.id.tvCommissionDate), tvSurchargeDate = view.findViewById(R.id.tvSurchargeDate), tvRefundCommissionDate = view.findViewById(R.id.tvRefundCommissionDate), tvRefundSurchargeDate = view.findViewById(R.id.tvRefundSurchargeDate), tvAEPSCreditDate = view.findViewById(R.id.tvAEPSCreditDate), tvOPDate = view.findViewById(R.id.tvOPDate), tvSPDate = view.findViewById(R.id.tvSPDate), tvIFTChargesDate = view.findViewById(R.id.tvIFTChargesDate), tvIFTDate = view.findViewById(R.id.tvIFTDate), tvApplicationDate = view.findViewById(R.id.tvApplicationDate), tvRefundOPDate = view.findViewById(R.id.tvRefundOPDate), tvFormChargeDate = view.findViewById(R.id.tvFormChargeDate), tvFormChargeRefundDate = view.findViewById(R.id.tvFormChargeRefundDate), tvPGChargesDate = view.findViewById(R.id.tvPGChargesDate);
            CardView cardView = view.findViewById(R.id.cardView);

            TextView tvCommissionLabel1 = view.findViewById(R.id.tvCommissionLabel1), tvCommissionLabel2 = view.findViewById(R.id.tvCommissionLabel2), tvROfferDate = view.findViewById(R.id.tvROfferDate);
            TextView tvOfferCommission = view.findViewById(R.id.tvOfferCommission);
            LinearLayout offerCommissionLayout = view.findViewById(R.id.offerCommissionLayout);

            // Rows alternate background colours by position: 0, 2 and 4 use color_1_50, while 1, 3
            // and 5 use color_2_50.
            if (position % 2 == 0) {
                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1_50));
            } else {
                cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_2_50));
            }

            // The offer commission block starts hidden for every row, and the surcharge paths
            // below hide it again.
            offerCommissionLayout.setVisibility(View.GONE);
            // parseTransactionJSON puts every key read here, so none of these lookups return null
            // for rows it built.
            HashMap<String, String> map = list.get(position);
            String wallet_id = map.get("wallet_id");
            String credit_amount = map.get("credit_amount");
            String debit_amount = map.get("debit_amount");
            String wallet_balance = map.get("wallet_balance");
            String transaction_type = map.get("transaction_type");
            String fund_transfer_id = map.get("fund_transfer_id");
            String recharge_id = map.get("recharge_id");
            String commission = map.get("commission");
            String surcharge = map.get("surcharge");
            String operator_id = map.get("operator_id");
            String number = map.get("number");
            String recharge_amount = map.get("recharge_amount");
            String aeps_date = map.get("aeps_date");
            String operator_name = map.get("operator_name");
            String aeps_status = map.get("aeps_status");
            String message = map.get("message");
            String operator_reference = map.get("operator_reference");
            String transfer_date = map.get("transfer_date");
            String transfer_amount = map.get("transfer_amount");
            String transfer_status = map.get("transfer_status");
            String downline_id = map.get("downline_id");
            String member_name = map.get("member_name");
            String operator_image = map.get("operator_image");
            String create_date = map.get("created_at");
            String roffer = map.get("roffer");

            // Every section is hidden before branching, so at most one ends up visible: the one
            // matching transaction_type. Types not matched below show none of them.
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

            // txn_amount is the figure shown as the row amount at the end; a branch that never
            // assigns it, such as an unknown type, shows 0.
            BigDecimal txn_amount = BigDecimal.ZERO;

            // Most branches treat wallet_balance as the closing balance and work the opening
            // balance back from it. Text BigDecimal cannot parse, such as an empty string or
            // "null", becomes zero, and every amount below uses the same fallback.
            BigDecimal net_balance = BigDecimal.ZERO;
            try {
                net_balance = new BigDecimal(wallet_balance);
            } catch (Exception ignored) { }

            // AEPS and MATM share this path, and each inner AEPS/MATM split below computes
            // identical figures, so the two types render the same way.
            if(transaction_type.equals(TransactionType.AEPS.toString()) || transaction_type.equals(TransactionType.MATM.toString())) {
                operator_view.setVisibility(View.VISIBLE);

                try {
                    txn_amount = new BigDecimal(recharge_amount);
                } catch (Exception ignored) { }

                // Defaults to the current time, so a missing or malformed aeps_date shows now
                // instead of failing the row. The shown time uses a 12-hour clock with an AM/PM
                // marker.
                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(aeps_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                tvRechargeDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));
                // The operator icon address is OPERATOR_IMAGE_PATH with the icon file name
                // appended.
                Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator_image);

                tvNumber.setText(number);
                tvOperator.setText(operator_name);
                tvApiMessage.setText(message);

                // open is the figure later shown as the closing balance and close is the signed
                // change; the opening balance is derived as open minus close.
                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                BigDecimal commissionValue = BigDecimal.ZERO;
                try {
                    commissionValue = new BigDecimal(commission);
                } catch (Exception ignored) { }

                BigDecimal surchargeValue = BigDecimal.ZERO;
                try {
                    surchargeValue = new BigDecimal(surcharge);
                } catch (Exception ignored) { }

                BigDecimal rofferValue = BigDecimal.ZERO;
                try {
                    rofferValue = new BigDecimal(roffer);
                } catch (Exception ignored) { }

                BigDecimal result = BigDecimal.ZERO;
                // A positive surcharge takes precedence, and the commission and offer values are
                // then left out of the arithmetic. A surcharge of zero or less falls through to
                // the commission path.
                if(surchargeValue.compareTo(BigDecimal.ZERO) == 1) {
                    offerCommissionLayout.setVisibility(View.GONE);
                    tvCommissionLabel1.setText(R.string.surcharge);
                    tvCommission.setText(surchargeValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                    if(transaction_type.equals(TransactionType.AEPS.toString())) {
                        // Example, success with amount 1000, surcharge 10 and balance 2000: result
                        // is 990 and open is 1990. close becomes 990, so the row shows opening
                        // 1000.00, change +990.00 CR and closing 1990.00.
                        result = txn_amount.subtract(surchargeValue);
                        open = net_balance.subtract(surchargeValue);
                    } else if(transaction_type.equals(TransactionType.MATM.toString())) {
                        result = txn_amount.subtract(surchargeValue);
                        open = net_balance.subtract(surchargeValue);
                    }

                    tvCommissionRupee.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvCommission.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                } else {
                    tvCommissionLabel.setText(R.string.commission);
                    tvCommission.setText(commissionValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                    tvOfferCommission.setText(rofferValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                    if(transaction_type.equals(TransactionType.AEPS.toString())) {
                        // Example, success with amount 1000, commission 5, offer 2 and balance
                        // 2000: result is 1007 and open is 2005, so the row shows opening 998.00,
                        // change +1007.00 CR and closing 2005.00. The offer is added to result but
                        // not to open.
                        result = txn_amount.add(commissionValue).add(rofferValue);
                        open = net_balance.add(commissionValue);
                    } else if(transaction_type.equals(TransactionType.MATM.toString())) {
                        result = txn_amount.add(commissionValue).add(rofferValue);
                        open = net_balance.add(commissionValue);
                    }

                    tvCommissionRupee.setTextColor(context.getResources().getColor(R.color.green));
                    tvCommission.setTextColor(context.getResources().getColor(R.color.green));
                }

                // Success and pending count result as a credit, while failed and refund negate it.
                // Any other status leaves close at zero, so opening and closing both equal open
                // and the change shows 0.00 in green.
                if(aeps_status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.success);

                    close = result;
                } else if(aeps_status.equals(TransactionStatus.CONST_FAILED.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.failed);

                    if(transaction_type.equals(TransactionType.AEPS.toString())) {
                        // The surcharge example above with a failed status gives close -990, so
                        // opening shows 1990 + 990 = 2980.00 and the change shows -990.00 DR.
                        close = result.negate();
                    } else if(transaction_type.equals(TransactionType.MATM.toString())) {
                        close = result.negate();
                    }
                } else if(aeps_status.equals(TransactionStatus.CONST_PENDING.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                    tvStatus.setText(R.string.pending);

                    close = result;
                } else if(aeps_status.equals(TransactionStatus.CONST_REFUND.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.blue));
                    tvStatus.setText(R.string.refund);

                    if(transaction_type.equals(TransactionType.AEPS.toString())) {
                        close = result.negate();
                    } else if(transaction_type.equals(TransactionType.MATM.toString())) {
                        close = result.negate();
                    }
                }

                // Opening is open minus close and closing is open itself, both rounded half-up to
                // two places, so 12.345 shows as 12.35.
                tvOpeningBalance.setText(open.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(open.setScale(2, RoundingMode.HALF_UP).toPlainString());

                // compareTo returns only -1, 0 or 1, so these three checks cover every value. A
                // negative amount already carries its minus sign from toPlainString, so debits
                // read like -990.00 DR with no sign added here.
                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }
            } else if(transaction_type.equals(TransactionType.PAYOUT.toString())) {
                // PAYOUT uses the same layout as AEPS with the signs reversed. Success, pending,
                // failed and refund all report close as the negated result, so a payout always
                // reads as money leaving the wallet.
                operator_view.setVisibility(View.VISIBLE);

                try {
                    txn_amount = new BigDecimal(recharge_amount);
                } catch (Exception ignored) { }

                // Payout rows also take their date from aeps_date, in the same yyyy-MM-dd HH:mm:ss
                // form, with the current time as the fallback.
                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(aeps_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                tvRechargeDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));
                Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + operator_image);

                tvNumber.setText(number);
                tvOperator.setText(operator_name);
                tvApiMessage.setText(message);

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                BigDecimal commissionValue = BigDecimal.ZERO;
                try {
                    commissionValue = new BigDecimal(commission);
                } catch (Exception ignored) { }

                BigDecimal surchargeValue = BigDecimal.ZERO;
                try {
                    surchargeValue = new BigDecimal(surcharge);
                } catch (Exception ignored) { }

                BigDecimal rofferValue = BigDecimal.ZERO;
                try {
                    rofferValue = new BigDecimal(roffer);
                } catch (Exception ignored) { }

                BigDecimal result = BigDecimal.ZERO;
                if(surchargeValue.compareTo(BigDecimal.ZERO) == 1) {
                    offerCommissionLayout.setVisibility(View.GONE);
                    tvCommissionLabel1.setText(R.string.surcharge);
                    tvCommission.setText(surchargeValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                    // A surcharge adds to the outflow. Example, success with amount 500, surcharge
                    // 5 and balance 1000: result is 505, open is 995 and close is -505, so the row
                    // shows opening 1500.00, change -505.00 DR and closing 995.00.
                    result = txn_amount.add(surchargeValue);
                    if(transaction_type.equals(TransactionType.PAYOUT.toString())) {
                        open = net_balance.subtract(surchargeValue);
                    }

                    tvCommissionRupee.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvCommission.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                } else {
                    tvCommissionLabel.setText(R.string.commission);
                    tvCommission.setText(commissionValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                    tvOfferCommission.setText(rofferValue.setScale(2, RoundingMode.HALF_UP).toPlainString());

                    // Commission and offer reduce the outflow. Example, success with amount 500,
                    // commission 3, offer 1 and balance 1000: result is 496, open is 1004 and
                    // close is -496, so the row shows opening 1500.00, change -496.00 DR and
                    // closing 1004.00.
                    result = txn_amount.subtract(commissionValue).subtract(rofferValue);
                    if(transaction_type.equals(TransactionType.PAYOUT.toString())) {
                        open = net_balance.add(commissionValue).add(rofferValue);
                    } else if(transaction_type.equals(TransactionType.REFUND.toString())) {
                        open = net_balance.subtract(commissionValue).subtract(rofferValue);
                    }

                    tvCommissionRupee.setTextColor(context.getResources().getColor(R.color.green));
                    tvCommission.setTextColor(context.getResources().getColor(R.color.green));
                }

                if(aeps_status.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.success);

                    close = result.negate();
                } else if(aeps_status.equals(TransactionStatus.CONST_FAILED.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.failed);

                    if(transaction_type.equals(TransactionType.PAYOUT.toString())) {
                        close = result.negate();
                    } else if(transaction_type.equals(TransactionType.REFUND.toString())) {
                        close = result;
                    }
                } else if(aeps_status.equals(TransactionStatus.CONST_PENDING.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.yellow));
                    tvStatus.setText(R.string.pending);

                    close = result.negate();
                } else if(aeps_status.equals(TransactionStatus.CONST_REFUND.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.blue));
                    tvStatus.setText(R.string.refund);

                    if(transaction_type.equals(TransactionType.PAYOUT.toString())) {
                        close = result.negate();
                    } else if(transaction_type.equals(TransactionType.REFUND.toString())) {
                        close = result;
                    }
                } else if(aeps_status.equals(TransactionStatus.CONST_REQUEST.toString())) {
                    // A request status sets only the grey label. close stays zero, so opening and
                    // closing both show open and the change shows 0.00.
                    tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    tvStatus.setText(R.string.request);
                }

                tvOpeningBalance.setText(open.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(open.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }
            } else if(transaction_type.equals(TransactionType.FUND_TRANSFER.toString())) {
                // Fund transfers use transfer_amount and transfer_date, and take the balance
                // straight from net_balance with no open adjustment. The sign depends on whether
                // downline_id matches the signed-in customer.
                fund_transfer_view.setVisibility(View.VISIBLE);

                try {
                    txn_amount = new BigDecimal(transfer_amount);
                } catch (Exception ignored) { }

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transfer_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvFundTransferDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                tvCustomerName.setText(member_name);

                BigDecimal open = BigDecimal.ZERO;
                BigDecimal close = BigDecimal.ZERO;

                if(transfer_status.equals(FundTransferStatus.CREDIT.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.credit);

                    // A credit shows as positive only when downline_id equals Global.CUSTOMER_ID;
                    // for any other downline it is negated. Example, amount 300, balance 700 and
                    // another downline: close is -300, so opening shows 1000.00 and closing
                    // 700.00.
                    if(!downline_id.equals(Global.CUSTOMER_ID)) {
                        close = txn_amount.negate();
                    } else {
                        close = txn_amount;
                    }
                } else if(transfer_status.equals(FundTransferStatus.DEBIT.toString())) {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.debit);

                    // A debit follows the reverse rule: negative when downline_id matches the
                    // customer, positive otherwise. A status that is neither credit nor debit
                    // leaves close at zero.
                    if(downline_id.equals(Global.CUSTOMER_ID)) {
                        close = txn_amount.negate();
                    } else {
                        close = txn_amount;
                    }
                }

                // Here the opening balance is net_balance minus the signed change, and the closing
                // balance is net_balance itself.
                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                // Fund transfer rows show no reference number. Every branch from here on clears
                // it, so only AEPS, MATM and PAYOUT rows keep the server's ref_no.
                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.MANUAL.toString())) {

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                BigDecimal credit = BigDecimal.ZERO;
                try {
                    credit = new BigDecimal(credit_amount);
                } catch (Exception ignored) { }

                BigDecimal debit = BigDecimal.ZERO;
                try {
                    debit = new BigDecimal(debit_amount);
                } catch (Exception ignored) { }

                // Only a positive credit_amount counts as a credit; otherwise debit_amount is
                // used, so a row with both amounts zero is labelled Debit and shows 0.00. Example,
                // debit 200 and balance 800: opening 1000.00, change -200.00 DR, closing 800.00.
                if(credit.compareTo(BigDecimal.ZERO) == 1) {
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(context.getResources().getString(R.string.credit));
                    close = credit;
                    txn_amount = credit;
                } else {
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(context.getResources().getString(R.string.debit));
                    close = debit.negate();
                    txn_amount = debit;
                }

                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                manual_view.setVisibility(View.VISIBLE);

                // Row types without a date of their own use created_at in the same yyyy-MM-dd
                // HH:mm:ss form, falling back to the current time when it cannot be parsed.
                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvManualDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.CASHBACK.toString())) {

                BigDecimal open = BigDecimal.ZERO;

                // Cashback is always labelled as a credit and its amount is not negated, so the
                // opening balance is net_balance minus credit_amount. Example, cashback 20 and
                // balance 520: opening 500.00, change +20.00 CR, closing 520.00.
                try {
                    txn_amount = new BigDecimal(credit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                tvOpeningBalance.setText(net_balance.subtract(txn_amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                // The sign test runs on txn_amount directly, because for these credit rows the
                // change equals the parsed amount.
                if(txn_amount.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                cashback_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvCashbackDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.SERVICE_ACTIVATION.toString())) {

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                // Service activation is always a debit of debit_amount. Example, debit 99 and
                // balance 401: close is -99, so opening shows 500.00 and closing 401.00.
                try {
                    txn_amount = new BigDecimal(debit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                close = txn_amount.negate();
                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                account_activation_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvActivationDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.COMMISSION.toString())) {
                tvCommissionLabel1.setText(R.string.commission);

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                // Commission rows are credits of credit_amount and use the same arithmetic as
                // cashback: opening is net_balance minus the amount.
                try {
                    txn_amount = new BigDecimal(credit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                tvOpeningBalance.setText(net_balance.subtract(txn_amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(txn_amount.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                commission_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvCommissionDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.SURCHARGE.toString())) {

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                try {
                    // Surcharge rows are debits of debit_amount and are handled exactly like
                    // service activation.
                    txn_amount = new BigDecimal(debit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                close = txn_amount.negate();
                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                surcharge_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvSurchargeDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.REFUND_COMMISSION.toString())) {
                tvCommissionLabel2.setText(R.string.refund_commission);

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                try {
                    // Refund commission rows are treated as debits of debit_amount, with the same
                    // negate-and-subtract arithmetic as the other debit rows.
                    txn_amount = new BigDecimal(debit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                close = txn_amount.negate();
                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                refund_commission_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvRefundCommissionDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.REFUND_SURCHARGE.toString())) {

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                try {
                    // Refund surcharge rows are treated as credits of credit_amount and follow the
                    // cashback arithmetic.
                    txn_amount = new BigDecimal(credit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                tvOpeningBalance.setText(net_balance.subtract(txn_amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(txn_amount.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                refund_surcharge_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvRefundSurchargeDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.IFT_CHARGES.toString())) {

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                try {
                    // IFT charge rows are debits of debit_amount, with the same arithmetic as the
                    // other charge rows.
                    txn_amount = new BigDecimal(debit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                close = txn_amount.negate();
                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                ift_charges_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvIFTChargesDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.IFT_TRANSFER.toString())) {

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                BigDecimal cr_amount = BigDecimal.ZERO;
                try {
                    cr_amount = new BigDecimal(credit_amount);
                } catch (Exception ignored) { }

                BigDecimal dr_amount = BigDecimal.ZERO;
                try {
                    dr_amount = new BigDecimal(debit_amount);
                } catch (Exception ignored) { }

                // The larger of credit_amount and debit_amount sets the direction. A tie,
                // including both zero, goes to the debit path, where negating zero still shows
                // 0.00. Example, credit 0, debit 150 and balance 350: opening 500.00, change
                // -150.00 DR.
                if(cr_amount.compareTo(dr_amount) == 1) {
                    close = cr_amount;
                    txn_amount = cr_amount;
                    tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.credit);
                } else {
                    close = dr_amount.negate();
                    txn_amount = dr_amount;
                    tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvStatus.setText(R.string.debit);
                }

                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                ift_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvIFTDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.PG_CHARGES.toString())) {

                BigDecimal open = BigDecimal.ZERO, close = BigDecimal.ZERO;

                try {
                    // PG charge rows are debits of debit_amount, with the same arithmetic as the
                    // other charge rows.
                    txn_amount = new BigDecimal(debit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.debit);

                close = txn_amount.negate();
                tvOpeningBalance.setText(net_balance.subtract(close).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(close.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(close.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(close.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                pg_charges_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvPGChargesDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else if(transaction_type.equals(TransactionType.ROFFER.toString())) {

                BigDecimal open = BigDecimal.ZERO;

                try {
                    // Offer rows are credits of credit_amount and use the same arithmetic as
                    // cashback.
                    txn_amount = new BigDecimal(credit_amount);
                } catch (Exception ignored) { }

                tvStatus.setTextColor(context.getResources().getColor(R.color.green));
                tvStatus.setText(R.string.credit);

                tvOpeningBalance.setText(net_balance.subtract(txn_amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                tvClosingBalance.setText(net_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());

                if(txn_amount.compareTo(BigDecimal.ZERO) == 1) {
                    tvBalance.setText("+" + txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " CR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == 0) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    tvBalanceLabel.setTextColor(context.getResources().getColor(R.color.green));
                    tvBalance.setTextColor(context.getResources().getColor(R.color.green));
                } else if(txn_amount.compareTo(BigDecimal.ZERO) == -1) {
                    tvBalance.setText(txn_amount.setScale(2, RoundingMode.HALF_UP).toPlainString() + " DR");
                    tvBalanceLabel.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                    tvBalance.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
                }

                roffer_view.setVisibility(View.VISIBLE);

                Date opDate = new Date();
                try {
                    opDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(create_date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvROfferDate.setText(new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(opDate));

                operator_reference = "";
            } else {
                // An unrecognised transaction_type shows no section, an amount of 0 and no
                // reference number; the status and balance views keep whatever the layout sets.
                operator_reference = "";
            }

            // stripTrailingZeros drops the decimal padding and toPlainString keeps the result out
            // of exponent form, so 100.50 shows as 100.5 and 100.00 as 100 rather than 1E+2.
            tvRechargeAmount.setText(txn_amount.stripTrailingZeros().toPlainString());
            // Only AEPS, MATM and PAYOUT rows reach this line with the server's ref_no; every
            // other branch has already set it to an empty string.
            tvReferenceNo.setText(operator_reference);
            return view;
        }
    }
}
