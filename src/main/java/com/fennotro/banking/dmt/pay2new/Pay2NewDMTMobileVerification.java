/*
 * Takes a remitter's mobile number from an in-app keyboard, checks it, and looks up the remitter
 * profile. The lookup reply is routed by status: "1" opens the beneficiary list with the profile's
 * details, "3" opens registration, and "4" opens OTP entry. When registration or OTP entry returns
 * RESULT_OK, the same lookup runs again, so the user ends up on the list once the server answers
 * "1".
 */
package com.fennotro.banking.dmt.pay2new;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.banking.dmt.pay2new.data.GetPay2NewDMTBeneficiaries;
import com.fennotro.banking.dmt.pay2new.data.GetPay2NewDMTBeneficiariesResponse;
import com.fennotro.banking.dmt.pay2new.data.Pay2NewDMTBeneficiary;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.fennotro.views.InAppKeyboard;
import com.fennotro.views.OnSubmitListener;

import java.util.ArrayList;
import java.util.HashMap;

public class Pay2NewDMTMobileVerification extends AppCompatActivity implements OnSubmitListener, GetPay2NewDMTBeneficiariesResponse {

    /**
     * Custom keypad that types into txtMobileNumber through an input connection and reports submit
     * presses to onSubmitClick.
     */
    private InAppKeyboard keyboard;
    private TextInputEditText txtMobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay2_new_dmtmobile_verification);

        keyboard = findViewById(R.id.keyboard);

        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtMobileNumber.setRawInputType(InputType.TYPE_CLASS_TEXT);
        txtMobileNumber.setTextIsSelectable(true);
        txtMobileNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so taps on the field are not handled by the
                // field itself; text comes only through the in-app keyboard connection.
                return true;
            }
        });

        // Connects the keypad straight to the field's editor, so its key presses edit the field's
        // text.
        InputConnection ic = txtMobileNumber.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);

        keyboard.setSubmitListener(this);
    }

    private Boolean checkInput() {
        Boolean isValid = false;

        if (txtMobileNumber.getText().toString().trim().equals("")) {
            Global.showToast(Pay2NewDMTMobileVerification.this, ToastType.ERROR, getResources().getString(R.string.please_enter_mobile_number));
        } else if (txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
            Global.showToast(Pay2NewDMTMobileVerification.this, ToastType.ERROR, getResources().getString(R.string.please_enter_valid_mobile_number));
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void getRemitterDetails() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The mobile number is encrypted before being placed in the request parameters, matching
        // the refresh request on the beneficiary screen.
        hashMap.put("mobile", Global.encrypt(txtMobileNumber.getText().toString().trim()));
        GetPay2NewDMTBeneficiaries getPay2NewDMTBeneficiaries = new GetPay2NewDMTBeneficiaries(Pay2NewDMTMobileVerification.this, Pay2NewDMTMobileVerification.this, URLPaths.PAY2NEW_DMT_REMITTER_PROFILE, hashMap, Pay2NewDMTMobileVerification.this, true);
        getPay2NewDMTBeneficiaries.sendRequest();
    }

    @Override
    public void onBeneficiariesResponse(String status, String mobile, String firstName, String lastName, String address, String city, String state, String pincode, String limitConsumed, String limitAvailable, ArrayList<Pay2NewDMTBeneficiary> bene_list, String otpReference) {

        // These extra keys must match the ten that Pay2NewDMTBeneficiaries checks for; finish
        // removes this screen from the back stack once the list opens.
        if (status.equals("1")) {
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTBeneficiaries.class);
            intent.putExtra("mobile", mobile);
            intent.putExtra("firstName", firstName);
            intent.putExtra("lastName", lastName);
            intent.putExtra("address", address);
            intent.putExtra("city", city);
            intent.putExtra("state", state);
            intent.putExtra("pincode", pincode);
            intent.putExtra("limitConsumed", limitConsumed);
            intent.putExtra("limitAvailable", limitAvailable);
            intent.putExtra("beneficiaries", bene_list);
            startActivity(intent);
            finish();

        } else if (status.equals("3")) {
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTRemitterRegistration.class);
            intent.putExtra("MobileNumber", txtMobileNumber.getText().toString().trim());
            // Registration and OTP entry share request code 1234, so success in either one repeats
            // the profile lookup.
            startActivityForResult(intent, 1234);
        } else if (status.equals("4")) {
            Intent intent = new Intent(Pay2NewDMTMobileVerification.this, Pay2NewDMTVerificationCode.class);
            intent.putExtra("otpReference", otpReference);
            // The isMobileVerification flag tells the verification screen this OTP is for the
            // remitter's number, unlike the isDelete flag the beneficiary screen sends.
            intent.putExtra("isMobileVerification", true);
            startActivityForResult(intent, 1234);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            getRemitterDetails();
        }
    }

    @Override
    public void onSubmitClick(Boolean value) {
        if (checkInput()) {
            getRemitterDetails();
        }
    }
}
