/*
 * Lets the user pick a VIP number from a server-supplied list and hands the choice back to the
 * activity that started this one. onCreate sends one request for the list, and onResponse parses
 * the JSON array into vipNumberList. The search box then filters that list on each keystroke.
 * Every change of shown data builds a fresh NumberAdapter over the chosen list. Each row's book
 * button returns the number, its amount and the incoming ServiceStatus as a RESULT_OK result, then
 * closes the screen.
 */
package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.URLPaths;
import com.fennotro.settings.Support;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectVIPNumber extends AppCompatActivity implements ServerResponseListener {

    SearchView txtSearch;
    /**
     * Holds the full result of the last parse. Filtering builds new lists from it and never
     * changes it, so clearing the search brings back every entry.
     */
    ArrayList<VIPNumber> vipNumberList = new ArrayList<>();
    GridView lvVIPNumber;
    private RelativeLayout empty_view;
    /**
     * Taken from the launching intent and passed back unchanged with the booked number. It stays
     * null when the extra is absent.
     */
    private ServiceStatus serviceStatus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vipnumber);
        getSupportActionBar().setTitle(R.string.select_number);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvVIPNumber = findViewById(R.id.lvVIPNumber);
        empty_view = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceStatus) intent.getSerializableExtra("ServiceStatus");
        }

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the search view expands it for typing.
                txtSearch.onActionViewExpanded();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        // The request sends an empty parameter map, and this activity receives the reply through
        // onResponse.
        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_VIP_NUMBERS, params, this, true);
        request.execute();

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchQuery) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String searchQuery) {
                // Each keystroke filters the full list again with a plain substring match on the
                // number, so typing 786 keeps 9876786000. An empty query binds the whole list
                // again.
                if (searchQuery.length() > 0) {
                    ArrayList<VIPNumber> filteredList = new ArrayList<>();
                    for (int i = 0; i < vipNumberList.size(); i++) {
                        VIPNumber vipNumber = vipNumberList.get(i);
                        if (vipNumber.getNumber().contains(searchQuery.toLowerCase())) {
                            filteredList.add(vipNumber);
                        }
                    }
                    setupListView(filteredList);
                } else {
                    setupListView(vipNumberList);
                }
                // Returning false leaves the SearchView's own handling in place.
                return false;
            }
        });
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On an error reply nothing is parsed, and the grid keeps whatever it showed before.
        if (!isError) {
            parseBillingUnitJSON(response);
        }
    }

    private void parseBillingUnitJSON(String result) {
        // The list is replaced before parsing starts. If an element is malformed or lacks one of
        // the four keys, the entries read before it are still shown and the rest are dropped. A
        // reply that is not a JSON array shows the empty view.
        vipNumberList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String id = jsonObject.getString("id");
                String number = jsonObject.getString("number");
                String amount = jsonObject.getString("amount");
                String discount = jsonObject.getString("discount");

                VIPNumber vipNumber = new VIPNumber(id, number, amount, discount);
                vipNumberList.add(vipNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the full list even if a search query is already typed, since the filter only runs
        // again on the next text change.
        setupListView(vipNumberList);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setupListView(ArrayList<VIPNumber> vipNumbers) {
        // A new adapter is bound each time rather than updating one. setEmptyView makes the grid
        // show empty_view while the bound list has no items.
        NumberAdapter adapter = new NumberAdapter(this, R.layout.vip_number_view, vipNumbers);
        lvVIPNumber.setAdapter(adapter);
        lvVIPNumber.setEmptyView(empty_view);
    }

    private class NumberAdapter extends ArrayAdapter<VIPNumber> {

        private int resource;
        private Context context;
        private ArrayList<VIPNumber> list;

        public NumberAdapter(Context context, int resource, ArrayList<VIPNumber> vipNumbers) {
            super(context, resource, vipNumbers);

            this.context = context;
            this.resource = resource;
            this.list = vipNumbers;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(resource, null);

            final TextView tvNumber = itemView.findViewById(R.id.tvNumber);
            final TextView tvAmount = itemView.findViewById(R.id.tvAmount);
            final TextView tvRupeeTotal = itemView.findViewById(R.id.tvRupeeTotal);
            final TextView tvTotalAmount = itemView.findViewById(R.id.tvTotalAmount);
            final TextView tvDiscount = itemView.findViewById(R.id.tvDiscount);
            final TextView tvEnquiry = itemView.findViewById(R.id.tvEnquiry);
            final TextView tvBookNow = itemView.findViewById(R.id.tvBookNow);

            // The currency sign and the pre-discount total are both struck through, because
            // together they show the price before the discount.
            tvRupeeTotal.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvTotalAmount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            VIPNumber vipNumber = list.get(position);
            tvNumber.setText(vipNumber.getNumber());

            BigDecimal Amount, Discount, Total;

            // Amount and discount arrive as strings. A value that does not parse as a decimal
            // counts as zero, so a bad entry still renders.
            try {
                Amount = new BigDecimal(vipNumber.getAmount());
            } catch (Exception e) {
                Amount = BigDecimal.ZERO;
            }
            // stripTrailingZeros with toPlainString turns "900.00" into "900" and avoids
            // scientific forms such as "9E+2".
            tvAmount.setText(Amount.stripTrailingZeros().toPlainString());

            try {
                Discount = new BigDecimal(vipNumber.getDiscount());
            } catch (Exception e) {
                Discount = BigDecimal.ZERO;
            }

            // Only a discount above zero shows the struck total, which is amount plus discount:
            // amount 900 with discount 100 shows 1000 struck through. Zero, negative or unparsable
            // discounts hide both struck views.
            if (Discount.compareTo(BigDecimal.ZERO) == 1) {
                Total = Amount.add(Discount);
                tvTotalAmount.setText(Total.stripTrailingZeros().toPlainString());
            } else {
                tvRupeeTotal.setVisibility(View.GONE);
                tvTotalAmount.setVisibility(View.GONE);
            }

            // The percentage is calculated against the amount after the discount. With 900 and
            // 100, the discount is scaled by 100 first and divided to a whole number with HALF_UP,
            // so the label reads "11% OFF". A zero amount shows "0% OFF".
            if (Amount.signum() != 0) {
                Discount = Discount.multiply(new BigDecimal(100));
                Discount = Discount.divide(Amount, 0, RoundingMode.HALF_UP);
            } else {
                Discount = BigDecimal.ZERO;
            }
            // intValue cannot drop a fraction here, because the division above uses scale 0.
            tvDiscount.setText(Discount.intValue() + "% OFF");

            tvBookNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SelectVIPNumber.this, SelectOperator.class);
                    intent.putExtra("ServiceStatus", serviceStatus);
                    // Number and amount are read back from the row's views, so the caller gets the
                    // amount in its displayed form, such as "900" rather than "900.00".
                    intent.putExtra("Number", tvNumber.getText().toString().trim());
                    intent.putExtra("Amount", tvAmount.getText().toString().trim());
                    // The result goes to the activity that started this one for a result, and this
                    // screen closes at once.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            tvEnquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enquiry opens Support without passing the selected number.
                    Intent enquiry = new Intent(SelectVIPNumber.this, Support.class);
                    startActivity(enquiry);
                }
            });

            ClickGuard.guard(tvBookNow, tvEnquiry);

            return itemView;
        }
    }

    /**
     * Holds one entry exactly as received, with every field as a string. Amount and discount are
     * parsed only when a row is drawn.
     */
    private class VIPNumber {
        private String id, number, amount, discount;

        public VIPNumber(String id, String number, String amount, String discount) {
            this.id = id;
            this.number = number;
            this.amount = amount;
            this.discount = discount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

    }
}
