/*
 * Fetches the member list from the server, lets the user filter it by typing, and sends a tapped
 * member to one of several report screens. onCreate reads at most one mode flag from the launching
 * intent and sets the title to match. It then calls search, which hides the list behind a shimmer
 * placeholder and posts the request. onResponse swaps the views back and hands the body to
 * parseJSON, which builds Member rows, installs a ListAdapter and connects the search box to that
 * adapter's MemberFilter. Row click and visibility logic reads the mode flags, so they must be set
 * before the list is built.
 */
package com.fennotro.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.Member;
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

public class MemberTransactionHistory extends AppCompatActivity implements ServerResponseListener {

    private ListView lvMembers;
    SearchView txtSearch;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;
    /**
     * onCreate checks the extras in an if/else chain, so at most one of these can become true.
     * When all three stay false, a row tap opens MemberTransactionHistoryDetails.
     */
    private Boolean isProfitReport = false, isWalletTopupReport = false, isMyDownlineReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_transaction_history);

        getSupportActionBar().setTitle(R.string.member_transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvMembers = findViewById(R.id.lvMembers);
        txtSearch = findViewById(R.id.txtSearch);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        Intent intent = getIntent();
        // The order of checks sets priority: an intent carrying both isProfitReport and
        // isWalletTopupReport is handled only as a profit report. The title follows whether the
        // extra is present, while the flag follows its value, so an isProfitReport extra of false
        // still sets the profit title but leaves taps opening the details screen.
        if(intent.hasExtra("isProfitReport")) {
            isProfitReport = intent.getBooleanExtra("isProfitReport", false);
            getSupportActionBar().setTitle(R.string.member_profit_report);
        } else if(intent.hasExtra("isWalletTopupReport")) {
            isWalletTopupReport = intent.getBooleanExtra("isWalletTopupReport", false);
            getSupportActionBar().setTitle(R.string.member_wallet_topup);
        } else if(intent.hasExtra("isMyDownlineReport")) {
            isMyDownlineReport = intent.getBooleanExtra("isMyDownlineReport", false);
            getSupportActionBar().setTitle(R.string.my_downline);
        }

        // Tapping the collapsed search view expands it so the user can type straight away.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSearch.onActionViewExpanded();
            }
        });
        search();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes through the normal back handling, so the Up arrow closes this screen the same way
        // the back button does.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void search() {
        // The shimmer acts as the loading indicator here, and the list stays hidden until a
        // successful response arrives.
        lvMembers.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        new ServerRequest(MemberTransactionHistory.this, MemberTransactionHistory.this, URLPaths.MEMBER_LIST_URL,
                params, MemberTransactionHistory.this, false).execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On an error response nothing changes, so the shimmer stays visible and the list stays
        // hidden.
        if (!isError) {

            lvMembers.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseJSON(response);

        }
    }

    /**
     * If parsing throws partway through, the loop stops but the rows added so far are kept, and
     * the adapter is still installed. A status other than "1" shows the server's message and
     * leaves the list empty, which makes the empty view appear.
     */
    private void parseJSON(String response) {

        ArrayList<Member> list = new ArrayList<>();
        try {
            JSONObject main = new JSONObject(response);
            String status = main.getString("status");

            if (status.equals("1")) {
                JSONArray jsonArray = main.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String customer_id = object.getString("customer_id");
                    String first_name = object.getString("first_name");
                    String last_name = object.getString("last_name");
                    String wallet_balance = object.getString("wallet_balance");
                    String customer_display_id = object.getString("customer_display_id");

                    // A balance that does not parse falls back to zero, and every balance is
                    // rounded to two places. For example, "12.345" becomes "12.35" and "abc"
                    // becomes "0.00".
                    BigDecimal walletBalance = BigDecimal.ZERO;
                    try {
                        walletBalance = new BigDecimal(wallet_balance);
                    } catch (Exception e) {
                        walletBalance = BigDecimal.ZERO;
                    }

                    // business_name and mobile are optional and default to "". The filter relies
                    // on this because it calls string methods on both fields.
                    String business_name = "";
                    if (object.has("business_name")) {
                        business_name = object.getString("business_name");
                    }
                    String mobile = "";
                    if (object.has("mobile")) {
                        mobile = object.getString("mobile");
                    }

                    list.add(new Member(customer_id, first_name, last_name, walletBalance.setScale(2, RoundingMode.HALF_UP).toPlainString(), customer_display_id, business_name, mobile));
                }
            } else {
                String message = main.getString("message");
                Global.showToast(MemberTransactionHistory.this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        lvMembers.setEmptyView(empty_view);
        // This adapter holds the full list, and the query listener below keeps a reference to it.
        // Each query therefore filters the full list, not the previous result.
        final ListAdapter adapter = new ListAdapter(MemberTransactionHistory.this, R.layout.member_list_view, list);
        lvMembers.setAdapter(adapter);

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false lets SearchView carry on with its default handling.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

    }

    /**
     * Each adapter keeps its own reference to the list it was built with, and its MemberFilter
     * reads from that list.
     */
    private class ListAdapter extends ArrayAdapter<Member> {

        Context context;
        ArrayList<Member> list;
        int resource;

        public ListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Member> objects) {
            super(context, resource, objects);
            this.context = context;
            this.list = objects;
            this.resource = resource;
        }

        MemberFilter filter;

        /**
         * Creates one MemberFilter per adapter the first time it is asked for, then reuses it.
         */
        @Override
        public MemberFilter getFilter() {
            if (filter == null) {
                filter = new MemberFilter();
            }
            return filter;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row view is inflated for every position.
            View view = LayoutInflater.from(context).inflate(resource, null);

            TextView tvMemberName = view.findViewById(R.id.tvMemberName);
            TextView tvDisplayID = view.findViewById(R.id.tvDisplayID);
            ImageView ivCall = view.findViewById(R.id.ivCall);
            TextView txtBusinessName = view.findViewById(R.id.txtBusinessName);
            TextView txtMobileNumber = view.findViewById(R.id.txtMobileNumber);

            // Business name and mobile are filled in but stay hidden. The filter still searches
            // them, so a row can match on text the user cannot see.
            txtBusinessName.setVisibility(View.GONE);
            txtMobileNumber.setVisibility(View.GONE);

            Member member = list.get(position);

            tvMemberName.setText(member.getFirstName() + " " + member.getLastName());
            tvDisplayID.setText(member.getDisplayID());
            txtBusinessName.setText(member.getBusinessName());
            txtMobileNumber.setText(member.getMobileNumber());

            // In downline mode the call icon is hidden.
            if (isMyDownlineReport) {
                ivCall.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flags are checked in the same order as in onCreate. The chosen screen
                    // receives the tapped Member under the "Details" extra.
                    if(isProfitReport) {
                        Intent intent = new Intent(context, MemberProfitReport.class);
                        intent.putExtra("Details", member);
                        startActivity(intent);
                    }else if(isWalletTopupReport){
                        Intent intent = new Intent(context,WalletTopup.class);
                        intent.putExtra("Details", member);
                        startActivity(intent);
                    }else if(isMyDownlineReport) {
                        // the downline list only shows members, a tap opens nothing
                    } else {
                        Intent intent = new Intent(context, MemberTransactionHistoryDetails.class);
                        intent.putExtra("Details", member);
                        startActivity(intent);
                    }
                }
            });

            ClickGuard.guard(view);
            return view;
        }

        private class MemberFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A row matches when the query appears case-insensitively in the first name, last
                // name, display ID or business name, or exactly as typed in the mobile number. For
                // example, "ra" matches first name "Ravi". A null or empty query returns the whole
                // list.
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<Member> tempList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Member member = list.get(i);
                        if (member.getFirstName().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                member.getLastName().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                member.getDisplayID().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                member.getBusinessName().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                (member.getMobileNumber().contains(constraint.toString()))) {
                            tempList.add(member);
                        }
                    }

                    results.count = tempList.size();
                    results.values = tempList;
                } else {
                    results.count = list.size();
                    results.values = list;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered rows are shown through a new adapter. The original adapter, with
                // its full list, stays attached to the query listener.
                ArrayList<Member> mList = (ArrayList<Member>) results.values;
                ListAdapter adapter = new ListAdapter(MemberTransactionHistory.this, R.layout.member_list_view, mList);
                lvMembers.setAdapter(adapter);
            }
        }
    }

}
