/*
 * Holds three fixed Integer codes, 1 to 3, for settlement destinations.
 */
package com.fennotro.banking.aeps.data;

public class SettlementType {
    public static final Integer RECHARGE_WALLET = 1;
    public static final Integer DMT_WALLET = 2;
    public static final Integer BANK_ACCOUNT = 3;
}
