/*
 * Pairs a title with a list of text lines as one Serializable value. The list is stored by
 * reference, so later changes the caller makes to it show up here, and RechargeAdapter renders
 * those lines as HTML.
 */
package com.fennotro.data;

import java.io.Serializable;
import java.util.ArrayList;

public class RechargeHelp implements Serializable {
    private String Title;
    private ArrayList<String> DataList;

    public RechargeHelp(String title, ArrayList<String> dataList) {
        Title = title;
        DataList = dataList;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public ArrayList<String> getDataList() {
        return DataList;
    }

    public void setDataList(ArrayList<String> dataList) {
        DataList = dataList;
    }
}
