package com.sdk.matmsdk

/**
 * Every field is nullable and mutable, with a default, so any subset of the transaction result can
 * be filled in later.
 */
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
)
