package com.fennotro.data;

/**
 * Callback receiving operator id, remark, and minimum and maximum amounts.
 */
public interface GetOperatorRemarkListener {
    void onOperatorRemarkResponse(String operator_id, String remark, String min_amount, String max_amount);
}
