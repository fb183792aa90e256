package com.fennotro.banking.dmt.pay2new.data;

import java.io.Serializable;

/**
 * A DMT beneficiary of the remitter; Serializable so that it can be passed to the transfer screen.
 */
public class Pay2NewDMTBeneficiary implements Serializable {

    /**
     * Set only in the constructor and never changed, since there are no setters, so a beneficiary
     * passed between screens keeps its values.
     */
    private String id, name, account, ifsc, bank;

    public Pay2NewDMTBeneficiary(String id, String name, String account, String ifsc, String bank) {
        this.id = id;
        this.name = name;
        this.account = account;
        this.ifsc = ifsc;
        this.bank = bank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBank() {
        return bank;
    }
}
