/*
 * Shows the wallet ledger for a date range and optional transaction type, with running totals of
 * transaction volume and commission. onCreate reads which service the screen serves from the
 * launching intent, fills both date fields with today and runs search at once; the date pickers
 * and the search button feed the same search. search builds the request parameters and picks the
 * endpoint, and this activity, as the ServerResponseListener, gets the reply in onResponse.
 * onResponse hands the JSON to parseWalletJSON, which fills the list and both total labels. The
 * isDMT and isMATM flags are set once in onCreate and read on every search.
 */
package com.fennotro.banking.aeps.pay2new;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.TransactionType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.Wallet;
import com.fennotro.data.WalletAdapter;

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
 * Acts as its own ServerResponseListener, so every search request it sends replies into onResponse
 * on this same instance.
 */
public class Pay2NewAEPSWalletSummary extends AppCompatActivity implements ServerResponseListener {

    private TextView tvTotalTransactions, tvTotalCommission;
    EditText txtFromDate, txtToDate;
    Button btnSearch;
    ListView lvWalletSummary;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;
    /**
     * Mutually exclusive service flags: at most one is ever set, and when neither is, search falls
     * back to the AEPS endpoint.
     */
    private Boolean isDMT = false, isMATM = false;
    private Spinner spTxnType;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepswallet_summary);

        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvWalletSummary = findViewById(R.id.lvWalletSummary);
        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);
        spTxnType = findViewById(R.id.spTxnType);
        tvTotalTransactions = findViewById(R.id.tvTotalTransactions);
        tvTotalCommission = findViewById(R.id.tvTotalCommission);

        Intent intent = getIntent();
        // isMATM is only read when the intent has no isDMT extra, so an intent carrying both
        // extras is treated by its isDMT value alone.
        if (intent.hasExtra("isDMT")) {
            isDMT = intent.getBooleanExtra("isDMT", false);
        } else if (intent.hasExtra("isMATM")){
            isMATM = intent.getBooleanExtra("isMATM", false);
        }

        // Both fields start on today's date in dd/MM/yyyy, the format that the pickers and search
        // parse back, so the first automatic search covers today only.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // search runs before ClickGuard is attached, so the first load does not wait for any user
        // action.
        search();

        ClickGuard.guard(txtFromDate, txtToDate, btnSearch);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button, closing this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @SuppressLint("SimpleDateFormat")
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // Opens the picker on the date already in the field; an empty field keeps Calendar's
        // current time, and unparsable text falls back to now.
        if (!txtFromDate.getText().toString().trim().equals("")) {
            Date d;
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

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date d;
                try {
                    // DatePicker months are zero-based, so month index 2 is written as 3; parsing
                    // and reformatting then pads single digits, turning 5/3/... into 05/03/....
                    d = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    d = new Date();
                }
                String date = new SimpleDateFormat("dd/MM/yyyy").format(d);
                txtFromDate.setText(date);
            }
        }, year, month, day);
        // Caps the picker at the current moment so no future start date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @SuppressLint("SimpleDateFormat")
    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        // Same logic as onFromDateClick, but for the end of the range.
        if (!txtToDate.getText().toString().trim().equals("")) {
            Date d;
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
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date d;
                try {
                    d = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    d = new Date();
                }
                String date = new SimpleDateFormat("dd/MM/yyyy").format(d);
                txtToDate.setText(date);
            }
        }, year, month, day);
        // Future end dates are blocked the same way as start dates; nothing here checks that the
        // end date falls on or after the start date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public void onSearchClick(View view) {
        search();
    }

    @SuppressLint("SimpleDateFormat")
    private void search() {
        // Hides the list and shows the shimmer placeholder until onResponse swaps them back after
        // a successful reply.
        lvWalletSummary.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        String fromDate = "";
        // Converts the displayed dd/MM/yyyy date to yyyy-MM-dd for the server; Locale.US keeps the
        // digits ASCII whatever the device locale. An empty or unparsable field leaves fromDate as
        // an empty string, which is still sent.
        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                fromDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Same conversion for the end date, with the same fallback to an empty string.
        String toDate = "";
        if (!txtToDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Both dates go through Global.encrypt before being put in the map, as does txn_type
        // below.
        map.put("from_date", Global.encrypt(fromDate));
        map.put("to_date", Global.encrypt(toDate));

        // Position 0 is taken to mean no filter, so txn_type is left out of the request. Any later
        // item is matched by its displayed text against the string resources.
        if (spTxnType.getSelectedItemPosition() > 0){
            // Stays 0 if the selected label matches none of the resources below, and that 0 is
            // then sent as the filter value.
            Integer txnType = 0;
            String selectedTxnType = spTxnType.getSelectedItem().toString();
            if (selectedTxnType.equals(getResources().getString(R.string.recharge))){
                txnType = TransactionType.RECHARGE;
            }else if (selectedTxnType.equals(getResources().getString(R.string.commission))){
                txnType = TransactionType.COMMISSION;
            }else if (selectedTxnType.equals(getResources().getString(R.string.fund_request))){
                txnType = TransactionType.FUND_REQUEST;
            }else if (selectedTxnType.equals(getResources().getString(R.string.fund_transfer))){
                txnType = TransactionType.FUND_TRANSFER;
            }else if (selectedTxnType.equals(getResources().getString(R.string.manual))){
                txnType = TransactionType.MANUAL;
            }else if (selectedTxnType.equals(getResources().getString(R.string.surcharge))){
                txnType = TransactionType.SURCHARGE;
            }else if (selectedTxnType.equals(getResources().getString(R.string.refund))){
                txnType = TransactionType.REFUND;
            }else if (selectedTxnType.equals(getResources().getString(R.string.cashback))){
                txnType = TransactionType.CASHBACK;
            }else if (selectedTxnType.equals(getResources().getString(R.string.refund_commission))){
                txnType = TransactionType.REFUND_COMMISSION;
            }else if (selectedTxnType.equals(getResources().getString(R.string.refund_surcharge))){
                txnType = TransactionType.REFUND_SURCHARGE;
            }else if (selectedTxnType.equals(getResources().getString(R.string.dmt))){
                txnType = TransactionType.DMT;
            }else if (selectedTxnType.equals(getResources().getString(R.string.aeps))){
                txnType = TransactionType.AEPS;
            }else if (selectedTxnType.equals(getResources().getString(R.string.internal_payment_transfer))){
                txnType = TransactionType.IFT_TRANSFER;
            }else if (selectedTxnType.equals(getResources().getString(R.string.internal_payment_transfer_charges))){
                txnType = TransactionType.IFT_CHARGES;
            }else if (selectedTxnType.equals(getResources().getString(R.string.payment_gateway_charges))){
                txnType = TransactionType.PG_CHARGES;
            }else if (selectedTxnType.equals(getResources().getString(R.string.service_activation))){
                txnType = TransactionType.SERVICE_ACTIVATION;
            }else if (selectedTxnType.equals(getResources().getString(R.string.offer))){
                txnType = TransactionType.ROFFER;
            }else if (selectedTxnType.equals(getResources().getString(R.string.payout))){
                txnType = TransactionType.PAYOUT;
            }else if (selectedTxnType.equals(getResources().getString(R.string.account_activation))){
                txnType = TransactionType.ACCOUNT_ACTIVATION;
            }else if (selectedTxnType.equals(getResources().getString(R.string.matm))){
                txnType = TransactionType.MATM;
            }else if (selectedTxnType.equals(getResources().getString(R.string.cash_deposit))){
                txnType = TransactionType.CASH_DEPOSIT;
            }
            map.put("txn_type", Global.encrypt(txnType.toString()));
        }

        String url;
        // Endpoint choice follows the flags from onCreate: DMT first, then MATM, otherwise AEPS.
        if (isDMT){
            url = URLPaths.DMT_WALLET_SUMMARY;
        }else if (isMATM){
            url = URLPaths.MATM_WALLET_SUMMARY;
        }else {
            url = URLPaths.AEPS_WALLET_SUMMARY;
        }

        // This activity is passed in more than one argument slot, including as the response
        // listener; the final false is another constructor option whose meaning ServerRequest
        // defines.
        ServerRequest request = new ServerRequest(this, this, url, map, this, false);
        request.execute();
    }

    /**
     * Rebuilds the list and totals from one server reply. Rows whose type is recharge, DMT, AEPS,
     * payout, MATM or cash deposit add to totalTransactions and txnCount; commission rows add only
     * to totalCommission; all other types are listed but not totalled. A JSONException stops
     * parsing, yet the rows and totals gathered so far are still shown.
     */
    private void parseWalletJSON(String data) {
        ArrayList<Wallet> walletArrayList = new ArrayList<>();
        BigDecimal totalTransactions = BigDecimal.ZERO, totalCommission = BigDecimal.ZERO;
        Integer txnCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);

            String status = jsonObject.getString("status");
            // Only the string status "1" counts as success; any other value shows the server's
            // message and leaves the list empty.
            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String createdAt;
                    BigDecimal debitAmount, creditAmount, balance;

                    JSONObject receiptObject = jsonArray.getJSONObject(i);

                    createdAt = receiptObject.getString("created_at");
                    Date date = new Date();
                    try {
                        // Server timestamps are yyyy-MM-dd HH:mm:ss; if one fails to parse, the
                        // row shows the current time instead.
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdAt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Redisplays in 12-hour form, so 14:05:00 on the server becomes 02:05:00 PM.
                    createdAt = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);

                    // A missing or non-numeric credit_amount becomes zero rather than dropping the
                    // row; debit and balance below are handled the same way.
                    try {
                        creditAmount = new BigDecimal(receiptObject.getString("credit_amount"));
                    } catch (Exception e) {
                        creditAmount = BigDecimal.ZERO;
                    }

                    try {
                        debitAmount = new BigDecimal(receiptObject.getString("debit_amount"));
                    } catch (Exception e) {
                        debitAmount = BigDecimal.ZERO;
                    }

                    String walletAmount;
                    // Rows may carry the balance under either balance or wallet_balance; if
                    // neither key exists, getString throws and parsing stops at that row.
                    if (receiptObject.has("balance")) {
                        walletAmount = receiptObject.getString("balance");
                    } else {
                        walletAmount = receiptObject.getString("wallet_balance");
                    }

                    try {
                        balance = new BigDecimal(walletAmount);
                    } catch (Exception e) {
                        balance = BigDecimal.ZERO;
                    }

                    String remarks;
                    if (receiptObject.has("remark")) {
                        remarks = receiptObject.getString("remark");
                    } else {
                        remarks = "";
                    }
                    String type = receiptObject.getString("transaction_type");

                    BigDecimal amount;
                    // Uses the debit when it is above zero, otherwise the credit: debit 0 and
                    // credit 150 give 150, debit 40 gives 40 whatever the credit is.
                    if (debitAmount.compareTo(BigDecimal.ZERO) == 1) {
                        amount = debitAmount;
                    } else {
                        amount = creditAmount;
                    }

                    // Type codes are compared as strings against the TransactionType constants'
                    // toString forms.
                    if (type.equals(TransactionType.RECHARGE.toString()) || type.equals(TransactionType.DMT.toString())
                            ||  type.equals(TransactionType.AEPS.toString()) || type.equals(TransactionType.PAYOUT.toString())
                            || type.equals(TransactionType.MATM.toString()) || type.equals(TransactionType.CASH_DEPOSIT.toString())){
                        txnCount++;
                        totalTransactions = totalTransactions.add(amount);
                    }else if (type.equals(TransactionType.COMMISSION.toString())){
                        totalCommission = totalCommission.add(amount);
                    }

                    String txnId = receiptObject.getString("txn_id");
                    String operatorName = receiptObject.getString("operator_name");
                    // Only the displayed values are rounded to two decimals with HALF_UP (10.005
                    // shows as 10.01); the totals keep the full unrounded sums.
                    walletArrayList.add(new Wallet(createdAt, creditAmount.setScale(2, RoundingMode.HALF_UP), debitAmount.setScale(2, RoundingMode.HALF_UP), balance.setScale(2, RoundingMode.HALF_UP), remarks, type, null, txnId, operatorName));
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new adapter is set on every reply, replacing the previous results; the empty view
        // appears when no rows were added.
        WalletAdapter walletAdapter = new WalletAdapter(this, R.layout.list_item_wallet, walletArrayList);
        lvWalletSummary.setAdapter(walletAdapter);
        lvWalletSummary.setEmptyView(empty_view);

        //Total Transactions Calculation
        tvTotalTransactions.setText(getResources().getString(R.string.rupee) + " " + totalTransactions.stripTrailingZeros().toPlainString() + " (" + txnCount + ")");

        //Total Commission Calculation
        tvTotalCommission.setText(getResources().getString(R.string.rupee) + " " + totalCommission.stripTrailingZeros().toPlainString());
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Only a successful reply restores the list and hides the shimmer; on error neither view
        // is changed here.
        if (!isError) {
            lvWalletSummary.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseWalletJSON(response);
        }
    }
}
