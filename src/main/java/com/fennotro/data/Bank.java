package com.fennotro.data;

import java.util.ArrayList;

/**
 * One bank of a bank drop-down; toString gives the name that the drop-down shows.
 */
public class Bank {

    private String bank_id, bank_name;

    public Bank(String bank_id, String bank_name) {
        this.bank_id = bank_id;
        this.bank_name = bank_name;
    }

    public String getBank_id() {
        return bank_id;
    }

    /**
     * True when the list holds a bank with this id and this name, so a typed name that was not
     * picked from the drop-down is refused.
     */
    public static Boolean isBankExists(String bank_id, String bank_name, ArrayList<Bank> list) {
        for (Bank bank : list) {
            // The id must match exactly. Only the stored name is trimmed; the given name is
            // compared as passed, so the caller must trim it.
            if (bank.bank_id.equals(bank_id) && bank.bank_name.trim().equals(bank_name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return bank_name;
    }
}
