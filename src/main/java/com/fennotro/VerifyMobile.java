/*
 * Starts the forgot-password flow for a mobile number. onSendClick checks for a ten-digit number
 * and posts it, passed through Global.encrypt, to CHECK_MOBILE_NO_URL. onResponse uses
 * SERVER_RESPONSE to tell which request the reply belongs to. A status of 1 from the check sends a
 * second request to GENERATE_OTP, and a status of 1 from that opens VerifyMobileOTPNormal with the
 * number, the returned OTP and isForgotPassword, then closes this screen.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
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

public class VerifyMobile extends AppCompatActivity implements ServerResponseListener {

    /**
     * Records which request is outstanding so that the single onResponse callback can route the
     * reply. It starts at 0, which matches neither tag.
     */
    private Integer SERVER_RESPONSE = 0;
    /**
     * Request tags. The numbers do not follow send order: the check (2) goes out before the OTP
     * request (1).
     */
    private final Integer CHECK_MOBILE_NUMBER = 2, POST_MOBILE_NUMBER = 1;
    private EditText txtMobileNumber;
    private Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);

        // View Casting
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnSend = findViewById(R.id.btnSend);
        ClickGuard.guard(btnSend);
    }

    // Method call after user click on Send OTP button
    public void onSendClick(View view){
        if (checkInput()) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

            // The tag is set before execute so that the reply is read as the mobile-number check.
            SERVER_RESPONSE = CHECK_MOBILE_NUMBER;
            new ServerRequest(VerifyMobile.this, VerifyMobile.this, URLPaths.CHECK_MOBILE_NO_URL, data, VerifyMobile.this, true).execute();
        }
    }

    // Method for handling server response
    @Override
    public void onResponse(String response, boolean isError) {
        // Replies flagged as errors are not handled here.
        if (!isError) {
            if (SERVER_RESPONSE.compareTo(CHECK_MOBILE_NUMBER) == 0) {
                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");
                    if (status.equals("1")) {
                        HashMap<String, String> data = new HashMap<String, String>();
                        // Re-reads the field, so the number sent is the field's text at the moment
                        // the check reply arrives.
                        data.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

                        // Retags before sending so that the next reply is read as the OTP
                        // response.
                        SERVER_RESPONSE = POST_MOBILE_NUMBER;
                        new ServerRequest(VerifyMobile.this, VerifyMobile.this, URLPaths.GENERATE_OTP, data, VerifyMobile.this, true).execute();
                    } else {
                        // Any status other than 1 shows the server's message and stops the flow.
                        String message = main.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (SERVER_RESPONSE.compareTo(POST_MOBILE_NUMBER) == 0) {
                try {
                    JSONObject main = new JSONObject(response);
                    String status = main.getString("status");
                    if (status.equals("1")) {
                        // The server's OTP goes to the next screen in the intent, where it is
                        // compared with what the user types.
                        String otp = main.getString("otp");
                        Intent i = new Intent(VerifyMobile.this, VerifyMobileOTPNormal.class);
                        i.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
                        i.putExtra("OTP", otp);
                        // This flag makes VerifyMobileOTPNormal go on to ForgotPassword after a
                        // matching code.
                        i.putExtra("isForgotPassword", true);
                        startActivity(i);
                        finish();
                    } else {
                        String message = main.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Validation to check input is empty or not
    private Boolean checkInput() {
        Boolean isValid = false;

        if (txtMobileNumber.getText().toString().trim().equals("")) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            txtMobileNumber.requestFocus();
        } else if ((txtMobileNumber.getText().toString().trim().length() != 10) || !(Global.validateMobileNumber(txtMobileNumber.getText().toString().trim()))) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            txtMobileNumber.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }
}
