package com.fennotro.banking.payout.iservu.data;

import com.fennotro.banking.aeps.pay2new.data.AEPSBeneficiary;

/**
 * A payout beneficiary: an AEPS settlement account with the holder's mobile number and its review
 * status ("1" pending, "2" rejected, "3" approved, which counts as verified).
 */
public class IservuAEPSBeneficiary extends AEPSBeneficiary {

    private String mobile_number, status;

    public IservuAEPSBeneficiary(String beneficiary_id, String beneficiary_name, String account_number, String ifsc_code, String bank_name, String mobile_number, String status) {
        // Only status "3" (approved) passes "1", verified, to AEPSBeneficiary. Pending, rejected,
        // null or any other value passes "0".
        super(beneficiary_id, beneficiary_name, account_number, ifsc_code, bank_name, "3".equals(status) ? "1" : "0");
        this.mobile_number = mobile_number;
        this.status = status;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getStatus() {
        return status;
    }
}
