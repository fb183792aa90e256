/*
 * Immutable holder of one plan's five values, kept as strings exactly as given and read back
 * through getters.
 */
package com.fennotro.data;

import java.io.Serializable;

/**
 * One OTT subscription plan.
 */
public class OTTPlan implements Serializable {

    /**
     * Neither duration nor duration_in_days is parsed or checked against the other; callers
     * convert the amount and day count themselves.
     */
    private String plan_id, planCode, duration, duration_in_days, amount;

    public OTTPlan(String plan_id, String planCode, String duration, String duration_in_days, String amount) {
        this.plan_id = plan_id;
        this.planCode = planCode;
        this.duration = duration;
        this.duration_in_days = duration_in_days;
        this.amount = amount;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getDuration() {
        return duration;
    }

    public String getDuration_in_days() {
        return duration_in_days;
    }

    public String getAmount() {
        return amount;
    }
}
