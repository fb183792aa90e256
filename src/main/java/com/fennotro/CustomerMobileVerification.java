/*
 * Handles the mobile step of sign-up, using the same request-chaining scheme as the email screen.
 * A click validates a 10-digit number and checks it at CHECK_MOBILE_NO_URL. Status "2" there
 * triggers a settings request, whose "mobile_verification" flag decides the next step. With
 * verification on, GENERATE_OTP is called and its reply opens VerifyMobileOTPNormal with the OTP
 * and isRegistration true. With it off, the number goes straight to CustomerEmailVerification.
 * SERVER_RESPONSE holds the tag of the single request in flight, and onResponse branches on it.
 */
package com.fennotro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class CustomerMobileVerification extends AppCompatActivity implements ServerResponseListener {

    private EditText txtMobileNumber;
    private Button btnSend;

    /**
     * The initial 0 matches no tag, so a reply arriving while it is 0 falls through every branch.
     */
    private Integer SERVER_RESPONSE = 0;
    private final Integer CHECK_MOBILE_NUMBER = 2;
    private final Integer MOBILE_OTP_SETTING = 3;
    private final Integer POST_MOBILE_NUMBER = 1;

    private String refer_code = "";
    private LinearLayout refer_layout;
    private TextView tvReferMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_mobile_verification);

        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnSend = findViewById(R.id.btnSend);
        refer_layout = findViewById(R.id.refer_layout);
        tvReferMessage = findViewById(R.id.tvReferMessage);

        // Finishes when stored login_pref username/password or google_login_pref email/pass exist.
        // finish only marks the activity to close, so the rest of onCreate still runs.
        SharedPreferences sharedPreferences = getSharedPreferences("login_pref", MODE_PRIVATE);
        SharedPreferences sharedPreferences2 = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        if (sharedPreferences.contains("username") && sharedPreferences.contains("password")) {
            finish();
        } else if (sharedPreferences2.contains("email") && sharedPreferences2.contains("pass")) {
            finish();
        }

        btnSend.setText(R.string.proceed);

        ClickGuard.guard(btnSend);
    }

    public void onSendClick(View v) {
        // The number is sent only after checkInput passes. It is trimmed and passed through
        // Global.encrypt, while the plain value stays in the field for later intents.
        if (checkInput()) {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

            // Tagged before execute so the reply lands in the CHECK_MOBILE_NUMBER branch.
            SERVER_RESPONSE = CHECK_MOBILE_NUMBER;
            new ServerRequest(this, this, URLPaths.CHECK_MOBILE_NO_URL, postData, this, true).execute();
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Failed requests are ignored here; only successful bodies are parsed.
        if (!isError) {
            if (SERVER_RESPONSE.compareTo(CHECK_MOBILE_NUMBER) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "2" continues the flow; any other status shows the server's
                    // "message" as an error toast.
                    if (jsonObject.getString("status").equals("2")) {
                        SERVER_RESPONSE = MOBILE_OTP_SETTING;
                        // The settings call uses the same URLPaths.EMAIL_OTP_SETTING endpoint as
                        // the email screen, but this branch reads the "mobile_verification" key
                        // from its data.
                        new ServerRequest(this, this, URLPaths.EMAIL_OTP_SETTING, new HashMap<>(), this, true).execute();
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(CustomerMobileVerification.this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(MOBILE_OTP_SETTING) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // A missing key defaults to "1", meaning an OTP is requested. Any other
                        // value skips to the email step.
                        String verification = jsonData.has("mobile_verification") ? jsonData.getString("mobile_verification") : "1";

                        if (verification.equals("1")) {
                            generateOTP();
                        } else {
                            // Skipping mobile OTP moves on to email verification, carrying the
                            // trimmed number and refer_code.
                            Intent intent = new Intent(CustomerMobileVerification.this, CustomerEmailVerification.class);
                            intent.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
                            intent.putExtra("ReferCode", refer_code);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(CustomerMobileVerification.this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(POST_MOBILE_NUMBER) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("1")) {
                        // The OTP comes back in the reply and is forwarded for comparison on the
                        // next screen, together with isRegistration true.
                        String OTP = jsonObject.getString("otp");

                        Intent intent = new Intent(CustomerMobileVerification.this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
                        intent.putExtra("ReferCode", refer_code);
                        intent.putExtra("OTP", OTP);
                        intent.putExtra("isRegistration", true);
                        startActivity(intent);
                        finish();
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(CustomerMobileVerification.this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * flag starts false and only the last branch sets it. For example, "98765" fails the length
     * check, "98765 43210" is 11 characters after trimming and also fails, and 10 characters must
     * still pass Global.validateMobileNumber.
     */
    private Boolean checkInput() {
        boolean flag = false;
        if (txtMobileNumber.getText().toString().trim().equals("")) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            txtMobileNumber.requestFocus();
        } else if (txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            txtMobileNumber.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Switching the tag to POST_MOBILE_NUMBER makes the GENERATE_OTP reply open
     * VerifyMobileOTPNormal.
     */
    private void generateOTP() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

        SERVER_RESPONSE = POST_MOBILE_NUMBER;
        new ServerRequest(this, this, URLPaths.GENERATE_OTP, postData, this, true).execute();
    }
}
