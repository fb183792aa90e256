/*
 * Runs a merchant Aadhaar check in two rounds with a separate biometric app, then posts the
 * captured fingerprint to the Pay2New AEPS login endpoint. A valid 12-character Aadhaar number
 * starts a device-info request to the app named by the "pkg" extra. Its result in onActivityResult
 * starts a fingerprint capture. The capture result is packed into JSON, encrypted with the
 * coordinates and bank IIN, and sent by ServerRequest. deviceInfo is kept between the two result
 * callbacks because the capture step reads it. onResponse handles the reply only while
 * SERVER_REQUEST is AEPS_LOGIN, and on success hands RESULT_OK back to the caller.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.data.CaptureResponse;
import com.fennotro.banking.aeps.pay2new.data.Constants;
import com.fennotro.banking.aeps.pay2new.data.DeviceInfo;
import com.fennotro.banking.aeps.pay2new.data.FormXML;
import com.fennotro.banking.aeps.pay2new.data.InstantPayBank;
import com.fennotro.banking.aeps.pay2new.data.Utils;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class AEPSLogin2FA extends AppCompatActivity implements ServerResponseListener {

    /**
     * Tag of the request in flight, set just before each ServerRequest so onResponse knows how to
     * read the reply; 0 means nothing has been sent yet.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer AEPS_LOGIN = 1;

    private TextInputEditText txtAadhaarNumber;
    private Button btnLogin;

    /**
     * Stays null unless both extras were supplied; the capture step reads its bank IIN, and a null
     * here ends in an exception inside that step's try block, so no request is sent.
     */
    private InstantPayBank instantPayBank = null;
    /**
     * Package of the biometric app; both the info and the capture intents are pinned to it with
     * setPackage, so only that app can receive them.
     */
    private String pkg = "";
    /**
     * Written by the INFO_REQUEST result and read when the CAPTURE_REQUEST result arrives, so the
     * info step must finish first.
     */
    private DeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepslogin2_fa);

        Intent intent = getIntent();
        // The extras are read only as a pair; if either is missing, both fields keep their
        // defaults.
        if (intent.hasExtra("instant_pay_bank") && intent.hasExtra("pkg")) {
            instantPayBank = (InstantPayBank) intent.getSerializableExtra("instant_pay_bank");
            pkg = intent.getStringExtra("pkg");
        }

        getSupportActionBar().setTitle(R.string.merchant_aadhaar_authentication);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtAadhaarNumber = findViewById(R.id.txtAadhaarNumber);
        btnLogin = findViewById(R.id.btnLogin);

        // Prefilled from the logged-in user; the field can still be edited before submitting.
        txtAadhaarNumber.setText(Global.user.getAdhar_no());

        ClickGuard.guard(btnLogin);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Nothing starts unless checkInput passes. If no activity in pkg handles the info action,
     * ActivityNotFoundException is caught and an error toast replaces the launch. The result comes
     * back in onActivityResult under INFO_REQUEST.
     */
    public void onSubmitClick(View view) {
        if (checkInput()) {
            final Intent bioIntent;
            try {
                bioIntent = new Intent();
                bioIntent.setAction(Constants.CUSTOM_ACTION_INFO_FINGERPRINT);
                bioIntent.setPackage(pkg);
                startActivityForResult(bioIntent, Constants.INFO_REQUEST);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                Global.showToast(AEPSLogin2FA.this, ToastType.ERROR, getResources().getString(R.string.no_application_found_to_perform_this_action));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Info step: a usable device info leads straight into the capture request; a null info
        // ends the flow with no message.
        if (requestCode == Constants.INFO_REQUEST) {
            try {
                Utils utils = new Utils();
                deviceInfo = utils.getDeviceInfo(AEPSLogin2FA.this, result);
                if (deviceInfo != null) {
                    FormXML formXML = new FormXML();
                    FormXML.fCount = "1";
                    FormXML.fType = "0";
                    FormXML.format = "0";
                    FormXML.posh = "1";
                    FormXML.timeout = "15000";
                    FormXML.wadh = "";
                    FormXML.env = "P";

                    formXML.formCaptureRequestXML();

                    // PID options handed to the capture app as the PID_OPTIONS extra; the capture
                    // result returns under CAPTURE_REQUEST.
                    String xml = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>";

                    // Start fingerprint capture with the PID options
                    if (!xml.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setAction(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);
                        intent.putExtra(Constants.PID_OPTIONS, xml);
                        intent.setPackage(pkg);
                        startActivityForResult(intent, Constants.CAPTURE_REQUEST);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == Constants.CAPTURE_REQUEST) {
            try {
                Utils utils = new Utils();
                // Depends on deviceInfo saved by the info step.
                CaptureResponse captureResponse = utils.getCaptureResponse(AEPSLogin2FA.this, result, deviceInfo);
                // A capture counts only when dc is present and non-empty; any other outcome shows
                // the reinitialize toast and sends nothing.
                if (captureResponse != null && captureResponse.getDc() != null && !captureResponse.getDc().equals("")) {
                    // Plays the default notification sound as audible feedback that the capture
                    // succeeded.
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    r.play();

                    // Min and max fraction digits of 4 give exactly four decimals, and Locale.US
                    // keeps '.' as the separator on any device locale. For example, 28.61394
                    // becomes "28.6139" and 77.2 becomes "77.2000".
                    DecimalFormat decimalFormat = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalFormat.setMinimumFractionDigits(4);
                    decimalFormat.setMaximumFractionDigits(4);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("aadhaar_number", Global.encrypt(txtAadhaarNumber.getText().toString().trim()));

                    // A null or unparsable Global.LATITUDE throws inside parseDouble and falls
                    // back to 0.0, which is sent as "0.0000"; longitude below works the same way.
                    Double latitude;
                    try {
                        latitude = Double.parseDouble(Global.LATITUDE);
                    } catch (Exception ex) {
                        latitude = 0.0;
                    }

                    Double longitude;
                    try {
                        longitude = Double.parseDouble(Global.LONGITUDE);
                    } catch (Exception ex) {
                        longitude = 0.0;
                    }

                    params.put("latitude", Global.encrypt(decimalFormat.format(latitude)));
                    params.put("longitude", Global.encrypt(decimalFormat.format(longitude)));

                    // Copies the capture response field by field under fixed key names; the whole
                    // object is then encrypted as a single biometricData value.
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("dc",captureResponse.getDc());
                    jsonObject.put("ci",captureResponse.getCi());
                    jsonObject.put("hmac",captureResponse.getHmac());
                    jsonObject.put("dpId",captureResponse.getDpId());
                    jsonObject.put("mc",captureResponse.getMc());
                    jsonObject.put("pidDataType",captureResponse.getPidDatatype());
                    jsonObject.put("sessionKey",captureResponse.getSessionKey());
                    jsonObject.put("mi",captureResponse.getMi());
                    jsonObject.put("rdsId",captureResponse.getRdsId());
                    jsonObject.put("errCode",captureResponse.getErrCode());
                    jsonObject.put("errInfo",captureResponse.getErrInfo());
                    jsonObject.put("fCount",captureResponse.getfCount());
                    jsonObject.put("fType",captureResponse.getfType());

                    // An empty iCount is sent as "0" rather than an empty string; pCount below
                    // gets the same treatment.
                    if (captureResponse.getiCount().equals("")) {
                        captureResponse.setiCount("0");
                    }
                    jsonObject.put("iCount",captureResponse.getiCount());

                    jsonObject.put("iType",captureResponse.getiType());

                    if (captureResponse.getpCount().equals("")) {
                        captureResponse.setpCount("0");
                    }
                    jsonObject.put("pCount",captureResponse.getpCount());
                    jsonObject.put("pType",captureResponse.getpType());
                    jsonObject.put("srno",captureResponse.getSrno());
                    jsonObject.put("pidData",captureResponse.getPiddata());
                    jsonObject.put("qScore",captureResponse.getqScore());
                    jsonObject.put("nmPoints",captureResponse.getNmPoints());
                    jsonObject.put("rdsVer",captureResponse.getRdsVer());

                    params.put("biometricData", Global.encrypt(jsonObject.toString()));
                    params.put("type", Global.encrypt("TXN_AUTH"));
                    params.put("bankiin", Global.encrypt(instantPayBank.getBank_iin()));

                    // The tag must be set before execute so that onResponse takes the AEPS_LOGIN
                    // branch.
                    SERVER_REQUEST = AEPS_LOGIN;
                    new ServerRequest(AEPSLogin2FA.this, AEPSLogin2FA.this, URLPaths.PAY2NEW_AEPS_LOGIN, params, AEPSLogin2FA.this, true).execute();
                } else {
                    Global.showToast(AEPSLogin2FA.this, ToastType.ERROR, getResources().getString(R.string.reinitialize_to_continue));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Accepts any trimmed value of exactly 12 characters; this method does not check for digits.
     * On failure it shows a toast rather than a field error.
     */
    private Boolean checkInput() {
        Boolean valid = false;
        if (txtAadhaarNumber.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_aadhar_number));
        } else if (txtAadhaarNumber.getText().toString().trim().length() != 12) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_aadhar_number));
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onResponse(String response, boolean error) {
        if (!error) {
            if (SERVER_REQUEST.compareTo(AEPS_LOGIN) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.merchant_aadhaar_authentication);
                        builder.setMessage(message);
                        // Not cancelable, so the user must press one of the two buttons.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.capture_client_fingerprint, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button returns RESULT_OK with this intent as result
                                // data and closes the screen; the negative button only dismisses
                                // the dialog and keeps the user here.
                                Intent it = new Intent(AEPSLogin2FA.this, Pay2NewAEPSActivity.class);
                                setResult(RESULT_OK, it);
                                finish();
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
