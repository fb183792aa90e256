/*
 * Signs a customer in either with mobile number and password or through a Google account, and
 * refuses the password path until a location fix is held. onCreate starts the location lookup, and
 * checkInput gates the password login, which first fetches the device IP and then posts
 * credentials, coordinates and device model. Each server call records its purpose in
 * SERVER_REQUEST before it starts, and onResponse branches on that field to pick a parser. Google
 * sign-in runs through a registration-status check, the Google chooser, Firebase credential
 * sign-in and a server email check. It falls back to a registration screen whose result is posted
 * back to the server.
 */
package com.fennotro;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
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
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.Token;
import com.fennotro.data.URLPaths;
import com.fennotro.settings.FAQ;
import com.fennotro.settings.Support;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.BottomSheetMaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces so that ServerRequest replies are handled in onResponse and
 * GetIP replies in onIPResponse; each request below passes this as its listener.
 */
public class LoginActivity extends AppCompatActivity implements ServerResponseListener, GetIPListener {

    EditText txtLoginID, txtPassword;
    TextView tvForgotPassword, tvRegister;
    Button btnLogin;
    LinearLayout faq_layout, contact_layout, email_layout, demo_layout, registerLayout;

    /**
     * Code of the request most recently started; onResponse compares it against the constants
     * below to choose a parser. It must be assigned before each execute, and since only one value
     * is held, starting a new request replaces the code of an earlier one.
     */
    private Integer SERVER_REQUEST = 0;
    /**
     * Values stored in SERVER_REQUEST; they only need to differ from each other.
     */
    private final Integer LOGIN = 1;
    private final Integer GET_REGISTER_STATUS = 2;
    private final Integer VALIDATE_GOOGLE_EMAIL = 3;
    private final Integer REGISTER_GOOGLE_USER = 4;
    private final Integer GET_GOOGLE_REGISTER_STATUS = 5;
    private final Integer POST_MOBILE_NUMBER = 6;

    /**
     * Request code for the fine-location permission prompt; onRequestPermissionsResult reacts only
     * to this code.
     */
    private Integer REQUEST_LOCATION_PERMISSION = 101;
    /**
     * Request code for the location-settings resolution dialog, checked in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Updates are asked for every 10 s and accepted no faster than every 5 s, but the callback
     * removes itself after its first result, so each getLocation call keeps a single fix.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    /**
     * Client and callback are kept as fields because stopLocationUpdates must remove the same
     * callback from the same client.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback mLocationCallback;

    /**
     * Both at 0.0 means no fix yet: checkInput blocks login and shows the location dialog in that
     * state, and getLastLocation overwrites them once a location arrives.
     */
    Double longitude = 0.0, latitude = 0.0;

    private FirebaseAuth mAuth;
    /**
     * Set by updateUI after Firebase sign-in; parseValidateGoogleEmailJSON reads its email and
     * profile fields either to save the login or to fill the registration screen.
     */
    private FirebaseUser firebaseUser;

    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Email returned by the registration screen, kept here because parseRegisterGoogleUserJSON
     * saves it only after the server reply comes back.
     */
    private String googleEmail = "";

    /**
     * Activity request codes: 1 for the Google chooser and 6487 for the registration screen, told
     * apart from REQUEST_CHECK_SETTINGS (100) in onActivityResult.
     */
    private final int RC_SIGN_IN = 1;
    private final int GOOGLE_REGISTRATION = 6487;

    CheckBox cbTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        txtLoginID = findViewById(R.id.txtLoginID);
        txtPassword = findViewById(R.id.txtPassword);

        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        tvRegister = findViewById(R.id.tvRegister);
        btnLogin = findViewById(R.id.btnLogin);
        faq_layout = findViewById(R.id.faq_layout);
        contact_layout = findViewById(R.id.contact_layout);
        email_layout = findViewById(R.id.email_layout);
        demo_layout = findViewById(R.id.demo_layout);
        cbTerms = findViewById(R.id.cbTerms);
        registerLayout = findViewById(R.id.registerLayout);

        mAuth = FirebaseAuth.getInstance();
        mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN);

        // Hands the checkbox the phrase to link together with a click handler that opens
        // WebViewActivity with the terms title and the URL from BuildConfig.
        Global.makeLinks(cbTerms, new Pair[] {
                new Pair<>("Terms and Conditions", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
                        i.putExtra("Title", getResources().getString(R.string.terms_and_conditions));
                        i.putExtra("Url", BuildConfig.TERMS_AND_CONDITIONS);
                        startActivity(i);
                    }
                })
        });

        ClickGuard.guard(tvForgotPassword, tvRegister, btnLogin, faq_layout, contact_layout, email_layout, demo_layout);

        // Starts the permission and location chain at once, since checkInput refuses login while
        // both coordinates are still 0.0.
        checkLocation();
    }

    /**
     * The device IP is fetched only after input passes; the login request itself is sent from
     * onIPResponse once the IP arrives.
     */
    public void onLoginClick(View view) {
        if(checkInput()) {
            new GetIP(this, this, LoginActivity.this).sendRequest();
        }
    }

    /**
     * Asks the server whether self-registration is open; under GET_REGISTER_STATUS the reply opens
     * CustomerMobileVerification or shows the disabled message. onGoogleSignInClick calls the same
     * URL with a different code, so the same reply leads to the Google chooser instead.
     */
    public void onRegisterClick(View view) {
        SERVER_REQUEST = GET_REGISTER_STATUS;
        new ServerRequest(this, this, URLPaths.GET_REGISTER_STATUS, new HashMap<String, String>(), LoginActivity.this, true).execute();
    }

    public void onForgotPasswordClick(View view) {
        startActivity(new Intent(this, VerifyMobile.class));
    }

    /**
     * Replaces the default back action with a non-cancelable confirmation sheet; each button
     * dismisses the sheet itself.
     */
    @Override
    public void onBackPressed() {
        BottomSheetMaterialDialog mBottomSheetDialog = new BottomSheetMaterialDialog.Builder(this)
                .setTitle(getResources().getString(R.string.exit))
                .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_exit))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.yes),R.drawable.ic_baseline_exit_to_app_24,
                        new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                // Yes sends the user to the home screen, finishes this activity
                                // and then ends the process with System.exit(0).
                                Intent startMain = new Intent(Intent.ACTION_MAIN);
                                startMain.addCategory(Intent.CATEGORY_HOME);
                                startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(startMain);
                                finish();
                                System.exit(0);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no), R.drawable.ic_baseline_close_24,
                        new AbstractDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        })
                .build();

        // Show Dialog
        mBottomSheetDialog.show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets the only error:
     * location, empty mobile, mobile format, empty password, password length, then terms. Example:
     * with a fix, mobile 98765 (5 digits) fails the format step and the password is never looked
     * at; with a valid 10-digit number and password abc12 (5 characters), the length step fails
     * before the terms box is read.
     */
    private Boolean checkInput() {
        // Both fields are trimmed, so surrounding spaces count toward neither the 10-digit nor the
        // 8-character rule.
        String loginID = txtLoginID.getText().toString().trim();
        String password = txtPassword.getText().toString().trim();

        Boolean output = true;

        // Location is tested first, so with no fix the user sees the location dialog even when the
        // fields are empty or wrong.
        if(longitude.compareTo(0.0) == 0 && latitude.compareTo(0.0) == 0) {
            output = false;
            showLocationDialog();
        } else if (loginID.equals("")) {
            output = false;
            txtLoginID.setError(getString(R.string.please_enter_mobile_number));
            txtLoginID.requestFocus();
        } else {
            // Exactly 10 characters are required besides Global.validateMobileNumber, so an
            // 11-digit entry fails here whatever that method returns.
            if(loginID.length() == 10 && Global.validateMobileNumber(loginID)) {
                if (password.equals("")) {
                    output = false;
                    txtPassword.setError(getString(R.string.enter_password));
                    txtPassword.requestFocus();
                } else {
                    // Only length is checked here, 8 or more characters after trimming.
                    if(password.length() < 8) {
                        output = false;
                        txtPassword.setError(getResources().getString(R.string.please_enter_valid_password));
                        txtPassword.requestFocus();
                    } else {
                        // The unchecked terms box is reported with a toast rather than a field
                        // error.
                        if(!cbTerms.isChecked()) {
                            output = false;
                            Global.showToast(LoginActivity.this, ToastType.ERROR, getResources().getString(R.string.please_check_terms_and_conditions));
                        }
                    }
                }
            } else {
                output = false;
                txtLoginID.setError(getString(R.string.please_enter_valid_mobile_number));
                txtLoginID.requestFocus();
            }
        }
        return output;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if(!isError) {
            if (SERVER_REQUEST.compareTo(LOGIN) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    // Status "1" means the credentials were accepted; customer_id and token go
                    // into Global before any further branching.
                    if (status.equals("1")) {

                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        Global.CUSTOMER_ID = jsonData.getString("customer_id");
                        Global.TOKEN = jsonData.getString("token");

                        // Missing auth or otp_type keys fall back to no second factor and type
                        // "1". Example: data with auth "1", otp_type "2" and an empty email takes
                        // the mobile OTP path, not the email one.
                        Boolean isAuth = false;
                        if (jsonData.has("auth")) {
                            if (jsonData.getString("auth").equals("1")) {
                                isAuth = true;
                            }
                        }

                        String auth_type = "1";
                        if (jsonData.has("otp_type")) {
                            auth_type = jsonData.getString("otp_type");
                        }

                        String email = "";
                        if (jsonData.has("email")) {
                            email = jsonData.getString("email");
                        }

                        // With auth set, type "2" plus an email opens VerifyLoginEmailOTP
                        // directly, and any other case asks the server to generate a mobile OTP.
                        // Without auth the login is completed at once by savePref.
                        if (isAuth) {
                            if (auth_type.equals("2") && !email.equals("")) {
                                Intent loginOTP = new Intent(this, VerifyLoginEmailOTP.class);
                                loginOTP.putExtra("MobileNumber", txtLoginID.getText().toString().trim());
                                loginOTP.putExtra("Password", txtPassword.getText().toString().trim());
                                loginOTP.putExtra("Email", email);
                                startActivity(loginOTP);
                                finish();
                            } else {
                                HashMap<String, String> data = new HashMap<String, String>();
                                data.put("mobile", Global.encrypt(txtLoginID.getText().toString().trim()));
                                // The code changes before execute so that the OTP reply is parsed
                                // by the POST_MOBILE_NUMBER branch rather than as another login
                                // reply.
                                SERVER_REQUEST = POST_MOBILE_NUMBER;
                                new ServerRequest(this, this, URLPaths.GENERATE_OTP, data, LoginActivity.this, true).execute();
                            }
                        } else {
                            savePref();
                        }
                    } else {
                        // A status other than "1" shows the server's message as an error toast; a
                        // missing message key throws and is only logged.
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(VALIDATE_GOOGLE_EMAIL) == 0) {
                parseValidateGoogleEmailJSON(response);
            } else if (SERVER_REQUEST.compareTo(REGISTER_GOOGLE_USER) == 0) {
                parseRegisterGoogleUserJSON(response);
            } else if (SERVER_REQUEST.compareTo(POST_MOBILE_NUMBER) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if(status.equals("1")) {
                        // The OTP from the reply is passed with the mobile number and password to
                        // VerifyMobileOTPNormal, flagged as a login OTP, and this activity
                        // finishes so back does not return to it.
                        String otp = jsonObject.getString("otp");

                        Intent i = new Intent(LoginActivity.this, VerifyMobileOTPNormal.class);
                        i.putExtra("MobileNumber", txtLoginID.getText().toString().trim());
                        i.putExtra("OTP", otp);
                        i.putExtra("Password", txtPassword.getText().toString().trim());
                        i.putExtra("isLoginOTP", true);
                        startActivity(i);
                        finish();
                    } else {
                        String message = jsonObject.getString("message");
                        Global.showToast(this, ToastType.ERROR, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(GET_REGISTER_STATUS) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A self_registration of "1" opens mobile verification for registration; any
                    // other value shows a plain dialog with the disabled message, and a missing
                    // key is only logged.
                    if (jsonObject.getString("self_registration").equals("1")) {
                        startActivity(new Intent(this, CustomerMobileVerification.class));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setMessage(getResources().getString(R.string.register_disable_msg));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SERVER_REQUEST.compareTo(GET_GOOGLE_REGISTER_STATUS) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Same check as the branch above, but open registration starts the Google
                    // chooser, since a Google account unknown to the server is sent on to
                    // registration later in this flow.
                    if (jsonObject.getString("self_registration").equals("1")) {
                        signIn();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setMessage(getResources().getString(R.string.register_disable_msg));
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The password login without a second factor ends here: the trimmed mobile number and password
     * go to Global.savePreferences, then a Token request starts with this activity as context.
     */
    private void savePref() {
        Global.savePreferences(this, txtLoginID.getText().toString().trim(), txtPassword.getText().toString().trim());

        new Token(true, false).getToken(this, LoginActivity.this);
    }


    /**
     * Without fine-location permission it asks for it and continues in onRequestPermissionsResult;
     * with permission already held it goes straight to getLocation.
     */
    private void checkLocation() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            }
        } else {
            getLocation();
        }
    }

    /**
     * First checks that device settings allow a high-accuracy request; only on success are updates
     * requested on the current thread's looper. If settings need changing, the system resolution
     * dialog starts and its answer returns to onActivityResult under REQUEST_CHECK_SETTINGS.
     */
    private void getLocation() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        // One-shot callback: it removes itself before storing the first result, so at most one
        // location is taken per getLocation call.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Location mLastLocation = locationResult.getLastLocation();

                stopLocationUpdates();
                getLastLocation(mLastLocation);
            }
        };

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest mLocationSettingsRequest = builder.build();

        settingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse response) {
                        fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Status codes other than the two handled below leave the coordinates at
                        // 0.0 and show no message.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Global.showToast(LoginActivity.this, ToastType.INFORMATION, getResources().getString(R.string.unable_to_execute_request));
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = getResources().getString(R.string.gps_not_enabled);
                                Global.showToast(LoginActivity.this, ToastType.ERROR, errorMessage);
                                break;
                        }
                    }
                });
    }

    /**
     * A null location shows an error toast and keeps the previous coordinates, so an earlier 0.0
     * pair keeps login blocked.
     */
    private void getLastLocation(Location mLastLocation) {
        if (mLastLocation != null) {
            longitude = mLastLocation.getLongitude();
            latitude = mLastLocation.getLatitude();
        } else {
            Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.unable_to_fetch_location));
        }
    }

    /**
     * Removes the callback registered in getLocation; of the three listeners, only the failure one
     * acts, by logging the exception.
     */
    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull @NotNull Task<Void> task) {

                    }
                })
                .addOnSuccessListener(this, new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull @NotNull Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CHECK_SETTINGS) {
            if(resultCode == RESULT_OK) {
                getLocation();
            } else if(resultCode == RESULT_CANCELED) {
                showLocationDialog();
            }
        } else if (requestCode == RC_SIGN_IN) {
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The chosen account's ID token is exchanged for a Firebase credential; a failed
                // chooser result only logs the exception and the user stays on this screen.
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed
                e.printStackTrace();
            }
        } else if(requestCode == GOOGLE_REGISTRATION) {
            if(resultCode == RESULT_OK) {
                // A non-OK result or a null result intent ends the registration with nothing sent.
                if(data != null) {
                    String name = data.getStringExtra("Name");
                    googleEmail = data.getStringExtra("Email");
                    String mobile = data.getStringExtra("Mobile");
                    String customerType = data.getStringExtra("CustomerType");

                    // Four fields are always sent; the address fields are added only when all
                    // seven extras are present, and date_of_birth only inside that group. Example:
                    // a result with just Name, Email, Mobile and CustomerType posts four fields,
                    // while one that adds all seven address extras plus date_of_birth posts
                    // twelve.
                    HashMap<String, String> data1 = new HashMap<String, String>();
                    data1.put("first_name", Global.encrypt(name));
                    data1.put("email", Global.encrypt(googleEmail));
                    data1.put("mobile", Global.encrypt(mobile));
                    data1.put("customer_type", Global.encrypt(customerType));

                    if(data.hasExtra("address") && data.hasExtra("village") && data.hasExtra("pincode")
                            && data.hasExtra("taluka") && data.hasExtra("district")
                            && data.hasExtra("state") && data.hasExtra("business_name")) {
                        String address = data.getStringExtra("address");
                        String village = data.getStringExtra("village");
                        String pincode = data.getStringExtra("pincode");
                        String taluka = data.getStringExtra("taluka");
                        String district = data.getStringExtra("district");
                        String state = data.getStringExtra("state");
                        String businessName = data.getStringExtra("business_name");

                        data1.put("address", Global.encrypt(address));
                        data1.put("village", Global.encrypt(village));
                        data1.put("pincode", Global.encrypt(pincode));
                        data1.put("taluka", Global.encrypt(taluka));
                        data1.put("district", Global.encrypt(district));
                        data1.put("state", Global.encrypt(state));
                        data1.put("business_name", Global.encrypt(businessName));

                        if(data.hasExtra("date_of_birth")) {
                            String dob = data.getStringExtra("date_of_birth");
                            data1.put("date_of_birth", Global.encrypt(dob));
                        }
                    }

                    // The reply is parsed by parseRegisterGoogleUserJSON, which saves the login
                    // with the googleEmail set above.
                    SERVER_REQUEST = REGISTER_GOOGLE_USER;
                    new ServerRequest(this, this, URLPaths.REGISTER_GOOGLE_USER, data1, LoginActivity.this, true).execute();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_LOCATION_PERMISSION) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                showLocationDialog();
            }
        }
    }

    /**
     * Non-cancelable, so the enable button is its only way out, and that button restarts the
     * permission check; errors while showing the dialog are logged and dropped.
     */
    private void showLocationDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.please_enable_location);
        alertDialog.setMessage(R.string.location_is_required_for_login_into_app);
        alertDialog.setNeutralButton(R.string.enable_location, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialogInterface, int which) {
                checkLocation();
            }
        });

        AlertDialog dialog = alertDialog.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFAQClick(View view) {
        startActivity(new Intent(this, FAQ.class));
    }

    public void onContactClick(View view) {
        startActivity(new Intent(this, Support.class));
    }

    /**
     * Opens the same Support screen as onContactClick, differing only by the added email extra.
     */
    public void onEmailClick(View view) {
        Intent i = new Intent(this, Support.class);
        i.putExtra("email", "email");
        startActivity(i);
    }

    /**
     * Registration status is checked before any Google sign-in; the code
     * GET_GOOGLE_REGISTER_STATUS makes onResponse call signIn only when self-registration is open.
     */
    public void onGoogleSignInClick(View view) {
        SERVER_REQUEST = GET_GOOGLE_REGISTER_STATUS;
        new ServerRequest(this, this, URLPaths.GET_REGISTER_STATUS, new HashMap<String, String>(), LoginActivity.this, true).execute();
    }

    /**
     * The chooser result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Builds the credential from the ID token with a null access token; on success the current
     * Firebase user goes to updateUI, on failure the exception is only logged.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    FirebaseUser user = mAuth.getCurrentUser();
                    updateUI(user);
                } else {
                    // Sign in failed
                    task.getException().printStackTrace();
                }
            }
        });
    }


    /**
     * Stores the user for later parsing and asks the server whether its email already belongs to a
     * customer; a null user stops the flow here.
     */
    private void updateUI(FirebaseUser user) {
        firebaseUser = user;
        if (firebaseUser != null) {
            SERVER_REQUEST = VALIDATE_GOOGLE_EMAIL;
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("email", Global.encrypt(firebaseUser.getEmail()));
            new ServerRequest(this, this, URLPaths.VALIDATE_GOOGLE_EMAIL, data, LoginActivity.this, true).execute();
        }
    }

    /**
     * A known email yields customer_id, token and password from the nested data object, saved with
     * the Firebase email. Any other status opens UserRegistration for a result with the profile
     * fields, using an empty string when there is no photo URL.
     */
    private void parseValidateGoogleEmailJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                String customerID = jsonData.getString("customer_id");
                String token = jsonData.getString("token");
                String password = jsonData.getString("password");
                saveGoogleLoginPref(customerID, token, firebaseUser.getEmail(), password);
            } else {
                if (firebaseUser != null) {
                    Intent i = new Intent(this, UserRegistration.class);
                    i.putExtra("DisplayName", firebaseUser.getDisplayName());
                    i.putExtra("Email", firebaseUser.getEmail());
                    i.putExtra("IsEmailVerified", firebaseUser.isEmailVerified());
                    i.putExtra("PhoneNumber", firebaseUser.getPhoneNumber());
                    i.putExtra("PhotoUrl", firebaseUser.getPhotoUrl() != null ? firebaseUser.getPhotoUrl().toString() : "");
                    startActivityForResult(i, GOOGLE_REGISTRATION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the validation reply, this reply carries customer_id, token and password at the top
     * level, not inside data. The email saved is googleEmail from the registration screen, not the
     * Firebase one.
     */
    private void parseRegisterGoogleUserJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if (status.equals("1")) {
                String customerID = jsonObject.getString("customer_id");
                String token = jsonObject.getString("token");
                String password = jsonObject.getString("password");
                saveGoogleLoginPref(customerID, token, googleEmail, password);
            } else {
                Global.showToast(this, ToastType.ERROR, getResources().getString(R.string.registration_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared ending of both Google paths: Global receives the id and token, a success toast shows,
     * and the private google_login_pref file gets the flag plus email and password passed through
     * Global.encrypt. commit writes synchronously, so the values are stored before the Token
     * request starts.
     */
    private void saveGoogleLoginPref(String customerID, String token, String email, String password) {
        Global.CUSTOMER_ID = customerID;
        Global.TOKEN = token;
        Global.showToast(this, ToastType.SUCCESS, getResources().getString(R.string.login_successful));

        SharedPreferences pref = getSharedPreferences("google_login_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("is_google_login", true);
        editor.putString("email", Global.encrypt(email));
        editor.putString("pass", Global.encrypt(password));
        editor.commit();

        new Token(true, false).getToken(this, LoginActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mAuth != null) {
            mAuth.signOut();
        }
        if(mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut();
        }
    }

    @Override
    public void onIPResponse(String ip) {
        HashMap<String, String> data = new HashMap<>();
        data.put("mobile_number", Global.encrypt(txtLoginID.getText().toString().trim()));
        data.put("password", Global.encrypt(txtPassword.getText().toString().trim()));
        data.put("ip", Global.encrypt(ip));
        data.put("latitude", Global.encrypt(latitude.toString()));
        data.put("longitude", Global.encrypt(longitude.toString()));
        data.put("device_name", Global.encrypt(Build.MODEL));
        SERVER_REQUEST = LOGIN;
        new ServerRequest(this, this, URLPaths.LOGIN_URL, data, LoginActivity.this, true).execute();
    }

    public void onDemoClick(View view) {
    }

}
