/*
 * Shows the signed-in user's profile for editing across three tabs (personal, address, KYC),
 * checks the input and posts it with any new document images as one encrypted multipart request.
 * On start it asks for the user record, which arrives in onUserResponse and fills every field, and
 * for the state list, which arrives in onResponse(ArrayList) and feeds the state dropdown. The
 * user picks each document image from the gallery or a camera screen. The image is cropped and
 * placed in an ImageView, and that view's drawable is later read back, compressed and uploaded.
 * The shared btnClick string records which of the four image slots a pick or capture belongs to,
 * from the click until the crop result. A second, five-step flow driven by tvPageNumber walks the
 * same KYC data step by step and ends by clicking btnUpdate.
 */
package com.fennotro.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fennotro.BuildConfig;
import com.fennotro.EnterPIN;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.DataPart;
import com.fennotro.data.ErrorMessage;
import com.fennotro.data.GetState;
import com.fennotro.data.GetStateListener;
import com.fennotro.data.GetUserData;
import com.fennotro.data.GetUserDataListener;
import com.fennotro.data.Global;
import com.fennotro.data.KYCStatus;
import com.fennotro.data.PKDF2Hashing;
import com.fennotro.data.ResponseCodes;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.State;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.VolleyMultipartRequest;
import com.fennotro.data.VolleySingleton;
import com.theartofdev.edmodo.cropper.CropImage;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that implements three callback interfaces: onUserResponse receives the loaded profile,
 * onResponse(String, boolean) receives the pincode lookup and onResponse(ArrayList) receives the
 * list of states.
 */
public class Profile extends AppCompatActivity implements GetUserDataListener, ServerResponseListener, GetStateListener {

    /**
     * Editable profile fields; checkInput reads them before submit and getParameters reads them
     * again to build the request. txtUserType only shows a label chosen from the numeric user
     * type.
     */
    TextInputEditText txtUserType, txtFirstName, txtLastName, txtAddress, txtBirthDate, txtCity, txtDistrict, txtCountry, txtEmailID, txtMobileNumber, txtPinCode, txtTaluka, txtBusinessName;
    Button btnUpdate;
    TextInputEditText txtAadharNumber, txtPANNumber, txtGSTNumber, txtMiddleName;
    /**
     * Document image slots. A non-null drawable means an image is present: the step checks use it,
     * and getByteData reads it back as a BitmapDrawable to upload.
     */
    ImageView ivUploadAadhar, ivUploadPAN, ivUploadPhoto, ivUploadAadharBack;
    private TextInputLayout txtIpEmail, txtILUserType, txtIpMiddleName;
    TabHost host;

    /**
     * Shows the state name, but the state id that is validated and sent lives in tvStateID. The id
     * is set only when a dropdown item is chosen or the profile is loaded.
     */
    private AutoCompleteTextView txtState;

    /**
     * tvPageNumber holds the current step of the five-step flow as text. setNextPage and
     * setPreviousPage parse it back, so it is the only record of the current step.
     */
    private TextView tvPageNumber, tvStateID;
    private Button btnPrevious, btnNext;
    /**
     * Step indicator widgets. disableAll resets them, and each setPageNVisible repaints the
     * current and earlier steps.
     */
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
    private View view1, view2, view3, view4;
    private TextView textView1, textView2, textView3, textView4, textView5;
    private LinearLayout layout1, layout2, layout3, layout4, layout5, aadhaar_layout, aadhaar_layout_back, pan_layout, photo_layout;

    /**
     * Request code matched in onRequestPermissionsResult for the gallery permission. The same code
     * is used whichever of the two read permissions checkPermissions asks for.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 7844;
    /**
     * btnClick holds the text of one of the upload string resources and names the image slot being
     * filled. The upload click handlers set it, openCamera and onActivityResult compare against
     * it, and it is cleared after a crop result. createImageFile stores the absolute path of the
     * file it creates in mCurrentPhotoPath.
     */
    String btnClick = "", mCurrentPhotoPath;

    /**
     * Request code for the camera permission. When it is granted, onRequestPermissionsResult goes
     * straight to openCamera.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 6874;
    /**
     * Each flag becomes true when the profile's KYC status is VERIFIED. getByteData then leaves
     * that image out of the upload.
     */
    Boolean aadhar_status = false, pan_status = false, photo_status = false, aadhar_status_back = false;
    /**
     * pincode_status stays false until onUserResponse has filled the fields. As a result, loading
     * the stored pincode into txtPinCode does not fire a lookup; only later edits do.
     */
    private Boolean pincode_status = false, is_kyc_view = false, is_qr_view = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        getSupportActionBar().setTitle(R.string.profile);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A TabHost found by id must have setup() called before tabs are added.
        host = findViewById(R.id.tabHost);
        host.setup();

        // Tabs are added in the order personal, address, KYC, so checkInput's setCurrentTab(0),
        // (1) and (2) jump to those tabs.
        TabHost.TabSpec spec = host.newTabSpec(getResources().getString(R.string.personal));
        spec.setContent(R.id.tab1);
        spec.setIndicator(getResources().getString(R.string.personal));
        host.addTab(spec);

        spec = host.newTabSpec(getResources().getString(R.string.address));
        spec.setContent(R.id.tab2);
        spec.setIndicator(getResources().getString(R.string.address));
        host.addTab(spec);

        spec = host.newTabSpec(getResources().getString(R.string.kyc));
        spec.setContent(R.id.tab3);
        spec.setIndicator(getResources().getString(R.string.kyc));
        host.addTab(spec);

        txtUserType = findViewById(R.id.txtUserType);
        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtAddress = findViewById(R.id.txtAddress);
        txtBirthDate = findViewById(R.id.txtBirthDate);
        txtPinCode = findViewById(R.id.txtPinCode);
        txtCity = findViewById(R.id.txtCity);
        txtDistrict = findViewById(R.id.txtDistrict);
        txtState = findViewById(R.id.txtState);
        txtCountry = findViewById(R.id.txtCountry);
        txtEmailID = findViewById(R.id.txtEmailID);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnUpdate = findViewById(R.id.btnUpdate);
        txtAadharNumber = findViewById(R.id.txtAadharNumber);
        txtPANNumber = findViewById(R.id.txtPANNumber);
        ivUploadAadhar = findViewById(R.id.ivUploadAadhar);
        ivUploadPAN = findViewById(R.id.ivUploadPAN);
        ivUploadPhoto = findViewById(R.id.ivUploadPhoto);
        ivUploadAadharBack = findViewById(R.id.ivUploadAadharBack);
        txtIpEmail = findViewById(R.id.txtIpEmail);
        txtTaluka = findViewById(R.id.txtTaluka);
        txtBusinessName = findViewById(R.id.txtBusinessName);
        txtGSTNumber = findViewById(R.id.txtGSTNumber);
        txtILUserType = findViewById(R.id.txtILUserType);
        txtIpMiddleName = findViewById(R.id.txtIpMiddleName);
        txtMiddleName = findViewById(R.id.txtMiddleName);


        tvStateID = findViewById(R.id.tvStateID);
        tvPageNumber = findViewById(R.id.tvPageNumber);
        imageView1 =  findViewById(R.id.imageView1);
        imageView2 =  findViewById(R.id.imageView2);
        imageView3 =  findViewById(R.id.imageView3);
        imageView4 =  findViewById(R.id.imageView4);
        imageView5 =  findViewById(R.id.imageView5);
        view1 =  findViewById(R.id.view1);
        view2 =  findViewById(R.id.view2);
        view3 =  findViewById(R.id.view3);
        view4 =  findViewById(R.id.view4);
        textView1 =  findViewById(R.id.textView1);
        textView2 =  findViewById(R.id.textView2);
        textView3 =  findViewById(R.id.textView3);
        textView4 =  findViewById(R.id.textView4);
        textView5 =  findViewById(R.id.textView5);
        layout1 =  findViewById(R.id.layout1);
        layout2 =  findViewById(R.id.layout2);
        layout3 =  findViewById(R.id.layout3);
        layout4 =  findViewById(R.id.layout4);
        layout5 =  findViewById(R.id.layout5);
        btnPrevious =  findViewById(R.id.btnPrevious);
        btnNext =  findViewById(R.id.btnNext);

        aadhaar_layout = findViewById(R.id.aadhaar_layout);
        pan_layout = findViewById(R.id.pan_layout);
        photo_layout = findViewById(R.id.photo_layout);
        aadhaar_layout_back = findViewById(R.id.aadhaar_layout_back);

        // setFilters replaces any filters already on the view. AllCaps upper-cases typed text. The
        // length caps of 10 for PAN and 15 for GST match the lengths checkInput expects.
        txtPANNumber.setFilters(new InputFilter[] { new InputFilter.AllCaps() , new InputFilter.LengthFilter(10)});
        txtGSTNumber.setFilters(new InputFilter[] { new InputFilter.AllCaps() , new InputFilter.LengthFilter(15)});
        txtBusinessName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtFirstName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtLastName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtAddress.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtCity.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtTaluka.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtDistrict.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtState.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        txtMiddleName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        // Starts loading the user record; the result comes back through onUserResponse.
        new GetUserData(this, this, this, true).sendRequest();

        txtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBirthDateClick();
            }
        });

        // Looks up taluka and district whenever the pincode reaches six characters after the
        // profile has loaded.
        txtPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips lookups while onUserResponse is still writing the stored pincode into the
                // field.
                if(pincode_status) {
                    // Fires only at exactly six trimmed characters. Typing "41100" does nothing,
                    // and the sixth digit, giving "411001", sends one request. Deleting and
                    // retyping the last digit sends another.
                    if(txtPinCode.getText().toString().trim().length() == 6) {
                        HashMap<String, String> params = new HashMap<>();
                        // The pincode is passed through Global.encrypt before it goes into the
                        // request parameters.
                        params.put("pincode", Global.encrypt(txtPinCode.getText().toString().trim()));

                        // The reply is handled by onResponse(String, boolean), which fills taluka
                        // and district.
                        new ServerRequest(Profile.this, Profile.this, URLPaths.PINCODE_URL, params, Profile.this, true).execute();
                    }
                }
            }
        });

        ClickGuard.guard(txtBirthDate, btnUpdate, ivUploadAadhar, ivUploadPAN, ivUploadPhoto, ivUploadAadharBack);
        // Starts the step flow on step 1, which also resets the other indicators and disables
        // Previous.
        setPage(1);

        // The user type box is shown and the middle name box is hidden, so txtMiddleName is filled
        // but not visible.
        txtILUserType.setVisibility(View.VISIBLE);
        txtIpMiddleName.setVisibility(View.GONE);

        // Loads the list of states; the result arrives in onResponse(ArrayList<State>), which
        // builds the dropdown.
        new GetState(this, this, this).sendRequest();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this screen by default, so the Up arrow acts like Back. The super
        // result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void onBirthDateClick() {
        // The picker opens on the date already in the field, or on today when the field is empty.
        Calendar cal = Calendar.getInstance();
        if(!txtBirthDate.getText().toString().trim().equals("")) {
            Date date;
            try {
                // Uses the default locale and lenient parsing, so "31/02/2000" becomes 2 March
                // 2000. Text that cannot be parsed falls back to today.
                date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
            cal.setTime(date);
        }
        // Calendar.MONTH is zero-based, and DatePickerDialog expects the same zero-based month, so
        // no adjustment is needed here.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        Date date;
                        try {
                            // monthOfYear is zero-based, hence the +1. Picking 5 March 1990 builds
                            // "5/3/1990". That string parses, and the format below turns it into
                            // the zero-padded "05/03/1990" that the field and getParameters
                            // expect.
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = new Date();
                        }
                        String selectedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                        txtBirthDate.setText(selectedDate);
                    }
                }, year, month, day);
        // Dates after the current moment cannot be chosen, which rules out a future birth date.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public void onUpdateClick(View view) {
        // Posts only when every check passes. Creating PostProfileData shows its progress dialog
        // at once, and execute() queues the request.
        if(checkInput()) {
            new PostProfileData().execute();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. That failure gets an error or
     * toast, and the tab holding the field is brought forward, so the user sees one problem at a
     * time. Returns true only if every check passes.
     */
    private Boolean checkInput(){
        Boolean status = false;
        String gstNumber = txtGSTNumber.getText().toString().trim();

        if(txtFirstName.getText().toString().trim().equals("")) {
            txtFirstName.setError(getResources().getString(R.string.please_enter_first_name));
            host.setCurrentTab(0);
            txtFirstName.requestFocus();
        }else if(txtLastName.getText().toString().trim().equals("")) {
            txtLastName.setError(getResources().getString(R.string.please_enter_last_name));
            host.setCurrentTab(0);
            txtLastName.requestFocus();
        }else if(txtBirthDate.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_birth_date));
            host.setCurrentTab(0);
            txtBirthDate.requestFocus();
        }else if(txtPinCode.getText().toString().trim().equals("")) {
            txtPinCode.setError(getResources().getString(R.string.please_enter_pincode));
            host.setCurrentTab(1);
            txtPinCode.requestFocus();
        }else if(txtAddress.getText().toString().trim().equals("")) {
            txtAddress.setError(getResources().getString(R.string.please_enter_address));
            host.setCurrentTab(1);
            txtAddress.requestFocus();
        } else if (!txtPinCode.getText().toString().trim().equals("")
                && txtPinCode.getText().toString().trim().length() != 6) {
            txtPinCode.setError(getResources().getString(R.string.please_enter_valid_pincode));
            host.setCurrentTab(1);
            txtPinCode.requestFocus();
        } else if(txtCity.getText().toString().trim().equals("")) {
            txtCity.setError(getResources().getString(R.string.please_enter_village));
            host.setCurrentTab(1);
            txtCity.requestFocus();
        } else if(txtTaluka.getText().toString().trim().equals("")) {
            txtTaluka.setError(getResources().getString(R.string.please_enter_taluka));
            host.setCurrentTab(1);
            txtTaluka.requestFocus();
        } else if(txtDistrict.getText().toString().trim().equals("")) {
            txtDistrict.setError(getResources().getString(R.string.please_enter_district));
            host.setCurrentTab(1);
            txtDistrict.requestFocus();
        } else if(tvStateID.getText().toString().trim().equals("")) {
            txtState.setError(getResources().getString(R.string.please_enter_state));
            host.setCurrentTab(1);
            txtState.requestFocus();
        }else if(txtAadharNumber.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_aadhar_number));
            host.setCurrentTab(2);
        }else if(txtAadharNumber.getText().toString().trim().length() != 12) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_aadhar_number));
            host.setCurrentTab(2);
        } else if(txtPANNumber.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_pan_number));
            host.setCurrentTab(2);
        } else if(!Global.validatePanNumber(txtPANNumber.getText().toString().trim())) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_pan_number));
            host.setCurrentTab(2);
        }else if(!gstNumber.equals("") && (gstNumber.length() != 15 || !Global.validateGSTNumber(gstNumber))){
            txtGSTNumber.setError(getResources().getString(R.string.please_enter_valid_gst_number));
            txtGSTNumber.requestFocus();
            host.setCurrentTab(0);
        } else {
            status = true;
        }
        return status;
    }

    private void openFileManager() {
        // Opens a picker over the shared image collection. The chosen item returns to
        // onActivityResult with request code 100.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 100 is the gallery pick; getData() carries the chosen image's Uri.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && intent != null) {
            Uri fullPath = intent.getData();

            int croppingWidth;
            int croppingHeight;
            // The portrait photo gets a minimum crop window of 700 by 1000, and the card images
            // get a landscape 1000 by 500.
            if (btnClick.equals(getResources().getString(R.string.upload_photo))) {
                croppingWidth = 700;
                croppingHeight = 1000;
            } else {
                croppingWidth = 1000;
                croppingHeight = 500;
            }

            // Starting the cropper from this activity sends its result back here under
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which is handled by the last branch.
            CropImage.activity(fullPath)
                    .setAutoZoomEnabled(false)
                    .setMinCropWindowSize(croppingWidth, croppingHeight)
                    .start(Profile.this);

        }else if(requestCode == 101 && resultCode == Activity.RESULT_OK && intent != null) {
            // Request code 101 is the camera screen started by openCamera. It returns the captured
            // file's path in the "file_path" extra, which is wrapped as a file Uri for the
            // cropper.
            String photoPath = intent.getStringExtra("file_path");
            Uri fullPath = Uri.fromFile(new File(photoPath));

            int croppingWidth;
            int croppingHeight;
            if (btnClick.equals(getResources().getString(R.string.upload_photo))) {
                croppingWidth = 700;
                croppingHeight = 1000;
            } else {
                croppingWidth = 1000;
                croppingHeight = 500;
            }

            CropImage.activity(fullPath)
                    .setAutoZoomEnabled(false)
                    .setMinCropWindowSize(croppingWidth, croppingHeight)
                    .start(Profile.this);
        }
        else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // CropImage.getActivityResult unpacks the cropped image Uri or the error from the
            // returned intent.
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);

            if (resultCode == Activity.RESULT_OK) {
                try{
                    Uri resultUri = result.getUri();
                    // Loads the whole cropped image as a bitmap. Any failure is printed and leaves
                    // the image slot unchanged.
                    Bitmap selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    if(selectedImage != null) {
                        // btnClick, which was set when the upload began, picks the target view.
                        // The matching placeholder layout is hidden so the image shows in its
                        // place.
                        if (btnClick.equals(getResources().getString(R.string.upload_aadhar))) {
                            ivUploadAadhar.setImageBitmap(selectedImage);
                            aadhaar_layout.setVisibility(View.GONE);
                        } else if (btnClick.equals(getResources().getString(R.string.upload_aadhaar_back))) {
                            ivUploadAadharBack.setImageBitmap(selectedImage);
                            aadhaar_layout_back.setVisibility(View.GONE);
                        } else if (btnClick.equals(getResources().getString(R.string.upload_pan))) {
                            ivUploadPAN.setImageBitmap(selectedImage);
                            pan_layout.setVisibility(View.GONE);
                        } else if (btnClick.equals(getResources().getString(R.string.upload_photo))) {
                            ivUploadPhoto.setImageBitmap(selectedImage);
                            photo_layout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                error.printStackTrace();
            }
            // Cleared after every crop result, whether success, error or cancel, so a later result
            // with no new upload click matches no slot.
            btnClick = "";
        }
    }

    /**
     * Encodes the bitmap as JPEG, first at quality 100. While the result is 301 KB or more (308224
     * bytes, because of the integer division by 1024), it re-encodes at 90, 80 and so on. For
     * example, 900 KB at 100, then 500 KB at 90, then 280 KB at 80 stops the loop, and the
     * quality-80 bytes are returned.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap, String fileName) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        int i = 90;

        while (byteArrayOutputStream.toByteArray().length / 1024 > 300) {
            // reset() empties the stream so each attempt measures only its own output rather than
            // an appended total.
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
            i -= 10;
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // An interrupted request delivers an empty grantResults array, which the length
                // check treats as a denial. btnClick still holds the slot chosen before the
                // permission prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
                break;
            }

            // Last case in the switch, so no break is needed for it.
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFileManager();
                } else {
                    Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
                }
            }
        }
    }

    private File createImageFile() throws IOException {
        // File.createTempFile adds a unique suffix between "IMG_" plus the timestamp and ".jpg",
        // so two calls in the same second still get different files. The directory is the app's
        // own external pictures folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName,".jpg",storageDir);

        mCurrentPhotoPath = image.getAbsolutePath();

        return image;
    }

    private void openCamera() {
        // The portrait photo uses PhotoCameraActivity and the card sides use CameraActivity. Both
        // return their result with request code 101.
        Intent intent;
        if (btnClick.equals(getResources().getString(R.string.upload_photo))) {
            intent = new Intent(this, PhotoCameraActivity.class);
        } else {
            intent = new Intent(this, CameraActivity.class);
        }

        // If btnClick matches no slot, the camera screen gets empty title and message strings and
        // a 0 picture id.
        String cameraTitle = "";
        String cameraMessage = "";
        int cameraPhoto = 0;

        if(btnClick.equals(getResources().getString(R.string.upload_aadhar))){
            cameraTitle = getResources().getString(R.string.aadhaar_card);
            cameraMessage = getResources().getString(R.string.aadhaar_msg_front);
            cameraPhoto = R.drawable.aadhaar_front;
        } else if(btnClick.equals(getResources().getString(R.string.upload_aadhaar_back))) {
            cameraTitle = getResources().getString(R.string.aadhaar_card);
            cameraMessage = getResources().getString(R.string.aadhaar_msg_back);
            cameraPhoto = R.drawable.aadhaar_back;
        } else if (btnClick.equals(getResources().getString(R.string.upload_pan))){
            cameraTitle = getResources().getString(R.string.pan_card);
            cameraMessage = getResources().getString(R.string.pan_msg);
            cameraPhoto = R.drawable.sample_pan_card;
        } else if (btnClick.equals(getResources().getString(R.string.upload_photo))) {
            cameraTitle = getResources().getString(R.string.photo);
            cameraMessage = getResources().getString(R.string.photo_msg);
            cameraPhoto = R.drawable.sample_photo;
        }

        // The camera screen reads these extras by the keys "Title", "Message" and "Photo"; the
        // last is a drawable id for a sample image shown to the user.
        intent.putExtra("Title", cameraTitle);
        intent.putExtra("Message", cameraMessage);
        intent.putExtra("Photo", cameraPhoto);
        startActivityForResult(intent, 101);
    }


    /**
     * Fetches the stored Aadhaar front image from the URL given to execute. The download and
     * decode run in doInBackground, and the result reaches the view in onPostExecute on the main
     * thread.
     */
    private class DownloadAadhaarImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String...strings) {
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                // FirebasePerfUrlConnection.openStream opens the URL while recording it for
                // Firebase Performance Monitoring. Any network or decode failure ends in a null
                // bitmap.
                InputStream inputStream = FirebasePerfUrlConnection.openStream(new URL(url));
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * On success the image fills the slot. On failure the placeholder, which onUserResponse
         * hid before starting the download, is shown again so the user can upload a new image.
         */
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if(result != null){
                ivUploadAadhar.setImageBitmap(result);
            } else {
                aadhaar_layout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same download and fallback as DownloadAadhaarImage, for the Aadhaar back image and its
     * placeholder.
     */
    private class DownloadAadhaarImageBack extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String...strings) {
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream inputStream = FirebasePerfUrlConnection.openStream(new URL(url));
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if(result != null){
                ivUploadAadharBack.setImageBitmap(result);
            } else {
                aadhaar_layout_back.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same download and fallback as DownloadAadhaarImage, for the PAN image and its placeholder.
     */
    private class DownloadPANImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String...strings) {
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream inputStream = FirebasePerfUrlConnection.openStream(new URL(url));
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if(result != null){
                ivUploadPAN.setImageBitmap(result);
            } else {
                pan_layout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same download and fallback as DownloadAadhaarImage, for the photo and its placeholder.
     */
    private class DownloadPhotoImage extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String...strings) {
            String url = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream inputStream = FirebasePerfUrlConnection.openStream(new URL(url));
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if(result != null){
                ivUploadPhoto.setImageBitmap(result);
            } else {
                photo_layout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResponse(String response, boolean isError) {
        // Only handles the reply when isError is false. A status of "1" fills taluka and district
        // from "data". Any other status shows the server message. Malformed JSON is caught and
        // ignored.
        if(!isError) {
            try{
                JSONObject jsonObject = new JSONObject(response);
                // JSONObject.getString converts a numeric status to text, so both 1 and "1" in the
                // reply match the check below.
                String status = jsonObject.getString("status");
                if(status.equals("1")){
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    // Only taluka and district are replaced; city, state and address keep what the
                    // user typed.
                    txtTaluka.setText(dataObject.getString("taluka"));
                    txtDistrict.setText(dataObject.getString("district"));
                } else {
                    String message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUserResponse(Boolean status) {
        // When status is false the screen stays empty and nothing else in this method runs.
        if(status) {
            String user_type = "";
            int type = 0;
            try{
                // A missing or non-numeric type leaves type at 0. No case matches 0, so the user
                // type box shows an empty string.
                type = Integer.parseInt(Global.user.getType());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Type numbers 1 to 7 map to role labels. Any other number leaves the label empty.
            switch (type){
                case 1:
                    user_type = getResources().getString(R.string.master_admin);
                    break;
                case 2:
                    user_type = getResources().getString(R.string.white_label);
                    break;
                case 3:
                    user_type = getResources().getString(R.string.master_distributor);
                    break;
                case 4:
                    user_type = getResources().getString(R.string.distributor);
                    break;
                case 5:
                    user_type = getResources().getString(R.string.retailer);
                    break;
                case 6:
                    user_type = getResources().getString(R.string.customer);
                    break;
                case 7:
                    user_type = getResources().getString(R.string.api_user);
                    break;
            }
            txtUserType.setText(user_type);
            txtFirstName.setText(Global.user.getFname());
            txtLastName.setText(Global.user.getLname());
            txtAddress.setText(Global.user.getAddress());
            txtBirthDate.setText(Global.user.getDob());
            // This write still runs while pincode_status is false, so the watcher does not send a
            // lookup for the stored pincode.
            txtPinCode.setText(Global.user.getPincode());
            txtCity.setText(Global.user.getCity());
            txtDistrict.setText(Global.user.getDist());
            // The hidden id is what checkInput and getParameters use. The visible name is shown
            // alongside it and can be changed through the dropdown.
            tvStateID.setText(Global.user.getState());
            txtState.setText(Global.user.getState_name());
            txtCountry.setText("India");
            // A blank email or the literal text "null" leaves the field empty, which also makes it
            // editable below.
            if(!Global.user.getEmail().equals("") && !Global.user.getEmail().equals("null")) {
                txtEmailID.setText(Global.user.getEmail());
            }
            txtMobileNumber.setText(Global.user.getMobile());
            txtAadharNumber.setText(Global.user.getAdhar_no());
            txtPANNumber.setText(Global.user.getPan_no());
            txtTaluka.setText(Global.user.getTaluka());
            txtBusinessName.setText(Global.user.getBusiness_name());
            txtGSTNumber.setText(Global.user.getGst_number());
            txtMiddleName.setText(Global.user.getMiddle_name());

            // From here on, edits to the pincode trigger taluka and district lookups.
            pincode_status = true;
            // A VERIFIED profile locks the KYC inputs and image slots and sets all four image
            // flags. getByteData then uploads no document images even though the views may show
            // the downloaded copies.
            if (Global.user.getKyc_status().equals(KYCStatus.VERIFIED.toString())) {
                aadhar_status = true;
                txtAadharNumber.setEnabled(false);
                aadhaar_layout.setVisibility(View.GONE);
                ivUploadAadhar.setEnabled(false);
                aadhar_status_back = true;
                txtAadharNumber.setEnabled(false);
                aadhaar_layout_back.setVisibility(View.GONE);
                ivUploadAadharBack.setEnabled(false);
                pan_status = true;
                txtPANNumber.setEnabled(false);
                pan_layout.setVisibility(View.GONE);
                ivUploadPAN.setEnabled(false);
                photo_status = true;
                photo_layout.setVisibility(View.GONE);
                ivUploadPhoto.setEnabled(false);
            }
            // For each stored file name, the placeholder is hidden and the image is downloaded
            // from KYC_IMAGES_PATH plus that name. A failed download shows the placeholder again.
            if (!Global.user.getAdhar_file().trim().equals("")) {
                aadhaar_layout.setVisibility(View.GONE);
                new DownloadAadhaarImage().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getAdhar_file());
            }
            if (!Global.user.getAdhar_file_back().trim().equals("")) {
                aadhaar_layout_back.setVisibility(View.GONE);
                new DownloadAadhaarImageBack().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getAdhar_file_back());
            }
            if (!Global.user.getPan_file().trim().equals("")) {
                pan_layout.setVisibility(View.GONE);
                new DownloadPANImage().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getPan_file());
            }
            if (!Global.user.getPhoto_file().trim().equals("")) {
                photo_layout.setVisibility(View.GONE);
                new DownloadPhotoImage().execute(URLPaths.KYC_IMAGES_PATH + Global.user.getPhoto_file());
            }

            // The email can be edited only while it is empty. Once a value is loaded it is
            // disabled and shown on a gray box.
            if (txtEmailID.getText().toString().trim().equals("")) {
                txtEmailID.setEnabled(true);
                txtIpEmail.setBoxBackgroundColor(Color.WHITE);
            } else {
                txtEmailID.setEnabled(false);
                txtIpEmail.setBoxBackgroundColor(ContextCompat.getColor(this, R.color.light_gray));
            }

            Intent intent = getIntent();
            // Either extra opens the KYC tab (index 2). is_kyc_view is checked first, so
            // is_qr_view is read only when is_kyc_view is absent.
            if (intent.hasExtra("is_kyc_view")) {
                is_kyc_view = intent.getBooleanExtra("is_kyc_view", false);
                if (is_kyc_view) {
                    host.setCurrentTab(2);
                }
            } else if (intent.hasExtra("is_qr_view")) {
                is_qr_view = intent.getBooleanExtra("is_qr_view", false);
                if (is_qr_view) {
                    host.setCurrentTab(2);
                }
            }
        }
    }

    @Override
    public void onResponse(ArrayList<State> states) {
        // ArrayAdapter shows each State through its toString() in the R.id.txt view of the
        // list_item layout.
        ArrayAdapter<State> arrayAdapter = new ArrayAdapter<State>(Profile.this, R.layout.list_item, R.id.txt, states);
        txtState.setAdapter(arrayAdapter);
        // The dropdown appears only after three characters have been typed.
        txtState.setThreshold(3);
        txtState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter rather than the original list because the
                // position refers to the filtered suggestions. The item's id goes into tvStateID,
                // which is the value checkInput and getParameters read.
                State currentItem = (State) txtState.getAdapter().getItem(position);
                tvStateID.setText(currentItem.getState_id());
            }
        });
    }

    public void onPreviousClick(View view) {
        setPreviousPage();
    }

    public void onNextClick(View view) {
        setNextPage();
    }

    private void setNextPage() {
        // If the page text cannot be parsed, page stays 0, which matches no branch, so the click
        // does nothing.
        int page = 0;
        try {
            page = Integer.parseInt(tvPageNumber.getText().toString().trim());
        } catch (Exception ignored) {}

        // Each step must pass its own check before moving on. Steps 1 to 5 check the Aadhaar
        // number, both Aadhaar images, the PAN number, the PAN image and the photo.
        if (page == 1) {
            if(checkPage1Input()){
                setPage(page+1);
            }
        }else if (page == 2) {
            if (checkPage2Input()) {
                setPage(page + 1);
            }
        } else if (page == 3) {
            if (checkPage3Input()) {
                setPage(page + 1);
            }
        } else if (page == 4) {
            if (checkPage4Input()) {
                setPage(page + 1);
            }
        } else if (page == 5) {
            if (checkPage5Input()) {
                // On the last step, Next clicks btnUpdate programmatically and runs whatever click
                // handler that button carries, including the full checkInput path if it is wired
                // to onUpdateClick.
                btnUpdate.performClick();
            }
        }
    }

    private void setPreviousPage() {
        int page = 0;
        try {
            page = Integer.parseInt(tvPageNumber.getText().toString().trim());
        } catch (Exception ignored) {}

        // Step 1 has no earlier step, so it is shown again rather than going to 0.
        if (page == 1) {
            setPage(page);
        } else {
            setPage(page-1);
        }
    }

    private void setPage(int page) {
        // Everything is reset first so that going back, for example from step 4 to step 2, does
        // not leave steps 3 and 4 colored. A number outside 1 to 5 is stored but leaves every
        // layout hidden and both buttons disabled.
        disableAll();
        tvPageNumber.setText(String.valueOf(page));
        if (page == 1) {
            setPage1Visible();
        } else if (page == 2) {
            setPage2Visible();
        } else if (page == 3) {
            setPage3Visible();
        } else if (page == 4) {
            setPage4Visible();
        } else if (page == 5) {
            setPage5Visible();
        }
    }

    /**
     * Returns every step to the gray, unchecked look, hides all five layouts and disables both
     * buttons. The setPageNVisible call that follows then repaints only the current step and the
     * steps before it.
     */
    private void disableAll() {
        imageView1.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        imageView2.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        imageView3.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        imageView4.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        imageView5.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_gray_24);
        // Resources.getDrawable with a null theme loads the plain drawable without applying any
        // activity theme attributes.
        view1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        view2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        view3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        view4.setBackground(getResources().getDrawable(R.drawable.horizontal_line_gray, null));
        textView1.setTextColor(ContextCompat.getColor(this, R.color.gray));
        textView2.setTextColor(ContextCompat.getColor(this, R.color.gray));
        textView3.setTextColor(ContextCompat.getColor(this, R.color.gray));
        textView4.setTextColor(ContextCompat.getColor(this, R.color.gray));
        textView5.setTextColor(ContextCompat.getColor(this, R.color.gray));
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        btnPrevious.setEnabled(false);
        btnNext.setEnabled(false);
        btnNext.setText(R.string.next);
    }

    /**
     * Step 1 has nothing before it, so only its own marker is set and Previous stays disabled.
     */
    private void setPage1Visible() {
        imageView1.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
        textView1.setTextColor(ContextCompat.getColor(this, R.color.color_1));
        layout1.setVisibility(View.VISIBLE);
        btnPrevious.setEnabled(false);
        btnNext.setEnabled(true);
        btnNext.setText(R.string.next);
    }

    /**
     * Marks step 1 as done and colors the line to step 2, then shows the step 2 layout.
     */
    private void setPage2Visible() {
        imageView2.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
        textView2.setTextColor(ContextCompat.getColor(this, R.color.color_1));
        layout2.setVisibility(View.VISIBLE);
        btnPrevious.setEnabled(true);
        btnNext.setEnabled(true);
        btnNext.setText(R.string.next);
        view1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        imageView1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
    }

    /**
     * For step 3, steps 1 and 2 get the check-circle icon and lines view1 and view2 are colored,
     * so the indicator shows two finished steps.
     */
    private void setPage3Visible() {
        imageView3.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
        textView3.setTextColor(ContextCompat.getColor(this, R.color.color_1));
        layout3.setVisibility(View.VISIBLE);
        btnPrevious.setEnabled(true);
        btnNext.setEnabled(true);
        btnNext.setText(R.string.next);
        view1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        view2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        imageView1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        imageView2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
    }

    /**
     * Same pattern for step 4: steps 1 to 3 are marked done and lines view1 to view3 are colored.
     */
    private void setPage4Visible() {
        imageView4.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
        textView4.setTextColor(ContextCompat.getColor(this, R.color.color_1));
        layout4.setVisibility(View.VISIBLE);
        btnPrevious.setEnabled(true);
        btnNext.setEnabled(true);
        btnNext.setText(R.string.next);
        view1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        view2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        view3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        imageView1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        imageView2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        imageView3.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
    }

    /**
     * The last step colors every earlier step and line and relabels Next as update, because Next
     * on this step submits instead of advancing.
     */
    private void setPage5Visible() {
        imageView5.setImageResource(R.drawable.ic_baseline_radio_button_checked_color_1_24);
        textView5.setTextColor(ContextCompat.getColor(this, R.color.color_1));
        layout5.setVisibility(View.VISIBLE);
        btnPrevious.setEnabled(true);
        btnNext.setEnabled(true);
        btnNext.setText(R.string.update);
        view1.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        view2.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        view3.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        view4.setBackground(getResources().getDrawable(R.drawable.horizontal_line_color_1, null));
        imageView1.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        imageView2.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        imageView3.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
        imageView4.setImageResource(R.drawable.ic_baseline_check_circle_color_1_24);
    }

    /**
     * Step 1 passes when the trimmed Aadhaar number is exactly 12 characters. It gives the same
     * toasts as checkInput, without switching tabs.
     */
    private Boolean checkPage1Input() {
        Boolean status = false;
        if(txtAadharNumber.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_aadhar_number));
        }else if(txtAadharNumber.getText().toString().trim().length() != 12) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_aadhar_number));
        }else {
            status = true;
        }
        return status;
    }

    /**
     * Step 2 needs both Aadhaar images. A slot counts as filled when its view has any drawable,
     * whether from a crop or from a download.
     */
    private Boolean checkPage2Input() {
        Boolean status = false;

        if(ivUploadAadhar.getDrawable() == null){
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_upload_front_side_of_aadhaar_card));
        }else if(ivUploadAadharBack.getDrawable() == null){
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_upload_back_side_of_aadhaar_card));
        }else{
            status = true;
        }
        return status;
    }

    /**
     * Step 3 checks the PAN number the same way checkInput does: it must be present and pass
     * Global.validatePanNumber.
     */
    private Boolean checkPage3Input() {
        Boolean status = false;

        if(txtPANNumber.getText().toString().trim().equals("")) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_pan_number));
        } else if(!Global.validatePanNumber(txtPANNumber.getText().toString().trim())) {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_pan_number));
        } else {
            status = true;
        }
        return status;
    }

    /**
     * Step 4 needs a PAN image in its view.
     */
    private Boolean checkPage4Input() {
        Boolean status = false;

        if(ivUploadPAN.getDrawable() == null){
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_upload_pan_card));
        }else{
            status = true;
        }
        return status;
    }

    /**
     * Step 5 needs the photo. It is the last check before Next submits through btnUpdate.
     */
    private Boolean checkPage5Input() {
        Boolean status = false;

        if(ivUploadPhoto.getDrawable() == null){
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.please_upload_photo));
        }else{
            status = true;
        }
        return status;
    }

    public void onAadhaarUploadClick(View view) {
        // Records the target slot before the chooser dialog opens; the slot is read again once an
        // image comes back.
        btnClick = getResources().getString(R.string.upload_aadhar);
        checkPermissions();
    }

    public void onAadhaarBackUploadClick(View view) {
        btnClick = getResources().getString(R.string.upload_aadhaar_back);
        checkPermissions();
    }

    public void onPANUploadClick(View view) {
        btnClick = getResources().getString(R.string.upload_pan);
        checkPermissions();
    }

    public void onPhotoUploadClick(View view) {
        // The photo skips the gallery option and goes straight to the camera, asking for the
        // camera permission first if needed.
        btnClick = getResources().getString(R.string.upload_photo);

        if (ContextCompat.checkSelfPermission( this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request, so no separate rationale is shown before the
            // system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            openCamera();
        }
    }

    /**
     * Shows a menu offering the camera or the gallery for the slot already stored in btnClick.
     * Each option checks its permission and either opens the source or asks for the permission;
     * the answer returns through onRequestPermissionsResult.
     */
    private void checkPermissions(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.photo_menu, null);
        final TextView tvTakePhoto = view.findViewById(R.id.tvTakePhoto);
        final TextView tvSelectImage = view.findViewById(R.id.tvSelectImage);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // The dialog window is made transparent so only the inflated menu layout's own background
        // is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (ContextCompat.checkSelfPermission( Profile.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Profile.this, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(Profile.this, new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                    } else {
                        ActivityCompat.requestPermissions(Profile.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                } else {
                    openCamera();
                }
            }
        });

        tvSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String permission;
                // From Android 13 (TIRAMISU) on, reading images needs READ_MEDIA_IMAGES; earlier
                // versions use READ_EXTERNAL_STORAGE. Both use the same request code, so one case
                // handles either answer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                }
                if (ContextCompat.checkSelfPermission(Profile.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Profile.this, permission)) {
                        ActivityCompat.requestPermissions(Profile.this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions(Profile.this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                } else {
                    openFileManager();
                }
            }
        });
        ClickGuard.guard(tvTakePhoto, tvSelectImage);
    }

    /**
     * Menu for an Aadhaar front image that is already present: remove it or pick a replacement.
     */
    public void onAadhaarImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.remove_photo_menu, null);
        final TextView tvRemoveImage = dialogView.findViewById(R.id.tvRemoveImage);
        final TextView tvChangeImage = dialogView.findViewById(R.id.tvChangeImage);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the drawable makes checkPage2Input fail and getByteData skip the slot,
                // and showing the placeholder lets the user upload again.
                ivUploadAadhar.setImageDrawable(null);
                aadhaar_layout.setVisibility(View.VISIBLE);
            }
        });

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // performClick runs the placeholder's click handler even while the placeholder is
                // hidden, so the normal upload path starts without the user seeing it.
                aadhaar_layout.performClick();
            }
        });
        ClickGuard.guard(tvRemoveImage, tvChangeImage);
    }

    /**
     * Same remove or replace menu as onAadhaarImageClick, for the Aadhaar back slot.
     */
    public void onAadhaarBackImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.remove_photo_menu, null);
        final TextView tvRemoveImage = dialogView.findViewById(R.id.tvRemoveImage);
        final TextView tvChangeImage = dialogView.findViewById(R.id.tvChangeImage);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ivUploadAadharBack.setImageDrawable(null);
                aadhaar_layout_back.setVisibility(View.VISIBLE);
            }
        });

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                aadhaar_layout_back.performClick();
            }
        });
        ClickGuard.guard(tvRemoveImage, tvChangeImage);
    }

    /**
     * Same remove or replace menu as onAadhaarImageClick, for the PAN slot.
     */
    public void onPANImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.remove_photo_menu, null);
        final TextView tvRemoveImage = dialogView.findViewById(R.id.tvRemoveImage);
        final TextView tvChangeImage = dialogView.findViewById(R.id.tvChangeImage);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ivUploadPAN.setImageDrawable(null);
                pan_layout.setVisibility(View.VISIBLE);
            }
        });

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pan_layout.performClick();
            }
        });
        ClickGuard.guard(tvRemoveImage, tvChangeImage);
    }

    /**
     * Same remove or replace menu as onAadhaarImageClick, for the photo slot.
     */
    public void onPhotoImageClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView = factory.inflate(R.layout.remove_photo_menu, null);
        final TextView tvRemoveImage = dialogView.findViewById(R.id.tvRemoveImage);
        final TextView tvChangeImage = dialogView.findViewById(R.id.tvChangeImage);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        tvRemoveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ivUploadPhoto.setImageDrawable(null);
                photo_layout.setVisibility(View.VISIBLE);
            }
        });

        tvChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                photo_layout.performClick();
            }
        });
        ClickGuard.guard(tvRemoveImage, tvChangeImage);
    }

    /**
     * Sends the profile update as one Volley multipart POST. The constructor shows a progress
     * dialog that cannot be cancelled, and execute() queues the request. Either the response or
     * the error listener dismisses the dialog; Volley calls both listeners on the main thread.
     */
    private class PostProfileData {
        Dialog dialog;

        private void showProgressDialog() {
            // The dialog is built once per instance and reused if shown again.
            if(dialog == null) {
                dialog = new Dialog(Profile.this);
                dialog.setContentView(R.layout.progress_dialog);
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.show();
        }

        private void dismissProgressDialog() {
            // Dismissal is skipped when the dialog is not showing, and any exception from dismiss,
            // for example after the window has gone away, is printed instead of thrown.
            if(dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public PostProfileData() {
            showProgressDialog();
        }

        public void execute() {
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, URLPaths.UPDATE_PROFILE_URL, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    dismissProgressDialog();
                    // The body is read with the platform default charset and passed to
                    // Global.decrypt. A null result is treated as a decryption failure in the else
                    // branch below.
                    String resultResponse = new String(response.data);
                    String res = Global.decrypt(resultResponse);
                    if(res != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            String status = jsonObject.getString("status");
                            // Known error codes from ResponseCodes are checked in order. Only a
                            // status that matches none of them reaches the final branch, where "1"
                            // means success.
                            if(status.equals(ResponseCodes.INVALID_API_KEY.toString()) || status.equals(ResponseCodes.INVALID_HASH.toString())){
                                Global.showToast(Profile.this, ToastType.WARNING, getResources().getString(R.string.invalid_request));
                            } else if(status.equals(ResponseCodes.SOMETHING_WENT_WRONG.toString())){
                                String msg = jsonObject.getString("message");
                                Global.showToast(Profile.this, ToastType.WARNING, msg);
                            } else if(status.equals(ResponseCodes.SESSION_TIMED_OUT.toString())){
                                // A timed-out session opens the PIN screen on top of this one
                                // without finishing it.
                                Intent intent = new Intent(Profile.this, EnterPIN.class);
                                startActivity(intent);
                            } else if(status.equals(ResponseCodes.INVALID_PASSWORD.toString())) {
                                Global.showToast(Profile.this, ToastType.WARNING, getResources().getString(R.string.invalid_password));
                                Global.logout(Profile.this);
                            } else if(status.equals(ResponseCodes.CUSTOMER_DEACTIVE.toString())) {
                                Global.showToast(Profile.this, ToastType.WARNING, getResources().getString(R.string.your_account_has_been_deactivated));
                                Global.logout(Profile.this);
                            } else if (status.equals(ResponseCodes.INVALID_METHOD.toString())) {
                                Global.showToast(Profile.this, ToastType.WARNING, getResources().getString(R.string.invalid_method));
                            } else if (status.equals(ResponseCodes.LOGOUT.toString())) {
                                Global.logout(Profile.this);
                            } else {
                                String msg = jsonObject.getString("message");
                                // On success the server message is shown and the screen closes.
                                // Any other status shows the message as an error and the user
                                // stays on the form.
                                if(status.equals("1")){
                                    Global.showToast(Profile.this, ToastType.SUCCESS, msg);
                                    finish();
                                }else{
                                    Global.showToast(Profile.this, ToastType.ERROR, msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Records the URL and the raw, undecrypted body in Crashlytics with a
                        // RuntimeException, then shows a blocking error sheet whose two buttons
                        // both just close it.
                        FirebaseCrashlytics.getInstance().log(URLPaths.UPDATE_PROFILE_URL);
                        FirebaseCrashlytics.getInstance().log(resultResponse);
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Decryption Error"));

                        BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(Profile.this)
                                .setTitle(getResources().getString(R.string.error))
                                .setMessage(getResources().getString(R.string.error_msg))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.ok), R.drawable.ic_baseline_check_30, new AbstractDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.cancel), R.drawable.ic_baseline_close_24, new AbstractDialog.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .build();
                        mBottomSheetDialog.show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    ErrorMessage.displayErrorMessage(Profile.this, error, URLPaths.UPDATE_PROFILE_URL);
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The text part of the form is just the encrypted "data" field and its "hash",
                    // built by getParameters.
                    return getParameters();
                }

                @Override
                protected Map<String, DataPart> getByteData() {
                    // All images in one request share the same millisecond timestamp in their file
                    // names, for example "pan_1700000000000.jpg".
                    Map<String, DataPart> params = new HashMap<>();
                    long image_name = System.currentTimeMillis();

                    // An image is attached only if its slot was not locked as verified and
                    // currently holds a drawable. The cast works because images are set with
                    // setImageBitmap, which wraps them in a BitmapDrawable.
                    if(!aadhar_status && ivUploadAadhar.getDrawable() != null){
                        Bitmap bitmap = ((BitmapDrawable)ivUploadAadhar.getDrawable()).getBitmap();
                        // Each image is compressed by getFileDataFromDrawable until it is under
                        // about 300 KB before being attached.
                        params.put("aadhar_file", new DataPart("aadhar_" + image_name  + ".jpg", getFileDataFromDrawable(bitmap, "AADHAAR"), "image/jpeg"));
                    }
                    if(!aadhar_status_back && ivUploadAadharBack.getDrawable() != null){
                        Bitmap bitmap = ((BitmapDrawable)ivUploadAadharBack.getDrawable()).getBitmap();
                        params.put("aadhaar_back_file", new DataPart("aadhar_back" + image_name  + ".jpg", getFileDataFromDrawable(bitmap, "AADHAAR"), "image/jpeg"));
                    }
                    if(!pan_status && ivUploadPAN.getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable)ivUploadPAN.getDrawable()).getBitmap();
                        params.put("pan_file", new DataPart("pan_" + image_name + ".jpg", getFileDataFromDrawable(bitmap, "PAN"), "image/jpeg"));
                    }
                    if(!photo_status && ivUploadPhoto.getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable)ivUploadPhoto.getDrawable()).getBitmap();
                        params.put("photo_file", new DataPart("photo_" + image_name + ".jpg", getFileDataFromDrawable(bitmap, "PHOTO"), "image/jpeg"));
                    }
                    return params;
                }
            };

            RequestQueue requestQueue = VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
            // 60000 ms timeout with 0 retries, so the request is sent once and waits up to a
            // minute. The 1.0 multiplier has no effect when there are no retries.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0F));
            requestQueue.add(volleyMultipartRequest);
        }


        /**
         * Builds the plaintext JSON of profile fields, tokens and the stored password. It returns
         * that JSON encrypted under "data", together with a hash of the same plaintext under
         * "hash".
         */
        private HashMap<String, String> getParameters(){
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("first_name", txtFirstName.getText().toString().trim());
                jsonObject.put("last_name", txtLastName.getText().toString().trim());
                String dob;
                // Converts the displayed dd/MM/yyyy date into yyyy-MM-dd using US digits, so
                // "05/03/1990" becomes "1990-03-05". Text that cannot be parsed sends an empty
                // date.
                try {
                    Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtBirthDate.getText().toString().trim());
                    dob = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                    dob = "";
                }
                jsonObject.put("date_of_birth", dob);
                jsonObject.put("address", txtAddress.getText().toString().trim());
                jsonObject.put("village", txtCity.getText().toString().trim());
                jsonObject.put("pincode", txtPinCode.getText().toString().trim());
                jsonObject.put("taluka", txtTaluka.getText().toString().trim());
                jsonObject.put("district", txtDistrict.getText().toString().trim());
                jsonObject.put("state", tvStateID.getText().toString().trim());
                jsonObject.put("aadhaar_number", txtAadharNumber.getText().toString().trim());
                jsonObject.put("pan_number", txtPANNumber.getText().toString().trim());
                jsonObject.put("business_name", txtBusinessName.getText().toString().trim());
                jsonObject.put("gst_number", txtGSTNumber.getText().toString().trim());
                // The email key is sent only when the field has text; otherwise it is left out of
                // the JSON.
                if(!txtEmailID.getText().toString().trim().equals("")) {
                    jsonObject.put("email", txtEmailID.getText().toString().trim());
                }

                jsonObject.put("securityToken", BuildConfig.API_KEY);
                jsonObject.put("comman_token", Global.TOKEN);
                jsonObject.put("customer_id", Global.CUSTOMER_ID);
                jsonObject.put("firebase_token", Global.FIREBASE_TOKEN);

                // The password comes from "google_login_pref" under "pass" if that key exists.
                // Otherwise it comes from "login_pref" under "password", and an empty string is
                // sent when neither key is present. The stored value is run through Global.decrypt
                // before it is added.
                String password = "";
                SharedPreferences loginPreferences = getSharedPreferences("google_login_pref", MODE_PRIVATE);
                if(loginPreferences.contains("pass")) {
                    password = Global.decrypt(loginPreferences.getString("pass", ""));
                } else {
                    loginPreferences = getSharedPreferences("login_pref", MODE_PRIVATE);
                    if(loginPreferences.contains("password")){
                        password = Global.decrypt(loginPreferences.getString("password", ""));
                    }
                }
                jsonObject.put("password", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = Global.encrypt(jsonObject.toString());
            // The hash is computed over the plaintext JSON, not over the encrypted "data" value.
            String hash = PKDF2Hashing.generateHash(jsonObject.toString());
            params.put("data", data);
            params.put("hash", hash);
            return params;
        }
    }
}
