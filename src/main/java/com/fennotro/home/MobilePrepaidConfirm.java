/*
 * Shows a confirmation screen for a mobile recharge or bill payment before it is submitted.
 * onCreate reads the number, operator, circle, amount and an optional plan and bill from the
 * launching intent, fills the parameter rows and bill rows, and lets the user attach a promocode
 * picked in SelectPromocode (request 1234). Confirming checks the amount, then either opens
 * EnterPIN (request 9874) or posts at once. postData encrypts the fields through getParameters,
 * starts a RechargeRequest and returns RECHARGE_REQUEST_SUBMITTED with the amount before
 * finishing. The chosen promocode id lives only in tvPromocodeID, and check_token is set just
 * before posting, so both are read at submit time.
 */
package com.fennotro.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.EnterPIN;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.RechargeRequest;
import com.fennotro.data.ResponseCodes;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.ServiceType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class MobilePrepaidConfirm extends AppCompatActivity {

    private ServiceStatus service_status;
    private String operator_id, operator_name, mobile_number, amount, circle, circle_id;
    /**
     * Stays null unless the intent carries a "plan" extra, and addViews adds the plan row only
     * when it is non-null.
     */
    private String plan = null;

    private TextView tvOperator, tvApplyPromocode, tvPromocode, tvPromocodeDescription, tvPromocodeID;
    private ImageView ivOperator, ivRemove;
    private EditText txtAmount;
    private LinearLayout parametersLayout, promocode_layout, billDetailsLayout, billLayout;
    private Button btnConfirm;

    /**
     * has_promo "1" shows the apply-promocode link. check_token is overwritten before every post:
     * "1" after a successful PIN entry and "0" when PIN entry is turned off.
     */
    private String has_promo = "", check_token = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_prepaid_confirm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.confirmation);

        ivOperator = findViewById(R.id.ivOperator);
        tvOperator = findViewById(R.id.tvOperator);
        parametersLayout = findViewById(R.id.parametersLayout);
        txtAmount = findViewById(R.id.txtAmount);
        tvApplyPromocode = findViewById(R.id.tvApplyPromocode);
        promocode_layout = findViewById(R.id.promocode_layout);
        tvPromocodeID = findViewById(R.id.tvPromocodeID);
        tvPromocode = findViewById(R.id.tvPromocode);
        ivRemove = findViewById(R.id.ivRemove);
        tvPromocodeDescription = findViewById(R.id.tvPromocodeDescription);
        btnConfirm = findViewById(R.id.btnConfirm);
        billDetailsLayout = findViewById(R.id.billDetailsLayout);
        billLayout = findViewById(R.id.billLayout);

        tvApplyPromocode.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        promocode_layout.setVisibility(View.GONE);
        billDetailsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // All nine extras must be present. If any one is missing, none of the fields are read and
        // no rows are built, while plan and bill stay optional.
        if (intent.hasExtra("service_status") && intent.hasExtra("operator_id") && intent.hasExtra("operator_name") && intent.hasExtra("operator_image") && intent.hasExtra("mobile_number") && intent.hasExtra("circle_id") && intent.hasExtra("circle") && intent.hasExtra("amount") && intent.hasExtra("has_promo")) {
            service_status = (ServiceStatus) intent.getSerializableExtra("service_status");
            operator_id = intent.getStringExtra("operator_id");
            operator_name = intent.getStringExtra("operator_name");
            mobile_number = intent.getStringExtra("mobile_number");
            circle_id = intent.getStringExtra("circle_id");
            circle = intent.getStringExtra("circle");
            amount = intent.getStringExtra("amount");
            byte[] operator_image = intent.getByteArrayExtra("operator_image");
            has_promo = intent.getStringExtra("has_promo");

            if (intent.hasExtra("plan")) {
                plan = intent.getStringExtra("plan");
            }

            getSupportActionBar().setTitle(service_status.getService_name());
            ivOperator.setImageBitmap(Global.convertByteArrayToBitmap(operator_image));
            tvOperator.setText(operator_name);
            addViews();

            // Only the postpaid service lets the user edit the amount. Every other service keeps
            // the amount passed in the intent or set from the bill.
            if (service_status.getService_id().equals(ServiceType.POSTPAID_ID.toString())) {
                txtAmount.setEnabled(true);
            } else {
                txtAmount.setEnabled(false);
            }

            if (has_promo.equals("1")) {
                tvApplyPromocode.setVisibility(View.VISIBLE);
            } else {
                tvApplyPromocode.setVisibility(View.GONE);
            }

            // Each top-level key of the bill JSON becomes one label/value row in billLayout.
            // Clearing the layout first means rows from an earlier run are not kept.
            if (intent.hasExtra("bill")) {
                try {
                    billLayout.removeAllViews();
                    JSONObject billJSON = new JSONObject(intent.getStringExtra("bill"));
                    Iterator<?> keys = billJSON.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = billJSON.getString(key);

                        // Turn keys like "due_date" into a label like "Due Date"
                        String[] k;
                        if (key.contains("_")) {
                            k = key.split("_");
                        } else {
                            k = new String[] {key};
                        }

                        StringBuilder buff = new StringBuilder();
                        for (String s : k) {
                            if (buff.length() > 0) {
                                buff.append(" ");
                            }
                            // Capitalises the first letter of each piece, so "due_date" becomes
                            // "Due Date". An empty piece, as in "due__date", makes substring
                            // throw. The catch below then ends the loop, keeping the rows added so
                            // far and leaving billDetailsLayout hidden.
                            buff.append(s.substring(0, 1).toUpperCase()).append(s.substring(1));
                        }

                        key = buff.toString();

                        View view = LayoutInflater.from(MobilePrepaidConfirm.this).inflate(R.layout.bill_details_view, null);
                        TextView tvKey = view.findViewById(R.id.tvKey);
                        TextView tvValue = view.findViewById(R.id.tvValue);

                        tvKey.setText(key);
                        tvValue.setText(value);
                        billLayout.addView(view);

                        // Matches on the formatted label, so a key "amount" (shown as "Amount")
                        // replaces the amount that addViews set earlier. A key like "total_amount"
                        // does not match.
                        if (key.equalsIgnoreCase("amount")) {
                            txtAmount.setText(value);
                        }
                    }

                    // The bill section appears only if at least one row was added.
                    if (billLayout.getChildCount() > 0) {
                        billDetailsLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        tvApplyPromocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MobilePrepaidConfirm.this, SelectPromocode.class);
                // Sends the current, possibly edited amount, so promocodes are offered for what
                // will actually be charged. The choice comes back in onActivityResult under 1234.
                intent.putExtra("recharge_amount", txtAmount.getText().toString().trim());
                intent.putExtra("operator_id", operator_id);
                intent.putExtra("service_id", service_status.getService_id());
                startActivityForResult(intent, 1234);
            }
        });

        // Clearing tvPromocodeID means getParameters then sends an encrypted empty promocode_id,
        // and the apply link becomes available again.
        ivRemove.setOnClickListener(view -> {
            tvPromocodeID.setText("");
            tvPromocode.setText("");
            tvPromocodeDescription.setText("");
            promocode_layout.setVisibility(View.GONE);
            tvApplyPromocode.setVisibility(View.VISIBLE);
        });

        ClickGuard.guard(btnConfirm, new View[] {tvApplyPromocode, ivRemove});
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds the mobile-number and circle rows and, if present, the plan row. Removing all views
     * first keeps a repeat call from duplicating rows. It sets txtAmount from the intent amount,
     * and the bill parsing that runs after it in onCreate may replace that value.
     */
    private void addViews() {
        try {
            parametersLayout.removeAllViews();

            txtAmount.setText(amount);

            LayoutInflater layoutInflater = LayoutInflater.from(MobilePrepaidConfirm.this);
            View number_view = layoutInflater.inflate(R.layout.service_confirm_view, null);
            TextView tvParameterLabel = number_view.findViewById(R.id.tvParameterLabel);
            TextView tvParameter = number_view.findViewById(R.id.tvParameter);

            tvParameterLabel.setText(R.string.mobile_number);
            tvParameter.setText(mobile_number);
            parametersLayout.addView(number_view);

            View circle_view = layoutInflater.inflate(R.layout.service_confirm_view, null);
            TextView tvCircleLabel = circle_view.findViewById(R.id.tvParameterLabel);
            TextView tvCircle = circle_view.findViewById(R.id.tvParameter);

            tvCircleLabel.setText(R.string.circle);
            tvCircle.setText(circle);
            parametersLayout.addView(circle_view);

            if (plan != null) {
                View amount_view = layoutInflater.inflate(R.layout.service_confirm_view, null);
                TextView tvAmountLabel = amount_view.findViewById(R.id.tvParameterLabel);
                TextView tvAmount = amount_view.findViewById(R.id.tvParameter);

                tvAmountLabel.setText(R.string.plan);
                tvAmount.setText(plan);
                parametersLayout.addView(amount_view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfirmClick(View view) {
        // Shadows the amount field. Validation works only on what is currently typed.
        Double amount;

        try {
            String strAmount = txtAmount.getText().toString().trim();
            // Any text that does not parse, such as "" or "abc", falls back to 0.0, so it is
            // rejected the same way as zero or a negative value. For example, "12.50" parses to
            // 12.5 and goes on.
            amount = Double.parseDouble(strAmount);
        } catch (Exception e) {
            amount = 0.0;
        }

        if (amount.compareTo(0.0) <= 0) {
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        } else {
            boolean validate_pin = true;
            SharedPreferences pref = getSharedPreferences("pin_pref", MODE_PRIVATE);
            // PIN entry is required unless the preference exists and is stored as false. A missing
            // key keeps validate_pin true.
            if (pref.contains("validate_pin")) {
                validate_pin = pref.getBoolean("validate_pin", false);
            }

            if (validate_pin) {
                Intent intent = new Intent(MobilePrepaidConfirm.this, EnterPIN.class);
                intent.putExtra("isRecharge", true);
                intent.putExtra("service_id", service_status.getService_id());
                startActivityForResult(intent, 9874);
            } else {
                rechargeRequest("0");
            }
        }
    }

    /**
     * check_token has to be stored before postData, because getParameters reads the field rather
     * than taking it as an argument.
     */
    private void rechargeRequest(String checkToken) {
        check_token = checkToken;
        postData();
    }

    /**
     * Every value is encrypted with Global.encrypt. If one call throws, the map is returned with
     * only the keys added before the failure.
     */
    private HashMap<String, String> getParameters() {
        HashMap<String, String> data = new HashMap<>();

        try {
            data.put("service_type", Global.encrypt(service_status.getService_id()));
            data.put("operator_id", Global.encrypt(operator_id));
            data.put("promocode_id", Global.encrypt(tvPromocodeID.getText().toString().trim()));
            data.put("checkToken", Global.encrypt(check_token));
            data.put("number", Global.encrypt(mobile_number));
            data.put("circle", Global.encrypt(circle_id));
            // Reads the amount from the field at post time, so a postpaid edit or a bill amount is
            // what gets sent.
            data.put("amount", Global.encrypt(txtAmount.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    private void postData() {
        try {
            HashMap<String, String> parameters = getParameters();
            new RechargeRequest(MobilePrepaidConfirm.this, URLPaths.RECHARGE_REQUEST_URL, parameters).execute();

            // The result is set and the activity finishes right after execute is called, so the
            // caller is told "submitted" without waiting for the server's reply.
            Intent result = new Intent(MobilePrepaidConfirm.this, Service.class);
            result.putExtra("Response", ResponseCodes.RECHARGE_REQUEST_SUBMITTED.toString());
            result.putExtra("Amount", txtAmount.getText().toString().trim());
            setResult(RESULT_OK, result);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a PIN result whose Status extra is true goes on to post with token "1". A cancel or
        // a false status leaves the screen open for another try.
        if (requestCode == 9874 && resultCode == RESULT_OK) {
            if (data != null) {
                Boolean Status = data.getBooleanExtra("Status", false);

                if (Status) {
                    rechargeRequest("1");
                }
            }
        } else if (requestCode == 1234 && resultCode == RESULT_OK) {
            if (data != null) {
                String promocode_id = data.getStringExtra("promocode_id");
                String promocode = data.getStringExtra("promocode");
                String description = data.getStringExtra("description");

                // The hidden id view is the only place the chosen promocode is kept. The visible
                // card replaces the apply link until ivRemove clears it.
                tvPromocodeID.setText(promocode_id);
                tvPromocode.setText(promocode);
                tvPromocodeDescription.setText(description);
                promocode_layout.setVisibility(View.VISIBLE);
                tvApplyPromocode.setVisibility(View.GONE);
            }
        }
    }
}
