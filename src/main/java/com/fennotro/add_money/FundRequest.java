/*
 * Collects and submits a fund request: the user picks the bank paid from, the bank paid to, a
 * payment mode, a payment date, a reference number, an amount and a remark. On start the screen
 * chains three server calls, each started from the handler of the one before: the to-bank list,
 * then the minimum amount, then the user's own banks. The single onResponse callback tells these
 * calls apart by the SERVER_RESPONSE field, which is set just before each request. If the user has
 * no banks, AddBank is opened for a result and the list is reloaded when it returns RESULT_OK.
 * Sending validates the form in checkInput and then posts the request; success closes the screen.
 */
package com.fennotro.add_money;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotro.R;
import com.fennotro.data.Bank;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.settings.AddBank;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundRequest extends AppCompatActivity implements ServerResponseListener {

    /**
     * The user's own banks behind the from-bank dropdown; parseAllBanksJSON replaces it on each
     * load, and checkInput checks the typed from-bank against it.
     */
    private ArrayList<Bank> bankList = new ArrayList<>();
    /**
     * Hidden holders of the values actually sent: the chosen from-bank and to-bank ids and the
     * numeric payment mode code. The dropdown text beside each is only what the user sees.
     */
    private TextView tvToBankID, tvFromBankID, tvPaymentMode;
    private AutoCompleteTextView txtToBank, txtFromBank, txtPaymentMode;
    private TextInputEditText txtPaymentDate, txtTransactionNumber, txtAmount, txtRemark;
    private Button btnSendRequest;
    private TextInputLayout ipAmount, ipTransactionNumber;
    private ArrayList<String> payment_mode_list;
    /**
     * Tag of the request now in flight, compared in onResponse to pick a parser. It must be set
     * before each ServerRequest is started, or the reply goes to the wrong branch.
     */
    private Integer SERVER_RESPONSE = 0;
    /**
     * Tags for the four kinds of request. They only need to be distinct from one another, and are
     * compared by value with compareTo rather than by reference.
     */
    private final Integer GET_BANKS = 1, GET_ALL_BANKS = 8, GET_MINIMUM_AMOUNT = 7, POST_FUND_REQUEST = 2;
    /**
     * Smallest amount allowed, kept as a plain decimal string from the server. It stays empty
     * until the minimum-amount call succeeds, and checkInput then reads it as 0.0, so no minimum
     * is enforced.
     */
    private String MINIMUM_AMOUNT = "";
    /**
     * Request code for the AddBank screen, checked again in onActivityResult.
     */
    private final int ADD_BANK = 1;
    /**
     * Set from the "isDMT" extra; it decides whether fund_request_type is sent as "2" (true) or
     * "1" (false).
     */
    private Boolean is_dmt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        getSupportActionBar().setTitle(R.string.fund_request);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvFromBankID = findViewById(R.id.tvFromBankID);
        txtFromBank = findViewById(R.id.txtFromBank);
        txtPaymentDate = findViewById(R.id.txtPaymentDate);
        txtTransactionNumber = findViewById(R.id.txtTransactionNumber);
        txtAmount = findViewById(R.id.txtAmount);
        txtRemark = findViewById(R.id.txtRemark);
        ipAmount = findViewById(R.id.ipAmount);
        btnSendRequest = findViewById(R.id.btnSendRequest);
        ipTransactionNumber = findViewById(R.id.ipTransactionNumber);
        tvToBankID = findViewById(R.id.tvToBankID);
        txtToBank = findViewById(R.id.txtToBank);
        tvPaymentMode = findViewById(R.id.tvPaymentMode);
        txtPaymentMode = findViewById(R.id.txtPaymentMode);

        // The caller may pass "isDMT" to mark the request type and "Amount" to prefill the amount,
        // which is read further down.
        Intent i = getIntent();
        if (i.hasExtra("isDMT")) {
            is_dmt = i.getBooleanExtra("isDMT", false);
        }

        // Tapping any of the three dropdown fields opens its list at once, without first typing to
        // filter.
        txtFromBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtFromBank.showDropDown();
            }
        });

        txtToBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtToBank.showDropDown();
            }
        });

        txtPaymentMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtPaymentMode.showDropDown();
            }
        });

        txtPaymentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPaymentClick();
            }
        });

        // Choices offered in the payment mode dropdown, in display order. The click handler below
        // maps each choice to a numeric code by comparing the chosen text with the same string
        // resources.
        payment_mode_list = new ArrayList<>();
        payment_mode_list.add(getResources().getString(R.string.cash));
        payment_mode_list.add(getResources().getString(R.string.upi));
        payment_mode_list.add(getResources().getString(R.string.cheque));
        payment_mode_list.add(getResources().getString(R.string.neft));
        payment_mode_list.add(getResources().getString(R.string.rtgs));
        payment_mode_list.add(getResources().getString(R.string.imps));
        payment_mode_list.add(getResources().getString(R.string.third_party_app));
        payment_mode_list.add(getResources().getString(R.string.payment_gateway));

        ArrayAdapter<String> payment_mode_adapter = new ArrayAdapter<String>(FundRequest.this, R.layout.list_item, R.id.txt, payment_mode_list);
        txtPaymentMode.setAdapter(payment_mode_adapter);
        txtPaymentMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen text is matched against string resources instead of using the
                // position, so the mapping does not depend on the order of payment_mode_list.
                String payment_mode = (String)txtPaymentMode.getAdapter().getItem(position);

                // Cash needs no reference from the user: the field is filled with "CASH" plus the
                // current time in milliseconds and then disabled, so it passes the not-empty check
                // in checkInput.
                if (payment_mode.equals(getResources().getString(R.string.cash))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.transaction_number));
                    txtTransactionNumber.setText("CASH" + System.currentTimeMillis());
                    txtTransactionNumber.setEnabled(false);
                    tvPaymentMode.setText(String.valueOf(1));
                    // Every branch resets the filters and input type. Without this, a 12-character
                    // limit or number-only keyboard left by IMPS or UPI would carry over to the
                    // next mode chosen.
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_TEXT);

                } else if (payment_mode.equals(getResources().getString(R.string.cheque))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.cheque_number));
                    // Every mode other than cash re-enables the field and clears it. This drops a
                    // generated cash reference, or a number typed for another mode, when the mode
                    // changes.
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(2));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.neft))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.bank_utr_number));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(3));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_TEXT);

                } else if (payment_mode.equals(getResources().getString(R.string.rtgs))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.bank_utr_number));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(4));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_TEXT);

                } else if (payment_mode.equals(getResources().getString(R.string.imps))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.imps_reference_number));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(5));
                    // IMPS and UPI limit input to 12 characters; checkInput also demands exactly
                    // 12, so fewer digits still fail there.
                    txtTransactionNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.upi))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.upi_transaction_id));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(6));
                    txtTransactionNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12) });
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.third_party_app))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.payment_reference_number));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(7));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.upi_app_payment))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.upi_transaction_id));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(8));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.collect_pay_request))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.upi_transaction_id));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(9));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.upi_payment))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.upi_transaction_id));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(10));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.qr))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.upi_transaction_id));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(11));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                } else if (payment_mode.equals(getResources().getString(R.string.payment_gateway))) {

                    ipTransactionNumber.setHint(getResources().getString(R.string.transaction_number));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText(String.valueOf(12));
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_TEXT);

                } else {

                    ipTransactionNumber.setHint(getResources().getString(R.string.transaction_number));
                    txtTransactionNumber.setEnabled(true);
                    txtTransactionNumber.setText("");
                    tvPaymentMode.setText("0");
                    txtPaymentMode.setText("");
                    txtTransactionNumber.setFilters(new InputFilter[] {});
                    txtTransactionNumber.setInputType(InputType.TYPE_CLASS_TEXT);

                }
            }
        });

        // A passed-in amount is fixed: it is shown, the field is disabled and its helper text is
        // turned off.
        if (i.hasExtra("Amount")) {
            String amount = i.getStringExtra("Amount");
            txtAmount.setText(amount);
            ipAmount.setHelperTextEnabled(false);
            txtAmount.setEnabled(false);
        }

        // First link of the load chain. Its reply goes to parseBankListJSON, which then asks for
        // the minimum amount.
        SERVER_RESPONSE = GET_BANKS;
        HashMap<String, String> params = new HashMap<String, String>();
        new ServerRequest(FundRequest.this, this, URLPaths.BANK_DETAILS_LIST, params, this, true).execute();

        ClickGuard.guard(btnSendRequest, txtPaymentDate);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onSendRequestClick(View view) {
        // Nothing is sent unless every check in checkInput passes. Each value is trimmed and
        // passed through Global.encrypt before it goes into the request map.
        if (checkInput()) {

            HashMap<String, String> params = new HashMap<>();
            params.put("from_bank", Global.encrypt(tvFromBankID.getText().toString().trim()));
            params.put("to_bank", Global.encrypt(tvToBankID.getText().toString().trim()));
            params.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
            params.put("payment_mode", Global.encrypt(tvPaymentMode.getText().toString().trim()));
            params.put("utr_number", Global.encrypt(txtTransactionNumber.getText().toString().trim()));

            // The date is shown as dd/MM/yyyy but sent as yyyy-MM-dd, so a field showing
            // 05/03/<year> is sent as <year>-03-05. If parsing fails, payment_date stays empty and
            // an empty value is sent.
            String payment_date = "";
            SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date d = null;
            try {
                d = simpleDateFormat.parse(txtPaymentDate.getText().toString().trim());
                payment_date = date_format.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            params.put("payment_date", Global.encrypt(payment_date));
            params.put("remark", Global.encrypt(txtRemark.getText().toString().trim()));
            params.put("fund_request_type", Global.encrypt(is_dmt ? "2" : "1"));

            // The tag is set just before the post so that onResponse sends the reply to the submit
            // branch.
            SERVER_RESPONSE = POST_FUND_REQUEST;
            new ServerRequest(FundRequest.this, this, URLPaths.FUND_REQUEST_URL, params, this, true).execute();
        }
    }

    /**
     * Opens a date picker on the date already in the field, or on today when the field is empty or
     * cannot be parsed as dd/MM/yyyy.
     */
    private void onPaymentClick() {

        final Calendar c = Calendar.getInstance();

        Date d;
        if (!txtPaymentDate.getText().toString().trim().equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            try {
                d = sdf.parse(txtPaymentDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
            c.setTime(d);
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(FundRequest.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Date d1;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    d1 = simpleDateFormat.parse((day) + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    d1 = new Date();
                }

                String newDate = simpleDateFormat.format(d1);
                txtPaymentDate.setText(newDate);
            }
        }, year, month, day);
        // Future dates cannot be picked; the latest allowed is the current moment.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are ignored entirely, so a failed call also stops the load chain at that
        // step.
        if (!isError) {
            if (SERVER_RESPONSE.compareTo(GET_ALL_BANKS) == 0) {

                parseAllBanksJSON(response);

            } else if (SERVER_RESPONSE.compareTo(GET_BANKS) == 0) {

                parseBankListJSON(response);

            } else if (SERVER_RESPONSE.compareTo(GET_MINIMUM_AMOUNT) == 0) {

                // Reads data.fund_request_lock as the minimum amount. If it is missing or not a
                // number, the minimum is zero; stripTrailingZeros and toPlainString turn "500.00"
                // into "500" and keep large values out of exponent form.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        BigDecimal fund_request_lock = BigDecimal.ZERO;
                        try {
                            fund_request_lock = new BigDecimal(jsonObject.getString("fund_request_lock"));
                        } catch (Exception e) {
                            fund_request_lock = BigDecimal.ZERO;
                        }

                        MINIMUM_AMOUNT = fund_request_lock.stripTrailingZeros().toPlainString();
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs even if parsing failed, so the helper text may show an empty minimum.
                // loadBanks then starts the last link of the chain.
                ipAmount.setHelperText(getResources().getString(R.string.inst_1, MINIMUM_AMOUNT));
                loadBanks();

            } else if (SERVER_RESPONSE.compareTo(POST_FUND_REQUEST) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // Only status "1" closes the screen; any other status shows the server message
                    // and leaves the form as it was so the user can try again.
                    if (status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        finish();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Rebuilds the from-bank list from data[].bank_id and data[].name. On a non-"1" status or bad
     * JSON the list stays empty, and the adapter is still attached.
     */
    private void parseAllBanksJSON(String response) {
        bankList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    String id = jsonObject.getString("bank_id");
                    String name = jsonObject.getString("name");
                    Bank bank = new Bank(id, name);
                    bankList.add(bank);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<Bank> bank_adapter = new ArrayAdapter<Bank>(FundRequest.this, R.layout.list_item, R.id.txt, bankList);
        txtFromBank.setAdapter(bank_adapter);
        // Filtering while typing begins after three characters; tapping the field shows the full
        // list anyway.
        txtFromBank.setThreshold(3);
        txtFromBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bank bank = (Bank)txtFromBank.getAdapter().getItem(position);
                // Only a tap on a list entry sets the hidden id. Text typed without picking an
                // entry leaves the old id, which is why checkInput also matches the id and the
                // text against bankList.
                tvFromBankID.setText(bank.getBank_id());
            }
        });

        // An empty list, whether the user has no banks or the call failed, opens AddBank for a
        // result; onActivityResult reloads the list after RESULT_OK.
        if (bankList.size() == 0) {
            Intent i = new Intent(this, AddBank.class);
            i.putExtra("isFundRequest", true);
            startActivityForResult(i, ADD_BANK);
        }
    }

    /**
     * Builds the to-bank dropdown from data[].id and data[].name, unlike the from-bank list, which
     * reads bank_id. It then always requests the minimum amount, even when the list came back
     * empty or could not be parsed.
     */
    public void parseBankListJSON(String response) {
        ArrayList<Bank> to_bank_list = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            if (status.equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");

                    Bank bank = new Bank(id, name);
                    to_bank_list.add(bank);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<Bank> bank_adapter = new ArrayAdapter<Bank>(FundRequest.this, R.layout.list_item, R.id.txt, to_bank_list);
        txtToBank.setAdapter(bank_adapter);
        txtToBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bank bank = (Bank)txtToBank.getAdapter().getItem(position);
                tvToBankID.setText(bank.getBank_id());
            }
        });

        // Second link of the chain; its reply sets MINIMUM_AMOUNT and then calls loadBanks.
        SERVER_RESPONSE = GET_MINIMUM_AMOUNT;
        HashMap<String, String> params = new HashMap<String, String>();
        new ServerRequest(FundRequest.this, this, URLPaths.GET_MIN_AMOUNT, params, this, true).execute();
    }

    /**
     * Runs the checks in a fixed order, and only the first failure is reported, either as a toast
     * or as an error on the field. It returns true only when every check passes.
     */
    private Boolean checkInput() {
        Boolean flag = false;

        String amount_str = txtAmount.getText().toString().trim();
        String payment_mode = tvPaymentMode.getText().toString().trim();
        Double amount = 0.0, minimum_recharge_amount = 0.0;

        // Text that is not a number becomes 0.0, so it is caught by the "please enter amount"
        // check rather than by an exception.
        try {
            amount = Double.parseDouble(amount_str);
        } catch (Exception e) {
            amount = 0.0;
        }

        try {
            minimum_recharge_amount = Double.parseDouble(MINIMUM_AMOUNT);
        } catch (Exception e) {
            minimum_recharge_amount = 0.0;
        }

        // The value "0" in a hidden id or mode field is taken to mean nothing is selected.
        if (tvFromBankID.getText().toString().trim().equals("0")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_from_bank));
        } else if (!Bank.isBankExists(tvFromBankID.getText().toString().trim(), txtFromBank.getText().toString().trim(), bankList)) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_from_bank));
        } else if (tvToBankID.getText().toString().trim().equals("0")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_to_bank));
        } else if (txtPaymentDate.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_payment_date));
        } else if (tvPaymentMode.getText().toString().trim().equals("0")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_payment_mode));
        } else if (txtTransactionNumber.getText().toString().trim().equals("")) {
            txtTransactionNumber.requestFocus();
            if (payment_mode.equals(String.valueOf(2))) {
                txtTransactionNumber.setError(getResources().getString(R.string.please_enter_cheque_number));
            } else if (payment_mode.equals(String.valueOf(3)) || payment_mode.equals(String.valueOf(4))) {
                txtTransactionNumber.setError(getResources().getString(R.string.please_enter_bank_utr_number));
            } else if (payment_mode.equals(String.valueOf(5))) {
                txtTransactionNumber.setError(getResources().getString(R.string.please_enter_imps_reference_number));
            } else if (payment_mode.equals(String.valueOf(6)) || payment_mode.equals(String.valueOf(8)) || payment_mode.equals(String.valueOf(9)) || payment_mode.equals(String.valueOf(10)) || payment_mode.equals(String.valueOf(11))) {
                txtTransactionNumber.setError(getResources().getString(R.string.please_enter_upi_transaction_id));
            } else if (payment_mode.equals(String.valueOf(7))) {
                txtTransactionNumber.setError(getResources().getString(R.string.please_enter_payment_reference_number));
            } else if (payment_mode.equals(String.valueOf(12))) {
                txtTransactionNumber.setError(getResources().getString(R.string.please_enter_transaction_number));
            } else {
                txtTransactionNumber.setError(getResources().getString(R.string.please_enter_transaction_number));
            }
        } else if (payment_mode.equals(String.valueOf(5)) && txtTransactionNumber.getText().toString().trim().length() != 12) {
            txtTransactionNumber.setError(getResources().getString(R.string.please_enter_valid_12_digit_imps_reference_number));
            txtTransactionNumber.requestFocus();
        } else if (payment_mode.equals(String.valueOf(6)) && txtTransactionNumber.getText().toString().trim().length() != 12) {
            txtTransactionNumber.setError(getResources().getString(R.string.please_enter_valid_12_digit_upi_transaction_id));
            txtTransactionNumber.requestFocus();
        } else if (amount.compareTo(0.0) <= 0) {
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        } else if (amount.compareTo(minimum_recharge_amount) < 0) {
            txtAmount.setError(getResources().getString(R.string.inst_1, MINIMUM_AMOUNT));
            txtAmount.requestFocus();
        } else if (txtRemark.getText().toString().trim().equals("")) {
            txtRemark.setError(getResources().getString(R.string.please_enter_remark));
            txtRemark.requestFocus();
        } else {
            flag = true;
        }

        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled AddBank does nothing, so the from-bank list stays empty until the screen is
        // opened again.
        if (requestCode == ADD_BANK && resultCode == Activity.RESULT_OK) {
            loadBanks();
        }
    }

    /**
     * Loads the user's own banks; the reply goes to parseAllBanksJSON. It is called both at the
     * end of the start chain and after AddBank returns.
     */
    private void loadBanks() {
        SERVER_RESPONSE = GET_ALL_BANKS;
        new ServerRequest(FundRequest.this, this, URLPaths.GET_CUSTOMER_BANKS, new HashMap<String, String>(), this, true).execute();
    }

}
