/*
 * Runs a two-step Aadhaar OTP check against the server. Proceed first fetches the device's public
 * IP, then sends the encrypted Aadhaar number, location and IP. A status of "1" stores the
 * returned order, request and reference IDs and shows the OTP entry. Submit fetches the IP again
 * and sends those IDs with the six-digit OTP, and status "1" finishes the activity with RESULT_OK.
 * SERVER_REQUEST records which call is pending, so the shared onResponse knows how to parse the
 * reply.
 */
package com.fennotro.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mukesh.OtpView;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.data.VolleySingleton;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class AadhaarVerification extends AppCompatActivity implements ServerResponseListener {

    private TextInputEditText txtAadhaarNumber;
    private LinearLayout aadhaar_otp_layout;
    private OtpView aadhaar_otp_view;
    private Button btnAadhaarProceed;
    private CardView cvAadhaar;

    /**
     * The pending request kind: 0 before any call, then 1 or 2. It is set just before each
     * ServerRequest runs.
     */
    private Integer SERVER_REQUEST = 0;
    private final Integer P2F_AADHAAR_VERIFICATION_REQUEST = 1, P2F_AADHAAR_VALIDATION_REQUEST = 2;
    /**
     * Filled from a successful verification reply and sent back with the OTP. They stay empty
     * strings until then.
     */
    private String order_id = "", request_id = "", ref_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar_verification);

        txtAadhaarNumber = findViewById(R.id.txtAadhaarNumber);
        btnAadhaarProceed = findViewById(R.id.btnAadhaarProceed);
        aadhaar_otp_layout = findViewById(R.id.aadhaar_otp_layout);
        aadhaar_otp_view = findViewById(R.id.aadhaar_otp_view);
        cvAadhaar = findViewById(R.id.cvAadhaar);

        // The OTP entry stays hidden until the server accepts the Aadhaar number step.
        aadhaar_otp_layout.setVisibility(View.GONE);

        // A stored number is prefilled. An empty string and the literal text "null" both count as
        // no number.
        if(!Global.user.getAdhar_no().equals("") && !Global.user.getAdhar_no().equals("null")) {
            txtAadhaarNumber.setText(Global.user.getAdhar_no());
        } else {
            // With no stored number the field is made editable; otherwise its enabled state comes
            // from the layout.
            txtAadhaarNumber.setEnabled(true);
        }
    }

    public void onAadhaarProceedClick(View view) {
        // Only emptiness is checked here. Length and digits are left to the server.
        if(txtAadhaarNumber.getText().toString().trim().equals("")) {
            txtAadhaarNumber.setError(getResources().getString(R.string.please_enter_aadhar_number));
        } else {
            RequestQueue queue = VolleySingleton.getInstance((this.getApplicationContext())).getRequestQueue();
            // Both server calls send the public IP, so it is fetched first and the server request
            // is built only inside the success callback.
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, "https://checkip.amazonaws.com",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            DecimalFormat decimalFormat = new DecimalFormat();
                            decimalFormat.setMinimumFractionDigits(4);
                            decimalFormat.setMaximumFractionDigits(4);

                            HashMap<String, String> params = new HashMap<>();
                            // Every parameter goes through Global.encrypt, including the current
                            // Global.LATITUDE and Global.LONGITUDE values.
                            params.put("aadhaar_number", Global.encrypt(txtAadhaarNumber.getText().toString().trim()));
                            params.put("latitude", Global.encrypt(Global.LATITUDE));
                            params.put("longitude", Global.encrypt(Global.LONGITUDE));
                            params.put("ip", Global.encrypt(response.trim()));

                            // This is set before execute so that the reply reaching onResponse is
                            // parsed as a verification result.
                            SERVER_REQUEST = P2F_AADHAAR_VERIFICATION_REQUEST;
                            ServerRequest request = new ServerRequest(AadhaarVerification.this, AadhaarVerification.this, URLPaths.P2F_AADHAAR_VERIFICATION_REQUEST, params, AadhaarVerification.this, true);
                            request.execute();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // If the IP lookup fails, nothing is sent to the server. The user sees a
                    // toast, and Crashlytics records the lookup URL, a tag line and the error.
                    Global.showToast(AadhaarVerification.this, ToastType.ERROR, "Error fetching IP Address.");
                    FirebaseCrashlytics.getInstance().log("https://checkip.amazonaws.com");
                    FirebaseCrashlytics.getInstance().log("IP Address Error");
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
            // A 60-second timeout with zero retries, so a slow lookup fails once after a minute
            // instead of being repeated.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }
    }

    @Override
    public void onResponse(String serverResponse, boolean isError) {
        // Replies flagged as errors get no handling in this activity.
        if(!isError) {
            // compareTo returns 0 when the two Integer values are equal.
            if(SERVER_REQUEST.compareTo(P2F_AADHAAR_VERIFICATION_REQUEST) == 0) {
                parseAadhaarVerificationJSON(serverResponse);
            } else if(SERVER_REQUEST.compareTo(P2F_AADHAAR_VALIDATION_REQUEST) == 0) {
                parseAadhaarValidationJSON(serverResponse);
            }
        }
    }

    private void parseAadhaarVerificationJSON(String serverResponse) {
        try {
            JSONObject jsonObject = new JSONObject(serverResponse);
            // A status of "1" means success, and any other value shows the server's message as an
            // error. A missing key throws JSONException, which is only logged and leaves the
            // screen unchanged.
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if(status.equals("1")) {
                Global.showToast(AadhaarVerification.this, ToastType.SUCCESS, message);

                JSONObject dataObject = jsonObject.getJSONObject("data");
                order_id = dataObject.getString("order_id");
                request_id = dataObject.getString("request_id");
                ref_id = dataObject.getString("ref_id");

                // Proceed is hidden, so a second verification that would overwrite the stored IDs
                // cannot be started from this screen.
                btnAadhaarProceed.setVisibility(View.GONE);
                aadhaar_otp_layout.setVisibility(View.VISIBLE);

            } else {
                Global.showToast(AadhaarVerification.this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAadhaarValidationJSON(String serverResponse) {
        try {
            JSONObject jsonObject = new JSONObject(serverResponse);
            String status = jsonObject.getString("status");
            String message = jsonObject.getString("message");
            if(status.equals("1")) {
                Global.showToast(AadhaarVerification.this, ToastType.SUCCESS, message);
                // An empty intent with RESULT_OK tells the caller that validation passed; no other
                // data is returned.
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                Global.showToast(AadhaarVerification.this, ToastType.ERROR, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAadhaarSubmitClick(View view) {
        // The only local check is that the trimmed OTP is exactly six characters long.
        if(aadhaar_otp_view.getText().toString().trim().length() == 6) {
            RequestQueue queue = VolleySingleton.getInstance((this.getApplicationContext())).getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, "https://checkip.amazonaws.com",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            HashMap<String, String> params = new HashMap<>();
                            // The three IDs from the verification reply tie this OTP to that
                            // request. If verification never succeeded, they are sent as empty
                            // strings.
                            params.put("ref_id", Global.encrypt(ref_id));
                            params.put("request_id", Global.encrypt(request_id));
                            params.put("order_id", Global.encrypt(order_id));
                            params.put("otp", Global.encrypt(aadhaar_otp_view.getText().toString().trim()));
                            params.put("ip", Global.encrypt(response.trim()));
                            // The number is read again from the field, so any edit made after
                            // verification is what gets sent.
                            params.put("aadhaar_number", Global.encrypt(txtAadhaarNumber.getText().toString().trim()));

                            SERVER_REQUEST = P2F_AADHAAR_VALIDATION_REQUEST;
                            ServerRequest request = new ServerRequest(AadhaarVerification.this, AadhaarVerification.this, URLPaths.P2F_AADHAAR_VALIDATION_REQUEST, params, AadhaarVerification.this, true);
                            request.execute();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Global.showToast(AadhaarVerification.this, ToastType.ERROR, "Error fetching IP Address.");
                    FirebaseCrashlytics.getInstance().log("https://checkip.amazonaws.com");
                    FirebaseCrashlytics.getInstance().log("IP Address Error");
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            });
            // The same one-minute, no-retry policy as the Proceed lookup.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        } else {
            Global.showToast(AadhaarVerification.this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_otp));
        }
    }
}
