/*
 * Runs a three-tab sign-up screen that collects personal, address and optional credential details,
 * validates them in a fixed field order and posts them to the register endpoint through
 * ServerRequest. A device location fix is required before submission. onCreate starts the
 * permission and settings checks, a one-shot location callback fills latitude and longitude, and
 * checkInput reopens the location dialog while both are still 0.0. Typing a six-character pincode
 * triggers a lookup whose reply fills taluka and district, and a GetState request fills the state
 * suggestions, whose chosen id lands in tvStateID. Both server calls report to the same
 * onResponse(String, boolean), which reads SERVER_RESPONSE, set just before each request, to
 * choose how to parse the reply.
 */
package com.fennotro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetState;
import com.fennotro.data.GetStateListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.State;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity is the callback target for ServerRequest (ServerResponseListener) and GetState
 * (GetStateListener), so it receives both server replies and the state list.
 */
public class Registration extends AppCompatActivity implements ServerResponseListener, GetStateListener {

    /**
     * Holds the three tabs. checkInput switches to the tab holding the first failing field (0
     * personal, 1 address, 2 credentials), and the visibility of the third tab's indicator decides
     * whether password and PIN are validated and sent.
     */
    TabHost host;
    AutoCompleteTextView txtAccount, txtState;
    EditText txtFirstName, txtLastName, txtMobileNumber, txtEmailID, txtPincode, txtBusinessName, txtGSTNumber, txtBirthDate, txtAddress, txtCity, txtTaluka, txtDistrict;
    Button btnRegister;
    CheckBox cbTerms;
    TextInputEditText txtReferCode, txtPassword, txtConfirmPassword, txtPIN, txtConfirmPIN;
    TextInputLayout txtILReferCode, txtIpBirthDate, txtIpEmail, txtIpGSTNumber, txtILAccount;
    TextView tvStateID, tvCountry;
    /**
     * Created in getLocation and reused by stopLocationUpdates, so stopLocationUpdates must only
     * run after getLocation has assigned both this field and mLocationCallback.
     */
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Request code passed to startResolutionForResult. onActivityResult matches on it to learn
     * whether the user accepted the location settings change.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Preferred update interval of 10000 ms. The fastest interval is derived from it as 10000 / 2
     * = 5000 ms. Because the callback stops updates after its first result, normally only one fix
     * is consumed.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Kept as a field because the same callback object passed to requestLocationUpdates has to be
     * handed to removeLocationUpdates.
     */
    private LocationCallback mLocationCallback;

    /**
     * Tag of the most recent request, set to POST_REGISTER_DATA or GET_PINCODE_DATA just before
     * execute. onResponse compares against it to pick the parser, so a reply is read according to
     * whichever request was started last. The initial 0 matches neither tag, so a string reply
     * arriving before any tag is set is ignored.
     */
    private Integer SERVER_RESPONSE = 0;
    private final Integer POST_REGISTER_DATA = 1;
    private final Integer GET_PINCODE_DATA = 3;
    /**
     * 0.0/0.0 acts as the marker for "no fix yet". checkInput validates nothing else while both
     * are exactly zero, and getLastLocation overwrites them once a non-null fix arrives.
     */
    Double longitude = 0.0, latitude = 0.0;
    /**
     * Request code for the fine-location permission prompt, matched in onRequestPermissionsResult.
     */
    private Integer REQUEST_LOCATION_PERMISSION = 101;

    /**
     * Builds the tabs, binds views, pre-fills fields from the launching intent, and wires the
     * pincode lookup and the date picker. It then starts the state list request and the location
     * checks. Both of these answer asynchronously, so the form is usable before either has
     * replied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        getSupportActionBar().setTitle(R.string.registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // setup() must run before addTab on a TabHost taken from a layout. Tabs are added in
        // order, giving indexes 0 personal, 1 address and 2 credentials, which checkInput and
        // onRegisterClick rely on.
        host = findViewById(R.id.tabHost);
        host.setup();

        // Each tab uses the same localized string for its tag and its indicator label.
        TabHost.TabSpec spec = host.newTabSpec(getResources().getString(R.string.personal));
        spec.setContent(R.id.tab1);
        spec.setIndicator(getResources().getString(R.string.personal));
        host.addTab(spec);

        spec = host.newTabSpec(getResources().getString(R.string.address));
        spec.setContent(R.id.tab2);
        spec.setIndicator(getResources().getString(R.string.address));
        host.addTab(spec);

        spec = host.newTabSpec(getResources().getString(R.string.credentials));
        spec.setContent(R.id.tab3);
        spec.setIndicator(getResources().getString(R.string.credentials));
        host.addTab(spec);

        txtAccount = findViewById(R.id.txtAccount);
        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtEmailID = findViewById(R.id.txtEmailID);
        txtPincode = findViewById(R.id.txtPincode);
        btnRegister = findViewById(R.id.btnRegister);
        cbTerms = findViewById(R.id.cbTerms);
        txtBusinessName = findViewById(R.id.txtBusinessName);
        txtGSTNumber = findViewById(R.id.txtGSTNumber);
        txtBirthDate = findViewById(R.id.txtBirthDate);
        txtIpGSTNumber = findViewById(R.id.txtIpGSTNumber);
        txtIpBirthDate = findViewById(R.id.txtIpBirthDate);
        txtIpEmail = findViewById(R.id.txtIpEmail);
        txtReferCode = findViewById(R.id.txtReferCode);
        txtILReferCode = findViewById(R.id.txtILReferCode);
        txtILAccount = findViewById(R.id.txtILAccount);
        txtPassword = findViewById(R.id.txtPassword);
        txtConfirmPassword = findViewById(R.id.txtConfirmPassword);
        txtPIN = findViewById(R.id.txtPIN);
        txtConfirmPIN = findViewById(R.id.txtConfirmPIN);
        tvStateID = findViewById(R.id.tvStateID);

        // Hides the credentials tab indicator at index 2. checkInput and onRegisterClick read this
        // visibility on every call, so while it stays GONE the password and PIN fields are neither
        // validated nor added to the request.
        host.getTabWidget().getChildAt(2).setVisibility(View.GONE);

        txtIpEmail.setVisibility(View.VISIBLE);
        txtIpGSTNumber.setVisibility(View.VISIBLE);

        // Pairs the phrase "Terms and Conditions" in the checkbox label with a listener. The
        // listener opens WebViewActivity with a localized title under "Title" and the BuildConfig
        // URL under "Url".
        Global.makeLinks(cbTerms, new Pair[]{
                new Pair<>("Terms and Conditions", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Registration.this, WebViewActivity.class);
                        intent.putExtra("Title", getResources().getString(R.string.terms_and_conditions));
                        intent.putExtra("Url", BuildConfig.TERMS_AND_CONDITIONS);
                        startActivity(intent);
                    }
                })
        });

        Intent intent = getIntent();
        // Pre-fill happens only when both the MobileNumber and ReferCode extras are present. The
        // mobile field is then locked. The email field is filled and locked only if EmailID is
        // also present, and the refer code stays editable.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            txtMobileNumber.setText(intent.getStringExtra("MobileNumber"));
            txtMobileNumber.setEnabled(false);

            if (intent.hasExtra("EmailID")) {
                txtEmailID.setText(intent.getStringExtra("EmailID"));
                txtEmailID.setEnabled(false);
            }

            String ReferCode = intent.getStringExtra("ReferCode");
            txtReferCode.setText(ReferCode);
        }

        // Only customer and retailer are offered in the list. onRegisterClick can also map
        // distributor and master distributor labels if such text is typed into the field.
        ArrayList<String> accountTypes = new ArrayList<String>();
        accountTypes.add(getResources().getString(R.string.customer));
        accountTypes.add(getResources().getString(R.string.retailer));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.txt, accountTypes);
        txtAccount.setAdapter(adapter);
        // Opens the full list on tap instead of waiting for typed characters to filter it.
        txtAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAccount.showDropDown();
            }
        });

        txtCity = findViewById(R.id.txtCity);
        txtDistrict = findViewById(R.id.txtDistrict);
        txtState = findViewById(R.id.txtState);
        txtTaluka = findViewById(R.id.txtTaluka);
        txtAddress = findViewById(R.id.txtAddress);
        tvCountry = findViewById(R.id.tvCountry);

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
        txtPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit but sends only when the trimmed text is exactly 6 characters.
                // Typing "41100" and then "1" sends one lookup. Deleting back to five characters
                // sends nothing, and the taluka and district already filled stay as they are.
                // Replacing one digit of a 6-character value sends a new lookup.
                if (txtPincode.getText().toString().trim().length() == 6) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pincode", Global.encrypt(txtPincode.getText().toString().trim()));

                    // The tag must be set before execute so onResponse parses the reply as pincode
                    // data.
                    SERVER_RESPONSE = GET_PINCODE_DATA;
                    // This activity is passed as both the context and the response listener, and
                    // the URL comes from URLPaths.PINCODE_URL.
                    ServerRequest request = new ServerRequest(Registration.this, Registration.this, URLPaths.PINCODE_URL, params, Registration.this, true);
                    request.execute();
                }
            }
        });

        txtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBirthDateClick();
            }
        });
        // The register button and the birth date field are handed to ClickGuard.guard together.
        ClickGuard.guard(btnRegister, txtBirthDate);

        // AllCaps upper-cases text as it is entered. setFilters replaces the field's whole filter
        // array, so filters declared in the layout for these fields are dropped. txtGSTNumber is
        // not filtered, so Global.validateGSTNumber sees its case as typed.
        txtBusinessName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtFirstName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtLastName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtAddress.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtCity.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtTaluka.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtDistrict.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtState.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        txtILAccount.setVisibility(View.VISIBLE);

        // This activity is passed for all three constructor arguments. The state list comes back
        // through the GetStateListener method onResponse(ArrayList<State>).
        GetState state = new GetState(this, this, this);
        state.sendRequest();

        // Starts the permission, settings and fix sequence that fills latitude and longitude.
        checkLocation();
    }

    /**
     * Up navigation behaves like the Back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. For that field it shows an
     * error or a toast, switches to its tab and usually focuses it. Returns true only when every
     * check passes. The location test comes first, so without a fix nothing else is checked and
     * the location dialog appears instead.
     */
    private Boolean checkInput() {
        Boolean isValid = false;

        String GSTNumber = txtGSTNumber.getText().toString().trim();
        // Read once per call. View.VISIBLE means the credential checks below apply; GONE, as set
        // in onCreate, skips them.
        Integer TabStatus = host.getTabWidget().getChildAt(2).getVisibility();

        // Both coordinates exactly 0.0 means no fix has been stored yet.
        if (longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            showLocationDialog();
        } else {
            // A non-empty GST number is validated first. When it is empty, the else branch runs
            // the same field sequence without the GST check, so GST is optional.
            if (!GSTNumber.equals("")) {
                // The length must be exactly 15 and Global.validateGSTNumber must accept the
                // value. The length test short-circuits, so a 14-character entry fails without
                // calling the validator.
                if (GSTNumber.length() != 15 || (!Global.validateGSTNumber(GSTNumber))) {

                    txtGSTNumber.setError(getResources().getString(R.string.please_enter_valid_gst_number));
                    txtGSTNumber.requestFocus();
                    host.setCurrentTab(0);
                } else {
                    // The account type is free text in an AutoCompleteTextView, so only emptiness
                    // is checked here. onRegisterClick later maps unrecognised text to an empty
                    // code.
                    if (txtAccount.getText().toString().trim().equals("")) {
                        Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_account_type));
                        host.setCurrentTab(0);
                    } else {
                        if (txtFirstName.getText().toString().trim().equals("")) {
                            txtFirstName.setError(getResources().getString(R.string.please_enter_first_name));
                            host.setCurrentTab(0);
                            txtFirstName.requestFocus();
                        } else {
                            if (txtLastName.getText().toString().trim().equals("")) {
                                txtLastName.setError(getResources().getString(R.string.please_enter_last_name));
                                host.setCurrentTab(0);
                                txtLastName.requestFocus();
                            } else {
                                if (txtMobileNumber.getText().toString().trim().equals("")) {
                                    txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
                                    host.setCurrentTab(0);
                                    txtMobileNumber.requestFocus();
                                } else {
                                    // Only the trimmed length is tested, so any 10 characters
                                    // pass, including ones with an inner space such as "98765
                                    // 4321".
                                    if (!txtMobileNumber.getText().toString().trim().equals("") && txtMobileNumber.getText().toString().trim().length() != 10) {
                                        txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                                        host.setCurrentTab(0);
                                        txtMobileNumber.requestFocus();
                                    } else {
                                        if (txtEmailID.getText().toString().trim().equals("")) {
                                            txtEmailID.setError(getResources().getString(R.string.please_enter_email_id));
                                            host.setCurrentTab(0);
                                            txtEmailID.requestFocus();
                                        } else {
                                            // The trimmed email must match the platform's
                                            // Patterns.EMAIL_ADDRESS.
                                            if (!txtEmailID.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(txtEmailID.getText().toString().trim()).matches()) {
                                                txtEmailID.setError(getResources().getString(R.string.please_enter_valid_email_id));
                                                host.setCurrentTab(0);
                                                txtEmailID.requestFocus();
                                            } else {
                                                // The birth date is set only through the picker, so
                                                // a toast is used instead of a field error and
                                                // focus.
                                                if (txtBirthDate.getText().toString().trim().equals("")) {
                                                    Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_birth_date));
                                                    host.setCurrentTab(0);
                                                } else {
                                                    if (txtAddress.getText().toString().trim().equals("")) {
                                                        txtAddress.setError(getResources().getString(R.string.please_enter_address));
                                                        host.setCurrentTab(1);
                                                        txtAddress.requestFocus();
                                                    } else {
                                                        if (txtPincode.getText().toString().trim().equals("")) {
                                                            txtPincode.setError(getResources().getString(R.string.please_enter_pincode));
                                                            host.setCurrentTab(1);
                                                            txtPincode.requestFocus();
                                                        } else {
                                                            // The pincode must be exactly 6 characters, the same
                                                            // length that triggers the lookup.
                                                            if (!txtPincode.getText().toString().trim().equals("") && txtPincode.getText().toString().trim().length() != 6) {
                                                                txtPincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
                                                                host.setCurrentTab(1);
                                                                txtPincode.requestFocus();
                                                            } else {
                                                                // txtCity uses the please_enter_village message, and
                                                                // onRegisterClick sends its value under the
                                                                // "village" key.
                                                                if (txtCity.getText().toString().trim().equals("")) {
                                                                    txtCity.setError(getResources().getString(R.string.please_enter_village));
                                                                    host.setCurrentTab(1);
                                                                    txtCity.requestFocus();
                                                                } else {
                                                                    if (txtTaluka.getText().toString().trim().equals("")) {
                                                                        txtTaluka.setError(getResources().getString(R.string.please_enter_taluka));
                                                                        host.setCurrentTab(1);
                                                                        txtTaluka.requestFocus();
                                                                    } else {
                                                                        if (txtDistrict.getText().toString().trim().equals("")) {
                                                                            txtDistrict.setError(getResources().getString(R.string.please_enter_district));
                                                                            host.setCurrentTab(1);
                                                                            txtDistrict.requestFocus();
                                                                        } else {
                                                                            // The state is checked through tvStateID, which is
                                                                            // filled only by picking a suggestion. Typing a
                                                                            // state name without choosing an entry leaves it
                                                                            // empty and fails here, with the error shown on
                                                                            // txtState.
                                                                            if (tvStateID.getText().toString().trim().equals("")) {
                                                                                txtState.setError(getResources().getString(R.string.please_enter_state));
                                                                                host.setCurrentTab(1);
                                                                                txtState.requestFocus();
                                                                            } else {
                                                                                // The credential checks apply only while the third
                                                                                // tab is visible and run in order. First password
                                                                                // strength via checkPassword, then password equal to
                                                                                // its confirmation, then a PIN of exactly 4
                                                                                // characters, then PIN equal to its confirmation.
                                                                                if (TabStatus == View.VISIBLE && !checkPassword(txtPassword.getText().toString().trim())) {
                                                                                    host.setCurrentTab(2);
                                                                                    txtPassword.setError(getResources().getString(R.string.please_enter_valid_password));
                                                                                    txtPassword.requestFocus();
                                                                                } else if (TabStatus == View.VISIBLE && !txtPassword.getText().toString().trim().equals(txtConfirmPassword.getText().toString().trim())) {
                                                                                    host.setCurrentTab(2);
                                                                                    Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.password_and_confirm_password_do_not_match));
                                                                                } else if (TabStatus == View.VISIBLE && txtPIN.getText().toString().trim().length() != 4) {
                                                                                    host.setCurrentTab(2);
                                                                                    txtPIN.setError(getResources().getString(R.string.please_enter_valid_pin));
                                                                                    txtPIN.requestFocus();
                                                                                } else if (TabStatus == View.VISIBLE && !txtPIN.getText().toString().trim().equals(txtConfirmPIN.getText().toString().trim())) {
                                                                                    host.setCurrentTab(2);
                                                                                    Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.pin_and_confirm_pin_do_not_match));
                                                                                } else if (!cbTerms.isChecked()) {
                                                                                    Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_check_terms_and_conditions));
                                                                                } else {
                                                                                    isValid = true;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Same sequence as the branch above, reached when the GST number is empty.
                if (txtAccount.getText().toString().trim().equals("")) {
                    Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_account_type));
                    host.setCurrentTab(0);
                } else {
                    if (txtFirstName.getText().toString().trim().equals("")) {
                        txtFirstName.setError(getResources().getString(R.string.please_enter_first_name));
                        host.setCurrentTab(0);
                        txtFirstName.requestFocus();
                    } else {
                        if (txtLastName.getText().toString().trim().equals("")) {
                            txtLastName.setError(getResources().getString(R.string.please_enter_last_name));
                            host.setCurrentTab(0);
                            txtLastName.requestFocus();
                        } else {
                            if (txtMobileNumber.getText().toString().trim().equals("")) {
                                txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
                                host.setCurrentTab(0);
                                txtMobileNumber.requestFocus();
                            } else {
                                if (!txtMobileNumber.getText().toString().trim().equals("") && txtMobileNumber.getText().toString().trim().length() != 10) {
                                    txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                                    host.setCurrentTab(0);
                                    txtMobileNumber.requestFocus();
                                } else {
                                    if (txtEmailID.getText().toString().trim().equals("")) {
                                        txtEmailID.setError(getResources().getString(R.string.please_enter_email_id));
                                        host.setCurrentTab(0);
                                        txtEmailID.requestFocus();
                                    } else {
                                        if (!txtEmailID.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(txtEmailID.getText().toString().trim()).matches()) {
                                            txtEmailID.setError(getResources().getString(R.string.please_enter_valid_email_id));
                                            host.setCurrentTab(0);
                                            txtEmailID.requestFocus();
                                        } else {
                                            if (txtBirthDate.getText().toString().trim().equals("")) {
                                                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_birth_date));
                                                host.setCurrentTab(0);
                                            } else {
                                                if (txtAddress.getText().toString().trim().equals("")) {
                                                    txtAddress.setError(getResources().getString(R.string.please_enter_address));
                                                    host.setCurrentTab(1);
                                                    txtAddress.requestFocus();
                                                } else {
                                                    if (txtPincode.getText().toString().trim().equals("")) {
                                                        txtPincode.setError(getResources().getString(R.string.please_enter_pincode));
                                                        host.setCurrentTab(1);
                                                        txtPincode.requestFocus();
                                                    } else {
                                                        if (!txtPincode.getText().toString().trim().equals("") && txtPincode.getText().toString().trim().length() != 6) {
                                                            txtPincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
                                                            host.setCurrentTab(1);
                                                            txtPincode.requestFocus();
                                                        } else {
                                                            if (txtCity.getText().toString().trim().equals("")) {
                                                                txtCity.setError(getResources().getString(R.string.please_enter_village));
                                                                host.setCurrentTab(1);
                                                                txtCity.requestFocus();
                                                            } else {
                                                                if (txtTaluka.getText().toString().trim().equals("")) {
                                                                    txtTaluka.setError(getResources().getString(R.string.please_enter_taluka));
                                                                    host.setCurrentTab(1);
                                                                    txtTaluka.requestFocus();
                                                                } else {
                                                                    if (txtDistrict.getText().toString().trim().equals("")) {
                                                                        txtDistrict.setError(getResources().getString(R.string.please_enter_district));
                                                                        host.setCurrentTab(1);
                                                                        txtDistrict.requestFocus();
                                                                    } else {
                                                                        if (tvStateID.getText().toString().trim().equals("")) {
                                                                            txtState.setError(getResources().getString(R.string.please_enter_state));
                                                                            host.setCurrentTab(1);
                                                                            txtState.requestFocus();
                                                                        } else {
                                                                            if (TabStatus == View.VISIBLE && !checkPassword(txtPassword.getText().toString().trim())) {
                                                                                host.setCurrentTab(2);
                                                                                txtPassword.setError(getResources().getString(R.string.please_enter_valid_password));
                                                                                txtPassword.requestFocus();
                                                                            } else if (TabStatus == View.VISIBLE && !txtPassword.getText().toString().trim().equals(txtConfirmPassword.getText().toString().trim())) {
                                                                                host.setCurrentTab(2);
                                                                                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.password_and_confirm_password_do_not_match));
                                                                            } else if (TabStatus == View.VISIBLE && txtPIN.getText().toString().trim().length() != 4) {
                                                                                host.setCurrentTab(2);
                                                                                txtPIN.setError(getResources().getString(R.string.please_enter_valid_pin));
                                                                                txtPIN.requestFocus();
                                                                            } else if (TabStatus == View.VISIBLE && !txtPIN.getText().toString().trim().equals(txtConfirmPIN.getText().toString().trim())) {
                                                                                host.setCurrentTab(2);
                                                                                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.pin_and_confirm_pin_do_not_match));
                                                                            } else if (!cbTerms.isChecked()) {
                                                                                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_check_terms_and_conditions));
                                                                            } else {
                                                                                isValid = true;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stays false unless the innermost else branch set it.
        return isValid;
    }

    /**
     * Requires at least one uppercase letter, one lowercase letter, one digit and one of # ? ! @ $
     * % ^ & * -, with 8 or more characters in total. "Abcdef1!" passes with 8 characters and all
     * four classes. "abcdef1!" fails for lack of an uppercase letter, and "Abc1!" fails on length.
     */
    private Boolean checkPassword(String str) {

        Pattern PASSWORD_PATTERN = Pattern.compile("^" +
                "(?=.*?[A-Z])" +
                "(?=.*?[a-z])" +
                "(?=.*?[0-9])" +
                "(?=.*?[#?!@$%^&*-])" +
                ".{8,}" +
                "$");

        // The ^ and $ anchors make find() test the whole string, so the lookaheads and the length
        // rule cover the full input.
        return PASSWORD_PATTERN.matcher(str).find();
    }

    /**
     * The public (View) signature matches a layout android:onClick handler; no listener in this
     * class calls it. It builds and sends the request only after checkInput passes; otherwise
     * checkInput has already reported the first problem.
     */
    public void onRegisterClick(View view) {
        if (checkInput()) {
            HashMap<String, String> params = new HashMap<>();
            String accountType;
            // Maps the label to a numeric code by prefix: customer gives 6, retailer 5,
            // distributor 4 and master distributor 3. Text matching none of them sends an empty
            // string. Checks run in this order, so the first label that prefixes the text decides.
            if (txtAccount.getText().toString().trim().startsWith(getResources().getString(R.string.customer)))
                accountType = String.valueOf(6);
            else if (txtAccount.getText().toString().trim().startsWith(getResources().getString(R.string.retailer)))
                accountType = String.valueOf(5);
            else if (txtAccount.getText().toString().trim().startsWith(getResources().getString(R.string.distributor)))
                accountType = String.valueOf(4);
            else if (txtAccount.getText().toString().trim().startsWith(getResources().getString(R.string.master_distributor)))
                accountType = String.valueOf(3);
            else
                accountType = "";

            // Converts the picker's dd/MM/yyyy text to yyyy-MM-dd, so "05/03/1990" becomes
            // "1990-03-05". If parsing fails, the stack trace is printed and Global.encrypt
            // receives an empty string for date_of_birth.
            String BirthDate = "";
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
                BirthDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Every value passes through Global.encrypt before sending, including optional ones
            // that may be empty, such as business_name, gst_number and refer_code.
            params.put("customer_type", Global.encrypt(accountType));
            params.put("business_name", Global.encrypt(txtBusinessName.getText().toString().trim()));
            params.put("first_name", Global.encrypt(txtFirstName.getText().toString().trim()));
            params.put("last_name", Global.encrypt(txtLastName.getText().toString().trim()));
            params.put("gst_number", Global.encrypt(txtGSTNumber.getText().toString().trim()));
            params.put("date_of_birth", Global.encrypt(BirthDate));
            params.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));
            params.put("address", Global.encrypt(txtAddress.getText().toString().trim()));
            params.put("village", Global.encrypt(txtCity.getText().toString().trim()));
            params.put("pincode", Global.encrypt(txtPincode.getText().toString().trim()));
            params.put("taluka", Global.encrypt(txtTaluka.getText().toString().trim()));
            params.put("district", Global.encrypt(txtDistrict.getText().toString().trim()));
            // Sends the id chosen from the state suggestions, not the typed state text.
            params.put("state", Global.encrypt(tvStateID.getText().toString().trim()));
            params.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
            params.put("refer_code", Global.encrypt(txtReferCode.getText().toString().trim()));
            // Both coordinates come from the single stored fix and are sent as Double.toString
            // text.
            params.put("latitude", Global.encrypt(latitude.toString()));
            params.put("longitude", Global.encrypt(longitude.toString()));

            // Uses the same visibility test as checkInput, so password and PIN are sent exactly
            // when they were validated.
            Integer TabStatus = host.getTabWidget().getChildAt(2).getVisibility();
            if (TabStatus == View.VISIBLE) {
                params.put("custom_password", Global.encrypt(txtPassword.getText().toString().trim()));
                params.put("pin", Global.encrypt(txtPIN.getText().toString().trim()));
            }

            // The tag is set before execute so onResponse parses the reply as a registration
            // result.
            SERVER_RESPONSE = POST_REGISTER_DATA;
            ServerRequest request = new ServerRequest(this, Registration.this, URLPaths.REGISTER_URL, params, this, true);
            request.execute();
        }
    }

    /**
     * Handles replies from both ServerRequest calls; when isError is true nothing is done here. It
     * reads string fields "status" and "message". For a pincode lookup, a "data" object carries
     * "taluka" and "district". Any JSON problem, such as a missing key, is printed and the screen
     * is left unchanged.
     */
    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            if (SERVER_RESPONSE.compareTo(POST_REGISTER_DATA) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Status "1" means success: the server message is shown and the activity
                    // closes. Any other status shows the message as an error and keeps the form
                    // open for editing.
                    if (status.equals("1")) {
                        Global.showToast(this, ToastType.SUCCESS, message);
                        finish();
                    } else {
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(GET_PINCODE_DATA) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    // On success only taluka, district and the country label are filled; village
                    // and state stay as the user set them. Otherwise the server's message is
                    // shown.
                    if (status.equals("1")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        txtTaluka.setText(jsonObject.getString("taluka"));
                        txtDistrict.setText(jsonObject.getString("district"));
                        // The country text is fixed here, not read from the reply.
                        tvCountry.setText("India");
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens a date picker preset to the field's current value, or to today when the field is empty
     * or its text fails to parse. The picked date is written back as dd/MM/yyyy, the format that
     * both onRegisterClick and the next call here parse.
     */
    private void onBirthDateClick() {

        Calendar calendar = Calendar.getInstance();
        if (!txtBirthDate.getText().toString().trim().equals("")) {
            String date = txtBirthDate.getText().toString().trim();
            Date d = null;
            try {
                d = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
            calendar.setTime(d);
        }
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is passed
        // through unchanged.
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(Registration.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date date = null;
                try {
                    // The listener's month is zero-based, so one is added. Picking 5 March 1990
                    // gives month 2 and the string "5/3/1990", which parses and formats back as
                    // "05/03/1990" with two-digit day and month.
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String strDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtBirthDate.setText(strDate);
            }
        }, y, m, d);
        // Limits selection to today or earlier.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * GetStateListener callback carrying the state list, which becomes the suggestion source for
     * txtState.
     */
    @Override
    public void onResponse(ArrayList<State> arrayList) {
        ArrayAdapter<State> adapter = new ArrayAdapter<State>(this, R.layout.list_item, R.id.txt, arrayList);
        txtState.setAdapter(adapter);
        // Suggestions appear only after 3 characters are typed.
        txtState.setThreshold(3);
        txtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position refers to the adapter's current filtered items, so the item is read
                // from the adapter. Its id goes into tvStateID, which checkInput requires and
                // onRegisterClick sends.
                State state = (State) txtState.getAdapter().getItem(position);
                tvStateID.setText(state.getState_id());
            }
        });
    }

    /**
     * Entry point for obtaining a fix. With the permission already granted it goes straight to
     * getLocation; otherwise it asks for the permission, and onRequestPermissionsResult continues.
     * The location dialog's button also calls it, so it can run many times.
     */
    private void checkLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            }
        } else {
            getLocation();
        }
    }

    /**
     * Checks device location settings against a high-accuracy request, then requests updates. The
     * callback keeps only the first result. If settings need a change, the system resolution
     * dialog is started and onActivityResult resumes. Each call creates a new client, callback and
     * request.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @SuppressLint("MissingPermission")
    private void getLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(Registration.this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Location location = locationResult.getLastLocation();
                // Updates are removed before the fix is stored, so a single result ends the
                // request.
                stopLocationUpdates();
                getLastLocation(location);
            }
        };

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        // The success listener is registered with this activity and runs on the
                        // main thread, so Looper.myLooper() delivers location results there.
                        fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Settings failures are cast to ApiException to read the status code.
                        // RESOLUTION_REQUIRED starts the system dialog, whose answer returns
                        // through onActivityResult with REQUEST_CHECK_SETTINGS.
                        // SETTINGS_CHANGE_UNAVAILABLE only shows a toast, and any other code does
                        // nothing.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(Registration.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Global.showToast(Registration.this, ToastType.INFORMATION, getResources().getString(R.string.unable_to_execute_request));
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String ErrorMessage = getResources().getString(R.string.gps_not_enabled);
                                Global.showToast(Registration.this, ToastType.ERROR, ErrorMessage);
                                break;
                        }
                    }
                });
    }

    /**
     * Stores the coordinates of the given fix. A null fix shows a toast and leaves both values as
     * they were, still 0.0 if no earlier fix was stored, so checkInput keeps asking for location.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void getLastLocation(Location location) {
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        } else {
            Global.showToast(Registration.this, ToastType.ERROR, getResources().getString(R.string.unable_to_fetch_location));
        }
    }

    /**
     * Unregisters mLocationCallback from fusedLocationClient, relying on getLocation having set
     * both. A failure to remove is only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                })
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Handles the answer to the location settings resolution. Accepting restarts getLocation from
     * the settings check; declining shows the blocking location dialog. Other request codes and
     * result codes are ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case RESULT_OK:
                    getLocation();
                    break;
                case RESULT_CANCELED:
                    showLocationDialog();
                    break;
            }
        }
    }

    /**
     * An empty grantResults array, which occurs when the request is interrupted, is treated like a
     * denial. A grant proceeds to getLocation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {
                    showLocationDialog();
                }
            } else {
                showLocationDialog();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button dismisses it and calls checkLocation again,
     * so leaving it means retrying the permission and settings flow. Any exception from show() is
     * printed rather than thrown.
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Registration.this);
        builder.setCancelable(false);
        builder.setTitle(R.string.please_enable_location);
        builder.setMessage(R.string.location_is_required_for_login_into_app);
        builder.setNeutralButton(R.string.enable_location, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                checkLocation();
            }
        });
        AlertDialog alertDialog = builder.create();
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
