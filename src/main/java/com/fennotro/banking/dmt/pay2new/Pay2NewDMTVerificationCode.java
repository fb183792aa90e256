/*
 * Collects a six-digit OTP through an in-app keyboard and posts it, together with the reference
 * passed in by the launching screen, to the OTP verification endpoint. Either the OtpView
 * completing or the keyboard's Go key leads into onSubmit. On a status "1" reply the activity
 * returns RESULT_OK with an intent whose target class depends on the flag the caller passed, then
 * finishes; other replies only show the server's message.
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay2NewDMTVerificationCode extends AppCompatActivity implements OnSubmitListener, ServerResponseListener {

    private OtpView otp_view;
    private InAppKeyboard keyboard;

    private String otpReference;
    /**
     * At most one flag is set, chosen in onCreate; when all are false, the success result names
     * the remitter-registration screen.
     */
    private Boolean isDelete = false, isMobileVerification = false, isAddBeneficiary = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtverification_code);

        otp_view = findViewById(R.id.otp_view);
        keyboard = findViewById(R.id.keyboard);
        // Consumes every touch so taps never reach the OtpView itself; digits arrive only through
        // the in-app keyboard bound to the view's InputConnection below.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        InputConnection ic = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        // Filling every box submits straight away, without needing Go.
        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                onSubmit();
            }
        });

        Intent intent = getIntent();
        // Flags are read only when an otpReference is given, and only the first extra present
        // counts: isDelete wins over isMobileVerification, which wins over isAddBeneficiary.
        if (intent.hasExtra("otpReference")) {
            otpReference = intent.getStringExtra("otpReference");
            if (intent.hasExtra("isDelete")) {
                isDelete = intent.getBooleanExtra("isDelete", false);
            } else if (intent.hasExtra("isMobileVerification")) {
                isMobileVerification = intent.getBooleanExtra("isMobileVerification", false);
            } else if (intent.hasExtra("isAddBeneficiary")) {
                isAddBeneficiary = intent.getBooleanExtra("isAddBeneficiary", false);
            }
        }
    }

    @Override
    public void onSubmitClick(Boolean goClicked) {
        // Submit events with goClicked false are ignored.
        if (goClicked) {
            onSubmit();
        }
    }

    private void onSubmit() {
        // Exactly six characters after trimming are required; any other length only shows an error
        // toast and sends nothing.
        if (otp_view.getText().toString().trim().length() == 6) {
            HashMap<String, String> data = new HashMap<String, String>();
            // Both the code and the reference pass through Global.encrypt before being sent.
            data.put("otp", Global.encrypt(otp_view.getText().toString().trim()));
            data.put("otpReference", Global.encrypt(otpReference));

            String url = URLPaths.PAY2NEW_DMT_OTP_VERIFICATION;

            ServerRequest request = new ServerRequest(this, this, url, data, this, true);
            request.execute();
        } else {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = object.getString("message");
                if (status.equals("1")) {
                    Global.showToast(this, ToastType.SUCCESS, message);
                    Intent intent;
                    // This intent is never started; it only travels back to the caller as result
                    // data naming the screen for the current flow, with registration as the
                    // fallback.
                    if (isDelete) {
                        intent = new Intent(this, Pay2NewDMTBeneficiaries.class);
                    } else if (isMobileVerification) {
                        intent = new Intent(this, Pay2NewDMTMobileVerification.class);
                    } else if (isAddBeneficiary) {
                        intent = new Intent(this, Pay2NewDMTAddBeneficiary.class);
                    } else {
                        intent = new Intent(this, Pay2NewDMTRemitterRegistration.class);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, so the user sees no feedback.
                e.printStackTrace();
            }
        }
    }
}
