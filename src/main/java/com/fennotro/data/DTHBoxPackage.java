package com.fennotro.data;

import java.io.Serializable;

/**
 * One DTH box package; Serializable so that the list can be passed to SelectDTHBoxPackage.
 */
public class DTHBoxPackage implements Serializable {

    private String name, description, amount, key;

    /**
     * Four strings in a fixed order; swapped arguments, such as amount and key, still compile.
     */
    public DTHBoxPackage(String name, String description, String amount, String key) {
        this.name = name;
        this.description = description;
        this.amount = amount;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getKey() {
        return key;
    }
}
