/*
 * Requests one high-accuracy location fix and suspends until it arrives. When a fix is returned,
 * its coordinates go into the view model's state and are saved through PermissionHelper.
 */
package com.sdk.matmsdk

import android.content.Context
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.tasks.await

// Function to request and fetch the current location
suspend fun fetchCurrentLocation(fusedLocationClient: FusedLocationProviderClient, viewModel: AuthTestViewModel, context: Context) {
    // The token source is created inline and never kept, so nothing here can cancel the request
    // before it completes.
    val currentLocation = fusedLocationClient
        .getCurrentLocation(
            Priority.PRIORITY_HIGH_ACCURACY,
            CancellationTokenSource().token
        )
        .await() // .await() will wait for the result

    // A null fix leaves every view-model value untouched, so success keeps its previous value.
    currentLocation?.let { location ->
        viewModel.balance.value = location.latitude
        viewModel.limit.value = location.longitude
        val lat = location.latitude
        val long = location.longitude
        Log.e("mTAG", "LatLng Value: $lat,$long")
        // This must come before the save call, which reads primaryText back; for example, 12.5 and
        // 77.6 become "12.5,77.6".
        viewModel.primaryText.value = "$lat,$long"
        PermissionHelper.saveLastLatLong(viewModel.primaryText.value, context)
        viewModel.success.value = true
    }
}
