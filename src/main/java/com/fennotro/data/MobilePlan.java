/*
 * Serializable grouping of mobile plans under one type label. It holds a flat list of plan
 * details, a Jio flag, and a list of headings that each carry their own details list.
 * MobilePlansAdapter reads only the flat details list of each entry.
 */
package com.fennotro.data;

import java.io.Serializable;
import java.util.ArrayList;

public class MobilePlan implements Serializable {

    private String type;
    private ArrayList<MobilePlanDetails> detailsList;
    /**
     * A boxed Boolean, so it may be null; unboxing the result of getJio into a boolean would then
     * throw NullPointerException.
     */
    private Boolean isJio;
    private ArrayList<MobilePlanHeading> headingList;

    public MobilePlan(String type, ArrayList<MobilePlanDetails> detailsList, Boolean isJio, ArrayList<MobilePlanHeading> headingList) {
        this.type = type;
        this.detailsList = detailsList;
        this.isJio = isJio;
        this.headingList = headingList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<MobilePlanDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(ArrayList<MobilePlanDetails> detailsList) {
        this.detailsList = detailsList;
    }

    public Boolean getJio() {
        return isJio;
    }

    public void setJio(Boolean jio) {
        isJio = jio;
    }

    public ArrayList<MobilePlanHeading> getHeadingList() {
        return headingList;
    }

    public void setHeadingList(ArrayList<MobilePlanHeading> headingList) {
        this.headingList = headingList;
    }
}
