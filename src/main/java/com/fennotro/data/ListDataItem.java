/*
 * Serializable record pairing an Integer ID with a recharge amount and a description, both kept as
 * strings, so a whole item can travel through Java serialization.
 */
package com.fennotro.data;

import java.io.Serializable;

public class ListDataItem implements Serializable {

    private Integer ID;
    private String Description;
    private String RechargeAmount;

    /**
     * Arguments come as ID, amount, description, which is not the field order; swapping the two
     * strings still compiles.
     */
    public ListDataItem(Integer ID, String rechargeAmount, String description) {
        this.ID = ID;
        this.Description = description;
        this.RechargeAmount = rechargeAmount;
    }

    public Integer getID() {
        return ID;
    }
    public void setID(Integer ID) {
        this.ID = ID;
    }

    public String getDescription() {
        return Description;
    }
    public void setDescription(String description) {
        Description = description;
    }

    public String getRechargeAmount() {
        return RechargeAmount;
    }
    public void setRechargeAmount(String rechargeAmount) {
        RechargeAmount = rechargeAmount;
    }
}
