/*
 * Registers a new beneficiary (name, bank, IFSC, account number) with the Pay2New AEPS server.
 * onCreate fetches the bank list at once, and its reply fills an autocomplete whose selection
 * writes that bank's IFSC into the IFSC field. On add, the input is checked against the loaded
 * list, then GetIP is asked for the device address. onIPResponse sends the encrypted fields.
 * SERVER_REQUEST records which of the two requests is pending so onResponse parses the right
 * reply; a successful add returns RESULT_OK and finishes.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pay2NewAEPSAddBeneficiary extends AppCompatActivity implements ServerResponseListener, GetIPListener {

    /**
     * Tag of the pending request (GET_BANKS or ADD_BENEFICIARY), set right before each
     * ServerRequest is executed.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_BANKS = 1;
    private final Integer ADD_BENEFICIARY = 2;

    private TextInputEditText txtBeneficiaryName, txtIFSCCode, txtAccountNumber;
    private AutoCompleteTextView txtBeneficiaryBank;
    /**
     * Replaced on every bank-list reply. The bank check in checkInput passes only for names found
     * here, so before the list loads every bank is rejected.
     */
    ArrayList<InstantPayBank> list = new ArrayList<>();

    private Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsadd_beneficiary);

        getSupportActionBar().setTitle(R.string.add_beneficiary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtBeneficiaryName = findViewById(R.id.txtBeneficiaryName);
        txtIFSCCode = findViewById(R.id.txtIFSCCode);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        txtBeneficiaryBank = findViewById(R.id.txtBeneficiaryBank);
        btnAdd = findViewById(R.id.btnAdd);

        // AllCaps upper-cases input and LengthFilter stops at 11 characters; together with the
        // length check in checkInput, the IFSC must be exactly 11 characters.
        txtIFSCCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        SERVER_REQUEST = GET_BANKS;
        HashMap<String, String> params = new HashMap<>();
        new ServerRequest(Pay2NewAEPSAddBeneficiary.this, Pay2NewAEPSAddBeneficiary.this, URLPaths.PAY2NEW_DMT_BANK_LIST, params, Pay2NewAEPSAddBeneficiary.this, true).execute();

        ClickGuard.guard(btnAdd);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The add request is not sent here; it is sent from onIPResponse once GetIP returns the
     * address.
     */
    public void onAddClick(View view) {
        if (checkInput()) {
            GetIP getIp = new GetIP(this, Pay2NewAEPSAddBeneficiary.this, this);
            getIp.sendRequest();
        }
    }

    /**
     * Checks run in order: name, bank present, bank in the loaded list, IFSC present, IFSC length,
     * account number present. The first failure sets an error on that field, focuses it and stops.
     * The account number is only checked for being non-empty.
     */
    private Boolean checkInput() {
        Boolean valid = false;
        if (txtBeneficiaryName.getText().toString().trim().equals("")) {
            txtBeneficiaryName.setError(getResources().getString(R.string.please_enter_account_holder_name));
            txtBeneficiaryName.requestFocus();
        }else if (txtBeneficiaryBank.getText().toString().trim().equals("")) {
            txtBeneficiaryBank.setError(getResources().getString(R.string.please_enter_bank));
            txtBeneficiaryBank.requestFocus();
        } else if (!isBankExists(txtBeneficiaryBank.getText().toString().trim(), list)) {
            txtBeneficiaryBank.setError(getResources().getString(R.string.please_enter_valid_bank));
            txtBeneficiaryBank.requestFocus();
        } else if (txtIFSCCode.getText().toString().trim().equals("")) {
            txtIFSCCode.setError(getResources().getString(R.string.please_enter_ifsc_code));
            txtIFSCCode.requestFocus();
        } else if (txtIFSCCode.getText().toString().trim().length() < 11) {
            txtIFSCCode.setError(getResources().getString(R.string.please_enter_valid_ifsc_code));
            txtIFSCCode.requestFocus();
        } else if (txtAccountNumber.getText().toString().trim().equals("")) {
            txtAccountNumber.setError(getResources().getString(R.string.please_enter_account_number));
            txtAccountNumber.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Exact, case-sensitive match of each trimmed bank name against the typed text. Every entry is
     * visited, so duplicate names do no harm, and an empty list always gives false.
     */
    private Boolean isBankExists(String text, ArrayList<InstantPayBank> list) {
        Boolean isExist = false;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBank_name().trim().equals(text)) {
                isExist = true;
            }
        }

        return isExist;
    }

    @Override
    public void onResponse(String response, boolean error) {
        if (!error) {
            if (SERVER_REQUEST.compareTo(GET_BANKS) == 0) {
                // The list is reset before parsing, so a failed or non-"1" reply leaves an empty
                // list. The adapter below is still attached to it.
                list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        for(int i=0;i<dataArray.length();i++){
                            JSONObject json = dataArray.getJSONObject(i);
                            String bankName = json.getString("name");
                            // ifscGlobal is kept as the bank's IFSC and fills the IFSC field when
                            // the user picks that bank.
                            String ifscGlobal = json.getString("ifscGlobal");
                            String bankId = json.getString("bankId");

                            InstantPayBank instantPayBank = new InstantPayBank(bankName, ifscGlobal, bankId);
                            list.add(instantPayBank);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // ArrayAdapter shows each bank through its toString, the bank name. A threshold of
                // 3 means suggestions appear only after three characters are typed.
                ArrayAdapter bankArrayAdapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, list);
                txtBeneficiaryBank.setAdapter(bankArrayAdapter);
                txtBeneficiaryBank.setThreshold(3);
                txtBeneficiaryBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the item through the adapter rather than from list, because
                        // position counts within the filtered suggestions.
                        InstantPayBank instantPayBank = (InstantPayBank) txtBeneficiaryBank.getAdapter().getItem(position);
                        txtIFSCCode.setText(instantPayBank.getBranch_ifsc());
                    }
                });
            } else if (SERVER_REQUEST.compareTo(ADD_BENEFICIARY) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // On status "1" the success toast shows and RESULT_OK goes back to the caller;
                    // any other status shows the server's message and keeps the form open for
                    // another try.
                    if (status.equals("1")) {
                        Global.showToast(Pay2NewAEPSAddBeneficiary.this, ToastType.SUCCESS, message);

                        Intent intent = new Intent(Pay2NewAEPSAddBeneficiary.this, Pay2NewAEPSBeneficiaries.class);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Global.showToast(Pay2NewAEPSAddBeneficiary.this, ToastType.ERROR, message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Its toString returns the bank name. The autocomplete displays and inserts that name, and
     * isBankExists compares against the same value.
     */
    private class InstantPayBank {
        private String bank_name, branch_ifsc, bank_id;


        public InstantPayBank(String bank_name, String branch_ifsc, String bank_id) {
            this.bank_name = bank_name;
            this.branch_ifsc = branch_ifsc;
            this.bank_id = bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getBranch_ifsc() {
            return branch_ifsc;
        }

        public void setBranch_ifsc(String branch_ifsc) {
            this.branch_ifsc = branch_ifsc;
        }

        @Override
        public String toString() {
            return bank_name;
        }
    }

    @Override
    public void onIPResponse(String ip) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bank", Global.encrypt(txtBeneficiaryBank.getText().toString().trim()));
        params.put("account_holder_name", Global.encrypt(txtBeneficiaryName.getText().toString().trim()));
        params.put("account_number", Global.encrypt(txtAccountNumber.getText().toString().trim()));
        params.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
        params.put("latitude", Global.encrypt(Global.LATITUDE));
        params.put("longitude", Global.encrypt(Global.LONGITUDE));
        params.put("ip", Global.encrypt(ip));

        SERVER_REQUEST = ADD_BENEFICIARY;
        new ServerRequest(Pay2NewAEPSAddBeneficiary.this, Pay2NewAEPSAddBeneficiary.this, URLPaths.PAY2NEW_AEPS_ADD_BENEFICIARY, params, Pay2NewAEPSAddBeneficiary.this, true).execute();
    }

}
