package com.sdk.matmsdk.utils

/**
 * Hands the result of the mATM service back to the app that started it: the transaction response as JSON when a
 * transaction was made, or the reason it was not.
 */
interface MATMOnFinishListener {
    /**
     * Gets the card reader's JSON response of a completed transaction.
     */
    fun onMatmSDKFinish(s: String)
    /**
     * Gets either an error message or the card reader's JSON of a failed transaction.
     */
    fun onMatmSDKFailure(s: String)
}
