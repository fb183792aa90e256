// Stand-in for PayU CheckoutPro: the payment a checkout is opened for.
package com.payu.base.models;

import java.util.HashMap;
import java.util.Map;

public class PayUPaymentParams {
    private final Builder builder;

    private PayUPaymentParams(Builder builder) {
        this.builder = builder;
    }

    public String getKey() {
        return builder.key;
    }

    public String getTransactionId() {
        return builder.transactionId;
    }

    public String getAmount() {
        return builder.amount;
    }

    public String getProductInfo() {
        return builder.productInfo;
    }

    public String getFirstName() {
        return builder.firstName;
    }

    public String getEmail() {
        return builder.email;
    }

    public String getPhone() {
        return builder.phone;
    }

    public String getSurl() {
        return builder.surl;
    }

    public String getFurl() {
        return builder.furl;
    }

    public Map<String, ?> getAdditionalParams() {
        return builder.additionalParams;
    }

    public static class Builder {
        private String amount;
        private Boolean isProduction;
        private String productInfo;
        private String key;
        private String phone;
        private String transactionId;
        private String firstName;
        private String email;
        private String surl;
        private String furl;
        private String userCredential;
        private Map<String, ?> additionalParams = new HashMap<>();

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setIsProduction(Boolean isProduction) {
            this.isProduction = isProduction;
            return this;
        }

        public Builder setProductInfo(String productInfo) {
            this.productInfo = productInfo;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setSurl(String surl) {
            this.surl = surl;
            return this;
        }

        public Builder setFurl(String furl) {
            this.furl = furl;
            return this;
        }

        public Builder setUserCredential(String userCredential) {
            this.userCredential = userCredential;
            return this;
        }

        public Builder setAdditionalParams(HashMap<String, ?> additionalParams) {
            this.additionalParams = additionalParams;
            return this;
        }

        public PayUPaymentParams build() {
            return new PayUPaymentParams(this);
        }
    }
}
