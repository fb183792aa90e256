/*
 * Holds one QR collection record as seven strings: customer name, transaction date, transaction
 * id, UPI reference number, business name, display id and amount. It is Serializable, so a whole
 * record can travel as an Intent extra and be read back on another screen. No field is parsed or
 * checked here; date and amount stay as text, and readers such as the list binder parse them and
 * fall back when they are malformed.
 */
package com.fennotro.data;

import java.io.Serializable;

public class QRCollection implements Serializable {
    private String customerName;
    private String transactionDate;
    private String transactionID;
    private String upiReferenceNumber;
    private String businessName;
    private String displayID;
    private String amount;

    /**
     * Argument order matters: every parameter is a String, so swapping two of them still compiles.
     */
    public QRCollection(String customerName,String transactionDate,String transactionID,String upiReferenceNumber,String businessName,String displayID,String amount){
        this.customerName = customerName;
        this.transactionDate = transactionDate;
        this.transactionID = transactionID;
        this.upiReferenceNumber = upiReferenceNumber;
        this.businessName = businessName;
        this.displayID = displayID;
        this.amount = amount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getUpiReferenceNumber() {
        return upiReferenceNumber;
    }

    public void setUpiReferenceNumber(String upiReferenceNumber) {
        this.upiReferenceNumber = upiReferenceNumber;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getDisplayID() {
        return displayID;
    }

    public void setDisplayID(String displayID) {
        this.displayID = displayID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
