package com.sdk.matmsdk

import com.google.gson.annotations.SerializedName

/** The result screen's configuration. */
data class MatmUi(
    @SerializedName("column")
    val column: UiColumn? = null
)

/** The parts of the result screen, top to bottom. */
data class UiColumn(
    @SerializedName("statusCard")
    val statusCard: Image? = null,
    @SerializedName("transactionIdLabel")
    val transactionIdLabel: UiLabel? = null,
    @SerializedName("transactionTypeLabel")
    val transactionTypeLabel: UiLabel? = null,
    @SerializedName("viewReceiptButton")
    val viewReceiptButton: UiButton? = null,
    @SerializedName("downloadButton")
    val downloadButton: UiButton? = null,
    @SerializedName("printButton")
    val printButton: UiButton? = null,
    @SerializedName("closeButton")
    val closeButton: UiButton? = null,
    @SerializedName("receiptDialog")
    val receiptDialog: CloseButton? = null
)

/** A text and its size in sp, as text. */
data class UiLabel(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("fontSize")
    val fontSize: String? = null
)

/** A button: colour (#RRGGBB), icon, label and corner radii in dp. */
data class UiButton(
    @SerializedName("backgroundColor")
    val backgroundColor: String? = null,
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
    @SerializedName("label")
    val label: UiLabel? = null,
    @SerializedName("shape")
    val shape: UiShape? = null
)

/**
 * A button shape carries only its corner radii; absent radii stay null.
 */
data class UiShape(
    @SerializedName("cornerRadius")
    val cornerRadius: BorderSpec? = null
)
