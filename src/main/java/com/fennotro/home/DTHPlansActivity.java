/*
 * Shows the DTH plans for one operator and hands the plan the user picks back to the screen that
 * opened this one. onCreate sends the operator id from the intent to the plan-browse URL, with
 * this activity passed in as the listener. A successful reply goes to parseJson, which builds
 * DTHPlan objects, each holding one DTHPlanDetails per amount-and-validity pair, and binds them
 * through ListAdapter. In each row the checked validity chip sets the amount shown. Tapping the
 * row returns the name, description, validity and amount as the activity result and closes the
 * screen.
 */
package com.fennotro.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DTHPlansActivity extends AppCompatActivity implements ServerResponseListener {

    /**
     * Has no adapter until parseJson installs one; until then the empty view added in onCreate
     * takes its place.
     */
    private ListView lvPlans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthplans);

        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvPlans = findViewById(R.id.lvPlans);

        Intent intent = getIntent();
        // Without an OperatorID extra no request is sent, so the list stays empty and only the
        // empty view shows.
        if (intent.hasExtra("OperatorID")) {
            String OperatorID = intent.getStringExtra("OperatorID");

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("operator_id", Global.encrypt(OperatorID));

            String url = URLPaths.DTH_BROWSE_PLAN;

            ServerRequest request = new ServerRequest(this, DTHPlansActivity.this, url, params, this, true);
            request.execute();
        }

        // The empty layout is added over the content with the list's own layout params so it fills
        // the list's area; setEmptyView then shows it whenever the list has no rows.
        @SuppressLint("InflateParams")
        View empty = getLayoutInflater().inflate(R.layout.empty_layout, null);
        addContentView(empty, lvPlans.getLayoutParams());
        lvPlans.setEmptyView(empty);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back, so leaving this way sets no result for the caller.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean error) {
        // On a failed request nothing is parsed and no adapter is set, so the list keeps showing
        // its empty view.
        if(!error) {
            parseJson(response);
        }
    }

    /**
     * Installs a new adapter at the end even when the status is not 1 or parsing throws; in that
     * case the list holds only the plans read before the failure, often none.
     */
    private void parseJson(String json) {
        ArrayList<DTHPlan> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.getString("status");

            if(status.equals("1")) {
                JSONObject dataObject;
                // The plan object is read from data when present and otherwise from message, so
                // either reply shape must still carry a Plan array.
                if(jsonObject.has("data")) {
                    dataObject = jsonObject.getJSONObject("data");
                } else {
                    dataObject = jsonObject.getJSONObject("message");
                }
                JSONArray jsonArray = dataObject.getJSONArray("Plan");

                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dthPlanObject = jsonArray.getJSONObject(i);
                    JSONObject details = dthPlanObject.getJSONObject("rs");

                    String desc = dthPlanObject.getString("desc");
                    String plan_name = dthPlanObject.getString("plan_name");

                    ArrayList<DTHPlanDetails> detailsList = new ArrayList<>();
                    // The text of rs has its outer braces cut off and is split on commas, so {"1
                    // Month":"220","3 Months":"640"} gives "1 Month":"220" and "3 Months":"640".
                    // Each piece is wrapped in braces again and parsed only to learn its key; the
                    // value is then read from rs itself.
                    String[] keyValPairs = details.toString().substring(1, details.toString().length() - 1).split(",");
                    for(int j = 0; j < keyValPairs.length; j++) {
                        String keyVal = "{" + keyValPairs[j] + "}";
                        // An empty rs yields one empty piece, and keys().next() on {} throws,
                        // which the catch below turns into the end of parsing.
                        String key = new JSONObject(keyVal).keys().next();
                        String Value = details.getString(key);

                        // The value becomes the amount and the key becomes the validity, matching
                        // the constructor's parameter order.
                        detailsList.add(new DTHPlanDetails(Value, key));
                    }

                    DTHPlan dthPlan = new DTHPlan(plan_name, desc, detailsList);
                    list.add(dthPlan);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ListAdapter listAdapter = new ListAdapter(this, R.layout.dth_plan_view, list);
        lvPlans.setAdapter(listAdapter);
    }

    private class DTHPlan {
        private String planName, description;
        private ArrayList<DTHPlanDetails> detailsList;

        public DTHPlan(String planName, String description, ArrayList<DTHPlanDetails> detailsList) {
            this.planName = planName;
            this.description = description;
            this.detailsList = detailsList;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<DTHPlanDetails> getDetailsList() {
            return detailsList;
        }

        public void setDetailsList(ArrayList<DTHPlanDetails> detailsList) {
            this.detailsList = detailsList;
        }
    }

    /**
     * Both fields keep the raw strings from the reply; the amount is parsed only when its chip
     * gets checked.
     */
    private class DTHPlanDetails {
        private String amount, validity;

        public DTHPlanDetails(String amount, String validity) {
            this.amount = amount;
            this.validity = validity;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }
    }

    private class ListAdapter extends ArrayAdapter<DTHPlan> {
        private Context context;
        private int resource;
        private ArrayList<DTHPlan> list;

        public ListAdapter(Context context, int resource, ArrayList<DTHPlan> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the chips and
            // listeners are rebuilt each time a row is bound.
            View row = LayoutInflater.from(context).inflate(resource, null);

            TextView tvPlanAmount = row.findViewById(R.id.tvPlanAmount);
            TextView tvDescription = row.findViewById(R.id.tvDescription);
            TextView tvPlanName = row.findViewById(R.id.tvPlanName);
            ChipGroup chipGroup = row.findViewById(R.id.chipGroup);

            DTHPlan plan = list.get(position);

            tvDescription.setText(plan.getDescription());
            tvPlanName.setText(plan.getPlanName());

            chipGroup.removeAllViews();
            for(int i = 0; i < plan.detailsList.size(); i++) {
                Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.validity_view, null);
                DTHPlanDetails planDetails = plan.detailsList.get(i);
                chip.setText(planDetails.getValidity());
                // The listener is attached before the first chip is checked below, so that check
                // fires it and fills in the amount for the default option.
                chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            BigDecimal bigDecimal;
                            try {
                                // The amount is parsed as a decimal and printed without trailing
                                // zeros: " 220.00" gives "220", "1500" stays "1500" because
                                // toPlainString avoids 1.5E+3, and text that does not parse shows
                                // as 0.
                                bigDecimal = new BigDecimal(planDetails.getAmount().trim());
                            } catch (Exception e) {
                                bigDecimal = BigDecimal.ZERO;
                            }
                            tvPlanAmount.setText(bigDecimal.stripTrailingZeros().toPlainString());
                        }
                    }
                });
                if (i == 0) {
                    chip.setChecked(true);
                }
                chipGroup.addView(chip);
            }

            // The result is built from what the row currently shows: the text of the first checked
            // chip as validity, left out when none is checked, plus the name, description and
            // amount text.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String validity = "";
                    for(int i = 0; i < chipGroup.getChildCount(); i++) {
                        Chip chip = (Chip) chipGroup.getChildAt(i);
                        if (chip.isChecked()) {
                            validity = "\nValidity: " + chip.getText().toString();
                            break;
                        }
                    }

                    Intent intent = new Intent(ListAdapter.this.context, Service.class);
                    // Example: name "Gold", description "200 channels" and chip "1 Month" give
                    // "Gold\n200 channels\nValidity: 1 Month".
                    intent.putExtra("Description", tvPlanName.getText().toString().trim() + "\n" + tvDescription.getText().toString().trim() + validity);
                    intent.putExtra("Amount", tvPlanAmount.getText().toString().trim());
                    // The intent only carries extras back; calling setResult before finish is what
                    // delivers them to the caller.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            ClickGuard.guard(row);

            return row;
        }
    }
}
