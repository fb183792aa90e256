/*
 * Collects a customer mobile number, an optional amount and a card-reader device choice, fetches
 * the micro-ATM SDK credentials from the server, and launches the SDK's MatmActivity with them.
 * The requested service arrives as the MATMService intent extra and picks the title, whether the
 * amount field shows, and the transaction type sent to the SDK. onProceedClick validates with
 * checkInput and posts to ISERVU_MATM_CONFIG; onResponse builds an encrypted header secret with
 * generateEncryptedData, fills a DataModel, registers this activity as the SDK finish listener and
 * starts the SDK screen; either SDK callback then closes this activity.
 */
package com.fennotro.banking.matm.iservu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.fennotro.R;
import com.fennotro.banking.matm.iservu.data.DataModel;
import com.fennotro.banking.matm.iservu.data.IservuMATMService;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;
import com.sdk.matmsdk.ui.MatmActivity;
import com.sdk.matmsdk.utils.MATMOnFinishListener;
import com.sdk.matmsdk.utils.constants.MatmSdkConstants;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import org.json.JSONObject;

public class IservuMATMActivity extends AppCompatActivity implements ServerResponseListener, MATMOnFinishListener {

    private TextInputEditText txtMobileNumber, txtAmount;
    private Button btnProceed;
    private RadioButton rbMorefun, rbPax, rbPaxa910, rbWiseasy;
    /**
     * Holds the MATMService extra; it stays 0 when the extra is absent, and then neither service
     * branch in this class matches.
     */
    private Integer MATM_SERVICE = 0;
    private LinearLayout amountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iservu_matmactivity);

        getSupportActionBar().setTitle(R.string.micro_atm);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountView = findViewById(R.id.amountView);
        txtAmount = findViewById(R.id.txtAmount);
        btnProceed = findViewById(R.id.btnProceed);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);

        rbMorefun = findViewById(R.id.rbMorefun);
        rbPax = findViewById(R.id.rbPax);
        rbPaxa910 = findViewById(R.id.rbPaxa910);
        rbWiseasy = findViewById(R.id.rbWiseasy);

        Intent intent = getIntent();
        if(intent.hasExtra("MATMService")) {
            MATM_SERVICE = intent.getIntExtra("MATMService", 0);

            // Balance enquiry hides the amount field because checkInput skips the amount for that
            // service and the DataModel sends "0".
            if (MATM_SERVICE.compareTo(IservuMATMService.BALANCE_ENQUIRY) == 0){
                getSupportActionBar().setTitle(R.string.balance_enquiry);
                amountView.setVisibility(View.GONE);
            } else if (MATM_SERVICE.compareTo(IservuMATMService.CASH_WITHDRAWAL) == 0){
                getSupportActionBar().setTitle(R.string.cash_withdrawal);
            }
        }

        ClickGuard.guard(btnProceed);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The back action runs before super, so the up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Runs only when checkInput passes; the config request sends an empty parameter map, so the
     * customer fields are read later in onResponse, not sent here.
     */
    public void onProceedClick(View view) {
        if (checkInput()) {
            HashMap<String, String> parameters = new HashMap<>();
            new ServerRequest(this, this, URLPaths.ISERVU_MATM_CONFIG, parameters, this, true).execute();
        }
    }

    /**
     * Checks fields in order and stops at the first failure, setting that field's error and focus;
     * returns true only when every check passes.
     */
    private Boolean checkInput() {
        Double amount;
        try {
            // Empty or non-numeric text becomes 0.0, which fails the cash-withdrawal check below;
            // for example "abc" or "" both show the please-enter-amount error.
            amount = Double.parseDouble(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }

        Boolean isValid = true;
        if (txtMobileNumber.getText().toString().trim().equals("")) {
            isValid = false;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_customer_mobile_number));
            txtMobileNumber.requestFocus();
        } else if (txtMobileNumber.getText().toString().trim().length() != 10 || !Global.validateMobileNumber(txtMobileNumber.getText().toString().trim())) {
            isValid = false;
            txtMobileNumber.setError(getResources().getString(R.string.please_enter_valid_customer_mobile_number));
            txtMobileNumber.requestFocus();
        } else if (MATM_SERVICE.equals(IservuMATMService.CASH_WITHDRAWAL) && amount.compareTo(0.0) <= 0){
            isValid = false;
            txtAmount.setError(getResources().getString(R.string.please_enter_amount));
            txtAmount.requestFocus();
        }
        return isValid;
    }

    @Override
    public void onResponse(String response, boolean isError) {
        if (!isError) {
            try {
                JSONObject object = new JSONObject(response);
                // Only status "1" carries credentials; any other status shows the server message,
                // and a missing key anywhere throws into the catch below, which logs it and
                // launches nothing.
                String status = object.getString("status");

                if (status.equals("1")) {
                    JSONObject jsonObject = object.getJSONObject("data");

                    // All ten keys must be present, since getString throws on a missing key.
                    String customer = jsonObject.getString("customer");
                    String loginId = jsonObject.getString("loginID");
                    String clientId = jsonObject.getString("clientID");
                    String clientSecret = jsonObject.getString("clientSecret");
                    String api_username = jsonObject.getString("apiUserName");
                    String shop_name = jsonObject.getString("shop_name");
                    String brand_name = jsonObject.getString("brand_name");
                    String clientRefID = jsonObject.getString("ClientRefID");
                    String iv_key = jsonObject.getString("header_key");
                    String passKey = jsonObject.getString("pass_key");
                    // Current time in milliseconds, sent as a string inside the encrypted header
                    // secret.
                    Long epoch = System.currentTimeMillis();

                    JSONObject datamodel1 = new JSONObject();
                    datamodel1.put("client_id", clientId);
                    datamodel1.put("client_secret", clientSecret);
                    datamodel1.put("epoch", epoch.toString());
                    // The client id, secret and epoch are serialised as JSON and encrypted with
                    // header_key, which must be a Base64 AES key; the result becomes the DataModel
                    // header secret.
                    String clientSecretId = generateEncryptedData(datamodel1.toString(), iv_key);

                    DataModel dataModel = new DataModel();
                    // If MATM_SERVICE matches neither service, transaction type and amount are
                    // left unset on the DataModel.
                    if (MATM_SERVICE.compareTo(IservuMATMService.BALANCE_ENQUIRY) == 0){
                        // In your DataModel for Balance Enquiry
                        dataModel.setTransactionType("0");
                        dataModel.setTransactionAmount("0");
                    } else if (MATM_SERVICE.compareTo(IservuMATMService.CASH_WITHDRAWAL) == 0){
                        // In your DataModel for Cash Withdrawal
                        dataModel.setTransactionType("1");
                        // The raw trimmed text is sent, not the parsed value, so "250.50" goes to
                        // the SDK unchanged.
                        dataModel.setTransactionAmount(txtAmount.getText().toString().trim());
                    }

                    dataModel.setApplicationType("");

                    // If no device radio button is checked, the device type is left unset.
                    if(rbMorefun.isChecked()) {
                        dataModel.setDevice_type("morefun");
                    } else if(rbPax.isChecked()) {
                        dataModel.setDevice_type("pax");
                    } else if(rbPaxa910.isChecked()) {
                        dataModel.setDevice_type("A910");
                    } else if(rbWiseasy.isChecked()) {
                        dataModel.setDevice_type("Wiseasy");
                    }

                    // loginID fills both the user name and the login id.
                    dataModel.setUserName(loginId);      // Setting the userName
                    dataModel.setLoginID(loginId);      // Setting the LoginID
                    dataModel.setHeaderSecrets(clientSecretId);    // Setting the HeaderSecrets
                    dataModel.setPassKey(passKey);      // Setting the PassKey
                    dataModel.setApiUserName(api_username); // Setting the ApiUserName
                    dataModel.setShop_name(shop_name);      // Setting the ShopName
                    dataModel.setBrand_name(brand_name);    // Setting the BrandName

                    // Only the rbPax choice gets a device name; every other choice sends an empty
                    // string.
                    if (rbPax.isChecked()) {
                        dataModel.setDevice_name("paxd180");
                    } else {
                        dataModel.setDevice_name("");
                    }

                    dataModel.setClientRefID(clientRefID);  // Setting the ClientRefID
                    dataModel.setParamB(""); // Setting the ParamB
                    dataModel.setParamC(""); // Setting the ParamC
                    dataModel.setUser_mobile_number(txtMobileNumber.getText().toString().trim());   // Customer mobile number
                    dataModel.setSkipReceipt(false);

                    // Registered before the SDK screen starts so its failure or finish callback
                    // reaches this activity.
                    MatmSdkConstants.INSTANCE.setMATMOnFinishListener(this);

                    Intent intent = new Intent(this, MatmActivity.class);

                    // Convert DataModel object to JSON string
                    String jsonData = new Gson().toJson(dataModel).toString();

                    // Convert JSON string to Base64 encoded string
                    String base64Data = new String(Base64.encode(jsonData.getBytes(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8);

                    // Put Base64 encoded data into intent
                    intent.putExtra("data", base64Data);

                    // Set flag to support encryption
                    intent.putExtra("supportEncryption", true);

                    // Start MatmActivity
                    startActivity(intent);
                } else {
                    String message = object.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMatmSDKFailure(String s) {
        // Either outcome closes this screen, returning the user to the previous one.
        finish();
    }

    @Override
    public void onMatmSDKFinish(String s) {
        finish();
    }

    /**
     * Generates encrypted data using AES encryption with a randomly generated IV.
     *
     * @param plainText The plain text data to be encrypted.
     * @param base64Key The base64 encoded AES encryption key.
     * @return A Base64 encoded string representing the IV concatenated with the encrypted data.
     * @throws NoSuchPaddingException If the specified padding scheme is not available.
     * @throws NoSuchAlgorithmException If the specified algorithm is not available.
     * @throws InvalidAlgorithmParameterException If the IV parameter is invalid.
     * @throws InvalidKeyException If the encryption key is invalid.
     * @throws IllegalBlockSizeException If the length of the data provided to a block cipher is incorrect.
     * @throws BadPaddingException If the data provided to a block cipher is not properly padded.
     */

    private String generateEncryptedData(String plainText, String base64Key)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException {

        // Decode base64 key to byte array
        byte[] keyBytes = Base64.decode(base64Key, Base64.NO_WRAP);

        // Generate a random IV (16 bytes for AES)
        byte[] ivBytes = new byte[16];
        // A fresh random IV per call means the same plaintext encrypts differently each time.
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(ivBytes);

        byte[] inputBytes = plainText.toString().getBytes(Charsets.UTF_8);

        // AES accepts keys of 16, 24 or 32 bytes; any other decoded length makes cipher.init throw
        // InvalidKeyException, which aborts onResponse through its catch.
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

        // Initialize Cipher for AES encryption
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // With PKCS5 padding the ciphertext is the plaintext length rounded up to the next
        // multiple of 16, a full extra block when it already is one; for example 60 bytes of JSON
        // encrypt to 64.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(ivBytes));

        // Encrypt the plaintext data
        byte[] encryptedData = cipher.doFinal(inputBytes);

        // Prepare a new byte array to hold the IV followed by the encrypted data
        byte[] ivAppendedData = new byte[ivBytes.length + encryptedData.length];
        // The IV goes first so the receiver can split off the leading 16 bytes; with 64 bytes of
        // ciphertext the combined 80 bytes Base64-encode to 108 characters.
        System.arraycopy(ivBytes, 0, ivAppendedData, 0, ivBytes.length);
        System.arraycopy(encryptedData, 0, ivAppendedData, ivBytes.length, encryptedData.length);

        // Return the result as a Base64 encoded string
        return Base64.encodeToString(ivAppendedData, Base64.NO_WRAP);
    }
}
