/*
 * Settles the AEPS balance into a bank account by IMPS or NEFT. On creation it may prefill the
 * beneficiary fields from an intent extra, then asks the server for operator remarks; when that
 * reply arrives it wires the mode picker to show the matching remark and then asks for the
 * balance. A transfer goes through input checks, a confirmation sheet, PIN entry, an IP lookup and
 * finally the encrypted settlement request. One shared field, SERVER_REQUEST, records which
 * request was sent last, so each call to onResponse knows how to read its reply.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.EnterPIN;
import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.data.AEPSBeneficiary;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pay2NewAEPSSettlement extends AppCompatActivity implements GetIPListener, ServerResponseListener {

    private AutoCompleteTextView txtTransactionMode;
    private TextInputEditText txtAmount, txtCreditAccount, txtIFSCCode, txtBeneficiaryName, txtBank;
    private TextView tvRemark, tvWalletBalance;
    private Button btnTransfer;

    /**
     * Tag of the most recently sent request, compared in onResponse against the three constants
     * below. It is set just before each execute, so a new request replaces the tag of any earlier
     * one.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer PAY2NEW_AEPS_SETTLEMENT = 1;
    private final Integer OPERATOR_REMARK = 2;
    private final Integer GET_BALANCE = 3;

    /**
     * Filled from the operator-remark reply. They stay empty if that reply fails or lacks the
     * operator, and are shown in tvRemark when a mode is picked.
     */
    private String imps_remark = "", neft_remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepssettlement);
        getSupportActionBar().setTitle(R.string.settlement);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtTransactionMode = findViewById(R.id.txtTransactionMode);
        txtAmount = findViewById(R.id.txtAmount);
        btnTransfer = findViewById(R.id.btnTransfer);
        txtCreditAccount = findViewById(R.id.txtCreditAccount);
        txtIFSCCode = findViewById(R.id.txtIFSCCode);
        txtBeneficiaryName = findViewById(R.id.txtBeneficiaryName);
        txtBank = findViewById(R.id.txtBank);
        tvRemark = findViewById(R.id.tvRemark);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);

        // Uppercases what is typed and caps the IFSC field at 11 characters.
        txtIFSCCode.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(11)
        });

        ClickGuard.guard(btnTransfer);

        Intent intent = getIntent();
        // The beneficiary extra is optional. Without it the four fields start empty and the user
        // fills them by hand.
        if (intent.hasExtra("Beneficiary")) {
            AEPSBeneficiary beneficiary = (AEPSBeneficiary) intent.getSerializableExtra("Beneficiary");
            txtBeneficiaryName.setText(beneficiary.getBeneficiary_name());
            txtIFSCCode.setText(beneficiary.getIfsc_code());
            txtCreditAccount.setText(beneficiary.getAccount_number());
            txtBank.setText(beneficiary.getBank_name());
        }

        // List order matters: position 0 is IMPS and position 1 is NEFT, which is what the
        // item-click listener in onResponse relies on to pick a remark.
        ArrayList<String> modes = new ArrayList<>();
        modes.add("IMPS");
        modes.add("NEFT");

        ArrayAdapter<String> modesAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, modes);
        txtTransactionMode.setAdapter(modesAdapter);

        // The tag is set before execute so the reply is routed to the operator-remark branch of
        // onResponse.
        SERVER_REQUEST = OPERATOR_REMARK;
        HashMap<String, String> data = new HashMap<>();
        data.put("service_id", Global.encrypt(ServiceType.PAYOUT_2_ID.toString()));
        ServerRequest request = new ServerRequest(this, this, URLPaths.OPERATOR_REMARK, data, this, true);
        request.execute();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The confirmation sheet is shown only when the input checks pass. Choosing yes opens EnterPIN
     * with request code 9874, which onActivityResult waits for.
     */
    public void onTransferClick(View view) {
        if (checkTransferInput()) {
            new BottomSheetMaterialDialog.Builder(this)
                    .setTitle(getSupportActionBar().getTitle().toString())
                    .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_transfer))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent(Pay2NewAEPSSettlement.this, EnterPIN.class);
                            intent.putExtra("isPay2NewAEPSSettlement", true);
                            startActivityForResult(intent, 9874);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The IP lookup starts only when all four hold: code 9874, RESULT_OK, non-null data and a
        // true Status extra. Any other outcome, such as backing out of PIN entry, drops the
        // transfer without a message.
        if (requestCode == 9874) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Boolean status = data.getBooleanExtra("Status", false);
                    if (status) {
                        // The IP arrives later in onIPResponse, which builds and sends the
                        // settlement request.
                        GetIP AsyncGetIP = new GetIP(this, this, this);
                        AsyncGetIP.sendRequest();
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            // compareTo compares the Integer values rather than object references.
            if (SERVER_REQUEST.compareTo(PAY2NEW_AEPS_SETTLEMENT) == 0) {
                parseTransferJSON(response);
            } else if (SERVER_REQUEST.compareTo(OPERATOR_REMARK) == 0) {
                // A malformed reply is only logged here. The listener and the balance request
                // below still run, so the screen keeps working with empty remarks.
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    if (status.equals("1")) {
                        JSONArray array = json.getJSONArray("data");

                        // Rows whose operator_id matches neither mode are ignored. If an id
                        // repeats, the last row wins.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String operator_id = object.getString("operator_id");
                            String operator_remark = object.getString("operator_remark");

                            if (operator_id.equals(Operator.PAYOUT_2_IMPS_ID.toString())) {
                                imps_remark = operator_remark;
                            } else if (operator_id.equals(Operator.PAYOUT_2_NEFT_ID.toString())) {
                                neft_remark = operator_remark;
                            }
                        }
                    } else {
                        String message = json.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener is attached only after the remark reply is handled, so picking a
                // mode before then leaves tvRemark unchanged.
                txtTransactionMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (i == 0) {
                            tvRemark.setText(imps_remark);
                        } else if (i == 1) {
                            tvRemark.setText(neft_remark);
                        } else {
                            tvRemark.setText("");
                        }
                    }
                });

                // The balance request sends an empty body. Its reply comes back to onResponse
                // under the GET_BALANCE tag.
                HashMap<String, String> data = new HashMap<>();
                SERVER_REQUEST = GET_BALANCE;
                ServerRequest request = new ServerRequest(this, this, URLPaths.BALANCE_URL, data, this, true);
                request.execute();
            } else if (SERVER_REQUEST.compareTo(GET_BALANCE) == 0) {
                parseBalanceJSON(response);
            }
        }
    }

    /**
     * Shows the AEPS balance only when status is "1" and aeps_balance is present. Otherwise the
     * label keeps its previous text, and an error status also shows the server message.
     */
    private void parseBalanceJSON(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String message = json.getString("status");
            if (message.equals("1")) {
                if (json.has("aeps_balance")) {
                    String aepsBalance = json.getString("aeps_balance");
                    BigDecimal bigValue;
                    try {
                        // A value that is not a number is shown as zero instead of aborting the
                        // update.
                        bigValue = new BigDecimal(aepsBalance);
                    } catch (Exception e) {
                        bigValue = BigDecimal.ZERO;
                    }

                    // Rounds to two places, half up. For example "1234.5" becomes "1234.50" and
                    // "10.005" becomes "10.01".
                    aepsBalance = bigValue.setScale(2, RoundingMode.HALF_UP).toPlainString();

                    tvWalletBalance.setText(getResources().getString(R.string.rupee) + aepsBalance);
                }

            } else {
                String msg = json.getString("message");
                Global.showToast(this, ToastType.ERROR, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode is checked before the amount, and only the first failure is reported. Account
     * number, IFSC and name are not checked here.
     */
    private Boolean checkTransferInput() {
        Boolean flag = true;
        BigDecimal bigValue;
        try {
            // Empty or non-numeric amount text falls back to zero, which the amount check below
            // then rejects.
            bigValue = new BigDecimal(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            bigValue = BigDecimal.ZERO;
        }

        if (txtTransactionMode.getText().toString().trim().equals("")) {
            flag = false;
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_mode));
        } else if (bigValue.compareTo(BigDecimal.ZERO) < 1) {
            flag = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        }
        return flag;
    }

    /**
     * Status "1" shows a success toast and status "3" a warning, and both close the screen. Any
     * other status shows an error and stays open so the user can retry.
     */
    private void parseTransferJSON(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            // A reply without a message key throws, lands in the catch block and shows nothing.
            String message = json.getString("message");
            if (status.equals("1")) {
                Global.showToast(this, ToastType.SUCCESS, message);
                finish();
            } else if (status.equals("3")) {
                Global.showToast(this, ToastType.WARNING, message);
                finish();
            } else {
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onIPResponse(String IP) {
        String operator_code = "";
        // Chooses the operator code from the exact text of the mode field. Only "IMPS" and "NEFT"
        // change the default.
        if (txtTransactionMode.getText().toString().compareTo("IMPS") == 0) {
            operator_code = "P2FAEPSSETI";
        } else if (txtTransactionMode.getText().toString().compareTo("NEFT") == 0) {
            operator_code = "P2FAEPSSETN";
        }

        // Every field is passed through Global.encrypt before sending. The amount goes as the
        // trimmed typed text, not the parsed BigDecimal, so "100.5" is sent as "100.5".
        HashMap<String, String> data = new HashMap<>();
        data.put("operator_code", Global.encrypt(operator_code));
        data.put("ac_holder_name", Global.encrypt(txtBeneficiaryName.getText().toString().trim()));
        data.put("account_number", Global.encrypt(txtCreditAccount.getText().toString().trim()));
        data.put("latitude", Global.encrypt(Global.LATITUDE));
        data.put("longitude", Global.encrypt(Global.LONGITUDE));
        data.put("ip", Global.encrypt(IP));
        data.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
        data.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));

        // The tag is switched just before sending so that onResponse hands the reply to
        // parseTransferJSON.
        SERVER_REQUEST = PAY2NEW_AEPS_SETTLEMENT;
        ServerRequest request = new ServerRequest(this, this, URLPaths.PAY2NEW_AEPS_SETTLEMENT, data, this, true);
        request.execute();
    }
}
