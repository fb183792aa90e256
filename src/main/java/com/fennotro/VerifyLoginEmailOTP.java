/*
 * Confirms a login by having the server email a one-time code and comparing the user's entry with
 * the code returned in the reply. When started with all three extras, it resets the countdown
 * label and requests a code. Each successful reply stores the new code and starts a 60-second
 * countdown, after which the resend link reappears. The OtpView ignores touches and gets its text
 * only from the InAppKeyboard through an InputConnection. A correct code saves the mobile number
 * and password through Global.savePreferences and requests a token through Token.
 */
package com.fennotro;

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
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyLoginEmailOTP extends AppCompatActivity implements OnSubmitListener, ServerResponseListener {

    /**
     * OTP starts empty and is replaced by each successful reply, so only the latest code is
     * accepted after a resend.
     */
    private String OTP = "", MobileNumber = "", Password = "", Email;
    private InAppKeyboard keyboard;
    private OtpView otp_view;
    private LinearLayout resend_layout;
    private TextView tvResendOTP, count;
    private CountDownTimer countDownTimer;
    /**
     * 60000 ms gives a 60-second countdown shown in whole seconds.
     */
    private Long timeCountInMilliSeconds = Long.valueOf(60000);
    private TimerStatus timerStatus = TimerStatus.STOPPED;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otp_view = findViewById(R.id.otp_view);
        resend_layout = findViewById(R.id.resend_layout);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        count = findViewById(R.id.count);

        Intent intent = getIntent();
        // Without all three extras no code is requested, and OTP stays empty. checkInput requires
        // six characters, so no entry can then match.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("Password") && intent.hasExtra("Email")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            Password = intent.getStringExtra("Password");
            Email = intent.getStringExtra("Email");

            setProgressBarValues();
            sendOTP();
        }

        ClickGuard.guard(tvResendOTP);

        // Returning true consumes every touch, so the view does not react to taps. Text reaches it
        // only through the in-app keyboard.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The keyboard writes into the OtpView through this connection.
        InputConnection inputConnection = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(inputConnection);
        keyboard.setSubmitListener(this);

        // Filling all digits submits automatically, through the same onSubmit that the keyboard's
        // submit key uses.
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

    /**
     * Runs the format check first, then compares the trimmed entry exactly with the last code
     * received.
     */
    private void onSubmit() {
        if (checkInput()) {
            if (!otp_view.getText().toString().trim().equals(OTP)) {
                otp_view.setError(getResources().getString(R.string.please_enter_valid_otp));
                otp_view.requestFocus();
            } else {
                Global.savePreferences(this, MobileNumber, Password);
                new Token(true, false).getToken(this, this);
            }
        }
    }

    /**
     * An empty entry and a wrong length both show the same message and refocus the field.
     */
    private Boolean checkInput() {
        Boolean isValid = false;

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
     * Hides the resend link and shows the countdown while it runs. onFinish restores the label to
     * 60 and swaps the link back in.
     */
    private void createTimer() {
        tvResendOTP.setVisibility(View.GONE);
        timerStatus = TimerStatus.STARTED;
        resend_layout.setVisibility(View.VISIBLE);

        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 42500 ms remaining displays "42".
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

    /**
     * A resend requests a fresh code, and the countdown restarts only when that reply has status
     * "1".
     */
    public void onResendCodeClick(View view) {
        sendOTP();
    }

    private void sendOTP() {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("email", Global.encrypt(Email));

        new ServerRequest(this, this, URLPaths.GENERATE_EMAIL_OTP, postData, this, true).execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Replies flagged as errors are dropped, so the timer does not restart and the stored code
        // stays unchanged.
        if (!isError) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.getString("status").equals("1")) {
                    OTP = jsonObject.getString("otp");
                    createTimer();
                } else {
                    String Message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.ERROR, Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
