/*
 * Shows a list of per-operator amounts fetched from the server. onCreate builds the request
 * parameters and sends a ServerRequest with the activity as its listener. An optional int extra,
 * ReportType, picks the action bar title and is sent as report_type. onResponse turns the JSON
 * data array into one string map per operator and hands the list to ListAdapter. ListAdapter
 * builds each row from the operator name, an icon URL and the amount rounded to two decimals.
 */
package com.fennotro.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodaysSale extends AppCompatActivity implements ServerResponseListener {

    /**
     * Receives a new ListAdapter after each successful response.
     */
    private ListView listView;
    /**
     * Registered as the list's empty view, so it shows whenever the adapter has no rows.
     */
    private RelativeLayout empty_view;
    /**
     * Header label over the amount column, switched to the amount string when a ReportType extra
     * is present.
     */
    private TextView tvSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_sale);

        getSupportActionBar().setTitle(R.string.todays_sale);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView);
        empty_view = findViewById(R.id.empty_view);
        tvSale = findViewById(R.id.tvSale);

        HashMap<String, String> params = new HashMap<>();
        Intent intent = getIntent();
        // Without the extra, params stays empty and the default todays_sale title is kept. With
        // it, values 1 to 4 each pick a title. Any other value keeps the default title but is
        // still sent.
        if(intent.hasExtra("ReportType")) {
            tvSale.setText(R.string.amount);

            // The default 0 applies only if the extra exists but holds no int. It matches none of
            // the titles below.
            int reportType = intent.getIntExtra("ReportType", 0);
            if (reportType == 1) {
                getSupportActionBar().setTitle(R.string.todays_recharges);
            } else if(reportType == 2) {
                getSupportActionBar().setTitle(R.string.yesterdays_recharges);
            } else if(reportType == 3) {
                getSupportActionBar().setTitle(R.string.this_month_recharges);
            } else if(reportType == 4) {
                getSupportActionBar().setTitle(R.string.last_month_recharges);
            }

            // The int is sent in string form, so 3 becomes "3", passed through Global.encrypt.
            params.put("report_type", Global.encrypt(String.valueOf(reportType)));
        }

        // Passing this as the listener routes the reply to onResponse.
        ServerRequest request = new ServerRequest(this, this, URLPaths.OPERATOR_REPORT, params, this, true);
        request.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar's up arrow behave like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On an error nothing is built, and the list keeps whatever adapter it had.
        if (!isError) {
            // Built before parsing, so an adapter is set even when parsing fails or the status is
            // not "1". An empty list then brings up empty_view.
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String responseStatus = jsonObject.getString("status");
                // The code treats only the string "1" as success. Any other status shows the
                // server's message as an error toast.
                if (responseStatus.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        String operatorName = jsonObj.getString("operator_name");
                        String icon = jsonObj.getString("icon");
                        // Kept as raw strings. The amount is parsed in getView so it can fall back
                        // to zero.
                        String amount = jsonObj.getString("amount");

                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("operator_name", operatorName);
                        hm.put("icon", icon);
                        hm.put("amount", amount);
                        list.add(hm);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                // A missing key or bad JSON stops the loop here. Rows already collected are still
                // shown below.
                e.printStackTrace();
            }

            ListAdapter listAdapter = new ListAdapter(this, R.layout.todays_sale_view, list);
            listView.setAdapter(listAdapter);
            listView.setEmptyView(empty_view);
        }
    }

    /**
     * Fills each row from the map at its position, reading the keys operator_name, icon and amount
     * written by onResponse.
     */
    private class ListAdapter extends ArrayAdapter<HashMap<String, String>> {

        private ArrayList<HashMap<String, String>> list;
        private int resource;
        private Context context;

        public ListAdapter(Context context, int resource, ArrayList<HashMap<String, String>> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // A fresh row is inflated on every call with no parent.
            View view = layoutInflater.inflate(resource, null);

            TextView tvTodaysSale = view.findViewById(R.id.tvTodaysSale);
            ImageView ivOperator = view.findViewById(R.id.ivOperator);
            TextView tvOperator = view.findViewById(R.id.tvOperator);

            final HashMap<String, String> data = list.get(position);
            tvOperator.setText(data.get("operator_name"));

            // The icon field is a file name appended to the operator image base path.
            String iconURL = URLPaths.OPERATOR_IMAGE_PATH + data.get("icon");
            Global.loadImage(context, ivOperator, iconURL);

            BigDecimal todaysSale = BigDecimal.ZERO;
            try {
                // A null or non-numeric amount throws, and the catch leaves the value at zero.
                todaysSale = new BigDecimal(data.get("amount"));
            } catch (Exception e) {
                // Unparsable amounts are shown as zero
            }
            // Rounds to exactly two places: "12.345" shows 12.35, "7" shows 7.00, and an
            // unparsable value shows 0.00.
            todaysSale = todaysSale.setScale(2, RoundingMode.HALF_UP);
            tvTodaysSale.setText(todaysSale.toPlainString());

            return view;
        }
    }
}
