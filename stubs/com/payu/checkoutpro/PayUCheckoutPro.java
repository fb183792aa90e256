// Stand-in for PayU CheckoutPro (a payment service, not rebuilt): asks the app for the payment hash, then reports the payment failed; only a test's approveNextPayment() makes one succeed.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import org.json.JSONObject;

import java.util.HashMap;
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
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                response.put("payuResponse", payu.toString());
                response.put("merchantResponse", null);
                if (paid) {
                    listener.onPaymentSuccess(response);
                } else {
                    listener.onPaymentFailure(response);
                }
            }));
        });
    }
}
