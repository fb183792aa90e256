package com.fennotro.data;

/**
 * Callback of GetFundTransferStatus with the fund-transfer features the user may use.
 */
public interface GetFundTransferStatusListener {
    /**
     * Each flag is true only when the server sent "1" for that key.
     */
    void getStatus(Boolean is_credit, Boolean is_debit, Boolean is_settlement, Boolean is_bbps_credit, Boolean is_bbps_debit, Boolean is_vendor_purchase_status, Boolean is_payout_status, Boolean is_payout_bank_status, Boolean is_bbps_bill_details_status);
}
