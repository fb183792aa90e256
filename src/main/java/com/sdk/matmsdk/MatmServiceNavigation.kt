/*
 * Reads the host app's request, runs one mATM transaction and routes to a result or error screen.
 * showMainScreen decodes the request and copies its fields into MatmSdkConstants, then lets the
 * view model load and authenticate, with the permission and GPS launchers feeding location back
 * in. Once the view model's state allows it, the card reader transacts, and the outcome both
 * reaches MATMOnFinishListener and picks the start route of MatmServiceNavHost. Until a route is
 * set, the screen shows the GPS error dialog or the view model's dialog instead.
 */
package com.sdk.matmsdk

import android.app.Activity
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.isu.printer_library.vriddhi.AEMScrybeDevice
import com.sdk.matmsdk.ui.MatmActivity
import com.sdk.matmsdk.utils.constants.MatmSdkConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The service screen's composables under the names the navigation graph uses. */
object MatmServiceScreen {
    @Composable
    fun showMatmService(changed: Int, navController: NavHostController, viewModel: AuthTestViewModel, route: String) {
        // Fully qualified so the call reaches the package-level function of the same name rather
        // than this member, which would call itself.
        com.sdk.matmsdk.showMatmService(navController, viewModel, route)
    }

    @Composable
    fun AnimatedContainer(content: @Composable () -> Unit) {
        // Qualified for the same reason, so the call does not resolve to this member.
        com.sdk.matmsdk.AnimatedContainer(content)
    }
}

/** The result screens (transaction_screen, error_screen, error_screen2), starting at [startDestination]. */
@Composable
fun MatmServiceNavHost(errorCode: Int, navController: NavHostController, viewModel: AuthTestViewModel, startDestination: String) {
    // Only one route is ever shown per run: the caller builds this host once a route is known and
    // passes it as the start.
    NavHost(navController, startDestination) {
        // ScreenContentLambda builds the content from the view model and is then applied to the
        // back stack entry.
        composable("transaction_screen") { ScreenContentLambda(viewModel)(it) }
        composable("error_screen", NavComposables.primaryRoute)
        composable("error_screen2", NavComposables.secondaryRoute)
    }
}

fun syncUserData(viewModel: AuthTestViewModel) {
    viewModel.loadAdminData()
}

/** The device types the service runs on. */
private val deviceTypes = listOf("morefun", "pax", "A910", "Wiseasy")

/**
 * The service's main screen. It reads the app's request ([startDestination]: Base64 of its JSON), loads the screen
 * configuration, asks for the location where the device needs it, has the server authenticate the service, then runs the
 * withdrawal or balance enquiry on the card reader and shows the result, or the error, handing it to the app.
 */
@Composable
fun NavHostController.showMainScreen(viewModel: AuthTestViewModel, startDestination: String?) {
    val context = LocalContext.current
    // Stays null while setup runs; setting it swaps the whole screen for the navigation host
    // below.
    val route = remember { mutableStateOf<String?>(null) }
    // Holds the decoded request so the transaction step can read its type and amount later.
    val request = remember { mutableStateOf(JsonObject()) }
    val gpsRequired = remember { mutableStateOf(false) }
    // Created before the permission launcher because the permission result handler needs it to
    // open the location settings.
    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(), GpsCheckResultHandler(context, viewModel)
    )
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultHandler(context, viewModel, settingsLauncher, gpsRequired)
    )
    // Shared by every failure path: stores the text for error_screen2, tells the app if it
    // registered a listener, and switches the route.
    val fail = { message: String ->
        MatmSdkConstants.ERROR_DATA = message
        MatmSdkConstants.MATMOnFinishListener?.onMatmSDKFailure(message)
        route.value = "error_screen2"
    }

    LaunchedEffect(startDestination) {
        // A null, non-Base64 or non-JSON request all end as null data, because runCatching turns
        // the thrown error into null.
        val data = runCatching {
            Gson().fromJson(String(Base64.decode(startDestination, Base64.NO_WRAP)), JsonObject::class.java)
        }.getOrNull()
        // A missing or JSON-null field reads as an empty string, so no stored value is left null.
        val field = { name: String -> data?.get(name)?.takeUnless { it.isJsonNull }?.asString ?: "" }
        when {
            data == null -> fail(context.getString(R.string.require_data_missing))
            // The match is exact and case-sensitive: "PAX" or an empty device_type fails.
            field("device_type") !in deviceTypes -> fail(context.getString(R.string.device_type_not_found))
            else -> {
                request.value = data
                MatmSdkConstants.CLIENT_ID = field("headerSecrets")
                MatmSdkConstants.CLIENT_SECRET = field("passKey")
                MatmSdkConstants.API_USER_NAME = field("apiUserName")
                MatmSdkConstants.ADMIN_NAME = field("userName")
                MatmSdkConstants.SHOP_NAME = field("shop_name")
                MatmSdkConstants.BRAND_NAME = field("brand_name")
                MatmSdkConstants.DEVICE_TYPE = field("device_type")
                // The object outlives a run, so the previous transaction's response is cleared
                // here.
                MatmSdkConstants.matmTransactionResponse = null
                viewModel.loading.value = false
                viewModel.loadAdminData()
            }
        }
    }
    PermissionRequestEffect(viewModel, context, permissionLauncher, settingsLauncher)
    // Reruns the authentication check each time success or loading changes.
    LaunchedEffect(viewModel.success.value, viewModel.loading.value) {
        AuthCheckCoroutine(viewModel).check()
    }
    LaunchedEffect(viewModel.formattedBalance.value, viewModel.successText.value, viewModel.openAdminPanelFail.value) {
        when {
            // Tested first; the null-response guard keeps a later key change from starting a
            // second transaction.
            viewModel.formattedBalance.value >= 0 && viewModel.transactionResponse.value == null -> {
                // The screen must be hosted in MatmActivity, or this cast throws.
                val activity = context as MatmActivity
                activity.cardReader = AEMScrybeDevice(activity).getCardReader(activity)
                // A missing transactionType or transactionAmount is sent as "0".
                val type = request.value.get("transactionType")?.asString ?: "0"
                val amount = request.value.get("transactionAmount")?.asString ?: "0"
                // The card reader call blocks, so it runs on the IO dispatcher while this effect
                // waits.
                val json = withContext(Dispatchers.IO) { activity.cardReader!!.transact(type, amount) }
                val response = Gson().fromJson(json, MatmTransactionResponse::class.java)
                MatmSdkConstants.matmTransactionResponse = response
                viewModel.transactionResponse.value = response
                if (response.rrnNo == null) {
                    // The card could not be read: the error screen names the card reader's code.
                    MatmSdkConstants.ERROR_2_DATA = response.responseCode?.toIntOrNull() ?: 0
                    MatmSdkConstants.MATMOnFinishListener?.onMatmSDKFailure(json)
                    route.value = "error_screen"
                } else {
                    MatmSdkConstants.MATMOnFinishListener?.onMatmSDKFinish(json)
                    route.value = "transaction_screen"
                }
            }
            viewModel.openAdminPanelFail.value -> fail(viewModel.failState.value)
            // Checked after the admin-panel failure, so that failure's message wins when both
            // hold; for example a balance of -1 with successText "X" fails with "X".
            viewModel.formattedBalance.value < 0 && viewModel.successText.value.isNotEmpty() -> fail(viewModel.successText.value)
        }
    }

    val destination = route.value
    when {
        // A new controller is made here, and the stored card reader code is passed along with the
        // chosen route.
        destination != null -> MatmServiceNavHost(MatmSdkConstants.ERROR_2_DATA, rememberNavController(), viewModel, destination)
        gpsRequired.value -> showErrorDialog(gpsRequired, context.getString(R.string.location_permission_required)) {
            (context as Activity).finish()
        }
        else -> showDialog(DialogDismissAction(viewModel.dialogVisible))
    }
}
