package com.sdk.matmsdk.utils.constants

import android.Manifest
import com.sdk.matmsdk.FetchUiDataRes
import com.sdk.matmsdk.MatmTransactionResponse
import com.sdk.matmsdk.utils.MATMOnFinishListener

/**
 * The SDK's state for one run of the mATM service: the app's listener, what the app's request data set (credentials,
 * shop, brand, device), the screen configuration, the transaction's response and the errors to show.
 */
object MatmSdkConstants {
    /**
     * Process-wide; while null, results are not reported to the app.
     */
    var MATMOnFinishListener: MATMOnFinishListener? = null

    /**
     * Null until the app's request is read; "" afterwards when a field is missing.
     */
    var CLIENT_ID: String? = null
    var CLIENT_SECRET: String? = null
    var API_USER_NAME: String? = null
    var ADMIN_NAME = ""
    var BANK_CODE = ""
    var SHOP_NAME = ""
    var BRAND_NAME = ""
    var DEVICE_TYPE = ""

    /** Text of the error screen, and the card reader's error code (4001, 4046, 4003, 4011, 4006) of the other one. */
    var ERROR_DATA: String? = null
    /**
     * 0 when the card reader gave no numeric code.
     */
    var ERROR_2_DATA = 0

    var matmTransactionResponse: MatmTransactionResponse? = null
    /**
     * Null until the screen configuration is loaded.
     */
    var uiResponseData: FetchUiDataRes? = null

    /** Storage permissions for writing the receipt: before API 33, and from API 33 on. */
    val permissionsList = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * The READ_MEDIA_ permissions exist only from API 33 on.
     */
    val permissionsList1 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
    )

    /** The result screen's configuration used when the server gives none. */
    const val staticData = """{"data":{"version":"1","ui_json":{"matmUi":{"column":{
"statusCard":{"SuccessImageUrl":"","FailImageUrl":"","CardBackgroundImage":"",
 "CardTypeImage":{"visaCard":"","rupayCard":"","masterCard":""}},
"transactionIdLabel":{"text":"Transaction ID","fontSize":"14"},
"transactionTypeLabel":{"text":"Transaction Type","fontSize":"14"},
"viewReceiptButton":{"backgroundColor":"#34485C","iconUrl":"","label":{"text":"View Receipt","fontSize":"14"},
 "shape":{"cornerRadius":{"topStart":"8","topEnd":"8","bottomStart":"8","bottomEnd":"8"}}},
"downloadButton":{"backgroundColor":"#1E7B45","iconUrl":"","label":{"text":"Download","fontSize":"14"},
 "shape":{"cornerRadius":{"topStart":"8","topEnd":"8","bottomStart":"8","bottomEnd":"8"}}},
"printButton":{"backgroundColor":"#0E5A8A","iconUrl":"","label":{"text":"Print","fontSize":"14"},
 "shape":{"cornerRadius":{"topStart":"8","topEnd":"8","bottomStart":"8","bottomEnd":"8"}}},
"closeButton":{"backgroundColor":"#B3261E","iconUrl":"","label":{"text":"Close","fontSize":"14"},
 "shape":{"cornerRadius":{"topStart":"8","topEnd":"8","bottomStart":"8","bottomEnd":"8"}}},
"receiptDialog":{"closeBtnColor":"#B3261E","Text":{"value":"Close","fontSize":"14"},
 "Shape":{"RoundedCornerShape":{"topStart":"8","topEnd":"8","bottomStart":"8","bottomEnd":"8"}}}
}}}}}"""
}
