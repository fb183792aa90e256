/*
 * Android screen for paying money out to a bank account by IMPS or NEFT. It shows the AEPS
 * balance, the payout terms and the charge table. On start, onCreate fills the form from an
 * optional beneficiary extra and begins a chain of requests: operator remarks, then balance, then
 * terms. Each step's response starts the next one. A transfer runs through confirmation, the
 * EnterPIN result, an IP lookup, the settlement post, and finally a lookup of the transaction
 * record that opens a receipt screen. One onResponse callback serves every request, so the shared
 * SERVER_REQUEST tag must be set before each execute call to route the reply to the right parser.
 */
package com.fennotro.banking.payout.iservu;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.EnterPIN;
import com.fennotro.R;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMTReceipt;
import com.fennotro.banking.payout.iservu.data.IservuAEPSBeneficiary;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.CommissionType;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.Operator;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.TransactionStatus;
import com.fennotro.data.URLPaths;
import com.fennotro.data.ValueType;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both the IP lookup (onIPResponse) and every server request
 * (onResponse), passing itself as the callback to GetIP and ServerRequest.
 */
public class IservuPayoutSettlement extends AppCompatActivity implements GetIPListener, ServerResponseListener {

    private AutoCompleteTextView txtTransactionMode;
    private TextInputEditText txtAmount, txtCreditAccount, txtIFSCCode, txtBeneficiaryName, txtBank, txtMobileNumber;
    private TextView tvRemark, tvWalletBalance, tvTerms;
    private Button btnTransfer;
    private TableLayout tableLayout;

    /**
     * Tag for the request whose reply is expected next; onResponse compares it against the
     * constants below. It starts at 0, which matches no constant, so a reply arriving before any
     * tag is set falls through every branch.
     */
    private Integer SERVER_REQUEST = 0;
    /**
     * Distinct request tags 1 to 5; each request site assigns one of these to SERVER_REQUEST just
     * before calling execute.
     */
    private final Integer ISERVU_PAYOUT_SETTLEMENT = 1, AEPS_TRANSACTION_HISTORY = 2, OPERATOR_REMARK = 3, GET_BALANCE = 4, PAYOUT_TERMS = 5;

    /**
     * Remarks per mode, filled from the OPERATOR_REMARK reply and shown in tvRemark when a mode is
     * picked; they stay empty if that reply fails or lacks a matching operator.
     */
    private String imps_remark = "", neft_remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iservu_payout_settlement);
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
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        tvRemark = findViewById(R.id.tvRemark);
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        tvTerms = findViewById(R.id.tvTerms);
        tableLayout = findViewById(R.id.tableLayout);

        // Forces IFSC input to upper case and caps it at 11 characters, including text set
        // programmatically from the beneficiary below.
        txtIFSCCode.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});
        ClickGuard.guard(btnTransfer);

        Intent in = getIntent();
        // Prefills payee fields only when a Beneficiary extra is present; the cast expects that
        // extra to be an IservuAEPSBeneficiary, otherwise the fields are left for manual entry.
        if (in.hasExtra("Beneficiary")) {
            IservuAEPSBeneficiary AEPSBeneficiary = (IservuAEPSBeneficiary) in.getSerializableExtra("Beneficiary");

            txtBeneficiaryName.setText(AEPSBeneficiary.getBeneficiary_name());
            txtIFSCCode.setText(AEPSBeneficiary.getIfsc_code());
            txtCreditAccount.setText(AEPSBeneficiary.getAccount_number());
            txtBank.setText(AEPSBeneficiary.getBank_name());
            txtMobileNumber.setText(AEPSBeneficiary.getMobile_number());
        }

        // Order matters: the item-click listener set in onResponse treats position 0 as IMPS and
        // position 1 as NEFT.
        List<String> transactionModes = new ArrayList<>();
        transactionModes.add("IMPS");
        transactionModes.add("NEFT");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, transactionModes);
        txtTransactionMode.setAdapter(arrayAdapter);

        // First step of the startup chain; its reply leads to the balance request, and that reply
        // leads to the terms request.
        SERVER_REQUEST = OPERATOR_REMARK;

        HashMap<String, String> params = new HashMap<>();
        // Parameter values are passed through Global.encrypt before sending, as in every request
        // in this class.
        params.put("service_id", Global.encrypt(ServiceType.PAYOUT_ID.toString()));

        ServerRequest request = new ServerRequest(this, this, URLPaths.OPERATOR_REMARK, params, this, true);
        request.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the action-bar up arrow like the back button, leaving this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onTransferClick(View view) {
        // The confirmation sheet appears only when the mode and amount checks pass; otherwise
        // checkTransferInput has already shown the error.
        if (checkTransferInput()) {
            BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(this)
                    .setTitle(getSupportActionBar().getTitle().toString())
                    .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_transfer))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_check_30,
                            new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    // PIN entry runs as a separate activity; request code 9874
                                    // must match the check in onActivityResult or the payout never
                                    // starts.
                                    Intent intent = new Intent(IservuPayoutSettlement.this, EnterPIN.class);
                                    intent.putExtra("isIservuPayout", true);
                                    startActivityForResult(intent, 9874);
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24,
                            new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                    .build();

            mBottomSheetDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payout starts only for the PIN request when the result is RESULT_OK, data is non-null
        // and its Status extra is true; a cancel or failed PIN does nothing.
        if (requestCode == 9874) {
            if (resultCode == RESULT_OK && data != null) {
                Boolean isAuthenticated = data.getBooleanExtra("Status", false);
                if (isAuthenticated) {
                    payout();
                }
            }
        }
    }

    /**
     * Only fetches the device IP; the settlement request itself is built in onIPResponse once
     * GetIP calls back.
     */
    private void payout() {
        GetIP getIP = new GetIP(this, this, this);
        getIP.sendRequest();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // When isError is true no branch runs, so the startup chain stops at that step and a
        // transfer gets no follow-up.
        if (!isError) {
            if (SERVER_REQUEST.compareTo(ISERVU_PAYOUT_SETTLEMENT) == 0) {
                parseTransferJSON(response);
            } else if (SERVER_REQUEST.compareTo(AEPS_TRANSACTION_HISTORY) == 0) {
                parseTransactionJSON(response);
            } else if (SERVER_REQUEST.compareTo(OPERATOR_REMARK) == 0) {
                // Parse errors are caught here so that the mode listener and the balance request
                // below still run even if the remarks reply is malformed.
                try {
                    JSONObject mainObject = new JSONObject(response);
                    String status = mainObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = mainObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            String operator_id = object.getString("operator_id");
                            String operator_remark = object.getString("operator_remark");

                            // Entries whose operator_id matches neither payout operator are
                            // ignored; if an id repeats, the later entry overwrites the earlier
                            // remark.
                            if (operator_id.equals(Operator.PAYOUT_1_IMPS_ID.toString())) {
                                imps_remark = operator_remark;
                            } else if (operator_id.equals(Operator.PAYOUT_1_NEFT_ID.toString())) {
                                neft_remark = operator_remark;
                            }
                        }
                    } else {
                        String message = mainObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Registered only after the remarks are loaded. Any position other than 0 or 1
                // clears the remark.
                txtTransactionMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        if (position == 0) {
                            tvRemark.setText(imps_remark);
                        } else if (position == 1) {
                            tvRemark.setText(neft_remark);
                        } else {
                            tvRemark.setText("");
                        }
                    }
                });

                // The balance request takes no parameters.
                HashMap<String, String> params = new HashMap<>();

                SERVER_REQUEST = GET_BALANCE;

                ServerRequest request = new ServerRequest(this, this, URLPaths.BALANCE_URL, params, this, true);
                request.execute();
            } else if (SERVER_REQUEST.compareTo(GET_BALANCE) == 0) {
                // The terms request is sent even if the balance reply reported an error, because
                // parseBalanceJSON only toasts and never halts the chain.
                parseBalanceJSON(response);

                SERVER_REQUEST = PAYOUT_TERMS;

                HashMap<String, String> params = new HashMap<>();

                ServerRequest request = new ServerRequest(this, this, URLPaths.ISERVU_PAYOUT_TERMS, params, this, true);
                request.execute();
            } else if (SERVER_REQUEST.compareTo(PAYOUT_TERMS) == 0) {
                // Last step of the startup chain; it fills the terms text and appends one charges
                // row per commission entry to tableLayout.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject mainObject = jsonObject.getJSONObject("data");
                        JSONObject termsObject = mainObject.getJSONObject("terms");
                        String terms = termsObject.getString("terms");
                        tvTerms.setText(Global.getHtmlText(terms));
                        
                        JSONArray commissionArray = mainObject.getJSONArray("commission");
                        for (int i = 0; i < commissionArray.length(); i++) {
                            // Each entry inflates its own row view and adds it to the table. Rows
                            // accumulate, so this branch running twice would duplicate the table.
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View view = inflater.inflate(R.layout.payout_charges_view, null);

                            TextView tvOperator = view.findViewById(R.id.tvOperator);
                            TextView tvSurcharge = view.findViewById(R.id.tvSurcharge);

                            JSONObject jsonObject1 = commissionArray.getJSONObject(i);
                            String operator_name = jsonObject1.getString("operator_name").trim();
                            String commission_surcharge = jsonObject1.getString("commission_surcharge");
                            String type = jsonObject1.getString("type");
                            String is_flat_percent = jsonObject1.getString("is_flat_percent");

                            // An unparseable commission_surcharge shows as 0 rather than aborting
                            // the row.
                            BigDecimal commission = BigDecimal.ZERO;
                            try {
                                commission = new BigDecimal(commission_surcharge);
                            } catch (Exception ignored) { }

                            tvOperator.setText(operator_name);
                            // Four type/value combinations choose the label. For example,
                            // SURCHARGE with PERCENT and "1.50" gives "1.5% " plus the surcharge
                            // string, while COMMISSION with FLAT and "10.00" gives the rupee sign,
                            // "10", a space and the flat string. toPlainString avoids the exponent
                            // form "1E+1" that stripTrailingZeros alone yields for 10.00.
                            if (type.equals(CommissionType.SURCHARGE.toString()) && is_flat_percent.equals(ValueType.PERCENT.toString())) {
                                tvSurcharge.setText(commission.stripTrailingZeros().toPlainString() + "% " + getResources().getString(R.string.surcharge));
                            } else if (type.equals(CommissionType.COMMISSION.toString()) && is_flat_percent.equals(ValueType.FLAT.toString())) {
                                tvSurcharge.setText(getResources().getString(R.string.rupee) + commission.stripTrailingZeros().toPlainString() + " " + getResources().getString(R.string.flat));
                            } else if (type.equals(CommissionType.COMMISSION.toString()) && is_flat_percent.equals(ValueType.PERCENT.toString())) {
                                tvSurcharge.setText(commission.stripTrailingZeros().toPlainString() + "%");
                            } else if (type.equals(CommissionType.SURCHARGE.toString()) && is_flat_percent.equals(ValueType.FLAT.toString())) {
                                tvSurcharge.setText(getResources().getString(R.string.rupee) + commission.stripTrailingZeros().toPlainString() + " " + getResources().getString(R.string.surcharge));
                            } else {
                                // Any other type/value pair leaves the charge cell blank but still
                                // adds the operator row.
                                tvSurcharge.setText("");
                            }

                            tableLayout.addView(view);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Updates the balance label only when status is "1" and aeps_balance exists. The value is
     * shown to two decimals: "1234.5" becomes "1234.50", and an unparseable value becomes "0.00".
     */
    private void parseBalanceJSON(String response) {
        try {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            if (status.equals("1")) {
                if (mainObject.has("aeps_balance")) {
                    String aeps_balance = mainObject.getString("aeps_balance");

                    BigDecimal bal = BigDecimal.ZERO;
                    try {
                        bal = new BigDecimal(aeps_balance);
                    } catch (Exception ignored) { }

                    String balance = bal.setScale(2, RoundingMode.HALF_UP).toPlainString();

                    tvWalletBalance.setText(getResources().getString(R.string.rupee) + balance);
                }
            } else {
                String message = mainObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most one error: an empty mode is reported first as a toast, and the amount is
     * checked only when a mode is present.
     */
    private Boolean checkTransferInput() {
        // Non-numeric or empty amount text leaves this at zero, so it fails the positive-amount
        // check below.
        BigDecimal amount = BigDecimal.ZERO;
        try {
            amount = new BigDecimal(txtAmount.getText().toString().trim());
        } catch (Exception ignored) { }

        Boolean result = true;
        if (txtTransactionMode.getText().toString().trim().equals("")) {
            result = false;
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_mode));
        } else if (amount.compareTo(BigDecimal.ZERO) < 1) {
            result = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        }
        return result;
    }

    /**
     * The server message is always toasted. A txn_id in the reply leads to fetching the full
     * record for the receipt. Without one, the screen closes only on status "1" or "3" and stays
     * open for any other status so the form can be resubmitted.
     */
    private void parseTransferJSON(String response) {
        try {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            String message = mainObject.getString("message");

            Global.showToast(this, ToastType.INFORMATION, message);

            if (mainObject.has("txn_id")) {
                String txn_id = mainObject.getString("txn_id");

                // Tag set before execute so the record reply reaches parseTransactionJSON.
                SERVER_REQUEST = AEPS_TRANSACTION_HISTORY;

                HashMap<String, String> params = new HashMap<>();
                params.put("transaction_id", Global.encrypt(txn_id));

                ServerRequest request = new ServerRequest(this, this, URLPaths.AEPS_TRANSACTION_HISTORY, params, this, true);
                request.execute();
            } else {
                if (status.equals("1") || status.equals("3")) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIPResponse(String ip) {
        HashMap<String, String> params = new HashMap<>();
        // Maps the mode text to an operator code: "IMPS" sends AEPSSETI and "NEFT" sends AEPSSETN.
        // Any other text, such as a hand-typed value, sends an empty code.
        params.put("operator_code", Global.encrypt(txtTransactionMode.getText().toString().compareTo("IMPS") == 0 ? "AEPSSETI" : txtTransactionMode.getText().toString().compareTo("NEFT") == 0 ? "AEPSSETN" : ""));
        params.put("ac_holder_name", Global.encrypt(txtBeneficiaryName.getText().toString().trim()));
        params.put("account_number", Global.encrypt(txtCreditAccount.getText().toString().trim()));
        // Location comes from the shared Global values rather than being read here.
        params.put("latitude", Global.encrypt(Global.LATITUDE));
        params.put("longitude", Global.encrypt(Global.LONGITUDE));
        params.put("ip", Global.encrypt(ip));
        params.put("bank", Global.encrypt(txtBank.getText().toString().trim()));
        params.put("ifsc", Global.encrypt(txtIFSCCode.getText().toString().trim()));
        // The amount is sent as the trimmed raw text, not the BigDecimal that checkTransferInput
        // parsed.
        params.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
        params.put("bene_mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

        // Set before execute so the settlement reply is routed to parseTransferJSON.
        SERVER_REQUEST = ISERVU_PAYOUT_SETTLEMENT;

        ServerRequest request = new ServerRequest(this, this, URLPaths.ISERVU_PAYOUT_SETTLEMENT, params, this, true);
        request.execute();
    }

    /**
     * Builds the receipt from only the first record in data and opens it in Pay2NewDMTReceipt. An
     * empty data array opens no receipt. An unknown status code leaves the Status extra empty.
     */
    private void parseTransactionJSON(String response) {
        try {
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            if (status.equals("1")) {
                JSONArray jsonArray = mainObject.getJSONArray("data");

                if (jsonArray.length() > 0) {
                    JSONObject object = jsonArray.getJSONObject(0);

                    String amount = object.getString("amount");
                    BigDecimal amount1 = BigDecimal.ZERO;
                    try {
                        amount1 = new BigDecimal(amount);
                    } catch (Exception ignored) { }

                    String status1 = object.getString("status");
                    String statusValue = "";

                    if (status1.equals(TransactionStatus.CONST_SUCCESS.toString())) {
                        statusValue = getResources().getString(R.string.success);
                    } else if (status1.equals(TransactionStatus.CONST_FAILED.toString())) {
                        statusValue = getResources().getString(R.string.failed);
                    } else if (status1.equals(TransactionStatus.CONST_PENDING.toString())) {
                        statusValue = getResources().getString(R.string.pending);
                    } else if (status1.equals(TransactionStatus.CONST_REFUND.toString())) {
                        statusValue = getResources().getString(R.string.refund);
                    } else if (status1.equals(TransactionStatus.CONST_REQUEST.toString())) {
                        statusValue = getResources().getString(R.string.request);
                    }

                    String txn_date = object.getString("txn_date");
                    // If txn_date does not match yyyy-MM-dd HH:mm:ss, the receipt falls back to
                    // the current time.
                    Date date = new Date();
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        date = simpleDateFormat.parse(txn_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Re-formats to a 12-hour clock with an AM/PM marker; for example, a time of
                    // 14:05:09 is shown as 02:05:09 PM.
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                    String txnDate = format.format(date);

                    BigDecimal charges1 = BigDecimal.ZERO;
                    try {
                        charges1 = new BigDecimal(object.getString("charges"));
                    } catch (Exception ignored) { }

                    String api_txn_id = object.getString("api_txn_id");

                    Intent intent = new Intent(this, Pay2NewDMTReceipt.class);
                    intent.putExtra("BeneficiaryName", object.getString("bene_name"));
                    intent.putExtra("AccountNumber", object.getString("account_number"));
                    intent.putExtra("Bank", object.getString("bank_name"));
                    intent.putExtra("IFSCode", object.getString("ifsc"));
                    // Amount is fixed to two decimals ("500" becomes "500.00"), while charges have
                    // trailing zeros stripped ("5.00" becomes "5"); unparseable values show as 0.
                    intent.putExtra("Amount", amount1.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    intent.putExtra("ReferenceNumber", object.getString("ref_no"));
                    intent.putExtra("RequestID", object.getString("txn_id"));
                    intent.putExtra("Message", object.getString("message"));
                    intent.putExtra("CCF", charges1.stripTrailingZeros().toPlainString());
                    intent.putExtra("Status", statusValue);
                    intent.putExtra("Title", object.getString("operator_name"));
                    intent.putExtra("TxnDate", txnDate);
                    intent.putExtra("APITxnID", api_txn_id);
                    startActivity(intent);
                }
            } else {
                String message = mainObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every path, whether the receipt was opened, the server reported an error or
        // parsing threw, so this screen always closes after the record lookup.
        finish();
    }

}
