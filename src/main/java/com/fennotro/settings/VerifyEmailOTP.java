/*
 * Shows a six-digit code entry screen that takes input only from an in-app keyboard and checks the
 * entered code against the one passed in the launching intent. On a match it opens member
 * registration with the mobile number and email. A 60-second countdown hides the resend link until
 * it runs out. A resend posts the encrypted email to the server, and onResponse replaces the
 * expected code and restarts the countdown. Submission happens through the keyboard's submit
 * callback, or on its own once the code view is full.
 */
package com.fennotro.settings;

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
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifyEmailOTP extends AppCompatActivity implements OnSubmitListener, ServerResponseListener {

    /**
     * All three stay empty unless the intent carries all three extras; with OTP left empty, no
     * six-digit entry can match in onSubmit.
     */
    private String MobileNumber = "", OTP = "", Email = "";
    private InAppKeyboard keyboard;
    private OtpView otp_view;
    private LinearLayout resend_layout;
    private TextView tvResendOTP, count;
    /**
     * Countdown length; onFinish divides it by 1000 to show 60 again.
     */
    private Long timeCountInMilliSeconds = 60000L;
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    private CountDownTimer countDownTimer;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email_otp);

        keyboard = findViewById(R.id.keyboard);
        otp_view = findViewById(R.id.otp_view);
        resend_layout = findViewById(R.id.resend_layout);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        count = findViewById(R.id.count);

        Intent intent = getIntent();
        // All three extras must be present, otherwise none of them is read.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OTP") && intent.hasExtra("EmailID")) {
            MobileNumber = intent.getStringExtra("MobileNumber");
            OTP = intent.getStringExtra("OTP");
            Email = intent.getStringExtra("EmailID");
        }

        // Shows the starting value before the first tick arrives.
        setProgressBarValues();
        createTimer();
        ClickGuard.guard(tvResendOTP);

        // Consuming every touch keeps the view from taking focus or raising the system keyboard,
        // so digits only arrive through the in-app keyboard.
        otp_view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                return true; }
        });

        // The connection made here lets the in-app keyboard type straight into otp_view.
        InputConnection ic = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        // Fires once the view is full, so a complete code is checked without pressing submit.
        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                onSubmit();
            }
        });
    }

    @Override
    public void onSubmitClick(Boolean status) {
        if (status)
            onSubmit();
    }

    private Boolean checkInput() {
        Boolean status = false;
        // Empty and wrong-length entries get the same message; for example "12345" fails the
        // length check, while "123456" goes on to the comparison in onSubmit.
        if (otp_view.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else if (otp_view.getText().toString().trim().length() != 6) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
            otp_view.requestFocus();
        } else {
            status = true;
        }
        return status;
    }

    private void createTimer() {
        tvResendOTP.setVisibility(View.GONE);
        timerStatus = TimerStatus.STARTED;
        resend_layout.setVisibility(View.VISIBLE);
        // Ticks every 1000 ms; millisUntilFinished / 1000 truncates, so 59,980 ms shows 59.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            // 1000 = 1 second interval
            public void onTick(long millisUntilFinished) {
                count.setText(String.valueOf(millisUntilFinished / 1000));
            }

            // Puts the label back to 60 and swaps the countdown for the resend link.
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

    public void onResendCodeClick(View view) {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("email", Global.encrypt(Email));

        // The activity is passed as the listener, so the reply arrives in onResponse.
        ServerRequest request = new ServerRequest(this, this, URLPaths.GENERATE_EMAIL_OTP, postData, this, true);
        request.execute();
    }

    private void setProgressBarValues() {
        count.setText("60");
    }

    @Override
    public void onResponse(String response, boolean error) {
        // When error is true nothing is shown, and parse failures are only logged.
        if (!error) {
            try {
                JSONObject json = new JSONObject(response);
                // A status of "1" means a new code was issued, so it replaces the expected one and
                // the countdown restarts; any other status shows the server's message.
                if (json.getString("status").equals("1")) {
                    OTP = json.getString("otp");
                    createTimer();
                } else {
                    String msg = json.getString("message");
                    Global.showToast(this, ToastType.ERROR, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onSubmit() {
        if (checkInput()) {
            // Exact match of the trimmed entry against the expected code; on a mismatch the error
            // is shown on the view and the screen stays open.
            if (!otp_view.getText().toString().trim().equals(OTP)) {
                otp_view.setError(getResources().getString(R.string.please_enter_valid_otp));
                otp_view.requestFocus();
            } else {
                Intent intent = new Intent(this, MemberRegistration.class);
                intent.putExtra("MobileNumber", MobileNumber);
                intent.putExtra("EmailID", Email);
                startActivity(intent);
                // Removing this screen means back navigation from registration does not return
                // here.
                finish();
            }
        }
    }
}
