/*
 * Collects a new account's type, mobile number, birth date and address, then runs a chain of
 * server calls before handing the form back to the activity that opened it. Intent extras prefill
 * the name, email, phone and photo. A state list loaded through GetState backs the state
 * autocomplete, and a six-character pincode triggers a lookup that fills taluka and district.
 * Verifying the mobile first checks the number with the server, then asks for an OTP, then opens
 * VerifyMobileOTPNormal for a result; on success the form values go back as result extras and the
 * activity finishes. Every string response arrives in one onResponse, which tells them apart by
 * the SERVER_REQUEST field set just before each request.
 */
package com.fennotro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotro.data.BitmapLruCache;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetState;
import com.fennotro.data.GetStateListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.State;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.VolleySingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class UserRegistration extends AppCompatActivity implements ServerResponseListener, GetStateListener {

    private NetworkImageView ivPhoto;
    private TextView tvName, tvEmail, tvCountry, tvStateID;
    private Button btnVerifyMobile;
    private TextInputEditText txtMobileNumber, txtAddress, txtCity, txtPincode, txtTaluka, txtDistrict, txtBusinessName, txtBirthDate;
    private TextInputLayout txtIpBirthDate;
    private RadioButton rbCustomer, rbRetailer, rbDistributor, rbMasterDistributor;
    private LinearLayout addressLayout;

    /**
     * SERVER_REQUEST holds the tag of the request most recently started, and the other two fields
     * are the tags it is compared against in onResponse. Only the last tag set is kept, so a reply
     * is always handled as the kind of request that was started last.
     */
    private Integer SERVER_REQUEST = 0, VALIDATE_MOBILE_NUMBER = 1, GET_PINCODE_DATA = 2;
    /**
     * Tag for the OTP generation step, which is reached only after a mobile check reply with
     * status "2".
     */
    private final Integer POST_MOBILE_NUMBER = 3;
    private AutoCompleteTextView txtState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);

        getSupportActionBar().setTitle(R.string.registration);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ivPhoto = findViewById(R.id.ivPhoto);
        tvName = findViewById(R.id.tvName);
        tvEmail = findViewById(R.id.tvEmail);
        btnVerifyMobile = findViewById(R.id.btnVerifyMobile);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        rbCustomer = findViewById(R.id.rbCustomer);
        rbRetailer = findViewById(R.id.rbRetailer);
        addressLayout = findViewById(R.id.addressLayout);
        txtCity = findViewById(R.id.txtCity);
        txtDistrict = findViewById(R.id.txtDistrict);
        txtState = findViewById(R.id.txtState);
        txtTaluka = findViewById(R.id.txtTaluka);
        txtAddress = findViewById(R.id.txtAddress);
        tvCountry = findViewById(R.id.tvCountry);
        txtPincode = findViewById(R.id.txtPincode);
        txtBusinessName = findViewById(R.id.txtBusinessName);
        txtIpBirthDate = findViewById(R.id.txtIpBirthDate);
        txtBirthDate = findViewById(R.id.txtBirthDate);
        rbDistributor = findViewById(R.id.rbDistributor);
        rbMasterDistributor = findViewById(R.id.rbMasterDistributor);
        tvStateID = findViewById(R.id.tvStateID);
        // Only customer and retailer are visible at start, although checkInput accepts any of the
        // four account types.
        rbDistributor.setVisibility(View.GONE);
        rbMasterDistributor.setVisibility(View.GONE);

        txtPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs on every edit, so the length test keeps lookups to
                // complete pincodes. Typing "411001" sends one request at the sixth digit, and
                // deleting a digit and retyping it sends another.
                if (txtPincode.getText().toString().trim().length() == 6) {
                    HashMap<String, String> postData = new HashMap<String, String>();
                    postData.put("pincode", Global.encrypt(txtPincode.getText().toString().trim()));

                    // The tag must be set before execute so that onResponse routes the reply to
                    // the pincode branch.
                    SERVER_REQUEST = GET_PINCODE_DATA;
                    new ServerRequest(UserRegistration.this, UserRegistration.this, URLPaths.PINCODE_URL, postData, UserRegistration.this, true).execute();
                }
            }
        });

        ivPhoto.setDefaultImageResId(R.drawable.gray_background);
        ivPhoto.setErrorImageResId(R.drawable.gray_background);

        Intent intent = getIntent();
        // All four extras must be present, or the header and photo keep their defaults. A present
        // extra can still hold null, which is why the phone number is checked separately below.
        if (intent.hasExtra("DisplayName") && intent.hasExtra("Email") && intent.hasExtra("PhoneNumber") && intent.hasExtra("PhotoUrl")) {
            String DisplayName = intent.getStringExtra("DisplayName");
            String Email = intent.getStringExtra("Email");
            String PhoneNumber = intent.getStringExtra("PhoneNumber");
            String PhotoUrl = intent.getStringExtra("PhotoUrl");

            tvName.setText(DisplayName.toUpperCase());
            tvEmail.setText(Email);
            if (PhoneNumber != null)
                txtMobileNumber.setText(PhoneNumber);

            RequestQueue mRequestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
            ImageLoader mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(64000));
            ivPhoto.setImageUrl(PhotoUrl, mImageLoader);
            // Requests the same URL again with a listener that shows the gray background while
            // loading and on error.
            mImageLoader.get(PhotoUrl, ImageLoader.getImageListener(ivPhoto, R.drawable.gray_background, R.drawable.gray_background));
        }

        // AllCaps upper-cases text as it is typed. setFilters replaces the whole filter array, so
        // any filters set in the layout are dropped for these fields.
        txtAddress.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txtCity.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txtTaluka.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txtDistrict.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txtState.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txtBusinessName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        txtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthDateClick();
            }
        });

        ClickGuard.guard(btnVerifyMobile, txtBirthDate);

        // The state list arrives asynchronously in onResponse(ArrayList<State>), which wires up
        // the autocomplete.
        new GetState(this, this, this).sendRequest();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts the verification chain only when the form passes checkInput. The first step posts the
     * encrypted mobile number to CHECK_MOBILE_NO_URL, and later steps continue from onResponse.
     */
    public void onVerifyMobileClick(View view) {
        if (checkInput()) {
            HashMap<String, String> postData = new HashMap<String, String>();
            postData.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

            SERVER_REQUEST = VALIDATE_MOBILE_NUMBER;
            new ServerRequest(this, this, URLPaths.CHECK_MOBILE_NO_URL, postData, this, true).execute();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so only that field shows an
     * error and takes focus. It returns true only when an account type is chosen and every branch
     * passes. For example, mobile "98765" fails the length-10 rule, and the address is not
     * examined. The business name is never checked.
     */
    private Boolean checkInput() {
        Boolean isValid = false, IsEmailExist = false;

        if (rbCustomer.isChecked() || rbRetailer.isChecked() || rbDistributor.isChecked() || rbMasterDistributor.isChecked()) {

            if (txtMobileNumber.getText().toString().trim().equals("")) {
                txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
                txtMobileNumber.requestFocus();
            } else if (txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
                txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                txtMobileNumber.requestFocus();
            } else if (txtBirthDate.getText().toString().trim().equals("")) {
                // The birth date problem is reported as a toast rather than a field error, and
                // focus is not moved.
                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_birth_date));
            } else if (txtAddress.getText().toString().trim().equals("")) {
                txtAddress.setError(getResources().getString(R.string.please_enter_address));
                txtAddress.requestFocus();
            } else if (txtPincode.getText().toString().trim().equals("")) {
                txtPincode.setError(getResources().getString(R.string.please_enter_pincode));
                txtPincode.requestFocus();
            } else if (!txtPincode.getText().toString().trim().equals("") && txtPincode.getText().toString().trim().length() != 6) {
                txtPincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
                txtPincode.requestFocus();
            } else if (txtCity.getText().toString().trim().equals("")) {
                txtCity.setError(getResources().getString(R.string.please_enter_village));
                txtCity.requestFocus();
            } else if (txtTaluka.getText().toString().trim().equals("")) {
                txtTaluka.setError(getResources().getString(R.string.please_enter_taluka));
                txtTaluka.requestFocus();
            } else if (txtDistrict.getText().toString().trim().equals("")) {
                txtDistrict.setError(getResources().getString(R.string.please_enter_district));
                txtDistrict.requestFocus();
            } else if (tvStateID.getText().toString().trim().equals("")) {
                txtState.setError(getResources().getString(R.string.please_enter_state));
                txtState.requestFocus();
            } else {
                isValid = true;
            }

        } else {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_select_account_type));
        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code used when launching VerifyMobileOTPNormal. Any result other
        // than RESULT_OK leaves the form open for another try.
        if (requestCode == 1234) {
            if (resultCode == Activity.RESULT_OK) {
                Intent i = new Intent(this, LoginActivity.class);
                i.putExtra("Name", tvName.getText().toString().trim());
                i.putExtra("Email", tvEmail.getText().toString().trim());
                i.putExtra("Mobile", txtMobileNumber.getText().toString().trim());
                // Maps the checked radio button to a type code, tested in this order: master
                // distributor "3", distributor "4", retailer "5", and otherwise "6" for customer.
                i.putExtra("CustomerType", (rbMasterDistributor.isChecked() ? String.valueOf(3) : (rbDistributor.isChecked() ? String.valueOf(4) : (rbRetailer.isChecked() ? String.valueOf(5) : String.valueOf(6)))));
                i.putExtra("address", txtAddress.getText().toString().trim());
                i.putExtra("village", txtCity.getText().toString().trim());
                i.putExtra("pincode", txtPincode.getText().toString().trim());
                i.putExtra("taluka", txtTaluka.getText().toString().trim());
                i.putExtra("district", txtDistrict.getText().toString().trim());
                // Sends the state id picked from the autocomplete, not the text typed in txtState.
                i.putExtra("state", tvStateID.getText().toString().trim());
                i.putExtra("business_name", txtBusinessName.getText().toString().trim());

                Date date;
                String formatedDate = "";

                // Converts the displayed dd/MM/yyyy date to yyyy-MM-dd, so "05/03/1990" becomes
                // "1990-03-05". If parsing fails, an empty string is sent.
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
                    formatedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                i.putExtra("date_of_birth", formatedDate);

                // The Intent is handed back through setResult rather than started, so the caller
                // reads these extras in its own onActivityResult.
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            if (SERVER_REQUEST.compareTo(VALIDATE_MOBILE_NUMBER) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only status "2" from the mobile check moves on to OTP generation; any other
                    // status shows the server's message.
                    if (jsonObject.getString("status").equals("2")) {
                        // POST MOBILE NUMBER
                        HashMap<String, String> postData = new HashMap<String, String>();
                        postData.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));

                        // Retagging before the request sends the OTP reply to the
                        // POST_MOBILE_NUMBER branch.
                        SERVER_REQUEST = POST_MOBILE_NUMBER;
                        new ServerRequest(this, this, URLPaths.GENERATE_OTP, postData, this, true).execute();
                    } else {
                        String Message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (SERVER_REQUEST.compareTo(GET_PINCODE_DATA) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // On status "1" the lookup fills taluka and district and sets the country to
                    // "India". The city field is left for the user.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject object = jsonObject.getJSONObject("data");

                        txtTaluka.setText(object.getString("taluka"));
                        txtDistrict.setText(object.getString("district"));
                        tvCountry.setText("India");

                    } else {
                        String Message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(POST_MOBILE_NUMBER) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("status").equals("1")) {
                        // The code from the server and the number are passed to the verification
                        // screen. The isGoogleRegistration flag is set to true.
                        String OTP = jsonObject.getString("otp");
                        Intent i = new Intent(this, VerifyMobileOTPNormal.class);
                        i.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
                        i.putExtra("OTP", OTP);
                        i.putExtra("isGoogleRegistration", true);
                        // The result of this launch comes back in onActivityResult under request
                        // code 1234.
                        startActivityForResult(i, 1234);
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

    /**
     * Opens the picker on the date already entered, or on today if the field is empty. An
     * unparsable value also falls back to today.
     */
    private void onBirthDateClick() {

        Calendar calendar = Calendar.getInstance();
        Date date;
        if (!txtBirthDate.getText().toString().trim().equals("")) {
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            calendar.setTime(date);
        }

        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Date date;
                try {
                    // The picker's month is zero-based, hence the +1. Day 5, month 2, year 1990
                    // becomes "5/3/1990", and the parse and format produce the zero-padded
                    // "05/03/1990".
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                String birthDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                txtBirthDate.setText(birthDate);
            }
        }, mYear, mMonth, mDay);
        // Capping the picker at the current time keeps future birth dates out.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();


    }

    @Override
    public void onResponse(ArrayList<State> arrayList) {
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.list_item, R.id.txt, arrayList);
        txtState.setAdapter(arrayAdapter);
        txtState.setThreshold(3);
        txtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's current filtered list, so the position
                // matches the suggestion that was tapped. Its id feeds checkInput and the result
                // extras.
                State state = (State) txtState.getAdapter().getItem(position);
                tvStateID.setText(state.getState_id());
            }
        });
    }
}
