/*
 * Shows the plans available for one operator and hands the chosen plan back to the activity that
 * opened this screen. onCreate sends the OperatorID extra, passed through Global.encrypt, to the
 * OTT plans endpoint. The reply arrives in onResponse, which turns each data entry into an OTTPlan
 * and binds the list to ListAdapter. Tapping a row puts that plan into the result intent and
 * closes the activity, so the caller only receives it if it started this screen for a result.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.OTTPlan;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectOTTPlan extends AppCompatActivity implements ServerResponseListener {

    private ListView lvPlan;
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ottplan);
        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvPlan = findViewById(R.id.lvPlan);
        empty_view = findViewById(R.id.empty_view);
        Intent intent = getIntent();

        // Without an OperatorID extra no request is sent, and the list is never given an adapter.
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("operator_id", Global.encrypt(intent.getStringExtra("OperatorID")));
            ServerRequest request = new ServerRequest(this, this, URLPaths.OTT_PLANS, params, this, true);
            request.execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Error replies are ignored. A status of "1" means success, and any other value has its
     * message shown as an error toast. A missing key or malformed JSON throws an exception that is
     * only printed, leaving the list unbound.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");

                if (status.equals("1")) {
                    JSONArray data = jsonObject.getJSONArray("data");
                    ArrayList<OTTPlan> plans = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject object = data.getJSONObject(i);
                        String plan_id = object.getString("plan_id");
                        String planCode = object.getString("planCode");
                        String duration = object.getString("duration");
                        String duration_in_days = object.getString("duration_in_days");
                        String amount = object.getString("amount");

                        OTTPlan plan = new OTTPlan(plan_id, planCode, duration, duration_in_days, amount);
                        plans.add(plan);
                    }

                    // The empty view is attached only on success, so it appears when the data
                    // array is empty.
                    ListAdapter adapter = new ListAdapter(this, R.layout.ott_plan_view, plans);
                    lvPlan.setAdapter(adapter);
                    lvPlan.setEmptyView(empty_view);

                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The adapter keeps its own reference to the plan list so that getView can read the plan at
     * each position.
     */
    private class ListAdapter extends ArrayAdapter<OTTPlan> {
        private Context context;
        private int resource;
        private ArrayList<OTTPlan> list;

        public ListAdapter(Context context, int resource, ArrayList<OTTPlan> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // fresh views and its own click listener.
            View view = inflater.inflate(resource, null);

            TextView tvPlanCode = view.findViewById(R.id.tvPlanCode);
            TextView tvDuration = view.findViewById(R.id.tvDuration);
            TextView tvAmount = view.findViewById(R.id.tvAmount);

            OTTPlan c = list.get(position);

            tvPlanCode.setText(c.getPlanCode());
            // Duration and day count share one line. For example, duration "3 Months" with
            // duration_in_days "90" shows "3 Months [90 ", then the days string resource, then
            // "]".
            tvDuration.setText(c.getDuration() + " [" + c.getDuration_in_days() + " " + getResources().getString(R.string.days) + "]");
            tvAmount.setText(c.getAmount());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This intent launches nothing. It only carries the Plan extra back through
                    // setResult, and finish then returns control to the caller.
                    Intent intent = new Intent(context, Service.class);
                    intent.putExtra("Plan", c);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            ClickGuard.guard(view);

            return view;
        }
    }
}
