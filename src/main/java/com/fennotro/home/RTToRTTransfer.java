/*
 * Starts a retailer-to-retailer transfer by identifying the receiving retailer from either a typed
 * mobile number or a scanned QR code. The typed route validates the number and asks
 * GetRetailerDetails for the retailer, whose answer arrives in onRetailerDetailsResponse. The QR
 * route checks camera permission and opens RetailerQRScanner for a result. Both routes end in
 * openTransferActivity, which opens RTToRTTransferPayment, and this screen closes once that
 * payment screen reports RESULT_OK.
 */
package com.fennotro.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.fennotro.R;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetRetailerDetails;
import com.fennotro.data.GetRetailerDetailsListener;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.util.HashMap;

public class RTToRTTransfer extends AppCompatActivity implements GetRetailerDetailsListener {

    private TextInputEditText txtMobileNumber;
    private Button btnProceed;
    private ImageView ivScanQR;
    private LinearLayout myQRLayout;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the reply to the camera
     * permission prompt.
     */
    private final int MY_PERMISSIONS_REQUEST_CAMERA = 6874;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtto_rttransfer);

        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        btnProceed = findViewById(R.id.btnProceed);
        ivScanQR = findViewById(R.id.ivScanQR);
        myQRLayout = findViewById(R.id.myQRLayout);

        ClickGuard.guard(btnProceed, new View[]{ivScanQR, myQRLayout});
    }

    public void onProceedClick(View view){
        if(checkInput()){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("retailer_mobile_number", Global.encrypt(txtMobileNumber.getText().toString().trim()));

            GetRetailerDetails getRetailerDetails = new GetRetailerDetails(this, this, URLPaths.GET_RETAILER_DETAILS, hashMap, this, true);
            getRetailerDetails.sendRequest();
        }
    }

    /**
     * Checks in order: the number is non-empty, is exactly 10 characters after trimming and
     * accepted by Global.validateMobileNumber, and is not the logged-in user's own mobile number
     * from Global.user. The first failure sets its error on the field and focuses it; true is
     * returned only when none fails.
     */
    private Boolean checkInput(){
        Boolean cancel = false;
        View focusView = null;

        if (txtMobileNumber.getText().toString().trim().equals("")) {
            cancel = true;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            focusView = txtMobileNumber;
        } else if (txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
            cancel = true;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            focusView = txtMobileNumber;
        } else if (Global.user.getMobile().equals(txtMobileNumber.getText().toString().trim())) {
            cancel = true;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_another_mobile_number));
            focusView = txtMobileNumber;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 9874 is the code openTransferActivity uses; a successful payment screen closes this one
        // too, while any other result leaves it open for another try.
        if(requestCode == 9874) {
            if(resultCode == RESULT_OK) {
                finish();
            }
        } else if(requestCode == 6666) {
            if(resultCode == RESULT_OK && data != null) {
                String retailerID = data.getStringExtra("RetailerID");
                String retailerName = data.getStringExtra("RetailerName");
                String displayID = data.getStringExtra("DisplayID");
                String businessName = data.getStringExtra("BusinessName");
                String profileImage = data.getStringExtra("ProfileImage");
                String mobileNumber = data.getStringExtra("MobileNumber");
                openTransferActivity(retailerID, retailerName, displayID, businessName, profileImage, mobileNumber);
            }
        }
    }

    private void openTransferActivity(String retailerID, String retailerName, String displayID, String businessName, String profileImage, String mobileNumber) {
        Intent intent = new Intent(this, RTToRTTransferPayment.class);
        intent.putExtra("RetailerID", retailerID);
        intent.putExtra("RetailerName", retailerName);
        intent.putExtra("DisplayID", displayID);
        intent.putExtra("BusinessName", businessName);
        intent.putExtra("ProfileImage", profileImage);
        intent.putExtra("MobileNumber", mobileNumber);
        startActivityForResult(intent, 9874);
    }

    public void onScanQRClick(View v) {
        // With permission already granted the scanner opens at once; otherwise the system prompt
        // is shown, and the scanner opens from onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // An empty grantResults array, as when the prompt is interrupted, counts as a denial
            // and shows the warning toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Global.showToast(this, ToastType.WARNING, getResources().getString(R.string.permission_denied));
            }
        }
    }

    private void openCamera() {
        Intent intent = new Intent(this, RetailerQRScanner.class);
        startActivityForResult(intent, 6666);
    }

    /**
     * Opens RetailerQRView without expecting a result.
     */
    public void onMyQRClick(View v) {
        Intent intent = new Intent(this, RetailerQRView.class);
        startActivity(intent);
    }

    /**
     * The lookup response carries no mobile number, so the trimmed text of the field is passed
     * instead; it reflects the field at response time, not necessarily what was sent.
     */
    @Override
    public void onRetailerDetailsResponse(String retailerID, String retailerName, String displayID, String businessName, String profileImage) {
        openTransferActivity(retailerID, retailerName, displayID, businessName, profileImage, txtMobileNumber.getText().toString().trim());
    }
}
