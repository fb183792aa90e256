package com.fennotro.banking.aeps.pay2new.data;

import java.io.Serializable;

/**
 * An AEPS bank with its IIN; Serializable so that it can be passed between the AEPS screens.
 */
public class InstantPayBank implements Serializable {

    private String bank_name, bank_iin;

    public InstantPayBank(String bank_name, String bank_iin) {
        this.bank_name = bank_name;
        this.bank_iin = bank_iin;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_iin() {
        return bank_iin;
    }
}
