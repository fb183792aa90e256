package com.fennotro.banking.aeps.iservu.data;

/**
 * What the iServeU AEPS app is handed (as Base64 JSON, so the field names are its keys).
 */
public class AepsDataModel {

    private String apiUserName, userNameFromCoreApp, clientRefID, transactionType, transactionAmount, shopName, brandName, paramB, paramC, agentID, location, headerSecrets;
    private boolean skipReceipt;
    private String passKey;

    public AepsDataModel(String apiUserName, String userNameFromCoreApp, String clientRefID, String transactionType, String transactionAmount, String shopName, String brandName, String paramB, String paramC,
                         String agentID, String location, String headerSecrets, boolean skipReceipt, String passKey) {
        this.apiUserName = apiUserName;
        this.userNameFromCoreApp = userNameFromCoreApp;
        this.clientRefID = clientRefID;
        this.transactionType = transactionType;
        this.transactionAmount = transactionAmount;
        this.shopName = shopName;
        this.brandName = brandName;
        this.paramB = paramB;
        this.paramC = paramC;
        this.agentID = agentID;
        this.location = location;
        this.headerSecrets = headerSecrets;
        this.skipReceipt = skipReceipt;
        this.passKey = passKey;
    }
}
