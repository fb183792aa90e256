/*
 * Serializable section heading with the plan details listed under it, used as an element of
 * MobilePlan's heading list.
 */
package com.fennotro.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MobilePlanHeading implements Serializable {

    private String heading;
    /**
     * The list is stored by reference, so changes made through the caller's list show up here too.
     */
    private ArrayList<MobilePlanDetails> detailsList;

    public MobilePlanHeading(String heading, ArrayList<MobilePlanDetails> detailsList) {
        this.heading = heading;
        this.detailsList = detailsList;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public ArrayList<MobilePlanDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(ArrayList<MobilePlanDetails> detailsList) {
        this.detailsList = detailsList;
    }
}
