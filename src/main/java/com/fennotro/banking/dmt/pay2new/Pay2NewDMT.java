/*
 * Screen for sending money to a saved beneficiary: it fills the form from the intent, fetches
 * charges for the entered amount and mode, and then runs the transfer. A transfer goes through a
 * confirm dialog, a PIN screen started for result and an IP lookup before the transfer request is
 * sent; its reply opens the receipt screen. A separate path asks the server for the
 * account-verification fee and, if the user accepts, verifies the account and shows the holder
 * name. ServerRequest replies arrive in onResponse, which routes them by the SERVER_REQUEST field
 * set just before each request.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.EnterPIN;
import com.fennotro.R;
import com.fennotro.banking.dmt.pay2new.data.AcVerify;
import com.fennotro.banking.dmt.pay2new.data.AcVerifyResponse;
import com.fennotro.banking.dmt.pay2new.data.Pay2NewDMTBeneficiary;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import io.github.florent37.shapeofview.shapes.RoundRectView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the callback target for three flows: server replies, the IP lookup and the account
 * verification result.
 */
public class Pay2NewDMT extends AppCompatActivity implements ServerResponseListener, GetIPListener, AcVerifyResponse {

    private TextInputEditText txtBeneficiaryBank, txtBeneficiaryName, txtAccountNumber, txtIFSCCode, txtAmount;
    private AutoCompleteTextView txtMode;
    private Button btnTransfer, btnViewCharges;
    /**
     * SERVER_REQUEST holds the kind of the last request started, and TRANSFER, CALCULATE_CHARGES
     * and AC_VERIFICATION_CHARGES are fixed tags compared against it. Its initial 0 matches no
     * tag, so a reply arriving before any request is ignored. Only one tag is kept, so a reply is
     * parsed as the kind of whichever request was started last.
     */
    private Integer SERVER_REQUEST = 0, TRANSFER = 1, CALCULATE_CHARGES = 2, AC_VERIFICATION_CHARGES = 3;
    private RoundRectView chargesLayout;
    private TextView tvAmount, tvCharges, tvCommission, tvAmountLabel, tvCCFLabel;
    private LinearLayout amount_layout, verification_layout, yourEarningLayout;

    /**
     * bene and mobile_number are set only in onCreate from the intent extras. They are read again
     * when the transfer and verification requests are built.
     */
    private Pay2NewDMTBeneficiary bene;
    private String mobile_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmt);

        getSupportActionBar().setTitle(R.string.dmt);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtBeneficiaryBank = findViewById(R.id.txtBeneficiaryBank);
        txtBeneficiaryName = findViewById(R.id.txtBeneficiaryName);
        txtAccountNumber = findViewById(R.id.txtAccountNumber);
        txtIFSCCode = findViewById(R.id.txtIFSCCode);
        btnTransfer = findViewById(R.id.btnTransfer);
        txtAmount = findViewById(R.id.txtAmount);
        btnViewCharges = findViewById(R.id.btnViewCharges);
        chargesLayout = findViewById(R.id.chargesLayout);
        tvAmount = findViewById(R.id.tvAmount);
        tvCharges = findViewById(R.id.tvCharges);
        txtMode = findViewById(R.id.txtMode);
        tvCommission = findViewById(R.id.tvCommission);
        amount_layout = findViewById(R.id.amount_layout);
        verification_layout = findViewById(R.id.verification_layout);
        yourEarningLayout = findViewById(R.id.yourEarningLayout);
        tvAmountLabel = findViewById(R.id.tvAmountLabel);
        tvCCFLabel = findViewById(R.id.tvCCFLabel);

        Intent intent = getIntent();
        // Both extras must be present; otherwise the form stays empty, bene and mobile_number stay
        // null, and the mode field gets no adapter or options.
        if(intent.hasExtra("Beneficiary") && intent.hasExtra("MobileNumber")) {
            bene = (Pay2NewDMTBeneficiary) intent.getSerializableExtra("Beneficiary");
            txtBeneficiaryBank.setText(bene.getBank());
            txtBeneficiaryName.setText(bene.getName());
            txtAccountNumber.setText(bene.getAccount());
            txtIFSCCode.setText(bene.getIfsc());
            mobile_number = intent.getStringExtra("MobileNumber");

            ArrayList<String> modeList = new ArrayList<>();
            modeList.add("IMPS");
            modeList.add("NEFT");
            modeList.add("RTGS");

            // The chosen mode text is trimmed and sent as is in both the charges request and the
            // transfer request.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, modeList);
            txtMode.setAdapter(arrayAdapter);
        }

        // A click shows the whole list at once instead of waiting for typed text.
        txtMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtMode.showDropDown();
            }
        });

        // Choosing a mode also hides the charges shown, since charges depend on the mode.
        txtMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                clearCharges();
            }
        });

        // Any edit to the amount hides the charges and the transfer button, so a transfer can only
        // follow charges fetched for the current amount and mode.
        txtAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearCharges();
            }
        });

        ClickGuard.guard(btnTransfer, btnViewCharges);
    }

    /**
     * Runs only when checkChargesInput passes. Amount and mode are each passed through
     * Global.encrypt, and the reply goes to parseChargesJSON, which reveals the transfer button.
     */
    public void onViewChargesClick(View view) {
        if(checkChargesInput()) {
            SERVER_REQUEST = CALCULATE_CHARGES;

            HashMap<String, String> data = new HashMap<>();
            data.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
            data.put("mode", Global.encrypt(txtMode.getText().toString().trim()));

            new ServerRequest(this, Pay2NewDMT.this, URLPaths.PAY2NEW_CALCULATE_DMT_CHARGES, data, Pay2NewDMT.this, true).execute();
        }
    }

    /**
     * Asks for confirmation first. On Yes it opens EnterPIN with request code 9874; the transfer
     * itself is sent only after onActivityResult sees a true Status.
     */
    public void onTransferClick(View view) {
        if(checkInput()) {
            BottomSheetMaterialDialog mDialog = new BottomSheetMaterialDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.dmt))
                    .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_transfer))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(Pay2NewDMT.this, EnterPIN.class);
                            intent.putExtra("isPay2NewDMT", true);
                            startActivityForResult(intent, 9874);
                        }
                    }).setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    })
                    .build();
            mDialog.show();
        }
    }

    /**
     * Returns the screen to its state before charges were fetched: View Charges is shown, the
     * charges panel and the transfer button are hidden, and the amount and charge totals are
     * blanked.
     */
    private void clearCharges() {
        btnViewCharges.setVisibility(View.VISIBLE);
        chargesLayout.setVisibility(View.GONE);
        btnTransfer.setVisibility(View.GONE);
        tvAmount.setText("");
        tvCharges.setText("");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Handles the toolbar Up arrow the same way as the system back action.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * compareTo(ZERO) < 1 requires the amount to be strictly positive, and unparseable text counts
     * as zero. For example, "abc" and "0.00" are rejected while "0.01" passes. The amount is
     * checked before the mode, so at most one error is reported.
     */
    private Boolean checkChargesInput() {
        Boolean isValid = true;
        BigDecimal amount;
        try {
            amount = new BigDecimal(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(BigDecimal.ZERO) < 1) {
            isValid = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        } else if (txtMode.getText().toString().trim().equals("")) {
            isValid = false;
            Global.showToast(Pay2NewDMT.this, ToastType.ERROR, getResources().getString(R.string.please_select_mode));
        }
        return isValid;
    }

    /**
     * Uses the same rules as checkChargesInput but checks the mode first, so an empty mode is
     * reported before a bad amount.
     */
    private Boolean checkInput() {
        Boolean isValid = true;
        BigDecimal amount;
        try {
            amount = new BigDecimal(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = BigDecimal.ZERO;
        }

        if (txtMode.getText().toString().trim().equals("")) {
            isValid = false;
            Global.showToast(Pay2NewDMT.this, ToastType.ERROR, getResources().getString(R.string.please_select_mode));
        } else if (amount.compareTo(BigDecimal.ZERO) < 1) {
            isValid = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        }

        return isValid;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Replies flagged as errors are dropped here with no message from this class.
        if (!isError) {
            if (SERVER_REQUEST.compareTo(CALCULATE_CHARGES) == 0) {
                parseChargesJSON(response);
            } else if (SERVER_REQUEST.compareTo(TRANSFER) == 0) {
                parseTransferJSON(response);
            } else if (SERVER_REQUEST.compareTo(AC_VERIFICATION_CHARGES) == 0) {
                parseAcVerifyCharges(response);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9874 is the request code used in onTransferClick. A missing Status extra counts as
        // false, so nothing is sent.
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null) {
            Boolean status = data.getBooleanExtra("Status", false);
            if(status) {
                // The IP lookup result arrives in onIPResponse, which builds and sends the
                // transfer.
                new GetIP(Pay2NewDMT.this, Pay2NewDMT.this, Pay2NewDMT.this).sendRequest();
            }
        }
    }

    /**
     * Needs status "1" and a "charges" object with "commission" and "ccf"; a missing key throws
     * and is only logged. The amount is read again from the field rather than taken from the
     * request. For example, amount "1000" with ccf "10.5" gives charges 10.50 and a total of
     * 1010.50, while a non-numeric ccf counts as 0 and gives 1000.00.
     */
    private void parseChargesJSON(String response){
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            if (status.equals("1")) {
                JSONObject chargesObject = object.getJSONObject("charges");
                String commission = chargesObject.getString("commission");
                String charges = chargesObject.getString("ccf");
                BigDecimal amount;
                try {
                    amount = new BigDecimal(txtAmount.getText().toString().trim());
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                BigDecimal totalCharges;
                try {
                    totalCharges = new BigDecimal(charges);
                } catch (Exception e) {
                    totalCharges = BigDecimal.ZERO;
                }
                tvCharges.setText(totalCharges.setScale(2, RoundingMode.HALF_UP).toPlainString());

                BigDecimal total = amount.add(totalCharges);
                tvAmount.setText(total.setScale(2, RoundingMode.HALF_UP).toPlainString());

                BigDecimal totalCommission;
                try {
                    totalCommission = new BigDecimal(commission);
                } catch (Exception e) {
                    totalCommission = BigDecimal.ZERO;
                }

                tvCommission.setText(totalCommission.setScale(2, RoundingMode.HALF_UP).toPlainString());

                // Only a successful charges reply makes the transfer button visible.
                btnViewCharges.setVisibility(View.GONE);
                chargesLayout.setVisibility(View.VISIBLE);
                btnTransfer.setVisibility(View.VISIBLE);

            } else {
                String message = object.getString("message");
                Global.showToast(Pay2NewDMT.this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status "1" and status "3" both open the receipt and close this screen; the receipt's Status
     * label is success for "1" and pending for "3". Any other status shows the server message.
     * "message" is read before the status check, so a reply without it throws and is only logged,
     * with no toast.
     */
    private void parseTransferJSON(String response){
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            String message = object.getString("message");
            if (status.equals("1") || status.equals("3")) {
                Global.showToast(Pay2NewDMT.this, ToastType.SUCCESS, message);
                // Missing ids become empty strings rather than causing a failure.
                String requestId = object.optString("txn_id", "");
                String referenceNumber = object.optString("bank_reference", "");

                Intent intent = new Intent(Pay2NewDMT.this, Pay2NewDMTReceipt.class);
                intent.putExtra("BeneficiaryName", txtBeneficiaryName.getText().toString().trim());
                intent.putExtra("AccountNumber", txtAccountNumber.getText().toString().trim());
                // Bank comes from the beneficiary object, while the other fields come from the
                // form text.
                intent.putExtra("Bank", bene.getBank());
                intent.putExtra("IFSCode", txtIFSCCode.getText().toString().trim());
                intent.putExtra("Mode", txtMode.getText().toString().trim());
                intent.putExtra("Amount", txtAmount.getText().toString().trim());
                intent.putExtra("ReferenceNumber", referenceNumber);
                intent.putExtra("RequestID", requestId);
                intent.putExtra("Message", message);
                // CCF is the charges text from the last charges reply, already scaled to two
                // decimals.
                intent.putExtra("CCF", tvCharges.getText().toString().trim());
                intent.putExtra("Status", status.equals("1") ? getResources().getString(R.string.success) : getResources().getString(R.string.pending));
                startActivity(intent);
                finish();
            } else {
                Global.showToast(Pay2NewDMT.this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with the device IP after the PIN step. Beneficiary id, name, account, bank and IFSC
     * come from bene, mode and amount come from the form, and location comes from Global, each
     * passed through Global.encrypt. The tag is set before execute so that onResponse routes the
     * reply to parseTransferJSON.
     */
    @Override
    public void onIPResponse(String ip) {
        HashMap<String, String> data = new HashMap<>();
        data.put("remitterMobile", Global.encrypt(mobile_number));
        data.put("beneficiaryId", Global.encrypt(bene.getId()));
        data.put("transferMode", Global.encrypt(txtMode.getText().toString().trim()));
        data.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
        data.put("latitude", Global.encrypt(Global.LATITUDE));
        data.put("longitude", Global.encrypt(Global.LONGITUDE));
        data.put("ip", Global.encrypt(ip));
        data.put("bene_name",Global.encrypt(bene.getName()));
        data.put("account_number",Global.encrypt(bene.getAccount()));
        data.put("bank",Global.encrypt(bene.getBank()));
        data.put("ifsc",Global.encrypt(bene.getIfsc()));

        SERVER_REQUEST = TRANSFER;
        new ServerRequest(Pay2NewDMT.this, Pay2NewDMT.this, URLPaths.PAY2NEW_DMT_TRANSFER, data, Pay2NewDMT.this, true).execute();
    }

    /**
     * Skips verification and shows the amount entry directly.
     */
    public void onYesClick(View view) {
        verification_layout.setVisibility(View.GONE);
        amount_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Account number and IFSC are checked first by checkVerifyInput. The fee request is then sent
     * with an empty body, and its reply goes to parseAcVerifyCharges.
     */
    public void onNoClick(View view) {
        if(checkVerifyInput()) {
            SERVER_REQUEST = AC_VERIFICATION_CHARGES;

            new ServerRequest(Pay2NewDMT.this, Pay2NewDMT.this, URLPaths.PAY2NEW_AC_VERIFICATION_CHARGES, new HashMap<>(), Pay2NewDMT.this, true).execute();
        }
    }

    /**
     * On status "1" it shows the fee from data.commission_surcharge in a confirm dialog. Yes sends
     * the remitter mobile, account, IFSC and location to the validation endpoint through AcVerify,
     * whose result comes back in onAcVerifyResponse. No only closes the dialog and leaves the
     * verification layout shown.
     */
    private void parseAcVerifyCharges(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if(object.getString("status").equals("1")) {
                JSONObject object1 = object.getJSONObject("data");
                String charges = object1.getString("commission_surcharge");

                BottomSheetMaterialDialog mDialog = new BottomSheetMaterialDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.account_verification))
                        .setMessage(getResources().getString(R.string.account_verification_msg, charges))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                HashMap<String, String> data = new HashMap<>();
                                data.put("remitterMobile", Global.encrypt(mobile_number));
                                data.put("account_number", Global.encrypt(txtAccountNumber.getText().toString().trim()));
                                data.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
                                data.put("latitude", Global.encrypt(Global.LATITUDE));
                                data.put("longitude", Global.encrypt(Global.LONGITUDE));

                                new AcVerify(Pay2NewDMT.this, Pay2NewDMT.this, URLPaths.PAY2NEW_DMT_ACCOUNT_VALIDATION,
                                        data, Pay2NewDMT.this, true).sendRequest();
                            }
                        }).setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .build();
                mDialog.show();
            }else{
                String message = object.getString("message");
                Global.showToast(Pay2NewDMT.this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects, in this order, a blank account number, a blank IFSC and an IFSC shorter than 11
     * characters; a longer IFSC passes. For example, a 10-character code gets the valid-IFSC
     * message.
     */
    private Boolean checkVerifyInput() {
        Boolean isValid = true;
        if (txtAccountNumber.getText().toString().trim().equals("")) {
            isValid = false;
            Global.showToast(Pay2NewDMT.this, ToastType.ERROR, getResources().getString(R.string.please_enter_account_number));
        } else if (txtIFSCCode.getText().toString().trim().equals("")) {
            isValid = false;
            Global.showToast(Pay2NewDMT.this, ToastType.ERROR, getResources().getString(R.string.please_enter_ifsc_code));
        } else if (txtIFSCCode.getText().toString().trim().length() < 11) {
            isValid = false;
            Global.showToast(Pay2NewDMT.this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_ifsc_code));
        }
        return isValid;
    }

    /**
     * Shows the holder name returned by verification beside the form's bank, IFSC and account so
     * the user can confirm them. OK moves on to the amount entry just as onYesClick does. Cancel
     * only closes the dialog, so the verification layout stays shown.
     */
    @Override
    public void onAcVerifyResponse(String name) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Pay2NewDMT.this);
        alert.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(Pay2NewDMT.this);
        // Inflated with a null parent because the view is handed to the dialog through setView.
        View view = inflater.inflate(R.layout.pay2new_verify_account_dialog, null);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        TextView tvAccountName = view.findViewById(R.id.tvAccountHolderName);
        TextView tvBank = view.findViewById(R.id.tvBank);
        TextView tvIFSCCode = view.findViewById(R.id.tvIFSCCode);
        TextView tvAccountNumber = view.findViewById(R.id.tvAccountNumber);
        Button btnOK = view.findViewById(R.id.btnOK);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        tvAccountName.setText(name);
        tvBank.setText(txtBeneficiaryBank.getText().toString().trim());
        tvIFSCCode.setText(txtIFSCCode.getText().toString().trim());
        tvAccountNumber.setText(txtAccountNumber.getText().toString().trim());
        alert.setView(view);
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                verification_layout.setVisibility(View.GONE);
                amount_layout.setVisibility(View.VISIBLE);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ClickGuard.guard(btnOK);
    }
}
