package com.fennotro.data;

/**
 * Callback receiving commission type, commission amount and percent flag as strings.
 */
public interface GetMemberCommissionTypeListener {
    void onCommissionTypeResponse(String commission_type, String commission, String is_percent);
}
