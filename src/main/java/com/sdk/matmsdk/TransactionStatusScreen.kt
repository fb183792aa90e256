/*
 * Shows the result of a card transaction on a Compose screen. Labels, colours, icons and button
 * shapes come from the matmUi column config in viewModel.uiData, and field values come from the
 * shared MatmSdkConstants.matmTransactionResponse. The screen normalizes those values, picks
 * success or failure text and images, and offers buttons that open a receipt dialog, save a PDF,
 * print, or finish the Activity. Printing goes through printOnDevice, which branches on
 * Build.MODEL and SDK level. On the Bluetooth path it sets viewModel.error to true; on the next
 * recomposition, with showdialog also true, a printer picker opens, and its callback calls
 * printTransactionReceipt with the values computed on that pass.
 */
package com.sdk.matmsdk

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import coil.annotation.ExperimentalCoilApi
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.isu.printer_library.vriddhi.AEMPrinter
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wraps the status screen in a padded column that scrolls vertically, so the full layout stays
 * reachable on short screens.
 */
@Composable
fun TransactionStatusRoot(viewModel: AuthTestViewModel) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TransactionStatusScreen(viewModel)
    }
}

/**
 * Renders nothing unless both the matmUi column config and the stored transaction response are
 * non-null. Plain local vars are recomputed on every recomposition, while values held in remember
 * survive between recompositions.
 */
@Composable
fun TransactionStatusScreen(viewModel: AuthTestViewModel) {
    // Reading uiData through the delegate subscribes this composable to that state, so a new
    // config value causes recomposition.
    val uiData by viewModel.uiData
    val currentDateAndTime = SimpleDateFormat(
        "dd-MM-yyyy HH:mm:ss",
        Locale.ENGLISH
    ).format(
        Calendar.getInstance().time
    )
    // Controls the receipt dialog: the first full-width button sets it true, and the dialog's
    // dismiss callback sets it false again.
    val showPrinter = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // A back press finishes the host Activity. The cast requires LocalContext to be an Activity,
    // otherwise it throws ClassCastException.
    BackHandler(enabled = true) {
        (context as Activity).finish()
    }
    // Drives printer selection. The Print button toggles it, printOnDevice may reset it to false,
    // and the picker callback clears it after printing.
    val showdialog = remember { mutableStateOf(false) }
    // Local and reset to null on each recomposition. It is assigned only inside the picker
    // callback, from PrinterHolder.
    var mAemprinter: AEMPrinter? = null

    // The later !! on this value assumes the device exposes a Bluetooth service.
    val bluetoothManager = context.getSystemService(BluetoothManager::class.java)
    var adapter: BluetoothAdapter? = null
    // Launcher for the system request to enable Bluetooth. Only RESULT_OK shows a toast, and
    // printing does not resume either way; Print must be pressed again.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                Toast
                    .makeText(
                        context,
                        "Bluetooth Enabled",
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }
    // These start empty and are overwritten inside the response block below. They are plain vars,
    // not state, so changing them alone never triggers recomposition.
    var transactionName = ""
    var balanceName = ""
    var statusName = ""
    var dateTime = ""
    var refNo = ""
    var mid = ""
    var tid = ""
    var cardType = ""
    var cardNumber = ""
    var cardState = ""
    var amount = ""
    var transactionType = ""
    var responseCode = ""
    // Remembered URL and placeholder drawable for the status icon. The success or failure branch
    // sets both before the image request is built.
    val urlForSuccessOrFailedImages = remember {
        mutableStateOf("")
    }
    val iconPlaceholder = remember {
        mutableStateOf(R.drawable.ic_failed_icon)
    }
    // URL and placeholder for the card background, filled from col.statusCard.cardBackgroundImage.
    val cardBg = remember {
        mutableStateOf("")
    }
    val cardBgPlaceholder = remember {
        mutableStateOf(R.drawable.ic_card_background)
    }
    // Everything below reads styling from col. The !! dereferences require the config to supply
    // statusCard images, button colours, shapes, icon URLs and label font sizes; otherwise a
    // NullPointerException is thrown during composition.
    uiData?.data?.uiJson?.matmUi?.column?.let { col ->
        var cardTypeImage: Painter = painterResource(id = R.drawable.ic_rupaycard_icon)

        // Values come from the shared MatmSdkConstants field, not from a parameter, so the
        // response must be stored there before this screen composes.
        MatmSdkConstants.matmTransactionResponse?.let { matm ->
            Log.d("Transaction Response: ", matm.toString())
            // Only a flag equal to "failure" (any case) takes the failed path; null, empty or any
            // other value is treated as success. The var error is reused later as the secondary
            // message text.
            var error = matm.flag ?: ""
            // Every missing field becomes "N/A", so later string code never sees null.
            transactionType = matm.transactionType ?: "N/A"
            val transactionId = matm.transactionId ?: "N/A"
            refNo = matm.rrnNo ?: "N/A"
            mid = matm.mid ?: "N/A"
            tid = matm.tid ?: "N/A"
            cardType = matm.cardType ?: "N/A"
            cardNumber = matm.cardNumber ?: "N/A"
            amount = matm.amount ?: "N/A"
            var transactionAmount = matm.transactionAmount ?: "N/A"
            responseCode = matm.responseCode ?: "N/A"
            val cardHolderName = matm.cardHolderName ?: "N/A"
            cardState = matm.statusCode ?: "N/A"
            dateTime = matm.dateTime ?: "N/A"

            // Folds "NA" in any case into "N/A". For example, "na" becomes "N/A", while "1250.00"
            // is unchanged.
            amount = if (amount.equals("N/A", true) || amount.equals("NA", true)) {
                "N/A"
            } else {
                amount
            }

            // Treats "0", "N/A", "NA" and "null" (any case) as no amount. For example, "0" becomes
            // "N/A", while "500" stays "500".
            transactionAmount =
                if (transactionAmount.equals("0", true)
                    || transactionAmount.equals("N/A", true)
                    || transactionAmount.equals("NA", true)
                    || transactionAmount.equals("null", true)
                ) {
                    "N/A"
                } else {
                    transactionAmount
                }

            // Keeps only the text before the first capital D. For example, "1234XXXX5678D99"
            // becomes "1234XXXX5678"; a value without D, such as "N/A", stays whole.
            if (cardNumber.isNotEmpty()) {
                val cardMaskString = cardNumber.split(Regex("D")).toTypedArray()
                cardNumber = cardMaskString[0]
                val firstTwoDigit = cardNumber.substring(0, 2)
                val mask =
                    firstTwoDigit + cardNumber.substring(2, cardNumber.length - 2)
                cardNumber.replace(mask, "")
            }
            // Declared without a value; Kotlin's definite-assignment rule is met because each
            // branch below assigns it exactly once.
            val textColor: Color
            // Failure headline: responseCode "00" shows the generic failed string. If statusCode
            // was missing (cardState "N/A") and responseCode is "51", getResponseMessage gives the
            // insufficient-funds text. A missing responseCode is "N/A", which is non-empty, so it
            // reaches getResponseMessage and gets its default text. A real statusCode is shown as
            // is.
            if (error.equals("failure", true)) {
                textColor = Color.Red
                cardState = if (responseCode == "00") {
                    context.resources.getString(R.string.transaction_failed)
                } else {
                    if (cardState.equals("N/A", true))
                        if (responseCode.isNotEmpty())
                            getResponseMessage(responseCode)
                        else
                            context.resources.getString(R.string.transaction_failed)
                    else
                        cardState
                }
                // failImageUrl must be present in the config, or the !! throws.
                urlForSuccessOrFailedImages.value = col.statusCard?.failImageUrl!!
                iconPlaceholder.value = R.drawable.ic_failed_icon
                statusName = context.resources.getString(R.string.failed)
                // Only "cash" (any case) counts as a withdrawal; every other type, including
                // "N/A", is labelled balance enquiry.
                if (transactionType.equals(
                        "cash",
                        true
                    )
                ) {
                    transactionName = context.resources.getString(R.string.cash_withdrawal)
                    // Prefixes the rupee sign. For example, "500" becomes "₹ 500", and a
                    // normalized "N/A" becomes "₹ N/A".
                    balanceName = "\u20B9 $transactionAmount"
                } else {
                    transactionName = context.resources.getString(R.string.balance_enquiry)
                    balanceName = "N/A"
                }
                // Clears the secondary message on failure, so only the cardState headline explains
                // the failure.
                error = ""
            } else {
                // Success path. For cash, the headline is the withdrawn amount. For anything else,
                // the headline is the success string and the second line shows the balance, e.g.
                // amount "1250" gives the balance label followed by " Rs. 1250".
                textColor = Color.Green
                urlForSuccessOrFailedImages.value = col.statusCard?.successImageUrl!!
                iconPlaceholder.value = R.drawable.ic_success_icon
                statusName = context.resources.getString(R.string.success)
                if (transactionType.equals(
                        "cash",
                        true
                    )
                ) {
                    transactionName = context.resources.getString(R.string.cash_withdrawal)
                    cardState = "\u20B9 $transactionAmount"
                    balanceName = "\u20B9 $transactionAmount"
                    error = context.resources.getString(R.string.transaction_successful)

                } else {
                    transactionName = context.resources.getString(R.string.balance_enquiry)
                    cardState = context.resources.getString(R.string.success)
                    error = context.resources.getString(R.string.balance_amount) + " Rs. $amount"
                    balanceName = "N/A"

                }
            }

            // Opens the picker only after printOnDevice has reported Bluetooth ready through
            // viewModel.error and showdialog is true. Because this runs in composition, it is
            // evaluated again on every recomposition while both stay true.
            if (showdialog.value && viewModel.error.value) {
                // The callback reads the printer chosen into PrinterHolder, prints with this
                // pass's values, then clears showdialog so the condition above turns false.
                // Arguments are positional: balanceName lands in the transactionAmt parameter and
                // amount in balanceAmt.
                MatmActivity().showPrinterPicker(context, viewModel, showdialog, {
                    mAemprinter = PrinterHolder.getPrinter()
                    adapter = bluetoothManager!!.adapter
                    printTransactionReceipt(
                        transactionId,
                        dateTime,
                        refNo,
                        mid,
                        tid,
                        cardNumber,
                        cardType,
                        balanceName,
                        transactionType,
                        statusName,
                        amount,
                        transactionName,
                        mAemprinter,
                        context
                    )
                    showdialog.value = false
                })
            }
            // Case-insensitive mapping from card type to a configured SVG logo. "MASTER" and
            // "mastercard" share masterCard, and "RUPAY" and "RuPay Debit" share rupayCard; the
            // chosen config URL must be non-null.
            cardTypeImage = when {
                cardType.equals("MASTER", true) -> {
                    createSvgPainter(
                        context,
                        col.statusCard.cardTypeImage?.masterCard!!
                    )
                }
                cardType.equals("mastercard", true) -> {
                    createSvgPainter(
                        context,
                        col.statusCard.cardTypeImage?.masterCard!!
                    )
                }
                cardType.equals("visa", true) -> {
                    createSvgPainter(context, col.statusCard.cardTypeImage?.visaCard!!)
                }
                cardType.equals("RUPAY", true) -> {
                    createSvgPainter(
                        context,
                        col.statusCard.cardTypeImage?.rupayCard!!
                    )
                }
                cardType.equals("RuPay Debit", true) -> {
                    createSvgPainter(
                        context,
                        col.statusCard.cardTypeImage?.rupayCard!!
                    )
                }
                else -> {
                    cardTypeImage
                }
            }
            // cardBackgroundImage is required by the !!. The placeholder drawable shows while it
            // loads.
            cardBg.value = col.statusCard.cardBackgroundImage!!
            cardBgPlaceholder.value = R.drawable.ic_card_background
            // Builds a Coil request with SvgDecoder added so SVG URLs can be decoded. The icon
            // placeholder painter is shown until the request finishes.
            val img = ImageRequest.Builder(context)
                .data(urlForSuccessOrFailedImages.value)
                .decoderFactory(SvgDecoder.Factory())
                .build()
            val imgPlaceHolder = painterResource(id = iconPlaceholder.value)
            Image(
                painter = rememberAsyncImagePainter(img, imgPlaceHolder),
                contentDescription = "status icon",
                modifier = Modifier
                    .width(79.28.dp)
                    .height(79.24.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The headline text set by the branches above, coloured red on failure and green
            // otherwise.
            Text(
                text = cardState,
                color = textColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // Secondary line: empty after a failure, otherwise the success text or the balance
            // text.
            Text(
                text = error,
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(10.dp))

            Text(
                text = dateTime,
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )

            // The Box stacks the card background image and the text column at the same spot. Its
            // 200 dp minimum height matches the image height.
            Box(
                modifier = Modifier
                    .defaultMinSize(minHeight = 200.dp)
                    .fillMaxWidth()
                    .padding(5.dp),
                contentAlignment = Alignment.Center
            ) {
                val cardImg = ImageRequest.Builder(context)
                    .data(cardBg.value)
                    .decoderFactory(SvgDecoder.Factory())
                    .build()
                val cardImgPlaceHolder = painterResource(id = cardBgPlaceholder.value)
                Image(
                    painter = rememberAsyncImagePainter(cardImg, cardImgPlaceHolder),
                    contentDescription = "card",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                )
                Column(
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Shows the card number after the split at D.
                    Text(
                        text = cardNumber,
                        color = Color.White,
                        fontSize = 21.sp,
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    Text(
                        text = cardHolderName,
                        color = Color.White,
                        fontSize = 21.sp,
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Shows "₹ amount" for cash and "N/A" for every other type.
                        Text(
                            text = balanceName,
                            color = Color.White,
                            fontSize = 21.sp,
                        )
                        // The content description uses the raw matm.cardType with an "NA"
                        // fallback, not the "N/A"-defaulted local.
                        Image(
                            painter = cardTypeImage,
                            contentDescription = matm.cardType ?: "NA",
                            modifier = Modifier
                                .width(100.dp)
                                .height(50.dp)
                        )

                    }
                }
            }
            // Two equal-weight columns hold the transaction id and the transaction type.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = col.transactionIdLabel?.text ?: "",
                        color = Color.Black,
                        fontSize = col.transactionIdLabel?.fontSize!!.toInt().sp,
                    )
                    // Reads matm.transactionId directly, so a missing id shows "NA" here rather
                    // than the "N/A" used for printing.
                    Text(
                        text = matm.transactionId ?: "NA",
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = col.transactionTypeLabel?.text ?: "",
                        color = Color.Black,
                        fontSize = col.transactionTypeLabel?.fontSize!!.toInt().sp,
                    )
                    Text(
                        text = transactionName,
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Only flips showPrinter; the dialog itself is composed at the end of this block while
            // that state is true.
            Button(
                onClick = { setStateValue(showPrinter, true) },
                modifier = Modifier
                    .withButtonStyle()
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 45.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor(col.viewReceiptButton?.backgroundColor!!)),
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(
                    topStart = col.viewReceiptButton?.shape?.cornerRadius?.topStart!!.toInt().dp,
                    topEnd = col.viewReceiptButton.shape.cornerRadius.topEnd!!.toInt().dp,
                    bottomStart = col.viewReceiptButton.shape.cornerRadius.bottomStart!!.toInt().dp,
                    bottomEnd = col.viewReceiptButton.shape.cornerRadius.bottomEnd!!.toInt().dp
                )
            ) {
                // The icon loads through rememberSvgPainter; iconUrl must be non-null.
                Icon(
                    painter = rememberSvgPainter(context, col.viewReceiptButton.iconUrl!!),
                    contentDescription = "eye symbol"
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = col.viewReceiptButton.label?.text ?: "",
                    fontSize = col.viewReceiptButton.label?.fontSize!!.toInt().sp
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // If permissions are missing, this requests them and returns without saving.
                // Nothing resumes after the grant, so the button must be tapped again.
                Button(
                    onClick = {
                        try {
                            val sdkVersion = Build.VERSION.SDK_INT
                            // Below API 33, a request is made only when both read and write
                            // storage permissions are denied; if either one is granted, saving
                            // proceeds.
                            if (sdkVersion < 33) {
                                if (ActivityCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    ActivityCompat.requestPermissions(
                                        context as Activity,
                                        MatmSdkConstants.permissionsList,
                                        1
                                    )
                                    return@Button
                                }
                            } else if (sdkVersion >= 33
                                && ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                // On API 33 and up, a request is made only when all three media
                                // permissions are denied; if any one is granted, saving proceeds.
                                ActivityCompat.requestPermissions(
                                    context as Activity,
                                    MatmSdkConstants.permissionsList1,
                                    1
                                )
                                return@Button
                            }
                            // The name combines the directory path, epoch milliseconds and refNo.
                            // For example, time 1000 and refNo "R1" give downloadDirectoryPath() +
                            // "1000_R1.pdf". The timestamp keeps repeated saves of one transaction
                            // apart.
                            val time = Date().time
                            val fileName = downloadDirectoryPath() + time + "_" + refNo + ".pdf"
                            // PDF content comes from viewModel.transactionResponse, with a default
                            // MatmTransactionResponse when null. The text on this screen comes
                            // from MatmSdkConstants instead; only dateTime is shared.
                            generateReceiptPdf(
                                fileName,
                                context,
                                viewModel.transactionResponse.value ?: MatmTransactionResponse(),
                                dateTime
                            )
                        } catch (e: Exception) {
                            // Any failure is only logged, and the user sees no message.
                            Log.e("downloadPdf", "TransactionStatusScreen: ${e.printStackTrace()}")
                        }
                    },
                    modifier = Modifier
                        .withButtonStyle()
                        .defaultMinSize(minHeight = 45.dp)
                        .weight(1f),
                    elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(android.graphics.Color.parseColor(col.downloadButton?.backgroundColor!!)),
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(
                        topStart = col.downloadButton?.shape?.cornerRadius?.topStart!!.toInt().dp,
                        topEnd = col.downloadButton.shape.cornerRadius.topEnd!!.toInt().dp,
                        bottomStart = col.downloadButton.shape.cornerRadius.bottomStart!!.toInt().dp,
                        bottomEnd = col.downloadButton.shape.cornerRadius.bottomEnd!!.toInt().dp
                    )
                ) {
                    Icon(
                        painter = rememberSvgPainter(context, col.downloadButton.iconUrl!!),
                        contentDescription = "download"
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = col.downloadButton.label?.text ?: "",
                        fontSize = col.downloadButton.label?.fontSize!!.toInt().sp
                    )
                }
                Spacer(modifier = Modifier.width(30.dp))
                // Toggles showdialog, refreshes the adapter and hands off to printOnDevice. On a
                // first press showdialog goes false to true; if Bluetooth is on, error becomes
                // true and the picker appears on the next recomposition. A press while it is
                // already true flips it to false first.
                Button(
                    onClick = {
                        showdialog.value = !showdialog.value
                        adapter = bluetoothManager!!.adapter
                        printOnDevice(
                            context,
                            viewModel,
                            bluetoothPermissions,
                            adapter,
                            launcher,
                            showdialog,
                            statusName
                        )
                    },
                    modifier = Modifier
                        .withButtonStyle()
                        .defaultMinSize(minHeight = 45.dp)
                        .weight(1f),
                    elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(android.graphics.Color.parseColor(col.printButton?.backgroundColor!!)),
                        contentColor = Color.White
                    ),
                    shape = RoundedCornerShape(
                        topStart = col.printButton?.shape?.cornerRadius?.topStart!!.toInt().dp,
                        topEnd = col.printButton.shape.cornerRadius.topEnd!!.toInt().dp,
                        bottomStart = col.printButton.shape.cornerRadius.bottomStart!!.toInt().dp,
                        bottomEnd = col.printButton.shape.cornerRadius.bottomEnd!!.toInt().dp
                    )
                ) {
                    Icon(
                        painter = rememberSvgPainter(context, col.printButton.iconUrl!!),
                        contentDescription = "print"
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = col.printButton.label?.text ?: "",
                        fontSize = col.printButton.label?.fontSize!!.toInt().sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Finishes the host Activity, like the back handler, and needs the same Activity
            // context.
            Button(
                onClick = { (context as Activity).finish() },
                modifier = Modifier
                    .withButtonStyle()
                    .defaultMinSize(minHeight = 45.dp)
                    .fillMaxWidth(),
                elevation = ButtonDefaults.elevation(defaultElevation = 5.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor(col.closeButton?.backgroundColor!!)),
                    contentColor = Color.White
                ),
                shape = RoundedCornerShape(
                    topStart = col.closeButton?.shape?.cornerRadius?.topStart!!.toInt().dp,
                    topEnd = col.closeButton.shape.cornerRadius.topEnd!!.toInt().dp,
                    bottomStart = col.closeButton.shape.cornerRadius.bottomStart!!.toInt().dp,
                    bottomEnd = col.closeButton.shape.cornerRadius.bottomEnd!!.toInt().dp
                )
            ) {
                Text(
                    text = col.closeButton.label?.text ?: "",
                    fontSize = col.closeButton.label?.fontSize!!.toInt().sp
                )
            }
            // The receipt dialog shows while showPrinter is true; col.receiptDialog supplies its
            // config.
            if (isStateTrue(showPrinter)) {
                TransactionReceiptDialog({ setStateValue(showPrinter, false) }, col.receiptDialog)
            }
        }
    }
}

/**
 * Writing from a click handler makes composables that read this state, such as the check through
 * isStateTrue, recompose.
 */
fun setStateValue(showPrinter: MutableState<Boolean>, b: Boolean) {
    showPrinter.value = b
}

fun isStateTrue(showPrinter: MutableState<Boolean>): Boolean {
    return showPrinter.value
}

/**
 * A composable pass-through to createSvgPainter, which remembers the painter, so it may only be
 * called during composition.
 */
@ExperimentalCoilApi
@Composable
fun rememberSvgPainter(context: Context, url: String?): AsyncImagePainter {
    return createSvgPainter(context, url)
}

/**
 * Prints a receipt with ReceiptBuilder from the stored response, and prints nothing when none is
 * stored. A separate ReceiptBuilder is cleared first, ignoring any exception, and then a fresh one
 * builds header, fields and footer before print. Only MatmException is caught here; other
 * exceptions propagate to the caller.
 */
fun printMatmReceipt(context: Context) {
    try {
        ReceiptBuilder(context).clear()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val builder = ReceiptBuilder(context)
    var msg: String? = null
    try {
        MatmSdkConstants.matmTransactionResponse?.let { matm ->
            val balanceAmt =
                if (matm.amount.equals("N/A", true) || matm.amount == null)
                    "N/A"
                else matm.amount!!
            // null, "0", "N/A" and "null" (any case) print as "N/A"; for example, "0" gives "N/A"
            // and "500" gives "500".
            val transactionAmt =
                if (matm.transactionAmount == null
                    || matm.transactionAmount.equals("0", true)
                    || matm.transactionAmount.equals("N/A", true)
                    || matm.transactionAmount.equals("N/A", true)
                    || matm.transactionAmount.equals("null", true)
                ) {
                    "N/A"
                } else {
                    matm.transactionAmount!!
                }
            // Header styling is applied before the shop name, title and status lines: format,
            // reset, alignment, size 25 and bold.
            builder.setFormat()
            builder.resetStyle()
            builder.setAlignment()
            builder.setTextAlign(1)
            builder.setFontSize(25)
            builder.setBold(true)
            builder.setTextAlign(1)
            builder.addText(MatmSdkConstants.SHOP_NAME)
            builder.addText(context.resources.getString(R.string.receipt))
            // Prints success only when flag equals "success" (any case); null or any other value
            // prints failed. The screen is the reverse: it treats anything except "failure" as
            // success.
            builder.addText(
                (if (matm.flag.equals(
                        "success",
                        true
                    )
                ) context.resources.getString(R.string.success) else context.resources.getString(
                    R.string.failed
                )) + "\n"
            )
            builder.setTextAlign(0)
            builder.setFontSize(22)
            builder.setBold(false)
            builder.addText(context.resources.getString(R.string.txn_id) + "\t" + matm.transactionId)
            builder.addText(context.resources.getString(R.string.date_time) + matm.dateTime)
            builder.addText(context.resources.getString(R.string.rrn_no) + "\t" + matm.rrnNo)
            builder.addText(context.resources.getString(R.string.mid) + "\t" + matm.mid)
            builder.addText(context.resources.getString(R.string.terminal_id) + "\t" + matm.tid)
            builder.addText(context.resources.getString(R.string.card_no) + "\t" + matm.cardNumber)
            // cardType must be non-null or the !! throws. It is uppercased with the default
            // locale.
            builder.addText(context.resources.getString(R.string.card_type) + "\t" + matm.cardType!!
                .uppercase(Locale.getDefault()))
            builder.setTextAlign(0)

            // On failure the balance prints as "N/A". Cash receipts print the normalized
            // transaction amount, while other types always print "N/A" for it.
            if (matm.transactionType.equals("cash", true)) {
                builder.addText(
                    if (matm.flag.equals("failure", ignoreCase = true))
                        context.resources.getString(R.string.balance_amount) + "N/A"
                    else
                        context.resources.getString(R.string.balance_amount) + " Rs." + balanceAmt
                )
                builder.addText(context.resources.getString(R.string.txn_type_cw))
                builder.addText(
                    context.resources.getString(R.string.transaction_amount) + " Rs." + transactionAmt + " \n\n"
                )

            } else {
                builder.addText(
                    if (matm.flag.equals("failure", ignoreCase = true))
                        context.resources.getString(R.string.balance_amount) + "N/A"
                    else
                        context.resources.getString(R.string.balance_amount) + " Rs." + balanceAmt
                )
                builder.addText(context.resources.getString(R.string.txn_type_be))
                builder.addText(
                    context.resources.getString(R.string.transaction_amount) + "N/A" + " \n\n"
                )

            }

            // Footer lines come next, then addLine and print. The final setTextAlign(0) runs after
            // print has been called.
            builder.setTextAlign(2)
            builder.setBold(true)
            builder.addText(context.resources.getString(R.string.thank_you))
            builder.addText(MatmSdkConstants.BRAND_NAME)
            builder.addLine()
            builder.print()
            builder.setTextAlign(0)
        }
    } catch (se: MatmException) {
        se.printStackTrace()
        // The handler runs in a new scope on Dispatchers.Main, so it executes after this function
        // has returned. It receives msg, which is still null.
        CoroutineScope(Dispatchers.Main).launch {
            PrinterExceptionHandler(msg, se, context)
        }
    }
}

/**
 * Picks a print route by exact, case-insensitive model name: two models print on their built-in
 * printer directly, and a third starts ContextInitCoroutine on IO. All other devices go through a
 * Bluetooth check that only verifies permission and adapter state and reports readiness by setting
 * viewModel.error to true. showPrinter is the screen's showdialog, and statusTxt is its
 * statusName.
 */
fun printOnDevice(context: Context, viewModel: AuthTestViewModel, permissions: Array<String>, adapter: BluetoothAdapter?, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>, showPrinter: MutableState<Boolean>, statusTxt: String)
{
    if (Build.MODEL.equals("WPOS-3", true)) {
        // Printing for this model is handled entirely by ReceiptPrinter.start.
        ReceiptPrinter(context).start()
    } else if (Build.MODEL.equals("A910", true)) {
        Log.e(
            "ContentValues",
            "Matm Response Data: " + MatmSdkConstants.matmTransactionResponse
        )
        // The stored response must be set or the !! throws. Each field that follows returns
        // silently when null; for example, a null transactionAmount prints nothing even for a
        // balance enquiry.
        val response =
            MatmSdkConstants.matmTransactionResponse!!
        val txnId = response.transactionId ?: return
        val date = response.dateTime ?: return
        val reffNo = response.rrnNo ?: return
        val mid = response.mid ?: return
        val terminalId = response.tid ?: return
        val cardNumber =
            response.cardNumber ?: return
        val cardType = response.cardType ?: return
        val transactionAmt =
            response.transactionAmount ?: return
        val transactionType =
            response.transactionType ?: return
        val balanceAmt = response.amount ?: return
        // Order matters here: initPrinter runs first, font and indent settings come before each
        // text block, and startPrint runs last.
        PrinterHelper.initPrinter(context)
        PrinterHelper.setFont(
            EFontTypeAscii.FONT_24_48,
            EFontTypeExtCode.FONT_24_48
        )
        // Numeric strings are parsed at runtime, so "110".toShort() is 110. Header and footer use
        // indent 110, and the detail lines reset it to 0.
        PrinterHelper.setLeftIndent("110".toShort())
        PrinterHelper.disableInvert()
        PrinterHelper.printText(MatmSdkConstants.SHOP_NAME)
        PrinterHelper.feedPaper("30".toInt())
        PrinterHelper.setFont(
            EFontTypeAscii.FONT_16_32,
            EFontTypeExtCode.FONT_16_32
        )
        PrinterHelper.printText(context.resources.getString(R.string.receipt))
        PrinterHelper.feedPaper("20".toInt())
        PrinterHelper.setFont(
            EFontTypeAscii.FONT_16_32,
            EFontTypeExtCode.FONT_16_32
        )
        PrinterHelper.setLeftIndent("110".toShort())
        PrinterHelper.printText(statusTxt)
        PrinterHelper.feedPaper("20".toInt())
        PrinterHelper.setFont(
            EFontTypeAscii.FONT_12_24,
            EFontTypeExtCode.FONT_16_32
        )
        PrinterHelper.resetSpacing()
        PrinterHelper.setLeftIndent("0".toShort())
        PrinterHelper.printText("Txn Id :$txnId")
        PrinterHelper.feedPaper("10".toInt())
        PrinterHelper.printText("Date/Time : $date")
        PrinterHelper.feedPaper("10".toInt())
        PrinterHelper.printText("RRN :$reffNo")
        PrinterHelper.feedPaper("10".toInt())
        PrinterHelper.printText("MID :$mid")
        PrinterHelper.feedPaper("10".toInt())
        PrinterHelper.printText("Terminal Id:$terminalId")
        PrinterHelper.feedPaper("10".toInt())
        PrinterHelper.printText("Card No. :$cardNumber")
        PrinterHelper.feedPaper("10".toInt())
        PrinterHelper.printText("Card Type :" + cardType.uppercase())
        PrinterHelper.feedPaper("10".toInt())
        PrinterHelper.setFont(
            EFontTypeAscii.FONT_12_24,
            EFontTypeExtCode.FONT_16_32
        )
        PrinterHelper.resetSpacing()
        PrinterHelper.setLeftIndent("0".toShort())
        if (transactionType.equals(
                "cash",
                ignoreCase = true
            )
        ) {
            // Compares with "FAILED" ignoring case. Since the screen passes statusName, resolved
            // from R.string.failed or R.string.success, the match depends on that resource text.
            if (statusTxt.equals("FAILED", ignoreCase = true)) {
                PrinterHelper.printText("Balance Amount :N/A")
            } else {
                // Strips the rupee sign; for example, a balance of "₹ 500" prints as "Balance
                // Amount :Rs.  500".
                PrinterHelper.printText(
                    "Balance Amount :Rs. " + balanceAmt.replace(
                        "₹",
                        ""
                    )
                )
            }
            PrinterHelper.feedPaper("10".toInt())
            PrinterHelper.printText("Transaction Type :Cash Withdraw")
            PrinterHelper.feedPaper("10".toInt())
            PrinterHelper.printText(
                "Transaction Amount :Rs. " + transactionAmt.replace(
                    "₹",
                    ""
                )
            )
        } else {
            if (statusTxt.equals("FAILED", ignoreCase = true)) {
                PrinterHelper.printText("Balance Amount :N/A")
            } else {
                PrinterHelper.printText(
                    "Balance Amount :Rs. " + balanceAmt.replace(
                        "₹",
                        ""
                    )
                )
            }
            PrinterHelper.feedPaper("10".toInt())
            PrinterHelper.printText("Transaction Type :Balance Enquiry")
            PrinterHelper.feedPaper("10".toInt())
            PrinterHelper.printText("Transaction Amount :N/A")
        }
        PrinterHelper.feedPaper("25".toInt())
        PrinterHelper.setFont(
            EFontTypeAscii.FONT_16_32,
            EFontTypeExtCode.FONT_16_32
        )
        PrinterHelper.setLeftIndent("110".toShort())
        PrinterHelper.printText("Thank You !")
        PrinterHelper.feedPaper("15".toInt())
        PrinterHelper.setFont(
            EFontTypeAscii.FONT_12_24,
            EFontTypeExtCode.FONT_16_32
        )
        PrinterHelper.setLeftIndent("110".toShort())
        // The brand line is printed only when it is non-empty. A 100-unit feed follows before
        // startPrint.
        if (MatmSdkConstants.BRAND_NAME.isNotEmpty()) {
            PrinterHelper.printText(MatmSdkConstants.BRAND_NAME)
        }
        PrinterHelper.feedPaper("100".toInt())
        PrinterHelper.startPrint()
    }
    else if (Build.MODEL.equals("TPS900", true)) {

        Log.e("ContentValues", "Matm Mobiocean Response Data: " + MatmSdkConstants.matmTransactionResponse)
        // Runs in a new scope that is not tied to the screen, so printOnDevice returns at once and
        // no result comes back to the UI.
        CoroutineScope(Dispatchers.IO).launch {
            ContextInitCoroutine(context = context)
        }
    }
    else if (Build.VERSION.SDK_INT <= 30) {
        // Up to API 30 the legacy BLUETOOTH permission is checked. If it is denied, the given
        // array is requested, the picker stays closed, and the function returns.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as Activity,
                permissions,
                1
            )
            showPrinter.value = false
            return
        }
        // adapter must be non-null for the !!. If Bluetooth is on, error becomes true so the
        // picker opens on recomposition. If it is off, the stored printer is cleared, enabling is
        // requested, and the picker is kept closed.
        if (adapter!!.isEnabled) {
            viewModel.error.value = true
            return
        } else {
            PrinterHolder.setPrinter(null)
            val enableBtIntent =
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            launcher.launch(enableBtIntent)
            showPrinter.value = false
            viewModel.error.value = false
        }
    } else {
        // From API 31, BLUETOOTH_CONNECT is a runtime permission, so it is checked instead; the
        // rest of the flow matches the branch above.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as Activity,
                permissions,
                1
            )
            showPrinter.value = false
            return
        }
        if (adapter!!.isEnabled) {
            viewModel.error.value = true
            return
        } else {
            PrinterHolder.setPrinter(null)
            val enableBtIntent =
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            launcher.launch(enableBtIntent)
            showPrinter.value = false
            viewModel.error.value = false
        }
    }
}

/**
 * A composable that remembers a Coil painter for the URL with SvgDecoder added. It must be called
 * during composition, and its remembered slot follows its call site.
 */
@ExperimentalCoilApi
@Composable
fun createSvgPainter(context: Context, url: String?): AsyncImagePainter {
    return rememberAsyncImagePainter(ImageRequest.Builder(context)
        .data(url)
        .decoderFactory(SvgDecoder.Factory())
        .build())
}

/**
 * Writes the command, made from control character 27 followed by fixed text, to the printer. It
 * returns the same string it sent, not a reply read back from the device. IOException from print
 * propagates.
 */
@Throws(IOException::class)
fun queryPrinterStatus(mAemprinter: AEMPrinter): String {
    val query = "" + (27.toChar()) + "~BP|GET|PRN_ST^"
    mAemprinter.print(query)
    return query
}

/**
 * Matches response codes exactly and case-sensitively; for example, "55" gives "Incorrect Pin".
 * Any unknown code, including the "N/A" the screen passes when responseCode was missing, falls
 * through to the generic retry message.
 */
fun getResponseMessage(responseCode: String): String {
    return when (responseCode) {
        "03" -> "Invalid merchant."
        "04" -> "Pick-up."
        "05" -> "DO NOT HONOR"
        "06" -> "ERROR"
        "12" -> "Invalid transaction or if member is not able to find any appropriate response code"
        "13" -> "Invalid amount."
        "14" -> "Invalid card number (no such Number)."
        "15" -> "No such issuer."
        "17" -> "Customer cancellation."
        "20" -> "Invalid response."
        "21" -> "No action taken."
        "22" -> "Suspected malfunction."
        "25" -> "Unable to locate record"
        "27" -> "File Update field edit error"
        "28" -> "Record already exist in the file"
        "29" -> "File Update not successful"
        "30" -> "Format error"
        "31" -> "Bank not supported by Switch"
        "33" -> "Expired card, capture"
        "34" -> "Suspected fraud, capture."
        "36" -> "Restricted card, capture"
        "38" -> "Allowable PIN tries exceeded, capture."
        "39" -> "No credit account."
        "40" -> "Requested function not supported."
        "41" -> "Card is not active or expired"
        "42" -> "No universal account."
        "43" -> "Stolen card, capture."
        "51" -> "You don't have sufficient fund in your account to make this transaction"
        "UG" -> "INVALID BIOMETRIC DATA"
        "U3" -> "BIOMETRIC DATA DID NOT MATCH"
        "MU" -> "No Aadhar linked to Card"
        "52" -> "No checking account"
        "53" -> "No savings account."
        "54" -> "Expired card, decline"
        "55" -> "Incorrect Pin"
        "56" -> "No card record."
        "57" -> "Transaction not permitted to Cardholder"
        "58" -> "Transaction not permitted to terminal."
        "59" -> "Suspected fraud, decline / Transactions declined based on Risk Score"
        "60" -> "Card acceptor contact acquirer, decline."
        "61" -> "Exceeds withdrawal amount limit."
        "62" -> "Restricted card, decline."
        "63" -> "Security violation."
        "65" -> "Exceeds withdrawal frequency limit."
        "66" -> "Card acceptor calls acquirer’s."
        "67" -> "Hard capture (requires that card be picked up at ATM)"
        "68" -> "Acquirer time-out"
        "69" -> "Mobile number record not found/ mis-match"
        "71" -> "Deemed Acceptance"
        "74" -> "Transactions declined by Issuer based on Risk Score"
        "75" -> "Allowable number of PIN tries exceeded, decline"
        "81" -> "Cryptographic Error"
        "90" -> "Cut-off is in process."
        "91" -> "Issuer or switch is inoperative"
        "92" -> "No routing available"
        "93" -> "Transaction cannot be completed. Compliance violation."
        "94" -> "Duplicate transmission."
        "95" -> "Reconcile error"
        "96" -> "System malfunction"
        "CA" -> "Compliance error code for acquirer"
        "CI" -> "Compliance error code for issuer"
        "E3" -> "ARQC validation failed by Issuer"
        "E4" -> "TVR validation failed by Issuer"
        "E5" -> "CVR validation failed by Issuer"
        "WZ" -> "Technical Decline UIDAI"
        else -> "We are unable to process your transaction, Please try after sometime"
    }

}

/**
 * Prints a receipt on an AEMPrinter and does nothing when the printer is null. Only IOException is
 * caught, and after one the remaining lines are skipped. From the screen, transactionAmt receives
 * balanceName, balanceAmt receives amount, and trantypename receives transactionName.
 */
fun printTransactionReceipt(
    txnId: String, date: String, reffNo: String, mid: String,
    terminalId: String, cardNumber: String, cardType: String, transactionAmt: String,
    transactionType: String, statusTxt: String, balanceAmt: String, trantypename: String, mAemprinter: AEMPrinter?, context: Context
) {
    if (mAemprinter != null) {
        try {
            // Several font-type bytes are sent in sequence, then centering, before the shop name
            // is printed.
            mAemprinter.setFontType(0x08.toByte())
            mAemprinter.setFontType(0x03.toByte())
            mAemprinter.setFontType(0x00.toByte())
            mAemprinter.setFontType(20.toByte())
            mAemprinter.POS_FontThreeInchCENTER()
            mAemprinter.print(MatmSdkConstants.SHOP_NAME)
            mAemprinter.print("\n")
            mAemprinter.setFontType(0x08.toByte())
            mAemprinter.setFontType(0x03.toByte())
            mAemprinter.print(context.resources.getString(R.string.receipt) + "\n")
            mAemprinter.POS_FontThreeInchCENTER()
            mAemprinter.print(statusTxt)
            mAemprinter.print("\n" + "\n")
            mAemprinter.print(context.resources.getString(R.string.txn_id) + " " + txnId)
            mAemprinter.print("\n")
            mAemprinter.print(context.resources.getString(R.string.date_time) + " " + date)
            mAemprinter.print("\n")
            mAemprinter.print(context.resources.getString(R.string.rrn_no) + reffNo)
            mAemprinter.print("\n")
            mAemprinter.print(context.resources.getString(R.string.mid) + " " + mid)
            mAemprinter.print("\n")
            mAemprinter.print(context.resources.getString(R.string.terminal_id) + " " + terminalId)
            mAemprinter.print("\n")
            mAemprinter.print(context.resources.getString(R.string.card_no) + " " + cardNumber)
            mAemprinter.print("\n")
            mAemprinter.print(context.resources.getString(R.string.card_type) + " " + cardType.uppercase())
            mAemprinter.print("\n")

            // For cash, the balance line is "N/A" when statusTxt equals "Failed" ignoring case.
            // The amount line strips the rupee sign; for example, a transactionAmt of "₹ 500"
            // yields " Rs. 500" after the label.
            if (transactionType.equals("cash", true)) {
                if (statusTxt.equals(
                        "Failed",
                        true
                    )
                ) mAemprinter.print(context.resources.getString(R.string.balance_amount) + "N/A") else mAemprinter.print(
                    context.resources.getString(R.string.balance_amount) + " Rs." + balanceAmt.replace(
                        "₹",
                        ""
                    )
                )
                mAemprinter.print("\n")
                mAemprinter.print(
                    context.resources.getString(R.string.transaction_amount) + " Rs." + transactionAmt.replace(
                        "₹",
                        ""
                    )
                )
            } else {
                // For non-cash types, the transaction amount line is always "N/A".
                if (statusTxt.equals(
                        "Failed",
                        true
                    )
                ) mAemprinter.print(context.resources.getString(R.string.balance_amount) + "N/A") else mAemprinter.print(context.resources.getString(R.string.balance_amount) + " Rs." + balanceAmt.replace("₹", ""))
                mAemprinter.print("\n")
                mAemprinter.print(context.resources.getString(R.string.transaction_amount) + "N/A")
            }
            mAemprinter.print("\n")
            // The type line uses the screen's display name rather than the raw transactionType.
            mAemprinter.print(context.resources.getString(R.string.transaction_type) + trantypename)
            mAemprinter.print("\n\n")
            mAemprinter.setFontType(20.toByte())
            mAemprinter.POS_FontThreeInchRIGHT()
            mAemprinter.print(context.resources.getString(R.string.thank_you) + "\n")
            mAemprinter.POS_FontThreeInchRIGHT()
            mAemprinter.setFontType(0x02.toByte())
            mAemprinter.print(MatmSdkConstants.BRAND_NAME)
            // Four carriage returns feed paper before the status command is sent.
            mAemprinter.setCarriageReturn()
            mAemprinter.setCarriageReturn()
            mAemprinter.setCarriageReturn()
            mAemprinter.setCarriageReturn()
            // The returned command string is printed once more, followed by a newline.
            val statusData: String = queryPrinterStatus(mAemprinter)
            mAemprinter.print(statusData)
            mAemprinter.print("\n")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
