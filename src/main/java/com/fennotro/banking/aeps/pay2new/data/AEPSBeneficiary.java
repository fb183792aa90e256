package com.fennotro.banking.aeps.pay2new.data;

import java.io.Serializable;

/**
 * A bank account that AEPS balance is settled to; is_verified is "1" once the account is verified.
 */
public class AEPSBeneficiary implements Serializable {

    private String beneficiary_id, beneficiary_name, account_number, ifsc_code, bank_name, is_verified;

    public AEPSBeneficiary(String beneficiary_id, String beneficiary_name, String account_number, String ifsc_code, String bank_name, String is_verified) {
        this.beneficiary_id = beneficiary_id;
        this.beneficiary_name = beneficiary_name;
        this.account_number = account_number;
        this.ifsc_code = ifsc_code;
        this.bank_name = bank_name;
        this.is_verified = is_verified;
    }

    public String getBeneficiary_id() {
        return beneficiary_id;
    }

    public String getBeneficiary_name() {
        return beneficiary_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getIs_verified() {
        return is_verified;
    }
}
