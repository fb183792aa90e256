/*
 * Lists members fetched from the server so one can be picked for a fund credit or debit. fillList
 * shows the shimmer and requests one of two URLs, chosen by is_dmt_wallet. onResponse hides the
 * shimmer and passes the reply to parseJSON, which builds Member rows, binds them in a
 * MemberAdapter and wires up the search and click handlers. Tapping a row opens
 * FundTransferRequest with that member's details and the three flags. A successful result shows a
 * toast and reloads the list through fillList.
 */
package com.fennotro.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundTransfer extends AppCompatActivity implements ServerResponseListener {
    ListView lvMemberList;
    SearchView txtSearch;
    private ShimmerFrameLayout shimmer_layout;
    private RelativeLayout empty_view;
    /**
     * These flags are copied from the launching intent and forwarded unchanged to every
     * FundTransferRequest opened from this list.
     */
    private Boolean is_credit = false, is_debit = false;
    private Boolean is_dmt_wallet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);
        getSupportActionBar().setTitle(R.string.add_debit_fund);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        lvMemberList = findViewById(R.id.lvMemberList);
        txtSearch = findViewById(R.id.txtSearch);
        shimmer_layout = findViewById(R.id.shimmer_layout);
        empty_view = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        // The flags are read only when all three extras are present. If any one is missing, all
        // three stay false.
        if (intent.hasExtra("is_credit") && intent.hasExtra("is_debit") && intent.hasExtra("is_dmt_wallet")) {
            is_credit = intent.getBooleanExtra("is_credit", false);
            is_debit = intent.getBooleanExtra("is_debit", false);
            is_dmt_wallet = intent.getBooleanExtra("is_dmt_wallet", false);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Tapping the search box expands it, so typing can start without first tapping the search
        // icon.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtSearch.onActionViewExpanded();
            }
        });

        fillList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Turns a server reply into Member rows and installs a new adapter with its search and click
     * handlers, replacing those from any earlier load.
     */
    private void parseJSON(String json) {
        ArrayList<Member> arrayList = new ArrayList<Member>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.getString("status");
            // Only status "1" carries a data array. Any other status shows the server message and
            // leaves the list empty, so the empty view appears.
            if(status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String id = obj.getString("customer_id");
                    String fname = obj.getString("first_name");
                    String lname = obj.getString("last_name");
                    // The money transfer wallet balance is used when present, otherwise
                    // wallet_balance. If neither is present, getString throws and the outer catch
                    // abandons the whole parse.
                    String bal = (obj.has("money_transfer_wallet_balance")) ? obj.getString("money_transfer_wallet_balance") : obj.getString("wallet_balance");
                    String dId = obj.getString("customer_display_id");
                    String business_name = (obj.has("business_name")) ? obj.getString("business_name") : "";
                    String mobile_number = (obj.has("mobile")) ? obj.getString("mobile") : "";

                    BigDecimal balance;
                    // A balance that is not a number becomes zero instead of dropping the member,
                    // so "abc" is shown as 0.00.
                    try {
                        balance = new BigDecimal(bal);
                    } catch (Exception e) {
                        balance = BigDecimal.ZERO;
                    }
                    String commission_type = obj.has("commission_type") ? obj.getString("commission_type") : "";
                    String commission = obj.has("commission") ? obj.getString("commission") : "";
                    String is_percent = obj.has("is_percent") ? obj.getString("is_percent") : "";

                    // The balance is rounded to two places, HALF_UP, and written without an
                    // exponent. For example, "12.345" becomes "12.35" and "1E+3" becomes
                    // "1000.00".
                    arrayList.add(new Member(id, fname, lname, balance.setScale(2, RoundingMode.HALF_UP).toPlainString(), dId, business_name,commission_type,commission,is_percent,mobile_number));
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }

            // The adapter is created even when the list is empty, so the empty view is shown
            // rather than a stale list.
            MemberAdapter adapter = new MemberAdapter(this, R.layout.list_item_fund_transfer, arrayList);
            lvMemberList.setAdapter(adapter);

            // The search filters through this original adapter, whose list always holds every
            // fetched member. Each new query therefore searches all members, even after
            // publishResults has swapped in a narrower adapter.
            txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    adapter.getFilter().filter(newText);
                    return false;
                }
            });

            lvMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row is read from the ListView's current adapter, which after a search is
                    // the filtered one, so position i matches the row that was tapped.
                    Member member = (Member) lvMemberList.getAdapter().getItem(i);
                    Intent intent = new Intent(FundTransfer.this, FundTransferRequest.class);
                    intent.putExtra("ID", member.getID());
                    intent.putExtra("FirstName", member.getFirstName());
                    intent.putExtra("LastName", member.getLastName());
                    intent.putExtra("Balance", member.getBalance());
                    intent.putExtra("DisplayID", member.getDisplayID());
                    intent.putExtra("is_credit", is_credit);
                    intent.putExtra("is_debit", is_debit);
                    intent.putExtra("is_dmt_wallet", is_dmt_wallet);
                    intent.putExtra("BusinessName", member.getBusinessName());
                    intent.putExtra("commission_type", member.commission_type);
                    intent.putExtra("commission",member.commission);
                    intent.putExtra("is_percent",member.is_percent);
                    // Request code 555 is what onActivityResult checks to recognise this screen's
                    // result.
                    startActivityForResult(intent, 555);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty view shows whenever the ListView's adapter is empty, including after a non-"1"
        // status.
        lvMemberList.setEmptyView(empty_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is handled. Its Response extra is JSON with status and
        // message, and status "1" reloads the list so the updated balances appear.
        if(requestCode == 555) {
            if(resultCode == RESULT_OK && data != null) {
                String response = data.getStringExtra("Response");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if(status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        fillList();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Only a reply without an error is parsed, and only that path hides the shimmer.
        if (!isError) {
            lvMemberList.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseJSON(response);
        }
    }

    /**
     * Params are always empty; the URL alone chooses the member list. The ListView stays hidden
     * behind the shimmer until onResponse makes it visible again.
     */
    private void fillList() {
        HashMap<String,String> params = new HashMap<>();
        String url = URLPaths.MEMBER_LIST_URL;
        if (is_dmt_wallet) {
            url = URLPaths.DMT_MEMBER_LIST;
        }
        lvMemberList.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        ServerRequest request = new ServerRequest(this, this, url, params, this,false);
        request.execute();
    }

    /**
     * Holds one member's fields as strings. The balance is already formatted to two decimals.
     * Business name and mobile are "" when the server omits them, which keeps the filter's calls
     * on them from hitting null for rows built by parseJSON.
     */
    public static class Member implements Serializable {
        private String ID,FirstName,LastName,Balance,DisplayID,BusinessName,commission_type,commission,is_percent,MobileNumber;

        public Member(String ID, String FirstName, String LastName, String Balance, String DisplayID,String BusinessName,String commission_type,String commission,String is_percent,String MobileNumber) {
            this.ID = ID;
            this.FirstName = FirstName;
            this.LastName = LastName;
            this.Balance = Balance;
            this.DisplayID = DisplayID;
            this.BusinessName = BusinessName;
            this.commission_type = commission_type;
            this.commission = commission;
            this.is_percent = is_percent;
            this.MobileNumber = MobileNumber;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public String getBalance() {
            return Balance;
        }

        public void setBalance(String balance) {
            Balance = balance;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getDisplayID() {
            return DisplayID;
        }

        public void setDisplayID(String displayID) {
            DisplayID = displayID;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String businessName) {
            BusinessName = businessName;
        }

        public String getCommission_type() {
            return commission_type;
        }

        public void setCommission_type(String commission_type) {
            this.commission_type = commission_type;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getIs_percent() {
            return is_percent;
        }

        public void setIs_percent(String is_percent) {
            this.is_percent = is_percent;
        }

        public String getMobileNumber() {
            return MobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            MobileNumber = mobileNumber;
        }
    }

    /**
     * Keeps its own reference to the list it was built with; getView and MemberFilter both index
     * into that list.
     */
    private class MemberAdapter extends ArrayAdapter<Member> {
        Context context;
        int resource;
        ArrayList<Member> list;
        private MemberAdapter.MemberFilter filter;

        public MemberAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Member> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @Override
        public MemberAdapter.MemberFilter getFilter() {
            // The filter is created lazily, one per adapter.
            if (filter == null) {
                filter = new MemberAdapter.MemberFilter();
            }
            return filter;
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(resource, null);
            TextView txtID = view.findViewById(R.id.txtID);
            TextView txtName = view.findViewById(R.id.txtName);
            TextView txtBalance = view.findViewById(R.id.txtBalance);
            TextView tvBalance = view.findViewById(R.id.tvBalance);
            TextView txtBusinessName = view.findViewById(R.id.txtBusinessName);
            TextView txtMobileNumber = view.findViewById(R.id.txtMobileNumber);
            // Business name and mobile are hidden on every row even though their text is set, yet
            // the search still matches on both.
            txtBusinessName.setVisibility(View.GONE);
            txtMobileNumber.setVisibility(View.GONE);
            tvBalance.setText(getResources().getString(R.string.balance) + ":");

            Member listViewItem = list.get(position);
            txtID.setText(listViewItem.getDisplayID());
            txtName.setText(listViewItem.getFirstName() + " " + listViewItem.getLastName());
            // The rupee sign is prefixed to the already formatted balance, for example "₹ 12.35".
            txtBalance.setText("₹ " + listViewItem.getBalance());
            txtBusinessName.setText(listViewItem.getBusinessName());
            txtMobileNumber.setText(listViewItem.getMobileNumber());

            return view;
        }

        private class MemberFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query returns the adapter's whole list, so clearing the search
                // restores every member.
                if (charSequence != null && charSequence.length() > 0) {
                    ArrayList<Member> tempList = new ArrayList<Member>();
                    for (int i = 0; i < list.size(); i++) {
                        Member listViewItem = list.get(i);
                        // First name, last name, display ID and business name are matched as
                        // lower-cased substrings, while mobile is matched exactly as typed. For
                        // example, "ra" matches a first name of "Ravi".
                        if ((listViewItem.getFirstName().toLowerCase().contains(charSequence.toString().toLowerCase())) || (listViewItem.getLastName().toLowerCase().contains(charSequence.toString().toLowerCase())) || (listViewItem.getDisplayID().toLowerCase().contains(charSequence.toString().toLowerCase())) || (listViewItem.getBusinessName().toLowerCase().contains(charSequence.toString().toLowerCase())) || (listViewItem.getMobileNumber().contains(charSequence.toString()))) {
                            tempList.add(listViewItem);
                        }
                    }
                    filterResults.count = tempList.size();
                    filterResults.values = tempList;
                } else {
                    filterResults.count = list.size();
                    filterResults.values = list;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Instead of changing this adapter's data, a new adapter is built on the matching
                // rows and set on the ListView. Item clicks read from the ListView's current
                // adapter, so they see the filtered rows.
                ArrayList<Member> fillList = (ArrayList<Member>) filterResults.values;
                MemberAdapter adapter = new MemberAdapter(FundTransfer.this, R.layout.list_item_fund_transfer, fillList);
                lvMemberList.setAdapter(adapter);
            }
        }
    }
}
