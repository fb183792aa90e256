/*
 * Carries an operator's id, name, image name, optional order amount and an in-memory image as one
 * Serializable value, and also holds fixed numeric ids for payout and payment routes. All ids and
 * amounts are kept as strings. toString returns the name alone, which is the text an ArrayAdapter
 * shows for each item.
 */
package com.fennotro.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Operator implements Serializable {
    String operator_id, operator_name,image_name;

    String order_amount;
    /**
     * Transient because Bitmap is not Serializable, so a deserialized copy has this field null and
     * only image_name survives.
     */
    transient Bitmap operator_image;
    public static final Integer PAYOUT_1_IMPS_ID = 153;
    public static final Integer PAYOUT_2_IMPS_ID = 1134;
    public static final Integer PAYOUT_1_NEFT_ID = 617;
    public static final Integer PAYOUT_2_NEFT_ID = 1133;
    //Payu Money
    public static Integer PAYUMONEY_NETBANKING_ID = 676;
    /**
     * These ids are not final, unlike the payout ids, so an assignment anywhere changes the value
     * that every reader sees.
     */
    public static Integer PAYUMONEY_WALLET_ID = 677;
    public static Integer PAYUMONEY_CREDIT_CARD_ID = 678;
    public static Integer PAYUMONEY_UPI_ID = 679;
    public static Integer PAYUMONEY_DEBIT_CARD_ID = 680;
    public static final Integer UPI_GATEWAY_ID = 668;

    public Operator(String operator_id, String operator_name, String image_name, Bitmap operator_image) {
        this.operator_id = operator_id;
        this.operator_name = operator_name;
        this.image_name = image_name;
        this.operator_image = operator_image;
    }

    /**
     * Same as the four-argument constructor but also sets order_amount, which otherwise stays
     * null.
     */
    public Operator(String operator_id, String operator_name, String image_name, String order_amount, Bitmap operator_image) {
        this.operator_id = operator_id;
        this.operator_name = operator_name;
        this.image_name = image_name;
        this.order_amount = order_amount;
        this.operator_image = operator_image;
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

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public Bitmap getOperator_image() {
        return operator_image;
    }

    public void setOperator_image(Bitmap operator_image) {
        this.operator_image = operator_image;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    /**
     * Returns only the name, so operators with equal names print the same, and a null name prints
     * as null.
     */
    @Override
    public String toString() {
        return operator_name;
    }
}
