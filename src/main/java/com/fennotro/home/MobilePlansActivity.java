/*
 * Fetches prepaid plans for the operator, circle and mobile number passed in the Intent and shows
 * them as tabs over a ViewPager. onCreate sends the request only when all three extras are
 * present; otherwise nothing is requested and the screen stays empty. onResponse parses the reply
 * into one MobilePlan per plan category. The tab strip and the pager are then built from that same
 * list and linked, so swiping and tapping stay in step.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.MobilePlan;
import com.fennotro.data.MobilePlanDetails;
import com.fennotro.data.MobilePlansAdapter;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobilePlansActivity extends AppCompatActivity implements ServerResponseListener {

    private String OperatorID;
    private String CircleID;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_plans);

        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        Intent intent = getIntent();
        if (intent.hasExtra("OperatorID") && intent.hasExtra("CircleID") && intent.hasExtra("MobileNumber")) {
            OperatorID = intent.getStringExtra("OperatorID");
            CircleID = intent.getStringExtra("CircleID");
            String MobileNumber = intent.getStringExtra("MobileNumber");

            HashMap<String, String> params = new HashMap<String, String>();
            // The keys sent are operator, circle and number, each value passed through
            // Global.encrypt.
            params.put("operator", Global.encrypt(OperatorID));
            params.put("circle", Global.encrypt(CircleID));
            params.put("number", Global.encrypt(MobileNumber));
            ServerRequest request = new ServerRequest(MobilePlansActivity.this, this, URLPaths.GET_PREPAID_PLANS, params, this, true);
            request.execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onResponse(String response, boolean isError) {

        // Error replies are ignored, which leaves the screen without tabs.
        if (!isError) {
            parsePrepaidPlanJSON(response);
        }
    }

    /**
     * Expects status "1" with a data object whose keys are plan categories, each mapping to an
     * array of objects with rs, desc and validity. For example, data {"Topup":[a,b],"Data":[c]}
     * gives two tabs: Topup with two plans and Data with one, in the key order JSONObject returns.
     */
    private void parsePrepaidPlanJSON(String response) {
        ArrayList<MobilePlan> tabs = new ArrayList<MobilePlan>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                Iterator iterator = jsonObject1.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    JSONArray jsonArray = jsonObject1.getJSONArray(key);

                    ArrayList<MobilePlanDetails> mobilePlanDetails = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String Amount = jsonObject2.getString("rs");
                        String Description = jsonObject2.getString("desc");
                        String Validity = jsonObject2.getString("validity");

                        // The constructor takes description first, then amount, then validity,
                        // which differs from the JSON order rs, desc, validity.
                        MobilePlanDetails plans = new MobilePlanDetails(Description, Amount, Validity);
                        mobilePlanDetails.add(plans);
                    }

                    MobilePlan tab = new MobilePlan(key, mobilePlanDetails, false, new ArrayList<>());
                    tabs.add(tab);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.WARNING, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tabs and pages are built even after a failure status or a parse error, from whatever
        // categories were completed, possibly none. Tab i is labelled from tabs.get(i), so tab
        // positions match list positions.
        for (int i = 0; i < tabs.size(); i++) {
            MobilePlan tab = tabs.get(i);
            tabLayout.addTab(tabLayout.newTab().setText(tab.getType()));
        }

        // The tab count is read after the loop above, so the adapter gets one page per added tab.
        MobilePlansAdapter mobilePlansAdapter = new MobilePlansAdapter(getSupportFragmentManager(), MobilePlansActivity.this, tabLayout.getTabCount(), tabs);
        viewPager.setAdapter(mobilePlansAdapter);
        // Swiping the pager updates the selected tab, and tapping a tab moves the pager through
        // the listener below; unselect and reselect need no action.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
