/*
 * Verifies a registering user's mobile number by SMS code, using Firebase phone authentication.
 * onCreate reads name, email and mobile from the launching intent and requests a code for the
 * number with a "+91" prefix. The shared callbacks store the verification id and resend token when
 * the code is sent, then start a 60-second countdown that hides the resend link. Digits come only
 * from an in-app keyboard wired to the OtpView's input connection, and a full or submitted code
 * becomes a credential for sign-in. Automatic verification and manual entry both end in
 * signInWithPhoneAuthCredential, which returns RESULT_OK and finishes on success.
 */
package com.fennotro;

import android.app.Activity;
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

import androidx.annotation.NonNull;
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
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken;
import com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.concurrent.TimeUnit;

public class UserRegVerifyOTP extends AppCompatActivity implements OnSubmitListener {

    private static final String TAG = "PhoneAuthActivity";
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";
    /**
     * Countdown length is 60000 ms, shown as 60 seconds, the same as the 60-second timeout passed
     * to verifyPhoneNumber.
     */
    private Long timeCountInMilliSeconds = 1 * 60000L;
    private enum TimerStatus {STARTED, STOPPED}
    /**
     * Set to STARTED in createTimer and back to STOPPED in the timer's onFinish.
     */
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    /**
     * One callbacks object serves both the first request and every resend, so both write the same
     * mVerificationId and mResendToken fields.
     */
    private OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Stays null until onCodeSent runs, and onSubmit passes whatever value it holds to
     * getCredential.
     */
    private String mVerificationId;
    private ForceResendingToken mResendToken;
    private TextView count;
    private CountDownTimer countDownTimer;
    /**
     * True once verifyPhoneNumber returns without throwing, and false after either completion
     * callback; kept across recreation through the saved instance state.
     */
    private boolean mVerificationInProgress = false;
    private FirebaseAuth mAuth;
    private String mobile, name, email;
    private InAppKeyboard keyboard;
    private OtpView otp_view;
    private LinearLayout resend_layout;
    private TextView tvResendOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reg_verify_otp);

        // Restores the flag before the views are bound; on recreation Android also calls
        // onRestoreInstanceState itself after onStart.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);

        keyboard = findViewById(R.id.keyboard);
        otp_view = findViewById(R.id.otp_view);
        resend_layout = findViewById(R.id.resend_layout);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        count = findViewById(R.id.count);

        mAuth = FirebaseAuth.getInstance();

        // Initialize phone auth callbacks
        mCallbacks = new OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Called when the SDK verifies the number without the user typing a code, so it
                // goes straight to sign-in.
                mVerificationInProgress = false;

                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                mVerificationInProgress = false;

                // Only these two failure types show a toast; any other exception only clears the
                // flag.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Global.showToast(UserRegVerifyOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_mobile_number));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Global.showToast(UserRegVerifyOTP.this, ToastType.WARNING, getResources().getString(R.string.cannot_send_otp));
                }
            }

            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull ForceResendingToken token) {
                mVerificationId = verificationId;
                mResendToken = token;

                // Resets the label to 60 before the new countdown starts ticking.
                setProgressBarValues();
                createTimer();
            }
        };

        Intent intent = getIntent();
        // A code is requested only when all three extras are present; otherwise mobile stays null
        // and no verification starts.
        if (intent.hasExtra("Name") && intent.hasExtra("Email") && intent.hasExtra("Mobile")) {
            name = intent.getStringExtra("Name");
            email = intent.getStringExtra("Email");
            mobile = intent.getStringExtra("Mobile");

            if (validatePhoneNumber())
                startPhoneNumberVerification(mobile);
        }

        ClickGuard.guard(tvResendOTP);

        // Returning true consumes every touch, so tapping the field does nothing and digits arrive
        // only through the in-app keyboard.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The connection from a blank EditorInfo lets InAppKeyboard commit text straight into
        // otp_view.
        InputConnection ic = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);
        // Filling every box runs the same checks and sign-in as the submit key.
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
        if (checkInput())
            verifyPhoneNumberWithCode(mVerificationId, otp_view.getText().toString().trim());
    }

    private Boolean checkInput() {
        Boolean flag = false;

        // Empty input and a wrong length show the same message; only exactly six characters after
        // trimming pass, so "12345" fails and "123456" is submitted.
        if (otp_view.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else if (otp_view.getText().toString().trim().length() != 6) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else {
            flag = true;
        }

        return flag;
    }

    public void onResendCodeClick(View view) {
        // Uses the token saved in onCodeSent, so a resend is tied to the earlier request; the link
        // is visible only after the countdown ends.
        resendVerificationCode(mobile, mResendToken);
    }

    private void createTimer() {
        tvResendOTP.setVisibility(View.GONE);
        timerStatus = TimerStatus.STARTED;
        resend_layout.setVisibility(View.VISIBLE);

        // Ticks every 1000 ms, and onTick shows whole seconds left by integer division, so 42750
        // ms shows 42.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                count.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Shows 60000 / 1000 = 60 again, then swaps the countdown area for the resend
                // link.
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
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        try {
            // The mobile number is expected without a country code, so "9876543210" is sent as
            // "+919876543210"; passing this activity ties the callbacks to its lifecycle.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks);
            // Set only after the call returns, so if verifyPhoneNumber throws, the flag stays
            // false and the exception is only printed.
            mVerificationInProgress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validatePhoneNumber() {
        try {
            // Only emptiness is checked, so any non-empty string passes and goes to Firebase
            // unchanged.
            if (TextUtils.isEmpty(mobile)) {
                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.invalid_mobile_number));
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try {
            // Pairs the code typed by the user with the id from onCodeSent; a wrong code is not
            // caught here but surfaces as a failed sign-in task.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            // The extra token argument makes Firebase send a fresh SMS for the same number instead
            // of treating this as a new request.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        try {
            mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    // On success the caller receives RESULT_OK with an intent whose target class
                    // is UserRegistration, and this screen closes.
                    if (task.isSuccessful()) {
                        Intent data = new Intent(UserRegVerifyOTP.this, UserRegistration.class);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else {
                        // Only an invalid-credential failure, such as a wrong code, gets a
                        // message; other failures leave the screen unchanged and silent.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            Global.showToast(UserRegVerifyOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_code));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
