/*
 * Lets the user credit or debit funds for a downline member and send that request to the server.
 * onCreate fills in the member details from twelve intent extras and offers Add Funding, Deduct
 * Funding or both, depending on the is_credit and is_debit flags. It shows a commission card when
 * a non-regular commission type is given, and the amount field's watcher keeps the commission
 * figure current. onSubmitClick runs checkInput, then submitTransferRequest encrypts each field
 * and posts it through ServerRequest, and onResponse returns the server reply to the caller as the
 * activity result. The chosen funding type is read back from the dropdown text, so every branch
 * compares against the add_funding and deduct_funding resource strings.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.CommissionType;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.ValueType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class FundTransferRequest extends AppCompatActivity implements ServerResponseListener {

    TextView tvMemberID, tvMemberName, tvBalance, txtBalance, tvPercent, tvCommission, tvBusinessName;
    TextInputEditText txtAmount, txtOptionalMessage;
    CheckBox cbIsCredit;
    Button btnSubmit;
    AutoCompleteTextView txtSelectFunding;
    private ArrayList<String> list;

    /**
     * Balance is the raw extra string and is parsed only in checkInput; CustomerID is sent as
     * downline_id.
     */
    String Balance, CustomerID;
    private Boolean is_credit = false, is_debit = false;
    private CardView cvCommission;

    /**
     * These stay empty strings until onCreate copies the extras; an empty commission_type means no
     * commission card and no commission added to the amount.
     */
    private String commission_type = "", commission = "", is_percent = "";

    private Boolean is_dmt_wallet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_request);

        getSupportActionBar().setTitle(R.string.add_debit_fund);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvMemberID = findViewById(R.id.tvMemberID);
        tvMemberName = findViewById(R.id.tvMemberName);
        tvBalance = findViewById(R.id.tvBalance);
        txtBalance = findViewById(R.id.txtBalance);
        txtAmount = findViewById(R.id.txtAmount);
        txtOptionalMessage = findViewById(R.id.txtOptionalMessage);
        cbIsCredit = findViewById(R.id.cbIsCredit);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtSelectFunding = findViewById(R.id.txtSelectFunding);
        tvBusinessName  = findViewById(R.id.tvBusinessName);
        cvCommission = findViewById(R.id.cvCommission);
        tvPercent = findViewById(R.id.tvPercent);
        tvCommission = findViewById(R.id.tvCommission);

        tvBusinessName.setVisibility(View.GONE);
        Global.addListeners(txtOptionalMessage);

        tvBalance.setText(getResources().getString(R.string.balance) + ":");

        Intent intent = getIntent();
        // All twelve extras must be present. Otherwise no member data is shown, the dropdown gets
        // no adapter and the commission fields keep their empty defaults.
        if (intent.hasExtra("ID") && intent.hasExtra("FirstName") && intent.hasExtra("LastName") && intent.hasExtra("Balance") && intent.hasExtra("DisplayID")
            && intent.hasExtra("is_credit") && intent.hasExtra("is_debit") && intent.hasExtra("is_dmt_wallet")
            && intent.hasExtra("BusinessName") && intent.hasExtra("commission_type") && intent.hasExtra("commission") && intent.hasExtra("is_percent")) {
            tvMemberID.setText(intent.getStringExtra("DisplayID"));
            tvMemberName.setText(intent.getStringExtra("FirstName") + " " + intent.getStringExtra("LastName"));
            txtBalance.setText("\u20B9 " + intent.getStringExtra("Balance"));

            Balance = intent.getStringExtra("Balance");
            CustomerID = intent.getStringExtra("ID");

            is_credit = intent.getBooleanExtra("is_credit", false);
            is_debit = intent.getBooleanExtra("is_debit", false);

            is_dmt_wallet = intent.getBooleanExtra("is_dmt_wallet", false);

            tvBusinessName.setText(intent.getStringExtra("BusinessName"));

            commission_type = intent.getStringExtra("commission_type");
            commission = intent.getStringExtra("commission");
            is_percent = intent.getStringExtra("is_percent");

            // The dropdown holds only the actions this member allows: both, one, or none.
            list = new ArrayList<>();
            if (is_credit)
                list.add(getResources().getString(R.string.add_funding));
            if (is_debit)
                list.add(getResources().getString(R.string.deduct_funding));

            ArrayAdapter<String> memberAdapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, list);
            txtSelectFunding.setAdapter(memberAdapter);

            // Commission applies only to a non-empty, non-regular type. Percent commissions show
            // the rate here and get their amount later from the watcher; fixed ones show the raw
            // commission string directly as the amount.
            if (!commission_type.equals("") && !commission_type.equals(CommissionType.REGULAR)) {
                cvCommission.setVisibility(View.VISIBLE);

                if (is_percent.equals(ValueType.PERCENT.toString())) {
                    BigDecimal commission_percent;
                    try {
                        commission_percent = new BigDecimal(commission);
                    } catch (Exception e) {
                        commission_percent = BigDecimal.ZERO;
                    }
                    // stripTrailingZeros trims the rate for display, so "2.50" becomes "(2.5%)";
                    // an unparseable rate shows "(0%)".
                    tvPercent.setText("(" + commission_percent.stripTrailingZeros().toPlainString() + "%)");
                } else {
                    tvCommission.setText(commission);
                }

                // Registered only when commission applies, so for regular members, edits to the
                // amount trigger no recalculation.
                txtAmount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String funding_type = txtSelectFunding.getText().toString().trim();
                        // Recalculates only for percent commissions while Add Funding is selected;
                        // selecting Add Funding re-sets the amount text to trigger it.
                        if (!commission_type.equals("") && !commission_type.equals(CommissionType.REGULAR) && is_percent.equals(ValueType.PERCENT.toString()) && funding_type.equals(getResources().getString(R.string.add_funding))) {
                            BigDecimal full_amount;
                            try {
                                full_amount = new BigDecimal(txtAmount.getText().toString().trim());
                            } catch (Exception e) {
                                full_amount = BigDecimal.ZERO;
                            }

                            BigDecimal commission_percent;
                            try {
                                commission_percent = new BigDecimal(commission);
                            } catch (Exception e) {
                                commission_percent = BigDecimal.ZERO;
                            }

                            // Worked example: rate 2.5 and amount 1000 give 2500.0 / 100 = 25.00,
                            // rounded HALF_UP to two places. An empty or invalid amount gives
                            // 0.00. submitTransferRequest later adds this displayed figure to the
                            // amount.
                            BigDecimal transfer_commission_amount = (commission_percent.multiply(full_amount)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                            tvCommission.setText(transfer_commission_amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
                        }
                    }
                });
            } else {
                cvCommission.setVisibility(View.GONE);
            }
        }

        // Set whether or not the extras were present. Choosing Add Funding shows the advance
        // checkbox and the commission card. Choosing Deduct Funding unchecks and hides the
        // checkbox and hides the card, so a deduction chosen this way sends is_advance 0.
        txtSelectFunding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String funding_type = txtSelectFunding.getAdapter().getItem(i).toString();
                if (funding_type.equals(getResources().getString(R.string.add_funding))) {
                    cbIsCredit.setVisibility(View.VISIBLE);
                    if (!commission_type.equals("") && !commission_type.equals(CommissionType.REGULAR)) {
                        cvCommission.setVisibility(View.VISIBLE);
                        // Re-setting the same text fires afterTextChanged, so the percent
                        // commission is recomputed for the current amount. setSelection then puts
                        // the cursor back at the end, because setText moves it.
                        txtAmount.setText(txtAmount.getText().toString());
                        txtAmount.setSelection(txtAmount.length());
                    } else
                        cvCommission.setVisibility(View.GONE);
                } else {
                    cbIsCredit.setChecked(false);
                    cbIsCredit.setVisibility(View.GONE);
                    cvCommission.setVisibility(View.GONE);
                }
            }
        });

        ClickGuard.guard(btnSubmit);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Nothing is sent unless checkInput passes.
     */
    public void onSubmitClick(View view) {
        if (checkInput())
            submitTransferRequest();
    }

    /**
     * Builds the request map. Add Funding sends status 1 with the amount plus commission; any
     * other choice sends status 0 with the plain amount. Every value goes through Global.encrypt
     * before it is put in the map.
     */
    private void submitTransferRequest() {
        HashMap<String, String> data = new HashMap<>();
        data.put("remark", Global.encrypt(txtOptionalMessage.getText().toString().trim()));
        data.put("is_advance", (cbIsCredit.isChecked() ? Global.encrypt("1") : Global.encrypt("0")));

        if (txtSelectFunding.getText().toString().trim().equals(getResources().getString(R.string.add_funding))) {
            data.put("status", Global.encrypt("1"));

            if (!commission_type.equals("") && !commission_type.equals(CommissionType.REGULAR)) {
                BigDecimal amount, transfer_commission_amount;
                try {
                    amount = new BigDecimal(txtAmount.getText().toString().trim());
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                try {
                    // The commission is read back from the screen, so it is whatever the watcher
                    // or onCreate last displayed. For amount 1000, a fixed commission "10" sends
                    // 1010, and a 2.5 percent rate sends 1025.00. Unparseable text counts as zero.
                    transfer_commission_amount = new BigDecimal(tvCommission.getText().toString().trim());
                } catch (Exception e) {
                    transfer_commission_amount = BigDecimal.ZERO;
                }
                BigDecimal deduction = amount.add(transfer_commission_amount);
                data.put("amount", Global.encrypt(deduction.toPlainString()));
            } else {
                data.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
            }
        } else {
            data.put("status", Global.encrypt("0"));
            data.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
        }

        data.put("downline_id", Global.encrypt(CustomerID));
        data.put("transferer_id", Global.encrypt(Global.CUSTOMER_ID));

        String url;
        // is_dmt_wallet picks which endpoint receives the same payload.
        if (is_dmt_wallet) {
            url = URLPaths.DMT_FUND_TRANSFER;
        } else {
            url = URLPaths.FUND_TRANSFER_URL;
        }
        ServerRequest request = new ServerRequest(FundTransferRequest.this, FundTransferRequest.this, url, data, this, true);
        request.execute();
    }

    /**
     * Checks run in order and stop at the first failure: first no funding type chosen, then an
     * amount that is missing, unparseable or not above zero, then a deduction larger than the
     * balance. An unparseable balance counts as 0, so any deduction is then rejected. With balance
     * "500", a deduction of 600 fails while an addition of 600 passes.
     */
    private Boolean checkInput() {
        Double amount, balance;
        try {
            amount = Double.parseDouble(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }
        try {
            balance = Double.parseDouble(Balance);
        } catch (Exception e) {
            balance = 0.0;
        }
        String funding_type = txtSelectFunding.getText().toString().trim();
        if (funding_type.equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_funding));
            return false;
        } else if (amount.compareTo(0.0) <= 0) {
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
            return false;
        } else if (funding_type.equals(getResources().getString(R.string.deduct_funding)) && amount.compareTo(balance) == 1) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.amount_should_be_less_than_or_equal_to_balance));
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // On error the screen stays open with its input. On success the raw response goes back to
        // the caller with RESULT_OK and the activity closes.
        if (!isError) {
            Intent intent = new Intent(FundTransferRequest.this, FundTransfer.class);
            intent.putExtra("Response", response);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returned Status of true for request 9874 resends the request, rebuilt from the current
        // screen values.
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null) {
            Boolean IsBack = data.getBooleanExtra("Status", false);
            if(IsBack) {
                submitTransferRequest();
            }
        }
    }
}
