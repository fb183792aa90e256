package com.fennotro.data;

/**
 * One prepaid plan: a plan list item (description and amount) with its validity.
 */
public class MobilePlanDetails extends ListDataItem {

    private String validity;

    public MobilePlanDetails(String description, String amount, String validity) {
        // The parent gets 0, then amount, then description, which is not this constructor's order.
        super(0, amount, description);
        this.validity = validity;
    }

    public String getValidity() {
        return validity;
    }
}
