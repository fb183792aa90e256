/*
 * Holds one mini-statement entry as three strings that the constructor sets once and the getters
 * return unchanged. It has no setters, and Serializable lets a list of entries go through Java
 * serialization.
 */
package com.fennotro.banking.aeps.pay2new.data;

import java.io.Serializable;

/**
 * One mini-statement line: its type (credit or debit), amount and narration.
 */
public class MiniStatementDetails implements Serializable {

    /**
     * amount stays text, so no parsing or rounding happens here.
     */
    private String txnType, amount, narration;

    public MiniStatementDetails(String txnType, String amount, String narration) {
        this.txnType = txnType;
        this.amount = amount;
        this.narration = narration;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }
}
