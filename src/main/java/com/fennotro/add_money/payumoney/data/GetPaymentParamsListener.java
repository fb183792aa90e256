package com.fennotro.add_money.payumoney.data;

/**
 * Callback of GetPaymentParams with the PayU checkout parameters made by the server.
 */
public interface GetPaymentParamsListener {
    void onPaymentParamsListener(String key, Boolean isProduction, String txnid, String surl, String furl, String hash, String phone, String firstName, String email, String productInfo, String salt);
}
