/*
 * Fetches the available promocodes from the server, normalises each one's amounts, and shows each
 * as a list row. Each row shows either a percent or a flat cashback, a terms sentence and operator
 * icons. Two server calls go to different listeners. The activity handles the promocode list, and
 * the nested adapter handles validation of a tapped code. The adapter keeps the tapped row's id,
 * code and description in its fields until the validation reply arrives. On success it returns
 * them through setResult and closes, so only the most recent tap is reported. The caller's
 * service_id extra decides which confirm class the result intent names.
 */
package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.ValueType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPromocode extends AppCompatActivity implements ServerResponseListener {

    private ListView lvPromocode;
    /**
     * service_id starts as "" so the equals check in the adapter's response handler has a value
     * when the extra is absent; recharge_amount and operator_id stay null unless both extras are
     * supplied.
     */
    private String recharge_amount, operator_id, service_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_promocode);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.select_promocode);

        lvPromocode = findViewById(R.id.lvPromocode);

        Intent intent = getIntent();
        // Both extras must be present together; if either is missing, neither is read.
        if (intent.hasExtra("recharge_amount") && intent.hasExtra("operator_id")) {
            recharge_amount = intent.getStringExtra("recharge_amount");
            operator_id = intent.getStringExtra("operator_id");
        }

        if (intent.hasExtra("service_id")) {
            service_id = intent.getStringExtra("service_id");
        }

        // The promocode list request sends no parameters.
        HashMap<String, String> hashMap = new HashMap<>();
        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_PROMOCODES, hashMap, this, true);
        request.execute();

        // The empty view is laid over the content with the list's own layout params; setEmptyView
        // then shows it whenever the adapter has no rows, including before the response arrives
        // and after a failed one.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        addContentView(emptyView, lvPromocode.getLayoutParams());
        lvPromocode.setEmptyView(emptyView);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // The list is rebuilt on every response; rows parsed before an exception are kept, because
        // the adapter is set after the catch.
        ArrayList<HashMap<String, String>> accountList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Only status "1" yields rows; any other status shows the server's message and leaves
            // the list empty.
            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    String id = data.getString("promocode_id");
                    String promocode = data.getString("promocode");
                    String description = data.getString("description");
                    String min_amount = data.getString("min_amount");
                    String is_for_first_recharge = data.getString("is_for_first_recharge");
                    String number_of_times = data.getString("number_of_times");
                    String cashback = data.getString("cashback");
                    String cashback_type = data.getString("cashback_type");
                    // Operators are kept as JSON text, because the row map holds only strings;
                    // getView parses this text again.
                    JSONArray operators = data.getJSONArray("operators");

                    // An amount that does not parse falls back to zero instead of dropping the
                    // promocode.
                    BigDecimal big_cashback = BigDecimal.ZERO;
                    try {
                        big_cashback = new BigDecimal(cashback);
                    } catch (Exception ignored) { }

                    BigDecimal big_min_amount = BigDecimal.ZERO;
                    try {
                        big_min_amount = new BigDecimal(min_amount);
                    } catch (Exception ignored) { }

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("promocode_id", id);
                    hashMap.put("promocode", promocode);
                    hashMap.put("description", description);
                    // stripTrailingZeros plus toPlainString gives a compact plain number, for
                    // example "50.00" becomes 5E+1 and then "50", and "12.50" becomes "12.5".
                    hashMap.put("min_amount", big_min_amount.stripTrailingZeros().toPlainString());
                    hashMap.put("is_for_first_recharge", is_for_first_recharge);
                    hashMap.put("number_of_times", number_of_times);
                    hashMap.put("cashback", big_cashback.stripTrailingZeros().toPlainString());
                    hashMap.put("cashback_type", cashback_type);
                    hashMap.put("operators", operators.toString());
                    accountList.add(hashMap);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is set even when parsing failed, so the list and its empty view reflect
        // whatever was collected.
        PromocodeAdapter adapter = new PromocodeAdapter(this, R.layout.promocode_view, accountList);
        lvPromocode.setAdapter(adapter);
    }

    /**
     * Also acts as the listener for the validation request, so validation replies arrive in this
     * class's onResponse rather than the activity's.
     */
    private class PromocodeAdapter extends ArrayAdapter<HashMap<String, String>> implements ServerResponseListener {

        private Context context;
        private int resource;
        /**
         * Hold the values of the last tapped row between the click and the validation reply.
         */
        private String selected_id, selected_promocode, selected_description;
        private ArrayList<HashMap<String, String>> list;

        public PromocodeAdapter(@NonNull Context context, int resource, @NonNull ArrayList<HashMap<String, String>> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            list = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A fresh row is inflated on every call, so the flex box starts empty and icons are
            // not added twice to a reused row.
            View view = inflater.inflate(resource, null);

            TextView tvPromocode = view.findViewById(R.id.tvPromocode);
            TextView tvPromocodeDescription = view.findViewById(R.id.tvPromocodeDescription);
            TextView tvTerms = view.findViewById(R.id.tvTerms);
            LinearLayout flat_layout = view.findViewById(R.id.flat_layout);
            TextView tvFlatAmount = view.findViewById(R.id.tvFlatAmount);
            LinearLayout percent_layout = view.findViewById(R.id.percent_layout);
            TextView tvPercentDiscount = view.findViewById(R.id.tvPercentDiscount);
            FlexboxLayout flex_box = view.findViewById(R.id.flex_box);

            HashMap<String, String> temp = list.get(position);
            String id = temp.get("promocode_id");
            String promocode = temp.get("promocode");
            String description = temp.get("description");
            String min_amount = temp.get("min_amount");
            String is_for_first_recharge = temp.get("is_for_first_recharge");
            String number_of_times = temp.get("number_of_times");
            String cashback = temp.get("cashback");
            String cashback_type = temp.get("cashback_type");
            String operators = temp.get("operators");

            tvPromocode.setText(promocode);
            tvPromocodeDescription.setText(description);

            // Any cashback_type other than the percent value is shown as a flat amount.
            if (cashback_type.equals(ValueType.PERCENT.toString())) {
                flat_layout.setVisibility(View.GONE);
                percent_layout.setVisibility(View.VISIBLE);
                tvPercentDiscount.setText(cashback);
            } else {
                flat_layout.setVisibility(View.VISIBLE);
                percent_layout.setVisibility(View.GONE);
                tvFlatAmount.setText(cashback);
            }

            // min_amount was already normalised; a value that will not parse counts as zero and
            // adds no minimum clause.
            BigDecimal big_min_amount = BigDecimal.ZERO;
            try {
                big_min_amount = new BigDecimal(min_amount);
            } catch (Exception ignored) { }

            String applicable = getResources().getString(R.string.applicable);
            String terms = "";
            // compareTo returns 1 only when the minimum is strictly above zero.
            if (big_min_amount.compareTo(BigDecimal.ZERO) == 1) {
                terms = applicable + " " + getResources().getString(R.string.min_recharge_bill_payment, min_amount);
            }

            // A first-recharge clause is joined to an existing minimum clause with the "and"
            // string, or starts its own sentence with the "applicable" string. For example, with
            // min "100", first recharge "1" and 2 uses, the text becomes the applicable text, the
            // minimum text, the "and" text and the first-recharge text, then ". ", then the
            // can-be-used text, 2 and the times-per-user text.
            if (is_for_first_recharge.equals("1")) {
                if (!terms.equals("")) {
                    terms += " " + getResources().getString(R.string.and);
                } else {
                    terms = applicable;
                }
                terms += " " + getResources().getString(R.string.only_for_first_recharge);
            }

            // The period is added only after a clause, so a usage-only sentence does not start
            // with a stray ". ".
            if (!terms.equals("")) {
                terms += ". ";
            }

            // A missing or non-numeric count stays 0, and then no usage sentence is added.
            Integer times = 0;
            try {
                times = Integer.parseInt(number_of_times);
            } catch (Exception ignored) { }

            if (times > 0) {
                terms += getResources().getString(R.string.can_be_used) + " " + times + " " + getResources().getString(R.string.times_per_user);
            }

            // Each operator adds one icon view to the flex box; a malformed entry ends the loop,
            // and the icons added before it stay.
            try {
                JSONArray jsonArray = new JSONArray(operators);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject data = jsonArray.getJSONObject(i);
                    String operator_id = data.getString("operator_id");
                    String operator_name = data.getString("operator_name");
                    String icon = data.getString("icon");

                    LayoutInflater flex_inflater = LayoutInflater.from(context);
                    View child = flex_inflater.inflate(R.layout.operator_icon, null);
                    ImageView ivOperator = child.findViewById(R.id.ivOperator);
                    Global.loadImage(context, ivOperator, URLPaths.OPERATOR_IMAGE_PATH + icon);
                    flex_box.addView(child);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The terms are set after the icon loop, whose exceptions are caught, so they appear
            // even if the operator JSON fails.
            tvTerms.setText(terms);

            // The click captures this row's values into the selected fields and sends the id,
            // recharge amount and operator id, each passed through Global.encrypt, for validation.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selected_id = id;
                    selected_promocode = promocode;
                    selected_description = description;
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("promocode_id", Global.encrypt(selected_id));
                    hashMap.put("amount", Global.encrypt(recharge_amount));
                    hashMap.put("operator_id", Global.encrypt(operator_id));
                    ServerRequest request = new ServerRequest(context, SelectPromocode.this, URLPaths.VALIDATE_PROMOCODE, hashMap, PromocodeAdapter.this, true);
                    request.execute();
                }
            });

            ClickGuard.guard(view);
            return view;
        }

        @Override
        public void onResponse(String response, boolean isError) {
            // On success, the result intent carries the selected code back to the caller and the
            // screen closes; on failure, a toast appears and the list stays open for another
            // choice.
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    Intent intent;
                    // An empty or non-prepaid service_id picks ServiceConfirm; the class only
                    // labels the result intent, which setResult passes back.
                    if (service_id.equals(ServiceType.PREPAID_ID.toString())) {
                        intent = new Intent(SelectPromocode.this, MobilePrepaidConfirm.class);
                    } else {
                        intent = new Intent(SelectPromocode.this, ServiceConfirm.class);
                    }
                    intent.putExtra("promocode_id", selected_id);
                    intent.putExtra("promocode", selected_promocode);
                    intent.putExtra("description", selected_description);
                    setResult(RESULT_OK, intent);

                    finish();
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(SelectPromocode.this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
