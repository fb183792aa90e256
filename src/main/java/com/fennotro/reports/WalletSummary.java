/*
 * Shows a wallet ledger screen that fetches transaction rows from the server, lists them and
 * totals sales and commission. onCreate binds the views, hides the wallet selector and starts two
 * requests: loadData asks for an unfiltered summary, and GetBalance asks for the wallet balances.
 * onSearchClick sends the same summary request with date, wallet and transaction-type filters.
 * Both summary requests set SERVER_REQUEST before they run, and onResponse uses it to route the
 * reply to parseWalletJSON. That method fills the list, wires item taps to a details screen and
 * writes the totals, while onBalanceResponse writes the balance labels.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetBalance;
import com.fennotro.data.GetBalanceListener;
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
 * The activity is both the server-response and the balance listener, so replies from ServerRequest
 * and GetBalance come back to onResponse and onBalanceResponse on this instance.
 */
public class WalletSummary extends AppCompatActivity implements ServerResponseListener, GetBalanceListener {

    private TextView tvWalletBalance, tvWalletBalance1, tvTodaysSale, tvCommission, tvTotalTransactions, tvTotalCommission;
    private EditText txtFromDate, txtToDate;
    private Button btnSearch;
    private ListView lvWalletSummary;
    /**
     * SERVER_REQUEST records which kind of request was sent last, and WALLET_SUMMARY is the only
     * tag used. These are Integer objects, so onResponse compares them with compareTo rather than
     * ==, which would test identity.
     */
    private Integer SERVER_REQUEST = 0, WALLET_SUMMARY = 1;
    private RelativeLayout empty_view;
    private CardView cvWallet;
    private RadioButton rbRecharge, rbUtitlites;
    private Spinner spTxnType;
    private LinearLayout selectTypeLayout, selectWalletLayout, totalBalanceLayout;
    private RadioGroup radioGroup;

    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary);
        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvWalletSummary = findViewById(R.id.lvWalletSummary);
        shimmer_layout = findViewById(R.id.shimmer_layout);
        empty_view = findViewById(R.id.empty_view);
        selectWalletLayout = findViewById(R.id.selectWalletLayout);
        rbRecharge = findViewById(R.id.rbRecharge);
        rbUtitlites = findViewById(R.id.rbUtitlites);
        totalBalanceLayout = findViewById(R.id.totalBalanceLayout);
        radioGroup = findViewById(R.id.radioGroup);
        selectTypeLayout = findViewById(R.id.selectTypeLayout);
        spTxnType = findViewById(R.id.spTxnType);
        cvWallet = findViewById(R.id.cvWallet);
        tvWalletBalance1 = findViewById(R.id.tvWalletBalance1);
        tvTodaysSale = findViewById(R.id.tvTodaysSale);
        tvCommission = findViewById(R.id.tvCommission);
        tvTotalTransactions = findViewById(R.id.tvTotalTransactions);
        tvTotalCommission = findViewById(R.id.tvTotalCommission);

        // At start the per-wallet selector and wallet card are hidden and the combined balance
        // block is shown.
        selectWalletLayout.setVisibility(View.GONE);
        totalBalanceLayout.setVisibility(View.VISIBLE);
        cvWallet.setVisibility(View.GONE);

        // Any change of the checked wallet radio simulates a tap on the search button, so whatever
        // click handling that button has runs again with the newly checked wallet.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int isChecked) {
                btnSearch.performClick();
            }
        });

        ClickGuard.guard(txtFromDate,txtToDate,btnSearch);

        // The summary request and the balance request run independently. Their replies reach this
        // activity through onResponse and onBalanceResponse respectively, in whatever order they
        // arrive.
        loadData();
        new GetBalance(WalletSummary.this, this, this, false).sendRequest();
    }

    /**
     * Builds a first summary request that carries only the wallet type. When neither radio is
     * checked the type is an empty string, so it is still sent. The list is hidden and the shimmer
     * placeholder is shown until onResponse swaps them back.
     */
    private void loadData() {
        HashMap<String, String> data = new HashMap<>();
        String wallet_type = "";

        if (rbRecharge.isChecked()) {
            wallet_type = "1";
        } else if (rbUtitlites.isChecked()) {
            wallet_type = "2";
        }
        // Every request value is passed through Global.encrypt before being put in the map, the
        // same as in onSearchClick.
        data.put("wallet_type", Global.encrypt(wallet_type));

        lvWalletSummary.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        // The tag must be set before execute so that onResponse recognises the reply as a wallet
        // summary.
        SERVER_REQUEST = WALLET_SUMMARY;
        new ServerRequest(WalletSummary.this, this, URLPaths.WALLET_SUMMARY_URL, data, this, false).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Opens a date picker preset to the date already in the from field, or to today when the field
     * is empty. When the text cannot be parsed, the fallback is the current time. The chosen date
     * is written back as dd/MM/yyyy.
     */
    public void onFromDateClick(View view) {
        final Calendar c = Calendar.getInstance();
        if(! txtFromDate.getText().toString().trim().equals("")){
            Date date;
            try {
                // SimpleDateFormat is lenient by default, so out-of-range text such as day 32
                // rolls over into the next month instead of failing.
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            c.setTime(date);
        }

        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so the value
        // is passed straight through.
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(WalletSummary.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Date myDate;
                            try {
                                // The picker reports a zero-based month, hence the +1. Day 5 with
                                // month index 2 builds "5/3/<year>", which is parsed and then
                                // reformatted below to the zero-padded "05/03/<year>".
                                myDate = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                myDate = new Date();
                            }

                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            String finalDate = dateFormat.format(myDate);

                            txtFromDate.setText(finalDate);

                        }
                    }, year, month, day);
            // Limits the picker to today or earlier, so a future date cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
    }

    /**
     * Mirrors onFromDateClick for the to field: it presets the picker from the field or from
     * today, blocks future dates and writes the pick back as dd/MM/yyyy.
     */
    public void onToDateClick(View view) {
        final Calendar c = Calendar.getInstance();

        if(! txtToDate.getText().toString().trim().equals("")){
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            c.setTime(date);
        }

        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(WalletSummary.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            Date myDate;
                            try {
                                // Same zero-based month correction as in the from-date handler.
                                myDate = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                myDate = new Date();
                            }

                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            String finalDate = dateFormat.format(myDate);

                            txtToDate.setText(finalDate);

                        }
                    }, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
    }

    /**
     * Sends a filtered summary request. The date fields are converted from the dd/MM/yyyy display
     * form to yyyy-MM-dd, so a field reading 07/11/<year> is sent as <year>-11-07. An empty or
     * unparsable field sends an empty string, so that bound is not given.
     */
    public void onSearchClick(View view) {
        HashMap<String, String> data = new HashMap<>();

        String from_date="", to_date="";

        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                // Locale.US keeps the formatted digits ASCII whatever the device locale is.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                from_date = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!txtToDate.getText().toString().trim().equals("")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                to_date = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        data.put("from_date", Global.encrypt(from_date));
        data.put("to_date", Global.encrypt(to_date));

        String wallet_type = "";

        // The wallet type is chosen the same way as in loadData: "1" for recharge, "2" for
        // utilities, and empty when no radio is checked.
        if (rbRecharge.isChecked()) {
            wallet_type = "1";
        } else if (rbUtitlites.isChecked()) {
            wallet_type = "2";
        }

        data.put("wallet_type", Global.encrypt(wallet_type));

        // Spinner position 0 counts as no type filter, and txn_type is then left out of the
        // request entirely.
        if(spTxnType.getSelectedItemPosition() > 0) {
            String str = spTxnType.getSelectedItem().toString();
            Integer t = 0;

            // The selected label is matched against the localized string resources to find its
            // TransactionType code. A label that matches none of them leaves t at 0, and "0" is
            // sent.
            if (str.equals(getResources().getString(R.string.recharge))) {
                t = TransactionType.RECHARGE;
            } else if (str.equals(getResources().getString(R.string.commission))) {
                t = TransactionType.COMMISSION;
            } else if (str.equals(getResources().getString(R.string.fund_request))) {
                t = TransactionType.FUND_REQUEST;
            } else if (str.equals(getResources().getString(R.string.fund_transfer))) {
                t = TransactionType.FUND_TRANSFER;
            } else if (str.equals(getResources().getString(R.string.manual))) {
                t = TransactionType.MANUAL;
            } else if (str.equals(getResources().getString(R.string.surcharge))) {
                t = TransactionType.SURCHARGE;
            } else if (str.equals(getResources().getString(R.string.refund))) {
                t = TransactionType.REFUND;
            } else if (str.equals(getResources().getString(R.string.cashback))) {
                t = TransactionType.CASHBACK;
            } else if (str.equals(getResources().getString(R.string.refund_commission))) {
                t = TransactionType.REFUND_COMMISSION;
            } else if (str.equals(getResources().getString(R.string.refund_surcharge))) {
                t = TransactionType.REFUND_SURCHARGE;
            } else if (str.equals(getResources().getString(R.string.dmt))) {
                t = TransactionType.DMT;
            } else if (str.equals(getResources().getString(R.string.aeps))) {
                t = TransactionType.AEPS;
            } else if (str.equals(getResources().getString(R.string.internal_payment_transfer))) {
                t = TransactionType.IFT_TRANSFER;
            } else if (str.equals(getResources().getString(R.string.internal_payment_transfer_charges))) {
                t = TransactionType.IFT_CHARGES;
            } else if (str.equals(getResources().getString(R.string.payment_gateway_charges))) {
                t = TransactionType.PG_CHARGES;
            } else if (str.equals(getResources().getString(R.string.service_activation))) {
                t = TransactionType.SERVICE_ACTIVATION;
            } else if (str.equals(getResources().getString(R.string.offer))) {
                t = TransactionType.ROFFER;
            } else if (str.equals(getResources().getString(R.string.payout))) {
                t = TransactionType.PAYOUT;
            } else if (str.equals(getResources().getString(R.string.account_activation))) {
                t = TransactionType.ACCOUNT_ACTIVATION;
            } else if (str.equals(getResources().getString(R.string.matm))) {
                t = TransactionType.MATM;
            } else if (str.equals(getResources().getString(R.string.cash_deposit))) {
                t = TransactionType.CASH_DEPOSIT;
            }
            data.put("txn_type", Global.encrypt(t.toString()));
        }

        // Unlike loadData, this path does not hide the list or show the shimmer before the
        // request.
        SERVER_REQUEST = WALLET_SUMMARY;
        new ServerRequest(WalletSummary.this, this, URLPaths.WALLET_SUMMARY_URL, data, this, true).execute();
    }

    @Override
    public void onResponse(String response, boolean isException) {
        if (!isException) {
            if (SERVER_REQUEST.compareTo(WALLET_SUMMARY) == 0) {
                lvWalletSummary.setVisibility(View.VISIBLE);
                shimmer_layout.setVisibility(View.GONE);
                parseWalletJSON(response);
            }
        }
    }

    /**
     * Expects a JSON object whose status is "1" and whose data array holds one ledger entry per
     * element. Each entry becomes a Wallet row, and the method also builds a sales total with a
     * count and a commission total.
     */
    private void parseWalletJSON(String response) {
        ArrayList<Wallet> walletArrayList = new ArrayList<>();
        BigDecimal rechargeSale = BigDecimal.ZERO;
        BigDecimal meCommission = BigDecimal.ZERO;
        Integer totalTransactions = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if(status.equals("1")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObj = dataArray.getJSONObject(i);
                    String transaction_date = jsonObj.getString("created_at");
                    Date myDate;
                    try {
                        // The server's 24-hour timestamp is reformatted to 12-hour time with an
                        // AM/PM marker. When the timestamp cannot be parsed, the current time is
                        // shown instead.
                        myDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transaction_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        myDate = new Date();
                    }

                    transaction_date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(myDate);

                    // Each amount is parsed on its own. A missing or non-numeric value leaves that
                    // amount at zero rather than failing the row.
                    BigDecimal cr = BigDecimal.ZERO;
                    try {
                        cr = new BigDecimal(jsonObj.getString("credit_amount"));
                    } catch (Exception ignored) {}

                    BigDecimal dr = BigDecimal.ZERO;
                    try {
                        dr = new BigDecimal(jsonObj.getString("debit_amount"));
                    } catch (Exception ignored) {}

                    BigDecimal bal = BigDecimal.ZERO;
                    try {
                        bal = new BigDecimal(jsonObj.getString("wallet_balance"));
                    } catch (Exception ignored) {}

                    String remark = jsonObj.getString("remark");
                    String trans_type = jsonObj.getString("transaction_type");
                    String number = null;

                    // org.json's getString returns the text "null" for a JSON null, so that text
                    // is treated as having no number.
                    if (jsonObj.has("number") && !jsonObj.getString("number").equals("null")) {
                        number = jsonObj.getString("number");
                    }

                    // A row's amount is its debit when the debit is positive, otherwise its
                    // credit. Debit 50 with credit 0 gives 50, and debit 0 with credit 20 gives
                    // 20.
                    BigDecimal amount;
                    if (dr.compareTo(BigDecimal.ZERO) == 1) {
                        amount = dr;
                    } else {
                        amount = cr;
                    }

                    // Recharge, DMT, AEPS, payout, mATM and cash-deposit rows each add one to the
                    // count and their amount to the sales total. Commission rows add only to the
                    // commission total, and every other type is listed but not totalled.
                    if(trans_type.equals(TransactionType.RECHARGE.toString()) || trans_type.equals(TransactionType.DMT.toString()) || trans_type.equals(TransactionType.AEPS.toString()) || trans_type.equals(TransactionType.PAYOUT.toString()) || trans_type.equals(TransactionType.MATM.toString()) || trans_type.equals(TransactionType.CASH_DEPOSIT.toString())){
                        totalTransactions +=1;
                        rechargeSale = rechargeSale.add(amount);
                    }
                    else if(trans_type.equals(TransactionType.COMMISSION.toString())){
                        meCommission = meCommission.add(amount);
                    }

                    // getString throws a JSONException when a key is absent, which ends the loop
                    // at that row. The rows collected so far are still shown, because the adapter
                    // is built after the catch.
                    String txn_id = jsonObj.getString("txn_id");
                    String operator_name = jsonObj.getString("operator_name");

                    // Amounts stored in each Wallet are rounded to 2 places with HALF_UP, so
                    // 12.345 becomes 12.35. The totals use the unrounded values.
                    Wallet wallet = new Wallet(transaction_date, cr.setScale(2, RoundingMode.HALF_UP), dr.setScale(2, RoundingMode.HALF_UP), bal.setScale(2, RoundingMode.HALF_UP), remark, trans_type, number, txn_id, operator_name);
                    walletArrayList.add(wallet);
                }
            } else {
                // Any status other than "1" shows the server's message as an error toast, and the
                // list is left empty.
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is set even after a failure or an empty reply, so the empty view appears in
        // place of the list.
        WalletAdapter adapter = new WalletAdapter(WalletSummary.this, R.layout.list_item_wallet, walletArrayList);
        lvWalletSummary.setAdapter(adapter);
        lvWalletSummary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent detailsPage = new Intent(WalletSummary.this, WalletSummaryDetails.class);
                // The tapped row is taken from the adapter by position and handed to the details
                // screen as the "Wallet" extra.
                detailsPage.putExtra("Wallet", (Wallet) lvWalletSummary.getAdapter().getItem(i));
                startActivity(detailsPage);
            }
        });
        lvWalletSummary.setEmptyView(empty_view);

        // stripTrailingZeros drops redundant decimals, so a sales total of 150.00 over 3 rows
        // shows as "<rupee> 150 (3)" and 150.50 shows as 150.5.
        tvTotalTransactions.setText(this.getResources().getString(R.string.rupee) + " " + rechargeSale.stripTrailingZeros().toPlainString() + " (" + totalTransactions + ")");
        tvTotalCommission.setText(this.getResources().getString(R.string.rupee) + " " + meCommission.stripTrailingZeros().toPlainString());
    }

    @Override
    public void onBalanceResponse(String balance, String utilities) {
        tvWalletBalance.setText(balance);
        rbRecharge.setText(getResources().getString(R.string.recharge_wallet) + "\n" + getResources().getString(R.string.rupee) + " " + balance);
        rbUtitlites.setText(getResources().getString(R.string.utilities_wallet) + "\n" + getResources().getString(R.string.rupee) + " " + utilities);
    }
}
