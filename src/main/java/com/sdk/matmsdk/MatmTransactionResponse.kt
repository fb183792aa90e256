/*
 * Holds one transaction result as mutable, nullable strings named exactly as their upper-case
 * source keys. It also offers camel-case read-only accessors over most of them.
 */
package com.sdk.matmsdk

data class MatmTransactionResponse(
    var flag: String? = null,
    var TRANSACTION_ID: String? = null,
    var TRANSACTION_TYPE: String? = null,
    var TRANSACTION_AMOUNT: String? = null,
    var RRN_NO: String? = null,
    var RESPONSE_CODE: String? = null,
    var APP_NAME: String? = null,
    var AID: String? = null,
    var AMOUNT: String? = null,
    var MID: String? = null,
    var TID: String? = null,
    var TXN_ID: String? = null,
    var INVOICE: String? = null,
    var CARD_TYPE: String? = null,
    var APPR_CODE: String? = null,
    var CARD_NUMBER: String? = null,
    var CARD_HOLDERNAME: String? = null,
    var status_code: String? = null,
    var date_time: String? = null,
) {
    /**
     * Each accessor reads its backing var on every call, so later assignments show through. Only
     * flag, APP_NAME, AID, TXN_ID, INVOICE and APPR_CODE lack an accessor.
     */
    val transactionId get() = TRANSACTION_ID
    val transactionType get() = TRANSACTION_TYPE
    val transactionAmount get() = TRANSACTION_AMOUNT
    val rrnNo get() = RRN_NO
    val mid get() = MID
    val tid get() = TID
    val cardType get() = CARD_TYPE
    val cardNumber get() = CARD_NUMBER
    val amount get() = AMOUNT
    val cardHolderName get() = CARD_HOLDERNAME
    val statusCode get() = status_code
    val responseCode get() = RESPONSE_CODE
    val dateTime get() = date_time
}
