// Stand-in for PayU CheckoutPro: receives the hashes the merchant computed.
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {
    void onHashGenerated(HashMap<String, String> hashes);
}
