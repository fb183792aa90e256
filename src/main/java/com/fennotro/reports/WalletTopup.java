/*
 * Lists wallet top-up history for one downline member, optionally limited to a date range. The
 * launching Intent's "Details" Member supplies the title and customer_id and starts a first
 * search. The date fields open pickers that write dd/MM/yyyy text. onSearchClick converts that
 * text to yyyy-MM-dd, passes each parameter through Global.encrypt and sends it to the payment
 * history endpoint. Replies arrive in onResponse, which swaps the shimmer placeholder for the list
 * and hands the body to parseFundRequestJSON, whose JSON objects FundRequestAdapter renders as
 * rows.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.fennotro.data.Global;
import com.fennotro.data.Member;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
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
import org.json.JSONObject;

public class WalletTopup extends AppCompatActivity implements ServerResponseListener {

    EditText txtFromDate, txtToDate;
    Button btnSearch;
    ListView lvFundRequest;

    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;

    /**
     * Member ID sent as downline_id. It stays empty when the activity is opened without a
     * "Details" extra, and in that case no automatic search runs.
     */
    private String customer_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_topup);

        getSupportActionBar().setTitle(R.string.member_wallet_topup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvFundRequest = findViewById(R.id.lvFundRequest);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        // Keeps the soft keyboard closed when the screen opens, so the date fields do not pop it
        // up on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent intent = getIntent();
        if (intent.hasExtra("Details")) {
            Member member = (Member) intent.getSerializableExtra("Details");
            getSupportActionBar().setTitle(member.getFirstName() + " " + member.getLastName() + " (" + member.getDisplayID() + ")");
            customer_id = member.getID();

            // The list is hidden and the shimmer shown until a successful reply arrives, because
            // only onResponse reverses these two visibilities.
            lvFundRequest.setVisibility(View.GONE);
            shimmer_layout.setVisibility(View.VISIBLE);

            // Fires the search button's click handling while both date fields are still empty, so
            // the first request carries empty from_date and to_date values.
            btnSearch.performClick();
        }

        ClickGuard.guard(btnSearch, txtFromDate, txtToDate);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Opens the picker at the date already typed in the field, or at today when the field is
     * blank. Text that fails to parse as dd/MM/yyyy also falls back to today.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!(txtFromDate.getText().toString().trim().equals(""))) {
            Date date = null;
            try {
                final String dateStr = txtFromDate.getText().toString().trim();
                date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(WalletTopup.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Date date = null;
                try {
                    // The picker's month is zero-based, hence month + 1. For example, day 5 with
                    // month index 2 builds "5/3/<year>", which is parsed and reformatted below as
                    // "05/03/<year>".
                    final String dateStr = dayOfMonth + "/" + (month + 1) + "/" + year;
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                String new_date = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtFromDate.setText(new_date);
            }
        }, year, month, day);
        // Caps the picker at the current moment, so no future day can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Same flow as onFromDateClick, but reading and writing the To field.
     */
    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!(txtToDate.getText().toString().trim().equals(""))) {
            java.util.Date date = null;
            try {
                final String dateStr = txtToDate.getText().toString().trim();
                date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(WalletTopup.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Date date = null;
                try {
                    final String dateStr = dayOfMonth + "/" + (month + 1) + "/" + year;
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                String new_date = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtToDate.setText(new_date);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Each filled field is converted from dd/MM/yyyy to yyyy-MM-dd, for example "07/11/<year>"
     * becomes "<year>-11-07". A blank or unparseable field is sent as an empty string, so either
     * bound can be left open.
     */
    public void onSearchClick(View view) {
        HashMap<String, String> params = new HashMap<>();
        String from_date = "", to_date = "";
        if (!txtFromDate.getText().toString().trim().equals("")) {
            try {
                final String dateStr = txtFromDate.getText().toString().trim();
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
                // Locale.US keeps the digits in ASCII for the request, whatever the device locale
                // is.
                from_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!txtToDate.getText().toString().trim().equals("")) {
            try {
                final String dateStr = txtToDate.getText().toString().trim();
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
                to_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        params.put("from_date", Global.encrypt(from_date));
        params.put("to_date", Global.encrypt(to_date));
        params.put("downline_id", Global.encrypt(customer_id));

        String URL = URLPaths.NEW_PAYMENT_HISTORY;

        // This activity is passed as the ServerResponseListener, so the reply is delivered to
        // onResponse.
        ServerRequest sendGetRequest = new ServerRequest(this, this, URL, params, this, true);
        sendGetRequest.execute();
    }

    /**
     * Renders one row per JSON object from the payment history reply.
     */
    private class FundRequestAdapter extends ArrayAdapter<JSONObject> {
        private Context context;
        private int resource;
        private ArrayList<JSONObject> list;

        public FundRequestAdapter(@NonNull Context context, int resource, @NonNull ArrayList<JSONObject> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A fresh row is inflated for every position and convertView is not reused, so
            // visibility changes such as hiding toLayout never carry over to another row.
            View row = LayoutInflater.from(context).inflate(resource, null);

            TextView tvAmount = row.findViewById(R.id.tvAmount);
            TextView tvTransactionNumber = row.findViewById(R.id.tvTransactionNumber);
            TextView tvFromBank = row.findViewById(R.id.tvFromBank);
            TextView tvToBank = row.findViewById(R.id.tvToBank);
            TextView tvStatus = row.findViewById(R.id.tvStatus);
            TextView tvRequestDate = row.findViewById(R.id.tvRequestDate);
            RelativeLayout toLayout = row.findViewById(R.id.toLayout);
            TextView tv1 = row.findViewById(R.id.tv1);

            // Cleared first because the reads below throw JSONException on any absent key. The
            // outer catch then returns the row with these blanks instead of layout text.
            tvAmount.setText("");
            tvTransactionNumber.setText("");
            tvFromBank.setText("");
            tvToBank.setText("");
            tvStatus.setText("");
            tvRequestDate.setText("");

            JSONObject object = list.get(position);

            try {
                String credit_amount = object.getString("credit_amount");
                String debit_amount = object.getString("debit_amount");
                String transaction_type = object.getString("transaction_type");
                // The values of these reads are discarded, but each one still requires its key to
                // be present for the row to be filled.
                object.getString("remark");
                String created_at = object.getString("created_at");
                object.getString("fund_transfer_id");
                object.getString("fund_request_id");
                object.getString("downline_id");
                object.getString("downline_customer");
                final String transferer_id = object.getString("transferer_id");
                final String _transferer = object.getString("transferer");
                object.getString("payment_mode");
                final String utr_number = object.getString("utr_number");
                object.getString("upi_txn_id");
                object.getString("upi_app_name");
                object.getString("from_bank_id");
                final String from_bank = object.getString("from_bank");
                final String to_bank = object.getString("to_bank");

                // An amount that is not a valid number counts as zero.
                BigDecimal creditAmount = BigDecimal.ZERO, debitAmount = BigDecimal.ZERO;
                try {
                    creditAmount = new BigDecimal(credit_amount);
                } catch (Exception e) {
                    creditAmount = BigDecimal.ZERO;
                }

                try {
                    debitAmount = new BigDecimal(debit_amount);
                } catch (Exception e) {
                    debitAmount = BigDecimal.ZERO;
                }

                // Shows the credit when it is positive, otherwise the debit. stripTrailingZeros
                // plus toPlainString turns "150.50" into "150.5" and "100.00" into "100".
                BigDecimal fetchAmount = (creditAmount.compareTo(BigDecimal.ZERO) == 1) ? creditAmount : debitAmount;
                tvAmount.setText("₹ " + fetchAmount.stripTrailingZeros().toPlainString());

                try {
                    final String dateStr = created_at;
                    // Converts server time to a 12-hour display, for example "… 14:05:09" becomes
                    // "… 02:05:09 PM" in an English locale. A parse failure blanks the date.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
                    created_at = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                    created_at = "";
                }
                tvRequestDate.setText(created_at);

                // Fund requests show the UTR as transaction number, both banks, and a fixed green
                // approved status. Any other type leaves the status and bank fields blank.
                if (transaction_type.equals(TransactionType.FUND_REQUEST.toString())) {
                    tvTransactionNumber.setText("Tx. No. " + utr_number);
                    tvFromBank.setText(from_bank);
                    tvToBank.setText(to_bank);
                    tvStatus.setTextColor(getResources().getColor(R.color.green));
                    tvStatus.setText(R.string.approved);
                } else if (transaction_type.equals(TransactionType.FUND_TRANSFER.toString())) {
                    tvTransactionNumber.setText("FUND TRANSFER");
                    // Transfers have no destination bank, so that row section is hidden. The From
                    // field is reused for the transferring party instead.
                    toLayout.setVisibility(View.GONE);
                    if (creditAmount.compareTo(BigDecimal.ZERO) == 1) {
                        tvStatus.setTextColor(getResources().getColor(R.color.green));
                        tvStatus.setText(R.string.credit);
                    } else {
                        tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        tvStatus.setText(R.string.debit);
                    }

                    if (creditAmount.compareTo(BigDecimal.ZERO) == 1) {
                        tv1.setText("Credited by:");
                    } else {
                        tv1.setText("Debited by:");
                    }

                    // A transferer_id of "1" is displayed as "ADMIN". Any other ID shows the
                    // transferer's name.
                    tvFromBank.setText(transferer_id.equals("1") ? "ADMIN" : _transferer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return row;
        }
    }

    /**
     * Only a status of "1" yields rows. Any other status shows the server message as an error
     * toast. A malformed body or missing key leaves the list empty.
     */
    private void parseFundRequestJSON(String response) {
        ArrayList<JSONObject> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getJSONObject(i));
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is set even when the list is empty, which replaces any earlier results.
        // setEmptyView then shows empty_view in place of the list.
        FundRequestAdapter adapter = new FundRequestAdapter(this, R.layout.list_item_fund_request, list);
        lvFundRequest.setAdapter(adapter);
        lvFundRequest.setEmptyView(empty_view);
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies change nothing here, so the shimmer and any earlier list stay as they
        // were.
        if (!isError) {
            lvFundRequest.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseFundRequestJSON(response);
        }
    }
}
