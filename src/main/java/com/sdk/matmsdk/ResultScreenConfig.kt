/*
 * Gson-mapped configuration for a result screen. Each JSON key named in @SerializedName fills one
 * nullable property, and any key absent from the JSON leaves that property null. Nested objects
 * map to their own config types, while padding is kept as a raw string.
 */
package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

data class ResultScreenConfig(
    @SerializedName("TransactionTypeText")
    val transactionTypeText: TransactionTypeText  ? = null,

    @SerializedName("padding")
    val padding: String ? = null,

    @SerializedName("ViewTxnDetailButton")
    val viewTxnDetailButton: ViewTxnDetailButton ? = null,

    @SerializedName("FinishButton")
    val finishButton: FinishButton ?= null,

    @SerializedName("PrintButton")
    val printButton: PrintButton  ? = null,

    @SerializedName("DownloadButton")
    val downloadButton: DownloadButton  ? = null,

    @SerializedName("TransactionIDText")
    val transactionIDText: TransactionIDText ? = null,

    @SerializedName("Image")
    val image: ImageConfig ? = null,

    @SerializedName("CloseButton")
    val closeButton: CloseButton  ? = null
){
    /**
     * Labels the output "Column(" instead of the class name, so logs show that label. Each nested
     * config prints through its own toString.
     */
    override fun toString(): String {
        return "Column(" +
            "transactionTypeText=$transactionTypeText, " +
            "padding=$padding, " +
            "viewTxnDetailButton=$viewTxnDetailButton, " +
            "finishButton=$finishButton, " +
            "printButton=$printButton, " +
            "downloadButton=$downloadButton, " +
            "transactionIDText=$transactionIDText, " +
            "image=$image, " +
            "closeButton=$closeButton)"
    }
}
