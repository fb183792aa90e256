/*
 * A serializable record of one UPI payment app and the bank account linked to it, with getters and
 * setters for each String field. It also defines the Android package names of four common UPI apps
 * as constants.
 */
package com.fennotro.data;

import java.io.Serializable;

public class UPIApp implements Serializable {

    /**
     * appPackageName holds an Android package name, which can be compared with the constants
     * below.
     */
    private String appID, appName, appLogo, appPackageName, upiId, bankId, bankName, acHolderName;

    /**
     * These are Android application package names, not display names.
     */
    public static final String PHONE_PE = "com.phonepe.app";
    public static final String GPAY = "com.google.android.apps.nbu.paisa.user";
    public static final String PAYTM = "net.one97.paytm";
    public static final String BHIM = "in.org.npci.upiapp";

    /**
     * The arguments are stored in the same order as the fields are declared. All are Strings, so
     * the compiler cannot catch swapped positions.
     */
    public UPIApp(String appID, String appName, String appLogo, String appPackageName, String upiId, String bankId, String bankName, String acHolderName) {
        this.appID = appID;
        this.appName = appName;
        this.appLogo = appLogo;
        this.appPackageName = appPackageName;
        this.upiId = upiId;
        this.bankId = bankId;
        this.bankName = bankName;
        this.acHolderName = acHolderName;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAcHolderName() {
        return acHolderName;
    }

    public void setAcHolderName(String acHolderName) {
        this.acHolderName = acHolderName;
    }
}
