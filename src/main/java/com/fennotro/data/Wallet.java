/*
 * Serializable value object for one wallet transaction row: a date, a type, credit, debit and
 * balance amounts, and optional recharge number, remark, transaction id and operator name.
 * WalletAdapter reads it through the getters to fill one list row.
 */
package com.fennotro.data;

import java.io.Serializable;
import java.math.BigDecimal;

public class Wallet implements Serializable {
    /**
     * WalletAdapter treats the text "null" in txn_id or operator_name as absent, but it calls
     * methods on both values, so neither may be a real null there.
     */
    private String TransactionDate, TransactionType, RechargeNumber, CustomerRemark, txn_id, operator_name;
    /**
     * BigDecimal keeps exact decimal amounts; WalletAdapter compares them with zero and prints
     * them with toPlainString, so none of the three may be null.
     */
    private BigDecimal CreditAmount, DebitAmount, Balance;

    /**
     * The parameter order (date, credit, debit, balance, remark, type, number, txn_id,
     * operator_name) differs from the field declaration order, so callers must match this list.
     */
    public Wallet(String TransactionDate, BigDecimal CreditAmount, BigDecimal DebitAmount, BigDecimal Balance, String CustomerRemark, String TransactionType, String RechargeNumber, String txn_id, String operator_name) {
        this.TransactionDate = TransactionDate;
        this.CreditAmount = CreditAmount;
        this.DebitAmount = DebitAmount;
        this.Balance = Balance;
        this.CustomerRemark = CustomerRemark;
        this.TransactionType = TransactionType;
        this.RechargeNumber = RechargeNumber;
        this.txn_id = txn_id;
        this.operator_name = operator_name;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String TransactionDate) {
        this.TransactionDate = TransactionDate;
    }

    public BigDecimal getCreditAmount() {
        return CreditAmount;
    }

    public void setCreditAmount(BigDecimal CreditAmount) {
        this.CreditAmount = CreditAmount;
    }

    public BigDecimal getDebitAmount() {
        return DebitAmount;
    }

    public void setDebitAmount(BigDecimal DebitAmount) {
        this.DebitAmount = DebitAmount;
    }

    public BigDecimal getBalance() {
        return Balance;
    }

    public void setBalance(BigDecimal Balance) {
        this.Balance = Balance;
    }

    public String getCustomerRemark() {
        return CustomerRemark;
    }

    public void setCustomerRemark(String CustomerRemark) {
        this.CustomerRemark = CustomerRemark;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(String TransactionType) {
        this.TransactionType = TransactionType;
    }

    public String getRechargeNumber() {
        return RechargeNumber;
    }

    /**
     * The parameter is lower-case, so the plain assignment still targets the field.
     */
    public void setRechargeNumber(String rechargeNumber) {
        RechargeNumber = rechargeNumber;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getOperator_name() { return operator_name; }

    public void setOperator_name(String operator_name) { this.operator_name = operator_name; }
}
