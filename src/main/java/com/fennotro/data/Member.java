/*
 * Serializable holder for one member's identity, name, balance, business name and mobile number.
 * Every field is a String and is stored exactly as given, with no parsing or checks. Each getter
 * and setter reads or replaces a single field, and nothing links one field to another.
 */
package com.fennotro.data;

import java.io.Serializable;

public class Member implements Serializable {

    private String ID;
    private String FirstName;
    private String LastName;
    /**
     * Balance is text, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String Balance;
    private String DisplayID;
    private String BusinessName;
    private String MobileNumber;

    /**
     * Seven String arguments in this order: ID, first name, last name, balance, display ID,
     * business name, mobile number; a misordered call still compiles.
     */
    public Member(String ID, String firstName, String lastName, String balance, String displayID, String businessName, String mobileNumber) {
        this.ID = ID;
        FirstName = firstName;
        LastName = lastName;
        Balance = balance;
        DisplayID = displayID;
        BusinessName = businessName;
        MobileNumber = mobileNumber;
    }

    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFirstName() {
        return FirstName;
    }
    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getBalance() {
        return Balance;
    }
    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getLastName() {
        return LastName;
    }
    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getDisplayID() {
        return DisplayID;
    }
    public void setDisplayID(String displayID) {
        DisplayID = displayID;
    }

    public String getBusinessName() {
        return BusinessName;
    }
    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }
    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }
}
