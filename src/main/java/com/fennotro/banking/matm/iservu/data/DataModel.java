/*
 * Collects the settings for the mATM screen through setters only, with no getters, so its values
 * leave the object only when something reads the fields directly. Because the field names become
 * the JSON keys, renaming one, even device_type to deviceType, changes the key the screen
 * receives; the mixed snake_case and camelCase names must stay as they are.
 */
package com.fennotro.banking.matm.iservu.data;

/**
 * What the mATM SDK screen is handed in its "data" extra (as Base64 JSON, so the field names are its
 * keys).
 */
public class DataModel {

    /**
     * Any string whose setter is never called stays null.
     */
    private String transactionType, transactionAmount, applicationType, device_type, userName, loginID, headerSecrets, passKey, apiUserName, shop_name, brand_name, device_name, clientRefID, paramB, paramC, user_mobile_number;
    /**
     * false until setSkipReceipt is called.
     */
    private boolean skipReceipt;

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public void setHeaderSecrets(String headerSecrets) {
        this.headerSecrets = headerSecrets;
    }

    public void setPassKey(String passKey) {
        this.passKey = passKey;
    }

    public void setApiUserName(String apiUserName) {
        this.apiUserName = apiUserName;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setClientRefID(String clientRefID) {
        this.clientRefID = clientRefID;
    }

    public void setParamB(String paramB) {
        this.paramB = paramB;
    }

    public void setParamC(String paramC) {
        this.paramC = paramC;
    }

    public void setUser_mobile_number(String user_mobile_number) {
        this.user_mobile_number = user_mobile_number;
    }

    /**
     * The only primitive field, so it always has a value, unlike the strings.
     */
    public void setSkipReceipt(boolean skipReceipt) {
        this.skipReceipt = skipReceipt;
    }
}
