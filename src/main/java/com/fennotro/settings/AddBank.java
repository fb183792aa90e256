/*
 * Collects and saves one bank account of the customer. On create it asks the server for all banks,
 * and that answer fills bankList and the suggestions of the bank field. Picking a suggestion
 * writes the bank's id into the hidden tvBankID, and checkInput later checks the typed name and
 * that id against bankList. Save sends the encrypted form to the same listener as the bank list.
 * SERVER_REQUEST, set just before each request, tells onResponse which of the two answers it is
 * parsing.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.AccountType;
import com.fennotro.data.Bank;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.CustomerBank;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Adds a bank account of the customer, or edits the one passed as "Bank" with "isEdit". The bank is
 * picked from the list of all banks; a saved account closes the screen with RESULT_OK so that the
 * caller reloads its banks.
 */
public class AddBank extends AppCompatActivity implements ServerResponseListener {

    private EditText txtAccountHolderName, txtAccountNumber, txtIFSCCode, txtBranch, txtMobileNumber;
    private AutoCompleteTextView txtBank, txtAccountType;
    private TextView tvBankID;
    private Button btnSave;
    /**
     * Empty until the bank-list answer arrives, and rebuilt from each such answer; checkInput
     * tests the typed bank against it.
     */
    private ArrayList<Bank> bankList = new ArrayList<>();
    /**
     * Stays empty for a new account and holds the CustomerBank's id in edit mode; it is sent as
     * "id" in both cases.
     */
    private String id = "";

    /**
     * Only one value is kept, so a response is always read as the answer to the request sent last.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_ALL_BANKS = 1, ADD_BANK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);

        getSupportActionBar().setTitle(R.string.add_bank);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtAccountHolderName = findViewById(R.id.txtAccountHolderName);
        txtBank = findViewById(R.id.txtBank);
        tvBankID = findViewById(R.id.tvBankID);
        txtAccountType = findViewById(R.id.txtAccountType);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        txtIFSCCode = findViewById(R.id.txtIFSCCode);
        txtBranch = findViewById(R.id.txtBranch);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnSave = findViewById(R.id.btnSave);

        // Upper-cases input and caps it at 11 characters; since checkInput rejects fewer than 11,
        // an accepted IFSC has exactly 11.
        txtIFSCCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});
        // Offers the two localized labels; getAccountType maps the chosen label back to an
        // AccountType string.
        txtAccountType.setAdapter(new ArrayAdapter<>(this, R.layout.list_item, R.id.txt,
                Arrays.asList(getResources().getString(R.string.saving), getResources().getString(R.string.current))));
        // An AutoCompleteTextView normally opens its list only after typing, so a tap opens it
        // directly.
        txtAccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtAccountType.showDropDown();
            }
        });
        txtBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The adapter is the one built from bankList in onResponse, so each item is a
                // Bank.
                Bank bank = (Bank) txtBank.getAdapter().getItem(position);
                // Typing a name by hand does not change the hidden id, so a stale id can stay;
                // checkInput catches a mismatch because it passes both id and name to
                // Bank.isBankExists.
                tvBankID.setText(bank.getBank_id());
            }
        });

        Intent intent = getIntent();
        // Edit mode needs both the flag and the extra; otherwise the form starts empty and id
        // stays "".
        if (intent.getBooleanExtra("isEdit", false) && intent.hasExtra("Bank")) {
            CustomerBank bank = (CustomerBank) intent.getSerializableExtra("Bank");
            id = bank.getId();
            txtAccountHolderName.setText(bank.getAc_holder_name());
            txtBank.setText(bank.getBank_name());
            tvBankID.setText(bank.getBank_id());
            // The stored type is an AccountType string shown as its label; a value matching
            // neither leaves the field empty, and checkInput then asks for a type.
            if (bank.getAc_type().equals(AccountType.SAVING.toString())) {
                txtAccountType.setText(R.string.saving);
            } else if (bank.getAc_type().equals(AccountType.CURRENT.toString())) {
                txtAccountType.setText(R.string.current);
            }
            txtAccountNumber.setText(bank.getAc_number());
            txtIFSCCode.setText(bank.getIfsc());
            txtBranch.setText(bank.getBranch());
            txtMobileNumber.setText(bank.getMobile_number());
        }

        ClickGuard.guard(btnSave);

        // Set before the request so onResponse parses the answer as the bank list.
        SERVER_REQUEST = GET_ALL_BANKS;
        new ServerRequest(this, this, URLPaths.GET_ALL_BANKS, new HashMap<String, String>(), this, true).execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * For example, the "current" label gives AccountType.CURRENT.toString(); any other text gives
     * "", which checkInput treats as no selection.
     */
    private String getAccountType() {
        String type = txtAccountType.getText().toString().trim();
        if (type.equals(getResources().getString(R.string.saving))) {
            return AccountType.SAVING.toString();
        } else if (type.equals(getResources().getString(R.string.current))) {
            return AccountType.CURRENT.toString();
        }
        return "";
    }

    /**
     * Checks the fields in screen order and stops at the first failure, marking that field and
     * focusing it. The account type shows a toast instead, as its dropdown field is not marked.
     */
    private Boolean checkInput() {
        Boolean valid = false;
        if (txtAccountHolderName.getText().toString().trim().equals("")) {
            txtAccountHolderName.setError(getResources().getString(R.string.please_enter_account_holder_name));
            txtAccountHolderName.requestFocus();
        } else if (txtBank.getText().toString().trim().equals("")) {
            txtBank.setError(getResources().getString(R.string.please_enter_bank));
            txtBank.requestFocus();
        } else if (!Bank.isBankExists(tvBankID.getText().toString().trim(), txtBank.getText().toString().trim(), bankList)) {
            txtBank.setError(getResources().getString(R.string.please_enter_valid_bank));
            txtBank.requestFocus();
        } else if (getAccountType().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_account_type));
        } else if (txtAccountNumber.getText().toString().trim().equals("")) {
            txtAccountNumber.setError(getResources().getString(R.string.please_enter_account_number));
            txtAccountNumber.requestFocus();
        } else if (txtIFSCCode.getText().toString().trim().length() < 11) {
            txtIFSCCode.setError(getResources().getString(R.string.please_enter_valid_ifsc_code));
            txtIFSCCode.requestFocus();
        } else if (txtBranch.getText().toString().trim().equals("")) {
            txtBranch.setError(getResources().getString(R.string.please_enter_branch));
            txtBranch.requestFocus();
        } else if (!Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            txtMobileNumber.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Every value goes through Global.encrypt, including the empty id of a new account.
     */
    public void onSaveClick(View view) {
        if (checkInput()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", Global.encrypt(id));
            params.put("ac_holder_name", Global.encrypt(txtAccountHolderName.getText().toString().trim()));
            params.put("bank_id", Global.encrypt(tvBankID.getText().toString().trim()));
            params.put("ac_type", Global.encrypt(getAccountType()));
            params.put("account_number", Global.encrypt(txtAccountNumber.getText().toString().trim()));
            params.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
            params.put("branch", Global.encrypt(txtBranch.getText().toString().trim()));
            params.put("mobile_number", Global.encrypt(txtMobileNumber.getText().toString().trim()));

            // Set before the request so its answer is read as a save result.
            SERVER_REQUEST = ADD_BANK;
            new ServerRequest(this, this, URLPaths.ADD_BANK, params, this, true).execute();
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (SERVER_REQUEST.compareTo(GET_ALL_BANKS) == 0) {
                    // Replaced even when status is not "1", leaving an empty list and empty
                    // suggestions after the error toast.
                    bankList = new ArrayList<>();
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            bankList.add(new Bank(object.getString("id"), object.getString("name")));
                        }
                    } else {
                        Global.showToast(this, ToastType.ERROR, jsonObject.getString("message"));
                    }
                    txtBank.setAdapter(new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, bankList));
                    // Suggestions appear once three characters are typed.
                    txtBank.setThreshold(3);
                } else if (SERVER_REQUEST.compareTo(ADD_BANK) == 0) {
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        // RESULT_OK tells the caller to reload its banks; on failure the screen
                        // stays open with the form filled so the user can retry.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
