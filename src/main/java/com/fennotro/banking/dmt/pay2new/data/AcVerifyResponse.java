/*
 * Callback through which AcVerify hands back the verified account holder's name.
 */
package com.fennotro.banking.dmt.pay2new.data;

public interface AcVerifyResponse {
    void onAcVerifyResponse(String beneName);
}
