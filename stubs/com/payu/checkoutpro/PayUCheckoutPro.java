// Stand-in for PayU CheckoutPro (a payment service, not rebuilt): asks the app for the payment hash, then reports the payment failed; only a test's approveNextPayment() makes one succeed. Either way it posts the result to the merchant's success or failure URL, as PayU's page does, and hands on the answer as the merchant response.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PayUCheckoutPro {
    private static final String PAYMENT_HASH = "payment_hash";
    private static boolean approveNext;

    private PayUCheckoutPro() {
    }

    /** Test hook: the next checkout is paid. */
    public static synchronized void approveNextPayment() {
        approveNext = true;
    }

    private static synchronized boolean takeApproval() {
        boolean approved = approveNext;
        approveNext = false;
        return approved;
    }

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config,
                            PayUCheckoutProListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            try {
                if (Double.parseDouble(params.getAmount()) <= 0) {
                    throw new NumberFormatException();
                }
            } catch (RuntimeException e) {
                listener.onError(new ErrorResponse("Invalid amount: " + params.getAmount()));
                return;
            }
            Map<String, ?> extra = params.getAdditionalParams();
            StringBuilder sequence = new StringBuilder();
            for (String value : new String[]{params.getKey(), params.getTransactionId(), params.getAmount(),
                    params.getProductInfo(), params.getFirstName(), params.getEmail()}) {
                sequence.append(value == null ? "" : value).append('|');
            }
            for (int udf = 1; udf <= 5; udf++) {
                Object value = extra == null ? null : extra.get("udf" + udf);
                sequence.append(value == null ? "" : value).append('|');
            }
            sequence.append("|||||");
            HashMap<String, String> request = new HashMap<>();
            request.put("hashName", PAYMENT_HASH);
            request.put("hashString", sequence.toString());
            listener.generateHash(request, hashes -> main.post(() -> {
                boolean paid = takeApproval();
                HashMap<String, Object> response = new HashMap<>();
                JSONObject payu = new JSONObject();
                try {
                    payu.put("status", paid ? "success" : "failure");
                    payu.put("txnid", params.getTransactionId());
                    payu.put("amount", params.getAmount());
                    payu.put("hash", hashes.get(PAYMENT_HASH));
                    payu.put("key", params.getKey());
                    payu.put("productinfo", params.getProductInfo());
                    payu.put("firstname", params.getFirstName());
                    payu.put("email", params.getEmail());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                Object udf5 = extra == null ? null : extra.get("udf5");
                response.put("payuResponse", payu.toString());
                response.put("merchantResponse", post(paid ? params.getSurl() : params.getFurl(), payu, params, udf5));
                if (paid) {
                    listener.onPaymentSuccess(response);
                } else {
                    listener.onPaymentFailure(response);
                }
            }));
        });
    }

    /** Posts the payment's result as a form to the merchant's URL; its answer, or null when it can't be reached. */
    private static String post(String url, JSONObject payu, PayUPaymentParams params, Object udf5) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            StringBuilder form = new StringBuilder("udf5=").append(URLEncoder.encode(udf5 == null ? "" : udf5.toString(), "UTF-8"));
            for (Iterator<String> keys = payu.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.append('&').append(key).append('=').append(URLEncoder.encode(payu.optString(key), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
