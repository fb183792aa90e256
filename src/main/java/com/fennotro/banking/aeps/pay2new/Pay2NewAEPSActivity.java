/*
 * Runs one AEPS operation (balance enquiry, mini statement, cash withdrawal or Aadhaar pay),
 * chosen by the int extra "AEPSService", for a customer given by bank, Aadhaar number and mobile
 * number. On start it asks the server for banks, and the reply fills both the full list used by
 * the bank picker and the shortcut bank chips. A capture runs as a chain of activity results: an
 * info request to the chosen fingerprint app, then a capture request, then an IP lookup whose
 * callback builds the request map and posts it. The shared field SERVER_REQUEST tells onResponse
 * whether a reply holds banks or an AEPS result, and AEPS_SERVICE then picks the parser that shows
 * the outcome.
 */
package com.fennotro.banking.aeps.pay2new;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennotro.R;
import com.fennotro.banking.aeps.pay2new.data.AEPSService;
import com.fennotro.banking.aeps.pay2new.data.CaptureResponse;
import com.fennotro.banking.aeps.pay2new.data.Constants;
import com.fennotro.banking.aeps.pay2new.data.DeviceInfo;
import com.fennotro.banking.aeps.pay2new.data.FormXML;
import com.fennotro.banking.aeps.pay2new.data.InstantPayBank;
import com.fennotro.banking.aeps.pay2new.data.MiniStatement;
import com.fennotro.banking.aeps.pay2new.data.MiniStatementDetails;
import com.fennotro.banking.aeps.pay2new.data.Utils;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Pay2NewAEPSActivity extends AppCompatActivity implements ServerResponseListener, GetIPListener {

    private ImageView ivICICI, ivAxis, ivSBI;
    private EditText txtAmount, txtBank, txtAadhaarNumber, txtMobileNumber;
    private ChipGroup chip_group, cgAmount, cgBank;
    /**
     * list holds every bank from the server reply and feeds the bank picker and the isBankExists
     * check; aepsBankList holds only the three banks that get shortcut chips, and getBank searches
     * only it.
     */
    private ArrayList<InstantPayBank> list, aepsBankList;
    /**
     * The bank currently chosen, set by the launching intent, a shortcut chip or the picker
     * result; checkInput refuses to go on while it is null, and onIPResponse reads its IIN.
     */
    private InstantPayBank instantPayBank = null;
    /**
     * Filled in onActivityResult after the capture step and read later in onIPResponse, so it
     * carries the fingerprint data across the asynchronous IP lookup.
     */
    private CaptureResponse captureResponse;
    /**
     * Kept from the info step because parsing the capture result in the next step needs it.
     */
    private DeviceInfo deviceInfo;
    /**
     * SERVER_REQUEST holds GET_BANKS or AEPS and must be set before each ServerRequest runs, since
     * onResponse only uses it to decide how to read the reply; AEPS_SERVICE stays 0 when the
     * launching intent has no "AEPSService" extra, so no service branch matches.
     */
    private Integer SERVER_REQUEST = 0, AEPS_SERVICE = 0;
    private final Integer GET_BANKS = 1, AEPS = 2;
    /**
     * Request code passed with the camera permission request and checked again in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 6874;
    private LinearLayout amountView;
    private Button btnCaptureFingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_aepsactivity);

        // Created empty here so checkInput, getBank and the bank picker see empty lists rather
        // than null until the bank reply arrives.
        list = new ArrayList<>();
        aepsBankList = new ArrayList<>();
        
        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtBank = findViewById(R.id.txtBank);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtAadhaarNumber = findViewById(R.id.txtAadhaarNumber);
        btnCaptureFingerprint = findViewById(R.id.btnCaptureFingerprint);
        amountView = findViewById(R.id.amountView);
        txtAmount = findViewById(R.id.txtAmount);
        chip_group = findViewById(R.id.chip_group);
        cgAmount = findViewById(R.id.cgAmount);
        cgBank = findViewById(R.id.cgBank);
        ivICICI = findViewById(R.id.ivICICI);
        ivAxis = findViewById(R.id.ivAxis);
        ivSBI = findViewById(R.id.ivSBI);

        // Each logo click checks the chip whose text matches one fixed bank name, ignoring case;
        // checking a chip fires the cgBank listener, which sets instantPayBank. Before the bank
        // reply has built the chips the loop runs zero times and the click does nothing.
        ivSBI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < cgBank.getChildCount(); i++) {
                    Chip chip = (Chip) cgBank.getChildAt(i);
                    String bank_name = chip.getText().toString();

                    if (bank_name.equalsIgnoreCase("STATE BANK OF INDIA")) {
                        chip.setChecked(true);
                        break;
                    }
                }
            }
        });

        ivAxis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < cgBank.getChildCount(); i++) {
                    Chip chip = (Chip) cgBank.getChildAt(i);
                    String bank_name = chip.getText().toString();

                    if (bank_name.equalsIgnoreCase("AXIS BANK")) {
                        chip.setChecked(true);
                        break;
                    }
                }
            }
        });

        ivICICI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < cgBank.getChildCount(); i++) {
                    Chip chip = (Chip) cgBank.getChildAt(i);
                    String bank_name = chip.getText().toString();

                    if (bank_name.equalsIgnoreCase("ICICI Bank")) {
                        chip.setChecked(true);
                        break;
                    }
                }
            }
        });

        Intent intent = getIntent();

        // All service setup and prefill run only when the launching intent carries "AEPSService";
        // otherwise the generic title stays and AEPS_SERVICE remains 0.
        if (intent.hasExtra("AEPSService")) {
            AEPS_SERVICE = intent.getIntExtra("AEPSService", 0);

            // Integer values are compared with compareTo == 0 so the boxed values are compared by
            // value, not by reference.
            if (AEPS_SERVICE.compareTo(AEPSService.BALANCE_ENQUIRY) == 0) {
                getSupportActionBar().setTitle(R.string.balance_enquiry);
                // Balance enquiry and mini statement carry no amount, so the amount section is
                // hidden; onIPResponse sends "0" for these services anyway.
                amountView.setVisibility(View.GONE);
            } else if (AEPS_SERVICE.compareTo(AEPSService.MINI_STATEMENT) == 0) {
                getSupportActionBar().setTitle(R.string.mini_statement);
                amountView.setVisibility(View.GONE);
            } else if (AEPS_SERVICE.compareTo(AEPSService.CASH_WITHDRAWAL) == 0) {
                getSupportActionBar().setTitle(R.string.cash_withdrawal);
            } else if (AEPS_SERVICE.compareTo(AEPSService.AADHAAR_PAY) == 0) {
                getSupportActionBar().setTitle(R.string.aadhaar_pay);
            }

            // Both extras must be present for either field to be filled, so a lone Aadhaar or
            // mobile extra is ignored.
            if (intent.hasExtra("aadhaar_number") && intent.hasExtra("mobile_number")) {
                String aadhaar_number = intent.getStringExtra("aadhaar_number");
                String mobile_number = intent.getStringExtra("mobile_number");

                txtAadhaarNumber.setText(aadhaar_number);
                txtMobileNumber.setText(mobile_number);
            }

            // A bank passed in by the caller fills the field directly, without needing the server
            // bank list.
            if (intent.hasExtra("instant_pay_bank")) {
                instantPayBank = (InstantPayBank) intent.getSerializableExtra("instant_pay_bank");
                txtBank.setText(instantPayBank.getBank_name());
            }
        }

        ClickGuard.guard(btnCaptureFingerprint);

        // Set before the request so that onResponse routes the reply to the bank parsing branch.
        SERVER_REQUEST = GET_BANKS;

        HashMap<String, String> map = new HashMap<String, String>();

        // Bank list request with an empty parameter map; its reply comes back through onResponse.
        ServerRequest request = new ServerRequest(this, this, URLPaths.PAY2NEW_INSTANTPAY_BANKS, map, this, true);
        request.execute();

        // When the chosen fingerprint app is not installed, the store page for its package opens
        // at once, so the device can be installed before capture.
        chip_group.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                String packageName = getCheckedPackage(checkedId);

                if (!Global.isAppInstalled(Pay2NewAEPSActivity.this, packageName)) {
                    openPlayStore(packageName);
                }
            }
        });

        // A preset amount chip writes its value into the amount field, for example the 2000 chip
        // writes "2000"; unchecking gives checkedId -1, getCheckedAmount returns "" and the field
        // is cleared.
        cgAmount.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                String amount = getCheckedAmount(checkedId);
                txtAmount.setText(amount);
            }
        });

        // checkedId is -1 when the selection is cleared, which also clears the bank; a chip whose
        // name getBank cannot find in aepsBankList likewise leaves instantPayBank null and the
        // field empty.
        cgBank.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                if(checkedId != -1) {
                    Chip chip = cgBank.findViewById(checkedId);
                    String bank_name = chip.getText().toString();

                    instantPayBank = getBank(bank_name);
                    if (instantPayBank != null) {
                        txtBank.setText(instantPayBank.getBank_name());
                    } else {
                        txtBank.setText("");
                    }
                } else {
                    instantPayBank = null;
                    txtBank.setText("");
                }
            }
        });

        // Treats a release over the right compound drawable as a tap on a scan icon; index 2 of
        // getCompoundDrawables is the right drawable. With getRight() at 1000 and a drawable 60
        // wide, a release at raw X 940 or more counts; other touches return false and fall through
        // to normal editing.
        txtAadhaarNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (txtAadhaarNumber.getRight() - txtAadhaarNumber.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        // Without camera permission a request is made and the scan continues in
                        // onRequestPermissionsResult once it is granted; with permission the
                        // scanner opens directly.
                        if (ContextCompat.checkSelfPermission(Pay2NewAEPSActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Pay2NewAEPSActivity.this, Manifest.permission.CAMERA)) {
                                ActivityCompat.requestPermissions(Pay2NewAEPSActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                            } else {
                                ActivityCompat.requestPermissions(Pay2NewAEPSActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                            }
                        } else {
                            openCamera();
                        }
                        // Returning true consumes the release so the field does not also handle it
                        // as an ordinary tap.
                        return true;
                    }
                }
                return false;
            }
        });

        // Opens the bank picker with the full server list; the chosen bank comes back under
        // request code 3333 in onActivityResult.
        txtBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Pay2NewAEPSActivity.this, Pay2NewSelectBank.class);
                intent.putExtra("BankList", list);
                startActivityForResult(intent, 3333);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Entry point for a capture: nothing starts unless every input check passes, and the chosen
     * device chip decides which fingerprint app the intents target; an app that is not installed
     * sends the user to its store page instead.
     */
    public void onCaptureFingerprintClick(View view) {
        if (checkInput()) {
            String checked_package = getCheckedPackage(chip_group.getCheckedChipId());

            if (Global.isAppInstalled(this, checked_package)) {
                // A cash withdrawal first authenticates the merchant (AEPSLogin2FA), whose
                // RESULT_OK under 9999 starts the customer's capture below.
                if (AEPS_SERVICE.compareTo(AEPSService.CASH_WITHDRAWAL) == 0) {
                    startActivityForResult(new Intent(this, AEPSLogin2FA.class).putExtra("instant_pay_bank", instantPayBank).putExtra("pkg", checked_package), 9999);
                    return;
                }
                // Info request to the device app; its result arrives in onActivityResult under
                // INFO_REQUEST, which starts the actual capture.
                try {
                    Intent pIntent = new Intent();
                    pIntent.setAction(Constants.CUSTOM_ACTION_INFO_FINGERPRINT);
                    pIntent.setPackage(checked_package);
                    startActivityForResult(pIntent, Constants.INFO_REQUEST);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Global.showToast(Pay2NewAEPSActivity.this, ToastType.ERROR, getResources().getString(R.string.no_application_found_to_perform_this_action));
                }
            } else {
                openPlayStore(checked_package);
            }
        }
    }

    /**
     * Drives the multi-step flow: INFO_REQUEST leads to CAPTURE_REQUEST, whose result starts the
     * IP lookup that ends in onIPResponse. The INFO_REQUEST and CAPTURE_REQUEST branches do not
     * check resultCode; a cancelled step leaves data as it is, and any exception in parsing is
     * only printed, so the chain stops there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.INFO_REQUEST) {
            try {
                Utils utils = new Utils();
                // deviceInfo is kept in a field because the capture branch passes it to
                // getCaptureResponse; when it is null no capture is started.
                deviceInfo = utils.getDeviceInfo(Pay2NewAEPSActivity.this, data);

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

                    if (!"<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>".isEmpty()) {

                        // The capture intent carries a fixed PidOptions string and targets the
                        // package read again from the device chips at this moment, so the chip
                        // checked now decides which app captures.
                        Intent pIntent = new Intent();
                        pIntent.setAction(Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT);
                        pIntent.putExtra(Constants.PID_OPTIONS, "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>");
                        pIntent.setPackage(getCheckedPackage(chip_group.getCheckedChipId()));
                        startActivityForResult(pIntent, Constants.CAPTURE_REQUEST);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.CAPTURE_REQUEST) {
            try {
                Utils utils = new Utils();
                // Capture data is held in captureResponse while GetIP runs; the request itself is
                // built only in onIPResponse.
                captureResponse = utils.getCaptureResponse(Pay2NewAEPSActivity.this, data, deviceInfo);

                GetIP getIP = new GetIP(this, this, this);
                getIP.sendRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Constants.SCAN_QR) {
            // Result of the QR scanner opened by openCamera; the scanned number replaces the
            // Aadhaar field only on RESULT_OK with data.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String aadhaarNumber = data.getStringExtra("AadhaarNumber");
                txtAadhaarNumber.setText(aadhaarNumber);
            }
        } else if (requestCode == 3333) {
            // Result of the bank picker started from the bank field; it replaces instantPayBank
            // and the field text.
            if (resultCode == Activity.RESULT_OK && data != null) {
                instantPayBank = (InstantPayBank) data.getSerializableExtra("Bank");
                txtBank.setText(instantPayBank.getBank_name());
            }
        } else if (requestCode == 9999) {
            if (resultCode == RESULT_OK) {
                try {
                    String checked_package = getCheckedPackage(chip_group.getCheckedChipId());

                    Intent pIntent = new Intent();
                    pIntent.setAction(Constants.CUSTOM_ACTION_INFO_FINGERPRINT);
                    pIntent.setPackage(checked_package);
                    startActivityForResult(pIntent, Constants.INFO_REQUEST);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Global.showToast(Pay2NewAEPSActivity.this, ToastType.ERROR, getResources().getString(R.string.no_application_found_to_perform_this_action));
                }
            }
        }
    }

    /**
     * Single callback for both server calls; SERVER_REQUEST, set just before each call, says which
     * one this reply answers. When isError is true nothing here runs.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            if (SERVER_REQUEST.compareTo(GET_BANKS) == 0) {
                // Both lists are rebuilt on every bank reply; if the status is not "1" or parsing
                // fails they stay empty and the shortcut chips below are removed.
                list = new ArrayList<InstantPayBank>();
                aepsBankList = new ArrayList<InstantPayBank>();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    if (status.equals("1")) {
                        JSONArray array = jsonObject.getJSONArray("data");

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);

                            String name = object.getString("name");
                            String iin = object.getString("iin");

                            InstantPayBank bank = new InstantPayBank(name, iin);
                            list.add(bank);

                            // Only three fixed names, matched without regard to case, get shortcut
                            // chips; every bank still goes into list for the picker.
                            if (name.equalsIgnoreCase("STATE BANK OF INDIA") || name.equalsIgnoreCase("ICICI Bank") || name.equalsIgnoreCase("AXIS BANK")) {
                                aepsBankList.add(bank);
                            }
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Chips are rebuilt from aepsBankList each time, so their texts are exactly the
                // names that getBank later searches for.
                cgBank.removeAllViews();

                for (int i = 0; i < aepsBankList.size(); i++) {
                    Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.chip_bank_view, null);
                    chip.setText(aepsBankList.get(i).getBank_name());
                    cgBank.addView(chip);
                }
            } else if (SERVER_REQUEST.compareTo(AEPS) == 0) {
                if (AEPS_SERVICE.compareTo(AEPSService.BALANCE_ENQUIRY) == 0) {
                    parseBalanceEnquiryJSON(response);
                } else if (AEPS_SERVICE.compareTo(AEPSService.MINI_STATEMENT) == 0) {
                    parseMiniStatementJSON(response);
                } else if (AEPS_SERVICE.compareTo(AEPSService.CASH_WITHDRAWAL) == 0) {
                    parseCashWithdrawalJSON(response);
                } else if (AEPS_SERVICE.compareTo(AEPSService.AADHAAR_PAY) == 0) {
                    parseAadhaarPayJSON(response);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Only a granted first result opens the scanner; an empty result array, which can
            // occur when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Global.showToast(Pay2NewAEPSActivity.this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
            }
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, marking that field and
     * giving it focus, so only one error shows at a time. Returns true only when all pass.
     */
    private Boolean checkInput() {
        Double amount;

        try {
            // A blank or non-numeric amount becomes 0.00, for example "" or "abc", which then
            // fails the amount check for cash withdrawal and Aadhaar pay.
            amount = Double.parseDouble(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.00;
        }

        if (instantPayBank == null) {
            txtBank.setError(getResources().getString(R.string.please_enter_bank));
            txtBank.requestFocus();
            return false;
        } else if (!isBankExists(txtBank.getText().toString().trim(), list).booleanValue()) {
            txtBank.setError(getResources().getString(R.string.please_enter_valid_bank));
            txtBank.requestFocus();
            return false;
        } else if (txtAadhaarNumber.getText().toString().trim().equals("")) {
            txtAadhaarNumber.setError(getResources().getString(R.string.please_enter_aadhar_number));
            txtAadhaarNumber.requestFocus();
            return false;
        } else if (txtAadhaarNumber.getText().toString().trim().length() != 12) {
            txtAadhaarNumber.setError(getResources().getString(R.string.please_enter_valid_aadhar_number));
            txtAadhaarNumber.requestFocus();
            return false;
        } else if (txtMobileNumber.getText().toString().trim().equals("")) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_customer_mobile_number));
            txtMobileNumber.requestFocus();
            return false;
        } else if (txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_customer_mobile_number));
            txtMobileNumber.requestFocus();
            return false;
        } else if ((AEPS_SERVICE.compareTo(AEPSService.CASH_WITHDRAWAL) == 0 || AEPS_SERVICE.compareTo(AEPSService.AADHAAR_PAY) == 0) && amount.compareTo(0.00) <= 0) {
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
            return false;
        } else if (chip_group.getCheckedChipId() == -1) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_device));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Scans the whole list without stopping early and returns true if any trimmed name equals
     * bank_name exactly, case-sensitive; an empty list gives false.
     */
    private Boolean isBankExists(String bank_name, ArrayList<InstantPayBank> list) {
        Boolean status = false;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBank_name().trim().equals(bank_name)) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Final step of the capture chain: runs once GetIP has an address, builds the AEPS request
     * from the form, the location globals, the IP and the held capture data, then posts it. A
     * capture without a non-empty dc value shows a reinitialize toast instead.
     */
    @Override
    public void onIPResponse(String IP) {
        try {
            if (captureResponse != null && captureResponse.getDc() != null && !captureResponse.getDc().equals("")) {

                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                r.play();

                // US symbols keep the decimal separator a dot in every locale, and four fixed
                // fraction digits make the output uniform: 12.5 becomes "12.5000" and 0 becomes
                // "0.0000".
                DecimalFormat format = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
                format.setMinimumFractionDigits(4);
                format.setMaximumFractionDigits(4);

                HashMap<String, String> map = new HashMap<String, String>();
                // Every value goes through Global.encrypt before it is put in the map; the amount
                // is sent only for cash withdrawal and Aadhaar pay, other services send "0".
                map.put("amount", Global.encrypt((AEPS_SERVICE.compareTo(AEPSService.CASH_WITHDRAWAL) == 0 || AEPS_SERVICE.compareTo(AEPSService.AADHAAR_PAY) == 0) ? txtAmount.getText().toString().trim() : "0"));
                map.put("bankiin", Global.encrypt(instantPayBank.getBank_iin()));
                map.put("customer_mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
                map.put("bank", Global.encrypt(txtBank.getText().toString().trim()));

                // A missing or non-numeric global coordinate falls back to 0.00 rather than
                // aborting the request.
                Double latitude = 0.00, longitude = 0.00;
                try {
                    latitude = Double.parseDouble(Global.LATITUDE);
                } catch (Exception e) {
                    latitude = 0.00;
                }

                try {
                    longitude = Double.parseDouble(Global.LONGITUDE);
                } catch (Exception e) {
                    longitude = 0.00;
                }

                map.put("latitude", Global.encrypt(format.format(latitude)));
                map.put("longitude", Global.encrypt(format.format(longitude)));
                map.put("ip", Global.encrypt(IP));
                map.put("aadhaar_number", Global.encrypt(txtAadhaarNumber.getText().toString().trim()));
                // Maps the service to its operator code; if AEPS_SERVICE matches none of the four
                // services an empty code is sent.
                map.put("operator_code", Global.encrypt(AEPS_SERVICE.compareTo(AEPSService.BALANCE_ENQUIRY) == 0 ? "BCHECK" : AEPS_SERVICE.compareTo(AEPSService.MINI_STATEMENT) == 0 ? "MSTMT" : AEPS_SERVICE.compareTo(AEPSService.CASH_WITHDRAWAL) == 0 ? "AEPSCWD" : AEPS_SERVICE.compareTo(AEPSService.AADHAAR_PAY) == 0 ? "AEPSPAY" : ""));

                // Copies every capture field into one JSON object, which is sent as the single
                // biometricData entry.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("dc", captureResponse.getDc());
                jsonObject.put("ci", captureResponse.getCi());
                jsonObject.put("hmac", captureResponse.getHmac());
                jsonObject.put("dpId", captureResponse.getDpId());
                jsonObject.put("mc", captureResponse.getMc());
                jsonObject.put("pidDataType", captureResponse.getPidDatatype());
                jsonObject.put("sessionKey", captureResponse.getSessionKey());
                jsonObject.put("mi", captureResponse.getMi());
                jsonObject.put("rdsId", captureResponse.getRdsId());
                jsonObject.put("errCode", captureResponse.getErrCode());
                jsonObject.put("errInfo", captureResponse.getErrInfo());
                jsonObject.put("fCount", captureResponse.getfCount());
                jsonObject.put("fType", captureResponse.getfType());

                // Empty image and palm counts are replaced by "0" on captureResponse itself before
                // they are copied, so the object keeps the changed values.
                if (captureResponse.getiCount().equals("")) {
                    captureResponse.setiCount("0");
                }
                jsonObject.put("iCount", captureResponse.getiCount());
                jsonObject.put("iType", captureResponse.getiType());

                if (captureResponse.getpCount().equals("")) {
                    captureResponse.setpCount("0");
                }
                jsonObject.put("pCount", captureResponse.getpCount());
                jsonObject.put("pType", captureResponse.getpType());
                jsonObject.put("srno", captureResponse.getSrno());
                jsonObject.put("pidData", captureResponse.getPiddata());
                jsonObject.put("qScore", captureResponse.getqScore());
                jsonObject.put("nmPoints", captureResponse.getNmPoints());
                jsonObject.put("rdsVer", captureResponse.getRdsVer());
                map.put("biometricData", Global.encrypt(jsonObject.toString()));

                // Set just before the request so onResponse hands the reply to the service parser
                // rather than the bank parser.
                SERVER_REQUEST = AEPS;
                ServerRequest request = new ServerRequest(this, this, URLPaths.PAY2NEW_INSTANTPAY_AEPS, map, this, true);
                request.execute();
            } else {
                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.reinitialize_to_continue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On status "1" shows balance, bank and optional bank reference in a non-cancelable dialog; a
     * missing account_balance throws, and the catch below means no dialog appears. Any other
     * status shows the server message through showErrorDialog.
     */
    private void parseBalanceEnquiryJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            if (status.equals("1")) {
                String account_balance = jsonObject.getString("account_balance");
                String reference_number = "";
                if (jsonObject.has("bank_reference")) {
                    reference_number = jsonObject.getString("bank_reference");
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);
                LayoutInflater layoutInflater = LayoutInflater.from(Pay2NewAEPSActivity.this);
                View view = layoutInflater.inflate(R.layout.pay2new_balance_enquiry_view, null);

                TextView tvAccountBalance = view.findViewById(R.id.tvAccountBalance);
                Button btnOK = view.findViewById(R.id.btnOK);
                Button btnCashWithdrawal = view.findViewById(R.id.btnCashWithdrawal);
                TextView tvBank = view.findViewById(R.id.tvBank);
                TextView tvBankReferenceNumber = view.findViewById(R.id.tvBankReferenceNumber);

                tvAccountBalance.setText(account_balance);
                tvBankReferenceNumber.setText(reference_number);
                tvBank.setText(txtBank.getText().toString().trim());

                builder.setCancelable(false);
                builder.setView(view);

                AlertDialog dialog = builder.create();
                // The window exists only after create(), so the transparent background is set
                // between create() and show().
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK dismisses the dialog and closes the screen, ending this enquiry.
                        dialog.dismiss();
                        finish();
                    }
                });

                // Switches this screen to cash withdrawal in place: the service, title and amount
                // section change, while bank, Aadhaar, mobile and device stay as entered, so the
                // next capture sends a withdrawal.
                btnCashWithdrawal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        AEPS_SERVICE = AEPSService.CASH_WITHDRAWAL;

                        getSupportActionBar().setTitle(R.string.cash_withdrawal);
                        amountView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                String message = jsonObject.getString("message");

                // A login_status of "2" makes the error dialog close the screen when dismissed.
                Boolean is_logout = false;
                if (jsonObject.has("login_status") && jsonObject.getString("login_status").equals("2")) {
                    is_logout = true;
                }

                showErrorDialog(message, is_logout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups the statement rows by their date string in the order each date first appears: rows
     * dated A, B, A give two entries, A with two details and B with one. The grouped list and
     * customer data go to Pay2NewViewStatement and this screen closes; on failure it shows the
     * error dialog.
     */
    private void parseMiniStatementJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            if (status.equals("1")) {
                String account_balance = jsonObject.getString("account_balance");
                String reference_number = "";
                if (jsonObject.has("bank_reference")) {
                    reference_number = jsonObject.getString("bank_reference");
                }

                // A missing statement array throws and is only printed, so nothing is shown for
                // that reply.
                JSONArray jsonArray = jsonObject.getJSONArray("statement");
                ArrayList<MiniStatement> list = new ArrayList<MiniStatement>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    String date = object.getString("date");
                    String txnType = object.getString("txnType");
                    String amount = object.getString("amount");
                    String narration = object.getString("narration");

                    MiniStatementDetails details = new MiniStatementDetails(txnType, amount, narration);

                    if (isDateExists(date, list).booleanValue()) {
                        list = addStatement(date, details, list);
                    } else {
                        ArrayList<MiniStatementDetails> statementDetails = new ArrayList<MiniStatementDetails>();
                        statementDetails.add(details);
                        list.add(new MiniStatement(date, statementDetails));
                    }
                }

                Intent intent = new Intent(this, Pay2NewViewStatement.class);
                intent.putExtra("balance", account_balance);
                intent.putExtra("mini_statement", list);
                intent.putExtra("aadhaar_number", txtAadhaarNumber.getText().toString().trim());
                intent.putExtra("mobile_number", txtMobileNumber.getText().toString().trim());
                intent.putExtra("instant_pay_bank", instantPayBank);
                intent.putExtra("reference_no", reference_number);
                startActivity(intent);
                finish();
            } else {
                String message = jsonObject.getString("message");

                Boolean is_logout = false;
                if (jsonObject.has("login_status") && jsonObject.getString("login_status").equals("2")) {
                    is_logout = true;
                }

                showErrorDialog(message, is_logout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message in a dialog that cannot be cancelled; OK closes only the dialog
     * unless is_logout is set, in which case the screen closes too, so a plain error leaves the
     * form ready for another try.
     */
    private void showErrorDialog(String message, Boolean is_logout) {
        LayoutInflater layoutInflater = LayoutInflater.from(Pay2NewAEPSActivity.this);
        View view = layoutInflater.inflate(R.layout.error_dialog, null);

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Button btnOK = view.findViewById(R.id.btnOK);

        AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);
        builder.setCancelable(false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (is_logout) {
                    finish();
                }
            }
        });
    }

    /**
     * Exact string comparison of dates, so the same day in two formats counts as two dates.
     */
    private Boolean isDateExists(String date, ArrayList<MiniStatement> list) {
        Boolean status = false;
        for (MiniStatement statement : list) {
            if (statement.getDate().equals(date)) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Appends the details to the first statement with a matching date; the list is changed in
     * place and the same list is returned.
     */
    private ArrayList<MiniStatement> addStatement(String date, MiniStatementDetails details, ArrayList<MiniStatement> list) {
        for (int i = 0; i < list.size(); i++) {
            MiniStatement statement = list.get(i);

            if (statement.getDate().equals(date)) {
                ArrayList<MiniStatementDetails> l = statement.getDetailsList();
                l.add(details);
                statement.setDetailsList(l);
                list.set(i, statement);
                break;
            }
        }
        return list;
    }

    /**
     * Every field except status is optional and falls back to a default, such as a balance of
     * "0.00". Status "1", "2" and "3" choose the success, failed and pending look; any other
     * status leaves the layout's defaults. A missing status throws and nothing is shown.
     */
    private void parseCashWithdrawalJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            String amount = "", reference_number = "", txn_id = "", account_balance = "0.00", message = "";

            if (jsonObject.has("amount")) {
                amount = jsonObject.getString("amount");
            }

            if (jsonObject.has("bank_reference")) {
                reference_number = jsonObject.getString("bank_reference");
            }

            if (jsonObject.has("txn_id")) {
                txn_id = jsonObject.getString("txn_id");
            }

            if (jsonObject.has("account_balance")) {
                account_balance = jsonObject.getString("account_balance");
            }

            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);
            LayoutInflater layoutInflater = LayoutInflater.from(Pay2NewAEPSActivity.this);
            View view = layoutInflater.inflate(R.layout.pay2new_cash_withdrawal_view, null);

            FloatingActionButton fab = view.findViewById(R.id.fab);
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            TextView tvBankReferenceNumber = view.findViewById(R.id.tvBankReferenceNumber);
            TextView tvTransactionID = view.findViewById(R.id.tvTransactionID);
            TextView tvStatus = view.findViewById(R.id.tvStatus);
            Button btnOK = view.findViewById(R.id.btnOK);
            TextView tvBalance = view.findViewById(R.id.tvBalance);
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            TextView tvBank = view.findViewById(R.id.tvBank);

            tvAmount.setText(amount);
            tvBankReferenceNumber.setText(reference_number);
            tvTransactionID.setText(txn_id);
            tvBalance.setText(account_balance);
            tvMessage.setText(message);
            tvBank.setText(txtBank.getText().toString().trim());

            if (status.equals("1")) {
                fab.setImageResource(R.drawable.ic_baseline_check_circle_green_24);
                tvStatus.setText(R.string.transaction_success);
                tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.green));
            } else if (status.equals("2")) {
                fab.setImageResource(R.drawable.ic_baseline_cancel_red_24);
                tvStatus.setText(R.string.transaction_failed);
                tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, android.R.color.holo_red_dark));
            } else if (status.equals("3")) {
                fab.setImageResource(R.drawable.ic_baseline_access_time_yellow_24);
                tvStatus.setText(R.string.transaction_pending);
                tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.yellow));
            }

            builder.setCancelable(false);
            builder.setView(view);

            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Boolean is_logout = false;
            if (jsonObject.has("login_status") && jsonObject.getString("login_status").equals("2")) {
                is_logout = true;
            }

            final Boolean finalIsLogout = is_logout;

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Success and pending end the screen, while a failure keeps it open for
                    // another attempt unless the server also reported login_status "2".
                    if (status.equals("1") || status.equals("3")) {
                        finish();
                    } else {
                        if (finalIsLogout) {
                            finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as cash withdrawal, with its own dialog layout: optional fields with defaults,
     * status "1", "2" or "3" setting the look, and OK closing the screen on success, pending or a
     * logout failure.
     */
    private void parseAadhaarPayJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");

            String amount = "", reference_number = "", txn_id = "", account_balance = "0.00", message = "";

            if (jsonObject.has("amount")) {
                amount = jsonObject.getString("amount");
            }

            if (jsonObject.has("bank_reference")) {
                reference_number = jsonObject.getString("bank_reference");
            }

            if (jsonObject.has("txn_id")) {
                txn_id = jsonObject.getString("txn_id");
            }

            if (jsonObject.has("account_balance")) {
                account_balance = jsonObject.getString("account_balance");
            }

            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(Pay2NewAEPSActivity.this);
            LayoutInflater layoutInflater = LayoutInflater.from(Pay2NewAEPSActivity.this);
            View view = layoutInflater.inflate(R.layout.pay2new_aadhaar_pay_view, null);

            FloatingActionButton fab = view.findViewById(R.id.fab);
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            TextView tvBankReferenceNumber = view.findViewById(R.id.tvBankReferenceNumber);
            TextView tvTransactionID = view.findViewById(R.id.tvTransactionID);
            TextView tvStatus = view.findViewById(R.id.tvStatus);
            Button btnOK = view.findViewById(R.id.btnOK);
            TextView tvBalance = view.findViewById(R.id.tvBalance);
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            TextView tvBank = view.findViewById(R.id.tvBank);

            tvAmount.setText(amount);
            tvBankReferenceNumber.setText(reference_number);
            tvTransactionID.setText(txn_id);
            tvBalance.setText(account_balance);
            tvMessage.setText(message);
            tvBank.setText(txtBank.getText().toString().trim());

            if (status.equals("1")) {
                fab.setImageResource(R.drawable.ic_baseline_check_circle_green_24);
                tvStatus.setText(R.string.transaction_success);
                tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.green));
            } else if (status.equals("2")) {
                fab.setImageResource(R.drawable.ic_baseline_cancel_red_24);
                tvStatus.setText(R.string.transaction_failed);
                tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, android.R.color.holo_red_dark));
            } else if (status.equals("3")) {
                fab.setImageResource(R.drawable.ic_baseline_access_time_yellow_24);
                tvStatus.setText(R.string.transaction_pending);
                tvStatus.setTextColor(ContextCompat.getColor(Pay2NewAEPSActivity.this, R.color.yellow));
            }

            builder.setCancelable(false);
            builder.setView(view);

            final AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Boolean is_logout = false;
            if (jsonObject.has("login_status") && jsonObject.getString("login_status").equals("2")) {
                is_logout = true;
            }

            final Boolean finalIsLogout = is_logout;

            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (status.equals("1") || status.equals("3")) {
                        finish();
                    } else {
                        if (finalIsLogout) {
                            finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each of the twelve device chips to the package of its fingerprint app; -1 or any other
     * id gives "", which the callers then pass on as the package.
     */
    private String getCheckedPackage(int checkedId) {
        String packageName = "";

        if (checkedId == R.id.chipMantra) {
            packageName = "com.mantra.rdservice";
        } else if (checkedId == R.id.chipMorpho) {
            packageName = "com.scl.rdservice";
        } else if (checkedId == R.id.chipStartek) {
            packageName = "com.acpl.registersdk";
        } else if (checkedId == R.id.chipTatvik) {
            packageName = "com.tatvik.bio.tmf20";
        } else if (checkedId == R.id.chipEvolute) {
            packageName = "com.evolute.rdservice";
        } else if (checkedId == R.id.chipSecuGen) {
            packageName = "com.secugen.rdservice";
        } else if (checkedId == R.id.chipAratek) {
            packageName = "co.aratek.asix_gms.rdservice";
        } else if (checkedId == R.id.chipPrecision) {
            packageName = "com.precision.pb510.rdservice";
        } else if (checkedId == R.id.chipNext) {
            packageName = "com.nextbiometrics.onetouchrdservice";
        } else if (checkedId == R.id.chipMantraL1) {
            packageName = "com.mantra.mfs110.rdservice";
        } else if (checkedId == R.id.chipMorphoL1) {
            packageName = "com.idemia.l1rdservice";
        } else if (checkedId == R.id.chipPrecisionL1) {
            packageName = "in.co.precisionit.innaitaadhaar";
        }

        return packageName;
    }

    /**
     * Maps the five preset amount chips to amount strings; -1 or any other id gives "", which
     * clears the amount field.
     */
    private String getCheckedAmount(int checkedId) {
        String amount = "";

        if (checkedId == R.id.chip1000) {
            amount = "1000";
        } else if (checkedId == R.id.chip2000) {
            amount = "2000";
        } else if (checkedId == R.id.chip3000) {
            amount = "3000";
        } else if (checkedId == R.id.chip5000) {
            amount = "5000";
        } else if (checkedId == R.id.chip10000) {
            amount = "10000";
        }

        return amount;
    }

    /**
     * Searches only aepsBankList with an exact, case-sensitive name match; the chip texts come
     * from these same names, and null is returned when there is no match.
     */
    private InstantPayBank getBank(String bank_name) {
        for (int i = 0; i < aepsBankList.size(); i++) {
            InstantPayBank bank = aepsBankList.get(i);

            if (bank_name.equals(bank.getBank_name())) {
                return bank;
            }
        }
        return null;
    }

    private void openPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scanner's result returns under SCAN_QR, and onActivityResult reads the "AadhaarNumber"
     * extra from it.
     */
    private void openCamera() {
        Intent intent = new Intent(this, BarcodeScanner.class);
        startActivityForResult(intent, Constants.SCAN_QR);
    }
}
