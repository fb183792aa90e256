/*
 * Signs a user in for daily AEPS use with a fingerprint captured through an external biometric
 * device app. On start it prefills the Aadhaar number from Global.user and fetches instruction
 * text from the server, and picking a device chip opens the store listing if that chip's app is
 * missing. A login tap validates the input and asks the chosen app for device info. That result
 * triggers a capture request, and the capture result is packed with location into an encrypted
 * parameter map and posted. SERVER_REQUEST is set before each server call so onResponse knows
 * whether the reply holds instructions or the login result.
 */
package com.fennotro.banking.aeps.pay2new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.data.CaptureResponse;
import com.fennotro.banking.aeps.pay2new.data.Constants;
import com.fennotro.banking.aeps.pay2new.data.DeviceInfo;
import com.fennotro.banking.aeps.pay2new.data.FormXML;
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

public class AEPSLogin extends AppCompatActivity implements ServerResponseListener {

    private Button btnLogin;
    private ChipGroup chip_group;
    private TextInputEditText txtAadhaarNumber;
    private TextView tvInstructions;

    /**
     * Filled from the INFO_REQUEST result and read again when the CAPTURE_REQUEST result arrives,
     * because getCaptureResponse is given it. It stays null until device info parses.
     */
    private DeviceInfo deviceInfo;

    /**
     * Tag of the last server call started. onResponse compares it with AEPS_LOGIN or
     * AEPS_INSTRUCTIONS, so it must be assigned before execute. Its initial 0 matches neither, and
     * a reply under any other value is not handled.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer AEPS_LOGIN = 1, AEPS_INSTRUCTIONS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aepslogin);

        getSupportActionBar().setTitle(R.string.aeps_login);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtAadhaarNumber = findViewById(R.id.txtAadhaarNumber);
        btnLogin = findViewById(R.id.btnLogin);
        chip_group = findViewById(R.id.chip_group);
        tvInstructions = findViewById(R.id.tvInstructions);

        // Only a prefill: the user may edit it, and checkInput validates whatever the field holds
        // at tap time.
        txtAadhaarNumber.setText(Global.user.getAdhar_no());

        // Runs on every selection change, so a missing capture app is offered for install as soon
        // as its chip is picked, not only at login.
        chip_group.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                String packageName = getCheckedPackage(checkedId);
                if (!Global.isAppInstalled(AEPSLogin.this, packageName)) {
                    openPlayStore(packageName);
                }
            }
        });

        // Set before execute so the reply is parsed as instruction text; this request sends an
        // empty parameter map.
        SERVER_REQUEST = AEPS_INSTRUCTIONS;
        ServerRequest request = new ServerRequest(this, this,
                URLPaths.PAY2NEW_AEPS_LOGIN_INSTRUCTIONS, new HashMap<>(), this, true);
        request.execute();

        ClickGuard.guard(btnLogin);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back navigation is delegated to onBackPressed before the superclass handles the up
        // action.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts step one of the two-step device flow: nothing is captured here, only device info is
     * requested from the chosen app. The chain continues in onActivityResult.
     */
    public void onLoginClick(View v) {
        if (checkInput()) {
            String checkedPackage = getCheckedPackage(chip_group.getCheckedChipId());
            if (Global.isAppInstalled(AEPSLogin.this, checkedPackage)) {
                try {
                    Intent intentMFS = new Intent();
                    intentMFS.setAction(Constants.CUSTOM_ACTION_INFO_FINGERPRINT);
                    intentMFS.setPackage(checkedPackage);
                    startActivityForResult(intentMFS, Constants.INFO_REQUEST);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Global.showToast(AEPSLogin.this, ToastType.ERROR, getResources().getString(R.string.no_application_found_to_perform_this_action));
                }
            } else {
                openPlayStore(checkedPackage);
            }
        }
    }

    /**
     * Maps each device chip id to the package name of its capture app. An unmatched id, including
     * -1 when no chip is checked, yields an empty string.
     */
    private String getCheckedPackage(int checkedId) {
        if (checkedId == R.id.chipMantra) {
            return "com.mantra.rdservice";
        } else if (checkedId == R.id.chipMorpho) {
            return "com.scl.rdservice";
        } else if (checkedId == R.id.chipStartek) {
            return "com.acpl.registersdk";
        } else if (checkedId == R.id.chipTatvik) {
            return "com.tatvik.bio.tmf20";
        } else if (checkedId == R.id.chipEvolute) {
            return "com.evolute.rdservice";
        } else if (checkedId == R.id.chipSecuGen) {
            return "com.secugen.rdservice";
        } else if (checkedId == R.id.chipAratek) {
            return "co.aratek.asix_gms.rdservice";
        } else if (checkedId == R.id.chipPrecision) {
            return "com.precision.pb510.rdservice";
        } else if (checkedId == R.id.chipNext) {
            return "com.nextbiometrics.onetouchrdservice";
        } else if (checkedId == R.id.chipMantraL1) {
            return "com.mantra.mfs110.rdservice";
        } else if (checkedId == R.id.chipMorphoL1) {
            return "com.idemia.l1rdservice";
        } else if (checkedId == R.id.chipPrecisionL1) {
            return "in.co.precisionit.innaitaadhaar";
        }
        return "";
    }

    /**
     * Opens the Google Play listing for the given package through whatever app handles a VIEW
     * intent on that web link.
     */
    private void openPlayStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // First callback: turns the info reply into deviceInfo and, if that succeeds, immediately
        // launches the capture on the selected package. A null deviceInfo ends the flow with no
        // message.
        if (requestCode == Constants.INFO_REQUEST) {
            try {
                Utils utils = new Utils();
                deviceInfo = utils.getDeviceInfo(this, data);

                if (deviceInfo != null) {
                    FormXML obj = new FormXML();
                    obj.fCount = "1";
                    obj.fType = "0";
                    obj.format = "0";
                    obj.posh = "1";
                    obj.timeout = "15000";
                    obj.wadh = "";
                    obj.env = "P";
                    obj.formCaptureRequestXML();
                    // A fixed PID options request is sent instead of the generated one
                    String formCaptureRequest = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>";
                    if (!formCaptureRequest.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setAction(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);
                        intent.putExtra(Constants.PID_OPTIONS, formCaptureRequest);
                        // Re-reads the checked chip, so the capture goes to whichever chip is
                        // selected when this result returns.
                        String checkedPackage = getCheckedPackage(chip_group.getCheckedChipId());
                        intent.setPackage(checkedPackage);
                        // The capture result comes back to this same method under CAPTURE_REQUEST.
                        startActivityForResult(intent, Constants.CAPTURE_REQUEST);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.CAPTURE_REQUEST) {
            try {
                Utils utils1 = new Utils();
                CaptureResponse captureResponse = utils1.getCaptureResponse(AEPSLogin.this, data, deviceInfo);
                // A missing or empty dc is treated as a failed capture, and the user is told to
                // reinitialize; no server call is made.
                if (captureResponse != null && captureResponse.getDc() != null && !captureResponse.getDc().equals("")) {
                    // A notification sound confirms a usable capture before the request is built.
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    r.play();

                    // Locale.US forces a dot as the decimal separator, and setting both the
                    // minimum and maximum fraction digits to 4 fixes the scale. For example, 12.5
                    // becomes "12.5000" and 77.1234567 becomes "77.1235".
                    DecimalFormat df = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
                    df.setMinimumFractionDigits(4);
                    df.setMaximumFractionDigits(4);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("aadhaar_number", Global.encrypt(txtAadhaarNumber.getText().toString().trim()));

                    // A missing or unparseable Global.LATITUDE or Global.LONGITUDE falls back to
                    // 0.0 and is sent as "0.0000", so location never stops the login.
                    Double latitude, longitude;
                    try {
                        latitude = Double.parseDouble(Global.LATITUDE);
                    } catch (Exception e) {
                        latitude = 0.0;
                    }
                    try {
                        longitude = Double.parseDouble(Global.LONGITUDE);
                    } catch (Exception e) {
                        longitude = 0.0;
                    }

                    params.put("latitude", Global.encrypt(String.valueOf(df.format(latitude))));
                    params.put("longitude", Global.encrypt(String.valueOf(df.format(longitude))));

                    // Copies each capture field into one JSON object, which is then encrypted and
                    // sent as the single biometricData value.
                    JSONObject biometricData = new JSONObject();
                    biometricData.put("dc", captureResponse.getDc());
                    biometricData.put("ci", captureResponse.getCi());
                    biometricData.put("hmac", captureResponse.getHmac());
                    biometricData.put("dpId", captureResponse.getDpId());
                    biometricData.put("mc", captureResponse.getMc());
                    biometricData.put("pidDataType", captureResponse.getPidDatatype());
                    biometricData.put("sessionKey", captureResponse.getSessionKey());
                    biometricData.put("mi", captureResponse.getMi());
                    biometricData.put("rdsId", captureResponse.getRdsId());
                    biometricData.put("errCode", captureResponse.getErrCode());
                    biometricData.put("errInfo", captureResponse.getErrInfo());
                    biometricData.put("fCount", captureResponse.getfCount());
                    biometricData.put("fType", captureResponse.getfType());
                    // Empty iCount and pCount values are replaced with "0" before they are put, so
                    // an empty count goes out as 0.
                    if (captureResponse.getiCount().equals("")) captureResponse.setiCount("0");
                    biometricData.put("iCount", captureResponse.getiCount());
                    biometricData.put("iType", captureResponse.getiType());
                    if (captureResponse.getpCount().equals("")) captureResponse.setpCount("0");
                    biometricData.put("pCount", captureResponse.getpCount());
                    biometricData.put("pType", captureResponse.getpType());
                    biometricData.put("srno", captureResponse.getSrno());
                    biometricData.put("pidData", captureResponse.getPiddata());
                    biometricData.put("qScore", captureResponse.getqScore());
                    biometricData.put("nmPoints", captureResponse.getNmPoints());
                    biometricData.put("rdsVer", captureResponse.getRdsVer());
                    params.put("biometricData", Global.encrypt(biometricData.toString()));

                    // Like every other parameter, the request type is passed through
                    // Global.encrypt.
                    params.put("type", Global.encrypt("DAILY_LOGIN"));

                    // Set before execute so the reply is read as the login result.
                    SERVER_REQUEST = AEPS_LOGIN;
                    ServerRequest request = new ServerRequest(this, this, URLPaths.PAY2NEW_AEPS_LOGIN, params, this, true);
                    request.execute();
                } else {
                    Global.showToast(AEPSLogin.this, ToastType.ERROR, getResources().getString(R.string.reinitialize_to_continue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks in order: the Aadhaar field is non-empty, it is exactly 12 characters after trimming,
     * and a chip is selected. The first failure shows its toast and returns false. Inner spaces
     * count toward the length, so "1234 5678 9012" (14 characters) is rejected.
     */
    private Boolean checkInput() {
        if (txtAadhaarNumber.getText().toString().trim().equals("")) {
            Global.showToast(AEPSLogin.this, ToastType.ERROR, getResources().getString(R.string.please_enter_aadhar_number));
        } else if (txtAadhaarNumber.getText().toString().trim().length() != 12) {
            Global.showToast(AEPSLogin.this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_aadhar_number));
        } else if (chip_group.getCheckedChipId() == -1) {
            Global.showToast(AEPSLogin.this, ToastType.ERROR, getResources().getString(R.string.please_select_device));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Replies flagged as errors are not handled here, and no toast is shown for them.
        if (!isError) {
            // A status of "1" means success: the message is shown and the activity closes. Any
            // other status shows the message as an error and keeps the screen open.
            if (SERVER_REQUEST.compareTo(AEPS_LOGIN) == 0) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    String message = json.getString("message");
                    if (status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        finish();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(AEPS_INSTRUCTIONS) == 0) {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");
                    // On success, the HTML in data.instruction is rendered into tvInstructions;
                    // otherwise the server message is shown as an error toast.
                    if (status.equals("1")) {
                        JSONObject data = json.getJSONObject("data");
                        String instruction = data.getString("instruction");
                        tvInstructions.setText(Global.getHtmlText(instruction));
                    } else {
                        String message = json.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
