package com.fennotro.banking.dmt.pay2new.data;

import java.util.ArrayList;

/**
 * Callback of GetPay2NewDMTBeneficiaries: status "1" carries the remitter and the beneficiaries,
 * "3" an unknown remitter and "4" the OTP reference of a registration to confirm.
 */
public interface GetPay2NewDMTBeneficiariesResponse {
    /**
     * Every outcome arrives through this one method, so which arguments matter depends on status.
     */
    void onBeneficiariesResponse(String status, String mobile, String firstName, String lastName, String address, String city, String state, String pincode, String limitConsumed, String limitAvailable, ArrayList<Pay2NewDMTBeneficiary> list, String otpReference);
}
