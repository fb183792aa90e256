// Stand-in for PayU CheckoutPro: how the checkout screen is dressed (this stand-in shows no screen).
package com.payu.checkoutpro.models;

import java.util.ArrayList;
import java.util.HashMap;

public class PayUCheckoutProConfig {
    private String merchantName;
    private int merchantLogo;
    private boolean showMerchantLogo;
    private ArrayList<HashMap<String, String>> enforcePaymentList;

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantLogo(int merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setShowMerchantLogo(boolean showMerchantLogo) {
        this.showMerchantLogo = showMerchantLogo;
    }

    public void setEnforcePaymentList(ArrayList<HashMap<String, String>> enforcePaymentList) {
        this.enforcePaymentList = enforcePaymentList;
    }
}
