/*
 * Holds one saved customer bank account: the constructor stores nine strings, the getters return
 * them, and toString returns bank_name, so views that display items by toString show the bank
 * name.
 */
package com.fennotro.data;

import java.io.Serializable;

/**
 * A bank account of the customer; Serializable so that it can be handed to AddBank for editing.
 * toString gives the bank name that the drop-downs show.
 */
public class CustomerBank implements Serializable {

    /**
     * ac_type is kept as the server's text while AccountType holds Integer codes, so matching them
     * takes a conversion.
     */
    private String id, ac_holder_name, bank_id, bank_name, ac_type, ac_number, ifsc, branch, mobile_number;

    /**
     * Every argument is a String in a fixed order, so swapping two, such as ac_number and ifsc,
     * still compiles and stores wrong values.
     */
    public CustomerBank(String id, String ac_holder_name, String bank_id, String bank_name, String ac_type, String ac_number, String ifsc, String branch, String mobile_number) {
        this.id = id;
        this.ac_holder_name = ac_holder_name;
        this.bank_id = bank_id;
        this.bank_name = bank_name;
        this.ac_type = ac_type;
        this.ac_number = ac_number;
        this.ifsc = ifsc;
        this.branch = branch;
        this.mobile_number = mobile_number;
    }

    public String getId() {
        return id;
    }

    public String getAc_holder_name() {
        return ac_holder_name;
    }

    public String getBank_id() {
        return bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAc_type() {
        return ac_type;
    }

    public String getAc_number() {
        return ac_number;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBranch() {
        return branch;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    @Override
    public String toString() {
        // A null bank_name makes this return null.
        return bank_name;
    }
}
