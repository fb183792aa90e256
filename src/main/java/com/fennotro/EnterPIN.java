/*
 * Gates entry behind a 4-digit PIN, checked by the server, with an optional biometric prompt as a
 * second route, then either opens the home screen or returns an OK result to the screen that
 * launched it. Launch extras pick one mode flag, and setActivityResult later reads that flag to
 * decide where success goes. Both routes send a server request and record in SERVER_REQUEST which
 * one is pending, so onResponse knows how to read the reply. On either success, the returned token
 * goes into Global.TOKEN before setActivityResult runs. Back handling and the "continue to login"
 * link also branch on the mode, through confirmation sheets.
 */
package com.fennotro;

import static androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.fennotro.banking.aeps.SettlementTransfer;
import com.fennotro.banking.aeps.pay2new.Pay2NewAEPSSettlement;
import com.fennotro.banking.dmt.pay2new.Pay2NewDMT;
import com.fennotro.banking.payout.iservu.IservuPayoutSettlement;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ServiceType;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.ServiceConfirm;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.HashMap;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class EnterPIN extends AppCompatActivity implements OnSubmitListener, ServerResponseListener {

    /**
     * Custom keypad. It types into otp_view through the InputConnection wired in onCreate and
     * reports its submit key through onSubmitClick.
     */
    private InAppKeyboard keyboard;
    private OtpView otp_view;
    private TextView tvForgotPIN, tvContinueToLogin, tvLoginUsingFingerprint;

    /**
     * Mode flags filled from launch extras. At most one is read per launch, and setActivityResult
     * checks them in a fixed order.
     */
    private Boolean isLogin = false, isRecharge = false;

    /**
     * SERVER_REQUEST holds the tag of the request in flight. Its starting value 0 matches neither
     * VALIDATE_PIN nor UPDATE_TOKEN, so a reply that arrives before any request is set is ignored
     * by onResponse.
     */
    private Integer SERVER_REQUEST = 0, VALIDATE_PIN = 1, UPDATE_TOKEN = 2;
    /**
     * Only compared in recharge mode, to choose the confirm screen. It stays empty when the extra
     * is absent, and an empty value falls to ServiceConfirm.
     */
    private String service_id = "";
    /**
     * More mode flags, read by the same else-if chain as isLogin and isRecharge.
     */
    private Boolean isWalletSettlement = false, isPay2NewAEPSSettlement = false, isPay2NewDMT = false, isIservuPayout = false;

    /**
     * These are rebuilt on each initializeFingerprint call, so every prompt gets a fresh
     * BiometricPrompt.
     */
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);

        otp_view = findViewById(R.id.otp_view);
        keyboard = findViewById(R.id.keyboard);
        tvForgotPIN = findViewById(R.id.tvForgotPIN);
        tvContinueToLogin = findViewById(R.id.tvContinueToLogin);
        tvLoginUsingFingerprint = findViewById(R.id.tvLoginUsingFingerprint);

        // Returning true consumes every touch, so the PIN field never handles taps itself. Digits
        // reach it only from the in-app keyboard.
        otp_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Taking the field's own input connection lets the custom keyboard insert and delete text
        // in otp_view as a soft keyboard would.
        InputConnection ic = otp_view.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);
        keyboard.setSubmitListener(this);

        // A missing "login_using_fingerprint" key counts as enabled. Only a stored false turns the
        // fingerprint option off.
        SharedPreferences fingerprintPref = getSharedPreferences("fingerprint_pref", MODE_PRIVATE);
        if (fingerprintPref.contains("login_using_fingerprint")) {
            Boolean loginUsingFingerprint = fingerprintPref.getBoolean("login_using_fingerprint", false);
            if (loginUsingFingerprint) {
                initFingerprint();
            }
        } else {
            initFingerprint();
        }

        Intent intent = getIntent();
        // This is an else-if chain, so only the first extra found is read. For example, an intent
        // with both "isLogin" and "isRecharge" leaves isRecharge false.
        if (intent.hasExtra("isLogin")) {
            isLogin = intent.getBooleanExtra("isLogin", false);
        } else if (intent.hasExtra("isRecharge")) {
            isRecharge = intent.getBooleanExtra("isRecharge", false);
        } else if (intent.hasExtra("isWalletSettlement")) {
            isWalletSettlement = intent.getBooleanExtra("isWalletSettlement", false);
        } else if (intent.hasExtra("isPay2NewAEPSSettlement")) {
            isPay2NewAEPSSettlement = intent.getBooleanExtra("isPay2NewAEPSSettlement", false);
        } else if (intent.hasExtra("isPay2NewDMT")) {
            isPay2NewDMT = intent.getBooleanExtra("isPay2NewDMT", false);
        } else if (intent.hasExtra("isIservuPayout")) {
            isIservuPayout = intent.getBooleanExtra("isIservuPayout", false);
        }

        if (intent.hasExtra("service_id")) {
            service_id = intent.getStringExtra("service_id");
        }

        // Filling the last box submits at once, so the PIN is sent without pressing the keyboard's
        // submit key. onSubmitClick leads to the same onSubmit.
        otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                onSubmit();
            }
        });

        ClickGuard.guard(tvForgotPIN, tvContinueToLogin, tvLoginUsingFingerprint);
    }

    @SuppressLint("SetTextI18n")
    private void initFingerprint() {
        // The link is shown first, and checkIfFingerprintAvailable hides it again when the
        // hardware is absent or unavailable.
        tvLoginUsingFingerprint.setVisibility(View.VISIBLE);
        checkIfFingerprintAvailable(true);
    }

    public void onForgotPINClick(View view) {
        startActivity(new Intent(this, ForgotPIN.class));
    }

    /**
     * Despite the name, this only opens a confirmation sheet. The real logout runs in the sheet's
     * positive button.
     */
    public void onContinueToLoginClick(View view) {
        logout();
    }

    /**
     * Only a valid press is acted on. The PIN itself is still checked again in checkInput.
     */
    @Override
    public void onSubmitClick(Boolean isValid) {
        if (isValid) {
            onSubmit();
        }
    }

    /**
     * Accepts only a trimmed PIN of exactly four characters. An empty field and a wrong length
     * show the same toast; for example, "123" fails with length 3, and " 1234 " passes after
     * trimming.
     */
    private Boolean checkInput() {
        Boolean valid = false;
        if (otp_view.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_pin));
            otp_view.requestFocus();
        } else if (otp_view.getText().toString().trim().length() != 4) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_pin));
            otp_view.requestFocus();
        } else valid = true;
        return valid;
    }

    @Override
    public void onResponse(String json, boolean isError) {
        if (!isError) {
            if (SERVER_REQUEST.compareTo(VALIDATE_PIN) == 0) {
                try {
                    JSONObject response = new JSONObject(json);
                    if (response.getString("status").equals("1")) {
                        Global.TOKEN = response.getString("token");
                        setActivityResult();
                    } else {
                        String message = response.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(UPDATE_TOKEN) == 0) {
                try {
                    JSONObject response = new JSONObject(json);
                    if (response.getString("status").equals("1")) {
                        Global.TOKEN = response.getString("token");
                        setActivityResult();
                    } else {
                        Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.failed_to_validate_fingerprint));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each non-login mode returns RESULT_OK with "Status" true, and the component set on the
     * result intent depends on the mode. In recharge mode, a service_id equal to
     * ServiceType.PREPAID_ID.toString() selects MobilePrepaidConfirm, and anything else selects
     * ServiceConfirm. With no flag set, the activity finishes without a result, so the caller gets
     * Android's default RESULT_CANCELED.
     */
    private void setActivityResult() {
        if (isLogin) {
            openHomeActivity();
        } else if (isRecharge) {
            Intent intent;
            if (service_id.equals(ServiceType.PREPAID_ID.toString())) {
                intent = new Intent(EnterPIN.this, MobilePrepaidConfirm.class);
            } else {
                intent = new Intent(EnterPIN.this, ServiceConfirm.class);
            }
            intent.putExtra("Status", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (isWalletSettlement) {
            Intent intent = new Intent(EnterPIN.this, SettlementTransfer.class);
            intent.putExtra("Status", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (isPay2NewAEPSSettlement) {
            Intent intent = new Intent(EnterPIN.this, Pay2NewAEPSSettlement.class);
            intent.putExtra("Status", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (isPay2NewDMT) {
            Intent intent = new Intent(EnterPIN.this, Pay2NewDMT.class);
            intent.putExtra("Status", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (isIservuPayout) {
            Intent intent = new Intent(EnterPIN.this, IservuPayoutSettlement.class);
            intent.putExtra("Status", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else finish();
    }

    /**
     * Finishing here removes the PIN screen, so Back from home does not return to it.
     */
    private void openHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * The sheet cannot be dismissed by tapping outside, so one of its two buttons must be chosen.
     * Only "continue" calls Global.logout.
     */
    private void logout() {
        BottomSheetMaterialDialog sheetDialog = new BottomSheetMaterialDialog.Builder(this)
            .setTitle(getResources().getString(R.string.continue_to_login))
            .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_go_to_login))
            .setCancelable(false)
            .setPositiveButton(getResources().getString(R.string.continue_1), R.drawable.ic_baseline_exit_to_app_24, new AbstractDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    Global.logout(EnterPIN.this);
                }
            })
            .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            }).build();

        sheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        // On the login gate, Back offers to leave the app instead of revealing the screen below.
        // In other modes it finishes normally, which returns RESULT_CANCELED to the caller because
        // no result was set.
        if(isLogin) {
            BottomSheetMaterialDialog sheetDialog = new BottomSheetMaterialDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.exit))
                    .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_exit))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.yes), R.drawable.ic_baseline_exit_to_app_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // Sends the user to the launcher, finishes this screen, then ends the
                            // whole process with System.exit(0). Nothing after that line runs.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).build();

            sheetDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The tag is set before execute so that the reply is parsed as a PIN check. The trimmed PIN is
     * passed through Global.encrypt before it is added to the request.
     */
    private void onSubmit() {
        if (checkInput()) {
            SERVER_REQUEST = VALIDATE_PIN;
            HashMap<String, String> params = new HashMap<>();
            params.put("pin", Global.encrypt(otp_view.getText().toString().trim()));
            ServerRequest request = new ServerRequest(EnterPIN.this, EnterPIN.this, URLPaths.VALIDATE_PIN, params, EnterPIN.this, true);
            request.execute();
        }
    }

    /**
     * Every call in this file passes true for openDialog, so both the prompt and the enrolment
     * sheet can appear. With enrolled biometrics, the prompt opens. Missing or unavailable
     * hardware hides the fingerprint link. No enrolment offers a trip to settings. The unsupported
     * and unknown states change nothing, which leaves the link visible.
     */
    private void checkIfFingerprintAvailable(Boolean openDialog) {
        try {
            BiometricManager biometricManager = BiometricManager.from(this);
            // The no-argument canAuthenticate() is used here, so the result does not name which
            // authenticator types are required.
            switch (biometricManager.canAuthenticate()) {
                case BiometricManager.BIOMETRIC_SUCCESS:
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                    if (openDialog) {
                        initializeFingerprint();
                    }
                    break;
                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                    Log.e("MY_APP_TAG", "No biometric features available on this device.");
                    tvLoginUsingFingerprint.setVisibility(View.GONE);
                    break;
                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                    tvLoginUsingFingerprint.setVisibility(View.GONE);
                    break;
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    // Prompts the user to create credentials that your app accepts.
                    if (openDialog) {
                        final BottomSheetMaterialDialog sheetDialog = new BottomSheetMaterialDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.app_name))
                            .setMessage(getResources().getString(R.string.fingerprint_message))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.register), R.drawable.ic_baseline_add_task_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    try {
                                        Intent intent;
                                        // Picks the most specific enrolment screen the OS version
                                        // offers. API 30 and up gets the biometric enrolment
                                        // screen, allowing strong biometrics or a device
                                        // credential. API 28 to 29 gets fingerprint enrolment.
                                        // Older versions get the general security settings.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                                            intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, BIOMETRIC_STRONG | DEVICE_CREDENTIAL);
                                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                                        } else {
                                            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                        }
                                        startActivityForResult(intent, 1234);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Global.showToast(EnterPIN.this, ToastType.ERROR, getResources().getString(R.string.unable_to_open_settings));
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            }).build();

                        sheetDialog.show();
                    }
                    break;
                case BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED:
                    break;
                case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeFingerprint() {
        try {
            // The main executor delivers the callbacks on the UI thread, so they can show toasts
            // and start server requests directly.
            executor = ContextCompat.getMainExecutor(this);
            biometricPrompt = new BiometricPrompt(EnterPIN.this, executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    SERVER_REQUEST = UPDATE_TOKEN;

                    HashMap<String, String> params = new HashMap<>();
                    params.put("regenerate_token", Global.encrypt("1"));
                    ServerRequest request = new ServerRequest(EnterPIN.this, EnterPIN.this, URLPaths.UPDATE_STATUS, params, EnterPIN.this, true);
                    request.execute();
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    Global.showToast(EnterPIN.this, ToastType.ERROR, getResources().getString(R.string.authentication_failed));
                }
            });

            // Displays the "log in" prompt.
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getResources().getString(R.string.login_using_fingerprint))
                    .setSubtitle(getResources().getString(R.string.login_using_your_fingerprint_registered_on_device))
                    .setNegativeButtonText(getResources().getString(R.string.login_using_pin))
                    .build();

            // Without a device credential among the allowed authenticators, the negative button
            // text is required for build() to succeed; here it doubles as the way back to PIN
            // entry.
            biometricPrompt.authenticate(promptInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the availability check again on tap, so a user who has just enrolled can reach the
     * prompt without reopening the screen.
     */
    public void onFingerprintLoginClick(View view) {
        try {
            checkIfFingerprintAvailable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
