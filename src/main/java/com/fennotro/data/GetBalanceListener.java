package com.fennotro.data;

/**
 * Callback of GetBalance: the main wallet balance and the second (utilities) wallet balance.
 */
public interface GetBalanceListener {
    /**
     * second is "0.00" when the response has no utilities balance.
     */
    void onBalanceResponse(String balance, String second);
}
