/*
 * Drives phone-number verification by one-time code for a customer sign-up flow, using Firebase
 * phone auth. onCreate reads the number and refer code from the launching intent and, if present,
 * requests a code; Firebase answers through mCallbacks, which store the verification id and resend
 * token and start a 60-second countdown that hides the resend link until it ends. Digits typed on
 * the in-app keyboard feed the OTP view, and a full entry or a submit press builds a credential
 * from the stored id and signs in. A successful sign-in passes both intent values on to
 * MobileNumberVerified and closes this screen.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.concurrent.TimeUnit;

public class CustomerVerifyMobileOTP extends AppCompatActivity implements OnSubmitListener {

    private static final String TAG = "PhoneAuthActivity";

    private InAppKeyboard keyboard;
    private OtpView otp_view;
    private LinearLayout resend_layout;
    private TextView count, tvResendOTP;
    /**
     * Empty until read from the intent; a successful sign-in forwards both values to the next
     * screen.
     */
    private String MobileNumber = "", refer_code = "";

    /**
     * Countdown length, also used by onFinish to reset the displayed seconds to 60000 / 1000 = 60.
     */
    private Long timeCountInMilliSeconds = (long) (60 * 1000);

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    /**
     * STARTED while the countdown runs, so a send failure does not show the resend link during a
     * countdown.
     */
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    private CountDownTimer countDownTimer;

    private FirebaseAuth mAuth;
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";
    private boolean mVerificationInProgress = false;
    /**
     * Set by onCodeSent; onSubmit relies on it when it builds the credential.
     */
    private String mVerificationId;
    /**
     * Set by onCodeSent and passed back on resend.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_verify_mobile_otp);

        // Restores the in-progress flag before the views and callbacks are set up.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otp_view = findViewById(R.id.otp_view);
        resend_layout = findViewById(R.id.resend_layout);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        count = findViewById(R.id.count);

        mAuth = FirebaseAuth.getInstance();

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Firebase finished verification without the user typing the code, so sign in straight
            // away.
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                mVerificationInProgress = false;
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                mVerificationInProgress = false;
                // Invalid-number and too-many-requests failures only show a toast; only other
                // failures may also reveal the resend link.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Global.showToast(CustomerVerifyMobileOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_mobile_number));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Global.showToast(CustomerVerifyMobileOTP.this, ToastType.WARNING, getResources().getString(R.string.cannot_send_otp));
                } else {
                    Global.showToast(CustomerVerifyMobileOTP.this, ToastType.ERROR, getResources().getString(R.string.cannot_send_otp));
                    if (timerStatus == TimerStatus.STOPPED) {
                        tvResendOTP.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Keeps the id and token for the later code check and resend, then resets the counter
            // text and starts the countdown.
            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                mVerificationId = verificationId;
                mResendToken = token;
                setProgressBarValues();
                createTimer();
            }
        };

        Intent it = getIntent();
        // Both extras must be present, otherwise no code is requested.
        if (it.hasExtra("MobileNumber") && it.hasExtra("ReferCode")) {
            MobileNumber = it.getStringExtra("MobileNumber");
            refer_code = it.getStringExtra("ReferCode");

            if (validatePhoneNumber()) {
                startPhoneNumberVerification(MobileNumber);
            }
        }

        ClickGuard.guard(tvResendOTP);

        // Returning true consumes every touch on the OTP view; digits instead arrive through the
        // input connection handed to the in-app keyboard below.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        InputConnection ic = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        // Filling all digits submits at once, along the same path as the keyboard's submit key.
        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                onSubmit();
            }
        });
    }

    /**
     * Only a true flag triggers a submit.
     */
    @Override
    public void onSubmitClick(Boolean isSubmit) {
        if(isSubmit) {
            onSubmit();
        }
    }

    private void onSubmit() {
        if (checkInput()) {
            String code = otp_view.getText().toString().trim();
            verifyPhoneNumberWithCode(mVerificationId, code);
        }
    }

    /**
     * Rejects blank input and any length other than 6, with the same message; for example "12345"
     * fails on length.
     */
    private Boolean checkInput() {
        Boolean flag = false;
        if(otp_view.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else if(otp_view.getText().toString().trim().length() != 6) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Asks for a new code for the same number, passing the stored resend token.
     */
    public void onResendCodeClick(View v) {
        resendVerificationCode(MobileNumber, mResendToken);
    }

    /**
     * Hides the resend link and shows the countdown row until onFinish swaps them back.
     */
    private void createTimer() {
        tvResendOTP.setVisibility(View.GONE);
        timerStatus = TimerStatus.STARTED;
        resend_layout.setVisibility(View.VISIBLE);
        // Ticks once a second; with 42500 ms left the counter shows 42, since integer division
        // drops the fraction.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                count.setText(String.valueOf((millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                count.setText(String.valueOf(timeCountInMilliSeconds / 1000));
                setProgressBarValues();
                timerStatus = TimerStatus.STOPPED;
                resend_layout.setVisibility(View.GONE);
                tvResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();
        countDownTimer.start();
    }

    private void setProgressBarValues() {
        count.setText("60");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the in-progress flag across recreation; onCreate reads it back through
        // onRestoreInstanceState.
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    /**
     * Prefixes the +91 country code to the stored number and gives Firebase 60 seconds; the result
     * arrives through mCallbacks.
     */
    private void startPhoneNumberVerification(String phoneNumber) {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    "+91" + phoneNumber,
                    60,
                    TimeUnit.SECONDS,
                    this,
                    mCallbacks);
            // Set only when the request call itself does not throw.
            mVerificationInProgress = true;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that the number is non-empty and shows a toast if it is not; format is not
     * checked here.
     */
    private boolean validatePhoneNumber() {
        try {
            if (TextUtils.isEmpty(MobileNumber)) {
                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.invalid_mobile_number));
                return false;
            }

            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Pairs the typed code with the verification id from onCodeSent; any exception is printed and
     * no message is shown.
     */
    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as startPhoneNumberVerification, plus the token so Firebase sends a fresh code
     * for the earlier session.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    "+91" + phoneNumber,
                    60,
                    TimeUnit.SECONDS,
                    this,
                    mCallbacks,
                    token);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared end point for auto-verification and manually entered codes.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        try {
            mAuth.signInWithCredential(credential)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            // finish removes this screen so going back does not return to code
                            // entry.
                            if (task.isSuccessful()) {
                                Intent intent = new Intent(CustomerVerifyMobileOTP.this, MobileNumberVerified.class);
                                intent.putExtra("MobileNumber", MobileNumber);
                                intent.putExtra("ReferCode", refer_code);
                                startActivity(intent);
                                finish();
                            } else {
                                // Only a wrong code gets a toast; other sign-in failures leave the
                                // screen unchanged with no message.
                                if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                    Global.showToast(CustomerVerifyMobileOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_code));
                                }
                            }
                        }
                    });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
