/*
 * Serializable holder for one operator's service settings, filled through the constructor and read
 * or changed through plain getters and setters. Every value except paramsList is kept as a string,
 * so flags and amount limits are parsed, if at all, by callers.
 */
package com.fennotro.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also serializes paramsList, so each ServiceParametersDetails
 * in it must itself be serializable or writing fails with NotSerializableException.
 */
public class ServiceParameters implements Serializable {

    private String operator_id;
    private String operator_name;
    private String operator_code;
    private String service_id;
    private String icon;
    /**
     * The has_ fields are strings, not booleans; no value is checked or converted here.
     */
    private String has_plan;
    private String has_roffer;
    private String has_promo;
    private String has_bill;
    private String status;
    /**
     * Held by reference: the constructor, getter and setter share the caller's list without
     * copying, so changes made through any of them are seen by every holder.
     */
    private ArrayList<ServiceParametersDetails> paramsList;

    private String services;
    private String amount_editable;
    private String plan_sheet;
    private String operator_remark;
    private String amount_remark;
    private String number_remark;
    private String customer_care;
    /**
     * min_amount and max_amount are unparsed strings. Comparing them as text would order "100"
     * before "20", so numeric checks must parse them first.
     */
    private String min_amount;
    private String max_amount;
    private String charges;

    /**
     * Takes 21 positional values, 20 of them strings. Swapping two string arguments compiles but
     * stores a value under the wrong field. paramsList is the eleventh argument.
     */
    public ServiceParameters(String operator_id, String operator_name, String operator_code, String service_id, String icon, String has_plan, String has_roffer,
                             String has_promo, String has_bill, String status, ArrayList<ServiceParametersDetails> paramsList, String services, String amount_editable,
                             String plan_sheet, String operator_remark, String amount_remark, String number_remark, String customer_care, String min_amount,
                             String max_amount, String charges) {
        this.operator_id = operator_id;
        this.operator_name = operator_name;
        this.operator_code = operator_code;
        this.service_id = service_id;
        this.icon = icon;
        this.has_plan = has_plan;
        this.has_roffer = has_roffer;
        this.has_promo = has_promo;
        this.has_bill = has_bill;
        this.status = status;
        this.paramsList = paramsList;
        this.services = services;
        this.amount_editable = amount_editable;
        this.plan_sheet = plan_sheet;
        this.operator_remark = operator_remark;
        this.amount_remark = amount_remark;
        this.number_remark = number_remark;
        this.customer_care = customer_care;
        this.min_amount = min_amount;
        this.max_amount = max_amount;
        this.charges = charges;
    }

    /**
     * Returns the stored list itself, so edits to it change this object.
     */
    public ArrayList<ServiceParametersDetails> getParamsList() {
        return paramsList;
    }

    /**
     * Replaces the list reference; a null is stored as is.
     */
    public void setParamsList(ArrayList<ServiceParametersDetails> paramsList) {
        this.paramsList = paramsList;
    }

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getOperator_code() {
        return operator_code;
    }

    public void setOperator_code(String operator_code) {
        this.operator_code = operator_code;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHas_plan() {
        return has_plan;
    }

    public void setHas_plan(String has_plan) {
        this.has_plan = has_plan;
    }

    public String getHas_roffer() {
        return has_roffer;
    }

    public void setHas_roffer(String has_roffer) {
        this.has_roffer = has_roffer;
    }

    public String getHas_promo() {
        return has_promo;
    }

    public void setHas_promo(String has_promo) {
        this.has_promo = has_promo;
    }

    public String getHas_bill() {
        return has_bill;
    }

    public void setHas_bill(String has_bill) {
        this.has_bill = has_bill;
    }

    /**
     * Stored as received; no status values are defined or checked here.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    /**
     * amount_editable is a string flag, and its accepted values are not defined in this class.
     */
    public String getAmount_editable() {
        return amount_editable;
    }

    public void setAmount_editable(String amount_editable) {
        this.amount_editable = amount_editable;
    }

    public String getPlan_sheet() {
        return plan_sheet;
    }

    public void setPlan_sheet(String plan_sheet) {
        this.plan_sheet = plan_sheet;
    }

    public String getOperator_remark() {
        return operator_remark;
    }

    public void setOperator_remark(String operator_remark) {
        this.operator_remark = operator_remark;
    }

    public String getAmount_remark() {
        return amount_remark;
    }

    public void setAmount_remark(String amount_remark) {
        this.amount_remark = amount_remark;
    }

    public String getNumber_remark() {
        return number_remark;
    }

    public void setNumber_remark(String number_remark) {
        this.number_remark = number_remark;
    }

    public String getCustomer_care() {
        return customer_care;
    }

    public void setCustomer_care(String customer_care) {
        this.customer_care = customer_care;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    /**
     * Returned as the raw string given to the constructor or setter, including null.
     */
    public String getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    /**
     * charges is kept as text like the other amounts, and no arithmetic is done on it here.
     */
    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }
}
