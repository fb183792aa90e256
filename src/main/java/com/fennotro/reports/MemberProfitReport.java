/*
 * Shows the earnings of one member over a date range. Both date fields start at today, and when
 * the launching intent carries a Member under "Details" the first query runs at once while the
 * shimmer placeholder stands in for the list. The dates are set only through date pickers, and
 * search converts their dd/MM/yyyy text to yyyy-MM-dd before posting it, with the member id, to
 * the earnings endpoint. The reply reaches onResponse, which hands it to parseEarningJSON to build
 * the rows, sum the recharge and commission totals and open a detail screen for a tapped row.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.Member;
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

public class MemberProfitReport extends AppCompatActivity implements ServerResponseListener {

    EditText txtFromDate, txtToDate;
    Button btnSearch;
    ListView lvReport;
    TextView tvRechargeAmount, tvCommission;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;
    /**
     * Member id sent with every search. It stays empty when no "Details" extra was supplied, and
     * search still sends it in that case.
     */
    private String customer_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profit_report);

        txtFromDate = findViewById(R.id.txtFromDate);
        txtToDate = findViewById(R.id.txtToDate);
        btnSearch = findViewById(R.id.btnSearch);
        lvReport = findViewById(R.id.lvReport);
        tvRechargeAmount = findViewById(R.id.tvRechargeAmount);
        tvCommission = findViewById(R.id.tvCommission);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        getSupportActionBar().setTitle(R.string.member_profit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Both fields start as today in dd/MM/yyyy, the pattern every other method here parses, so
        // the first search covers just today.
        txtFromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        txtToDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        Intent intent = getIntent();
        // The screen queries on open only when a Member extra is present; otherwise nothing is
        // fetched until the search button is pressed.
        if(intent.hasExtra("Details")) {
            Member member = (Member) intent.getSerializableExtra("Details");
            getSupportActionBar().setTitle(member.getFirstName() + " " + member.getLastName() + " (" + member.getDisplayID() + ")");
            customer_id = member.getID();
            lvReport.setVisibility(View.GONE);
            shimmer_layout.setVisibility(View.VISIBLE);
            // false is passed through as showProgress, since the shimmer placeholder already shows
            // that loading is under way.
            search(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onFromDateClick(View view) {
        final Calendar today = Calendar.getInstance();
        // The picker opens on the date already in the field. An empty field leaves the calendar at
        // now, and text that fails dd/MM/yyyy parsing also falls back to now.
        if (!txtFromDate.getText().toString().trim().equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date;
            try {
                date = sdf.parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            today.setTime(date);
        }

        int year = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed going in.
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DATE);

        final DatePickerDialog dpd = new DatePickerDialog(MemberProfitReport.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                java.util.Date date;
                try {
                    // The picker's month is zero-based, hence +1. The unpadded string, such as
                    // "5/3/<year>" for day 5 and month index 2, still parses with dd/MM/yyyy and
                    // is then reformatted as "05/03/<year>".
                    date = sdf.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + years);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String strDate = sdf.format(date);
                txtFromDate.setText(strDate);
            }
        }, year, month, day);
        // Days after the current moment cannot be picked.
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();
    }

    public void onToDateClick(View view) {
        final Calendar today = Calendar.getInstance();
        // Same steps as onFromDateClick, but reading and writing txtToDate.
        if (!txtToDate.getText().toString().trim().equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date;
            try {
                date = sdf.parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            today.setTime(date);
        }

        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DATE);

        final DatePickerDialog dpd = new DatePickerDialog(MemberProfitReport.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                java.util.Date date;
                try {
                    date = sdf.parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + years);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String strDate = sdf.format(date);
                txtToDate.setText(strDate);
            }
        }, year, month, day);
        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
        dpd.show();
    }

    public void onSearchClick(View view) {
        // A search from the button asks ServerRequest to show its own progress indicator, unlike
        // the automatic one started in onCreate.
        search(true);
    }

    private void search(Boolean showProgress) {
        HashMap<String, String> postData = new HashMap<String, String>();
        // Every posted value goes through Global.encrypt first, empty strings included.
        postData.put("id", Global.encrypt(customer_id));

        String strFromDate = "", strToDate = "";
        // Converts the displayed dd/MM/yyyy text to yyyy-MM-dd, using Locale.US so the digits do
        // not depend on the device locale. An empty or unparseable field leaves strFromDate as "",
        // and that is still sent.
        if(!txtFromDate.getText().toString().trim().equals("")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date myDate = sdf.parse(txtFromDate.getText().toString().trim());
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                strFromDate = sdf.format(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if(!txtToDate.getText().toString().trim().equals("")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date myDate = sdf.parse(txtToDate.getText().toString().trim());
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                strToDate = sdf.format(myDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        postData.put("from_date", Global.encrypt(strFromDate));
        postData.put("to_date", Global.encrypt(strToDate));

        // This activity is both the context and the response listener, so the reply comes back
        // through onResponse.
        ServerRequest request = new ServerRequest(MemberProfitReport.this, MemberProfitReport.this, URLPaths.EARNINGS_URL, postData, MemberProfitReport.this, showProgress);
        request.execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On an error reply nothing here changes, so the list and shimmer are left as they were.
        if (!isError) {
            lvReport.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseEarningJSON(response);
        }
    }

    /**
     * Builds one MyEarning.Earning per element of "data" while summing in BigDecimal. It then
     * always installs a fresh adapter, even when the status is not "1" or parsing fails, so an
     * empty result shows the empty view.
     */
    private void parseEarningJSON(String response) {
        ArrayList<MyEarning.Earning> earnings = new ArrayList<>();
        BigDecimal totalRechargeAmount = BigDecimal.ZERO;
        BigDecimal totalCommission = BigDecimal.ZERO;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Status "1" means success. Any other value shows the server's "message" as a warning
            // toast and leaves the list empty.
            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    // Each of these keys must be present. A missing one makes getString throw
                    // JSONException, which ends the loop but keeps the rows already added and
                    // their totals.
                    String mobileNumber = jObject.getString("number");
                    String rechargeAmount = jObject.getString("recharge_amount");
                    String operatorID = jObject.getString("operator_id");
                    String operatorName = jObject.getString("operator_name");
                    String serviceType = jObject.getString("service");
                    String commission = jObject.getString("credit_amount");
                    String debit_amount = jObject.getString("debit_amount");
                    String wallet_balance = jObject.getString("wallet_balance");
                    String transaction_type = jObject.getString("transaction_type");
                    String transactionID = jObject.getString("txn_id");
                    String remark= jObject.getString("remark");
                    String transactionDate = jObject.getString("recharge_date");
                    String customerName = jObject.getString("name");
                    String operator_image = jObject.getString("icon");

                    BigDecimal amount, commissionAmount;
                    try {
                        // A non-numeric amount counts as zero, both in its row and in the total,
                        // instead of stopping the parse.
                        amount = new BigDecimal(rechargeAmount);
                    } catch (Exception e) {
                        amount = BigDecimal.ZERO;
                    }

                    try {
                        commissionAmount = new BigDecimal(commission);
                    } catch (Exception e) {
                        commissionAmount = BigDecimal.ZERO;
                    }

                    Date date = new Date();
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Server timestamps are yyyy-MM-dd HH:mm:ss. If one does not parse, the
                        // row shows the current time instead.
                        date = sdf.parse(transactionDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                    String strDate = sdf.format(date);


                    // getString returns the text "null" for a JSON null, so that case becomes an
                    // empty number here.
                    if (mobileNumber.equals("null")) {
                        mobileNumber = "";
                    }
                    // Recharge amounts drop trailing zeros, so "100.50" shows as "100.5" and
                    // "100.00" as "100". Commission is rounded half-up to two places, so "2.345"
                    // shows as "2.35".
                    MyEarning.Earning earning = new MyEarning.Earning(mobileNumber, amount.stripTrailingZeros().toPlainString(), operatorID, transactionID, commissionAmount.setScale(2, RoundingMode.HALF_UP).toPlainString(), operatorName, serviceType, strDate, customerName,operator_image);
                    earnings.add(earning);

                    // Totals add the unrounded values and round only once at the end. For example,
                    // two commissions of 0.005 each show as 0.01 per row, yet the total shows
                    // 0.01, not 0.02.
                    totalCommission = totalCommission.add(commissionAmount);
                    totalRechargeAmount = totalRechargeAmount.add(amount);
                }
            } else {
                String msg = jsonObject.getString("message");
                Global.showToast(MemberProfitReport.this, ToastType.WARNING, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        tvCommission.setText("\u20b9 " + totalCommission.setScale(2, RoundingMode.HALF_UP).toPlainString());
        tvRechargeAmount.setText("\u20b9 " + totalRechargeAmount.stripTrailingZeros().toPlainString());

        MyEarning.EarningAdapter earningAdapter = new MyEarning.EarningAdapter(MemberProfitReport.this, R.layout.list_item_earning, earnings);
        lvReport.setAdapter(earningAdapter);
        // setEmptyView makes the ListView show empty_view itself whenever the adapter has no rows.
        lvReport.setEmptyView(empty_view);

        lvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MemberProfitReport.this, MyEarningDetails.class);
                // Reads the row back from the adapter set above and passes its already-formatted
                // strings as extras to MyEarningDetails.
                MyEarning.Earning earning = (MyEarning.Earning) lvReport.getAdapter().getItem(position);
                intent.putExtra("MobileNumber", earning.getMobileNumber());
                intent.putExtra("RechargeAmount", earning.getRechargeAmount());
                intent.putExtra("OperatorID", earning.getOperatorID());
                intent.putExtra("TransactionID", earning.getTransactionID());
                intent.putExtra("Commission", earning.getCommission());
                intent.putExtra("OperatorName", earning.getOperatorName());
                intent.putExtra("ServiceType", earning.getServiceType());
                intent.putExtra("TransactionDate", earning.getTransactionDate());
                intent.putExtra("CustomerName", earning.getCustomerName());
                intent.putExtra("OperatorImage",earning.getOperator_image());
                startActivity(intent);
            }
        });
    }
}
