/*
 * Lets the user pick a billing unit from a server list and returns its id to the calling screen.
 * onCreate sends the GET_BILLING_UNIT request with no parameters. onResponse parses the reply into
 * billingUnitList and shows it. The search box filters that list by id or name and rebuilds the
 * adapter on every change. Tapping a row sets RESULT_OK with "UnitID" and closes the screen.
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
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBillingUnit extends AppCompatActivity implements ServerResponseListener {

    ListView lvBillingUnit;
    SearchView txtSearch;
    /**
     * Full unfiltered list; parseBillingUnitJSON replaces it, and the search filter reads from it,
     * so typing before the reply arrives filters an empty list.
     */
    ArrayList<BillingUnit> billingUnitList = new ArrayList<>();
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_billing_unit);

        getSupportActionBar().setTitle(R.string.select_billing_unit);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvBillingUnit = findViewById(R.id.lvBillingUnit);
        empty_view = findViewById(R.id.empty_view);

        // Expands the search view when it is tapped anywhere, not only on its icon.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSearch.onActionViewExpanded();
            }
        });

        ServerRequest request = new ServerRequest(SelectBillingUnit.this, SelectBillingUnit.this, URLPaths.GET_BILLING_UNIT, new HashMap<String, String>(), this, true);
        request.execute();

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Match is a case-insensitive substring test on id or name, so "tab" keeps a unit
                // with id "TAB1" or name "Table". Clearing the text shows the full list again.
                // Returning false leaves SearchView's default handling in place.
                if(newText.length() > 0) {
                    ArrayList<BillingUnit> billingUnits = new ArrayList<>();
                    for(int i = 0; i < billingUnitList.size(); i++) {
                        BillingUnit operator = billingUnitList.get(i);
                        if(operator.getUnit_id().toLowerCase().contains(newText.toLowerCase()) || operator.getUnit_name().toLowerCase().contains(newText.toLowerCase())) {
                            billingUnits.add(operator);
                        }
                    }
                    setupListView(billingUnits);
                } else {
                    setupListView(billingUnitList);
                }
                return false;
            }
        });
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are ignored, so the list stays as it was, initially empty.
        if(!isError) {
            parseBillingUnitJSON(response);
        }
    }

    private void parseBillingUnitJSON(String response) {
        // The list is reset first, so a status other than "1" or unparsable JSON shows empty_view.
        // An entry without "bu" or "name" throws and stops the loop, keeping the units parsed
        // before it.
        billingUnitList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if(status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    String unit_id = obj.getString("bu");
                    String unit_name = obj.getString("name");
                    BillingUnit billingUnit = new BillingUnit(unit_id, unit_name);
                    billingUnitList.add(billingUnit);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.WARNING, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every outcome, so the screen always shows what was parsed, even if that is
        // nothing.
        setupListView(billingUnitList);
    }

    /**
     * Plain holder of a unit's id and name; toString returns only the id.
     */
    private class BillingUnit {
        private String unit_id, unit_name;

        public BillingUnit(String unit_id, String unit_name) {
            this.unit_id = unit_id;
            this.unit_name = unit_name;
        }

        public String getUnit_id() {
            return unit_id;
        }

        public void setUnit_id(String unit_id) {
            this.unit_id = unit_id;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(String unit_name) {
            this.unit_name = unit_name;
        }

        @NonNull
        @Override
        public String toString() {
            return unit_id;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * A new adapter is made on each call instead of updating the old one; the empty view shows
     * whenever the given list is empty.
     */
    private void setupListView(ArrayList<BillingUnit> billingUnitArrayList) {
        BUAdapter adapter = new BUAdapter(SelectBillingUnit.this, R.layout.billing_unit_view, billingUnitArrayList);
        lvBillingUnit.setAdapter(adapter);
        lvBillingUnit.setEmptyView(empty_view);
    }

    /**
     * Keeps the list it was built with and indexes it in getView, so a filtered list must be
     * passed in as a new adapter.
     */
    private class BUAdapter extends ArrayAdapter<BillingUnit> {

        private Context context;
        private int resource;
        private ArrayList<BillingUnit> list;

        public BUAdapter(Context context, int resource, ArrayList<BillingUnit> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated for every position and convertView is never reused; with no
            // parent given, the row's root layout parameters are not applied.
            View view = inflater.inflate(resource, null);

            TextView txt1 = view.findViewById(R.id.txt1);
            TextView txt2 = view.findViewById(R.id.txt2);

            final BillingUnit billingUnit = list.get(position);
            txt1.setText(billingUnit.getUnit_id());
            txt2.setText(billingUnit.getUnit_name());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Service.class only addresses the result intent; setResult hands the "UnitID"
                    // extra back to the caller and nothing is started.
                    Intent intent = new Intent(context, Service.class);
                    intent.putExtra("UnitID", billingUnit.getUnit_id());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            ClickGuard.guard(view);

            return view;
        }
    }
}
