/*
 * Sends one request in onCreate and fills the list in onResponse from the JSON reply. The "isCMS"
 * extra picks both the title and the endpoint. An optional "recharge_id" is encrypted before it is
 * sent. Each entry of the reply's array becomes one Transaction, with its amount and date
 * reformatted for display and missing optional fields read as "".
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.Transaction;
import com.fennotro.data.TransactionAdapter;
import com.fennotro.data.URLPaths;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The user's own recharge and bill-payment history, newest first as the server sends it; a
 * "recharge_id" extra shows that one recharge, and "isCMS" the collection (CMS) history. A row opens
 * TransactionHistoryDetails.
 */
public class TransactionHistory extends AppCompatActivity implements ServerResponseListener {

    private ListView lvReport;
    private View empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        lvReport = findViewById(R.id.lvReport);
        empty_view = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        Boolean isCMS = intent.getBooleanExtra("isCMS", false);

        getSupportActionBar().setTitle(isCMS ? R.string.cms_report : R.string.transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        HashMap<String, String> params = new HashMap<>();
        // Without the extra the parameter map stays empty and the whole history is requested.
        if (intent.hasExtra("recharge_id")) {
            params.put("recharge_id", Global.encrypt(intent.getStringExtra("recharge_id")));
        }
        new ServerRequest(this, this, isCMS ? URLPaths.AEPS_RECHARGE_DATA : URLPaths.RECHARGE_DATA, params, this, true).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back and closes this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // An error reply leaves the list untouched, so the empty view is not attached either.
        if (!isError) {
            ArrayList<Transaction> list = new ArrayList<>();
            try {
                JSONObject main = new JSONObject(response);
                if (main.getString("status").equals("1")) {
                    JSONArray jsonArray = main.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Amounts drop their trailing zeros ("100.00" shows "100"); an unparsable
                        // amount or date shows as zero or now.
                        BigDecimal amount = BigDecimal.ZERO;
                        try {
                            amount = new BigDecimal(object.getString("recharge_amount"));
                        } catch (Exception ignored) {
                        }
                        Date date = new Date();
                        try {
                            // The server date is read in 24-hour form and shown below in 12-hour
                            // form with the day first, so 14:07:09 becomes 02:07:09 PM.
                            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(object.getString("recharge_date"));
                        } catch (Exception ignored) {
                        }
                        // A JSON null comes back from getString as the text "null", which is shown
                        // as an empty number.
                        String number = object.getString("number");
                        // The Transaction constructor takes eighteen strings by position, so this
                        // order must match its parameters. optString keeps rows that lack the
                        // customer or optional fields, while getString on a missing required key
                        // throws.
                        list.add(new Transaction(object.getString("operator_id"), object.getString("operator_name"), number.equals("null") ? "" : number,
                                object.getString("status"), amount.stripTrailingZeros().toPlainString(), object.getString("txn_id"),
                                new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date), object.getString("operator_reference"),
                                object.getString("circle_id"), object.getString("circle_name"), object.getString("service"), object.getString("api_message"),
                                object.getString("icon"), object.optString("customer_name", ""), object.optString("optional1", ""), object.optString("optional2", ""),
                                object.optString("optional3", ""), object.optString("optional4", "")));
                    }
                } else {
                    Global.showToast(this, ToastType.ERROR, main.getString("message"));
                }
            } catch (Exception e) {
                // A failure partway through keeps the rows parsed before it, and the lines below
                // still show them.
                e.printStackTrace();
            }
            // When there are no rows, setEmptyView makes the list show empty_view in their place.
            lvReport.setAdapter(new TransactionAdapter(this, R.layout.list_item_transaction, list, false));
            lvReport.setEmptyView(empty_view);
        }
    }
}
