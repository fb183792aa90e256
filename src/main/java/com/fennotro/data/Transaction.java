/*
 * A serializable record of one transaction, with its operator, number, amount, status, IDs,
 * timestamp, circle, error text, and four optional strings. Because it is Serializable,
 * TransactionAdapter can pass a whole instance to the details screen as an Intent extra. Both
 * constructors take only Strings. They differ only in whether a consumer name is supplied, and
 * that name defaults to "".
 */
package com.fennotro.data;

import java.io.Serializable;

public class Transaction implements Serializable {

    /**
     * The fields use capitalised names. Setters whose parameter name differs only in case assign
     * without this, and Java's case-sensitive names keep the two apart.
     */
    private String Operator, Number, Status, Amount, TransactionID, TransactionDateTime, OperatorReference, Circle, ServiceType, Error, OperatorImage, OperatorID, CircleID, ConsumerName, optional1, optional2, optional3, optional4;

    /**
     * This constructor takes 17 arguments, with no consumer name, and it stores "" so
     * getConsumerName never returns null for these records. The argument order (operatorID first,
     * circleID before circle) differs from the field declaration order.
     */
    public Transaction(String operatorID, String operator, String number, String status, String amount, String transactionID, String transactionDateTime, String operatorReference, String circleID, String circle, String serviceType, String error, String operatorImage, String optional1, String optional2, String optional3, String optional4) {
        this.OperatorID = operatorID;
        this.Operator = operator;
        this.Number = number;
        this.Status = status;
        this.Amount = amount;
        this.TransactionID = transactionID;
        this.TransactionDateTime = transactionDateTime;
        this.OperatorReference = operatorReference;
        this.CircleID = circleID;
        this.Circle = circle;
        this.ServiceType = serviceType;
        this.Error = error;
        this.OperatorImage = operatorImage;
        // An empty string, not null, so text views that show the consumer name need no null check.
        this.ConsumerName = "";
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
    }

    /**
     * This constructor takes 18 arguments, with consumerName between operatorImage and optional1.
     * Because every argument is a String, the compiler picks the overload by count alone, and a
     * shifted argument compiles silently.
     */
    public Transaction(String operatorID, String operator, String number, String status, String amount, String transactionID, String transactionDateTime, String operatorReference, String circleID, String circle, String serviceType, String error, String operatorImage, String consumerName, String optional1, String optional2, String optional3, String optional4) {
        this.OperatorID = operatorID;
        this.Operator = operator;
        this.Number = number;
        this.Status = status;
        this.Amount = amount;
        this.TransactionID = transactionID;
        this.TransactionDateTime = transactionDateTime;
        this.OperatorReference = operatorReference;
        this.CircleID = circleID;
        this.Circle = circle;
        this.ServiceType = serviceType;
        this.Error = error;
        this.OperatorImage = operatorImage;
        this.ConsumerName = consumerName;
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    /**
     * TransactionAdapter compares this text with TransactionStatus integer codes turned into
     * strings. For example, "1" shows as success and "3" as pending.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * TransactionAdapter shows this with a "Tx. ID " prefix and sends it to the Dispute screen as
     * the "TransactionID" extra.
     */
    public String getTransactionID() {
        return TransactionID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public String getTransactionDateTime() {
        return TransactionDateTime;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        TransactionDateTime = transactionDateTime;
    }

    public String getOperatorReference() {
        return OperatorReference;
    }

    public void setOperatorReference(String operatorReference) {
        OperatorReference = operatorReference;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getCircleID() {
        return CircleID;
    }

    public void setCircleID(String circleID) {
        CircleID = circleID;
    }

    /**
     * This holds only the image name. TransactionAdapter appends it to
     * URLPaths.OPERATOR_IMAGE_PATH to build the URL it loads.
     */
    public String getOperatorImage() {
        return OperatorImage;
    }

    public void setOperatorImage(String operatorImage) {
        OperatorImage = operatorImage;
    }

    public String getConsumerName() {
        return ConsumerName;
    }

    public void setConsumerName(String consumerName) {
        ConsumerName = consumerName;
    }

    /**
     * The four optional values are stored and returned as given. This class gives them no meaning.
     */
    public String getOptional1() {
        return optional1;
    }

    public void setOptional1(String optional1) {
        this.optional1 = optional1;
    }

    public String getOptional2() {
        return optional2;
    }

    public void setOptional2(String optional2) {
        this.optional2 = optional2;
    }

    public String getOptional3() {
        return optional3;
    }

    public void setOptional3(String optional3) {
        this.optional3 = optional3;
    }

    public String getOptional4() {
        return optional4;
    }

    public void setOptional4(String optional4) {
        this.optional4 = optional4;
    }
}
