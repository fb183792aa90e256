package com.fennotro.banking.aeps.pay2new.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The mini-statement lines of one date.
 */
public class MiniStatement implements Serializable {

    private String date;
    private ArrayList<MiniStatementDetails> detailsList;

    public MiniStatement(String date, ArrayList<MiniStatementDetails> detailsList) {
        this.date = date;
        this.detailsList = detailsList;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<MiniStatementDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(ArrayList<MiniStatementDetails> detailsList) {
        this.detailsList = detailsList;
    }
}
