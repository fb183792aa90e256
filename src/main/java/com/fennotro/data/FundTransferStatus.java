package com.fennotro.data;

/**
 * Direction codes of a wallet fund transfer.
 */
public class FundTransferStatus {
    /**
     * Any code other than 1 or 2 matches neither direction.
     */
    public static final Integer CREDIT = 1;
    public static final Integer DEBIT = 2;
}
