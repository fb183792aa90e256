/*
 * Shows the admin's list of bank accounts, each with an optional logo and a share button. onCreate
 * hides the list behind a shimmer placeholder and sends one ServerRequest with no parameters. This
 * activity is the listener, so onResponse swaps the shimmer for the list and passes the body to
 * parseBankListJSON. That method turns each entry of the "data" array into a Bank and binds them
 * through BankListAdapter, whose getView fills one row and builds that row's share text. A failed
 * request leaves the shimmer showing, because onResponse does nothing when isError is true.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.R;
import com.fennotro.data.AccountType;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetails extends AppCompatActivity implements ServerResponseListener {

    /**
     * Row list, kept GONE until a non-error response arrives; empty_view becomes its empty
     * placeholder only after a status "1" parse.
     */
    ListView lvBankDetails;
    private RelativeLayout empty_view;
    /**
     * Loading placeholder, visible from onCreate until onResponse reports a non-error result.
     */
    private ShimmerFrameLayout shimmer_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        // The action bar is dereferenced directly, so the activity's theme must supply one.
        getSupportActionBar().setTitle(R.string.bank_details);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lvBankDetails = findViewById(R.id.lvBankDetails);
        shimmer_layout = findViewById(R.id.shimmer_layout);
        empty_view = findViewById(R.id.empty_view);

        // Start in the loading state; onResponse reverses both visibilities.
        lvBankDetails.setVisibility(View.GONE);
        shimmer_layout.setVisibility(View.VISIBLE);
        // The endpoint takes no parameters, so an empty map is sent.
        HashMap<String, String> param = new HashMap<>();
        // This activity is passed as the listener, so onResponse below receives the response body.
        ServerRequest request = new ServerRequest(BankDetails.this, this, URLPaths.ADMIN_BANK_DETAILS_LIST, param, this, false);
        request.execute();
    }

    /**
     * The Up arrow behaves like Back, finishing this screen before the superclass handles
     * navigation.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Value holder for one account row: all seven fields are raw strings from the JSON, and Image
     * is "" when the entry has no icon key.
     */
    private class Bank{
        private String BankName, AccountNumber, AccountHolder, AccountType, Branch, IFSCCode, Image;

        public Bank(String bankName, String accountNumber, String accountHolder, String accountType, String branch, String IFSCCode, String image) {
            BankName = bankName;
            AccountNumber = accountNumber;
            AccountHolder = accountHolder;
            AccountType = accountType;
            Branch = branch;
            this.IFSCCode = IFSCCode;
            Image = image;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getAccountNumber() {
            return AccountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            AccountNumber = accountNumber;
        }

        public String getAccountHolder() {
            return AccountHolder;
        }

        public void setAccountHolder(String accountHolder) {
            AccountHolder = accountHolder;
        }

        public String getAccountType() {
            return AccountType;
        }

        public void setAccountType(String accountType) {
            AccountType = accountType;
        }

        public String getBranch() {
            return Branch;
        }

        public void setBranch(String branch) {
            Branch = branch;
        }

        public String getIFSCCode() {
            return IFSCCode;
        }

        public void setIFSCCode(String IFSCCode) {
            this.IFSCCode = IFSCCode;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }
    }

    /**
     * Rows are built only when status equals the string "1"; any other status shows the server's
     * message as an error toast and sets no adapter. Every field except icon is read with
     * getString, so a missing key throws JSONException. It is caught and printed, and then no rows
     * are shown at all, even if earlier entries parsed.
     */
    public void parseBankListJSON(String data) {
        ArrayList<Bank> banks = new ArrayList<>();
        try{
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.getString("status").equals("1")){
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject json = jsonArray.getJSONObject(i);

                    String BankName = json.getString("name");
                    String AccountNumber = json.getString("account_number");
                    String AccountHolder = json.getString("ac_holder_name");
                    String AccountType = json.getString("ac_type");
                    String Branch = json.getString("branch");
                    String IFSCCode = json.getString("ifsc");
                    // Defaults to "" so getView can spot a missing logo without a null check; a
                    // JSON null icon arrives from getString as the string "null" instead.
                    String Image = "";
                    if(json.has("icon")) {
                        Image = json.getString("icon");
                    }
                    banks.add( new Bank(BankName, AccountNumber, AccountHolder, AccountType, Branch, IFSCCode,Image));
                }

                // The adapter and empty view are set only on success. For example, status "1" with
                // an empty data array gives zero rows, so empty_view is displayed.
                BankListAdapter adapter = new BankListAdapter(this, R.layout.list_item_bank_details, banks);
                lvBankDetails.setAdapter(adapter);
                lvBankDetails.setEmptyView(empty_view);
            }else{
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String result, boolean isError) {
        if(!isError){
            lvBankDetails.setVisibility(View.VISIBLE);
            shimmer_layout.setVisibility(View.GONE);
            parseBankListJSON(result);
        }
    }

    /**
     * Keeps its own reference to the same list handed to ArrayAdapter, and getView reads rows from
     * that reference by position.
     */
    private class BankListAdapter extends ArrayAdapter<Bank> {
        Context context;
        ArrayList<Bank> banks;
        int resource;

        public BankListAdapter(Context context, int resource, ArrayList<Bank> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.banks = objects;
        }

        @SuppressLint("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call and convertView is ignored, so no text,
            // visibility or listener carries over from a recycled row.
            convertView = inflater.inflate(resource, null);

            TextView tvBankName, tvAccNo, tvAccHolder, tvAccType, tvAccTypeLabel, tvBranch, tvBranchLabel, tvIFSCCode;
            ImageButton imgBtnShare;
            tvBankName = convertView.findViewById(R.id.tvBankName);
            tvAccNo = convertView.findViewById(R.id.tvAccNo);
            tvAccHolder = convertView.findViewById(R.id.tvAccHolder);
            tvAccTypeLabel = convertView.findViewById(R.id.tvAccTypeLabel);
            tvAccType = convertView.findViewById(R.id.tvAccType);
            tvBranchLabel = convertView.findViewById(R.id.tvBranchLabel);
            tvBranch = convertView.findViewById(R.id.tvBranch);
            tvIFSCCode = convertView.findViewById(R.id.tvIFSCCode);
            imgBtnShare = convertView.findViewById(R.id.imgBtnShare);
            ImageView ivLogo = convertView.findViewById(R.id.ivLogo);

            // Labels are rebuilt from string resources with a trailing colon each time a row is
            // bound.
            tvAccTypeLabel.setText(getResources().getString(R.string.account_type) + ":");
            tvBranchLabel.setText(getResources().getString(R.string.branch) + ":");

            final Bank obj = banks.get(position);

            tvBankName.setText(obj.getBankName());
            tvAccNo.setText(obj.getAccountNumber());
            tvAccHolder.setText(obj.getAccountHolder());
            // ac_type is compared with the AccountType enum's toString. A value that matches
            // neither SAVING nor CURRENT leaves tvAccType with the layout's own text, and that
            // text also goes into the share message.
            if(obj.getAccountType().equals(AccountType.SAVING.toString())){
                tvAccType.setText(R.string.saving);
            }else if(obj.getAccountType().equals(AccountType.CURRENT.toString())){
                tvAccType.setText(R.string.current);
            }
            tvBranch.setText(obj.getBranch());
            tvIFSCCode.setText(obj.getIFSCCode());
            // Both "null" (a JSON null read through getString) and "" (no icon key) hide the logo.
            // Otherwise the icon name is appended to BANK_IMAGE_PATH and loaded.
            if (!obj.getImage().equals("null") && !obj.getImage().equals("")) {
                Global.loadImage(context, ivLogo, URLPaths.BANK_IMAGE_PATH + obj.getImage());
            } else {
                ivLogo.setVisibility(View.GONE);
            }

            // The listener captures this row's obj and tvAccType, so the shared text matches what
            // the row shows, including the localized account type.
            imgBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Six lines joined by newlines: the bank name first, then holder, number,
                    // IFSC, type and branch, each after a localized label and ": ".
                    String shareMessage = obj.getBankName() + "\n"
                            + getResources().getString(R.string.account_holder) + ": " + obj.getAccountHolder() + "\n"
                            + getResources().getString(R.string.account_number) + ": " + obj.getAccountNumber() + "\n"
                            + getResources().getString(R.string.ifsc_code) + ": " + obj.getIFSCCode() + "\n"
                            + getResources().getString(R.string.account_type) + ": " + tvAccType.getText().toString().trim() + "\n"
                            + getResources().getString(R.string.branch) + ": " + obj.getBranch();
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Wrapping the intent in a chooser makes the system show the app picker,
                    // titled with share_to, on every tap.
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_to)));
                }
            });

            ClickGuard.guard(imgBtnShare);

            return convertView;
        }
    }

}
