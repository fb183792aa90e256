/*
 * Fetches the user's commission list from the server, groups the entries into one chip per
 * distinct service type, and lists the entries of the checked chip. onCreate sends the list
 * request. The activity's onResponse hides the shimmer and hands the body to
 * parseCommissionListJSON, which rebuilds commissionList and the chips and then checks the first
 * chip. Checking it fires the chip listener, which calls filterItems to attach a fresh adapter. So
 * filtering only works after a parse has filled commissionList. Each row's icon sends a second
 * request for amount-wise brackets, and the adapter's own onResponse answers it with a dialog
 * table.
 */
package com.fennotro.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.CommissionType;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.ValueType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommission extends AppCompatActivity implements ServerResponseListener {

    ListView lvCommission;
    ChipGroup chip_group;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;

    /**
     * Shared between parsing and filtering. parseCommissionListJSON replaces it with a new list on
     * each response, and filterItems reads it whenever a chip is checked.
     */
    ArrayList<MyCommission.Commission> commissionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commission);

        getSupportActionBar().setTitle(R.string.my_commission);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvCommission = findViewById(R.id.lvCommission);
        chip_group = findViewById(R.id.chip_group);
        shimmer_layout = findViewById(R.id.shimmer_layout);
        empty_view = findViewById(R.id.empty_view);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        HashMap<String, String> params = new HashMap<>();
        // The customer id is sent through Global.encrypt rather than as plain text.
        params.put("user_id", Global.encrypt(Global.CUSTOMER_ID));
        // The shimmer placeholder stands in for the list until a response arrives. onResponse
        // swaps the two back only when the request reports no error.
        lvCommission.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        // This activity is both the context and the response listener here, so the reply arrives
        // in MyCommission.onResponse rather than in the adapter.
        ServerRequest request = new ServerRequest(MyCommission.this, MyCommission.this, URLPaths.MY_COMMISSION_URL, params, MyCommission.this, false);
        request.execute();

        chip_group.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                Chip chip = group.findViewById(checkedId);
                // When the single selection is cleared, checkedId is View.NO_ID and the lookup
                // yields null, so nothing is refiltered.
                if (chip != null) {
                    // Chips are built from the exact "service" strings, so the chip text can be
                    // matched against getServiceType with plain equals.
                    String serviceType = chip.getText().toString();
                    filterItems(serviceType);
                }
            }
        });
    }

    /**
     * Builds a new adapter on each call instead of updating the current one. For example, with
     * services Mobile, DTH, Mobile and the chip "Mobile", the loop keeps two rows. An empty type
     * shows the whole commissionList instance.
     */
    private void filterItems(String serviceType) {
        ArrayList<MyCommission.Commission> commissions = new ArrayList<>();
        if (serviceType.equals("")) {
            commissions = commissionList;
        } else {
            for (MyCommission.Commission object : commissionList) {
                if (object.getServiceType().equals(serviceType)) {
                    commissions.add(object);
                }
            }
        }
        MyCommission.CommissionListAdapter commissionListAdapter = new MyCommission.CommissionListAdapter(MyCommission.this, R.layout.list_item_commission, commissions);
        lvCommission.setAdapter(commissionListAdapter);
        // The empty view takes over when the selected type yields no rows.
        lvCommission.setEmptyView(empty_view);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Parses the list response. Only status "1" is treated as data. Each element becomes a
     * Commission, and each new service name is recorded for the chips in first-seen order.
     */
    public void parseCommissionListJSON(String jsonString) {
        commissionList = new ArrayList<>();
        ArrayList<String> chipList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Only the operator name is trimmed. The other fields are stored as received.
                    String OperatorName = object.getString("operator_name").trim();
                    String ServiceType = object.getString("service");
                    String CommissionSurcharge = object.getString("commission_surcharge");
                    String IsSurcharge = object.getString("type");
                    String IsFlat = object.getString("is_flat_percent");
                    String OperatorID = object.getString("operator_id");
                    String operator_image = object.getString("icon");
                    String details_id = object.getString("details_id");

                    BigDecimal commission;
                    // A value that is not numeric becomes zero for that entry, so one bad value
                    // does not abort the whole list.
                    try {
                        commission = new BigDecimal(CommissionSurcharge);
                    } catch (Exception e){
                        commission = BigDecimal.ZERO;
                    }

                    // Normalises the amount for display. For example, "10.00" strips to 1E+1 and
                    // toPlainString turns it into "10", and "2.500" becomes "2.5".
                    MyCommission.Commission commission1 = new MyCommission.Commission(OperatorName, ServiceType, commission.stripTrailingZeros().toPlainString(),
                                                                        IsSurcharge, IsFlat, OperatorID, operator_image, details_id);
                    commissionList.add(commission1);

                    // Keeps one chip per service. The first occurrence fixes the chip order.
                    if (!chipList.contains(ServiceType)){
                        chipList.add(ServiceType);
                    }
                }
                // Chips must exist before the first one can be checked below.
                addServices(chipList);

                // Checking the first chip runs the listener and so filterItems. That is how the
                // list first gets an adapter. With an empty data array no chip is checked, and no
                // adapter is attached.
                if(chipList.size() > 0){
                    Chip chip = (Chip) chip_group.getChildAt(0);
                    chip.setChecked(true);
                }
            } else {
                // On any status other than "1", the server's message is shown as a warning.
                String message = jsonObject.getString("message");
                Global.showToast(MyCommission.this, ToastType.WARNING, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing old chips first stops a later response from adding duplicates next to the previous
     * set.
     */
    private void addServices(ArrayList<String> services) {
        chip_group.removeAllViews();

        for (int index = 0; index < services.size(); index++) {
            @SuppressLint("InflateParams")
            Chip chip = (Chip) LayoutInflater.from(MyCommission.this).inflate(R.layout.commission_chip_view, null);
            chip.setText(services.get(index));
            chip_group.addView(chip);
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Only successful responses are handled. On error, the shimmer and the hidden list stay as
        // they were.
        if(!isError){
            lvCommission.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseCommissionListJSON(response);
        }
    }

    /**
     * Holds one row of the commission response. CommissionSurcharge holds the normalised amount
     * string. IsSurcharge comes from "type" and IsFlat from "is_flat_percent". toString leaves out
     * details_id.
     */
    private class Commission {
        private String OperatorName, ServiceType, CommissionSurcharge, IsSurcharge, IsFlat, OperatorID, operator_image, details_id;

        public Commission(String OperatorName, String ServiceType, String CommissionSurcharge, String IsSurcharge, String IsFlat, String OperatorID, String operator_image, String details_id) {
            this.OperatorName = OperatorName;
            this.ServiceType = ServiceType;
            this.CommissionSurcharge = CommissionSurcharge;
            this.IsSurcharge = IsSurcharge;
            this.IsFlat = IsFlat;
            this.OperatorID = OperatorID;
            this.operator_image = operator_image;
            this.details_id = details_id;
        }

        public String getOperatorName() {
            return OperatorName;
        }

        public void setOperatorName(String OperatorName) {
            this.OperatorName = OperatorName;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String ServiceType) {
            this.ServiceType = ServiceType;
        }

        public String getCommissionSurcharge() {
            return CommissionSurcharge;
        }

        public void setCommissionSurcharge(String CommissionSurcharge) {
            this.CommissionSurcharge = CommissionSurcharge;
        }

        public String getIsSurcharge() {
            return IsSurcharge;
        }

        public void setIsSurcharge(String IsSurcharge) {
            this.IsSurcharge = IsSurcharge;
        }

        public String getIsFlat() {
            return IsFlat;
        }

        public void setIsFlat(String IsFlat) {
            this.IsFlat = IsFlat;
        }

        public String getOperatorID() {
            return OperatorID;
        }

        public void setOperatorID(String OperatorID) {
            this.OperatorID = OperatorID;
        }

        public String getOperator_image() {
            return operator_image;
        }

        public void setOperator_image(String operator_image) {
            this.operator_image = operator_image;
        }

        public String getDetails_id() {
            return details_id;
        }

        public void setDetails_id(String details_id) {
            this.details_id = details_id;
        }

        @NonNull
        @Override
        public String toString() {
            return "Commission{" + "OperatorName='" + OperatorName + '\'' + ", ServiceType='" + ServiceType + '\'' + ", CommissionSurcharge='" + CommissionSurcharge + '\'' + ", IsSurcharge='" + IsSurcharge + '\'' + ", IsFlat='" + IsFlat + '\'' + ", OperatorID='" + OperatorID + '\'' + ", operator_image='" + operator_image + '\'' + '}';
        }
    }

    /**
     * Renders commission rows and also listens for the amount-wise request that each row's icon
     * sends, so those replies come to this adapter and not to the activity.
     */
    private class CommissionListAdapter extends ArrayAdapter<MyCommission.Commission> implements ServerResponseListener {

        Context context;
        int resource;
        ArrayList<MyCommission.Commission> list;
        /**
         * Created lazily by getFilter and reused after that.
         */
        private MyCommission.CommissionListAdapter.CommissionFilter filter;

        public CommissionListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<MyCommission.Commission> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @NonNull
        @Override
        public MyCommission.CommissionListAdapter.CommissionFilter getFilter() {
            if (filter == null) {
                filter = new MyCommission.CommissionListAdapter.CommissionFilter();
            }
            return filter;
        }

        @SuppressLint("SetTextI18n")
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(resource, null);
            TextView tvOperator = view.findViewById(R.id.tvOperator);
            TextView tvCommission = view.findViewById(R.id.tvCommission);
            TextView tvServiceType = view.findViewById(R.id.tvServiceType);
            ImageView imageView = view.findViewById(R.id.imageView);
            ImageView ivShowCommission = view.findViewById(R.id.ivShowCommission);

            MyCommission.Commission commission = list.get(position);
            tvOperator.setText(commission.getOperatorName());
            tvServiceType.setText(commission.getServiceType());
            // The image URL is the fixed operator image path followed by the entry's icon name.
            Global.loadImage(context, imageView, URLPaths.OPERATOR_IMAGE_PATH + commission.getOperator_image());

            // Compares the type and the flat/percent value with the toString of CommissionType and
            // ValueType constants. For example, a surcharge with a percent value of 1.5 shows "1.5
            // % " followed by the surcharge label. Any pair outside the four handled ones shows
            // blank text.
            if (commission.getIsSurcharge().equals(CommissionType.SURCHARGE.toString()) && commission.getIsFlat().equals(ValueType.PERCENT.toString())) {
                tvCommission.setText(commission.getCommissionSurcharge() + " % " + getResources().getString(R.string.surcharge));
            } else if (commission.getIsSurcharge().equals(CommissionType.COMMISSION.toString()) && commission.getIsFlat().equals(ValueType.FLAT.toString())) {
                tvCommission.setText(getResources().getString(R.string.rupee) + " " + commission.getCommissionSurcharge() + " " + getResources().getString(R.string.flat));
            } else if (commission.getIsSurcharge().equals(CommissionType.COMMISSION.toString()) && commission.getIsFlat().equals(ValueType.PERCENT.toString())) {
                tvCommission.setText(commission.getCommissionSurcharge() + " %");
            } else if (commission.getIsSurcharge().equals(CommissionType.SURCHARGE.toString()) && commission.getIsFlat().equals(ValueType.FLAT.toString())) {
                tvCommission.setText(getResources().getString(R.string.rupee) + " " + commission.getCommissionSurcharge() + " " + getResources().getString(R.string.surcharge));
            } else {
                tvCommission.setText("");
            }

            ivShowCommission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    // details_id identifies the entry whose brackets are requested, and it is
                    // encrypted like the user id.
                    params.put("details_id", Global.encrypt(commission.getDetails_id()));
                    // Passing this adapter as the listener sends the bracket reply to
                    // CommissionListAdapter.onResponse.
                    ServerRequest request = new ServerRequest(MyCommission.this, MyCommission.this, URLPaths.AMOUNT_WISE_COMMISSION, params, MyCommission.CommissionListAdapter.this, true);
                    request.execute();
                }
            });

            ClickGuard.guard(ivShowCommission);

            return view;
        }

        @Override
        public void onResponse(String response, boolean isError) {
            // Turns the bracket reply into a dialog with one table row per bracket. An empty array
            // gives an error toast instead. A status other than "1" shows the server's message.
            if(!isError) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if(jsonArray.length() > 0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyCommission.this);
                            // With cancel disabled, back and outside taps do not close the dialog,
                            // so btnOk is the way out.
                            builder.setCancelable(false);
                            @SuppressLint("InflateParams")
                            View view = LayoutInflater.from(MyCommission.this).inflate(R.layout.amount_wise_commission_view, null);

                            TableLayout tableLayout = view.findViewById(R.id.tableLayout);
                            Button btnOk = view.findViewById(R.id.btnOk);

                            for (int j = 0; j < jsonArray.length(); j++) {
                                @SuppressLint("InflateParams")
                                View row = LayoutInflater.from(MyCommission.this).inflate(R.layout.amount_wise_row, null);

                                TextView tvAmount = row.findViewById(R.id.tvAmount);
                                TextView tvCommission = row.findViewById(R.id.tvCommission);

                                JSONObject obj = jsonArray.getJSONObject(j);
                                String from_amount = obj.getString("from_amount");
                                String to_amount = obj.getString("to_amount");
                                String commission_surcharge = obj.getString("commission_surcharge");
                                String is_surcharge = obj.getString("type");
                                String is_flat = obj.getString("is_flat_percent");

                                // The bounds are shown as received. Unlike the list amounts, they
                                // are not normalised through BigDecimal.
                                tvAmount.setText(from_amount + " - " + to_amount);

                                if (is_surcharge.equals(CommissionType.SURCHARGE.toString()) && is_flat.equals(ValueType.PERCENT.toString())) {
                                    tvCommission.setText(commission_surcharge + "% " + getResources().getString(R.string.surcharge));
                                } else if (is_surcharge.equals(CommissionType.COMMISSION.toString()) && is_flat.equals(ValueType.FLAT.toString())) {
                                    // Here the rupee sign is joined to the amount with no space,
                                    // unlike the list row.
                                    tvCommission.setText(getResources().getString(R.string.rupee) + commission_surcharge + " " + getResources().getString(R.string.flat));
                                } else if (is_surcharge.equals(CommissionType.COMMISSION.toString()) && is_flat.equals(ValueType.PERCENT.toString())) {
                                    tvCommission.setText(commission_surcharge + "%");
                                } else if (is_surcharge.equals(CommissionType.SURCHARGE.toString()) && is_flat.equals(ValueType.FLAT.toString())) {
                                    tvCommission.setText(getResources().getString(R.string.rupee) + commission_surcharge + " " + getResources().getString(R.string.surcharge));
                                } else {
                                    tvCommission.setText("");
                                }

                                tableLayout.addView(row);
                            }
                            builder.setView(view);
                            AlertDialog dialog = builder.create();
                            // Showing can throw if the activity window is no longer valid. The
                            // exception is only logged.
                            try {
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The listener captures the dialog created above, so the button closes
                            // this particular dialog.
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });

                            ClickGuard.guard(btnOk);
                        } else {
                            Global.showToast(MyCommission.this, ToastType.ERROR, getResources().getString(R.string.no_amount_wise_commission_available));
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(MyCommission.this, ToastType.WARNING, message);
                    }
                } catch (Exception e) {
                    // Any parse failure is only logged, and no dialog or toast appears.
                    e.printStackTrace();
                }
            }
        }

        /**
         * Matches the adapter's list by operator name, ignoring case. For example, the constraint
         * "AB" keeps an operator named "xabc". A null or empty constraint returns the whole list.
         */
        private class CommissionFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<MyCommission.Commission> list1 = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MyCommission.Commission commission = list.get(i);
                        if (commission.getOperatorName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            list1.add(commission);
                        }
                    }
                    results.count = list1.size();
                    results.values = list1;
                } else {
                    results.values = list;
                    results.count = list.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are installed as a new adapter on lvCommission. Filtering that
                // adapter later searches only the rows that are already filtered.
                ArrayList<MyCommission.Commission> filteredList = (ArrayList<MyCommission.Commission>) results.values;
                MyCommission.CommissionListAdapter adapter = new MyCommission.CommissionListAdapter(MyCommission.this, R.layout.list_item_commission, filteredList);
                lvCommission.setAdapter(adapter);
            }
        }
    }
}
