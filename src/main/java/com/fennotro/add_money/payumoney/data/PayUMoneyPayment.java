/*
 * Runs a PayU Checkout Pro payment for one amount and mode. startPayment sends the encrypted
 * amount to the server through GetPaymentParams, which calls back onPaymentParamsListener with the
 * key, transaction id, customer details, hash and salt. That callback builds the PayU parameters,
 * limits checkout to the chosen payment type and opens the SDK. The SDK listener reports success,
 * failure and errors by toast. It also computes any hash the SDK asks for, using the key and salt
 * captured from the server reply.
 */
package com.fennotro.add_money.payumoney.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.payu.base.models.CardType;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.base.models.PaymentType;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;
import com.fennotro.R;
import com.fennotro.data.Global;
import com.fennotro.data.ToastType;
import com.fennotro.data.URLPaths;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PayUMoneyPayment implements GetPaymentParamsListener {

    private Context context;
    private Activity activity;
    private String amount;
    /**
     * One of the PaymentModes codes; any other value leaves the enforce list unset.
     */
    private int paymentMode;

    public PayUMoneyPayment(Context context, Activity activity, String amount, int paymentMode) {
        this.context = context;
        this.activity = activity;
        this.amount = amount;
        this.paymentMode = paymentMode;
    }

    public void startPayment() {
        HashMap<String, String> params = new HashMap<>();
        // Only the amount goes to the server, passed through Global.encrypt; the plain text is
        // kept for the PayU parameters later.
        params.put("amount", Global.encrypt(amount));

        GetPaymentParams getPaymentParams = new GetPaymentParams(context, activity, URLPaths.GET_PAY_U_MONEY_PARAMS, params, this, true);
        getPaymentParams.sendRequest();
    }

    @Override
    public void onPaymentParamsListener(String key, Boolean isProduction, String txnid, String surl, String furl, String hash, String phone, String firstName, String email, String productInfo, String salt) {
        HashMap<String, String> additionalParams = new HashMap<>();
        // udf5 carries the fixed tag "APP" with the transaction.
        additionalParams.put("udf5", "APP");

        PayUPaymentParams.Builder paymentParamsBuilder = new PayUPaymentParams.Builder();
        // The amount here is the raw text from the screen, and the user credential is the key and
        // the email joined by a colon.
        paymentParamsBuilder.setAmount(amount)
                .setIsProduction(isProduction)
                .setProductInfo(productInfo)
                .setKey(key)
                .setPhone(phone)
                .setTransactionId(txnid)
                .setFirstName(firstName)
                .setEmail(email)
                .setSurl(surl)
                .setFurl(furl)
                .setUserCredential(key + ":" + email)
                .setAdditionalParams(additionalParams);

        PayUPaymentParams paymentParams = paymentParamsBuilder.build();

        ArrayList<HashMap<String, String>> paymentModeOrder = new ArrayList<>();
        HashMap<String, String> paymentModeMap = new HashMap<>();

        // Maps the mode to PayU's payment type; both card modes use CARD and differ only in
        // card_type, CC or DC.
        if(paymentMode == PaymentModes.NETBANKING) {
            paymentModeMap.put("payment_type", PaymentType.NB.name());
        } else if(paymentMode == PaymentModes.WALLET) {
            paymentModeMap.put("payment_type", PaymentType.WALLET.name());
        } else if(paymentMode == PaymentModes.UPI) {
            paymentModeMap.put("payment_type", PaymentType.UPI.name());
        } else if(paymentMode == PaymentModes.CREDIT_CARD) {
            paymentModeMap.put("payment_type", PaymentType.CARD.name());
            paymentModeMap.put("card_type", CardType.CC.name());
        } else if(paymentMode == PaymentModes.DEBIT_CARD) {
            paymentModeMap.put("payment_type", PaymentType.CARD.name());
            paymentModeMap.put("card_type", CardType.DC.name());
        }

        // An unmatched mode leaves the map empty, so nothing is added here and the enforce list is
        // not set below.
        if(paymentModeMap.size() > 0) {
            paymentModeOrder.add(paymentModeMap);
        }

        PayUCheckoutProConfig checkoutProConfig = new PayUCheckoutProConfig();
        checkoutProConfig.setMerchantName(context.getResources().getString(R.string.app_name));
        checkoutProConfig.setMerchantLogo(R.drawable.logo);
        checkoutProConfig.setShowMerchantLogo(true);

        if(paymentModeOrder.size() > 0) {
            checkoutProConfig.setEnforcePaymentList(paymentModeOrder);
        }

        //Opening PayU SDK
        PayUCheckoutPro.open(activity, paymentParams, checkoutProConfig, new PayUCheckoutProListener() {

            @Override
            public void onPaymentSuccess(Object response) {
                HashMap<String, Object> responseMap = (HashMap<String, Object>) response;
                String payuResponse = (String) responseMap.get("payuResponse");
                String merchantResponse = (String) responseMap.get("merchantResponse");

                // Success closes the calling activity after the toast, leaving the add-money
                // screen, while failure only shows a toast and keeps it open.
                Global.showToast(context, ToastType.SUCCESS, context.getResources().getString(R.string.payment_added_successfully));
                activity.finish();
            }

            @Override
            public void onPaymentFailure(Object response) {
                HashMap<String, Object> responseMap = (HashMap<String, Object>) response;
                String payuResponse = (String) responseMap.get("payuResponse");
                String merchantResponse = (String) responseMap.get("merchantResponse");

                Global.showToast(context, ToastType.ERROR, context.getResources().getString(R.string.failed_to_add_payment));
            }

            @Override
            public void onPaymentCancel(boolean isTXNInitiated) {
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Shows the SDK's own error text.
                String errorMessage = errorResponse.getErrorMessage();
                Global.showToast(context, ToastType.ERROR, errorMessage);
            }

            @Override
            public void setWebViewProperties(@Nullable WebView webView, @Nullable Object o) {
            }

            @Override
            public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
                // The SDK names the hash it needs and supplies the string to sign; if either is
                // empty, no hash is sent back.
                String hashName = valueMap.get("hashName");
                String hashData = valueMap.get("hashString");

                if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
                    String hash = "";

                    // The lookup hash is an HMAC-SHA1 of the data keyed with the merchant key;
                    // every other hash is SHA-512 over the data with the salt appended.
                    if (hashName.equalsIgnoreCase("lookup_api_hash")) {
                        hash = calculateHmacSHA1Hash(hashData, key);

                    } else {
                        hash = calculateHash(hashData + salt);
                    }

                    //Returning Hash
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put(hashName, hash);
                    // The result is returned under the same name the SDK asked for.
                    hashGenerationListener.onHashGenerated(dataMap);

                }
            }

        });
    }

    /**
     * Returns an empty string when hashing throws, since hexHash keeps its initial value.
     */
    private String calculateHash(String hashSequence) {
        String hexHash = "";
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.update(hashSequence.getBytes());
            hexHash = getHexString(algorithm.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexHash;
    }

    /**
     * Builds lowercase hex, two digits per byte; masking with 0xFF maps a negative byte into 0 to
     * 255, e.g. -1 becomes 255 and prints "ff", while 10 prints "a" and is padded to "0a".
     */
    private String getHexString(byte[] messageDigest) {
        StringBuilder hash = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            String hex = Integer.toString(0xFF & aMessageDigest, 16);
            if (hex.length() == 1)
                hash.append("0");
            hash.append(hex);
        }
        return hash.toString();
    }

    /**
     * On any exception this prints the trace and returns null.
     */
    private String calculateHmacSHA1Hash(String hashData, String key) {
        try {
            // Create an HMAC-SHA1 key from the byte array
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");

            // Get an HMAC-SHA1 Mac instance
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);

            // Compute the HMAC-SHA1 hash
            byte[] hmacBytes = mac.doFinal(hashData.getBytes());

            // Convert the byte array to a hexadecimal string
            return getHexString(hmacBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
