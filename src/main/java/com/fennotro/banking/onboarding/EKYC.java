/*
 * Runs Aadhaar-based e-KYC as two server round trips. Once the user data load fills the form, an
 * unverified user picks a saved bank from a loaded list, or is sent to AddBank when that list is
 * empty. Verify then fetches the device's public IP and posts the encrypted identity, location and
 * bank fields to request an OTP. The reply's order, request, reference and hash values are kept in
 * fields and sent back with the six-digit OTP on the second call. Every ServerRequest reply
 * arrives in onResponse, which routes it by SERVER_REQUEST, so that field must be set before each
 * request is executed.
 */
package com.fennotro.banking.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mukesh.OtpView;
import com.fennotro.R;
import com.fennotro.banking.MoneyTransferAEPS;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.CustomerBank;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.KYCStatus;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.VolleySingleton;
import com.fennotro.profile.Profile;
import com.fennotro.settings.AddBank;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the listener for the user-data load and for every ServerRequest it starts.
 */
public class EKYC extends AppCompatActivity implements GetUserDataListener, ServerResponseListener {

    private TextInputEditText txtAadharNumber, txtPANNumber, txtEmailID, txtMobileNumber;
    private AutoCompleteTextView txtBank;
    private TextView tveKYCVerified, tvAccountNumber, tvIFSCCode;
    private Button btnVerify, btnVerifyOTP;
    private LinearLayout otp_layout, bankLayout;
    private OtpView otp_view;

    /**
     * Tag of the last ServerRequest started. onResponse compares it against the three codes below,
     * so the initial 0 routes no reply.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer GENERATE_AADHAAR_OTP = 1, VERIFY_AADHAAR_OTP = 2, GET_BANKS = 3;

    /**
     * These are filled from a successful OTP-generation reply and sent back unchanged when the OTP
     * is verified. They stay empty until then.
     */
    private String otpReferenceID = "", hash = "", order_id = "", request_id = "";

    private ArrayList<CustomerBank> bankList = new ArrayList<>();

    /**
     * Request code for the AddBank screen; only onActivityResult checks it.
     */
    private final int ADD_BANK = 1546;

    /**
     * Taken from the launching intent. When true, a successful verification returns RESULT_OK to
     * the caller.
     */
    private Boolean isActivateService = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc);
        getSupportActionBar().setTitle(R.string.ekyc);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtAadharNumber = findViewById(R.id.txtAadharNumber);
        txtPANNumber = findViewById(R.id.txtPANNumber);
        txtEmailID = findViewById(R.id.txtEmailID);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnVerify = findViewById(R.id.btnVerify);
        otp_layout = findViewById(R.id.otp_layout);
        otp_view = findViewById(R.id.otp_view);
        btnVerifyOTP = findViewById(R.id.btnVerifyOTP);
        tveKYCVerified = findViewById(R.id.tveKYCVerified);
        txtBank = findViewById(R.id.txtBank);
        tvAccountNumber = findViewById(R.id.tvAccountNumber);
        tvIFSCCode = findViewById(R.id.tvIFSCCode);
        bankLayout = findViewById(R.id.bankLayout);

        Intent intent = getIntent();
        // If the extra is absent, the default of false is kept.
        if (intent.hasExtra("isActivateService")) {
            isActivateService = intent.getBooleanExtra("isActivateService", false);
        }

        // OTP entry and the verified label stay hidden until later replies decide which one to
        // show.
        otp_layout.setVisibility(View.GONE);
        tveKYCVerified.setVisibility(View.GONE);

        ClickGuard.guard(btnVerify, new View[]{btnVerifyOTP});

        // The form fields are filled only when this load calls back onUserResponse.
        GetUserData userData = new GetUserData(this, this, this, true);
        userData.sendRequest();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes this screen, so the Up arrow behaves like Back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onVerifyClick(View view) {
        // Both bank fields are set only by picking an item from the bank list, so blank values
        // mean no bank has been chosen yet.
        if (tvAccountNumber.getText().toString().trim().equals("") || tvIFSCCode.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.select_bank));
        } else {
            RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
            // The public IP is fetched first because the OTP request includes it. The eKYC call
            // itself starts only inside this success callback.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://checkip.amazonaws.com", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Coordinates are sent with exactly four decimals, e.g. 18.5204 stays 18.5204
                    // and 0 becomes 0.0000. A dot is always used as the decimal separator.
                    DecimalFormat decimalFormat = new DecimalFormat("0.####", DecimalFormatSymbols.getInstance(Locale.US));
                    decimalFormat.setMinimumFractionDigits(4);
                    decimalFormat.setMaximumFractionDigits(4);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("pan_number", Global.encrypt(txtPANNumber.getText().toString().trim()));
                    map.put("aadhaar_number", Global.encrypt(txtAadharNumber.getText().toString().trim()));
                    map.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));

                    Double latitude, longitude;
                    try {
                        // A missing or unparsable global coordinate falls back to 0.0, which is
                        // sent as 0.0000.
                        latitude = Double.parseDouble(Global.LATITUDE);
                    } catch (Exception e) {
                        latitude = 0.0;
                    }
                    try {
                        longitude = Double.parseDouble(Global.LONGITUDE);
                    } catch (Exception e) {
                        longitude = 0.0;
                    }
                    map.put("latitude", Global.encrypt(decimalFormat.format(latitude)));
                    map.put("longitude", Global.encrypt(decimalFormat.format(longitude)));
                    // The response body is trimmed of surrounding whitespace and used as the IP.
                    map.put("ip", Global.encrypt(response.trim()));
                    // Terms agreement is always sent as Y.
                    map.put("terms_agree", Global.encrypt("Y"));
                    map.put("account_number", Global.encrypt(tvAccountNumber.getText().toString().trim()));
                    map.put("ifsc", Global.encrypt(tvIFSCCode.getText().toString().trim()));

                    // This is set before execute so that the reply is parsed as an OTP-generation
                    // response.
                    SERVER_REQUEST = GENERATE_AADHAAR_OTP;
                    ServerRequest request = new ServerRequest(EKYC.this, EKYC.this, URLPaths.GENERATE_AADHAAR_OTP, map, EKYC.this, true);
                    request.execute();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Global.showToast(EKYC.this, ToastType.ERROR, "Error fetching IP Address.");
                    FirebaseCrashlytics.getInstance().log("https://checkip.amazonaws.com");
                    FirebaseCrashlytics.getInstance().log("IP Address Error");
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
            // A 60 second timeout, zero retries and a backoff multiplier of 1 mean a slow or
            // failed IP lookup fails once and shows the error toast.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            requestQueue.add(stringRequest);
        }
    }

    public void onVerifyOTPClick(View view) {
        // Only exactly six characters after trimming are accepted. For example, 12345 or 1234567
        // gets the invalid-OTP toast and makes no network call.
        if (otp_view.getText().toString().trim().length() == 6) {
            RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://checkip.amazonaws.com", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    HashMap<String, String> map = new HashMap<>();
                    // All four stored values come from the earlier OTP-generation reply.
                    map.put("otpReferenceID", Global.encrypt(otpReferenceID));
                    map.put("hash", Global.encrypt(hash));
                    map.put("otp", Global.encrypt(otp_view.getText().toString().trim()));
                    map.put("order_id", Global.encrypt(order_id));
                    map.put("ip", Global.encrypt(response.trim()));
                    map.put("request_id", Global.encrypt(request_id));

                    SERVER_REQUEST = VERIFY_AADHAAR_OTP;
                    ServerRequest request = new ServerRequest(EKYC.this, EKYC.this, URLPaths.VERIFY_AADHAAR_OTP, map, EKYC.this, true);
                    request.execute();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Global.showToast(EKYC.this, ToastType.ERROR, "Error fetching IP Address.");
                    FirebaseCrashlytics.getInstance().log("https://checkip.amazonaws.com");
                    FirebaseCrashlytics.getInstance().log("IP Address Error");
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
            requestQueue.add(stringRequest);
        } else {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
        }
    }

    @Override
    public void onUserResponse(Boolean isUserDiabled) {
        // Only a true flag proceeds. With false, nothing on the screen is filled or loaded.
        if (isUserDiabled) {
            // If any of the four profile fields is empty, eKYC is blocked. The dialog is not
            // cancelable, and both buttons close this screen, one after opening Profile.
            if (Global.user.getAdhar_no().equals("") || Global.user.getPan_no().equals("") || Global.user.getEmail().equals("") || Global.user.getMobile().equals("")) {
                new BottomSheetMaterialDialog.Builder(EKYC.this)
                        .setTitle(getResources().getString(R.string.update_profile))
                        .setMessage(getResources().getString(R.string.update_profile_msg))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.update_profile), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent(EKYC.this, Profile.class);
                                startActivity(intent);
                                finish();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).build().show();
            } else {
                txtAadharNumber.setText(Global.user.getAdhar_no());
                txtPANNumber.setText(Global.user.getPan_no());
                txtEmailID.setText(Global.user.getEmail());
                txtMobileNumber.setText(Global.user.getMobile());
                // Users who are already verified see the label instead of the Verify button and
                // bank picker, and no bank list is requested.
                if (Global.user.getEkyc_status().equals(KYCStatus.VERIFIED.toString())) {
                    btnVerify.setVisibility(View.GONE);
                    tveKYCVerified.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);
                } else {
                    loadBanks();
                }
            }
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Error replies are ignored here, so no parser runs for them.
        if (!isError) {
            if (SERVER_REQUEST.compareTo(GENERATE_AADHAAR_OTP) == 0) {
                parseAadhaarOtpJSON(response);
            } else if (SERVER_REQUEST.compareTo(VERIFY_AADHAAR_OTP) == 0) {
                parseVerifyAadhaarOtpJSON(response);
            } else if (SERVER_REQUEST.compareTo(GET_BANKS) == 0) {
                parseBankListJSON(response);
            }
        }
    }

    /**
     * Only status "1" counts as success, and the message is toasted either way. A missing key
     * throws into the catch, which only prints the trace. That can leave order_id and request_id
     * updated while the OTP layout stays hidden.
     */
    private void parseAadhaarOtpJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (status.equals("1")) {
                Global.showToast(this, ToastType.SUCCESS, message);
                order_id = jsonObject.getString("order_id");
                request_id = jsonObject.getString("request_id");

                JSONObject data = jsonObject.getJSONObject("data");
                otpReferenceID = data.getString("otpReferenceID");
                hash = data.getString("hash");

                // Hiding Verify stops a second OTP request while this one is being entered.
                btnVerify.setVisibility(View.GONE);
                otp_layout.setVisibility(View.VISIBLE);
            } else {
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseVerifyAadhaarOtpJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if (status.equals("1")) {
                Global.showToast(this, ToastType.SUCCESS, message);
                // Without the flag the screen still closes, but no result is set.
                if (isActivateService)
                    setResult(RESULT_OK, new Intent(EKYC.this, MoneyTransferAEPS.class));
                finish();
            } else {
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful AddBank return reloads. A cancel leaves the current picker as it is,
        // which may be empty.
        if (requestCode == ADD_BANK) {
            if (resultCode == RESULT_OK) {
                loadBanks();
            }
        }
    }

    private void loadBanks() {
        // The bank request sends an empty parameter map.
        SERVER_REQUEST = GET_BANKS;
        ServerRequest request = new ServerRequest(this, this, URLPaths.GET_CUSTOMER_BANKS_DETAILS, new HashMap<>(), this, true);
        request.execute();
    }

    public void parseBankListJSON(String response) {
        // Starting from a fresh list makes a reload replace the entries instead of appending to
        // them.
        bankList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                    String id = jsonObject1.getString("id");
                    String ac_holder_name = jsonObject1.getString("ac_holder_name");
                    String bank_id = jsonObject1.getString("bank_id");
                    String bankName = jsonObject1.getString("name");
                    String ac_type = jsonObject1.getString("ac_type");
                    String ac_number = jsonObject1.getString("account_number");
                    String ifsc = jsonObject1.getString("ifsc");
                    String branch = jsonObject1.getString("branch");
                    String mobile_number = jsonObject1.getString("mobile_number");

                    CustomerBank customerBank = new CustomerBank(id, ac_holder_name, bank_id, bankName, ac_type, ac_number, ifsc, branch, mobile_number);
                    bankList.add(customerBank);
                }
            } else {
                String message = jsonObject.getString("message");
                Global.showToast(this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            // A parse failure keeps the banks read before it, and the adapter below is still
            // installed with them.
            e.printStackTrace();
        }

        ArrayAdapter<CustomerBank> adapter = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, bankList);
        txtBank.setAdapter(adapter);
        txtBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the tapped item from the adapter backed by bankList and copies its account
                // number and IFSC into the fields onVerifyClick checks.
                CustomerBank customerBank = (CustomerBank) txtBank.getAdapter().getItem(i);
                tvAccountNumber.setText(customerBank.getAc_number());
                tvIFSCCode.setText(customerBank.getIfsc());
            }
        });

        // An empty list sends the user to AddBank, whether it comes from an error status, a parse
        // failure or no saved banks. A RESULT_OK return reloads through onActivityResult and can
        // reach this point again if the list is still empty.
        if (bankList.size() == 0) {
            Intent intent = new Intent(EKYC.this, AddBank.class);
            intent.putExtra("isEKYC", true);
            startActivityForResult(intent, ADD_BANK);
        }
    }

}
