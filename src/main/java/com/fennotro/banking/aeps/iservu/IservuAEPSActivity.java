/*
 * Collects an optional amount for the AEPS service named by the launching intent, then runs a
 * chain of steps. Proceed checks the input and asks GetIP for the device address. onIPResponse
 * posts an encrypted initiate request, and onResponse turns the server's reply into a payload for
 * an external app. That payload holds client credentials AES-encrypted with a timestamp, packed
 * with the amount into an AepsDataModel, then Gson-serialised and Base64-encoded. The app is
 * started with request code 80, and this screen closes when it returns RESULT_OK with data.
 * AEPS_SERVICE is set once in onCreate and then steers the title, amount visibility, validation,
 * operator code and amount.
 */
package com.fennotro.banking.aeps.iservu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.fennotro.R;
import com.fennotro.banking.aeps.iservu.data.AepsDataModel;
import com.fennotro.banking.aeps.iservu.data.IservuAEPSService;
import com.fennotro.data.ClickGuard;
import com.fennotro.data.GetIP;
import com.fennotro.data.GetIPListener;
import com.fennotro.data.Global;
import com.fennotro.data.ServerRequest;
import com.fennotro.data.ServerResponseListener;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.nio.ByteBuffer;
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

public class IservuAEPSActivity extends AppCompatActivity implements ServerResponseListener, GetIPListener {

    /**
     * Stays 0 when the intent has no AEPSService extra; every later branch compares against this
     * value.
     */
    private Integer AEPS_SERVICE = 0;
    private LinearLayout amountView;
    private EditText txtAmount;
    private ChipGroup cgAmount;
    private Button btnProceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iservu_aepsactivity);

        getSupportActionBar().setTitle(R.string.aeps);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountView = findViewById(R.id.amountView);
        txtAmount = findViewById(R.id.txtAmount);
        cgAmount = findViewById(R.id.cgAmount);
        btnProceed = findViewById(R.id.btnProceed);

        Intent intent = getIntent();
        if (intent.hasExtra("AEPSService")) {
            AEPS_SERVICE = intent.getIntExtra("AEPSService", 0);
            // Balance enquiry and mini statement hide the amount field because both later send a
            // fixed amount of "0".
            if (AEPS_SERVICE.compareTo(IservuAEPSService.BALANCE_ENQUIRY) == 0) {
                getSupportActionBar().setTitle(R.string.balance_enquiry);
                amountView.setVisibility(View.GONE);
            } else if (AEPS_SERVICE.compareTo(IservuAEPSService.MINI_STATEMENT) == 0) {
                getSupportActionBar().setTitle(R.string.mini_statement);
                amountView.setVisibility(View.GONE);
            } else if (AEPS_SERVICE.compareTo(IservuAEPSService.CASH_WITHDRAWAL) == 0) {
                getSupportActionBar().setTitle(R.string.cash_withdrawal);
            } else if (AEPS_SERVICE.compareTo(IservuAEPSService.AADHAAR_PAY) == 0) {
                getSupportActionBar().setTitle(R.string.aadhaar_pay);
            } else if (AEPS_SERVICE.compareTo(IservuAEPSService.CASH_DEPOSIT) == 0) {
                getSupportActionBar().setTitle(R.string.cash_deposit);
            }
        }

        ClickGuard.guard(btnProceed);

        // A chip selection writes its preset amount into the text field; an id with no preset,
        // such as the no-selection id after a chip is unchecked, yields "" and clears the field.
        cgAmount.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                String amount = getCheckedAmount(checkedId);
                txtAmount.setText(amount);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Maps each preset chip id to its amount text, for example R.id.chip5000 to "5000"; any other
     * id gives "".
     */
    private String getCheckedAmount(int checkedId) {
        if (checkedId == R.id.chip1000) {
            return "1000";
        } else if (checkedId == R.id.chip2000) {
            return "2000";
        } else if (checkedId == R.id.chip3000) {
            return "3000";
        } else if (checkedId == R.id.chip5000) {
            return "5000";
        } else if (checkedId == R.id.chip10000) {
            return "10000";
        }
        return "";
    }

    /**
     * Only when checkInput passes is the IP lookup started; the request chain continues in
     * onIPResponse.
     */
    public void onProceedClick(View view) {
        if (checkInput()) {
            new GetIP(this, this, this).sendRequest();
        }
    }

    /**
     * Only cash deposit requires a positive amount. Blank or unparsable text counts as 0.0, so for
     * cash deposit "abc" or "" sets the error and focuses the field. Cash withdrawal and Aadhaar
     * pay pass with any text.
     */
    private Boolean checkInput() {
        Double amount = 0.0;

        try {
            amount = Double.parseDouble(txtAmount.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }

        Boolean isValid = true;
        if (AEPS_SERVICE.compareTo(IservuAEPSService.CASH_DEPOSIT) == 0 && amount.compareTo(0.0) <= 0) {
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
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    String clientID = data.getString("clientID");
                    String clientSecret = data.getString("clientSecret");
                    String apiUserName = data.getString("API_USER_NAME_VALUE");
                    String userNameFromCoreApp = data.getString("userNameFromCoreApp");
                    String clientRefID = data.getString("clientRefID");
                    String brandName = data.getString("BRAND_NAME");
                    String shopName = data.getString("SHOP_NAME");
                    String agentLocation = data.getString("location");
                    String agentID = data.getString("agent");
                    String header_key = data.getString("header_key");
                    String pass_key = data.getString("pass_key");
                    // The current time in milliseconds goes into the encrypted metadata alongside
                    // the client id and secret.
                    Long epoch = System.currentTimeMillis();

                    JSONObject clientMetadata = new JSONObject();
                    clientMetadata.put("client_id", clientID);
                    clientMetadata.put("client_secret", clientSecret);
                    clientMetadata.put("epoch", epoch.toString());

                    // header_key is read as a Base64 AES key; see generateEncryptedData for the
                    // layout of the result.
                    String encryptedData = generateEncryptedData(clientMetadata.toString(), header_key);

                    // The amount is read from the field again here rather than carried over from
                    // onIPResponse, so it is whatever the field holds when the reply arrives.
                    String txnAmount = "0";
                    if (AEPS_SERVICE.compareTo(IservuAEPSService.BALANCE_ENQUIRY) == 0 || AEPS_SERVICE.compareTo(IservuAEPSService.MINI_STATEMENT) == 0) {
                        txnAmount = "0";
                    } else {
                        txnAmount = txtAmount.getText().toString().trim();
                    }

                    AepsDataModel aepsDataModel = new AepsDataModel(apiUserName, userNameFromCoreApp, clientRefID, AEPS_SERVICE.toString(), txnAmount, shopName, brandName, "", "",
                            agentID, agentLocation, encryptedData, false, pass_key);
                    // The model travels to the external app as a single Base64 string extra.
                    String dataModel = getBase64DataModel(aepsDataModel);

                    try {
                        // getLaunchIntentForPackage returns null when the package is not
                        // installed, so addCategory throws and the catch shows the "Application
                        // Not Found" toast.
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.isu.aeps.androidsdk_en");
                        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // Clears the flags the launch intent comes with, such as
                        // FLAG_ACTIVITY_NEW_TASK, so the result can come back to this activity.
                        launchIntent.setFlags(0);
                        launchIntent.putExtra("dataToAepsSdk", dataModel);
                        // Request code 80 is the value onActivityResult checks.
                        startActivityForResult(launchIntent, 80);
                    } catch (Exception e) {
                        Toast.makeText(this, "Application Not Found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any status other than "1" shows the server's message as an error toast.
                    String message = jsonObject.getString("message");
                    Global.showToast(this, ToastType.ERROR, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onIPResponse(String ip) {
        // Each service maps to a fixed operator_code string; an AEPS_SERVICE matching none of them
        // sends an empty code.
        HashMap<String, String> postData = new HashMap<>();

        String operatorCode = "";
        if (AEPS_SERVICE.compareTo(IservuAEPSService.BALANCE_ENQUIRY) == 0) {
            operatorCode = "BALANCE_ENQUIRY";
        } else if (AEPS_SERVICE.compareTo(IservuAEPSService.MINI_STATEMENT) == 0) {
            operatorCode = "MINI_STATEMENT";
        } else if (AEPS_SERVICE.compareTo(IservuAEPSService.CASH_WITHDRAWAL) == 0) {
            operatorCode = "CASH_WITHDRAWAL";
        } else if (AEPS_SERVICE.compareTo(IservuAEPSService.AADHAAR_PAY) == 0) {
            operatorCode = "ADHAAR_PAY";
        } else if (AEPS_SERVICE.compareTo(IservuAEPSService.CASH_DEPOSIT) == 0) {
            operatorCode = "CASH_DEPOSIT";
        }

        String txnAmount = "";
        if (AEPS_SERVICE.compareTo(IservuAEPSService.BALANCE_ENQUIRY) == 0 || AEPS_SERVICE.compareTo(IservuAEPSService.MINI_STATEMENT) == 0) {
            txnAmount = "0";
        } else {
            txnAmount = txtAmount.getText().toString().trim();
        }

        // All five values go through Global.encrypt; the coordinates come from the shared
        // Global.LONGITUDE and Global.LATITUDE.
        postData.put("operator_code", Global.encrypt(operatorCode));
        postData.put("longitude", Global.encrypt(Global.LONGITUDE));
        postData.put("latitude", Global.encrypt(Global.LATITUDE));
        postData.put("amount", Global.encrypt(txnAmount));
        postData.put("ip", Global.encrypt(ip));

        // The reply is delivered to this activity's onResponse through the listener argument.
        new ServerRequest(this, this, URLPaths.ISERVU_AEPS_INITIATE, postData, this, true).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when all three conditions hold; a cancelled result or null data leaves the
        // screen open so the user can try again.
        if (data != null && resultCode == RESULT_OK && requestCode == 80) {
            finish();
        }
    }

    // AES/CBC with a random IV; the IV is prepended to the cipher text before Base64 encoding
    private String generateEncryptedData(String jsonPayload, String base64Key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // The decoded key must be 16, 24 or 32 bytes, or cipher.init throws InvalidKeyException.
        byte[] rawKey = android.util.Base64.decode(base64Key, android.util.Base64.NO_WRAP);
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(iv);
        byte[] plainText = jsonPayload.getBytes(Charsets.UTF_8);
        SecretKeySpec key = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        // PKCS5 padding rounds the plain text up to the next 16-byte block, for example 40 bytes
        // to 48.
        byte[] cipherText = cipher.doFinal(plainText);
        // The buffer holds 16 IV bytes plus the cipher text; for 48 cipher bytes that is 64 bytes,
        // which NO_WRAP Base64 turns into 88 characters on one line.
        ByteBuffer byteBuffer = ByteBuffer.allocate(iv.length + cipherText.length);
        byteBuffer.put(iv);
        byteBuffer.put(cipherText);
        return android.util.Base64.encodeToString(byteBuffer.array(), android.util.Base64.NO_WRAP);
    }

    /**
     * Serialises the model to JSON with Gson, takes its UTF-8 bytes and Base64-encodes them
     * without line breaks, so the extra is one unbroken string.
     */
    private String getBase64DataModel(AepsDataModel dataModel) {
        Gson gson = new Gson();
        String json = gson.toJson(dataModel).toString();
        byte[] data = json.getBytes(Charsets.UTF_8);
        return new String(android.util.Base64.encode(data, android.util.Base64.NO_WRAP), Charsets.UTF_8);
    }
}
