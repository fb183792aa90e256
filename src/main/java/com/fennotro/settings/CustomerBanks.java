/*
 * Lists the customer's own saved bank accounts and lets the customer add or edit one in AddBank.
 * onCreate shows the shimmer and calls loadList, which sends a ServerRequest with no parameters.
 * onResponse parses the "data" array into CustomerBank objects and binds them with ListAdapter.
 * Both the floating add button and each row's edit button start AddBank with request code 1111.
 * onActivityResult reloads the list only when that screen returns RESULT_OK, so cancelling leaves
 * the current rows in place.
 */
package com.fennotro.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotro.R;
import com.fennotro.data.AccountType;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.CustomerBank;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerBanks extends AppCompatActivity implements ServerResponseListener {

    private ListView lvBanks;
    private FloatingActionButton fabAdd;
    private RelativeLayout empty_view;
    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_banks);
        getSupportActionBar().setTitle(R.string.banks);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lvBanks = findViewById(R.id.lvBanks);
        fabAdd = findViewById(R.id.fabAdd);
        empty_view = findViewById(R.id.empty_view);
        shimmer_layout = findViewById(R.id.shimmer_layout);

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CustomerBanks.this, AddBank.class);
                // 1111 is the only request code onActivityResult checks, and the edit button uses
                // it too, so all three must stay equal.
                startActivityForResult(intent, 1111);
            }
        });

        // Loading state: the list stays GONE and the shimmer VISIBLE until the first non-error
        // response.
        lvBanks.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        loadList(false);

        ClickGuard.guard(fabAdd);
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Serves both the first load and the reload after AddBank. The flag goes unchanged into
     * ServerRequest as its last argument: false on the first load and true on a reload.
     */
    private void loadList(Boolean isClicked){
        ServerRequest request = new ServerRequest(CustomerBanks.this, this, URLPaths.GET_CUSTOMER_BANKS_DETAILS, new HashMap<String, String>(), this, isClicked);
        request.execute();
    }

    @Override
    public void onResponse(String result, boolean isError) {
        // On error nothing changes, so the shimmer stays up on the first load, and on a reload the
        // previous adapter stays in place.
        if(!isError) {
            lvBanks.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            // This list is filled inside the try, and the adapter below is built from it in every
            // non-error case. A status other than "1" or a parse failure therefore still replaces
            // the rows, with an empty list that shows empty_view.
            ArrayList<CustomerBank> customerBanks = new ArrayList<>();
            try{
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.getString("status").equals("1")){
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        // Every key is required. A missing one throws at that entry, and the catch
                        // keeps the entries already added before it, which are still shown.
                        String id = json.getString("id");
                        String ac_holder_name = json.getString("ac_holder_name");
                        String bank_id = json.getString("bank_id");
                        String bank_name = json.getString("name");
                        String ac_type = json.getString("ac_type");
                        String ac_number = json.getString("account_number");
                        String ifsc = json.getString("ifsc");
                        String branch = json.getString("branch");
                        String mobile_number = json.getString("mobile_number");
                        customerBanks.add(new CustomerBank(id, ac_holder_name, bank_id, bank_name, ac_type, ac_number, ifsc, branch, mobile_number));
                    }
                }else{
                    String message = jsonObject.getString("message");
                    // A status other than "1" is reported as a warning toast with the server's
                    // message.
                    Global.showToast(this, ToastType.WARNING, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ListAdapter adapter = new ListAdapter(CustomerBanks.this, R.layout.bank_view, customerBanks);
            lvBanks.setAdapter(adapter);
            lvBanks.setEmptyView(empty_view);
        }
    }

    /**
     * Inflates a new bank_view row on each call, ignoring convertView, and wires an edit button
     * that sends that row's CustomerBank to AddBank.
     */
    private class ListAdapter extends ArrayAdapter<CustomerBank> {
        private Context context;
        private int resource;
        private ArrayList<CustomerBank> customerBanks;

        public ListAdapter(Context context, int resource, ArrayList<CustomerBank> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.customerBanks = objects;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, null);

            TextView tvAccountHolderName, tvBank, tvAccountType, tvAccountNumber, tvIFSCCode, tvBranch, tvMobileNumber;
            tvAccountHolderName = convertView.findViewById(R.id.tvAccountHolderName);
            tvBank = convertView.findViewById(R.id.tvBank);
            tvAccountType = convertView.findViewById(R.id.tvAccountType);
            tvAccountNumber = convertView.findViewById(R.id.tvAccountNumber);
            tvIFSCCode = convertView.findViewById(R.id.tvIFSCCode);
            tvBranch = convertView.findViewById(R.id.tvBranch);
            tvMobileNumber = convertView.findViewById(R.id.tvMobileNumber);
            Button btnEdit = convertView.findViewById(R.id.btnEdit);

            final CustomerBank obj = customerBanks.get(position);
            tvAccountHolderName.setText(obj.getAc_holder_name());
            tvBank.setText(obj.getBank_name());
            // Unknown account types clear the field explicitly, so the layout's default text never
            // shows.
            if(obj.getAc_type().equals(AccountType.SAVING.toString())){
                tvAccountType.setText(R.string.saving);
            }else if(obj.getAc_type().equals(AccountType.CURRENT.toString())){
                tvAccountType.setText(R.string.current);
            }else{
                tvAccountType.setText("");
            }
            tvAccountNumber.setText(obj.getAc_number());
            tvIFSCCode.setText(obj.getIfsc());
            tvBranch.setText(obj.getBranch());
            tvMobileNumber.setText(obj.getMobile_number());

            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CustomerBanks.this, AddBank.class);
                    // The row's object goes in under "Bank" with "isEdit" true; putExtra accepts
                    // it only as Serializable or Parcelable. The add button sends neither extra,
                    // and that is the only difference between the two ways into AddBank.
                    intent.putExtra("Bank", obj);
                    intent.putExtra("isEdit", true);
                    startActivityForResult(intent, 1111);
                }
            });

            ClickGuard.guard(btnEdit);

            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from AddBank triggers a reload, and that reload passes true to
        // loadList.
        if(requestCode == 1111 && resultCode == RESULT_OK){
            loadList(true);
        }
    }
}
