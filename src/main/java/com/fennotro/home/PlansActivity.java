/*
 * Lists recharge plans for a mobile number and operator and returns the tapped plan to the caller.
 * onCreate sends the number and operator taken from its extras. onResponse passes each successful
 * reply to parsePlanJSON, which fills the list. Tapping a row sets RESULT_OK with that plan's
 * amount and description and finishes.
 */
package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ListDataItem;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlansActivity extends AppCompatActivity implements ServerResponseListener {
    ListView lvPlans;
    private String MobileNumber, OperatorID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);

        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvPlans = findViewById(R.id.lvPlans);
        // The empty layout is added over the content with the list's layout parameters and
        // registered as the list's empty view. It shows whenever the list has no rows: before the
        // reply, after a failure, or when every plan is skipped.
        View view = getLayoutInflater().inflate(R.layout.empty_layout, null);
        addContentView(view, lvPlans.getLayoutParams());
        lvPlans.setEmptyView(view);

        Intent intent = getIntent();
        // Both extras are required; if either is missing no request is made and only the empty
        // view is shown.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OperatorID")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            OperatorID = intent.getStringExtra("OperatorID");

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("number", Global.encrypt(MobileNumber));
            hashMap.put("operator", Global.encrypt(OperatorID));
            new ServerRequest(this, this, URLPaths.PLAN_URL, hashMap, this, true).execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are ignored, leaving the empty view in place.
        if (!isError)
            parsePlanJSON(response);
    }

    private void parsePlanJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only status "1" builds the list; any other status shows the server message as an
            // error toast and leaves the list unchanged.
            if (jsonObject.getString("status").equals("1")) {

                ArrayList<ListDataItem> planList = new ArrayList<>();
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject planObject = dataArray.getJSONObject(i);
                    String description = planObject.getString("desc");
                    // Entries whose desc is the text "null" are skipped and never reach the list.
                    if (!description.equals("null")) {
                        String rs = planObject.getString("rs");
                        // When a commission is present it is appended on a new line, so desc
                        // "1GB/day" with commission "5" becomes "1GB/day\nCommission: 5".
                        if(planObject.has("commission")) {
                            String commission = planObject.getString("commission");
                            description += "\nCommission: " + commission;
                        }
                        ListDataItem item = new ListDataItem(0, rs, description);
                        planList.add(item);
                    }
                }

                ListViewAdapter adapter = new ListViewAdapter(this, R.layout.plan_view, planList);
                lvPlans.setAdapter(adapter);
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter that shows each plan's amount and description and returns the tapped one as the
     * activity result.
     */
    private class ListViewAdapter extends ArrayAdapter<ListDataItem> {
        Context context;
        ArrayList<ListDataItem> list;
        int resource;

        public ListViewAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ListDataItem> arrayList) {
            super(context, resource, arrayList);
            this.context = context;
            this.list = arrayList;
            this.resource = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(resource, null);

            TextView tvPlanAmount = convertView.findViewById(R.id.tvPlanAmount);
            TextView tvDescription = convertView.findViewById(R.id.tvDescription);

            ListDataItem dataItem = list.get(position);

            tvDescription.setText(dataItem.getDescription());
            tvPlanAmount.setText(dataItem.getRechargeAmount());

            // The returned Description is the text shown in the row, so it includes any appended
            // commission line; both values are trimmed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Service.class);
                    intent.putExtra("Amount", tvPlanAmount.getText().toString().trim());
                    intent.putExtra("Description", tvDescription.getText().toString().trim());

                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            ClickGuard.guard(convertView);

            return convertView;
        }
    }
}
