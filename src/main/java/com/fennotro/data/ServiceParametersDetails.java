/*
 * A serializable value object describing one input parameter of a service: a display name, a
 * backend key, field and validation settings, bill fetch and pay settings, and a current value.
 * Every property is a plain String with a getter and a setter, and nothing here parses or checks
 * the values. Callers fill it through the constructor and then read or overwrite single
 * properties.
 */
package com.fennotro.data;

import java.io.Serializable;

public class ServiceParametersDetails implements Serializable {

    /**
     * Flag-like properties such as required, is_number, bill_fetch and bill_pay, and the numeric
     * maxlength, are kept as raw strings. Any code that tests them must compare or parse the text
     * itself.
     */
    private String paramName, backendName, field, required, maxlength, is_number, extra_parameter, value, operator_check, bill_fetch, bill_pay, capital, data;

    /**
     * The argument order is not the field order: value is the last argument, even though the
     * fields declare it eighth. Both value and data are Strings, so swapping them compiles without
     * complaint and silently misplaces the data.
     */
    public ServiceParametersDetails(String paramName, String backendName, String field, String required, String maxlength, String is_number, String extra_parameter, String operator_check, String bill_fetch, String bill_pay, String capital, String data, String value) {
        this.paramName = paramName;
        this.backendName = backendName;
        this.field = field;
        this.required = required;
        this.maxlength = maxlength;
        this.is_number = is_number;
        this.extra_parameter = extra_parameter;
        this.value = value;
        this.operator_check = operator_check;
        this.bill_fetch = bill_fetch;
        this.bill_pay = bill_pay;
        this.capital = capital;
        this.data = data;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getBackendName() {
        return backendName;
    }

    public void setBackendName(String backendName) {
        this.backendName = backendName;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getIs_number() {
        return is_number;
    }

    public void setIs_number(String is_number) {
        this.is_number = is_number;
    }

    public String getExtra_parameter() {
        return extra_parameter;
    }

    public void setExtra_parameter(String extra_parameter) {
        this.extra_parameter = extra_parameter;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOperator_check() {
        return operator_check;
    }

    public void setOperator_check(String operator_check) {
        this.operator_check = operator_check;
    }

    public String getBill_fetch() {
        return bill_fetch;
    }

    public void setBill_fetch(String bill_fetch) {
        this.bill_fetch = bill_fetch;
    }

    public String getBill_pay() {
        return bill_pay;
    }

    public void setBill_pay(String bill_pay) {
        this.bill_pay = bill_pay;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
