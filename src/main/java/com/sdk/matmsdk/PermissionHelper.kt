/*
 * Handles location for the service: asks for fine and coarse location, checks GPS, and starts one
 * fused-location lookup at a time. When GPS is off, the location settings screen opens, and its
 * result handler checks again. PermissionHelper also saves the last coordinates to private
 * preferences, opens the app's store page and forwards to the main screen composable.
 */
package com.sdk.matmsdk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The location the service runs at, the app's store page, and the main screen. */
object PermissionHelper {
    /**
     * The preferences file name; the saved coordinates live under the key last_lat_long.
     */
    private const val PREFS = "matm_sdk"

    fun saveLastLatLong(latLong: String, context: Context) {
        // apply writes in the background, so a read made right after may still see the old value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("last_lat_long", latLong).apply()
    }

    fun openAppStorePage(context: Context) {
        // The market scheme needs a store app to handle it; without one, startActivity throws
        // ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        // NEW_TASK lets this start from a context that is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Composable
    fun showMainScreen(changed: Int, navController: NavHostController, viewModel: AuthTestViewModel, route: String) {
        navController.showMainScreen(viewModel, route)
    }
}

val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

fun requestLocationPermissions(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    viewModel: AuthTestViewModel,
    settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // The user's answer goes to the handler registered with this launcher, not back to this
    // function.
    permissionLauncher.launch(locationPermissions)
}

fun getLocationManager(context: Context) = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

fun isGpsEnabled(locationManager: LocationManager) = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

/** Fetches the location when GPS is on; otherwise opens the location settings, whose return checks again. */
fun fetchLocationIfGpsEnabled(
    context: Context,
    viewModel: AuthTestViewModel,
    settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    if (isGpsEnabled(getLocationManager(context))) fetchLocation(context, viewModel)
    else settingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
}

fun fetchLocation(context: Context, viewModel: AuthTestViewModel) {
    // Cancels any earlier lookup first, so at most one runs at a time.
    SdkImpl().closeLocationUpdate()
    // The job is kept so closeLocationUpdate can cancel it later.
    SdkImpl.locationJob = CoroutineScope(Dispatchers.Main).launch {
        try {
            fetchCurrentLocation(LocationServices.getFusedLocationProviderClient(context), viewModel, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun setStateTrue(state: MutableState<Boolean>) {
    state.value = true
}
