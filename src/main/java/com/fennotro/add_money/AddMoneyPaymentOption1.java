/*
 * Shows the payment operators for one add-money service and opens the payment screen that matches
 * the chosen operator. onCreate sends the encrypted service ID to GET_OPERATORS, and the reply
 * fills a list of maps with a blank remark and 0.00 limits. One GET_OPERATORS_DETAILS request per
 * operator then fills in that operator's remark and min and max amounts when its reply arrives.
 * The adapter keeps its own list, which updateList refills from operator_list after each change. A
 * click sends the UPI gateway operator to UpiPayment and the five other listed operator IDs to
 * AddMoneyPayUMoney; any other ID does nothing.
 */
package com.fennotro.add_money;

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
import com.fennotro.add_money.payumoney.AddMoneyPayUMoney;
import com.fennotro.add_money.upigateway.UpiPayment;
import com.fennotro.data.GetOperatorRemark;
import com.fennotro.data.GetOperatorRemarkListener;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyPaymentOption1 extends AppCompatActivity implements ServerResponseListener, GetOperatorRemarkListener {

    private ServiceStatus serviceStatus;
    /**
     * Each map holds operator_id, operator_name, operator_image, operator_remark, min_amount and
     * max_amount; detail replies change these maps in place.
     */
    private ArrayList<HashMap<String, String>> operator_list;

    private RelativeLayout empty_view;
    private ListView lvPaymentOptions;
    private ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_payment_option1);

        getSupportActionBar().setTitle(R.string.add_money);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvPaymentOptions = findViewById(R.id.lvPaymentOptions);
        empty_view = findViewById(R.id.empty_view);

        operator_list = new ArrayList<>();
        // The adapter keeps this first, empty list as its own; later contents arrive only through
        // updateList.
        adapter = new ListAdapter(AddMoneyPaymentOption1.this, R.layout.payment_option_view_1, operator_list);
        lvPaymentOptions.setAdapter(adapter);
        lvPaymentOptions.setEmptyView(empty_view);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceStatus) intent.getSerializableExtra("ServiceStatus");

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("service_id", Global.encrypt(serviceStatus.getService_id()));
            ServerRequest request = new ServerRequest(AddMoneyPaymentOption1.this, this, URLPaths.GET_OPERATORS, hashMap, AddMoneyPaymentOption1.this, true);
            request.execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are dropped here without a message.
        if (!isError) {
            parseOperatorJSON(response);
        }
    }

    private void parseOperatorJSON(String response) {
        try {
            // A new list each time, so from here on the adapter's list and operator_list are
            // separate objects that share the same maps.
            operator_list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Any status other than "1" shows the server's message and leaves the displayed rows
            // as they were.
            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String operator_id = object.getString("operator_id");
                    String operator_name = object.getString("operator_name");
                    String operator_image = object.getString("icon");

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("operator_id", operator_id);
                    hashMap.put("operator_name", operator_name);
                    hashMap.put("operator_image", operator_image);
                    // Placeholders until the detail reply arrives; an operator whose details never
                    // come keeps an empty remark and 0.00 limits.
                    hashMap.put("operator_remark", "");
                    hashMap.put("min_amount", "0.00");
                    hashMap.put("max_amount", "0.00");

                    operator_list.add(hashMap);
                }

                // Rows are shown before any detail request is sent.
                adapter.updateList(operator_list);

                for (int i = 0; i < operator_list.size(); i++) {
                    HashMap<String, String> hashMap = operator_list.get(i);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("operator_id", Global.encrypt(hashMap.get("operator_id")));

                    // One request per operator; each reply is matched back to its row by operator
                    // ID in onOperatorRemarkResponse.
                    GetOperatorRemark getOperatorRemark = new GetOperatorRemark(AddMoneyPaymentOption1.this, this, URLPaths.GET_OPERATORS_DETAILS, map, AddMoneyPaymentOption1.this, false);
                    getOperatorRemark.sendRequest();
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOperatorRemarkResponse(String operator_id, String Remark, String MinAmount, String MaxAmount) {
        try {
            for (int i = 0; i < operator_list.size(); i++) {
                HashMap<String, String> hashMap = operator_list.get(i);
                // Stops at the first map whose operator_id equals the argument, e.g. a reply for
                // "12" updates that row only; an ID not in the list changes nothing.
                if (hashMap.get("operator_id").equals(operator_id)) {
                    hashMap.put("operator_remark", Remark);
                    hashMap.put("min_amount", MinAmount);
                    hashMap.put("max_amount", MaxAmount);

                    // The map was already changed in place; set and updateList copy the change
                    // into the adapter's list and redraw.
                    operator_list.set(i, hashMap);
                    adapter.updateList(operator_list);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ListAdapter extends ArrayAdapter<HashMap<String, String>> {

        private Context context;
        private int resource;
        private ArrayList<HashMap<String, String>> list;

        public ListAdapter(Context context, int resource, ArrayList<HashMap<String, String>> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(resource, null);

            ImageView imageView = view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.textView);
            TextView tvRemark = view.findViewById(R.id.tvRemark);

            HashMap<String, String> map = list.get(position);
            textView.setText(map.get("operator_name"));
            tvRemark.setText(map.get("operator_remark"));
            Global.loadImage(context, imageView, URLPaths.OPERATOR_IMAGE_PATH + map.get("operator_image"));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPaymentActivity(map.get("operator_id"), map.get("operator_remark"), map.get("min_amount"), map.get("max_amount"));
                }
            });

            return view;
        }

        /**
         * Clears and refills the adapter's list, then redraws; callers pass operator_list, which
         * is a different object, so clearing does not empty the source.
         */
        private void updateList(ArrayList<HashMap<String, String>> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        private void openPaymentActivity(String operator_id, String operator_remark, String min_amount, String max_amount) {
            // IDs are compared as strings with each constant's toString(); UpiPayment gets only
            // the limits, while AddMoneyPayUMoney also gets operator_id and the remark.
            if (operator_id.equals(Operator.UPI_GATEWAY_ID.toString())) {
                Intent intent = new Intent(context, UpiPayment.class);
                intent.putExtra("min_amount", min_amount);
                intent.putExtra("max_amount", max_amount);
                startActivity(intent);
                finish();
            } else if (operator_id.equals(Operator.PAYUMONEY_CREDIT_CARD_ID.toString()) ||
                    operator_id.equals(Operator.PAYUMONEY_DEBIT_CARD_ID.toString())||
                    operator_id.equals(Operator.PAYUMONEY_NETBANKING_ID.toString()) ||
                    operator_id.equals(Operator.PAYUMONEY_UPI_ID.toString()) ||
                    operator_id.equals(Operator.PAYUMONEY_WALLET_ID.toString())) {
                Intent intent = new Intent(context, AddMoneyPayUMoney.class);
                intent.putExtra("operator_id", operator_id);
                intent.putExtra("operator_remark", operator_remark);
                intent.putExtra("min_amount", min_amount);
                intent.putExtra("max_amount", max_amount);
                startActivity(intent);
                finish();
            }
        }
    }
}
