/*
 * Collects an email address and takes it through up to three server calls before moving on with
 * the mobile number passed in. The address is checked first, and only a status of "2" continues to
 * a request for the OTP setting. If that setting requires verification, an OTP is generated and
 * VerifyEmailOTP opens with the mobile number, email and OTP. Otherwise MemberRegistration opens
 * with the mobile number and email. SERVER_RESPONSE tags the request in flight so onResponse can
 * route each reply, and each reply handler sends the next request.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class EmailVerification extends AppCompatActivity implements ServerResponseListener {

    private EditText txtEmailID;
    private Button btnSend;
    /**
     * Stays empty when the MobileNumber extra is missing, and is forwarded as is to whichever
     * screen opens next.
     */
    private String MobileNumber = "";

    /**
     * Request tags. The start value 0 matches none of them, so a reply that arrives before any
     * request is sent is ignored.
     */
    private Integer SERVER_RESPONSE = 0, POST_EMAIL_ID = 3, CHECK_EMAIL_ID = 4, EMAIL_OTP_SETTING = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);

        txtEmailID = findViewById(R.id.txtEmailID);
        btnSend = findViewById(R.id.btnSend);

        Intent intent = getIntent();
        if(intent.hasExtra("MobileNumber")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
        }

        btnSend.setText(R.string.proceed);

        ClickGuard.guard(btnSend);
    }

    public void onSendClick(View v) {
        if (checkEmailInput()) {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));
            SERVER_RESPONSE = CHECK_EMAIL_ID;
            new ServerRequest(this, this, URLPaths.CHECK_EMAIL_ID_URL, postData, this, true).execute();
        }
    }

    /**
     * Trims the text, then rejects an empty value or one that Patterns.EMAIL_ADDRESS doesn't
     * match, putting the error on the field and focusing it.
     */
    private Boolean checkEmailInput() {
        Boolean inputValidate = false;

        if(txtEmailID.getText().toString().trim().equals("")) {
            txtEmailID.setError(getResources().getString(R.string.please_enter_email_id));
            txtEmailID.requestFocus();
        } else if(!txtEmailID.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(txtEmailID.getText().toString().trim()).matches()) {
            txtEmailID.setError(getResources().getString(R.string.please_enter_valid_email_id));
            txtEmailID.requestFocus();
        } else {
            inputValidate = true;
        }

        return inputValidate;
    }

    @Override
    public void onResponse(String result, boolean isError) {
        // Error replies are ignored here and parse failures are only printed, so the user stays on
        // this screen.
        if (!isError) {
            if (SERVER_RESPONSE.compareTo(POST_EMAIL_ID) == 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("status").equals("1")) {
                        String OTP = json.getString("otp");

                        Intent intent = new Intent(EmailVerification.this, VerifyEmailOTP.class);
                        intent.putExtra("MobileNumber", MobileNumber);
                        intent.putExtra("EmailID", txtEmailID.getText().toString().trim());
                        intent.putExtra("OTP", OTP);
                        startActivity(intent);
                        // finish removes this screen, so going back from the OTP screen doesn't
                        // return here.
                        finish();
                    } else {
                        String message = json.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(CHECK_EMAIL_ID) == 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");

                    // Here status "2", not "1", is the value that lets the flow continue. Every
                    // other status shows the server message.
                    if(status.equals("2")) {
                        SERVER_RESPONSE = EMAIL_OTP_SETTING;
                        new ServerRequest(this, this, URLPaths.EMAIL_OTP_SETTING, new HashMap<>(), this, true).execute();
                    } else {
                        String message = json.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(EMAIL_OTP_SETTING) == 0) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");

                    if (status.equals("1")) {
                        JSONObject jsonData = json.getJSONObject("data");

                        // Verification defaults to required. Only a dt_email_verification that is
                        // present with a value other than "1" skips the OTP step.
                        String is_otp_required = "1";
                        if (jsonData.has("dt_email_verification")) {
                            is_otp_required = jsonData.getString("dt_email_verification");
                        }

                        if (is_otp_required.equals("1")) {
                            generateOTP();
                        } else {
                            Intent intent = new Intent(EmailVerification.this, MemberRegistration.class);
                            intent.putExtra("MobileNumber", MobileNumber);
                            intent.putExtra("EmailID", txtEmailID.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        String message = json.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Re-reads the field, so the address sent is whatever it holds when the settings reply
     * arrives.
     */
    private void generateOTP() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));
        SERVER_RESPONSE = POST_EMAIL_ID;
        new ServerRequest(this, this, URLPaths.GENERATE_EMAIL_OTP, postData, this, true).execute();
    }
}
