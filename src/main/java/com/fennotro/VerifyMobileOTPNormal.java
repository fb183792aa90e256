/*
 * Checks a six-digit code typed on the in-app keyboard against an OTP passed in the intent, then
 * routes to one of several flows. onCreate reads the number, the OTP, an optional refer code or
 * password and at most one mode flag, then starts a one-minute countdown that hides the resend
 * link. On a match, onSubmit acts on the first true flag in this order: registration, Google
 * registration, forgot password, login, DT registration. Resending posts the number to
 * GENERATE_OTP; a status-1 reply replaces the stored OTP and restarts the countdown.
 */
package com.fennotro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.Token;
import com.fennotro.data.URLPaths;
import com.fennotro.settings.EmailVerification;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyMobileOTPNormal extends AppCompatActivity implements OnSubmitListener, ServerResponseListener {

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private InAppKeyboard keyboard;
    private OtpView otp_view;
    private LinearLayout resend_layout;
    /**
     * OTP holds the expected code and is replaced on each successful resend.
     */
    private String MobileNumber = "", OTP = "", refer_code = "";

    private String password = "";

    /**
     * Mode flags. onCreate reads at most one of them from the intent: the first extra present in
     * its order.
     */
    private Boolean isRegistration = false, isGoogleRegistration = false, isForgotPassword = false , isLoginOTP = false, isDTRegistration = false;

    private CountDownTimer countDownTimer;
    private TextView count, tvResendOTP;
    private Long timeCountInMilliSeconds = 1 * 60000L;
    private VerifyMobileOTPNormal.TimerStatus timerStatus = VerifyMobileOTPNormal.TimerStatus.STOPPED;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile_otpnormal);

        keyboard = findViewById(R.id.keyboard);
        otp_view = findViewById(R.id.otp_view);
        resend_layout = findViewById(R.id.resend_layout);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        count = findViewById(R.id.count);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OTP")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            OTP = intent.getStringExtra("OTP");
            // ReferCode and Password exclude each other. When ReferCode is present, the Password
            // extra is ignored and password stays empty.
            if (intent.hasExtra("ReferCode")) {
                refer_code = intent.getStringExtra("ReferCode");
            } else if (intent.hasExtra("Password")){
                password = intent.getStringExtra("Password");
            }

            // Only the first flag extra found is read, so an intent carrying both isRegistration
            // and isLoginOTP acts only on isRegistration.
            if(intent.hasExtra("isRegistration")){
                isRegistration = intent.getBooleanExtra("isRegistration",false);
            }else if(intent.hasExtra("isGoogleRegistration")){
                isGoogleRegistration = intent.getBooleanExtra("isGoogleRegistration",false);
            }else if(intent.hasExtra("isForgotPassword")){
                isForgotPassword = intent.getBooleanExtra("isForgotPassword",false);
            }else if(intent.hasExtra("isLoginOTP")){
                isLoginOTP = intent.getBooleanExtra("isLoginOTP",false);
            } else if (intent.hasExtra("isDTRegistration")) {
                isDTRegistration = intent.getBooleanExtra("isDTRegistration",false);
            }
        }

        // The countdown starts as soon as the screen is created rather than after a send callback.
        setProgressBarValues();
        createTimer();

        ClickGuard.guard(tvResendOTP);

        // Consuming every touch keeps the system keyboard closed, so input comes only from the
        // InAppKeyboard.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        InputConnection ic = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);
        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                onSubmit();
            }
        });
    }

    @Override
    public void onSubmitClick(Boolean isSubmit) {
        if (isSubmit) {
            onSubmit();
        }
    }

    private void onSubmit() {
        if (checkInput()) {
            // A well-formed code that differs from OTP only sets an error on the view, and none of
            // the flows run.
            if (!otp_view.getText().toString().trim().equals(OTP)) {
                otp_view.setError(getResources().getString(R.string.please_enter_valid_otp));
                otp_view.requestFocus();
            }else if(isRegistration){
                Intent i = new Intent(VerifyMobileOTPNormal.this, MobileNumberVerified.class);
                i.putExtra("MobileNumber", MobileNumber);
                i.putExtra("ReferCode", refer_code);
                startActivity(i);
                finish();
            }else if(isGoogleRegistration){
                // Returns RESULT_OK to the calling screen instead of starting a new one.
                setResult(RESULT_OK,new Intent(VerifyMobileOTPNormal.this,UserRegistration.class));
                finish();
            }else if(isForgotPassword){
                Intent i = new Intent(VerifyMobileOTPNormal.this, ForgotPassword.class);
                i.putExtra("MobileNumber", MobileNumber);
                startActivity(i);
                finish();
            }else if(isLoginOTP){
                // Login stores the number and the password from the intent, then calls
                // Token.getToken. This branch does not finish the activity itself.
                Global.savePreferences(VerifyMobileOTPNormal.this, MobileNumber, password);
                new Token(true, false).getToken(VerifyMobileOTPNormal.this, VerifyMobileOTPNormal.this);
            } else if (isDTRegistration) {
                Intent i = new Intent(VerifyMobileOTPNormal.this, EmailVerification.class);
                i.putExtra("MobileNumber", MobileNumber);
                startActivity(i);
                finish();
            }
        }
    }

    // Validation to check input is empty or not
    private Boolean checkInput() {
        Boolean isValid = false;

        // Empty input and input of the wrong length get the same toast. For example, a four-digit
        // entry is rejected before it is compared with OTP.
        if (otp_view.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else if (otp_view.getText().toString().trim().length() != 6) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Bound from the layout. The reply arrives in onResponse, which handles only this request.
     */
    public void onResendCodeClick(View view){
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("mobile", Global.encrypt(MobileNumber));
        new ServerRequest(VerifyMobileOTPNormal.this, VerifyMobileOTPNormal.this, URLPaths.GENERATE_OTP, data, VerifyMobileOTPNormal.this, true).execute();
    }

    private void createTimer()
    {
        tvResendOTP.setVisibility(View.GONE);
        timerStatus = VerifyMobileOTPNormal.TimerStatus.STARTED;
        resend_layout.setVisibility(View.VISIBLE);
        // Counts down 60000 ms in 1000 ms ticks and shows whole seconds left, so 15200 ms shows
        // 15.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

            // Callback function, fired on regular interval
            public void onTick(long millisUntilFinished) {
                count.setText(String.valueOf(millisUntilFinished / 1000));
            }

            // Callback function, fired  when the time is up
            public void onFinish() {
                // Shows 60 again (60000 / 1000), hides the countdown row and shows the resend
                // link.
                count.setText(String.valueOf(timeCountInMilliSeconds / 1000));
                setProgressBarValues();
                timerStatus = VerifyMobileOTPNormal.TimerStatus.STOPPED;
                resend_layout.setVisibility(View.GONE);
                tvResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();
        countDownTimer.start();
    }

    private void setProgressBarValues()
    {
        // Resets the label to 60, the same value as timeCountInMilliSeconds / 1000.
        int OTP_TIMER = 60;
        count.setText(String.valueOf(OTP_TIMER));
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are ignored, leaving the old OTP and the resend link as they were.
        if (!isError) {
            try {
                JSONObject main = new JSONObject(response);
                String status = main.getString("status");
                if (status.equals("1")) {
                    // The new code replaces the old one, so only the latest OTP matches. The
                    // countdown then restarts and hides the resend link.
                    OTP = main.getString("otp");
                    createTimer();
                }else{
                    // Any other status shows the server's message and leaves OTP unchanged.
                    String message = main.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
