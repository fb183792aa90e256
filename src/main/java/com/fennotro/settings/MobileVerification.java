/*
 * Collects a mobile number, checks it locally, then drives up to three server requests in sequence
 * to decide how the number is verified. SERVER_RESPONSE records which request is outstanding, and
 * onResponse uses it to route each reply: first the number check, then the OTP setting lookup,
 * then OTP generation. Depending on the setting, the flow ends by opening the OTP entry screen
 * with the number and the returned code, or EmailVerification with the number; both paths finish
 * this activity. Server error messages appear as toasts, while parse failures and exception
 * replies give no visible feedback.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.BuildConfig;
import com.fennotro.R;
import com.fennotro.VerifyMobileOTPNormal;
import com.fennotro.WebViewActivity;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class MobileVerification extends AppCompatActivity implements ServerResponseListener {

    private TextInputEditText txtMobileNumber;
    private Button btnSend;

    /**
     * Tag of the request whose reply is awaited, set just before each execute. Its starting value
     * 0 matches none of the three codes, so a reply arriving before any request is ignored.
     */
    private Integer SERVER_RESPONSE = 0;

    /**
     * The three codes are distinct tags, used in the order 2, then 3, then 1.
     */
    private final Integer CHECK_MOBILE_NUMBER = 2;
    private final Integer MOBILE_OTP_SETTING = 3;

    private final Integer POST_MOBILE_NUMBER = 1;
    CheckBox cbTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnSend = findViewById(R.id.btnSend);
        cbTerms = findViewById(R.id.cbTerms);

        // Pairs the text "Terms and Conditions" with a listener that opens WebViewActivity on the
        // terms URL from the build configuration. Reading the terms is separate from the consent:
        // the checkbox must still be ticked to pass checkInput.
        Global.makeLinks(cbTerms, new Pair[]{new Pair<String, View.OnClickListener>("Terms and Conditions", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MobileVerification.this, WebViewActivity.class);
                intent.putExtra("Title", getResources().getString(R.string.terms_and_conditions));
                intent.putExtra("Url", BuildConfig.TERMS_AND_CONDITIONS);
                startActivity(intent);
            }
        })});

        btnSend.setText(R.string.proceed);

        ClickGuard.guard(btnSend);
    }

    /**
     * The view parameter is unused. Nothing is sent unless checkInput returns true.
     */
    public void onSendClick(View view) {
        if(checkInput()) {

            HashMap<String, String> map = new HashMap<>();
            // The trimmed number is encrypted before sending; generateOTP sends it the same way.
            map.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
            // Set before execute so that the reply is routed to the number-check branch.
            SERVER_RESPONSE = CHECK_MOBILE_NUMBER;

            ServerRequest request = new ServerRequest(MobileVerification.this, MobileVerification.this, URLPaths.CHECK_MOBILE_NO_URL, map, MobileVerification.this, true);
            request.execute();
        }
    }

    @Override
    public void onResponse(String result, boolean isException) {
        // When isException is true the reply is dropped with no message, and SERVER_RESPONSE keeps
        // its value until the next tap resets it.
        if(!isException){

            // compareTo compares the Integer values; == on boxed Integers would compare
            // references.
            if(SERVER_RESPONSE.compareTo(CHECK_MOBILE_NUMBER) == 0){

                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");

                    // In this branch only status "2" continues the flow; any other status shows
                    // the server's message.
                    if(status.equals("2")) {

                        SERVER_RESPONSE = MOBILE_OTP_SETTING;

                        HashMap<String, String> map = new HashMap<>();
                        // This request sends an empty parameter map.
                        ServerRequest request = new ServerRequest(MobileVerification.this, MobileVerification.this, URLPaths.EMAIL_OTP_SETTING, map, MobileVerification.this, true);
                        request.execute();
                    }
                    else{
                        String message = object.getString("message");
                        Global.showToast(MobileVerification.this, ToastType.ERROR, message);
                    }

                } catch (Exception e) {
                    // A missing key or malformed JSON lands here and is only logged.
                    e.printStackTrace();
                }

            }
            else if(SERVER_RESPONSE.compareTo(MOBILE_OTP_SETTING) == 0){

                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");

                    if(status.equals("1")) {
                        JSONObject objData = object.getJSONObject("data");

                        // Defaults to "1" when data lacks the key, so a missing setting leads to
                        // OTP generation. Any other value, for example "0", sends the user to
                        // EmailVerification instead.
                        String mobileVerification = "1";
                        if(objData.has("dt_mobile_verification")){
                            mobileVerification = objData.getString("dt_mobile_verification");
                        }

                        if (mobileVerification.equals("1")) {
                            generateOTP();
                        }
                        else{
                            Intent intent = new Intent(MobileVerification.this, EmailVerification.class);
                            intent.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
                            startActivity(intent);
                            // finish drops this screen, so back from the next screen does not
                            // return here.
                            finish();
                        }
                    }
                    else{
                        String message = object.getString("message");
                        Global.showToast(MobileVerification.this, ToastType.ERROR, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(SERVER_RESPONSE.compareTo(POST_MOBILE_NUMBER) == 0){

                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");

                    if(status.equals("1")){

                        // The otp from the reply is forwarded to VerifyMobileOTPNormal along with
                        // the number and isDTRegistration set to true.
                        String otp = object.getString("otp");

                        Intent intent = new Intent(MobileVerification.this, VerifyMobileOTPNormal.class);
                        intent.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
                        intent.putExtra("OTP", otp);
                        intent.putExtra("isDTRegistration", true);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        String message = object.getString("message");
                        Global.showToast(MobileVerification.this, ToastType.ERROR, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Third step of the chain, reached only from the OTP-setting branch when the verification
     * setting is "1".
     */
    private void generateOTP() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
        SERVER_RESPONSE = POST_MOBILE_NUMBER;

        ServerRequest request = new ServerRequest(MobileVerification.this, MobileVerification.this, URLPaths.GENERATE_OTP, map, MobileVerification.this, true);
        request.execute();
    }

    /**
     * Checks run in order and stop at the first failure: empty input, then an exact length of 10
     * plus Global.validateMobileNumber, then the terms checkbox. Example: "12345" is not empty but
     * has length 5, so the valid-number error is set and false is returned. Only a failure on the
     * checkbox shows a toast; the other failures set an error on the field and focus it.
     */
    private Boolean checkInput(){
        Boolean flag = false;

        if(txtMobileNumber.getText().toString().trim().equals("")){
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            txtMobileNumber.requestFocus();
        }
        else{
            if(txtMobileNumber.getText().toString().trim().length() == 10 && Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())){
                if (!cbTerms.isChecked()) {
                    Global.showToast(MobileVerification.this, ToastType.ERROR, getResources().getString(R.string.please_check_terms_and_conditions));
                }
                else {
                    flag = true;
                }
            }
            else{
                txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                txtMobileNumber.requestFocus();
            }
        }

        return flag;
    }

}
