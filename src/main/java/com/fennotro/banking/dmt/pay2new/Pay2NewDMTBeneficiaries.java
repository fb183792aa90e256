/*
 * Shows a remitter's transfer limits and saved beneficiaries, and lets the user search, add,
 * select or delete them. onCreate fills the header and list from the extras the mobile
 * verification screen sends. The add screen (request 1111) and the delete OTP screen (request
 * 2222) both come back through onActivityResult, which calls loadList to fetch the profile again.
 * The fetch answers in onBeneficiariesResponse, which replaces bene_list so the list and later
 * searches use the new data. Deletion runs inside the row adapter, which also receives the
 * server's reply.
 */
package com.fennotro.banking.dmt.pay2new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotro.R;
import com.fennotro.banking.dmt.pay2new.data.GetPay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.data.GetPay2NewDMTBeneficiariesResponse;
import com.fennotro.banking.dmt.pay2new.data.Pay2NewDMTBeneficiary;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Receives the refreshed remitter profile through GetPay2NewDMTBeneficiariesResponse after
 * loadList sends its request.
 */
public class Pay2NewDMTBeneficiaries extends AppCompatActivity implements GetPay2NewDMTBeneficiariesResponse {

    private SearchView txtSearch;
    private ListView lvBeneficiaries;
    private FloatingActionButton fabAdd;
    private ProgressBar progressBarCircle;
    private TextView tvSenderName, tvMobileNumber, tvCount, tvAvailable, tvUtilized, tvLimit;
    /**
     * Full unfiltered beneficiary list; search builds filtered copies from it and restores it when
     * the query is cleared.
     */
    private ArrayList<Pay2NewDMTBeneficiary> bene_list;
    /**
     * Shown by the ListView in place of rows whenever the adapter it is given is empty.
     */
    private RelativeLayout empty_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtbeneficiaries);

        getSupportActionBar().setTitle(R.string.domestic_money_transfer);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvBeneficiaries = findViewById(R.id.lvBeneficiaries);
        fabAdd = findViewById(R.id.fabAdd);
        tvSenderName = findViewById(R.id.tvSenderName);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvAvailable = findViewById(R.id.tvAvailable);
        tvUtilized = findViewById(R.id.tvUtilized);
        tvLimit = findViewById(R.id.tvLimit);
        progressBarCircle = findViewById(R.id.progressBarCircle);
        tvCount = findViewById(R.id.tvCount);
        empty_view = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        // All ten extras must be present or the header and list stay blank;
        // Pay2NewDMTMobileVerification puts exactly these keys when the profile status is "1".
        if (intent.hasExtra("mobile") && intent.hasExtra("firstName") && intent.hasExtra("lastName")&& intent.hasExtra("address") &&
                intent.hasExtra("city") && intent.hasExtra("state") && intent.hasExtra("pincode") && intent.hasExtra("limitConsumed") &&
                intent.hasExtra("limitAvailable") && intent.hasExtra("beneficiaries")) {

            String mLimitConsumed = intent.getStringExtra("limitConsumed");
            String mLimitAvailable = intent.getStringExtra("limitAvailable");
            setData(mLimitAvailable, mLimitConsumed);
            tvSenderName.setText(intent.getStringExtra("firstName")+" "+intent.getStringExtra("lastName"));
            tvMobileNumber.setText(intent.getStringExtra("mobile"));

            // The list arrives as a Serializable extra, so Pay2NewDMTBeneficiary must stay
            // Serializable for this cast to work.
            bene_list = (ArrayList<Pay2NewDMTBeneficiary>) intent.getSerializableExtra("beneficiaries");
            setupListView(bene_list);
        }

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Pay2NewDMTBeneficiaries.this, Pay2NewDMTAddBeneficiary.class);
                // The add screen gets the mobile number from the header text view, not from the
                // intent, so this view must be filled before the button is used.
                i.putExtra("MobileNumber", tvMobileNumber.getText().toString().trim());
                startActivityForResult(i, 1111);
            }
        });

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands the SearchView on a tap anywhere on it, not only on its search icon.
                txtSearch.onActionViewExpanded();
            }
        });

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Case-insensitive substring match on the beneficiary name; e.g. "ra" keeps "Ravi"
                // and "Kumar". An empty query shows the full list again.
                if (newText.length() > 0) {

                    ArrayList<Pay2NewDMTBeneficiary> filtered_list = new ArrayList<>();

                    for (int i = 0; i < bene_list.size(); i++) {

                        Pay2NewDMTBeneficiary dth_provider =  bene_list.get(i);

                        if (dth_provider.getName().toLowerCase().contains(newText.toLowerCase())) {
                            filtered_list.add(dth_provider);
                        }
                    }

                    setupListView(filtered_list);

                } else {
                    setupListView(bene_list);
                }

                // Returning false lets the SearchView carry out its default handling too.
                return false;
            }
        });
    }


    /**
     * Parses both limits, treating a missing or non-numeric value as zero, and shows the used
     * share as a whole percentage. E.g. available "750" and consumed "250" give a total of 1000;
     * 250 × 100 = 25000, divided by 1000 is 25, so the ring is set to 25 and the label shows
     * "25%".
     */
    private void setData(String mLimitAvailable, String mLimitConsumed) {

        try {

            BigDecimal mAvailableLimit, mUtilizedLimit, mIMTLimit;

            try {
                mAvailableLimit = new BigDecimal(mLimitAvailable.trim());
            } catch (Exception e) {
                mAvailableLimit = BigDecimal.ZERO;
            }

            try {
                mUtilizedLimit = new BigDecimal(mLimitConsumed.trim());
            } catch (Exception e) {
                mUtilizedLimit = BigDecimal.ZERO;
            }

            // The total limit is not sent by the server; it is rebuilt here as available plus
            // used.
            mIMTLimit = mAvailableLimit.add(mUtilizedLimit);

            // The quotient keeps the scale of the dividend and rounds half up. If both limits are
            // zero the divisor is zero, the division throws, and the outer catch leaves every
            // limit view unset.
            BigDecimal mBigDecimal = mUtilizedLimit.multiply(new BigDecimal(100)).divide(mIMTLimit, RoundingMode.HALF_UP);
            progressBarCircle.setProgress(mBigDecimal.intValue());
            tvCount.setText(mBigDecimal.intValue() + "%");

            // stripTrailingZeros with toPlainString shows "500.00" as "500" and never uses
            // exponent notation.
            tvAvailable.setText(mAvailableLimit.stripTrailingZeros().toPlainString());
            tvLimit.setText(mIMTLimit.stripTrailingZeros().toPlainString());
            tvUtilized.setText(mUtilizedLimit.stripTrailingZeros().toPlainString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds a new adapter for each list it is given, so filtering and refreshing replace the
     * whole adapter rather than changing the old one.
     */
    private void setupListView(ArrayList<Pay2NewDMTBeneficiary> filtered_list) {
        ListAdapter adapter = new ListAdapter(Pay2NewDMTBeneficiaries.this, R.layout.pay2new_dmt_beneficiary_view, filtered_list);
        lvBeneficiaries.setAdapter(adapter);
        lvBeneficiaries.setEmptyView(empty_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the add-beneficiary screen and 2222 is the delete OTP screen; either one
        // returning RESULT_OK reloads the list from the server.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            loadList();
        }
        else if(requestCode == 2222 && resultCode == RESULT_OK){
            loadList();
        }
    }

    /**
     * Queries the remitter profile endpoint again with the encrypted mobile number from the
     * header; the reply reaches onBeneficiariesResponse.
     */
    private void loadList() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("mobile", Global.encrypt(tvMobileNumber.getText().toString().trim()));
        GetPay2NewDMTBeneficiaries getPay2NewDMTBeneficiaries = new GetPay2NewDMTBeneficiaries(Pay2NewDMTBeneficiaries.this, Pay2NewDMTBeneficiaries.this, URLPaths.PAY2NEW_DMT_REMITTER_PROFILE, hashMap, Pay2NewDMTBeneficiaries.this, true);
        getPay2NewDMTBeneficiaries.sendRequest();
    }

    @Override
    public void onBeneficiariesResponse(String status, String mobile, String firstName, String lastName, String address, String city, String state, String pincode, String limitConsumed, String limitAvailable, ArrayList<Pay2NewDMTBeneficiary> bene_list, String otpReference) {
        // Only the beneficiary list is applied; the status and limit values in the reply are not
        // used here.
        this.bene_list = bene_list;
        setupListView(bene_list);
    }

    /**
     * Row adapter that fills each beneficiary row, opens the transfer screen on select, and sends
     * the delete request, receiving its reply as the ServerResponseListener.
     */
    private class ListAdapter extends ArrayAdapter<Pay2NewDMTBeneficiary> implements ServerResponseListener {

        private Context context;
        private int resource;
        private ArrayList<Pay2NewDMTBeneficiary> list;
        /**
         * Holds the id of the beneficiary being deleted; each confirmed delete overwrites it.
         */
        private String beneficiary_id = "";

        public ListAdapter(@NonNull Context context, int resource, ArrayList<Pay2NewDMTBeneficiary> list) {
            super(context, resource, list);
            this.context = context;
            this.resource = resource;
            this.list = list;
        }

        @SuppressLint({"ViewHolder", "SetTextI18n", "InflateParams"})
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates a new row on each call and does not reuse convertView.
            View view = inflater.inflate(resource, null);

            TextView tvBeneficiaryName, tvBeneficiaryID, tvAccountNumber,  tvIFSCCode, tvBank;
            Button btnSelect, btnDelete;

            tvBeneficiaryName = view.findViewById(R.id.tvBeneficiaryName);
            tvBeneficiaryID = view.findViewById(R.id.tvBeneficiaryID);
            tvAccountNumber = view.findViewById(R.id.tvAccountNumber);
            tvIFSCCode = view.findViewById(R.id.tvIFSCCode);
            tvBank = view.findViewById(R.id.tvBank);

            btnSelect = view.findViewById(R.id.btnSelect);
            btnDelete = view.findViewById(R.id.btnDelete);

            final Pay2NewDMTBeneficiary beneficiary =  list.get(position);
            tvBeneficiaryName.setText(beneficiary.getName());
            tvBeneficiaryID.setText(beneficiary.getId());
            tvAccountNumber.setText(beneficiary.getAccount());
            tvIFSCCode.setText(beneficiary.getIfsc());
            tvBank.setText(beneficiary.getBank());

            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Pay2NewDMTBeneficiaries.this, Pay2NewDMT.class);
                    // Passes the chosen beneficiary object and the remitter's mobile number to the
                    // transfer screen.
                    intent.putExtra("Beneficiary", beneficiary);
                    intent.putExtra("MobileNumber", tvMobileNumber.getText().toString().trim());
                    startActivity(intent);
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(Pay2NewDMTBeneficiaries.this)
                            .setTitle(getResources().getString(R.string.confirmation))
                            .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_delete))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.delete), R.drawable.ic_baseline_delete_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    // The id is read from the row's text view, which getView
                                    // filled from beneficiary.getId().
                                    beneficiary_id = tvBeneficiaryID.getText().toString().trim();
                                    HashMap<String, String> hashMap = new HashMap<>();

                                    String url = URLPaths.PAY2NEW_DMT_DELETE_BENEFICIARY;

                                    hashMap.put("beneficiaryId", Global.encrypt(beneficiary_id));
                                    hashMap.put("remitterMobile", Global.encrypt(tvMobileNumber.getText().toString().trim()));

                                    // The adapter is passed as the listener, so the reply is
                                    // handled by onResponse below.
                                    ServerRequest request = new ServerRequest(Pay2NewDMTBeneficiaries.this, Pay2NewDMTBeneficiaries.this, url, hashMap, ListAdapter.this, true);
                                    request.execute();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .build();

                    mBottomSheetDialog.getAnimationView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mBottomSheetDialog.show();
                }
            });
            ClickGuard.guard(btnDelete, btnSelect);
            return view;
        }

        @Override
        public void onResponse(String response, boolean error) {
            // Replies flagged as errors are ignored with no message to the user.
            if (!error) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String mStatus = jsonObject.getString("status");
                    String mMessage = jsonObject.getString("message");

                    // Status "1" means deleted: show the message and reload the list. Status "4"
                    // means the server wants an OTP first.
                    if (mStatus.equals("1")) {
                        Global.showToast(context, ToastType.SUCCESS, mMessage);
                        loadList();
                    } else if (mStatus.equals("4")) {

                        Global.showToast(Pay2NewDMTBeneficiaries.this, ToastType.INFORMATION, mMessage);
                        JSONObject jData = jsonObject.getJSONObject("data");
                        // The OTP reference from the reply's data object is passed to the
                        // verification screen; when it returns RESULT_OK under 2222,
                        // onActivityResult reloads the list.
                        String mOTPReference = jData.getString("otpReference");

                        Intent intent = new Intent(Pay2NewDMTBeneficiaries.this, Pay2NewDMTVerificationCode.class);
                        intent.putExtra("otpReference", mOTPReference);
                        intent.putExtra("isDelete", true);
                        startActivityForResult(intent, 2222);

                    }  else {
                        Global.showToast(context, ToastType.ERROR, mMessage);
                    }
                } catch (Exception e) {
                    // A malformed reply or a missing "status", "message" or "data" field lands
                    // here with no message to the user.
                    e.printStackTrace();
                }
            }
        }
    }
}
