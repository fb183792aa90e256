/*
 * Hosts the mATM Compose flow and links it to a Bluetooth card scanner and printer. onCreate reads
 * the "data" request and "supportEncryption" flag, resolves AuthTestViewModel through Koin and
 * passes both to showMatmService; without "data" it shows a toast and finishes. A Bluetooth ACL
 * receiver is registered on each resume and unregistered on pause. Printing goes from
 * checkPrinterConnection through a printer picker to launchPrinterCoroutine, which connects off
 * the main thread, stores the printer in PrinterHolder and sets printClicked. The scanner
 * callbacks print RFID data on that printer or split text packets into parts.
 */
package com.sdk.matmsdk.ui

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.isu.printer_library.vriddhi.AEMPrinter
import com.isu.printer_library.vriddhi.AEMScrybeDevice
import com.isu.printer_library.vriddhi.CardReader
import com.isu.printer_library.vriddhi.CardReader.CARD_TRACK
import com.isu.printer_library.vriddhi.IAemCardScanner
import com.isu.printer_library.vriddhi.IAemScrybe
import com.sdk.matmsdk.AuthTestViewModel
import com.sdk.matmsdk.BluetoothStateReceiver
import com.sdk.matmsdk.PrinterHolder
import com.sdk.matmsdk.showMatmService
import com.sdk.matmsdk.showPrinterPicker
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class MatmActivity : ComponentActivity(), IAemCardScanner, IAemScrybe {
    private lateinit var navController: NavHostController

    /**
     * Created in checkPrinterConnection; onDiscoveryComplete and launchPrinterCoroutine
     * dereference it with !!, so they need that call to have run first.
     */
    var scrybeDevice: AEMScrybeDevice? = null
    /**
     * Set only after a successful connect in launchPrinterCoroutine; printData uses it with !!.
     */
    var printer: AEMPrinter? = null
    /**
     * onScanRCCard and onScanDLCard dereference this with !!.
     */
    var cardReader: CardReader? = null

    /**
     * Text of the latest scanned packet, reread by the parse helpers when they run on the UI
     * thread.
     */
    private var packetData: String? = null

    private var supportEncryption: Boolean = false
    private var requestData : String? = null
    private lateinit var viewModel: AuthTestViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extras are read inside the composable content, so they are read again whenever this
        // root recomposes; rememberNavController keeps the same controller across those passes.
        setContent {
            if (intent != null) {
                if (intent.hasExtra("data")) {
                    requestData = intent.getStringExtra("data")
                    supportEncryption = intent.getBooleanExtra("supportEncryption", false)

                    navController = rememberNavController()
                    viewModel = resolveViewModel(
                        AuthTestViewModel::class,
                        viewModelStore = this.viewModelStore,
                        extras = this.defaultViewModelCreationExtras,
                        qualifier = null,
                        scope = getKoinScope(),
                        parameters = null
                    )
                    // The loading flag starts true exactly when the caller asked for encryption
                    // support.
                    viewModel.loading.value=supportEncryption


                    showMatmService(navController, viewModel, requestData)
                } else {
                    Toast.makeText(this, "Require Data is Missing", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                Toast.makeText(this, "Require Data is Missing", Toast.LENGTH_SHORT).show()

            }
        }
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver?) {
        super.unregisterReceiver(receiver)
    }

    var bluetoothReceiver: BluetoothStateReceiver? = null


    override fun onPause() {
        super.onPause()

        // Null until the first onResume, so a pause before that skips unregistering.
        if (bluetoothReceiver != null) {
            this.unregisterReceiver(bluetoothReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        // A fresh receiver is built on every resume; the one from the previous resume was
        // unregistered in onPause, so only one is registered at a time.
        bluetoothReceiver = BluetoothStateReceiver(this)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        this.registerReceiver(bluetoothReceiver, filter)
    }

    override fun onDiscoveryComplete(devices: ArrayList<String>?) {
        // A null list throws here; each device name is passed to pairPrinter and the status it
        // returns is logged.
        for (i in devices!!) {
            Log.e("STATUS", scrybeDevice!!.pairPrinter(i))
        }
    }


    @Composable
    fun checkPrinterConnection(context: Context, viewModel: AuthTestViewModel, printClicked:  MutableState<Boolean>,onClick : () -> Unit) {
        val printers = ArrayList<String>()

        // A new device object replaces the previous one on every call, including each
        // recomposition.
        scrybeDevice = AEMScrybeDevice(this)

        // A printer already held in PrinterHolder skips the picker and runs onClick directly;
        // otherwise an empty paired list disables printing, a non-empty one opens the picker, and
        // a null list does nothing.
        if (PrinterHolder.getPrinter() == null) {
            val pairedPrinters = scrybeDevice!!.pairedPrinters
            if (pairedPrinters != null) {
                if (pairedPrinters.isEmpty()) {
                    viewModel.disabled.value = true
                } else {
                    // With the paired list and a String callback, this call matches the imported
                    // top-level picker, not the member of the same name below.
                    showPrinterPicker(viewModel, pairedPrinters, printClicked) { selectedPrinter ->
                        launchPrinterCoroutine(this@MatmActivity,selectedPrinter, context, viewModel, printClicked)
                    }
                }
            }
        } else {
            onClick()
        }
    }

    /** Picks a printer (or uses the held one) for printing; the same as checkPrinterConnection. */
    @Composable
    fun showPrinterPicker(context: Context, viewModel: AuthTestViewModel, printClicked: MutableState<Boolean>, onClick: () -> Unit) {
        checkPrinterConnection(context, viewModel, printClicked, onClick)
    }

    private fun launchPrinterCoroutine(
        activity: MatmActivity,
        selectedPrinter: String,
        context: Context,
        viewModel: AuthTestViewModel,
        printClicked: MutableState<Boolean>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // The blocking connect runs on the IO dispatcher so the UI stays responsive.
            printer = try {
                withContext(Dispatchers.IO) {
                    // Only IOException is caught below; any other exception from connectToPrinter
                    // propagates out of the coroutine.
                    activity.scrybeDevice!!.connectToPrinter(selectedPrinter, null)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // A failed connection returns here, before printClicked is set.
            if (printer == null) return@launch
            // Held globally so later checkPrinterConnection calls go straight to onClick.
            PrinterHolder.setPrinter(printer as AEMPrinter)

            printClicked.value=true

            // Once the printer reports ready, scan events are routed to this empty handler object
            // instead of the activity's own callbacks.
            printer!!.setPrinterStatusListener {
                if (it) {
                    printer!!.setInterfaceScancard(object : IAemCardScanner {
                        override fun onScanMSR(data: String?, track: CARD_TRACK?) {}

                        override fun onScanRFD(data: String?) {}

                        override fun onScanDLCard(data: String?) {}

                        override fun onScanRCCard(data: String?) {}

                        override fun onScanPacket(data: String?) {}

                    })
                }
            }
        }
    }

    override fun onScanRFD(rfdData: String?) {
        val strBuffer = StringBuffer().append(rfdData)
        val data: String = try {
            // Drops the ninth character: "ABCDEFGH:IJ" becomes "ABCDEFGHIJ". Input shorter than
            // nine characters throws, leaving data empty, and that empty string is still sent to
            // the printer.
            strBuffer.deleteCharAt(8).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        runOnUiThread {
            printData(this@MatmActivity,data)
        }
    }

    private fun printData(activity: MatmActivity, data:String) {
        try {
           // With no connected printer the !! throws a NullPointerException, which this catch does
           // not handle.
           activity.printer!!.print(data)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onScanRCCard(rcData: String?) {
        // decodeDLData and decodeRCData turn the raw scan text into the field objects read below.
        val data = cardReader!!.decodeRCData(rcData)
        val details = """
            REG NUM: ${data.REG_NUM}
            
            """.trimIndent()
        """
            REG NAME: ${data.REG_NAME}
            
            """.trimIndent()
        """
            REG UPTO: ${data.REG_UPTO}
            
            """.trimIndent()
    }

    override fun onScanDLCard(dlData: String?) {
        val data = cardReader!!.decodeDLData(dlData)
        val details = """
            NAME:${data.NAME}
            
            """.trimIndent()
        """
            SWD Of: ${data.SWD_OF}
            
            """.trimIndent()
        """
            DOB: ${data.DOB}
            
            """.trimIndent()
        """
            DLNUM: ${data.DL_NUM}
            
            """.trimIndent()
        """
            ISS AUTH: ${data.ISS_AUTH}
            
            """.trimIndent()
        """
            DOI: ${data.DOI}
            
            """.trimIndent()
        """
            VALID TP: ${data.VALID_TP}
            
            """.trimIndent()
        """
            VALID NTP: ${data.VALID_NTP}
            
            """.trimIndent()
    }

    /**
     * Single slot holding the third part of the latest packet with every '^' removed.
     */
    private val responseArray = arrayOfNulls<String>(1)

    override fun onScanPacket(packet: String?) {
        val strBuffer = StringBuffer()
        strBuffer.append(packet)

        packetData =
            try {
                strBuffer.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

        // A "|" and a "&" both count as separators, and limit 3 keeps later separators inside the
        // third part: "A|B|C^D|E" splits into "A", "B", "C^D&E", so responseArray[0] becomes
        // "CD&E".
        val packDATA = packetData!!.replace("|", "&")
        var finalStrArrMsg = arrayOf<Array<String?>>()
        // The parts are wrapped in a one-row array so the parse helpers can replace row 0 in
        // place.
        finalStrArrMsg = arrayOf((packDATA.split("&".toRegex(), limit = 3).toTypedArray()) as Array<String?>)

        // Packets with fewer than two separators have no third part and leave a null here.
        responseArray[0] = finalStrArrMsg[0].getOrNull(2)?.replace("^", "")
        Log.e("Response Array", responseArray[0].orEmpty())

        runOnUiThread {
            // Runs after this method returns and splits packetData again, so it sees whatever
            // packetData holds at that moment.
            parseFormattedData(this,finalStrArrMsg)
        }
        if (packet == "PRINTEROK") {
            // The buffer already holds the packet, so this makes "PRINTEROKPRINTEROK"; with no
            // separators it yields a single part and responseArray[0] becomes null, logged as an
            // empty string.
            strBuffer.append(packet)

            packetData =
                try {
                    strBuffer.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    packetData
                }

            val packDATA = packetData!!.replace("|", "&")
            finalStrArrMsg = arrayOf((packDATA.split("&".toRegex(), limit = 3).toTypedArray()) as Array<String?>)

            responseArray[0] = finalStrArrMsg[0].getOrNull(2)?.replace("^", "")
            Log.e("Response Array", responseArray[0].orEmpty())

            runOnUiThread {
                parseFormattedDataAfterOk(this,finalStrArrMsg)
            }
        }
    }

    private fun parseFormattedDataAfterOk(activity: MatmActivity, finalStrArrMsg: Array<Array<String?>>) {
        // Both helpers split the current packetData the same way, write the parts into row 0 of
        // the passed array and take the third part, or null, into a local.
        val dataNew = activity.packetData!!.replace("|", "&")
        finalStrArrMsg[0] = dataNew.split("&".toRegex(), limit = 3).toTypedArray() as Array<String?>
        val actualMsg = finalStrArrMsg[0].getOrNull(2)
    }

    private fun parseFormattedData(
        activity: MatmActivity,
        finalStrArrMsg: Array<Array<String?>>
    ) {
            val dataNew = activity.packetData!!.replace("|", "&")
            finalStrArrMsg[0] = dataNew.split("&".toRegex(), limit = 3).toTypedArray() as Array<String?>
        val actualMsg = finalStrArrMsg[0].getOrNull(2)
    }

    override fun onScanMSR(accountNumber: String?, tracks: CARD_TRACK?) {
        // MSR scans only post an empty block to the UI thread.
        runOnUiThread { }
    }
}
