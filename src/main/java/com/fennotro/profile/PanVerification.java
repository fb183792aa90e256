/*
 * Collects PAN, pincode and mobile number, pre-filling each from Global.user where a value exists,
 * and submits them in two asynchronous steps. onProceedClick validates the fields and starts a
 * GetIP request with this activity as its listener. onIPResponse then builds the encrypted form,
 * adding the IP and the stored Global latitude and longitude, and sends it with this activity as
 * ServerResponseListener. On status "1", onResponse returns RESULT_OK to the caller and closes.
 */
package com.fennotro.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

import org.json.JSONObject;

public class PanVerification extends AppCompatActivity implements GetIPListener, ServerResponseListener {
    private TextInputEditText txtPANNumber, txtPincode,txtMobileNumber ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_verification);

        txtPANNumber = findViewById(R.id.txtPANNumber);
        txtPincode = findViewById(R.id.txtPincode);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);

        // Both an empty string and the literal text "null" count as no stored value. A stored
        // value is filled in; otherwise the field is enabled for typing. A pre-filled field keeps
        // whatever enabled state the layout gives it.
        if(!Global.user.getPan_no().equals("") && !Global.user.getPan_no().equals("null")){
            txtPANNumber.setText(Global.user.getPan_no());
        }else{
            txtPANNumber.setEnabled(true);
        }

        if(!Global.user.getPincode().equals("") && !Global.user.getPincode().equals("null")){
            txtPincode.setText(Global.user.getPincode());
        }else {
            txtPincode.setEnabled(true);
        }

        if(!Global.user.getMobile().equals("") && !Global.user.getMobile().equals("null")){
            txtMobileNumber.setText(Global.user.getMobile());
        }else{
            txtMobileNumber.setEnabled(true);
        }

    }

    public void onProceedClick(View view) {
        // Checks stop at the first failure, and nothing is sent unless all three pass.
        if (!Global.validatePanNumber(txtPANNumber.getText().toString().trim())) {
            txtPANNumber.setError(getResources().getString(R.string.please_enter_valid_pan_number));
            txtPANNumber.requestFocus();
        }else if(txtPincode.getText().toString().trim().length() != 6){
            txtPincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
            txtPincode.requestFocus();
        }else if(!Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())){
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            txtMobileNumber.requestFocus();
        }else{
            // The server request is not sent here; it starts only once GetIP calls back
            // onIPResponse.
            new GetIP(this,this,this).sendRequest();
        }
    }
    @Override
    public void onIPResponse(String ipAddress) {
        // Field texts are read again at callback time, so edits made while the IP lookup was
        // pending are what gets sent.
        HashMap<String , String> postData = new HashMap<>();
        postData.put("ip", Global.encrypt(ipAddress));
        postData.put("pincode", Global.encrypt(txtPincode.getText().toString().trim()));
        postData.put("customer_number", Global.encrypt(txtMobileNumber.getText().toString().trim()));
        postData.put("pan_number", Global.encrypt(txtPANNumber.getText().toString().trim()));
        // Location comes from Global.LATITUDE and Global.LONGITUDE as they stand at send time;
        // this screen does not obtain location itself.
        postData.put("latitude", Global.encrypt(Global.LATITUDE));
        postData.put("longitude", Global.encrypt(Global.LONGITUDE));

        ServerRequest request = new ServerRequest(this,this, URLPaths.P2F_PAN_VERIFICATION_REQUEST, postData, this, true);
        request.execute();
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if(!isError){
            try{
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");

                String message = responseObject.getString("message");
                if(status.equals("1")){
                    Global.showToast(this, ToastType.SUCCESS, message);
                    Intent intent = new Intent();
                    // The result intent carries no extras, so the caller learns only that
                    // verification succeeded.
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Global.showToast(this, ToastType.ERROR, message);
                }
            }catch(Exception ex){
                // Bad JSON or missing keys are only logged, and error-flagged responses are
                // ignored, so the screen stays open without setting a result.
                ex.printStackTrace();
            }
        }
    }
}
