/*
 * Verifies a mobile number with a one-time code through Firebase phone authentication and, on
 * success, opens ForgotPassword with the same number. onCreate reads the number from the launching
 * intent, builds the verification callbacks and starts verification. onCodeSent stores the
 * verification ID and resend token, then starts a 60-second countdown that hides the resend link
 * until it ends. The code is typed only through the in-app keyboard, which is wired to the
 * OtpView's input connection. A full six-character entry or the keyboard's submit builds a
 * credential from the stored verification ID, and both this and automatic completion end in
 * signInWithPhoneAuthCredential.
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

public class VerifyOTP extends AppCompatActivity implements OnSubmitListener {

    private InAppKeyboard keyboard;
    private OtpView otp_view;

    /**
     * Number without a country code, taken from the intent extra; when the extra is absent it
     * stays empty and verification is never started.
     */
    private String MobileNumber = "";

    private TextView tvResendOTP, count;
    private LinearLayout resend_layout;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private FirebaseAuth mAuth;

    /**
     * Set only in onCodeSent, so it is null until a code has been sent.
     */
    private String mVerificationId;

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Token from the latest onCodeSent, passed to resendVerificationCode so the request counts as
     * a resend of the same verification.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;

    /**
     * Countdown length: 1 × 60000 ms = 60 s, the same span as the 60-second timeout given to
     * verifyPhoneNumber and the "60" written by setProgressBarValues.
     */
    private Long timeCountInMilliSeconds = 1 * 60000L;
    private CountDownTimer countDownTimer;
    private TimerStatus timerStatus = TimerStatus.STOPPED;

    private static final String TAG = "PhoneAuthActivity";

    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";

    /**
     * True from a successful verifyPhoneNumber call until a completed or failed callback; carried
     * across recreation through the saved state.
     */
    private boolean mVerificationInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otp_view = findViewById(R.id.otp_view);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        resend_layout = findViewById(R.id.resend_layout);
        count = findViewById(R.id.count);

        mAuth = FirebaseAuth.getInstance();

        // Built before startPhoneNumberVerification below, which needs it; the same object also
        // serves every resend.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // Instant verification or automatic code retrieval supplies a credential directly,
                // so sign-in runs without manual entry.
                mVerificationInProgress = false;
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                mVerificationInProgress = false;

                // Only these two failure types show a message; any other FirebaseException ends
                // verification without feedback.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Global.showToast(VerifyOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_mobile_number));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Global.showToast(VerifyOTP.this, ToastType.WARNING, getResources().getString(R.string.cannot_send_otp));
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {

                mVerificationId = verificationId;
                mResendToken = token;

                // Resets the label to 60 before each countdown, including after a resend.
                setProgressBarValues();
                createTimer();
            }
        };

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            // validatePhoneNumber rejects only an empty number, showing a toast; no length or
            // format check is made.
            if (validatePhoneNumber()) {
                startPhoneNumberVerification(MobileNumber);
            }
        }

        ClickGuard.guard(tvResendOTP);

        // Consumes every touch so the view's own touch handling never runs and the system keyboard
        // is not opened by tapping; input comes only from InAppKeyboard.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Hands the OtpView's input connection to the in-app keyboard so its keys edit the code
        // text directly.
        InputConnection inputConnection = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);

        keyboard.setSubmitListener(this);

        // Submits as soon as the last digit is filled, so the keyboard's submit is a second path
        // into the same check.
        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String Otp) {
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
        // Sends the trimmed text with the stored verification ID; nothing is sent when checkInput
        // fails.
        if (checkInput()) {
            verifyPhoneNumberWithCode(mVerificationId, otp_view.getText().toString().trim());
        }
    }

    /**
     * Returns true only for trimmed text of exactly six characters; "12345" fails the length test
     * and empty text fails the first test, both showing the same toast and refocusing the field.
     */
    private Boolean checkInput() {
        Boolean value = false;

        if (otp_view.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else if (!(otp_view.getText().toString().trim().length() == 6)) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else {
            value = true;
        }
        return value;
    }

    /**
     * Resends to the same number with the last token, which is null if onCodeSent has not run yet.
     */
    public void onResendCodeClick(View view) {
        resendVerificationCode(MobileNumber, mResendToken);
    }

    /**
     * Hides the resend link and shows the countdown layout; each tick writes whole seconds left,
     * e.g. 42000 ms shows "42". onFinish writes 60000 / 1000 = 60, hides the countdown and shows
     * the resend link again.
     */
    private void createTimer() {
        tvResendOTP.setVisibility(View.GONE);

        timerStatus = TimerStatus.STARTED;
        resend_layout.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                count.setText(String.valueOf(millisUntilFinished / 1000));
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
        // Keeps the in-progress flag across recreation such as a rotation.
        outState.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        try {
            // Prefixes the country code +91 to the stored digits and asks for a 60-second timeout;
            // passing the activity ties the callbacks to its lifecycle.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks);
            // Set only when the call returns without throwing.
            mVerificationInProgress = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validatePhoneNumber() {
        try {
            if (TextUtils.isEmpty(MobileNumber)) {
                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.invalid_mobile_number));
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try {
            // getCredential only pairs the ID with the code; whether the code is right is decided
            // by the sign-in that follows.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        try {
            // The listener is scoped to this activity, so it is dropped if the activity stops
            // before the task finishes.
            mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        // Forwards the same number to ForgotPassword and finishes, so Back does
                        // not return to code entry.
                        Intent intent = new Intent(VerifyOTP.this, ForgotPassword.class);
                        intent.putExtra("MobileNumber", MobileNumber);
                        startActivity(intent);
                        finish();
                    } else {
                        // Only a wrong code shows a message; other sign-in failures leave the
                        // screen as it is.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            Global.showToast(VerifyOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_code));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
