/*
 * Loads all members from the member report endpoint when the screen opens, showing the shimmer
 * placeholder until the reply reaches onResponse. parseJSON turns each member into a map of
 * display strings, installs a ListAdapter over them and wires the search box to that adapter's
 * filter. Tapping a row places a phone call to the member's number, asking for CALL_PHONE first
 * when it is not yet granted. The permission result reaches the activity and is forwarded to
 * whichever ListAdapter is currently on the list. Each filter result is shown through a new
 * ListAdapter over the matching rows; the original adapter is left unchanged.
 */
package com.fennotro.reports;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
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

public class MemberReport extends AppCompatActivity implements ServerResponseListener {

    ListView lvMembers;
    SearchView txtSearch;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_report);

        getSupportActionBar().setTitle(R.string.member_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvMembers = findViewById(R.id.lvMembers);
        txtSearch = findViewById(R.id.txtSearch);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        // Tapping anywhere on the collapsed search view expands it.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSearch.onActionViewExpanded();
            }
        });

        // The query runs on every onCreate and posts no parameters.
        search();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission requests are made through the activity, so their result lands here and is
        // passed to the adapter, which holds the number to dial. The instanceof check skips
        // forwarding before any adapter is installed.
        if (lvMembers.getAdapter() instanceof ListAdapter) {
            ((ListAdapter) lvMembers.getAdapter()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void search() {
        lvMembers.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        HashMap<String, String> postData = new HashMap<String, String>();
        // false turns off ServerRequest's own progress indicator, since the shimmer is already
        // showing.
        ServerRequest request = new ServerRequest(MemberReport.this, MemberReport.this, URLPaths.MEMBER_REPORT, postData, MemberReport.this, false);
        request.execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Only a successful reply swaps the shimmer for the list; on an error both stay as
        // search() left them.
        if (!isError) {
            lvMembers.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseJSON(response);
        }
    }

    /**
     * Each map holds the keys that getView and the filter read. The adapter is set even when the
     * status is not "1" or an exception stops parsing, so the rows read before the failure, or the
     * empty view, are shown.
     */
    private void parseJSON(String response) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    String first_name = jObject.getString("first_name");
                    String last_name = jObject.getString("last_name");
                    String mobile = jObject.getString("mobile");
                    String wallet_balance = jObject.getString("wallet_balance");
                    // These five keys are required, and a missing one throws and ends the loop.
                    // The keys checked with has() below default to an empty string instead.
                    String aeps_wallet_balance = jObject.getString("aeps_wallet_balance");

                    String businessName = "";
                    if (jObject.has("business_name")) {
                        businessName = jObject.getString("business_name");
                    }

                    BigDecimal balance;
                    try {
                        // An unparseable balance shows as "0.00" instead of failing the row.
                        balance = new BigDecimal(wallet_balance);
                    } catch (Exception e) {
                        balance = BigDecimal.ZERO;
                    }

                    BigDecimal aeps_balance;
                    try {
                        aeps_balance = new BigDecimal(aeps_wallet_balance);
                    } catch (Exception e) {
                        aeps_balance = BigDecimal.ZERO;
                    }

                    String customerDisplayId = "";
                    if (jObject.has("customer_display_id")) {
                        customerDisplayId = jObject.getString("customer_display_id");
                    }
                    String package_name = "";
                    if (jObject.has("package_name")) {
                        package_name = jObject.getString("package_name");
                    }
                     String customer_id = "";
                    if (jObject.has("customer_id")) {
                        customer_id = jObject.getString("customer_id");
                    }

                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("member_name",first_name + " " + last_name);
                    hashMap.put("mobile_number", mobile);
                    // Balances are fixed at two decimals, rounded half-up: "150.5" becomes
                    // "150.50" and "10.005" becomes "10.01".
                    hashMap.put("balance", balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    hashMap.put("aeps_wallet_balance", aeps_balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    hashMap.put("business_name", businessName);
                    hashMap.put("customer_display_id", customerDisplayId);
                    hashMap.put("package_name", package_name);
                    hashMap.put("customer_id", customer_id);
                    arrayList.add(hashMap);
                }
            } else {
                String msg = jsonObject.getString("message");
                // Any status other than "1" shows the server message as an error toast and leaves
                // the list empty.
                Global.showToast(MemberReport.this, ToastType.ERROR, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ListAdapter adapter = new ListAdapter(MemberReport.this, R.layout.member_view, arrayList);
        lvMembers.setAdapter(adapter);
        lvMembers.setEmptyView(empty_view);
        // The listener keeps the first adapter, whose list holds every member. Each new query
        // therefore filters the full set afresh, not the previous results.
        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filter does the matching off the main thread, and publishResults then installs
                // the result.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
    }

    /**
     * Adapter over the member maps that also handles the call permission. The tapped row's number
     * is kept in MobileNumber so it is still known when the permission result arrives later.
     */
    private class ListAdapter extends ArrayAdapter<HashMap<String, String>> implements ActivityCompat.OnRequestPermissionsResultCallback {
        Context context;
        /**
         * Request code that ties a CALL_PHONE request to its result in onRequestPermissionsResult.
         */
        private final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 6479;
        ArrayList<HashMap<String, String>> list;
        int resource;
        private MemberFilter memberFilter;
        String MobileNumber;

        public ListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<HashMap<String, String>> objects) {
            super(context, resource, objects);
            this.context = context;
            this.list = objects;
            this.resource = resource;
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row view is inflated on every call rather than reusing convertView, so each
            // row gets its own click listener.
            View view = LayoutInflater.from(context).inflate(resource, null);

            TextView tvMemberName = view.findViewById(R.id.tvMemberName);
            TextView tvMobileNumber = view.findViewById(R.id.tvMobileNumber);
            TextView tvBalance = view.findViewById(R.id.tvBalance);
            TextView tvBalance1 = view.findViewById(R.id.tvBalance1);
            ImageView ivCall = view.findViewById(R.id.ivCall);
            TextView tvBusinessName = view.findViewById(R.id.tvBusinessName);
            TextView tvDisplayId = view.findViewById(R.id.tvDisplayID);
            LinearLayout packageLayout = view.findViewById(R.id.packageLayout);
            TextView tvPackage = view.findViewById(R.id.tvPackage);
            tvBusinessName.setVisibility(View.GONE);
            tvDisplayId.setVisibility(View.GONE);
            packageLayout.setVisibility(View.GONE);

            final HashMap<String, String> hashMap = list.get(position);
            tvMemberName.setText(hashMap.get("member_name"));
            tvMobileNumber.setText(hashMap.get("mobile_number"));
            tvBalance.setText(hashMap.get("balance"));
            tvBalance1.setText(hashMap.get("aeps_wallet_balance"));
            tvBusinessName.setText(hashMap.get("business_name"));
            tvDisplayId.setText(hashMap.get("customer_display_id"));
            tvPackage.setText(hashMap.get("package_name"));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from the row's text view at tap time and stored on the
                    // adapter for the permission callback.
                    MobileNumber = tvMobileNumber.getText().toString().trim();
                    phoneCall(MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            });
            ClickGuard.guard(view);
            return view;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                    // An empty grantResults array, as when the request is cancelled, is treated
                    // the same as a denial.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callPhone(MobileNumber);
                    } else {
                        Global.showToast(MemberReport.this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                    }
                    return;
                }
            }
        }

        private void phoneCall(int MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // With the permission already granted, the call goes out straight away. Otherwise both
            // branches request it, and the call waits for onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(MemberReport.this, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(MemberReport.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    ActivityCompat.requestPermissions(MemberReport.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                callPhone(MobileNumber);
            }
        }

        private void callPhone(String MobileNumber) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The stored number is dialed with a fixed "+91" prefix prepended. ACTION_CALL dials
            // at once and needs CALL_PHONE to be granted.
            intent.setData(Uri.parse("tel:" + "+91" + MobileNumber));
            startActivity(intent);
        }

        @NonNull
        @Override
        public Filter getFilter() {
            // One filter is created on first use and reused for this adapter.
            if (memberFilter == null) {
                memberFilter = new MemberFilter();
            }
            return memberFilter;
        }

        private class MemberFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // Null or empty input yields the full list, so clearing the search box brings back
                // every member.
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<HashMap<String, String>> filterList = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, String> hashMap = list.get(i);

                        String memberName = hashMap.get("member_name");
                        String mobileNumber = hashMap.get("mobile_number");
                        String businessName = hashMap.get("business_name");

                        // Member and business names match case-insensitively, mobile numbers as a
                        // plain substring. For example, "SH" matches a name containing "sh", and
                        // "98" matches any number containing those digits.
                        if (memberName.toLowerCase().contains(constraint.toString().toLowerCase()) || mobileNumber.contains(constraint.toString()) || businessName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filterList.add(hashMap);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;

                } else {
                    results.count = list.size();
                    results.values = list;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<HashMap<String, String>> filteredList = (ArrayList<HashMap<String, String>>) results.values;
                // Each result gets a new ListAdapter on the list, while the search listener keeps
                // filtering through the original one. Row clicks and forwarded permission results
                // then go to this new adapter.
                ListAdapter adapter = new ListAdapter(MemberReport.this, R.layout.member_view, filteredList);
                lvMembers.setAdapter(adapter);
            }
        }
    }
}
