/*
 * Verifies a login by phone OTP through Firebase phone authentication. onCreate reads the mobile
 * number and password from the intent, starts verification, and wires the in-app keyboard and OTP
 * view so that six typed digits or the submit key turn into a credential built from the stored
 * verification id. The shared Firebase callbacks record the verification id and resend token, then
 * start a one-minute countdown that hides the resend link until it ends. A successful sign-in,
 * from automatic verification or from the typed code, saves the number and password with
 * Global.savePreferences and then calls Token.getToken.
 */
package com.fennotro;

import android.annotation.SuppressLint;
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
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;
import com.fennotro.data.Token;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.concurrent.TimeUnit;

/**
 * Implements OnSubmitListener so that the InAppKeyboard's submit key reaches onSubmitClick.
 */
public class VerifyLoginOTP extends AppCompatActivity implements OnSubmitListener {

    /**
     * Set to STARTED when createTimer runs and back to STOPPED when the countdown finishes.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private InAppKeyboard keyboard;
    private OtpView otp_view;
    private LinearLayout resend_layout;
    private String MobileNumber = "", Password = "";

    private CountDownTimer countDownTimer;
    private TextView count, tvResendOTP;
    /**
     * One minute in milliseconds (1 × 60000 = 60000). It is the countdown length, and dividing it
     * by 1000 gives the 60 shown when the countdown finishes.
     */
    private Long timeCountInMilliSeconds = 1 * 60000L;
    private VerifyLoginOTP.TimerStatus timerStatus = VerifyLoginOTP.TimerStatus.STOPPED;

    private static final String TAG = "PhoneAuthActivity";
    /**
     * Bundle key under which mVerificationInProgress is saved and restored when the activity is
     * recreated.
     */
    private static final String KEY_VERIFY_IN_PROGRESS = "key_verify_in_progress";

    private FirebaseAuth mAuth;

    /**
     * Set to true only after verifyPhoneNumber returns without throwing, and cleared by the
     * completion or failure callback. It is carried across recreation through the saved state.
     */
    private boolean mVerificationInProgress = false;
    /**
     * Assigned only in onCodeSent and read when a credential is built from the typed code.
     */
    private String mVerificationId;
    /**
     * Token from onCodeSent that resendVerificationCode passes back to Firebase for a resend to
     * the same number.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_otp);

        // Restores the flag early, before the views are bound. Android also calls
        // onRestoreInstanceState later in the lifecycle when there is saved state.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        keyboard = findViewById(R.id.keyboard);
        otp_view = findViewById(R.id.otp_view);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        resend_layout = findViewById(R.id.resend_layout);
        count = findViewById(R.id.count);

        // Firebase Authentication Initialization
        mAuth = FirebaseAuth.getInstance();

        // One callback object serves both the first request and every resend, so both paths update
        // the same id, token and timer.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Firebase produced a credential without the user typing a code, so sign-in runs
                // directly.
                mVerificationInProgress = false;
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                mVerificationInProgress = false;

                // Only these two failure types show a toast. Any other exception just clears the
                // progress flag.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Global.showToast(VerifyLoginOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_mobile_number));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Global.showToast(VerifyLoginOTP.this, ToastType.WARNING, getResources().getString(R.string.cannot_send_otp));
                }
            }

            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // Keeps the id and the resend token, resets the label to 60 and starts the
                // countdown. Each resend that reaches this callback starts a new countdown.
                mVerificationId = verificationId;
                mResendToken = token;
                setProgressBarValues();
                createTimer();
            }
        };

        Intent intent = getIntent();
        // Verification starts only when both extras are present and the number is non-empty.
        // Otherwise the screen stays idle with an empty MobileNumber.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("Password")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            Password = intent.getStringExtra("Password");
            if (validatePhoneNumber()) {
                startPhoneNumberVerification(MobileNumber);
            }
        }
        ClickGuard.guard(tvResendOTP);

        // Consuming every touch stops the system keyboard from opening, so digits arrive only
        // through the InAppKeyboard attached below.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Gives the custom keyboard the OTP view's input connection, so its keys edit the view's
        // text directly.
        InputConnection ic = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);
        // Filling every digit submits automatically, the same as pressing the keyboard's submit
        // key.
        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                onSubmit();
            }
        });
    }

    @Override
    public void onSubmitClick(Boolean isSubmit) {
        // Only a true flag submits; false is ignored.
        if (isSubmit) {
            onSubmit();
        }
    }

    private void onSubmit() {
        if (checkInput()) {
            // Builds a credential from the stored verification id and the trimmed six-digit code.
            verifyPhoneNumberWithCode(mVerificationId, otp_view.getText().toString().trim());
        }
    }

    // Validation to check input is empty or not
    private Boolean checkInput() {
        Boolean isValid = false;

        // An empty code and a code of the wrong length get the same toast. For example, 12345
        // fails on length and 123456 passes.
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
     * Bound from the layout. Resends to the same number using the saved resend token.
     */
    public void onResendCodeClick(View view){
        resendVerificationCode(MobileNumber, mResendToken);
    }

    private void createTimer()
    {
        tvResendOTP.setVisibility(View.GONE);
        timerStatus = VerifyLoginOTP.TimerStatus.STARTED;
        resend_layout.setVisibility(View.VISIBLE);
        // Counts down from 60000 ms in 1000 ms ticks. Each tick shows whole seconds left, so 42500
        // ms shows 42.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

            // Callback function, fired on regular interval
            public void onTick(long millisUntilFinished) {
                count.setText(String.valueOf(millisUntilFinished / 1000));
            }

            // Callback function, fired  when the time is up
            public void onFinish() {
                // When time runs out, the label goes back to 60 (60000 / 1000), the countdown row
                // is hidden and the resend link is shown.
                count.setText(String.valueOf(timeCountInMilliSeconds / 1000));
                setProgressBarValues();
                timerStatus = VerifyLoginOTP.TimerStatus.STOPPED;
                resend_layout.setVisibility(View.GONE);
                tvResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();
        countDownTimer.start();
    }

    /**
     * Resets the label to 60, the same value as timeCountInMilliSeconds / 1000.
     */
    private void setProgressBarValues()
    {
        int OTP_TIMER = 60;
        count.setText(String.valueOf(OTP_TIMER));
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putBoolean(KEY_VERIFY_IN_PROGRESS, mVerificationInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mVerificationInProgress = savedInstanceState.getBoolean(KEY_VERIFY_IN_PROGRESS);
    }

    private void startPhoneNumberVerification(String phoneNumber) {
        try{
            // Requests a code for the number with the fixed +91 prefix and a 60-second timeout,
            // bound to this activity. The flag is set only if the call does not throw.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber,60, TimeUnit.SECONDS,this,mCallbacks);
            mVerificationInProgress = true;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Only checks that MobileNumber is non-empty; its length and format are not checked here.
     */
    private boolean validatePhoneNumber() {
        try {
            if (TextUtils.isEmpty(MobileNumber)) {
                Global.showToast(this,ToastType.ERROR,getResources().getString(R.string.invalid_mobile_number));
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try{
            // Pairs the verification id from onCodeSent with the typed code. An exception here is
            // printed and shows no toast.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        try {
            // Sends the same request as startPhoneNumberVerification plus the resend token, but
            // leaves mVerificationInProgress unchanged.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, 60, TimeUnit.SECONDS, this, mCallbacks, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        try{
            // The listener is bound to this activity, so Firebase removes it if the activity stops
            // before the task completes.
            mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        // On success, stores the number and password, then calls Token.getToken
                        // with this activity as both arguments.
                        Global.savePreferences(VerifyLoginOTP.this, MobileNumber, Password);
                        new Token(true, false).getToken(VerifyLoginOTP.this, VerifyLoginOTP.this);
                    } else {
                        // Only a rejected credential gets the invalid-code toast; any other
                        // failure shows nothing.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            Global.showToast(VerifyLoginOTP.this, ToastType.ERROR, getResources().getString(R.string.invalid_code));
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
