/*
 * Collects a new member's personal and address details on two tabs and posts them, each value
 * passed through Global.encrypt, to the registration URL. On creation it builds the tabs and fills
 * the account-type choices from the logged-in user's type. It also starts a commission-type lookup
 * and a state-list lookup, and their callbacks reshape the form. Choosing an account type loads
 * packages, and a six-digit pincode fetches taluka and district. Those replies and the
 * registration reply all return through one onResponse, routed by SERVER_RESPONSE, which is set
 * just before each request. Registering runs checkInput first, then sends either a package id or
 * commission fields depending on the stored commission type.
 */
package com.fennotro.settings;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.CommissionType;
import com.fennotro.data.GetMemberCommissionType;
import com.fennotro.data.GetMemberCommissionTypeListener;
import com.fennotro.data.GetState;
import com.fennotro.data.GetStateListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.State;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.ValueType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the three listener interfaces so that the activity can pass itself as the callback to
 * ServerRequest, GetMemberCommissionType and GetState. Replies arrive in onResponse(String,
 * boolean), onCommissionTypeResponse and onResponse(ArrayList<State>) respectively.
 */
public class MemberRegistration extends AppCompatActivity implements ServerResponseListener, GetMemberCommissionTypeListener, GetStateListener {

    TabHost host;
    TextInputEditText txtFirstName, txtLastName, txtMobileNumber, txtEmailID, txtAddress, txtCity, txtPincode, txtDistrict, txtTaluka,txtSelectPackage,txtBusinessName,txtGSTNumber,txtCommission;
    AutoCompleteTextView txtAccountType,txtState;
    /**
     * Holds the code of the most recently started ServerRequest; onResponse compares it against
     * the three constants below to pick how to parse the reply. It holds one value only, so a
     * reply is always interpreted according to whichever request set it last.
     */
    private Integer SERVER_RESPONSE = 0;
    /**
     * Only the fact that these codes differ matters; they are never sent to the server.
     */
    private final Integer POST_REGISTER_DATA = 1, GET_PINCODE_DATA = 3, GET_PACKAGES = 2;
    Button btnRegister;
    /**
     * Filled from the packages reply and read by onPackageClick; onResponse replaces it with a new
     * empty list before parsing, so an error reply leaves the picker empty.
     */
    ArrayList<Package> package_list = new ArrayList<>();
    /**
     * tvPackageID keeps the chosen package id as text, where "0" means none chosen; tvStateID
     * keeps the id of the state picked from the dropdown, and empty means none picked.
     */
    TextView tvPackageID,tvCommission,tvCountry,tvStateID;
    private LinearLayout commissionTypeLayout, commissionLayout;
    /**
     * Defaults used until onCommissionTypeResponse overwrites them; with the regular type the form
     * uses the package path instead of commission fields.
     */
    private String commission_type = CommissionType.REGULAR, commission = "0", is_percent = ValueType.PERCENT.toString();
    private TextInputLayout txtIpSelectPackage, txtIpCommission, txtIpMobileNumber, txtIpEmail,txtIpGSTNumber;
    TextInputEditText txtBirthDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_registration);

        getSupportActionBar().setTitle(R.string.member_registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // TabHost found through findViewById needs setup() before addTab; tab 0 is personal and
        // tab 1 is address, and checkInput relies on these indices when it jumps to the tab
        // holding an invalid field.
        host = findViewById(R.id.tabHost);
        host.setup();

        TabHost.TabSpec tabSpec = host.newTabSpec(getResources().getString(R.string.personal));
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator(getResources().getString(R.string.personal));
        host.addTab(tabSpec);

        tabSpec = host.newTabSpec(getResources().getString(R.string.address));
        tabSpec.setContent(R.id.tab2);

        tabSpec.setIndicator(getResources().getString(R.string.address));
        host.addTab(tabSpec);

        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtEmailID = findViewById(R.id.txtEmailID);
        txtPincode = findViewById(R.id.txtPincode);
        btnRegister = findViewById(R.id.btnRegister);
        txtSelectPackage = findViewById(R.id.txtSelectPackage);
        txtAccountType = findViewById(R.id.txtAccountType);
        tvPackageID = findViewById(R.id.tvPackageID);
        txtBusinessName = findViewById(R.id.txtBusinessName);
        txtGSTNumber = findViewById(R.id.txtGSTNumber);
        txtBirthDate = findViewById(R.id.txtBirthDate);
        commissionTypeLayout = findViewById(R.id.commissionTypeLayout);
        commissionLayout = findViewById(R.id.commissionLayout);
        txtIpSelectPackage = findViewById(R.id.txtIpSelectPackage);
        tvCommission = findViewById(R.id.tvCommission);
        txtIpCommission = findViewById(R.id.txtIpCommission);
        txtCommission = findViewById(R.id.txtCommission);
        txtIpMobileNumber = findViewById(R.id.txtIpMobileNumber);
        txtIpEmail = findViewById(R.id.txtIpEmail);
        txtIpGSTNumber = findViewById(R.id.txtIpGSTNumber);
        tvStateID = findViewById(R.id.tvStateID);

        // Customer and retailer are always offered; distributor is added for user types "1", "2"
        // and "3", master distributor for "1" and "2", and white label for "1" only. For example,
        // user type "2" sees four choices, and any other type sees just the first two.
        ArrayList<String> accountList = new ArrayList<>();
        accountList.add(getResources().getString(R.string.customer));
        accountList.add(getResources().getString(R.string.retailer));

        if (Global.user.getType().equals(String.valueOf(3)) || Global.user.getType().equals(String.valueOf(2)) || Global.user.getType().equals(String.valueOf(1))) {
            accountList.add(getResources().getString(R.string.distributor));
        }

        if (Global.user.getType().equals(String.valueOf(2)) || Global.user.getType().equals(String.valueOf(1))) {
            accountList.add(getResources().getString(R.string.master_distributor));
        }

        if (Global.user.getType().equals(String.valueOf(1))) {
            accountList.add(getResources().getString(R.string.white_label));
        }

        ArrayAdapter<String> accountAdapter = new ArrayAdapter<>(MemberRegistration.this, R.layout.list_item, R.id.txt, accountList);
        txtAccountType.setAdapter(accountAdapter);
        // Opens the suggestion list on a plain tap, so the user can pick a type without typing.
        txtAccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAccountType.showDropDown();
            }
        });

        // Under the regular commission type a new account type means different packages, so the
        // list is reloaded and the earlier choice is cleared by resetting the id to "0".
        // checkInput then forces a fresh pick. package_list is only replaced when the asynchronous
        // reply arrives.
        txtAccountType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (commission_type.equals(CommissionType.REGULAR)) {
                    getPackages();
                    tvPackageID.setText("0");
                    txtSelectPackage.setText("");
                }
            }
        });

        // When the caller supplies a mobile number it is shown and locked, and an email extra is
        // only looked at in that case. Any field left editable gets a white box background and
        // loses its compound drawables.
        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            txtMobileNumber.setText(intent.getStringExtra("MobileNumber"));
            txtMobileNumber.setEnabled(false);

            if (intent.hasExtra("EmailID")) {
                txtEmailID.setText(intent.getStringExtra("EmailID"));
                txtEmailID.setEnabled(false);
            } else {
                txtIpEmail.setBoxBackgroundColor(Color.WHITE);
                txtEmailID.setCompoundDrawables(null, null,null, null);
            }
        } else {
            txtIpMobileNumber.setBoxBackgroundColor(Color.WHITE);
            txtMobileNumber.setCompoundDrawables(null, null,null, null);
            txtIpEmail.setBoxBackgroundColor(Color.WHITE);
            txtEmailID.setCompoundDrawables(null, null,null, null);
        }

        txtCity = findViewById(R.id.txtCity);
        txtDistrict = findViewById(R.id.txtDistrict);
        txtState = findViewById(R.id.txtState);
        txtTaluka = findViewById(R.id.txtTaluka);
        txtAddress = findViewById(R.id.txtAddress);
        tvCountry = findViewById(R.id.tvCountry);

        // Get District and Taluka Based on Pincode
        txtPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires only when the trimmed text is exactly six characters, and again on any
                // later edit that lands on six. For example, deleting and retyping the last digit
                // sends a second lookup. SERVER_RESPONSE is set before the request is built so the
                // reply reaches the pincode branch.
                if (txtPincode.getText().toString().trim().length() == 6) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pincode", Global.encrypt(txtPincode.getText().toString().trim()));

                    SERVER_RESPONSE = GET_PINCODE_DATA;
                    ServerRequest request = new ServerRequest(MemberRegistration.this, MemberRegistration.this, URLPaths.PINCODE_URL, params, MemberRegistration.this, true);
                    request.execute();
                }
            }
        });

        // Select Package From The List Loaded For The Account Type
        txtSelectPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPackageClick();
            }
        });

        txtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthDateClick();
            }
        });

        ClickGuard.guard(btnRegister, txtSelectPackage,txtBirthDate);

        // setFilters replaces the field's filter array, and AllCaps uppercases text as it is
        // entered, so these values reach the server in capitals.
        txtBusinessName.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        txtFirstName.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        txtLastName.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        txtAddress.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        txtCity.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        txtTaluka.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        txtDistrict.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});
        txtState.setFilters(new InputFilter[]{ new InputFilter.AllCaps()});

        // Commission views stay hidden until the commission-type reply reports a non-regular type.
        commissionTypeLayout.setVisibility(View.GONE);
        commissionLayout.setVisibility(View.GONE);

        // Sent with no parameters; the outcome arrives in onCommissionTypeResponse, which may swap
        // the package picker for the commission fields.
        GetMemberCommissionType getMemberCommissionType = new GetMemberCommissionType(MemberRegistration.this, MemberRegistration.this, URLPaths.GET_MEMBER_COMMISSION_TYPE, new HashMap<String, String>(), MemberRegistration.this, true);
        getMemberCommissionType.sendRequest();

        txtIpEmail.setVisibility(View.VISIBLE);
        txtIpGSTNumber.setVisibility(View.VISIBLE);

        // Set State
        GetState getState = new GetState(MemberRegistration.this, MemberRegistration.this,MemberRegistration.this);
        getState.sendRequest();
    }

    /**
     * Maps the chosen account label to the package type code: customer to "6", retailer to "5",
     * distributor to "4", master distributor to "3", white label to "2". These are the same codes
     * onRegisterClick sends as customer_type, so the listed packages match the type being
     * registered. The reply is handled by the GET_PACKAGES branch of onResponse.
     */
    private void getPackages() {
        String account = txtAccountType.getText().toString().trim();
        if (account.equals("")) {
            Global.showToast(MemberRegistration.this, ToastType.ERROR, getResources().getString(R.string.please_select_account_type));
        } else {
            SERVER_RESPONSE= GET_PACKAGES;
            HashMap<String, String > params = new HashMap<>();
            String packageType ="";

            String type = txtAccountType.getText().toString().trim();
            if (type.equals(getResources().getString(R.string.customer))) {
                packageType = String.valueOf(6);
            }else if (type.equals(getResources().getString(R.string.retailer))){
                packageType = String.valueOf(5);
            }else if (type.equals(getResources().getString(R.string.distributor))){
                packageType = String.valueOf(4);
            }else if (type.equals(getResources().getString(R.string.master_distributor))){
                packageType = String.valueOf(3);
            }else if (type.equals(getResources().getString(R.string.white_label))){
                packageType = String.valueOf(2);
            }
            params.put("type", Global.encrypt(packageType));
            new ServerRequest(MemberRegistration.this,MemberRegistration.this, URLPaths.GET_PACKAGES, params, MemberRegistration.this,true).execute();
        }
    }
    /**
     * Routes the action-bar up arrow through the normal back handling, so it leaves the screen the
     * same way the back key does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one error, switching
     * to the tab that holds the field and focusing it where possible. It returns false in that
     * case and true only if every check passes.
     */
    private Boolean checkInput() {
        Boolean flag = true;
        String gstNumber = txtGSTNumber.getText().toString().trim();

        BigDecimal systemCommission = new BigDecimal(0);
        BigDecimal givenCommission = new BigDecimal(0);

        // An unparseable or empty commission becomes zero instead of throwing. For example, a
        // given value of "abc" counts as 0 and passes the limit check below.
        try {
            systemCommission = new BigDecimal(commission);
        } catch (Exception e) {
            systemCommission = BigDecimal.ZERO;
        }

        try {
            givenCommission = new BigDecimal(txtCommission.getText().toString().trim());
        } catch (Exception e) {
            givenCommission = BigDecimal.ZERO;
        }

        if (txtAccountType.getText().toString().trim().equals("")) {
            flag = false;
            Global.showToast(MemberRegistration.this, ToastType.ERROR, getResources().getString(R.string.please_select_account_type));
            host.setCurrentTab(0);
        } else if (txtFirstName.getText().toString().trim().equals("")) {
            flag = false;
            txtFirstName.setError(getResources().getString(R.string.please_enter_first_name));
            host.setCurrentTab(0);
            txtFirstName.requestFocus();
        } else if (txtLastName.getText().toString().trim().equals("")) {
            flag = false;
            txtLastName.setError(getResources().getString(R.string.please_enter_last_name));
            host.setCurrentTab(0);
            txtLastName.requestFocus();
        } else if (txtMobileNumber.getText().toString().trim().equals("")) {
            flag = false;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            host.setCurrentTab(0);
            txtMobileNumber.requestFocus();
        } else if (!txtMobileNumber.getText().toString().trim().equals("") && txtMobileNumber.getText().toString().trim().length() != 10) {
            flag = false;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            host.setCurrentTab(0);
            txtMobileNumber.requestFocus();
        } else if (txtEmailID.getText().toString().trim().equals("")) {
            flag = false;
            txtEmailID.setError(getResources().getString(R.string.please_enter_email_id));
            host.setCurrentTab(0);
            txtEmailID.requestFocus();
        } else if (!txtEmailID.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(txtEmailID.getText().toString().trim()).matches()) {
            flag = false;
            txtEmailID.setError(getResources().getString(R.string.please_enter_valid_email_id));
            host.setCurrentTab(0);
            txtEmailID.requestFocus();
        } else if (commission_type.equals(CommissionType.REGULAR) && tvPackageID.getText().toString().trim().equals("0")) {
            flag = false;
            Global.showToast(MemberRegistration.this, ToastType.ERROR, getResources().getString(R.string.please_select_package));
            host.setCurrentTab(0);
        } else if (!gstNumber.equals("") && ((gstNumber.length() != 15) || (!Global.validateGSTNumber(gstNumber)))) {
            flag = false;
            txtGSTNumber.setError(getResources().getString(R.string.please_enter_valid_gst_number));
            txtGSTNumber.requestFocus();
            host.setCurrentTab(0);
        }else if (txtBirthDate.getText().toString().trim().equals("")) {
            flag = false;
            Global.showToast(MemberRegistration.this, ToastType.ERROR, getResources().getString(R.string.please_enter_birth_date));
            host.setCurrentTab(0);
        } else if (txtAddress.getText().toString().trim().equals("")) {
            flag = false;
            txtAddress.setError(getResources().getString(R.string.please_enter_address));
            host.setCurrentTab(1);
            txtAddress.requestFocus();
        } else if (txtPincode.getText().toString().trim().equals("")) {
            flag = false;
            txtPincode.setError(getResources().getString(R.string.please_enter_pincode));
            host.setCurrentTab(1);
            txtPincode.requestFocus();
        } else if (!txtPincode.getText().toString().trim().equals("") && txtPincode.getText().toString().trim().length() != 6) {
            flag = false;
            txtPincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
            host.setCurrentTab(1);
            txtPincode.requestFocus();
        } else if (txtCity.getText().toString().trim().equals("")) {
            flag = false;
            txtCity.setError(getResources().getString(R.string.please_enter_village));
            host.setCurrentTab(1);
            txtCity.requestFocus();
        }else if (txtTaluka.getText().toString().trim().equals("")) {
            flag = false;
            txtTaluka.setError(getResources().getString(R.string.please_enter_taluka));
            host.setCurrentTab(1);
            txtTaluka.requestFocus();
        }else if (txtDistrict.getText().toString().trim().equals("")) {
            flag = false;
            txtDistrict.setError(getResources().getString(R.string.please_enter_district));
            host.setCurrentTab(1);
            txtDistrict.requestFocus();
        }else if (tvStateID.getText().toString().trim().equals("")) {
            flag = false;
            txtState.setError(getResources().getString(R.string.please_enter_state));
            host.setCurrentTab(1);
            txtState.requestFocus();
        }
        else if (!commission_type.equals(CommissionType.REGULAR)) {
            if (givenCommission.compareTo(systemCommission) == 1) {
                flag = false;
                host.setCurrentTab(0);
                txtCommission.setError(getResources().getString(R.string.commission_message));
                txtCommission.requestFocus();
            }
        }

        return flag;
    }

    private Boolean checkPassword(String input) {
        Pattern specialCharPatten = Pattern.compile("[^A-Za-z0-9]");
        Matcher matcher = specialCharPatten.matcher(input);
        return matcher.find();
    }

    /**
     * Does nothing unless checkInput passes; otherwise it builds the encrypted parameter map and
     * posts it to the registration URL.
     */
    public void onRegisterClick(View view) {
        if (checkInput()) {
            HashMap<String, String> params = new HashMap<>();
            String account = txtAccountType.getText().toString().trim();
            String type = "";
            // Same label-to-code table as getPackages, so customer becomes "6" and white label
            // becomes "2".
            if (account.equals(getResources().getString(R.string.customer))) {
                type = String.valueOf(6);
            } else if (account.equals(getResources().getString(R.string.retailer))) {
                type = String.valueOf(5);
            } else if (account.equals(getResources().getString(R.string.distributor))) {
                type = String.valueOf(4);
            } else if (account.equals(getResources().getString(R.string.master_distributor))) {
                type = String.valueOf(3);
            } else if (account.equals(getResources().getString(R.string.white_label))) {
                type = String.valueOf(2);
            }

            params.put("customer_type", Global.encrypt(type));
            params.put("business_name", Global.encrypt(txtBusinessName.getText().toString().trim()));
            params.put("gst_number", Global.encrypt(txtGSTNumber.getText().toString().trim()));
            params.put("first_name", Global.encrypt(txtFirstName.getText().toString().trim()));
            params.put("last_name", Global.encrypt(txtLastName.getText().toString().trim()));

            // Turns the displayed dd/MM/yyyy date into yyyy-MM-dd. For example, "05/03/1990"
            // becomes "1990-03-05". If parsing fails the stack trace is printed and selectedDate
            // keeps its initial value.
            String selectedDate = "";

            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
                selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            params.put("date_of_birth", Global.encrypt(selectedDate));

            params.put("address", Global.encrypt(txtAddress.getText().toString().trim()));
            params.put("village", Global.encrypt(txtCity.getText().toString().trim()));
            params.put("pincode", Global.encrypt(txtPincode.getText().toString().trim()));
            params.put("taluka", Global.encrypt(txtTaluka.getText().toString().trim()));
            params.put("district", Global.encrypt(txtDistrict.getText().toString().trim()));
            // The state is sent as the id picked from the dropdown, not as the visible name.
            params.put("state",Global.encrypt(tvStateID.getText().toString().trim()));
            params.put("email", Global.encrypt(txtEmailID.getText().toString().trim()));
            params.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
            // Upline and location come from Global fields set elsewhere, not from this form.
            params.put("upline_id", Global.encrypt(Global.CUSTOMER_ID));
            params.put("latitude", Global.encrypt(Global.LATITUDE));
            params.put("longitude", Global.encrypt(Global.LONGITUDE));

            // Non-regular types send commission_type, commission and is_percent and no package_id,
            // while the regular type sends only package_id. The commission is normalised, so
            // "12.50" becomes "12.5", "100" stays "100" through toPlainString, and unparseable
            // text becomes "0".
            if (!commission_type.equals(CommissionType.REGULAR)) {
                params.put("commission_type", Global.encrypt(commission_type));
                BigDecimal givenCommission = new BigDecimal(0);
                try {
                    givenCommission = new BigDecimal(txtCommission.getText().toString().trim());
                } catch (Exception e) {
                    givenCommission = BigDecimal.ZERO;
                }
                params.put("commission", Global.encrypt(givenCommission.stripTrailingZeros().toPlainString()));
                params.put("is_percent", Global.encrypt(is_percent));
            } else {
                params.put("package_id", Global.encrypt(tvPackageID.getText().toString().trim()));
            }

            // Must be set before execute so that onResponse treats the reply as the registration
            // result.
            SERVER_RESPONSE = POST_REGISTER_DATA;
            ServerRequest request = new ServerRequest(MemberRegistration.this, MemberRegistration.this, URLPaths.REGISTER_URL, params, this, true);
            request.execute();
        }
    }

    @Override
    public void onResponse(String result, boolean error) {
        if (!error) {
            if (SERVER_RESPONSE.compareTo(POST_REGISTER_DATA) == 0) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String status = mainObject.getString("status");
                    String message = mainObject.getString("message");

                    // On success the server message is shown and finish closes the screen; on
                    // failure the message is shown and the form stays for correction.
                    if (status.equals("1")) {
                        Global.showToast(MemberRegistration.this, ToastType.SUCCESS, message);
                        finish();
                    } else {
                        Global.showToast(MemberRegistration.this, ToastType.ERROR, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(GET_PINCODE_DATA) == 0) {
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String status = mainObject.getString("status");

                    if (status.equals("1")) {
                        // Only taluka and district are filled from the lookup; city is left for
                        // the user, and the hidden country view is set to a fixed value.
                        JSONObject jsonObject = mainObject.getJSONObject("data");
                        txtTaluka.setText(jsonObject.getString("taluka"));
                        txtDistrict.setText(jsonObject.getString("district"));
                        tvCountry.setText("India");

                    } else {
                        String message = mainObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_RESPONSE.compareTo(GET_PACKAGES) ==0) {
                // Reset before parsing, so the picker never shows packages from an earlier account
                // type.
                package_list = new ArrayList<>();
                try {
                    JSONObject mainObject = new JSONObject(result);
                    String status = mainObject.getString("status");

                    if (status.equals("1")) {
                        JSONArray jsonArray = mainObject.getJSONArray("data");
                        // Each element must carry package_id and package_name. A missing key
                        // throws, ends the loop and leaves only the entries parsed before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String package_id = object.getString("package_id");
                            String package_name = object.getString("package_name");
                            package_list.add(new Package(package_id, package_name));
                        }
                    } else {
                        String message = mainObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a dialog over whatever package_list holds at this moment, so it is empty if packages
     * have not loaded. Each row shows Package.toString, which is the name. The click listener is
     * attached after show, but taps are handled on the UI thread after this method returns, so
     * none are missed.
     */
    private void onPackageClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_package);
        final ListView listView = new ListView(this);
        ArrayAdapter<Package> adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, package_list);
        listView.setAdapter(adapter);
        builder.setView(listView);

        final AlertDialog alert_dialog = builder.create();
        try {
            alert_dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the id for checkInput and onRegisterClick, shows the name in the field
                // and closes the dialog.
                Package item = (Package) listView.getItemAtPosition(position);
                tvPackageID.setText(item.package_id);
                txtSelectPackage.setText(item.package_name);
                alert_dialog.dismiss();
            }
        });
    }

    @Override
    public void onCommissionTypeResponse(String commissionType, String commission, String isPercent) {
        this.commission_type = commissionType;
        this.commission = commission;
        this.is_percent = isPercent;

        if (!commissionType.equals(CommissionType.REGULAR)) {
            commissionTypeLayout.setVisibility(View.VISIBLE);
            commissionLayout.setVisibility(View.VISIBLE);
            txtIpSelectPackage.setVisibility(View.GONE);

            // Percent values are shown normalised, so "2.500" displays as "2.5%". Flat values are
            // shown as received, prefixed with the rupee string, and the hint gains the matching
            // unit.
            if (isPercent.equals(ValueType.PERCENT.toString())) {
                BigDecimal systemCommission = new BigDecimal(0);
                try {
                    systemCommission = new BigDecimal(commission);
                } catch (Exception e) {
                    systemCommission = BigDecimal.ZERO;
                }
                tvCommission.setText(systemCommission.stripTrailingZeros().toPlainString() + "%");
                txtIpCommission.setHint(getResources().getString(R.string.given_commission) + " (%)");
            } else {
                tvCommission.setText(getResources().getString(R.string.rupee) + " " + commission);
                txtIpCommission.setHint(getResources().getString(R.string.given_commission) + " (" + getResources().getString(R.string.rupee) + ")");
            }
        } else {
            commissionTypeLayout.setVisibility(View.GONE);
            commissionLayout.setVisibility(View.GONE);
            txtIpSelectPackage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(ArrayList<State> stateArrayList) {
        ArrayAdapter<State> adapter = new ArrayAdapter<>(MemberRegistration.this, R.layout.list_item, R.id.txt, stateArrayList);
        txtState.setAdapter(adapter);
        txtState.setThreshold(3);

        txtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                State item = (State) txtState.getAdapter().getItem(position);
                tvStateID.setText(item.getState_id());
            }
        });
    }

    /**
     * Opens the picker on the date already entered, or on today if the field is empty or
     * unparseable. setMaxDate stops future dates from being chosen. DatePicker months are
     * zero-based, hence the +1 in onDateSet, and the parse-then-format step pads to two digits, so
     * 5/3/1990 becomes "05/03/1990".
     */
    private void onBirthDateClick() {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        if (!txtBirthDate.getText().toString().trim().equals("")) {
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            calendar.setTime(date);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(MemberRegistration.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Date date = null;
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }

                String dt = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtBirthDate.setText(dt);
            }
        }, year, month, day);

        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Holds one package row from the server; toString returns the name so that the ArrayAdapter in
     * onPackageClick shows names while the id stays available on selection.
     */
    private class Package {
        private String package_id;
        private String package_name;

        public Package(String package_id, String package_name) {
            this.package_id = package_id;
            this.package_name = package_name;
        }

        @Override
        public String toString() {
            return package_name;
        }
    }
}
