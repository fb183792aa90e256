/*
 * Lets the user add a payout beneficiary, checking the bank account with the server before saving
 * it. On creation the screen fetches the bank list, which feeds both the bank autocomplete and the
 * bank-name check in checkInput. After the form validates, onAddClick asks GetIP for the device
 * IP, and onIPResponse sends an account-verification request. A successful verification triggers
 * the add request, which carries the name the server returned. All three requests report to the
 * one onResponse, which branches on SERVER_REQUEST, so each request must set that field before it
 * executes.
 */
package com.fennotro.banking.payout.iservu;

import android.app.Activity;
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

public class IservuPayoutAddBeneficiary extends AppCompatActivity implements ServerResponseListener, GetIPListener {

    private TextInputEditText txtBeneficiaryName, txtIFSCCode, txtAccountNumber, txtMobileNumber;
    private AutoCompleteTextView txtBeneficiaryBank;
    private Button btnAdd;

    /**
     * Kind of the request whose reply onResponse expects next. The starting value 0 matches none
     * of the constants, so a reply that arrives before any request is set is ignored.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_BANKS = 1, ADD_BENEFICIARY = 2, ACCOUNT_VERIFICATION = 3;

    /**
     * Banks from the latest bank-list reply. checkInput accepts a typed bank only if its name is
     * in this list, so every bank fails the check until the list has loaded.
     */
    ArrayList<IservuBank> list = new ArrayList<IservuBank>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iservu_payout_add_beneficiary);

        getSupportActionBar().setTitle(R.string.add_beneficiary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtBeneficiaryName = findViewById(R.id.txtBeneficiaryName);
        txtIFSCCode = findViewById(R.id.txtIFSCCode);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        txtBeneficiaryBank = findViewById(R.id.txtBeneficiaryBank);
        btnAdd = findViewById(R.id.btnAdd);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);

        // AllCaps upper-cases typed input and LengthFilter stops it at 11 characters. Together
        // with the "< 11" check in checkInput, only IFSC codes of exactly 11 characters pass.
        txtIFSCCode.setFilters(new InputFilter[]{ new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        // Set before the request runs so that its reply takes the bank-list branch of onResponse.
        SERVER_REQUEST = GET_BANKS;
        String url = URLPaths.ISERVU_BANK_LIST;
        new ServerRequest(this, this, url, new HashMap<>(), this, true).execute();

        ClickGuard.guard(btnAdd);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Nothing is sent unless every field is valid. GetIP reports back through onIPResponse, which
     * starts the verification step.
     */
    public void onAddClick(View view) {
        if (checkInput()) {
            new GetIP(this, this, this).sendRequest();
        }
    }

    /**
     * Fields are checked top to bottom. The first failure gets an error message and focus, and the
     * method returns false, so at most one field is flagged per tap. Examples: a 10-character IFSC
     * fails the length branch, and a 9-digit mobile fails before Global.validateMobileNumber is
     * consulted.
     */
    private Boolean checkInput() {
        Boolean valid = false;
        if (txtBeneficiaryName.getText().toString().trim().equals("")) {
            txtBeneficiaryName.setError(getResources().getString(R.string.please_enter_account_holder_name));
            txtBeneficiaryName.requestFocus();
        } else if (txtBeneficiaryBank.getText().toString().trim().equals("")) {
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
            txtAccountNumber.setError(getResources().getString((R.string.please_enter_account_number)));
            txtAccountNumber.requestFocus();
        } else if (txtMobileNumber.getText().toString().trim().equals("")) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            txtMobileNumber.requestFocus();
        } else if (txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            txtMobileNumber.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Returns true if any stored name, trimmed, equals the given text exactly. The match is
     * case-sensitive, so "state bank" does not match "State Bank". An empty list always gives
     * false.
     */
    private Boolean isBankExists(String bank, ArrayList<IservuBank> list) {
        Boolean valid = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBank_name().trim().equals(bank)) {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public void onResponse(String result, boolean isError) {
        if (!isError) {
            if (SERVER_REQUEST.compareTo(GET_BANKS) == 0) {
                // The list is replaced before parsing. A non-"1" status therefore leaves it empty,
                // and an adapter is still installed below.
                list = new ArrayList<IservuBank>();
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (status.equals("1")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String bank_name = obj.getString("name");
                            String branch_ifsc = obj.getString("bank_code");
                            String bank_id = obj.getString("id");
                            IservuPayoutAddBeneficiary.IservuBank bank = new IservuPayoutAddBeneficiary.IservuBank(bank_name, branch_ifsc, bank_id);
                            list.add(bank);
                        }
                    } else {
                        String message = object.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter shows each bank through IservuBank.toString. A threshold of 3 means
                // suggestions appear only once three characters are typed.
                ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, list);
                txtBeneficiaryBank.setAdapter(adapter);
                txtBeneficiaryBank.setThreshold(3);
                txtBeneficiaryBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The item is read from the adapter rather than from list, because
                        // position i indexes the filtered suggestions and not the full list.
                        IservuPayoutAddBeneficiary.IservuBank bank = (IservuPayoutAddBeneficiary.IservuBank) txtBeneficiaryBank.getAdapter().getItem(i);
                        txtIFSCCode.setText(bank.branch_ifsc);
                    }
                });
            } else if (SERVER_REQUEST.compareTo(ADD_BENEFICIARY) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        // RESULT_OK tells the calling screen to reload its list. The intent
                        // carries no extras.
                        setResult(Activity.RESULT_OK, new Intent(IservuPayoutAddBeneficiary.this, IservuPayoutBeneficiaries.class));
                        finish();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(ACCOUNT_VERIFICATION) == 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        // The name returned by verification is sent as verify_account_holder_name
                        // next to the name the user typed.
                        String beneficiary_name = object.getString("bene_name");

                        HashMap<String, String> data = new HashMap<>();
                        // Field values are read again at this point, so any edits made while
                        // verification was running go into the add request.
                        data.put("bank", Global.encrypt(txtBeneficiaryBank.getText().toString().trim()));
                        data.put("account_holder_name", Global.encrypt(txtBeneficiaryName.getText().toString().trim()));
                        data.put("account_number", Global.encrypt(txtAccountNumber.getText().toString().trim()));
                        data.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
                        data.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
                        data.put("verify_account_holder_name", Global.encrypt(beneficiary_name));

                        // Switched before execute so the add reply reaches the ADD_BENEFICIARY
                        // branch.
                        SERVER_REQUEST = ADD_BENEFICIARY;
                        String url = URLPaths.ISERVU_PAYOUT_ADD_BENEFICIARY;
                        new ServerRequest(this, this, url, data, this, true).execute();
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
    public void onIPResponse(String IP) {
        HashMap<String, String> data = new HashMap<>();
        data.put("remitterMobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
        data.put("account_number", Global.encrypt(txtAccountNumber.getText().toString().trim()));
        data.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
        data.put("latitude", Global.encrypt(Global.LATITUDE));
        data.put("longitude", Global.encrypt(Global.LONGITUDE));
        data.put("ip", Global.encrypt(IP));

        SERVER_REQUEST = ACCOUNT_VERIFICATION;
        String url = URLPaths.ISERVU_PAYOUT_ACCOUNT_VERIFICATION;
        new ServerRequest(this, this, url, data, this, true).execute();
    }

    /**
     * Holds a bank's name, code and id. toString returns the name, so the autocomplete shows names
     * and a picked suggestion fills the field with the exact text isBankExists compares.
     */
    private class IservuBank {
        private String bank_name;
        private String branch_ifsc;
        private String bank_id;

        public IservuBank(String bank_name, String branch_ifsc, String bank_id) {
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
}
