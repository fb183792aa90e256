/*
 * Shows the signed-in user's AEPS beneficiaries as a searchable list, and lets them add a new
 * beneficiary or start a settlement to a verified one. onCreate wires the views and calls
 * loadList, which posts the user's encrypted mobile number and tags the call in SERVER_REQUEST.
 * onResponse rebuilds bene_list from the reply, and setupListView then puts a fresh ListAdapter on
 * the ListView. Search results and reloads after an add or a delete all go through setupListView.
 * The full list is always kept in bene_list.
 */
package com.fennotro.banking.aeps.pay2new;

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
import com.fennotro.banking.aeps.pay2new.data.AEPSBeneficiary;
import com.fennotro.data.ClickGuard;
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

public class Pay2NewAEPSBeneficiaries extends AppCompatActivity implements ServerResponseListener {

    private SearchView txtSearch;
    private ListView lvBeneficiaries;
    private FloatingActionButton fabAdd;
    private RelativeLayout empty_view;
    private TextView tvMessage;

    /**
     * The full, unfiltered result of the last load. Search filters copy from it, and onResponse
     * replaces it with a new list rather than clearing it.
     */
    private ArrayList<AEPSBeneficiary> bene_list = new ArrayList<>();

    /**
     * Holds the tag of the last request sent from this activity, so onResponse can tell which call
     * a reply belongs to. It is set just before each request.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_BENEFICIARIES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsbeneficiaries);

        getSupportActionBar().setTitle(R.string.beneficiaries);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtSearch = findViewById(R.id.txtSearch);
        lvBeneficiaries = findViewById(R.id.lvBeneficiaries);
        fabAdd = findViewById(R.id.fabAdd);
        empty_view = findViewById(R.id.empty_view);
        tvMessage = findViewById(R.id.tvMessage);

        // Tapping anywhere on the collapsed SearchView expands it, not only its icon.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtSearch.onActionViewExpanded();
            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Pay2NewAEPSBeneficiaries.this, Pay2NewAEPSAddBeneficiary.class);
                // The request code 1111 must match the check in onActivityResult, or the list will
                // not reload after a beneficiary is added.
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
                // Matching is a case-insensitive substring test on the beneficiary name. For
                // example, typing "ra" keeps "Ravi" and "Tara" and drops "Mohan". An empty query
                // restores bene_list. Each keystroke builds a new adapter.
                if (newText.length() > 0) {
                    ArrayList<AEPSBeneficiary> filter_list = new ArrayList<>();
                    for (int i = 0; i < bene_list.size(); i++) {
                        AEPSBeneficiary o = bene_list.get(i);
                        if (o.getBeneficiary_name().toLowerCase().contains(newText.toLowerCase())) {
                            filter_list.add(o);
                        }
                    }
                    setupListView(filter_list);
                } else {
                    setupListView(bene_list);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        loadList();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loadList() {
        HashMap<String, String> params = new HashMap<>();
        String URL = URLPaths.PAY2NEW_AEPS_BENEFICIARIES;
        // The mobile number is encrypted with Global.encrypt before sending. This needs
        // Global.user to be loaded already.
        params.put("mobile_number", Global.encrypt(Global.user.getMobile()));
        SERVER_REQUEST = GET_BENEFICIARIES;
        // The response comes back through this activity's onResponse, because it is passed as the
        // listener.
        new ServerRequest(this, Pay2NewAEPSBeneficiaries.this, URL, params, this,true).execute();
    }

    /**
     * A new adapter is built on every call instead of updating the existing one. The empty view is
     * shown by the ListView whenever the list has no rows.
     */
    private void setupListView(ArrayList<AEPSBeneficiary> list) {
        ListAdapter adapter = new ListAdapter(this, R.layout.pay2new_aeps_beneficiary_view, list);
        lvBeneficiaries.setAdapter(adapter);
        lvBeneficiaries.setEmptyView(empty_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            // Only a successful result from the add screen triggers a reload. A cancelled add
            // leaves the list as it is.
            if (resultCode == RESULT_OK) {
                loadList();
            }
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            // Replies are handled only when the last request was GET_BENEFICIARIES. Error replies
            // are ignored, and the list shown stays unchanged.
            if (SERVER_REQUEST.compareTo(GET_BENEFICIARIES) == 0) {
                // bene_list is reset before parsing. If any field is missing, the JSON exception
                // stops the loop, and only the rows parsed so far are shown.
                bene_list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status other than "1" shows the server's message as an error toast and
                    // leaves bene_list empty. The empty view then appears.
                    if (jsonObject.getString("status").equals("1")){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("id");
                            String account_holder_name = object.getString("account_holder_name");
                            String ifsc = object.getString("ifsc");
                            String account_number = object.getString("account_number");
                            String bank = object.getString("bank");
                            String is_verified = object.getString("is_verified");
                            AEPSBeneficiary beneficiary = new AEPSBeneficiary(id, account_holder_name, account_number, ifsc, bank, is_verified);
                            bene_list.add(beneficiary);
                        }
                    } else {
                        String msg = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs on every non-error reply, even after a parse failure, so the list
                // always reflects the new bene_list.
                setupListView(bene_list);
            }
        }
    }

    /**
     * Renders one beneficiary per row. It is also the listener for its own delete requests, so
     * their replies reach the onResponse below and not the activity's.
     */
    private class ListAdapter extends ArrayAdapter<AEPSBeneficiary> implements ServerResponseListener {
        private Context context;
        private int resource;
        private ArrayList<AEPSBeneficiary> list;

        public ListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<AEPSBeneficiary> objects) {
            super(context, resource, objects);
            this.context = context;
            this.resource = resource;
            this.list = objects;
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = LayoutInflater.from(context).inflate(resource, null);

            TextView tvBeneficiaryName = view.findViewById(R.id.tvBeneficiaryName);
            TextView tvBank = view.findViewById(R.id.tvBank);
            TextView tvAccountNumber = view.findViewById(R.id.tvAccountNumber);
            TextView tvIFSCCode = view.findViewById(R.id.tvIFSCCode);
            Button btnTransfer = view.findViewById(R.id.btnTransfer);
            Button btnDelete = view.findViewById(R.id.btnDelete);
            TextView tvVerified = view.findViewById(R.id.tvVerified);

            // The delete button is hidden on every row.
            btnDelete.setVisibility(View.GONE);

            AEPSBeneficiary beneficiary = list.get(position);
            tvBeneficiaryName.setText(beneficiary.getBeneficiary_name());
            tvBank.setText(beneficiary.getBank_name());
            tvAccountNumber.setText(beneficiary.getAccount_number());
            tvIFSCCode.setText(beneficiary.getIfsc_code());

            // Only a beneficiary whose is_verified is exactly "1" is labelled verified in green
            // and shows the transfer button. Any other value shows "not verified" in red and hides
            // it.
            if (beneficiary.getIs_verified().equals("1")) {
                tvVerified.setText(R.string.verified);
                tvVerified.setTextColor(ContextCompat.getColor(context, R.color.green));
                btnTransfer.setVisibility(View.VISIBLE);
            } else {
                tvVerified.setText(R.string.not_verified);
                tvVerified.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
                btnTransfer.setVisibility(View.GONE);
            }

            btnTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Pay2NewAEPSBeneficiaries.this, Pay2NewAEPSSettlement.class);
                    // The beneficiary object itself is passed as the "Beneficiary" extra, which
                    // requires AEPSBeneficiary to be Serializable or Parcelable.
                    intent.putExtra("Beneficiary", beneficiary);
                    startActivity(intent);
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomSheetMaterialDialog mBottomSheetDialog = (BottomSheetMaterialDialog) new BottomSheetMaterialDialog.Builder(Pay2NewAEPSBeneficiaries.this)
                            .setTitle(getResources().getString(R.string.confirmation))
                            .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_delete))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.delete), R.drawable.ic_baseline_delete_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                    HashMap<String, String> params = new HashMap<>();
                                    String URL = URLPaths.PAY2NEW_AEPS_DELETE_BENEFICIARY;
                                    // The beneficiary's id is encrypted with Global.encrypt before
                                    // it is sent to the delete endpoint.
                                    params.put("id", Global.encrypt(beneficiary.getBeneficiary_id()));
                                    new ServerRequest(context, Pay2NewAEPSBeneficiaries.this, URL, params, ListAdapter.this, true).execute();
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).build();

                    mBottomSheetDialog.show();
                }
            });

            ClickGuard.guard(btnTransfer, btnDelete);

            return view;
        }

        @Override
        public void onResponse(String response, boolean isError) {
            if (!isError) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    // On status "1" the success message is shown and loadList fetches the list
                    // again. Any other status only shows the message as an error.
                    if (status.equals("1")) {
                        Global.showToast(context, ToastType.SUCCESS, msg);
                        loadList();
                    } else {
                        Global.showToast(context, ToastType.ERROR, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
