/*
 * Collects a remitter's mobile number, first name, last name and pincode, checks them, and posts
 * them to the server through ServerRequest, with this activity as the listener so the reply comes
 * back in onResponse. The mobile field can be prefilled from a "MobileNumber" intent extra. Reply
 * status "1" closes the screen with RESULT_OK at once. Status "4" first opens the
 * verification-code screen with an otpReference, and only a RESULT_OK from it (request code 1234)
 * closes this screen the same way. Any other status shows the server message and leaves the form
 * open for another try.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay2NewDMTRemitterRegistration extends AppCompatActivity implements ServerResponseListener {

    private Button btnRegister;

    private TextInputEditText txtMobileNumber, txtFirstName, txtLastName, txtPincode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtremitter_registration);

        getSupportActionBar().setTitle(R.string.remitter_registration);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtPincode = findViewById(R.id.txtPincode);
        btnRegister = findViewById(R.id.btnRegister);

        Intent intent = getIntent();
        // Only an extra that is present is copied, so a caller that sends no number gets an empty
        // field.
        if (intent.hasExtra("MobileNumber")) {
            txtMobileNumber.setText(intent.getStringExtra("MobileNumber"));
        }

        ClickGuard.guard(btnRegister);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Click handler for the register button; when checkInput fails nothing is sent. Values are
     * trimmed before Global.encrypt, matching the trimmed values that checkInput tested.
     */
    public void onRegisterClick(View view) {
        if (checkInput()) {
            HashMap<String, String> data = new HashMap<>();
            data.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
            data.put("firstName", Global.encrypt(txtFirstName.getText().toString().trim()));
            data.put("lastName", Global.encrypt(txtLastName.getText().toString().trim()));
            data.put("pinCode", Global.encrypt(txtPincode.getText().toString().trim()));

            ServerRequest request = new ServerRequest(Pay2NewDMTRemitterRegistration.this, Pay2NewDMTRemitterRegistration.this, URLPaths.PAY2NEW_DMT_REMITTER_REGISTRATION, data, Pay2NewDMTRemitterRegistration.this, true);
            request.execute();
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time. Mobile
     * errors appear as toasts, the others as field errors with focus moved to that field. Lengths
     * count trimmed characters: the mobile must be exactly 10 and the pincode exactly 6.
     */
    private Boolean checkInput() {
        Boolean b;

        if (txtMobileNumber.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_mobile_number));
            b = false;
        } else if (txtMobileNumber.getText().toString().trim().length() != 10) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_mobile_number));
            b = false;
        } else if (txtFirstName.getText().toString().trim().equals("")) {
            txtFirstName.setError(getResources().getString(R.string.please_enter_first_name));
            txtFirstName.requestFocus();
            b = false;
        } else if (txtLastName.getText().toString().trim().equals("")) {
            txtLastName.setError(getResources().getString(R.string.please_enter_last_name));
            txtLastName.requestFocus();
            b = false;
        } else if (txtPincode.getText().toString().trim().equals("")) {
            txtPincode.setError(getResources().getString(R.string.please_enter_pincode));
            txtPincode.requestFocus();
            b = false;
        } else if (txtPincode.getText().toString().trim().length() != 6) {
            txtPincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
            txtPincode.requestFocus();
            b = false;
        } else {
            b = true;
        }
        return b;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // When isError is true the reply is ignored here and the form stays as it was.
        if (!isError) {
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String message = json.getString("message");

                if (status.equals("1")) {
                    Global.showToast(this, ToastType.SUCCESS, message);
                    // The caller receives RESULT_OK. The intent only carries the
                    // Pay2NewDMTMobileVerification class and no extras.
                    setResult(RESULT_OK, new Intent(this, Pay2NewDMTMobileVerification.class));
                    finish();
                } else if (status.equals("4")) {
                    Global.showToast(this, ToastType.INFORMATION, message);

                    JSONObject data = json.getJSONObject("data");

                    String otpReference = data.getString("otpReference");

                    Intent intent = new Intent(this, Pay2NewDMTVerificationCode.class);
                    intent.putExtra("otpReference", otpReference);
                    startActivityForResult(intent, 1234);
                } else {
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the verification screen finishes registration; a cancel leaves
        // this form open.
        if (requestCode == 1234) {
            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent(this, Pay2NewDMTMobileVerification.class));
                finish();
            }
        }
    }

}
