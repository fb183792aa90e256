/*
 * Shows the user's payout beneficiaries with a name search and opens the add screen through a
 * floating button. onCreate requests user data and loads the list at once; onUserResponse reads
 * the payout bank limit and loads the list again. Each list reply rebuilds bene_list, hides or
 * shows the add button against that limit, and installs a fresh adapter. ListAdapter draws each
 * row with its status, opens IservuPayoutSettlement for approved rows, and handles its own delete
 * replies by reloading. A RESULT_OK return from the add screen also reloads.
 */
package com.fennotro.banking.payout.iservu;

import android.app.Activity;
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
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotro.R;
import com.fennotro.banking.payout.iservu.data.IservuAEPSBeneficiary;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class IservuPayoutBeneficiaries extends AppCompatActivity implements ServerResponseListener, GetUserDataListener {

    private SearchView txtSearch;
    private ListView lvBeneficiaries;
    private FloatingActionButton fabAdd;
    private RelativeLayout empty_view;
    private TextView tvMessage;

    /**
     * Full, unfiltered list from the latest load. Searches build filtered copies from it and never
     * modify it.
     */
    private ArrayList<IservuAEPSBeneficiary> bene_list = new ArrayList<>();

    /**
     * Maximum number of beneficiaries allowed. It stays 0 until onUserResponse parses it, and
     * while it is 0 every list reply hides the add button, since any size is >= 0.
     */
    int bene_limit = 0;

    /**
     * Recorded before each list request. GET_BENEFICIARIES is the only kind onResponse handles.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_BENEFICIARIES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iservu_payout_beneficiaries);

        getSupportActionBar().setTitle(R.string.beneficiaries);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvBeneficiaries = findViewById(R.id.lvBeneficiaries);
        fabAdd = findViewById(R.id.fabAdd);
        empty_view = findViewById(R.id.empty_view);
        tvMessage = findViewById(R.id.tvMessage);

        // Tapping anywhere on the search view expands it, not just on its icon.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtSearch.onActionViewExpanded();
            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IservuPayoutBeneficiaries.this, IservuPayoutAddBeneficiary.class);
                // Request code 1111 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 1111);
            }
        });

        txtSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The match is a case-insensitive substring of the name: "ra" matches "Ravi
                // Kumar". Clearing the text shows bene_list again. Returning false leaves default
                // handling in place.
                if (newText.length() > 0) {
                    ArrayList<IservuAEPSBeneficiary> search_list = new ArrayList<>();
                    for (int i = 0; i < bene_list.size(); i++) {
                        IservuAEPSBeneficiary current = bene_list.get(i);
                        if (current.getBeneficiary_name().toLowerCase().contains(newText.toLowerCase())) {
                            search_list.add(current);
                        }
                    }
                    setupListView(search_list);
                } else {
                    setupListView(bene_list);
                }
                return false;
            }
        });

        // The user-data callback reloads the list once the limit is known. The loadList call below
        // runs immediately, so the list can be fetched twice.
        new GetUserData(this, this, this, false).sendRequest();

        loadList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Requests beneficiaries for the mobile number of Global.user, so Global.user must already be
     * set when this screen opens.
     */
    private void loadList() {
        HashMap<String, String> data = new HashMap<>();
        String url = URLPaths.ISERVU_PAYOUT_BENEFICIARIES;
        data.put("mobile_number", Global.encrypt(Global.user.getMobile()));
        SERVER_REQUEST = GET_BENEFICIARIES;
        new ServerRequest(this, this, url, data, this, true).execute();
    }

    /**
     * Renders beneficiary rows. It is its own response listener, so delete replies come here and
     * never pass through the activity's SERVER_REQUEST dispatch.
     */
    private class ListAdapter extends ArrayAdapter<IservuAEPSBeneficiary> implements ServerResponseListener {

        private Context context;
        private int resource;
        private ArrayList<IservuAEPSBeneficiary> list;

        public ListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<IservuAEPSBeneficiary> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated on every call without reusing convertView, and the binding
            // below starts from the layout's defaults each time.
            View view = LayoutInflater.from(context).inflate(resource, null);

            TextView tvBeneficiaryName = view.findViewById(R.id.tvBeneficiaryName);
            TextView tvBank = view.findViewById(R.id.tvBank);
            TextView tvAccountNumber = view.findViewById(R.id.tvAccountNumber);
            TextView tvIFSCCode = view.findViewById(R.id.tvIFSCCode);
            Button btnTransfer = view.findViewById(R.id.btnTransfer);
            Button btnDelete = view.findViewById(R.id.btnDelete);
            TextView tvStatus = view.findViewById(R.id.tvStatus);
            // Both buttons start hidden. Only status "3" makes the transfer button visible, and a
            // status other than "1", "2" or "3" leaves tvStatus as the layout has it.
            btnDelete.setVisibility(View.GONE);
            btnTransfer.setVisibility(View.GONE);

            IservuAEPSBeneficiary beneficiary = list.get(position);
            tvBeneficiaryName.setText(beneficiary.getBeneficiary_name());
            tvBank.setText(beneficiary.getBank_name());
            tvAccountNumber.setText(beneficiary.getAccount_number());
            tvIFSCCode.setText(beneficiary.getIfsc_code());

            if (beneficiary.getStatus().equals("1")) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                tvStatus.setText(R.string.pending);
            } else if (beneficiary.getStatus().equals("2")) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
                tvStatus.setText(R.string.rejected);
            } else if (beneficiary.getStatus().equals("3")) {
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
                tvStatus.setText(R.string.approved);
                btnTransfer.setVisibility(View.VISIBLE);
            }

            btnTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(IservuPayoutBeneficiaries.this, IservuPayoutSettlement.class);
                    // putExtra with an object requires IservuAEPSBeneficiary to be Serializable or
                    // Parcelable for the settlement screen to receive it.
                    intent.putExtra("Beneficiary", beneficiary);
                    startActivity(intent);
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final BottomSheetMaterialDialog dialog = new BottomSheetMaterialDialog.Builder(IservuPayoutBeneficiaries.this)
                            .setTitle(getResources().getString(R.string.confirmation))
                            .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_delete))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.delete), R.drawable.ic_baseline_delete_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The dialog is closed first, then the delete request is sent
                                    // with the row's id. Its reply goes to ListAdapter.onResponse.
                                    dialogInterface.dismiss();
                                    HashMap<String, String> data = new HashMap<>();
                                    data.put("id", Global.encrypt(beneficiary.getBeneficiary_id()));
                                    String url = URLPaths.ISERVU_PAYOUT_DELETE_BENEFICIARY;
                                    new ServerRequest(context, IservuPayoutBeneficiaries.this, url, data, ListAdapter.this, true).execute();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .build();
                    dialog.show();
                }
            });

            ClickGuard.guard(btnTransfer, btnDelete);

            return view;
        }

        @Override
        public void onResponse(String result, boolean isError) {
            if (!isError) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("1")) {
                        Global.showToast(context, ToastType.SUCCESS, message);
                        loadList();
                    } else {
                        Global.showToast(context, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The parameter shadows the field, so the adapter shows whatever list is passed, full or
     * filtered. The empty view appears when that list has no items.
     */
    private void setupListView(ArrayList<IservuAEPSBeneficiary> bene_list) {
        final ListAdapter adapter = new ListAdapter(this, R.layout.iservu_aeps_beneficiary_view, bene_list);
        lvBeneficiaries.setAdapter(adapter);
        lvBeneficiaries.setEmptyView(empty_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen, started with code 1111, finished with RESULT_OK.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            loadList();
        }
    }

    @Override
    public void onResponse(String result, boolean isError) {
        if (!isError) {
            if (SERVER_REQUEST.compareTo(GET_BENEFICIARIES) == 0) {
                // Replacing bene_list means a later search filters the new data. If parsing fails,
                // the button toggle is skipped and the entries parsed so far are still shown.
                bene_list = new ArrayList<IservuAEPSBeneficiary>();
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (status.equals("1")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String id = obj.getString("id");
                            String beneficiary_name = obj.getString("account_holder_name");
                            String ifsc = obj.getString("ifsc");
                            String account_number = obj.getString("account_number");
                            String bank_name = obj.getString("bank");
                            String mobile = obj.getString("mobile");
                            String bene_status = obj.getString("status");

                            IservuAEPSBeneficiary beneficiary = new IservuAEPSBeneficiary(id, beneficiary_name, account_number, ifsc, bank_name, mobile, bene_status);
                            bene_list.add(beneficiary);
                        }
                    } else {
                        String message = object.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                    // With a limit of 5, five entries hide the add button and four show it.
                    if (bene_list.size() >= bene_limit) {
                        fabAdd.setVisibility(View.GONE);
                    } else {
                        fabAdd.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setupListView(bene_list);
            }
        }
    }

    @Override
    public void onUserResponse(Boolean status) {
        if (status) {
            int optionqty = 0;
            try {
                optionqty = Integer.parseInt(Global.user.getPayout_bank_limit());
            } catch (Exception e) {

            }
            bene_limit = optionqty;
            loadList();
        }
    }
}
