/*
 * Handles the email step of sign-up: it takes an address, checks it with the server, and then
 * either requests an email OTP or goes straight to Registration. A click sends the encrypted email
 * to CHECK_EMAIL_ID_URL. Status "2" there leads to a settings request, and the
 * "email_verification" flag in that reply chooses between generateOTP and Registration. The single
 * SERVER_RESPONSE field records which request is in flight, so every request sets it before
 * execute and onResponse branches on it. The mobile number and refer code come from the intent and
 * are forwarded to whichever screen comes next.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class CustomerEmailVerification extends AppCompatActivity implements ServerResponseListener {

    private EditText txtEmailID;
    private Button btnSend;
    private String MobileNumber = "";

    /**
     * Tag of the request in flight. The initial 0 matches none of the three constants, so
     * onResponse ignores a reply while it is 0.
     */
    private Integer SERVER_RESPONSE = 0;
    private final Integer POST_EMAIL_ID = 3;
    private final Integer CHECK_EMAIL_ID = 4;
    private final Integer EMAIL_OTP_SETTING = 1;

    private String refer_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_email_verification);

        txtEmailID = findViewById(R.id.txtEmailID);
        btnSend = findViewById(R.id.btnSend);

        Intent intent = getIntent();
        // Both extras must be present. If either is missing, both fields keep their empty defaults
        // and empty strings are forwarded later.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            refer_code = intent.getStringExtra("ReferCode");
        }

        btnSend.setText(R.string.proceed);

        ClickGuard.guard(btnSend);
    }

    public void onSendClick(View v) {
        // Nothing is sent when validation fails; checkEmailInput has already marked the field.
        if (checkEmailInput()) {
            HashMap<String, String> postData = new HashMap<>();
            // The trimmed address goes through Global.encrypt before sending, while the plain text
            // stays in the field for the intents built later.
            postData.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));

            // Set before execute so the reply is routed to the CHECK_EMAIL_ID branch.
            SERVER_RESPONSE = CHECK_EMAIL_ID;
            new ServerRequest(this, this, URLPaths.CHECK_EMAIL_ID_URL, postData, this, true).execute();
        }
    }

    private Boolean checkEmailInput() {
        boolean flag;
        if (txtEmailID.getText().toString().trim().equals("")) {
            flag = false;
            txtEmailID.setError(getResources().getString(R.string.please_enter_email_id));
            txtEmailID.requestFocus();
        } else if (!txtEmailID.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(txtEmailID.getText().toString().trim()).matches()) {
            flag = false;
            txtEmailID.setError(getResources().getString(R.string.please_enter_valid_email_id));
            txtEmailID.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // When isError is true this method does nothing, and the screen stays as it is.
        if (!isError) {
            if (SERVER_RESPONSE.compareTo(POST_EMAIL_ID) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On status "1" the reply carries the OTP itself, which is forwarded so the
                    // next screen can compare the typed code against it.
                    if (jsonObject.getString("status").equals("1")) {
                        String OTP = jsonObject.getString("otp");

                        Intent intent = new Intent(CustomerEmailVerification.this, CustomerVerifyEmailOTP.class);
                        intent.putExtra("MobileNumber", MobileNumber);
                        intent.putExtra("EmailID", txtEmailID.getText().toString().trim());
                        intent.putExtra("OTP", OTP);
                        intent.putExtra("ReferCode", refer_code);
                        startActivity(intent);
                        // finish removes this screen, so going back from the OTP screen does not
                        // return to email entry.
                        finish();
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(CustomerEmailVerification.this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (SERVER_RESPONSE.compareTo(CHECK_EMAIL_ID) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "2" from the check endpoint lets the flow continue; any other
                    // status shows the server's message.
                    if (jsonObject.getString("status").equals("2")) {

                        SERVER_RESPONSE = EMAIL_OTP_SETTING;
                        // The settings request has an empty body, and its reply is handled in the
                        // EMAIL_OTP_SETTING branch below.
                        new ServerRequest(this, this, URLPaths.EMAIL_OTP_SETTING, new HashMap<>(), this, true).execute();
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(CustomerEmailVerification.this, ToastType.ERROR, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(EMAIL_OTP_SETTING) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // A missing "email_verification" key counts as "1", so an OTP is required
                        // unless the server returns another value. For example, "0" skips straight
                        // to Registration.
                        String verification = jsonData.has("email_verification") ? jsonData.getString("email_verification") : "1";
                        if (verification.equals("1")) {
                            generateOTP();
                        } else {
                            // Without email verification, Registration receives the same extras as
                            // the OTP path, minus the OTP.
                            Intent intent = new Intent(CustomerEmailVerification.this, Registration.class);
                            intent.putExtra("MobileNumber", MobileNumber);
                            intent.putExtra("EmailID", txtEmailID.getText().toString().trim());
                            intent.putExtra("ReferCode", refer_code);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(CustomerEmailVerification.this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests an email OTP. Switching SERVER_RESPONSE to POST_EMAIL_ID routes the reply to the
     * first branch of onResponse, which opens CustomerVerifyEmailOTP.
     */
    private void generateOTP() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));

        SERVER_RESPONSE = POST_EMAIL_ID;
        new ServerRequest(this, this, URLPaths.GENERATE_EMAIL_OTP, postData, this, true).execute();
    }
}
