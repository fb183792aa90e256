/*
 * Collects a new beneficiary's name, bank, account number and IFSC for a remitter and registers it
 * with the server, with an optional paid account-name check. Every server reply comes back through
 * the single onResponse callback, and the SERVER_REQUEST tag set just before each send decides
 * whether it is parsed as the bank list, the registration result or the verification charge. The
 * bank list is loaded once in onCreate and feeds both the drop-down and the bank check in
 * checkInput, which also fills the bank id that registration sends. A registration may finish at
 * once or first pass through an OTP screen, whose result is handled in onActivityResult.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.banking.dmt.pay2new.data.AcVerify;
import com.fennotro.banking.dmt.pay2new.data.AcVerifyResponse;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Pay2NewDMTAddBeneficiary extends AppCompatActivity implements ServerResponseListener, AcVerifyResponse {

    private TextInputEditText txtFirstName, txtIFSCCode, txtAccountNumber, txtLastName;
    private AutoCompleteTextView txtBank;
    /**
     * Empty until the bank-list reply is parsed, so until then checkInput rejects every bank name.
     */
    private ArrayList<InstantPayBank> list = new ArrayList<>();
    /**
     * Stays null when the launching intent has no MobileNumber extra, and that null is what later
     * gets passed to Global.encrypt.
     */
    private String remitter_mobile_number;
    private Button btnAdd;
    /**
     * Holds the id of the chosen bank; its text, not the typed name, is what registration sends as
     * bankId.
     */
    private TextView tvBankID;
    private LinearLayout verification_layout;

    /**
     * Overwritten before every send, so a reply is always routed by whichever request was sent
     * last. The three constants are compared with compareTo because the tag is an Integer object.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GET_BANKS = 1;
    private final Integer ADD_BENEFICIARY = 2;
    private final Integer AC_VERIFICATION_CHARGES = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtadd_beneficiary);
        getSupportActionBar().setTitle(R.string.add_beneficiary);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtFirstName = findViewById(R.id.txtFirstName);
        txtIFSCCode = findViewById(R.id.txtIFSCCode);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        txtLastName = findViewById(R.id.txtLastName);
        txtBank = findViewById(R.id.txtBank);
        btnAdd = findViewById(R.id.btnAdd);
        tvBankID = findViewById(R.id.tvBankID);
        verification_layout = findViewById(R.id.verification_layout);

        Intent intent = getIntent();
        if(intent.hasExtra("MobileNumber")) {
            remitter_mobile_number = intent.getStringExtra("MobileNumber");
        }

        // Forces capitals and caps input at 11 characters; together with the length check in the
        // validators, only an IFSC of exactly 11 characters gets through.
        txtIFSCCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});

        // The tag must be set before execute so the reply is parsed as the bank list. The request
        // has no parameters.
        SERVER_REQUEST = GET_BANKS;
        String url = URLPaths.PAY2NEW_DMT_BANK_LIST;
        new ServerRequest(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTAddBeneficiary.this, url, new HashMap<String, String>(), Pay2NewDMTAddBeneficiary.this, true).execute();

        ClickGuard.guard(btnAdd);
        // The verification controls start hidden; nothing in this class makes them visible again.
        verification_layout.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back handling (finishing this screen) before the default up handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Sends the beneficiary registration. Every value goes through Global.encrypt. The bank id is
     * taken from tvBankID, which the drop-down selection and the bank check in checkInput fill.
     */
    public void onAddClick(View view) {
        if(checkInput()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("remitterMobile", Global.encrypt(remitter_mobile_number));
            map.put("firstName", Global.encrypt(txtFirstName.getText().toString().trim()));
            map.put("lastName", Global.encrypt(txtLastName.getText().toString().trim()));
            map.put("accountNumber", Global.encrypt(txtAccountNumber.getText().toString().trim()));
            map.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
            // checkInput has just run isBankExists, which rewrote tvBankID from the typed name, so
            // the id always matches the name that passed the check.
            map.put("bankId", Global.encrypt(tvBankID.getText().toString().trim()));

            String url = URLPaths.PAY2NEW_DMT_BENEFICIARY_REGISTRATION;
            SERVER_REQUEST = ADD_BENEFICIARY;
            new ServerRequest(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTAddBeneficiary.this, url, map, Pay2NewDMTAddBeneficiary.this, true).execute();
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure, showing the error on that
     * field and focusing it. Example: an empty last name with an empty IFSC flags only the last
     * name.
     */
    private Boolean checkInput() {
        Boolean flag = false;
        if(txtFirstName.getText().toString().trim().equals("")) {
            txtFirstName.setError(getResources().getString(R.string.please_enter_first_name));
            txtFirstName.requestFocus();
        } else if(txtLastName.getText().toString().trim().equals("")) {
            txtLastName.setError(getResources().getString(R.string.please_enter_last_name));
            txtLastName.requestFocus();
        } else if(txtBank.getText().toString().trim().equals("")) {
            txtBank.setError(getResources().getString(R.string.please_enter_bank));
            txtBank.requestFocus();
        } else if(!isBankExists(txtBank.getText().toString().trim(), list)) {
            txtBank.setError(getResources().getString(R.string.please_enter_valid_bank));
            txtBank.requestFocus();
        } else if(txtAccountNumber.getText().toString().trim().equals("")) {
            txtAccountNumber.setError(getResources().getString(R.string.please_enter_account_number));
            txtAccountNumber.requestFocus();
        } else if(txtIFSCCode.getText().toString().trim().equals("")) {
            txtIFSCCode.setError(getResources().getString(R.string.please_enter_ifsc_code));
            txtIFSCCode.requestFocus();
        } else if(txtIFSCCode.getText().toString().trim().length() < 11) {
            txtIFSCCode.setError(getResources().getString(R.string.please_enter_valid_ifsc_code));
            txtIFSCCode.requestFocus();
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Replies flagged as errors are dropped here with no handling for any request type.
        if(!isError) {
            if(SERVER_REQUEST.compareTo(GET_BANKS) == 0) {
                // The list is replaced before parsing, so a failed status or a parse exception
                // leaves it empty rather than keeping an older list.
                list = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String bank_name = object.getString("name");
                            String branch_ifsc = object.getString("ifscGlobal");
                            String bank_id = object.getString("bankId");
                            InstantPayBank instantPayBank = new InstantPayBank(bank_name, branch_ifsc, bank_id);
                            list.add(instantPayBank);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Built even when the list is empty; the adapter shows each bank through
                // InstantPayBank.toString, which is the bank name.
                ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, list);
                txtBank.setAdapter(adapter);
                // Suggestions appear only after three characters are typed.
                txtBank.setThreshold(3);
                txtBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item is read from the adapter rather than from list because position
                        // refers to the filtered suggestions. Example: typing "Sta" may show two
                        // matches, and position 1 is the second match, not list.get(1).
                        InstantPayBank instantPayBank = (InstantPayBank) txtBank.getAdapter().getItem(position);
                        // Choosing a bank prefills the IFSC with that bank's ifscGlobal value and
                        // stores its id in the hidden tvBankID. Typing a valid name without
                        // picking it sets tvBankID when the bank check runs on add.
                        txtIFSCCode.setText(instantPayBank.branch_ifsc);
                        tvBankID.setText(instantPayBank.bank_id);
                    }
                });
            } else if(SERVER_REQUEST.compareTo(ADD_BENEFICIARY) == 0) {
                // Registration reply: success, OTP required, or error.
                parseJSON(response);
            } else if(SERVER_REQUEST.compareTo(AC_VERIFICATION_CHARGES) == 0) {
                // Reply to the charge lookup, which leads to the confirmation sheet.
                parseAcVerifyCharges(response);
            }
        }
    }

    /**
     * Matches the stored name after trimming against the already trimmed input, case-sensitively,
     * so "state bank" does not match "State Bank". The loop never breaks, so if two banks share a
     * name the id of the last one wins.
     */
    private Boolean isBankExists(String bank, ArrayList<InstantPayBank> list) {
        Boolean flag = false;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).bank_name.trim().equals(bank)) {
                flag = true;
                tvBankID.setText(list.get(i).bank_id);
            }
        }
        return flag;
    }

    /**
     * First asks the server for the verification fee; the account check itself is sent only after
     * the user accepts that fee in the sheet built by parseAcVerifyCharges.
     */
    public void onVerifyClick(View view) {
        if(checkVerifyInput()) {
            SERVER_REQUEST = AC_VERIFICATION_CHARGES;
            String url = URLPaths.PAY2NEW_AC_VERIFICATION_CHARGES;
            new ServerRequest(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTAddBeneficiary.this, url, new HashMap<String, String>(), Pay2NewDMTAddBeneficiary.this, true).execute();
        }
    }

    /**
     * Lighter than checkInput: names are not needed and the bank is only checked for being
     * non-empty, not against the list. Only the bank field gets an inline error; the other
     * failures are shown as toasts without moving focus.
     */
    private Boolean checkVerifyInput() {
        Boolean flag = false;
        if(txtBank.getText().toString().trim().equals("")) {
            txtBank.setError(getResources().getString(R.string.please_enter_bank));
            txtBank.requestFocus();
        } else if(txtAccountNumber.getText().toString().trim().equals("")) {
            Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.ERROR, getResources().getString(R.string.please_enter_account_number));
        } else if(txtIFSCCode.getText().toString().trim().equals("")) {
            Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.ERROR, getResources().getString(R.string.please_enter_ifsc_code));
        } else if(txtIFSCCode.getText().toString().trim().length() < 11) {
            Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_ifsc_code));
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onAcVerifyResponse(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewDMTAddBeneficiary.this);
        // Not cancelable, so only its buttons can close it.
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(Pay2NewDMTAddBeneficiary.this);
        View customDialog = inflater.inflate(R.layout.pay2new_verify_account_dialog, null);
        TextView tvMessage = customDialog.findViewById(R.id.tvMessage);
        TextView tvAccountHolderName = customDialog.findViewById(R.id.tvAccountHolderName);
        TextView tvBank = customDialog.findViewById(R.id.tvBank);
        TextView tvIFSCCode = customDialog.findViewById(R.id.tvIFSCCode);
        TextView tvAccountNumber = customDialog.findViewById(R.id.tvAccountNumber);
        Button btnOK = customDialog.findViewById(R.id.btnOK);
        Button btnCancel = customDialog.findViewById(R.id.btnCancel);
        tvAccountHolderName.setText(name);
        tvBank.setText(txtBank.getText().toString().trim());
        tvIFSCCode.setText(txtIFSCCode.getText().toString().trim());
        tvAccountNumber.setText(txtAccountNumber.getText().toString().trim());
        builder.setView(customDialog);

        final AlertDialog dialog = builder.create();
        dialog.show();

        // OK and Cancel both only close the dialog; neither copies the returned name into the form
        // nor registers the beneficiary.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ClickGuard.guard(btnOK);
    }

    /**
     * Handles the registration reply. Status 1 finishes with RESULT_OK, status 4 moves to OTP
     * entry, and any other status shows the server message and keeps the form open for another
     * try.
     */
    private void parseJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // The message is read before the status branch, so a reply without it falls into the
            // catch and is only logged, even on success.
            String message = jsonObject.getString("message");
            if (status.equals("1")) {
                Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.SUCCESS, message);
                // The result is addressed to the beneficiaries screen so the caller can see that a
                // beneficiary was added.
                Intent returnIntent = new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTBeneficiaries.class);
                setResult(RESULT_OK, returnIntent);
                finish();
            } else if (status.equals("4")) {
                Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.INFORMATION, message);
                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                String otpReference = dataJSONObject.getString("otpReference");
                Intent intent = new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTVerificationCode.class);
                intent.putExtra("isAddBeneficiary", true);
                intent.putExtra("otpReference", otpReference);
                // Request code 1234 is matched in onActivityResult, which completes the add once
                // the OTP screen reports success.
                startActivityForResult(intent, 1234);
            } else {
                Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On status 1 the fee from data.commission_surcharge is put into the account_verification_msg
     * text and the user must confirm it before any check is sent; otherwise the server message is
     * shown as an error.
     */
    private void parseAcVerifyCharges(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                String commission_surcharge = dataJSONObject.getString("commission_surcharge");
                BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(Pay2NewDMTAddBeneficiary.this)
                        .setTitle(getResources().getString(R.string.account_verification))
                        .setMessage(getResources().getString(R.string.account_verification_msg, commission_surcharge))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The sheet is closed before the request is built, so it cannot be
                                // accepted twice from the same sheet.
                                dialogInterface.dismiss();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("remitterMobile", Global.encrypt(remitter_mobile_number));
                                // This endpoint takes snake-case account_number, unlike the
                                // accountNumber key used for registration, and it gets no bank id,
                                // only the IFSC.
                                map.put("account_number", Global.encrypt(txtAccountNumber.getText().toString().trim()));
                                map.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
                                map.put("latitude", Global.encrypt(Global.LATITUDE));
                                map.put("longitude", Global.encrypt(Global.LONGITUDE));
                                String url = URLPaths.PAY2NEW_DMT_ACCOUNT_VALIDATION;
                                // The activity is passed as the callbacks, which is why it
                                // implements AcVerifyResponse as well as ServerResponseListener.
                                new AcVerify(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTAddBeneficiary.this, url, map, Pay2NewDMTAddBeneficiary.this, true).sendRequest();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        })
                        .build();
                mBottomSheetDialog.show();
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(Pay2NewDMTAddBeneficiary.this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One entry of the bank-list reply. The outer class reads the private fields directly, which
     * is why bank_id has no getter.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from the OTP screen leaves this form open with its values intact so the
        // user can try again.
        if(requestCode == 1234) {
            if(resultCode == RESULT_OK) {
                Intent returnIntent = new Intent(Pay2NewDMTAddBeneficiary.this, Pay2NewDMTBeneficiaries.class);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }
}
