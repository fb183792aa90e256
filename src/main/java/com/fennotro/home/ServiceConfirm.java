/*
 * Shows a summary of a service payment and sends the payment request once the user confirms.
 * onCreate reads the service, operator, parameter set and optional plan and bill from the
 * launching intent. It lays them out through addViews and the bill loop and fills txtAmount. A
 * promocode is chosen in SelectPromocode under request 1234, and confirming may first pass through
 * EnterPIN under request 9874. Both answers come back through onActivityResult. Sending goes
 * through rechargeRequest, which records check_token, then postData, which builds encrypted fields
 * in getParameters, starts RechargeRequest and finishes at once with a submitted result.
 */
package com.fennotro.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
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
import com.fennotro.data.ServiceExtraParameters;
import com.fennotro.data.ServiceParameters;
import com.fennotro.data.ServiceParametersDetails;
import com.fennotro.data.ServiceStatus;
import com.fennotro.data.URLPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ServiceConfirm extends AppCompatActivity {

    private ImageView ivOperator;
    private TextView tvOperator;
    private LinearLayout parametersLayout, promocode_layout;
    private EditText txtAmount;
    private TextView tvApplyPromocode, tvPromocodeID, tvPromocode, tvPromocodeDescription;
    private ImageView ivRemove;
    private Button btnConfirm;

    private String operator_id, operator_name;
    private ServiceStatus service_status;
    private ServiceParameters service_parameters;

    private LinearLayout billDetailsLayout, billLayout;
    private GridLayout glAmount;

    /**
     * Plan text from the intent. When it is set, addViews appends it as the last summary row.
     */
    private String plan = null;
    /**
     * Set once the bill extra parses as a JSON object, and then sent whole as bill_details.
     */
    private JSONObject bill = null;
    /**
     * Sent as checkToken: "1" after a PIN was accepted, "0" when PIN entry is turned off.
     * rechargeRequest sets it before every send.
     */
    private String check_token = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_confirm);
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
        glAmount = findViewById(R.id.glAmount);

        tvApplyPromocode.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The promocode summary and the bill box start hidden. They appear only when a promocode
        // is chosen or a bill row is added.
        promocode_layout.setVisibility(View.GONE);
        billDetailsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // All five extras must be present. Otherwise nothing is filled in, and the operator and
        // parameter fields stay null.
        if ((intent.hasExtra("service_status")) && (intent.hasExtra("operator_id")) && (intent.hasExtra("operator_name")) && (intent.hasExtra("operator_image")) && (intent.hasExtra("service_parameters"))) {

            service_status = (ServiceStatus) intent.getSerializableExtra("service_status");
            operator_id = intent.getStringExtra("operator_id");
            operator_name = intent.getStringExtra("operator_name");
            service_parameters = (ServiceParameters) intent.getSerializableExtra("service_parameters");
            byte[] operator_image = intent.getByteArrayExtra("operator_image");

            if (intent.hasExtra("plan")) {
                plan = intent.getStringExtra("plan");
            }

            getSupportActionBar().setTitle(service_status.getService_name());
            ivOperator.setImageBitmap(Global.convertByteArrayToBitmap(operator_image));
            tvOperator.setText(operator_name);

            // addViews runs before the bill is read, so an amount in the bill replaces the amount
            // from the parameters.
            addViews();

            if (service_parameters.getHas_promo().equals("1")) {
                tvApplyPromocode.setVisibility(View.VISIBLE);
            } else {
                tvApplyPromocode.setVisibility(View.GONE);
            }

            // A disabled field still accepts setText, so the amount from the parameters, the bill
            // or a tapped amount option still fills it.
            if (service_parameters.getAmount_editable().equals("1")) {
                txtAmount.setEnabled(true);
            } else {
                txtAmount.setEnabled(false);
            }

            if (intent.hasExtra("bill")) {
                try {
                    billLayout.removeAllViews();
                    bill = new JSONObject(intent.getStringExtra("bill"));
                    Iterator i = bill.keys();
                    while (i.hasNext()) {
                        String bd_key = (String) i.next();
                        if (bd_key.equals("amountOptions")) {
                            glAmount.removeAllViews();
                            // Each key of amountOptions becomes a tile showing the key as its
                            // label and the key's value as the amount. Tapping a tile copies that
                            // amount into txtAmount.
                            JSONObject amountOptions = bill.getJSONObject(bd_key);
                            Iterator j = amountOptions.keys();
                            while (j.hasNext()) {
                                View amountLayout = LayoutInflater.from(ServiceConfirm.this).inflate(R.layout.bill_details_amount_layout, null);
                                final TextView tvAmount = amountLayout.findViewById(R.id.tvAmount);
                                TextView tvMonth = amountLayout.findViewById(R.id.tvMonth);

                                String key = (String) j.next();
                                tvAmount.setText(amountOptions.getString(key));
                                tvMonth.setText(key);

                                amountLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        txtAmount.setText(tvAmount.getText().toString().trim());
                                    }
                                });

                                // Zero width with column weight 1 makes the tiles split the grid's
                                // width equally.
                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                param.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                                param.width = 0;

                                glAmount.addView(amountLayout, param);
                            }
                        } else {
                            String value = bill.getString(bd_key);

                            String[] words;
                            // Snake-case keys become title case, so due_date gives "Due Date". An
                            // empty word, as from a leading or doubled underscore, makes substring
                            // throw. The outer catch then stops the loop, keeping the rows added
                            // so far.
                            if (bd_key.contains("_")) {
                                words = bd_key.split("_");
                            } else {
                                words = new String[]{bd_key};
                            }

                            StringBuilder key = new StringBuilder();
                            for (String w : words) {
                                if (key.length() > 0) {
                                    key.append(" ");
                                }
                                key.append(w.substring(0, 1).toUpperCase()).append(w.substring(1));
                            }

                            View billDetailsView;
                            LayoutInflater inflater = LayoutInflater.from(ServiceConfirm.this);
                            // Values over 50 characters use bill_details_view, and shorter ones
                            // use bill_details_view_1.
                            if (value.length() > 50) {
                                billDetailsView = inflater.inflate(R.layout.bill_details_view, null);
                            } else {
                                billDetailsView = inflater.inflate(R.layout.bill_details_view_1, null);
                            }
                            TextView tvKey = billDetailsView.findViewById(R.id.tvKey);
                            TextView tvValue = billDetailsView.findViewById(R.id.tvValue);

                            tvKey.setText(key.toString());
                            tvValue.setText(value);

                            billLayout.addView(billDetailsView);

                            // A bill key that reads as "amount" in any letter case also fills
                            // txtAmount.
                            if (key.toString().equalsIgnoreCase("amount")) {
                                txtAmount.setText(value);
                            }
                        }
                    }

                    // The box is shown only if a plain key produced a row. An amountOptions entry
                    // alone fills glAmount but leaves the box hidden.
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
            public void onClick(View v) {
                Intent intent = new Intent(ServiceConfirm.this, SelectPromocode.class);
                // The promocode screen gets the amount as currently typed, together with the
                // operator.
                intent.putExtra("recharge_amount", txtAmount.getText().toString().trim());
                intent.putExtra("operator_id", operator_id);
                startActivityForResult(intent, 1234);
            }
        });

        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the id means the next send carries an encrypted empty promocode_id.
                tvPromocodeID.setText("");
                tvPromocode.setText("");
                tvPromocodeDescription.setText("");
                promocode_layout.setVisibility(View.GONE);
                tvApplyPromocode.setVisibility(View.VISIBLE);
            }
        });

        ClickGuard.guard(btnConfirm, tvApplyPromocode, ivRemove);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds one label and value row per service parameter, except "amount", whose value goes into
     * txtAmount instead. For select fields the stored value is a JSON object: only its "value" is
     * shown, while getParameters sends its "key". An exception stops the loop at that parameter,
     * leaving earlier rows in place.
     */
    private void addViews() {
        try {
            ArrayList<ServiceParametersDetails> service_parameters_list = service_parameters.getParamsList();
            parametersLayout.removeAllViews();
            for (int i = 0; i < service_parameters_list.size(); i++) {
                ServiceParametersDetails details = service_parameters_list.get(i);
                if (details.getBackendName().equals("amount")) {
                    txtAmount.setText(details.getValue());
                } else {
                    View v = LayoutInflater.from(this).inflate(R.layout.service_confirm_view, null);
                    TextView tvParameterLabel = v.findViewById(R.id.tvParameterLabel);
                    TextView tvParameter = v.findViewById(R.id.tvParameter);

                    tvParameterLabel.setText(details.getParamName());
                    if (details.getField().equals("select")) {
                        JSONObject parameter_select = new JSONObject(details.getValue());
                        tvParameter.setText(parameter_select.getString("value"));
                    } else {
                        tvParameter.setText(details.getValue());
                    }

                    parametersLayout.addView(v);
                }
            }

            // The plan row is added after all parameter rows, so it always comes last.
            if (plan != null) {
                View v = LayoutInflater.from(this).inflate(R.layout.service_confirm_view, null);
                TextView tvParameterLabel = v.findViewById(R.id.tvParameterLabel);
                TextView tvParameter = v.findViewById(R.id.tvParameter);

                tvParameterLabel.setText(R.string.plan);
                tvParameter.setText(plan);

                parametersLayout.addView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. The amount must parse as a number above
     * zero. Blank or non-numeric input counts as 0.0 and puts the error on the field.
     */
    public void onConfirmClick(View view) {
        Double amount;

        try {
            amount = Double.parseDouble(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }

        if (amount.compareTo(0.0) <= 0) {
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        } else {
            Boolean validate_pin = true;
            // PIN entry is required unless the pin_pref store holds validate_pin. When that key
            // exists, its stored value decides.
            SharedPreferences sp = getSharedPreferences("pin_pref", Context.MODE_PRIVATE);
            if (sp.contains("validate_pin")) {
                validate_pin = sp.getBoolean("validate_pin", false);
            }
            if (validate_pin) {
                Intent intent = new Intent(ServiceConfirm.this, EnterPIN.class);
                intent.putExtra("isRecharge", true);
                startActivityForResult(intent, 9874);
            } else {
                // Skipping the PIN sends checkToken "0".
                rechargeRequest("0");
            }
        }
    }

    private void rechargeRequest(String isValidate) {
        // check_token must be set before postData, because getParameters reads it while building
        // the fields.
        check_token = isValidate;
        postData();
    }

    /**
     * Every value goes through Global.encrypt. The fixed keys go in first, so a parameter whose
     * backend name matches one of them overwrites it in the map. On an exception, the map is
     * returned with whatever was added before it.
     */
    private HashMap<String, String> getParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("service_type", Global.encrypt(service_status.getService_id()));
            params.put("operator_id", Global.encrypt(operator_id));
            params.put("promocode_id", Global.encrypt(tvPromocodeID.getText().toString().trim()));
            params.put("checkToken", Global.encrypt(check_token));

            ArrayList<ServiceParametersDetails> service_parameters_list = service_parameters.getParamsList();
            for (int i = 0; i < service_parameters_list.size(); i++) {
                ServiceParametersDetails details = service_parameters_list.get(i);
                if (details.getBackendName().equals("amount")) {
                    // The amount comes from the field, not the stored parameter, so edits and
                    // tapped options are what get sent.
                    params.put(details.getBackendName(), Global.encrypt(txtAmount.getText().toString().trim()));
                } else if (details.getField().equals("select")) {
                    JSONObject parameter_select = new JSONObject(details.getValue());
                    params.put(details.getBackendName(), Global.encrypt(parameter_select.getString("key")));
                } else if (details.getField().equals("date")) {
                    // Date fields are converted using the parameter's bill_pay format before
                    // encryption.
                    String billpay_format = details.getBill_pay();
                    String input_date = details.getValue();
                    String date = ServiceExtraParameters.getDate(billpay_format, input_date);
                    params.put(details.getBackendName(), Global.encrypt(date));
                } else {
                    params.put(details.getBackendName(), Global.encrypt(details.getValue()));
                }
            }

            if (bill != null) {
                params.put("bill_details", Global.encrypt(bill.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private void postData() {
        try {
            HashMap<String, String> params = getParameters();
            // The request is started and the screen finishes straight away without waiting for its
            // reply. The caller learns only that the request was submitted, plus the amount.
            RechargeRequest request = new RechargeRequest(ServiceConfirm.this, URLPaths.RECHARGE_REQUEST_URL, params);
            request.execute();

            Intent intent = new Intent(ServiceConfirm.this, Service.class);
            intent.putExtra("Response", ResponseCodes.RECHARGE_REQUEST_SUBMITTED.toString());
            intent.putExtra("Amount", txtAmount.getText().toString().trim());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A PIN result sends the request only when Status is true. A false or missing Status
        // leaves the screen open with nothing sent. For both request codes, cancelled results and
        // a null intent are ignored.
        if ((requestCode == 9874) && (resultCode == RESULT_OK) && (data != null)) {
            Boolean status = data.getBooleanExtra("Status", false);
            if (status) {
                rechargeRequest("1");
            }
        } else if ((requestCode == 1234) && (resultCode == RESULT_OK) && (data != null)) {
            String promocode_id = data.getStringExtra("promocode_id");
            String promocode = data.getStringExtra("promocode");
            String description = data.getStringExtra("description");

            // The chosen id is what getParameters later sends as promocode_id. The link is hidden
            // until ivRemove clears the choice.
            tvPromocodeID.setText(promocode_id);
            tvPromocode.setText(promocode);
            tvPromocodeDescription.setText(description);

            promocode_layout.setVisibility(View.VISIBLE);
            tvApplyPromocode.setVisibility(View.GONE);
        }
    }
}
